/*
 * City picker screen. init reads the cached "CITY" JSON array and, if it is present, builds the
 * whole screen from it. That includes a list header with the cached located city, a hot-city
 * request sent through ApiClient with handler, the search-history grid, the side bar, and the city
 * list, parsed into City objects and sorted by PinyinComparator. Typing in the filter box narrows
 * the list by name substring or pinyin prefix. saveSearchHistory keeps chosen cities in the
 * "searchName" cache, most recent first.
 */
package com.ly.hengshan.sortlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.utils.ApiClient;
import com.ly.hengshan.utils.LineBreakLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择的页面
 *
 */
@SuppressLint("DefaultLocale") public class SortListActivity extends BasicBackActivity {

    private CharacterParser characterParser;
    private List cityList;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialogView;
    private ClearEditText filterEdit;
    private LineBreakLayout breakLayout;
    String cityName;
    List historyList;
    CityListAdapter adapter;
    ListView listView;
    private TextView locationView;
    private View headerView;


    /**
     * This handler is the one passed to ApiClient.request in initViews. SortHandler is given this
     * activity.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new SortHandler(this);

    //根据输入框输入值的改变来过滤搜索
    void filterData(String filterStr) {
        List filterDateList = new ArrayList();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses cityList itself, so the sort below runs on the master list in
            // place.
            filterDateList = cityList;
        } else {
            filterDateList.clear();
            for (City sortModel : (List<City>) cityList) {
                String name = sortModel.getName();
                // A city matches if its name contains the filter or its full pinyin starts with
                // it. Both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateList(filterDateList);
    }

    /**
     * Each entry gets its own LinearLayout wrapper, whose right and bottom padding of 10 px spaces
     * the grid. The entry's map is set as the tag so the click listeners can read the chosen city.
     */
    private void initHistoryView(List list) {
        String[] data = new String[list.size()];
        breakLayout = (LineBreakLayout) findViewById(R.id.hisLayout);
        LayoutInflater mInflater = getLayoutInflater();
        for (int n = 0; n < list.size(); n++) {
            data[n] = ((Map) historyList.get(n)).get("name").toString();
            LinearLayout line = new LinearLayout(this);
            line.setPadding(0, 0, 10, 10);
            TextView textView = (TextView) mInflater.inflate(R.layout.item_textview, null);
            textView.setText(data[n]);
            textView.setWidth(getItemWidth());
            textView.setSingleLine();
            textView.setTag(list.get(n));
            textView.setOnClickListener(new HistoryClickListener(this));
            line.addView(textView);
            breakLayout.addView(line);
            textView.setOnLongClickListener(new HistoryLongClickListener(this,line, textView));
        }
    }

    private void initCityViews(JSONArray array) {
        // initViews runs first so the header is added before setAdapter below; older Android
        // versions throw if addHeaderView follows setAdapter.
        initViews();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogView);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));

        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new CityItemClickListener(this));

        // parseCities calls characterParser, which must be assigned above before this point.
        cityList = parseCities(array);
        // 根据a-z进行排序源数据
        Collections.sort(cityList, pinyinComparator);
        adapter = new CityListAdapter(this, cityList);
        listView.setAdapter(adapter);

        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
    }


    /**
     * Builds one City per JSON entry from "id" and "cname". The letter is the uppercased first
     * character of its pinyin, or "#" if that is not A–Z. For example, a pinyin starting with "h"
     * gives "H". toPinyin must return a non-empty string, or substring throws.
     */
    @SuppressLint("DefaultLocale") private List parseCities(JSONArray array) {
        List slist = new ArrayList();
        String city = "";
        for (int i = 0; i < array.length(); i++) {
            City sortModel = new City();
            try {
                JSONObject cityObject = array.getJSONObject(i);
                int id = cityObject.getInt("id");
                city = cityObject.getString("cname");
                sortModel.setName(city);
                sortModel.setId(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 汉字转换成拼音
            String pinyin = characterParser.toPinyin(city);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            slist.add(sortModel);
        }
        return slist;
    }


    private void initViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.sort_header, null);
        locationView = (TextView) headerView.findViewById(R.id.tv_dingwei);
        if (CacheUtil.get("dinweiName") != null) {
            locationView.setText(CacheUtil.get("dinweiName").toString());
            locationView.setOnClickListener(new LocationClickListener(this));
        }
        listView = (ListView) findViewById(R.id.country_lvcountry);
        // Passing false makes the header non-selectable, so item clicks on it are not reported as
        // list items.
        listView.addHeaderView(headerView, null, false);
        ApiClient.request(handler, "utils/hotCity", null, this);
        // History is shown right away from the cache, without waiting for the hot-city request.
        showHistory();
    }

    private void showHistory() {
        historyList = loadSearchHistory();
        initHistoryView(historyList);
    }

    /**
     * Fills breakLayout with one tile per entry, tagged with its JSONObject. The try wraps the
     * whole loop, so a bad entry stops the rest while earlier tiles stay.
     */
    void initBreakLayout(JSONArray array) {
        try {
            breakLayout = (LineBreakLayout) findViewById(R.id.breakLayout);
            LayoutInflater mInflater = getLayoutInflater();
            for (int n = 0; n < array.length(); n++) {
                LinearLayout line = new LinearLayout(this);
                line.setPadding(0, 0, 10, 10);
                TextView textView = (TextView) mInflater.inflate(R.layout.item_textview, null);
                textView.setText(array.getJSONObject(n).getString("cname"));
                textView.setWidth(getItemWidth());
                textView.setTag(array.getJSONObject(n));
                textView.setOnClickListener(new CityClickListener(this));
                line.addView(textView);
                breakLayout.addView(line);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds historyList as maps with "name" and "id". It returns an empty list when nothing is
     * cached, and only the entries before a malformed one when parsing fails partway.
     */
    private List loadSearchHistory() {
        historyList = new ArrayList();
        if (CacheUtil.has("searchName")) {
            try {
                JSONArray ja = new JSONArray(CacheUtil.get("searchName").toString());
                Log.e("ja", "ja==" + ja);
                for (int i = 0; i < ja.length(); i++) {
                    String name = ja.getJSONObject(i).getString("name");
                    int id = ja.getJSONObject(i).getInt("id");
                    Map map = new HashMap();
                    map.put("name", name);
                    map.put("id", id);
                    historyList.add(map);
                }
            } catch (JSONException e) {
                Log.e("e222", e.getMessage());
            }
        }

        return historyList;
    }

    /**
     * Four tiles per row. For example, a screen width of 1080 px gives 1080/4 - 20 = 250 px.
     */
    private int getItemWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        double density = metric.density;
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int itemWidth = metric.widthPixels / 4 - 20;
        return itemWidth;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sortlist);
    }

    @Override
    protected void init() {
        cityName = getIntent().getStringExtra("cityName");
        // Without a cached "CITY" array none of the views are built.
        if (CacheUtil.has("CITY")) {
            try {
                initCityViews(new JSONArray(CacheUtil.get("CITY").toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveSearchHistory(Map map) {
        historyList = loadSearchHistory();
        // contains uses HashMap equality, so a duplicate needs the same name and an Integer id
        // equal to the cached one. For example, saving B over history [A, B] gives [B, A]. The
        // list has no size cap.
        if (historyList.contains(map)) {
            historyList.remove(map);
        }
        historyList.add(0, map);
        CacheUtil.put("searchName", historyList);
    }


}
