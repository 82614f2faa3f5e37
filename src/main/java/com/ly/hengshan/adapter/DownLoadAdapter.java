/*
 * Shows locally stored park resource packages as an expandable list. Each group shows a FileBean's
 * name, its size in MB and a completed status, and its single child row holds update and delete
 * buttons. The list and the JSONArray are parallel: group n pairs the local FileBean with the
 * remote version object at index n, and delete removes both entries. Update saves the remote
 * version and the bean's id and name on the app object, then starts a zip download through
 * LoadUtil. Delete removes the database record and the package folder.
 */
package com.ly.hengshan.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.FileBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.LoadUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.ZipTool;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadAdapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater inflater;
	LoaderApp app;
	List<FileBean> list;
	private JSONArray array;
	public DownLoadAdapter(Context context, List<FileBean> list, JSONArray array) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.array = array;
		this.app = (LoaderApp)context.getApplicationContext();
	}
	
	@Override
	public int getGroupCount() {
		// A null list yields zero groups, but the other methods dereference list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the action row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id must be numeric, or parseLong throws. hasStableIds returning true relies on these
		// ids being unique across groups.
		return Long.parseLong(list.get(groupPosition).getId());
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try {
			FileBean fileBean = list.get(groupPosition);
			JSONObject jsonVer = array.getJSONObject(groupPosition);
			// A new view is inflated on every call and convertView is not reused. If array has no
			// object at this index, the exception is printed and the incoming convertView, which
			// may be null, is returned.
			convertView = inflater.inflate(R.layout.item_down, null);
			TextView tvNmae = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvsize = (TextView) convertView.findViewById(R.id.tv_size);
			TextView loadState = (TextView) convertView.findViewById(R.id.loadState);
			
			tvNmae.setText(fileBean.getName());
			tvsize.setText(fileBean.getSize() + "M");
			double remote = jsonVer.getDouble("version");
			double local = fileBean.getVersion();
			Log.e("remote", "" + remote);
			Log.e("local", "" + local);
			loadState.setText("下载完成");
			convertView.setTag(fileBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			FileBean fileBean = list.get(groupPosition);
			JSONObject jsonVer = array.getJSONObject(groupPosition);
			double remote = jsonVer.getDouble("version");
			double local = fileBean.getVersion();
			Log.e("remote", "" + remote);
			Log.e("local", "" + local);
			convertView = inflater.inflate(R.layout.item_down_child, null);
			TextView upd = (TextView) convertView.findViewById(R.id.update);
			// The update listener receives the remote version object and the bean. The delete
			// listener receives only the position.
			upd.setOnClickListener(new MyClickListener(groupPosition, jsonVer, fileBean));
			TextView del = (TextView) convertView.findViewById(R.id.delete);
			del.setOnClickListener(new MyClickListener(groupPosition));
			upd.setText("暂无更新");
			upd.setTextColor(context.getResources().getColor(R.color.white));
			upd.setBackgroundColor(context.getResources().getColor(R.color.gray));
			// This must come after setOnClickListener, which makes the view clickable again. Done
			// in this order, the greyed "暂无更新" button ignores taps.
			upd.setClickable(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Dispatches on the clicked view's id. The one-argument constructor leaves jsonRemote and
	 * fileBean null, so it is used only for the delete button.
	 */
	class MyClickListener implements View.OnClickListener {

		int groupPosition;
		JSONObject jsonRemote;
		FileBean fileBean;
		
		public MyClickListener(int groupPosition) {
			this.groupPosition = groupPosition;
		}
		
		public MyClickListener(int groupPosition, JSONObject jsonRemote, FileBean fileBean) {
			this.groupPosition = groupPosition;
			this.jsonRemote = jsonRemote;
			this.fileBean = fileBean;
		}
		
		/**
		 * JSONArray.remove, used in the delete branch, exists only from API 19 (KitKat) on.
		 */
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.update:
				try {
					LoadUtil.showDownloadDialog(context);
					String downLoadUrl;
					String wifiName = LoadUtil.getWifiName(context);
					// The Wi-Fi name is compared ignoring case to choose a local-network host over
					// the public API host. Both URLs carry the same query: park id, user id,
					// device IMEI and coordinates taken from app.
					if (wifiName.equalsIgnoreCase("LET_FI")){
						downLoadUrl = "http://192.168.3.1/park/getSource?simple=1&parkid=" + app.getData("parkid") + "&userid=" 
								+ app.userid + "&phone_guid=" + app.IMEI + "&longitude=" + app.getData("lon") + "&latitude=" + app.getData("lat");
					}else{
						downLoadUrl = "http://api.parkguide.example/park/getSource?simple=1&parkid=" + app.getData("parkid") + "&userid=" 
								+ app.userid + "&phone_guid=" + app.IMEI + "&longitude=" + app.getData("lon") + "&latitude=" + app.getData("lat");
					}
					// The download is unpacked into a temp folder under ZipTool's base path.
					String zipPath = ZipTool.getPath(context) + "temp" + File.separator;
					// The remote version and the bean's id and name are stored on the shared app
					// object before the download starts.
					app.setData("srcVersion", jsonRemote.getDouble("version"));
					app.setData("loadId", fileBean.getId());
					app.setData("loadName", fileBean.getName());
					LoadUtil.loadSrc(context, downLoadUrl, zipPath, StaticCode.SIMPLE_ZIP);
				} catch (JSONException e1) {
					Log.e("Exception", e1.toString());
				}
				break;
			case R.id.delete:
				try {
					// The database row is deleted by the group id, which is the parsed FileBean
					// id.
					DbUtils db = DbUtils.create(context, ZipTool.getPath(context, "DB") + "/", "LYSS.db");
					db.deleteById(FileBean.class, getGroupId(groupPosition));
					FileBean bean = list.get(groupPosition);
					String path = ZipTool.getPath(context) + "park" + bean.getId();
					File from = new File(path);
					// The folder is renamed to its path with the current milliseconds appended,
					// and ZipTool.delSrc then deletes the renamed folder.
					File to = new File(from.getAbsolutePath() + System.currentTimeMillis());
					from.renameTo(to);
					ZipTool.delSrc(to);
					// Both collections are trimmed at the same index, so list and array stay
					// aligned.
					list.remove(groupPosition);
					array.remove(groupPosition);
					notifyDataSetChanged();
				} catch (Exception e) {
					Log.e("Exception", e.toString());
				}
				break;

			default:
				break;
			}
		}
		
	}
}
