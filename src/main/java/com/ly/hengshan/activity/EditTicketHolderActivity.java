/*
 * Adds, edits or deletes one ticket holder record for the current user. Callers start it through
 * actionStart, passing the record as a JSON string for edit mode or nothing for add mode. init
 * fills the form from that JSON, save checks the fields and posts them to editTicketPerson, and
 * delete posts the record id to delTicketPerson. EditHandler finishes with
 * EDIT_TICKET_HOLDER_SUCCESS when either call returns code 0.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicBackActivity;
import com.ly.hengshan.utils.MobileUtils;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditTicketHolderActivity extends BasicBackActivity implements View.OnClickListener{
	
	private static String TAG = "EditTouristActivity";
	private TextView back,title;
	private EditText etName,etPhone,etNo;
	private Button btn;
	
	/**
	 * Edit mode: strHolder must be a JSON object with id, nickname, phone and idno.
	 */
	public static void actionStart(Activity activity,String strHolder,int requestCode){
		Intent intent = new Intent(activity,EditTicketHolderActivity.class);
		intent.putExtra("strHolder",strHolder);
		activity.startActivityForResult(intent, requestCode);
	}
	public static void actionStart(Activity activity,int requestCode){
		Intent intent = new Intent(activity,EditTicketHolderActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_ticketholder);
	}
	protected void init() {
		title = (TextView) findViewById(R.id.title);
		// In edit mode the next view in the title bar becomes a red delete action.
		if(hasParam("strHolder")){
			title.setText("编辑取票人");
			TextView del = (TextView) findViewById(R.id.next);
			del.setVisibility(View.VISIBLE);
			del.setText("删除");
			del.setTextColor(getResources().getColor(R.color.buyRed));
			del.setOnClickListener(this);
		}else{
			title.setText("添加取票人");	
		}
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.etName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etNo = (EditText) findViewById(R.id.etNo);
		btn = (Button) findViewById(R.id.btnSave);
		btn.setOnClickListener(this);
		if(hasParam("strHolder")){
			try {
				JSONObject json = new JSONObject(getIntent().getStringExtra("strHolder"));
				etName.setText(json.getString("nickname"));
				etPhone.setText(json.getString("phone"));
				etNo.setText(json.getString("idno"));
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();
			break;
		case R.id.btnSave:save();
			break;
		case R.id.next:delete();
			break;
		}
	}
	/**
	 * Reads id from the launch JSON again; if it is missing or malformed, the error is logged and
	 * no request is sent.
	 */
	private void delete() {
		try {
			Map<String,Object> map = new HashMap<>();
			map.put("ticket_person_id", new JSONObject(getIntent().getStringExtra("strHolder")).getString("id"));
			map.put("user_id", app.userid);
			Log.e("user_id", app.userid+""+map.get("user_id")+map.get("ticket_person_id"));
			PostUtils.invoker(new EditHandler(),"shop/ota/delTicketPerson",map,this);
		} catch (Exception e) {
			Log.e("eee", e.toString());
		}
	}
	private void save() {
		// Checks run in order and only the first failing one shows a toast. MobileUtils judges the
		// phone format and personIdValidation judges the ID number.
		if(etName.getText()==null||etName.getText().toString().equals("")){
			app.shortToast("请输入姓名");
		}else if(etPhone.getText()==null||etPhone.getText().toString().equals("")){
			app.shortToast("请输入手机号码");
		}else if(!MobileUtils.isMobile(etPhone.getText().toString())){
			app.shortToast("请输入正确的手机号码");
		}else if(!personIdValidation(etNo.getText().toString())){
			app.shortToast("请输入正确的身份证号码");
		}else{
			Map<String,Object> map = new HashMap<>();
			map.put("user_id", app.userid);
			map.put("nickname", etName.getText().toString());
			map.put("phone", etPhone.getText().toString());
			map.put("idno", etNo.getText().toString());
			// Add and update use the same endpoint; only the extra id field marks an update.
			if(!hasParam("strHolder")){
				PostUtils.invoker(new EditHandler(),"shop/ota/editTicketPerson",map,this);
			}else{
				try {
					map.put("id", new JSONObject(getIntent().getStringExtra("strHolder")).getString("id"));
					PostUtils.invoker(new EditHandler(),"shop/ota/editTicketPerson",map,this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Serves both save and delete replies. Code 0 sets the success result and closes; any other
	 * code is ignored, leaving the form open with no message.
	 */
	public class EditHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int code = data.getInt("code");
			Log.e("ARGS", ""+data);
			switch(code){
			case 0:
				setResult(StaticCode.EDIT_TICKET_HOLDER_SUCCESS);
				finish();
				break;
			}
		}
	}
	// 校验身份证号格式
	public boolean personIdValidation(String str) {

		// String.matches needs the whole string to match, so it accepts exactly 15 digits, exactly
		// 18 digits, or 17 digits followed by x or X. A 16-digit string fails, as does an
		// 18-character string with a letter anywhere but the end.
		String simpleRegex = "[0-9]{17}[xX]";

		String complicatedRegex = "[0-9]{15}";

		String sople="[0-9]{18}";

		return str.matches(simpleRegex) || str.matches(complicatedRegex)|| str.matches(sople);
	}
	
}
