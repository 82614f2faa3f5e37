/*
 * Fills a popup list of location entries: each item_popup_guide_loc row shows the title of one
 * JSONArray element. The row at the index last given to setSelectedPosition is green, and all
 * others use the black6 color. setSelectedPosition only stores the index, so the list must be
 * redrawn afterwards.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidePupupLocAdapter extends BasicPopuListAdapter {

    /**
     * -1 leaves every row unselected.
     */
    private int selectedPosition = -1;

    LoaderApp app;
    String picPath;

    public GuidePupupLocAdapter(Context context, JSONArray array) {
        super(context, array);
        app= (LoaderApp) context.getApplicationContext();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_popup_guide_loc, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            JSONObject json=array.getJSONObject(position);
            Log.e("json",json.toString());
            // getString throws when title is missing; the catch then skips the color step, and the
            // recycled view keeps its old text and color.
            holder.tvTitle.setText( json.getString("title"));


                /*
                 * 根据当前选择项的position控制当前项的文本颜色
                 */
            if (selectedPosition == position) {
                holder.tvTitle.setTextColor(Color.GREEN);
            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black6));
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

    public class ViewHolder {
        private TextView tvTitle;


    }
}
