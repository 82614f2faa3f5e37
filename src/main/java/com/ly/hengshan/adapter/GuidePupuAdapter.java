/*
 * Renders popup list rows from the JSONArray held by BasicPopuListAdapter, showing each entry's
 * title, a picture and a status image. Pictures are read as local files under the directory
 * ZipTool.getSrcPath gives for the app's stored parkid. An entry with no album, or an empty one,
 * gets a placeholder. The row whose index matches the value last passed to setSelectedPosition is
 * drawn green with its status image shown, and all others are white with it gone.
 * setSelectedPosition only stores the index, so the list must be redrawn afterwards.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.BitmapUtils;
import com.ly.hengshan.utils.ZipTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidePupuAdapter extends BasicPopuListAdapter {

    /**
     * -1 marks no row as selected, since no position equals it.
     */
    private int selectedPosition = -1;

    LoaderApp app;
    String picPath;

    public GuidePupuAdapter(Context context, JSONArray array) {
        super(context, array);
        // The cast assumes the application object is a LoaderApp, whose stored parkid is used to
        // locate images.
        app= (LoaderApp) context.getApplicationContext();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_guide_list, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_music);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            JSONObject json=array.getJSONObject(position);
            Log.e("json",json.toString());
            holder.tvTitle.setText( json.optString("title"));


            // A missing album key and an empty album value both fall back to the nopic
            // placeholder.
            if(json.has("album")){

                String album=json.getString("album");
            if(album==null || album.equals("")){
                holder.ivIcon.setImageResource(R.drawable.nopic);
            }else{
                picPath= ZipTool.getSrcPath(context,app.getData("parkid").toString())+json.optString("album1");
                holder.ivIcon.setImageBitmap(BitmapUtils.getLocalBitmap(picPath));
            }
            }else{
                holder.ivIcon.setImageResource(R.drawable.nopic);
            }

            /*
             * 1.根据当前选择项的position控制当前项的文本颜色 2.根据当前选择项的position控制播放/播放图片的显示
             */
            if (selectedPosition == position) {
                holder.tvTitle.setTextColor(Color.GREEN);
                holder.ivStatus.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setTextColor(Color.WHITE);
                holder.ivStatus.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            Log.e("e----",e.toString());
        }


        return convertView;
    }

    @Override
    public void setSelectedPosition(int position) {
        Log.e("position","position="+position);
        selectedPosition = position;
        Log.e("selectedPosition","selectedPosition="+selectedPosition);
    }

    /**
     * Cached child views, kept in the row's tag.
     */
    public class ViewHolder {
        private TextView tvTitle;
        private ImageView ivIcon, ivStatus;

    }
}
