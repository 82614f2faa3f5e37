/*
 * Shows an order form for a tour departure and submits it as a new order. initView reads the "val"
 * row and the chosen departure from the launch extras, and totals the four traveller counts
 * against their matching prices. The tvManInfo row opens TouristListActivity, and the tourists it
 * returns feed lvManAdapter. tvNext checks the contact fields and the tourist ids, posts the order
 * map through PostUtils, and saveHandler then opens ConfirmOrderActivity. A CREATE_ORDER_SUCCESS
 * result coming back is passed up to this screen's caller, and this screen closes.
 */
package com.ly.hengshan.gzl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.basic.BasicActivity;
import com.ly.hengshan.utils.PostUtils;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.WindowUtils;
import com.ly.hengshan.view.AboutLinearLayout;
import com.ly.hengshan.view.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubOrderActivity extends BasicActivity implements View.OnClickListener{
	
	/**
	 * Puts every value in as a String extra; initView later parses the four counts with
	 * Integer.valueOf, so each must hold a whole number.
	 */
	public static void actionStart(Activity context, String val, String jsonSelDeparture, String gotoDate, String manCnt, String oldmanCnt, String childNoSiteCnt, String childCnt){
		Intent intent = new Intent(context, SubOrderActivity.class);
		intent.putExtra("val", val);
		intent.putExtra("gotoDate", gotoDate);
		intent.putExtra("jsonSelDeparture", jsonSelDeparture);
		intent.putExtra("manCnt", manCnt);
		intent.putExtra("oldmanCnt", oldmanCnt);
		intent.putExtra("childNoSiteCnt", childNoSiteCnt);
		intent.putExtra("childCnt", childCnt);
		context.startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
	}
	
	/**
	 * Same as the overload above plus salerPhone, which initView copies into the tvNum
	 * (recommender phone) field when it is non-empty.
	 */
	public static void actionStart(Activity context, String val, String jsonSelDeparture, String gotoDate, String manCnt, String oldmanCnt, String childNoSiteCnt, String childCnt, String salerPhone){
		Intent intent = new Intent(context, SubOrderActivity.class);
		intent.putExtra("val", val);
		intent.putExtra("gotoDate", gotoDate);
		intent.putExtra("jsonSelDeparture", jsonSelDeparture);
		intent.putExtra("manCnt", manCnt);
		intent.putExtra("oldmanCnt", oldmanCnt);
		intent.putExtra("childNoSiteCnt", childNoSiteCnt);
		intent.putExtra("childCnt", childCnt);
		intent.putExtra("salerPhone", salerPhone);
		context.startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
	}
	
	/**
	 * Passes only an "id" extra and uses the request code the caller chooses.
	 */
	public static void actionStartForResult(Activity context, String id, int resultCode){
		Intent intent = new Intent(context, SubOrderActivity.class);
		intent.putExtra("id", id);
		context.startActivityForResult(intent, resultCode);
	}
	
	/**
	 * The "row" object from the "val" extra; onClick reads t_id and product_class_id from it.
	 */
	private JSONObject json;
	/**
	 * Total head count across all four traveller kinds; getIds only returns ids when exactly this
	 * many tourists are chosen.
	 */
	private int count;
	/**
	 * Order total shown in tvNext, computed once in initView.
	 */
	private double amout = 0;
	private double adultPrice;
	private double oldManPrice;
	private double childrenOccupyPrice;
	private double childNoSitePrice;
	private AboutLinearLayout tvManInfo;
	private String manCnt = "0";
	private String childCnt = "0";
	private String productClassId = "3";
	private String oldManCnt = "0";
	private String chinldNoSiteCnt = "0";
	private AboutLinearLayout tvManName;
	private AboutLinearLayout tvPhone;
	private AboutLinearLayout tvNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_order);
	}
	
	@Override
	protected void init() {
		initView();
	}
	
	private void initView(){
		TextView back  = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title  = (TextView) findViewById(R.id.title);
		title.setText("填写订单");
		TextView tvCountdown  = (TextView) findViewById(R.id.tvCountdown);
		tvCountdown.setOnClickListener(this);
		String strCom = "";
		try {
			// Parsing errors anywhere in this block are only logged, so a bad extra leaves the
			// prices at 0 and strCom empty.
			JSONObject valObj = new JSONObject(getParam("val").toString());
			json = valObj.getJSONObject("row");
			Log.e("SubOrder_json", json.toString());
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			String gotoDate = getParam("gotoDate").toString();
			// The offsets below point at the '<' before the date and at the end of the string. For
			// a two-character name and a ten-character date, "AB<" plus the date plus ">" is 14
			// chars, so the start is 14-10-2 = 2.
			String mTitle = json.getString("t_name")+"<"+getParam("gotoDate").toString()+">";
			tvTitle.setText(WindowUtils.setSpanable(this, mTitle, new int[]{mTitle.length()-gotoDate.length()-2,mTitle.length()}, 
					new int[]{R.style.textColorBlack6,R.style.textGray}), TextView.BufferType.SPANNABLE);
			
			
			strCom = json.getString("a_name");
			JSONObject jsonSelDeparture = new JSONObject(getParam("jsonSelDeparture").toString());
			adultPrice = Double.valueOf(jsonSelDeparture.getString("adult_sale_price"));
			childrenOccupyPrice = Double.valueOf(jsonSelDeparture.getString("child_b_sale_price"));
			oldManPrice = Double.valueOf(jsonSelDeparture.getString("aged_sale_price"));
			childNoSitePrice = Double.valueOf(jsonSelDeparture.getString("child_a_sale_price"));
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
		
		// "由 " is 2 chars and " 提供服务" is 5, so offsets 2 and length-5 bound the provider name.
		String comText = "由 " + strCom + " 提供服务";
		TextView tvCom = (TextView) findViewById(R.id.tvCom);
		tvCom.setText(WindowUtils.setSpanable(this, comText, new int[]{2,comText.length()-5,comText.length()}, 
				new int[]{R.style.textColorBlack6,R.style.textColorBlack,R.style.textColorBlack6}), TextView.BufferType.SPANNABLE);
		
		tvManName = (AboutLinearLayout)findViewById(R.id.tvManName);
		tvPhone = (AboutLinearLayout)findViewById(R.id.tvPhone);
		tvNum = (AboutLinearLayout) findViewById(R.id.tvNum);
		tvManInfo = (AboutLinearLayout) findViewById(R.id.tvManInfo);
		tvManInfo.setOnClickListener(this);
		
		lvManInfo = (ListViewForScrollView) findViewById(R.id.lvManInfo);
		if(hasParam("salerPhone") && !"".equals(getParam("salerPhone").toString())){
			tvNum.setEditText(getParam("salerPhone").toString());
		}
		
		
		
		manCnt = getParam("manCnt").toString();
		childCnt = getParam("childCnt").toString();
		oldManCnt = getParam("oldmanCnt").toString();
		chinldNoSiteCnt = getParam("childNoSiteCnt").toString();
		// This sits outside the try, so a non-numeric count extra throws here.
		count = Integer.valueOf(manCnt) + Integer.valueOf(oldManCnt)+ Integer.valueOf(chinldNoSiteCnt) + Integer.valueOf(childCnt);
		
		String manInfo = "游客信息 "+manCnt + "/" + count +"成人 "+oldManCnt+"/"+count+"老人 "+chinldNoSiteCnt+"/"+count+"儿童（不占床位） "+childCnt + "/" + count+"儿童（占床位） ";
		tvManInfo.setLeftText(WindowUtils.setSpanable(this, manInfo, 
				new int[]{},
				new int[]{R.style.textColorBlack6,R.style.textColorRed
						,R.style.textColorBlack6,R.style.textColorRed
						,R.style.textColorBlack6,R.style.textColorRed
						,R.style.textColorBlack6,R.style.textColorRed
						,R.style.textColorBlack6}), TextView.BufferType.SPANNABLE);
		
		
		// Each price is multiplied by its own count. For example, 2 adults at 100 plus 1
		// bed-occupying child at 50 gives 250.0, shown as "总额: ￥ 250.0".
		amout = adultPrice * Integer.valueOf(manCnt) + childrenOccupyPrice * Integer.valueOf(childCnt) + oldManPrice * Integer.valueOf(oldManCnt) + childNoSitePrice * Integer.valueOf(chinldNoSiteCnt);
		String strAmount = "总额: ￥ "+amout;
		tvNext = (AboutLinearLayout) findViewById(R.id.tvNext);
		tvNext.setLeftText(WindowUtils.setSpanable(this, strAmount, new int[]{3,strAmount.length()}, 
				new int[]{R.style.textColorBlack6,R.style.textColorRed}), TextView.BufferType.SPANNABLE);
		tvNext.setOnClickListener(this);
	}
	private ListViewForScrollView lvManInfo;
	private AboutLinearLayout tvNext;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tvNext:
			//进行下一步;
			if(tvManName.getEditText().trim().equals("")
					||tvPhone.getEditText().trim().equals("")){
				app.shortToast("请输入正确内容");
				return;
			}
			
			String name = tvManName.getEditText().toString();
			String phoneNum = tvPhone.getEditText().toString();
			String num = tvNum.getEditText().trim();
			
			Map<String, Object> map = new HashMap<String, Object>();
			/**游客联系人手机类型(默认2)*/
			map.put("phone_type", 2);
			/**游客联系人所在地区*/
			map.put("park_id", 0);
			/**下单用户ID*/
			map.put("user_id", app.userid);
			/**发团日期*/
			map.put("departure_date", getParam("gotoDate").toString());
			/**游客联系人昵称*/
			map.put("nickname", name);
			/**游客联系人手机号码*/
			map.put("phone", phoneNum);
			/**成人数量*/
			map.put("adult_num", getParam("manCnt").toString());
			/**老人数量*/
			map.put("aged_num", getParam("oldmanCnt").toString());
			/**儿童（占床）数量*/
			map.put("child_b_num", getParam("childCnt").toString());
			/**儿童（不占床）数量*/
			map.put("child_a_num", getParam("childNoSiteCnt").toString());
			/**婴儿数量*/
			map.put("baby_num", hasParam("babyCnt") ? getParam("babyCnt").toString() : "0");
			
			/**游客信息ID集， 多个用'，'分隔*/
			if(getIds().length()==0){
				app.shortToast("请选择出行人员信息");
				return;
			}
			
			map.put("tour_user_ids", getIds());
			try {
				/**产品分类ID*/
				map.put("product_class_id", json.has("product_class_id") ? json.getString("product_class_id") : "3");
				/**产品ID*/
				map.put("product_id", json.getString("t_id"));
				/**qty*/
				map.put("qty", 1);
				/**产品出发班次ID*/
				map.put("departure_id", new JSONObject(getParam("jsonSelDeparture").toString()).getString("id"));
			} catch (Exception e) {
				Log.e("e", e.toString());
			}
			
			/**推荐人电话*/
			if(!(null == num || num.equals("")))
			map.put("recommender_phone", num);
			
			// The reply arrives in saveHandler.
			PostUtils.invoker(saveHandler, "shop/order_new/createOrder", map, SubOrderActivity.this);
			break;
		case R.id.tvCountdown:
			findViewById(R.id.tvCountdown).setVisibility(View.GONE);
			break;
		case R.id.tvManInfo:
			// Passes only the adult, elderly and bed-occupying child counts to the picker.
			TouristListActivity.actionStart(SubOrderActivity.this, Integer.valueOf(manCnt), Integer.valueOf(oldManCnt), Integer.valueOf(childCnt));
			break;
		}
	}
	
	private JSONArray listTourist = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns its selection as a JSON array string under "list". The adapter is
		// created on the first result and refilled on later ones.
		if(requestCode==StaticCode.SELECT_TICKET_HOLDER_CODE && resultCode == StaticCode.SELECT_TICKET_HOLDER_SUCCESS){
			try {
				listTourist = new JSONArray(data.getStringExtra("list"));
				if(lvManAdapter == null){
					lvManAdapter = new ManInfoAdapter(this, listTourist);
					lvManInfo.setAdapter(lvManAdapter);
				}else{
					lvManAdapter.setData(listTourist);
					lvManAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Raised when a child screen started with CREATE_ORDER_CODE reports success; its data is
		// passed up unchanged to this screen's caller.
		if(requestCode==StaticCode.CREATE_ORDER_CODE && resultCode == StaticCode.CREATE_ORDER_SUCCESS){
			setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
			finish();
		}
	}
	
	
	ManInfoAdapter lvManAdapter;
	/**
	 * Needs lvManAdapter to exist, which happens only after tourists were picked once.
	 */
	public void notifi(){
		lvManAdapter.notifyDataSetChanged();
	}
	/**
	 * Joins the adapter's ids with commas and cuts the trailing comma, e.g. ["7","9"] gives "7,9".
	 * It returns "" when no adapter exists or the id count differs from count.
	 */
	public String getIds(){
		String ids = "";
		if(lvManAdapter != null){
			if(lvManAdapter.getListIds().size()==count){
				for (int i = 0; i < lvManAdapter.getListIds().size(); i++) {
					String id = lvManAdapter.getListIds().get(i);
					
					ids = ids + id+",";
				}
				ids  = ids.substring(0, ids.length()-1);
			}
		}
		return ids;
	}

	Handler saveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
				// Code 0 means the order was created. The raw reply value is handed on with the
				// contact name, phone and head count read again from the form.
				if(b.getInt("code")==0){
					String val = b.getString("value");
					ConfirmOrderActivity.actionStart(SubOrderActivity.this, getParam("val").toString(), val, getParam("gotoDate").toString(),tvManName.getEditText().toString(),tvPhone.getEditText().toString(), count);
				}else{
					app.shortToast("订单生成失败");
				}
		}
	};
}
