/*
 * Small working replacement of xUtils 2's DbUtils, written for this project from its callers; it
 * is not the xUtils library. Maps the annotated beans (@Table, @Column, @Id, @Foreign; @Finder
 * fields are skipped) to SQLite tables through the platform's SQLiteDatabase, creating each table
 * on first use; values always go in as parameters. Without @Table the table is the class name with
 * '.' as '_'; without @Id the field named "id" or "_id" is the key; an int/long key is
 * auto-increment. Fields without @Column are stored under their own name when of a plain type.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file dbDir/dbName (the app's database dir when dbDir is null). */
    public static synchronized DbUtils create(Context context, String dbDir, String dbName) {
        File file = dbDir == null ? context.getDatabasePath(dbName) : new File(dbDir, dbName);
        String key = file.getAbsolutePath();
        DbUtils utils = INSTANCES.get(key);
        if (utils == null || !utils.database.isOpen()) {
            file.getParentFile().mkdirs();
            utils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            INSTANCES.put(key, utils);
        }
        return utils;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Inserts the bean and, for an auto-increment key, sets the new row id on it. */
    public boolean saveBindingId(Object entity) throws DbException {
        TableInfo info = info(entity.getClass());
        createTableIfNotExist(info);
        begin();
        try {
            long rowId = database.insertOrThrow(info.table, null, values(entity, info, !info.autoId));
            if (info.autoId) {
                Field f = info.id.field;
                if (f.getType() == int.class || f.getType() == Integer.class) {
                    f.set(entity, (int) rowId);
                } else {
                    f.set(entity, rowId);
                }
            }
            success();
            log("insert into " + info.table + " row " + rowId);
            return rowId != -1;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** Inserts the bean, or replaces the row with its key when the key is set. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo info = info(entity.getClass());
        Object id = get(info.id.field, entity);
        if (info.autoId && (id == null || ((Number) id).longValue() == 0)) {
            saveBindingId(entity);
            return;
        }
        createTableIfNotExist(info);
        begin();
        try {
            database.replaceOrThrow(info.table, null, values(entity, info, true));
            success();
            log("replace into " + info.table + " id " + id);
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo info = info(entityType);
        // In xUtils 2, deleteById returns without touching the database when the bean's table does
        // not exist yet; this stub creates the empty table first, so the delete then removes no
        // row.
        createTableIfNotExist(info);
        begin();
        try {
            int n = database.delete(info.table, quote(info.id.name) + "=?",
                    new String[] {String.valueOf(idValue)});
            success();
            log("delete from " + info.table + " id " + idValue + ": " + n);
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo info = info(selector.getEntityType());
        // In xUtils 2, findAll returns null when the bean's table does not exist yet; this stub
        // creates the table instead and returns an empty list, so callers never see null here.
        createTableIfNotExist(info);
        String order = null;
        if (selector.getOrderColumn() != null) {
            if (info.column(selector.getOrderColumn()) == null) {
                throw new DbException("no column " + selector.getOrderColumn() + " in " + info.table);
            }
            order = quote(selector.getOrderColumn()) + (selector.isDesc() ? " DESC" : " ASC");
        }
        return (List<T>) query(info, null, null, order, null);
    }

    private List<Object> query(TableInfo info, String where, String[] args, String order,
            String limit) throws DbException {
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            cursor = database.query(info.table, null, where, args, null, null, order, limit);
            log("select from " + info.table + ": " + cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(read(cursor, info));
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private Object read(Cursor cursor, TableInfo info) throws Exception {
        Constructor<?> constructor = info.type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Col col : info.all()) {
            int index = cursor.getColumnIndex(col.name);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            if (col.foreign != null) {
                TableInfo target = info(col.field.getType());
                if (target.column(col.foreign.foreign()) == null) {
                    continue;
                }
                createTableIfNotExist(target);
                List<Object> found = query(target, quote(col.foreign.foreign()) + "=?",
                        new String[] {cursor.getString(index)}, null, "1");
                col.field.set(entity, found.isEmpty() ? null : found.get(0));
            } else {
                col.field.set(entity, readValue(cursor, index, col.field.getType()));
            }
        }
        return entity;
    }

    private static Object readValue(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getBlob(i);
    }

    private ContentValues values(Object entity, TableInfo info, boolean withId) throws Exception {
        ContentValues cv = new ContentValues();
        if (withId) {
            put(cv, info.id.name, get(info.id.field, entity));
        }
        for (Col col : info.cols) {
            Object value = get(col.field, entity);
            if (col.foreign != null && value != null) {
                TableInfo target = info(value.getClass());
                Col key = target.column(col.foreign.foreign());
                value = key == null ? null : get(key.field, value);
            }
            put(cv, col.name, value);
        }
        return cv;
    }

    private static void put(ContentValues cv, String name, Object v) {
        if (v == null) cv.putNull(name);
        else if (v instanceof String) cv.put(name, (String) v);
        else if (v instanceof Integer) cv.put(name, (Integer) v);
        else if (v instanceof Long) cv.put(name, (Long) v);
        else if (v instanceof Double) cv.put(name, (Double) v);
        else if (v instanceof Float) cv.put(name, (Float) v);
        else if (v instanceof Short) cv.put(name, (Short) v);
        else if (v instanceof Byte) cv.put(name, (Byte) v);
        else if (v instanceof Boolean) cv.put(name, ((Boolean) v) ? 1 : 0);
        else if (v instanceof Date) cv.put(name, ((Date) v).getTime());
        else if (v instanceof byte[]) cv.put(name, (byte[]) v);
        else cv.put(name, String.valueOf(v));
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(TableInfo info) throws DbException {
        if (createdTables.contains(info.table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.table))
                .append(" (").append(quote(info.id.name))
                .append(info.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
        for (Col col : info.cols) {
            sql.append(", ").append(quote(col.name)).append(col.foreign != null ? "" : sqlType(col.field.getType()));
        }
        sql.append(")");
        try {
            database.execSQL(sql.toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
        log(sql.toString());
        createdTables.add(info.table);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return " TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return " REAL";
        if (t == byte[].class) return " BLOB";
        return " INTEGER";
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private void begin() {
        if (allowTransaction) database.beginTransaction();
    }

    private void success() {
        if (allowTransaction) database.setTransactionSuccessful();
    }

    private void end() {
        if (allowTransaction) database.endTransaction();
    }

    private void log(String message) {
        if (debug) Log.d(TAG, message);
    }

    private static synchronized TableInfo info(Class<?> type) throws DbException {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    private static boolean plainType(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Double.class || t == Float.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class || t == byte[].class;
    }

    private static final class Col {
        final Field field;
        final String name;
        final Foreign foreign;

        Col(Field field, String name, Foreign foreign) {
            this.field = field;
            this.name = name;
            this.foreign = foreign;
            field.setAccessible(true);
        }
    }

    private static final class TableInfo {
        final Class<?> type;
        final String table;
        final List<Col> cols = new ArrayList<Col>();
        Col id;
        final boolean autoId;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            table = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            Col named = null;
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Finder.class)) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    Foreign foreign = f.getAnnotation(Foreign.class);
                    String name = foreign != null ? foreign.column()
                            : column != null && column.column().length() > 0 ? column.column() : f.getName();
                    if (foreign == null && !plainType(f.getType())) {
                        continue;
                    }
                    Col col = new Col(f, name, foreign);
                    if (f.isAnnotationPresent(Id.class)) {
                        id = col;
                    } else {
                        if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                            named = col;
                        }
                        cols.add(col);
                    }
                }
            }
            if (id == null) {
                id = named;
                cols.remove(named);
            }
            if (id == null) {
                throw new DbException(type.getName() + " has no id field");
            }
            Class<?> idType = id.field.getType();
            autoId = idType == int.class || idType == Integer.class || idType == long.class
                    || idType == Long.class;
        }

        List<Col> all() {
            List<Col> all = new ArrayList<Col>(cols);
            all.add(0, id);
            return all;
        }

        Col column(String name) {
            for (Col col : all()) {
                if (col.name.equals(name)) {
                    return col;
                }
            }
            return null;
        }
    }
}
