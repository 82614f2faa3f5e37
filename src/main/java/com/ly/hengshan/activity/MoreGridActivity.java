/*
 * Builds the screen that shows every function as a grid. init copies the launching intent's extras
 * into a JSON object. It then picks a nine- or ten-entry list of labels and icons from the gridTag
 * extra and binds them to a GridView through a SimpleAdapter whose clicks go to
 * MoreGridItemClickListener. onCreate sets the layout and reads the stored park id into parkId.
 */
package com.ly.hengshan.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreGridActivity extends BasicBackActivity {
    String[] names;

    int[] images;
    int mapTag;
    int gridTag;
    JSONObject map;
    String mapUrl;
    String parkId = "";
    String animalKnowledge = "0";
    @Override
    protected void init() {
        TextView title = findViewById(R.id.title);
        title.setText("全部");

        Bundle bundle = getIntent().getExtras();
        // These extras default to 1 for maptag and to 0 for gridTag when the intent does not carry
        // them.
        mapTag = getIntent().getIntExtra("maptag",1);
        gridTag=getIntent().getIntExtra("gridTag",0);

        try {
            map = new JSONObject();
            if (bundle != null) {
                // Every extra is copied whatever its type, so later lookups can use the JSONObject
                // getters.
                for (String key : bundle.keySet()) {
                    map.put(key, bundle.get(key));
                }
            }
            // getString throws when the key is absent, which skips the remaining lookups in the
            // try. animalKnowledge then keeps "0" and mapUrl stays null.
            animalKnowledge = map.getString("animal_knowledge");
            mapUrl = map.getString("android_map");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only gridTag 1 adds the tenth entry and its icon. names and images must stay the same
        // length and aligned by index, because the loop below reads both at the same index up to
        // images.length.
        if(gridTag==1){
            names = new String[] { "介绍", "导览", "景点", "同游", "门票", "特产", "周边", "投诉建议",
                    "问卷", "科普" };
            images = new int[] { R.drawable.gv_app_jieshao,
                    R.drawable.gv_app_ditu,
                    R.drawable.gv_main_jingdian, R.drawable.tongyou,
                    R.drawable.gv_app_menpiao, R.drawable.techan,
                    R.drawable.zhoubian, R.drawable.gv_app_tousu,
                    R.drawable.gv_app_wenjuan,R.drawable.icon_kepu };
        }else{
            names = new String[] { "介绍", "导览", "景点", "同游", "门票", "特产", "周边", "投诉建议",
                    "问卷"};
            images = new int[] { R.drawable.gv_app_jieshao,
                    R.drawable.gv_app_ditu,
                    R.drawable.gv_main_jingdian, R.drawable.tongyou,
                    R.drawable.gv_app_menpiao, R.drawable.techan,
                    R.drawable.zhoubian, R.drawable.gv_app_tousu,
                    R.drawable.gv_app_wenjuan};

        }

        GridView gv =  findViewById(R.id.gview);
        // A transparent selector hides the default highlight drawn behind a pressed cell.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));


        List<Map<String, Object>> listitem = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            // Each cell's map hides the map field inside this loop. Its keys "icon" and "text"
            // must match the from-array given to SimpleAdapter, which binds them in order to
            // gridview_img and gridview_text.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", images[i]);
            map.put("text", names[i]);
            listitem.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, listitem,
                R.layout.item_gridview, new String[] { "icon", "text" },
                new int[] { R.id.gridview_img, R.id.gridview_text });
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new MoreGridItemClickListener(this));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.moregrid);
        Object parkIdValue = ToastUtil.getData("parkid");
        parkId = parkIdValue.toString();
    }
}
