/*
 * Extracts zip archives and manages the app's downloaded resource folders on storage. unzip walks
 * every entry, creating directories and copying file contents in 1 KB chunks, and every output
 * path passes through resolveEntry, which rejects entries whose canonical path falls outside the
 * target folder. The getPath and getSrcPath helpers build a shared cache tree on external storage
 * when it is mounted, falling back to the internal files directory, and create the folder before
 * returning its path. The remaining methods list, size and delete what lies under that tree,
 * recursing through subfolders.
 */
package com.ly.hengshan.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZipTool {
	/**
	 * Any IOException, from opening the archive or from a single entry, stops the whole run and is
	 * rethrown with the original message appended; entries already written stay on disk.
	 */
	public static void unzip(String zipFileString, String outPathString)
			throws IOException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileString);
			Enumeration<?> enu = zipFile.entries();
			// 获取临时解压目录File对象;
			File fileDir = new File(outPathString);
			// The output root is created first so entries with no directory part still have a
			// place to land; the mkdirs result is not checked.
			fileDir.mkdirs();
			while (enu.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enu.nextElement();
				String zipEntryName = zipEntry.getName();
				InputStream in = null;
				FileOutputStream out = null;
				try {
					// 判断是否是目录;
					if (zipEntry.isDirectory()) {
						// 获取部分目录路径; 去除/
						String dirName = zipEntry.getName();
						// Directory entry names end in a slash, so the last character is cut
						// before resolving, e.g. "img/" becomes "img".
						dirName = dirName.substring(0, dirName.length() - 1);

						// 自动创建目录;
						File f = resolveEntry(outPathString, dirName);
						f.mkdirs();

					} else {
						// 获取压缩文件中的目录路径
						int index = -1;
						// //////// 创建根目录 start ////////
						if ((index = zipEntryName.lastIndexOf("\\")) != -1) {
							resolveEntry(outPathString,
									zipEntryName.substring(0, index))
									.mkdirs();
						}
						if ((index = zipEntryName.lastIndexOf("/")) != -1) {
							resolveEntry(outPathString,
									zipEntryName.substring(0, index))
									.mkdirs();
						}
						// //////// 创建根目录 end ////////
						// 创建压缩文件对象
						File file = resolveEntry(outPathString, zipEntry.getName());
						// 将压缩文件内容写入到这个文件中;
						in = zipFile.getInputStream(zipEntry);
						out = new FileOutputStream(file);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw new IOException("解压失败：" + e.toString());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException("解压失败：" + e.toString());
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Joins the name onto the output folder and compares canonical paths, which resolve ".." and
	 * symbolic links. With outPathString "/data/x" the name "../y" resolves to "/data/y", which is
	 * neither the base nor under "/data/x/", so an IOException is thrown.
	 */
	private static File resolveEntry(String outPathString, String name)
			throws IOException {
		File file = new File(outPathString + File.separator + name);
		String base = new File(outPathString + File.separator).getCanonicalPath();
		String target = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/data/xy" from passing as a child of
		// "/data/x".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("压缩文件条目路径无效：" + name);
		}
		return file;
	}

	/**
	 * Uses external storage when it is mounted, otherwise the internal files dir, with the same
	 * subtree. The returned path ends in a separator, so callers append names directly. mkdirs
	 * makes any missing levels and its result is ignored.
	 */
	public static String getPath(Context mContext) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		String DOWNLOAD_FILE_PATH = "";
		
		if (sdCardExist) {
			DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "Android" + File.separator + "data"+ File.separator+ "com.ly.sxh" + File.separator +"cache"+ File.separator+"download"+ File.separator;
		} else {
			DOWNLOAD_FILE_PATH = mContext.getFilesDir().getPath()
					+ File.separator + "Android" + File.separator + "data" + File.separator+ "com.ly.sxh" + File.separator +"cache"+ File.separator+"download"+ File.separator;
		}
		File file = new File(DOWNLOAD_FILE_PATH);
		if (!file.exists()) {// 判断文件目录是否存在
			file.mkdirs();
		}
		return DOWNLOAD_FILE_PATH;
	}

	/**
	 * Same layout as getPath(Context) but with dir in place of "download"; mkdir creates only the
	 * last level, so the parent folders must already exist for the folder to appear.
	 */
	public static String getPath(Context mContext, String dir) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		String DOWNLOAD_FILE_PATH = "";
		if (sdCardExist) {
			DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory()
					.getPath()+ File.separator + "Android" + File.separator + "data"
					+ File.separator + "com.ly.sxh" + File.separator + "cache" + File.separator + dir+ File.separator;
		} else {
			DOWNLOAD_FILE_PATH = mContext.getFilesDir().getPath()
					+ File.separator + "Android" + File.separator + "data" + File.separator 
					+ "com.ly.sxh" + File.separator + "cache" + File.separator + dir+ File.separator;
		}
		File file = new File(DOWNLOAD_FILE_PATH);
		if (!file.exists()) {// 判断文件目录是否存在
			file.mkdir();
		}
		return DOWNLOAD_FILE_PATH;
	}

	/**
	 * Per-park folder inside the download tree: parkId "5" gives ".../cache/download/park5/". As
	 * in the method above, only the last level is created.
	 */
	public static String getSrcPath(Context mContext, String parkId) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		String DOWNLOAD_FILE_PATH = "";
		if (sdCardExist) {
			DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "Android" + File.separator + "data"+ File.separator+ "com.ly.sxh" + File.separator +"cache"+File.separator+"download"+ File.separator+"park"+parkId+ File.separator;
		} else {
			DOWNLOAD_FILE_PATH = mContext.getFilesDir().getPath()
					+ File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"+File.separator+"download" +File.separator+"park"+parkId+ File.separator;
		}
		File file = new File(DOWNLOAD_FILE_PATH);
		if (!file.exists()) {// 判断文件目录是否存在
			file.mkdir();
		}
		return DOWNLOAD_FILE_PATH;
	}

	public static boolean isFileExist(String fileName) {
		// exists is true for directories as well as files, so a folder path also returns true.
		File file = new File(fileName);
		file.isFile();
		return file.exists();
	}

	/**
	 * 删除文件
	 * 
	 * @param context
	 * @param parkId
	 */
	public static boolean clearZip(Context context, String parkId) {
		// Empties the park folder but keeps the folder itself. A missing folder makes list return
		// null, which counts as success; otherwise the first child still present after delSrc
		// stops the loop with false.
		String path = getSrcPath(context, parkId);
		boolean flag = true;
		File file = new File(path);
		String[] temp = file.list();
		if (temp == null) {
			return flag;
		}
		for (int i = 0; i < temp.length; i++) {
			File f = new File(file, temp[i]);
			delSrc(f);
			if (f.exists()) {
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	public static  JSONArray getSrcInfo(Context mContext){
		// Scans the top download folder and reports only entries whose names start with "park",
		// each with its recursive size in bytes under "size".
		String path = getPath(mContext);
		File file = new File(path);
		JSONArray jary = new JSONArray();
		if (file.list().length != 0) {
        	String[] arg = file.list();
            JSONObject jo = null;
        	for(String t:arg){
        		try {
        			jo = new JSONObject();
        			File srcfile = new File(path+t+File.separator);
        			// The size is computed before the name filter, so a failure here, such as a
        			// plain file whose listFiles gives null, drops that entry through the catch.
        			double size = getFileSizes(srcfile);
        			if(t.startsWith("park")){
        				jo.put("name", t);
        				jo.put("size", size);
        				jary.put(jo);
        			}
        		} catch (Exception ex) {
        			ex.printStackTrace();
        		}
        		
        	}
        }
		return jary;
	}
	
	public static  List<String> getSrcList(Context mContext){
		// Returns the raw names in the download folder, folders and files alike, in the order list
		// gives them.
		String path = getPath(mContext);
		File file = new File(path);
		String[] arg = file.list();
		List<String> list = new ArrayList<String>();
       	for(String t:arg){
       		list.add(t);
       	}
		return list;
	}
	
/**
 * 删除zip包	
 */
	public static void delZip(Context mContext){
		// File.delete removes only a file or an empty folder, so a non-empty temp folder stays in
		// place; delSrc is the recursive form.
		String path = getPath(mContext)+"temp"+ File.separator;
		File file = new File(path);
		file.delete();
	}
	
/**
 * 删除指定的文件或文件夹	
 */
	public static void delSrc(File file){
		// Depth-first: children are deleted before their folder, because delete fails on a
		// non-empty directory. Paths that are neither a file nor a folder are left alone.
		if(file.isFile()){
			file.delete();
		}else if(file.isDirectory()){
			File childFile[] = file.listFiles();
			if(childFile == null || childFile.length == 0){
				file.delete();
			}else{
				for(File f:childFile){
					delSrc(f);
				}
				file.delete();
			}
				
		}
	}
//获取目录的大小
		public static long getFileSizes(File f) throws Exception {
			// Sums getFileSize over every file beneath f, recursing into subfolders; f must be a
			// directory.
			long size = 0;
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSizes(flist[i]);
				} else {
					size = size + getFileSize(flist[i]);
				}
			}
			return size;
		}
		//获取文件的大小(单位)
		public static long getFileSize(File f) throws Exception {
			long size = 0;
			// The size comes from available on a freshly opened stream, which for a regular file
			// is its byte length; the stream is closed even if that call throws.
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				try {
					size = fis.available();
				} finally {
					fis.close();
				}
			}
			else {
				// A missing file is created empty and counted as zero bytes.
				f.createNewFile();
			}
			return size;
		}
		
}
