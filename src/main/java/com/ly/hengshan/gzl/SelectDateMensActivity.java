/*
 * Lets the user pick a departure date on a Caldroid calendar and set counts for adults, elderly
 * people and children with or without a bed, then hands these on to SubOrderActivity. All tour
 * data comes from the "val" extra, a JSON string whose "row" object holds base prices and a
 * "t_departure_date_list" array. initData must run before initView so the price labels use parsed
 * prices. setText must run after initView() because it reads the count views and tvNext. Choosing
 * a valid date replaces the prices with that departure's prices and stores the departure in
 * jsonSelDeparture, which the Next button requires. A successful order result is passed back to
 * the caller.
 */
package com.ly.hengshan.gzl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.hengshan.R;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.WindowUtils;
import com.ly.hengshan.view.AboutLinearLayout;
import com.ly.hengshan.view.UpdateCountView;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择日期和人数
 * 
 */
public class SelectDateMensActivity extends AppCompatActivity implements  View.OnClickListener{

	private CaldroidFragment caldroidFragment;
	private JSONObject json;

	private UpdateCountView manView,childView,oldmanView,childNoSiteView;
	private AboutLinearLayout tvNext;
	private String gotoDate = "";
	/**
	 * Head counts are kept as strings and refreshed from the count views only inside setText, so
	 * they reflect the views as of the last setText call.
	 */
	private String manCnt = "0";
	private String childNoSiteCnt = "0";
	private String oldmanCnt = "0";
	private String childCnt = "0";

	/**
	 * Parsed prices take the form "\n￥" plus the number, which puts the price on its own line
	 * under the label; until parsing succeeds the defaults have no leading newline.
	 */
	private String manPrice="￥0.00",childNoSitePrice="￥0.00",t_price="",childPrice="￥0.00",oldmanPrice="￥0.00",babyPrice="\n￥0.00";
	/**
	 * Stays null until a calendar date matches a departure entry; onClick refuses to continue
	 * while it is null.
	 */
	private JSONObject jsonSelDeparture = null;

	/**
	 *
	 * @param activity
	 * @param val
	 * @param requestCode
	 */
	public static void actionStart(Activity activity,String val,int requestCode){
		// The "val" string must be JSON with a "row" object, because every parse in this activity
		// reads it that way.
		Intent intent = new Intent(activity,SelectDateMensActivity.class);
		intent.putExtra("val",val);
		activity.startActivityForResult(intent, requestCode);
	}

    /**
     * @param activity
     * @param val
     * @param salerPhone  销售电话
     * @param requestCode
     */
	public static void actionStart(Activity activity,String val,String salerPhone,int requestCode){
		// The extra salerPhone makes hasParam true in onClick, which selects the SubOrderActivity
		// overload that forwards the phone.
		Intent intent = new Intent(activity,SelectDateMensActivity.class);
		intent.putExtra("val",val);
		intent.putExtra("salerPhone",salerPhone);
		activity.startActivityForResult(intent, requestCode);
	}


	private void setCustomResourceForDates() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		cal.getTime();

		cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 31);
		cal.getTime();

		// Builds one map per departure entry holding the displayed adult price and the date, and
		// hands the list to the fragment as extra data under "departure_date_list". Any parse or
		// JSON error is logged and leaves the fragment without this extra data.
		if (caldroidFragment != null) {
			try {
				String val = getParam("val").toString();
				Log.e("val===", val);
				JSONObject j = new JSONObject(val);
				JSONObject jsonValue = j.getJSONObject("row");

				JSONArray array_departure = jsonValue.getJSONArray("t_departure_date_list");

				Map<String, Object> map = new HashMap<String,Object>();
				List list = new ArrayList();

				for (int i = 0; i < array_departure.length(); i++) {
					JSONObject jsonObject = array_departure.getJSONObject(i);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd");
					// The parsed value is discarded; the call only makes a malformed dep_time
					// throw and abort the whole loop.
					sdf.parse(jsonObject.getString("dep_time"));

					Map<String ,Object> mapVaule = new HashMap<String,Object>();

					// The raw string is used here, so "1280" shows as "\n￥1280", while initData
					// and onSelectDate pass it through Double and show "\n￥1280.0".
					mapVaule.put("price", "\n￥"+jsonObject.getString("adult_sale_price"));
					mapVaule.put("departure_date", jsonObject.getString("dep_time"));
					list.add(mapVaule);

				}

				map.put("departure_date_list", list);

				caldroidFragment.setExtraData(map);

			} catch (Exception e) {
				Log.i("slectData", e.toString());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		init(savedInstanceState);
	}



	private void init(Bundle savedInstanceState) {
		initData();
		initView(savedInstanceState);
		initView();
		setText();
	}
	private void initData(){
		try {
			String val = getParam("val").toString();
			Log.e("val===", val);
			JSONObject j = new JSONObject(val);
			json = j.getJSONObject("row");
			// Each price goes through Double.valueOf, so "1280" becomes "\n￥1280.0". A missing key
			// throws and skips the remaining assignments, and those later fields keep their
			// defaults.
			t_price="\n￥ "+Double.valueOf(json.getString("t_price"))+"起";
			manPrice="\n￥"+Double.valueOf(json.getString("adult_price"));
			childPrice = "\n￥"+Double.valueOf(json.getString("children_occupy_price"));
			oldmanPrice="\n￥"+Double.valueOf(json.getString("oldman_price"));
			childNoSitePrice="\n￥"+Double.valueOf(json.getString("children_price"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void initView(Bundle savedInstanceState){
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// Setup caldroid fragment
		caldroidFragment = new CaldroidFragment();

		// The saved state is read under the same key that onSaveInstanceState writes, so the
		// calendar keeps its position across recreation.
		if (savedInstanceState != null) {
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		} else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so one is added to give a 1–12 month.
			args.putInt("month", cal.get(Calendar.MONTH) + 1);
			args.putInt("year", cal.get(Calendar.YEAR));
			args.putBoolean("enableSwipe", true);
			args.putBoolean("sixWeeksInCalendar", false);
			args.putInt("themeResource", R.style.CaldroidDefault);

			caldroidFragment.setArguments(args);
		}

		// Called only after caldroidFragment is assigned, since the method does nothing when the
		// fragment is null.
		setCustomResourceForDates();

		// Attach to the activity
		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();

		// Setup listener
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date date, View view) {
				try {
					String val = getParam("val").toString();
					Log.e("val===", val);
					JSONObject j = new JSONObject(val);

					JSONObject jsonValue = j.getJSONObject("row");

					JSONArray array_departure = jsonValue.getJSONArray("t_departure_date_list");

					boolean select = false;
					for (int i = 0; i < array_departure.length(); i++) {
						JSONObject jsonObject = array_departure.getJSONObject(i);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						Date date_dep = sdf.parse(jsonObject.getString("dep_time"));
						// The match needs the selected Date to equal the parsed dep_time instant
						// exactly, which is midnight local time for that day.
						if ((date.equals(date_dep))) {
							// Cleared first so that, if a parse below throws, no stale departure
							// stays selected and Next stays blocked.
							jsonSelDeparture = null;
							gotoDate = formatter.format(date);
							setText();

							//设置商品的各种类型的价格的显示
							manPrice="\n￥"+Double.valueOf(jsonObject.getString("adult_sale_price"));
							childPrice = "\n￥"+Double.valueOf(jsonObject.getString("child_b_sale_price"));
							oldmanPrice="\n￥"+Double.valueOf(jsonObject.getString("aged_sale_price"));
							childNoSitePrice="\n￥"+Double.valueOf(jsonObject.getString("child_a_sale_price"));
							// Rebuilds the labels so they show this departure's prices. It also
							// creates new click listeners, which replace the old ones.
							initView();

							select = true;

							Toast.makeText(getApplicationContext(), "空位数："+jsonObject.getString("surplus_num"), Toast.LENGTH_SHORT).show();
							jsonSelDeparture = jsonObject;
							break;
						}
					}

					// Reached when no entry's dep_time equals the tapped date.
					if (!select) {
						Toast.makeText(getApplicationContext(),"您选择的是无效团期",Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			@Override
			public void onChangeMonth(int month, int year) {
				String text = "month: " + month + " year: " + year;
			}

			@Override
			public void onLongClickDate(Date date, View view) {
			}

			@Override
			public void onCaldroidViewCreated() {
				if (caldroidFragment.getLeftArrowButton() != null) {
				}
			}

		};

		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);

	}
	private void initView(){

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择日期和人数");

		//成人
		SpannableString span1 = WindowUtils.setSpanable(this,
				"成人"+manPrice,
				new int[]{2, 2+manPrice.length()},
				new int[]{R.style.textColorBlack614,R.style.textColorRed12});
		SpannableString span2 = WindowUtils.setSpanable(this,
				"儿童（不占床）"+childNoSitePrice,
				new int[]{7,7+childNoSitePrice.length()},
				new int[]{R.style.textColorBlack614,R.style.textColorRed12});

		SpannableString span3 = WindowUtils.setSpanable(this,
				"老人"+oldmanPrice,
				new int[]{2,2+oldmanPrice.length()},
				new int[]{R.style.textColorBlack614,R.style.textColorRed12});

		SpannableString span4 = WindowUtils.setSpanable(this,
				"儿童（占床）"+childPrice,
				new int[]{6,6+childPrice.length()},
				new int[]{R.style.textColorBlack614,R.style.textColorRed12});

		manView = (UpdateCountView)findViewById(R.id.tvMan);
		childView = (UpdateCountView)findViewById(R.id.tvChild);
		manView.setLeftText(span1, TextView.BufferType.SPANNABLE);
		childView.setLeftText(span4, TextView.BufferType.SPANNABLE);

		oldmanView = (UpdateCountView)findViewById(R.id.tvOldMan);
		childNoSiteView = (UpdateCountView)findViewById(R.id.tvChildNoSite);
		oldmanView.setLeftText(span3, TextView.BufferType.SPANNABLE);
		childNoSiteView.setLeftText(span2, TextView.BufferType.SPANNABLE);

		// The add and remove buttons inside each UpdateCountView are found by the fixed ids 1001
		// and 1002. These ids are the same values that UpdateClick switches on.
		TextView tvMAdd = (TextView) manView.findViewById(1001);
		TextView tvMDel = (TextView) manView.findViewById(1002);
		TextView tvCAdd = (TextView) childView.findViewById(1001);
		TextView tvCDel = (TextView) childView.findViewById(1002);

		TextView tvOAdd = (TextView) oldmanView.findViewById(1001);
		TextView tvODel = (TextView) oldmanView.findViewById(1002);
		TextView tvCNAdd = (TextView) childNoSiteView.findViewById(1001);
		TextView tvCNDel = (TextView) childNoSiteView.findViewById(1002);

		tvMAdd.setOnClickListener(new UpdateClick(manView.getId()));
		tvMDel.setOnClickListener(new UpdateClick(manView.getId()));
		tvCAdd.setOnClickListener(new UpdateClick(childView.getId()));
		tvCDel.setOnClickListener(new UpdateClick(childView.getId()));

		tvOAdd.setOnClickListener(new UpdateClick(oldmanView.getId()));
		tvODel.setOnClickListener(new UpdateClick(oldmanView.getId()));
		tvCNAdd.setOnClickListener(new UpdateClick(childNoSiteView.getId()));
		tvCNDel.setOnClickListener(new UpdateClick(childNoSiteView.getId()));

		tvNext = (AboutLinearLayout)findViewById(R.id.tvNext);
		// In "下一步 确认订单" (8 characters), offset 3 falls after "下一步", so the text splits into the
		// step word and the rest.
		SpannableString styledText = WindowUtils.setSpanable(this,
				"下一步 确认订单",
				new int[]{3, 8},
				new int[]{com.ly.hengshan.R.style.textColorWhite10,com.ly.hengshan.R.style.textColorWhite14});
		tvNext.setTitleText(styledText, TextView.BufferType.SPANNABLE);
		tvNext.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tvNext:
				// A departure must be chosen first, because its JSON and date are part of what
				// SubOrderActivity receives.
				if(jsonSelDeparture==null){
					Toast.makeText(getApplicationContext(), "请选择团期", Toast.LENGTH_SHORT).show();
					return;
				}

				if(hasParam("salerPhone")){
					// The counts passed here are the strings from the last setText, which runs
					// after every add or remove click.
					SubOrderActivity.actionStart(this,getParam("val").toString(),jsonSelDeparture.toString(),gotoDate,manCnt,oldmanCnt,childNoSiteCnt,childCnt,getParam("salerPhone").toString());
					return;
				}

				SubOrderActivity.actionStart(this,getParam("val").toString(),jsonSelDeparture.toString(),gotoDate,manCnt,oldmanCnt,childNoSiteCnt,childCnt);
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (caldroidFragment != null) {
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}
	private void setText(){

		// Copies the current counts into the fields that onClick forwards. For example, counts 2,
		// 1, 0 and 1 give "2成人 1老人 0儿童（不占床）\n1儿童（占床）".
		manCnt = manView.getCount()+"";
		childCnt = childView.getCount()+"";
		childNoSiteCnt = childNoSiteView.getCount()+"";
		oldmanCnt = oldmanView.getCount()+"";

		String content = manCnt+"成人 "+oldmanCnt+"老人 "+childNoSiteCnt+"儿童（不占床）\n"+childCnt+"儿童（占床）";
		SpannableString styledText = WindowUtils.setSpanable(this,
				content,
				new int[]{},
				new int[]{com.ly.hengshan.R.style.textColorRed,
						com.ly.hengshan.R.style.textColorBlack6,
						com.ly.hengshan.R.style.textColorRed,
						com.ly.hengshan.R.style.textColorBlack6});
		tvNext.setLeftText(styledText, TextView.BufferType.SPANNABLE);
	}
	@SuppressWarnings("unchecked")
	private <T> T getParam(String key){
		Intent intent = getIntent();
		Object obj = intent.getExtras().get(key);
		return (T)(obj==null?null:obj);
	}
	private boolean hasParam(String key){
		Intent intent = getIntent();
		return intent.hasExtra(key);
	}

	/**
	 * 获得返回数据
	 * @param requestCode
	 * @param resultCode
	 * @param data
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful order-creation result is forwarded to this activity's caller with the
		// same data, and then this screen closes. Any other result leaves it open.
		if(requestCode== StaticCode.CREATE_ORDER_CODE&& resultCode==StaticCode.CREATE_ORDER_SUCCESS){
			setResult(StaticCode.CREATE_ORDER_SUCCESS,data);
			finish();
		}

	}

	/**
	 * Each instance is tied to one count view by its id. A click finds that view, changes its
	 * count, and then refreshes the counts and the summary through setText.
	 */
	private class UpdateClick implements View.OnClickListener{
		private int viewId = 0;
		UpdateClick(int viewID){
			this.viewId = viewID;
		}
		@Override
		public void onClick(View v) {
			// The clicked button's id tells add (1001) from remove (1002). Any other id changes
			// nothing but still refreshes the summary.
			switch (v.getId()) {
			case 1001: // add
				UpdateCountView tmpView = (UpdateCountView)findViewById(viewId);
				tmpView.addCnt();
				break;
			case 1002: // del
				UpdateCountView tmpView2 = (UpdateCountView)findViewById(viewId);
				tmpView2.delCnt();
				break;
			}
			setText();
		}
		
	}
}
