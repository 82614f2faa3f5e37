/*
 * Lists consultation questions for the park in two lists, default entries and the tourist's own.
 * Each item opens CommonProblemActivity with type 0 or 1 and the item JSON as a string. initData
 * posts a "consult/query" request with the park id, page and limit. The handler parses
 * data.default and data.tourist into defaultlist and touristlist and builds fresh adapters from
 * them. onResume calls initData, so both lists refresh whenever the screen returns to the
 * foreground, such as back from ConsultationActivity.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.TourismConsultingAdapter;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旅游咨询页面
 */
public class TourismConsultingActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private ListViewForScrollView common_problem_list;
    private ListViewForScrollView my_problem_list;
    private Button btn_zixun;
    private TourismConsultingAdapter dadapter;
    private TourismConsultingAdapter tadapter;
    /**
     * Only assigned here, so every request asks for page 1 with up to 999 rows; nothing on this
     * screen pages further.
     */
    private int page=1;
    private int limit=999;
    /**
     * Null until the first successful reply and replaced on each one. The lists show no rows
     * before that, so an item click cannot reach a null list.
     */
    List<JSONObject> defaultlist;
    List<JSONObject> touristlist;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_tourism_consulting;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        TextView title = (TextView) findViewById(R.id.title);

        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View next) {
                finish();
            }
        });
        title.setText(getResources().getString(R.string.title_travel_consultation));
    }

    @Override
    protected void initView() {
        common_problem_list= (ListViewForScrollView) findViewById(R.id.common_problem_list);
        common_problem_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TourismConsultingActivity.this,CommonProblemActivity.class);
                intent.putExtra("type",0);
                // position indexes defaultlist directly, which works because dadapter was built
                // from this same list. The tourist list below does the same with touristlist and
                // type 1.
                intent.putExtra("info",defaultlist.get(position).toString());
                startActivity(intent);
            }
        });
        my_problem_list =(ListViewForScrollView) findViewById(R.id.my_problem_list);
        my_problem_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TourismConsultingActivity.this,CommonProblemActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("info",touristlist.get(position).toString());
                startActivity(intent);
            }
        });
        btn_zixun= (Button) findViewById(R.id.btn_zixun);
        btn_zixun.setOnClickListener(this);
    }

    /**
     * Created on the main thread as a field, so the adapter updates in handleMessage run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle bundle = msg.getData();
                int code = bundle.getInt("code");
                if(code == 0){
                    String value = bundle.getString("value");
                    // Expects a top-level "data" object holding "default" and "tourist" arrays. A
                    // missing key throws and is caught, leaving the previous adapters showing.
                    String data= JSONObject.parseObject(value).get("data").toString();
                    JSONObject datajsonObject=JSONObject.parseObject(data);
                    JSONArray defaultArray=datajsonObject.getJSONArray("default");
                    JSONArray touristArray=datajsonObject.getJSONArray("tourist");
                    // New lists and adapters on every reply make a reload replace the rows instead
                    // of appending to them.
                    defaultlist=new ArrayList<>();
                    touristlist=new ArrayList<>();
                    for (int i = 0; i < defaultArray.size(); i++) {
                        JSONObject object = defaultArray.getJSONObject(i);
                        defaultlist.add(object);
                    }
                    for (int i = 0; i < touristArray.size(); i++) {
                        JSONObject object = touristArray.getJSONObject(i);
                        touristlist.add(object);
                    }
                     dadapter=new TourismConsultingAdapter(TourismConsultingActivity.this,defaultlist);
                     tadapter=new TourismConsultingAdapter(TourismConsultingActivity.this,touristlist);
                    common_problem_list.setAdapter(dadapter);
                    my_problem_list.setAdapter(tadapter);

                }else {
                    // Non-zero codes become an error toast through the base app object.
                    mBaseApp.toastError(code,bundle,TourismConsultingActivity.this);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("park_id", SwitchAppTool.PARK_ID);
        map.put("page", page);
        map.put("limit", limit);
        PostUtils.invoker(handler, "consult/query", map, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps both lists current after returning from the question or
        // consult screens.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_zixun:
                Intent intent=new Intent(this,ConsultationActivity.class);
                startActivity(intent);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }
}
