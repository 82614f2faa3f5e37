/*
 * Fills a grid of item cards from a JSONArray. Each cell shows the title, a badge when
 * is_recommend is 1, and an image. The image is decoded from the park's unpacked resource folder
 * when that file exists, and otherwise loaded by BitmapUtils from the album value. The cell image
 * height is set when a cell is first inflated and is derived from the screen width of the hosting
 * ViewSpotActivity.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.ViewSpotActivity;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.MyImageView;
import com.ly.hengshan.utils.ZipTool;

import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridAdapter extends BaseAdapter{

	JSONArray jary;
	BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	Context context;
	public GridAdapter(Context context, JSONArray jary) {
		this.inflater = LayoutInflater.from(context);
		this.jary = jary;
		this.context=context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return jary.length();
	}

	@Override
	public Object getItem(int position) {
		Object o =null;
		try {
			o= jary.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		long id = 0;
		try {
			// The position id is the item's JSON "id". If the key is missing or not numeric, the
			// exception is printed and 0 is returned.
			id= jary.getJSONObject(position).getLong("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JSONObject jo=jary.getJSONObject(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_jd_gridview, null);
				holder.iv_tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
				holder.backImage = (MyImageView) convertView.findViewById(R.id.gridview_img);
				holder.tv = (TextView) convertView.findViewById(R.id.gridview_text);
				// The height is set only on newly inflated cells; recycled cells keep the height
				// they already have.
				ViewGroup.LayoutParams lp = holder.backImage.getLayoutParams();
				int height = getHeight();
				lp.height = height;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// optString returns an empty string, not null, for a missing key, so this block runs
			// for every item.
			if (jo.optString("album") != null){
				// The local path is the source folder for the current parkid followed by the album
				// value.
				String picPath = ZipTool.getSrcPath(context, 
						((LoaderApp)context.getApplicationContext()).getData("parkid").toString()) + jo.optString("album");
				if (!ZipTool.isFileExist(picPath)){
					bitmapUtils.display(holder.backImage, "" + jo.optString("album"));
				}else{
					Bitmap bitmap = getLoacalBitmap(picPath);
					holder.backImage.setImageBitmap(bitmap);
				}
				holder.tv.setText(jo.optString("title"));
			}
			
			if (jo.optInt("is_recommend") == 1){
				holder.iv_tuijian.setVisibility(View.VISIBLE);
			}else{
				holder.iv_tuijian.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.toString());
		}
		return convertView;
	}
	private class ViewHolder {
		ImageView iv_tuijian;
		MyImageView backImage;
		TextView tv;
	}
	
	/**
	 * Decodes with RGB_565, which uses 2 bytes per pixel, and inSampleSize 2, which halves each
	 * side. An 800x600 file becomes a 400x300 bitmap. Any failure is printed and null is returned,
	 * and the stream is closed in every case.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap map = null;
		FileInputStream fis = null;
		 try    
		 {  
		  fis = new FileInputStream(url);  
		  BitmapFactory.Options opt = new BitmapFactory.Options();  
		  opt.inPreferredConfig = Bitmap.Config.RGB_565;   
		  opt.inPurgeable = true;  
		  opt.inSampleSize = 2;  
		  opt.inInputShareable = true;   
		  map = BitmapFactory.decodeStream(fis,null,opt); 
		  System.gc(); 
		 } catch (Exception e) {
	         e.printStackTrace();
	     } finally {
	         if (fis != null) {
	             try { fis.close(); } catch (Exception e) { e.printStackTrace(); }
	         }
	     }
		return map;
	}
	
	// one third of the screen width, less a 30dp margin
	private int getHeight(){
		// The cast requires the context to be a ViewSpotActivity, or it throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((ViewSpotActivity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		double densityDpi = dm.density;
		int screenWidth = dm.widthPixels;
		// With a width of 1080px and a density of 3, the height is (1080 - 90) / 3 = 330 pixels.
		int height = (int) ((screenWidth - 30 * densityDpi) / 3);
		return height;
	}
}
