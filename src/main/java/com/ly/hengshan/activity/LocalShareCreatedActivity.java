/*
 * Shows the result of creating a shared room and lets the user pass its room code on or enter the
 * room. The creation reply arrives as a JSON string in the "value" extra, which actionStart sets.
 * initData stores room_id when success is true. The share buttons and the go button both do
 * nothing while roomId is still empty.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalShareCreatedActivity extends BasicActivity implements View.OnClickListener {
    private static String TAG = "LocalShareCreatedActivity";
    private TextView back,title,tvStatus,tvPassword,tvGo;
    private ImageView ivWechat,ivWechatMoments,ivShortMessage;
    /**
     * Stays empty unless the reply reports success, which keeps sharing and entering the room
     * disabled.
     */
    private String roomId = "";

    public static void actionStart(Activity activity,String value){
        Intent intent = new Intent();
        intent.putExtra("value",value);
        intent.setClass(activity,LocalShareCreatedActivity.class);
        activity.startActivity(intent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loc_share_created);
	}

	@Override
	protected void init() {
        initView();
		initData();
	}

    private void initView() {
        back = (TextView)findViewById(R.id.back);
        back.setOnClickListener(this);

        title = (TextView)findViewById(R.id.title);
        title.setText("创建共享");

        tvStatus = (TextView)findViewById(R.id.tvSharedStatus);

        tvPassword = (TextView)findViewById(R.id.tvPassword);

        tvGo = (TextView)findViewById(R.id.tvGo);
        tvGo.setOnClickListener(this);

        ivWechat = (ImageView)findViewById(R.id.ivWechat);
        ivWechat.setOnClickListener(this);

        ivWechatMoments = (ImageView)findViewById(R.id.ivWechatMoments);
        ivWechatMoments.setOnClickListener(this);

        ivShortMessage = (ImageView)findViewById(R.id.ivShortMessage);
        ivShortMessage.setOnClickListener(this);
    }


	private void initData() {

		if(hasParam("value")){
            String value = getIntent().getStringExtra("value");
            Log.e(TAG,value);
            boolean bSuccess=true;
            try {
                JSONObject json = new JSONObject(value);
                // The code value is not used, but a missing or non-integer "code" throws here, so
                // the status text is never set.
                json.getInt("code");
                bSuccess = json.getBoolean("success");
                if(bSuccess){
                    String data = json.getJSONObject("data").getString("room_id");
                    roomId = data;
                    tvPassword.setText(data);
                }

                // Set only after parsing succeeds; if "data" or "room_id" is missing on a
                // successful reply, the exception skips this line as well.
                tvStatus.setText(bSuccess?"建房成功":"建房失败");
            }catch (Exception e){
                Log.e(TAG, e.toString());
            }

        }

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{
                finish();
                break;
            }
            case R.id.ivWechat:{
                share(1);
                break;
            }
            case R.id.ivWechatMoments:{
                share(2);
                break;
            }
            case R.id.ivShortMessage:{
                share(3);
                break;
            }
            case  R.id.tvGo:{
                if (roomId.length() == 0) {
                    break;
                }
                // Passes true along with the room code to the map screen, then closes this screen.
                LocalShareMapActivity.actionStart(this,roomId,true);
                finish();
                break;
            }
        }
    }

    /**
     * flag selects the channel: 1 for WeChat, 2 for WeChat Moments and 3 for a short message; any
     * other value builds the params but sends nothing.
     */
    private void share(int flag){
        if (roomId.length() == 0) {
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("title", "乐游口令");
        // The message embeds the current user's id and the room code so the recipient can copy it
        // and join.
        params.put("content", "#乐游口令#长按复制这条消息，打开乐游APP即可看到【"+app.userid+"邀请你进群组，进群口令" + roomId+"】记得更新到最新版的瘦西湖哦");
        params.put("filePath", "");
        // An empty filePath with isRoomId set to true hands ShareUtil a text-only room invitation
        // rather than an image share.
        params.put("isRoomId", true);
        switch (flag){
            case 1:{
                ShareUtil.shareWechat(this,params);
                break;
            }
            case 2:{
                ShareUtil.shareWechatMoments(this,params);
                break;
            }
            case 3:{
                ShareUtil.shareShortMessage(this,params);
                break;
            }
        }
    }


}
