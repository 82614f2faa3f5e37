/*
 * Lets the user pick a departure date on a calendar and set head counts, then opens the
 * order-editing screen. The guide bean passed in under "val" carries a JSON array of departure
 * rows. Each row's dep_time colors a calendar day and attaches price text to it. A tapped day that
 * matches a row supplies that row's adult, child, elderly and infant prices. Four counter views
 * feed string counts that setText turns into a summary on the Next bar, and Next needs both a
 * matched date and a non-zero head count.
 */
package com.ly.hengshan.activity.basic.wdp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.ly.hengshan.R;
import com.ly.hengshan.bean.GuideInfoBean;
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

import org.json.JSONObject;

/**
 * 选择日期和人数界面
 */
public class HenshanSelectDateMensActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Holds the most recently created instance; onCreate assigns it and nothing here clears it.
	 */
	public static HenshanSelectDateMensActivity henshanSelectDateMensActivity=null;

	/**
	 * 用于显示日期
	 */
	private CaldroidFragment caldroidFragment;

	/**
	 * 上级页面传入的参数
	 */
	private GuideInfoBean val;

	/**
	 * 选择的日期
	 */
	private String gotoDate="";
	/**
	 * 成人
	 */
	private UpdateCountView manView;

	/**
	 * 成人
	 */
	private String manCnt="0";
	/**
	 * String form of the fourth counter's value, refreshed by setText and included in the
	 * zero-count check on Next.
	 */
	private String childNoSiteCnt="0";

	/**
	 * 老人
	 */
	private String oldmanCnt="0";
	/**
	 * 儿童
	 */
	private UpdateCountView childView;
	private UpdateCountView childNoSiteView;
	private UpdateCountView oldmanView;
	private AboutLinearLayout tvNext;
	private String childCnt="0";
	private JSONObject json;
	/**
	 * Display strings built as newline plus ￥ plus the parsed number, e.g. "120" becomes
	 * "\n￥120.0"; initData fills them from the last departure row and onSelectDate from the chosen
	 * row.
	 */
	private String manPrice="￥0.00";
	private String t_price="";
	private String childPrice="￥0.00";
	private String oldmanPrice="￥0.00";
	private String babyPrice="￥0.00";
	/**
	 * Numeric prices of the selected departure; they stay 0.0 until a tapped date matches a row,
	 * and these are the values sent to the order screen.
	 */
	private Double manprice=0.00;
	private Double childprice=0.00;
	private Double oldmanprice=0.00;
	private Double babyprice=0.00;


	/**
	 * Stores the bean under "val", the key getParam reads, and starts for a result so the caller
	 * can receive what onActivityResult relays.
	 */
	public static void actionStart(Activity activity, Parcelable val, int CREATE_ORDER_CODE) {
		Intent intent =new Intent(activity,HenshanSelectDateMensActivity.class);
		intent.putExtra("val", val);
		activity.startActivityForResult(intent, CREATE_ORDER_CODE);
	}

	/**
	 * 获取日期上面显示的数据
	 */
	private void setCustomResourceForDates() {
		Calendar cal = Calendar.getInstance();

		cal.add(Calendar.DATE, 1);
		Date blueDate = cal.getTime();

		cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 31);
		Date greenDate = cal.getTime();

		// Runs only after initView has created the fragment.
		if (caldroidFragment != null) {
			val = (GuideInfoBean) getParam("val");
			try {
				JSONArray array_departure = JSONArray.parseArray(val.getDeparture_rows());
				Map<String, Object> map = new HashMap<String, Object>();
				// Every departure row gets the same service price text, whatever its own sale
				// prices are.
				String servicePrice = val.getService_price();
				List<Map<String, Object>> list = new ArrayList<>();
				for(int i=0;i<array_departure.size();i++)
				{
					com.alibaba.fastjson.JSONObject jsonObject=array_departure.getJSONObject(i);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date = sdf.parse(jsonObject.getString("dep_time"));
					caldroidFragment.setTextColorForDate(R.color.black, date);
					Map<String, Object> mapVaule = new HashMap<String, Object>();
					mapVaule.put("price", "\n￥"+servicePrice);
					mapVaule.put("departure_date", jsonObject.getString("dep_time"));
					list.add(mapVaule);
				}
				// The list is handed over only after every row parsed, so one bad row leaves no
				// extra data at all, although days colored before it stay black.
				map.put("departure_date_list", list);
				caldroidFragment.setExtraData(map);
			} catch (Exception e) {
				Log.i("slectData",e.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		henshanSelectDateMensActivity=this;
		init(savedInstanceState);
	}

	/**
	 * 页面初始化
	 * @param savedInstanceState
	 */
	private void init(Bundle savedInstanceState) {
		// Order matters: prices are read first, initView() must bind the counter views and tvNext
		// before setText reads them, and the calendar is built before either.
		initData();
		initView(savedInstanceState);
		initView();
		setText();
	}

	/**
	 * 获取从上级页面传过来的参数
	 */
	private void initData() {
		val = (GuideInfoBean) getParam("val");
		try {
			JSONArray array_departure = JSONArray.parseArray(val.getDeparture_rows());
			// Each iteration overwrites the same fields, so the last row wins; with adult prices
			// 100 then 120, manPrice ends as "\n￥120.0".
			for(int i=0;i<array_departure.size();i++) {
				com.alibaba.fastjson.JSONObject jsonObject = array_departure.getJSONObject(i);
				manPrice = "\n￥" + Double.valueOf(jsonObject.getString("adult_sale_price"));
				childPrice = "\n￥" + Double.valueOf(jsonObject.getString("child_sale_price"));
				oldmanPrice = "\n￥" + Double.valueOf(jsonObject.getString("aged_sale_price"));
				babyPrice = "\n￥" + Double.valueOf(jsonObject.getString("baby_sale_price"));
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 页面显示
	 * @param savedInstanceState
	 */
	private void initView(Bundle savedInstanceState) {
		final SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		caldroidFragment = new CaldroidFragment();
		// Restores from the same key onSaveInstanceState writes, so both keys must stay in step.
		if (savedInstanceState != null) {
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		}
		else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH is zero-based while Caldroid takes 1 to 12; in March get returns 2
			// and 3 is stored.
			args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
			args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
			args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
			args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
			args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidDefault);
			caldroidFragment.setArguments(args);
		}
		// Marks the departure days before the fragment is committed to the container.
		setCustomResourceForDates();
		// 布局中的Calender控件是一个Fragment，不能直接设置到Activity中，需要这样写
		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();
		// 日期选择后的事件
		final CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				try {
					boolean select=false;
					// The rows are parsed again on every tap, and each row's day is recolored
					// until a match stops the loop.
					JSONArray array_departure =  JSONArray.parseArray(val.getDeparture_rows());
					for (int i = 0; i < array_departure.size(); i++) {
						com.alibaba.fastjson.JSONObject jsonObject = array_departure.getJSONObject(i);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date date_dep = sdf.parse(jsonObject.getString("dep_time"));
						caldroidFragment.setTextColorForDate(R.color.black, date_dep);
						// Date.equals compares exact instants, and dep_time parses to local
						// midnight, so only a tapped Date at that same midnight counts as a match.
						if(!date.equals(date_dep)) continue;
						gotoDate="";
						manprice=Double.valueOf(jsonObject.getString("adult_sale_price"));
						childprice=Double.valueOf(jsonObject.getString("child_sale_price"));
						oldmanprice=Double.valueOf(jsonObject.getString("aged_sale_price"));
						babyprice=Double.valueOf(jsonObject.getString("baby_sale_price"));
						// gotoDate is non-empty only here, after all four prices parsed; a price
						// failure leaves it cleared by the line above.
						gotoDate=formatter.format(date);
						setText();

						manPrice = "\n￥" + Double.valueOf(jsonObject.getString("adult_sale_price"));
						childPrice = "\n￥" + Double.valueOf(jsonObject.getString("child_sale_price"));
						oldmanPrice = "\n￥" + Double.valueOf(jsonObject.getString("aged_sale_price"));
						babyPrice = "\n￥" + Double.valueOf(jsonObject.getString("baby_sale_price"));
						// Re-binds labels and listeners on the counters and Next bar after the
						// prices change.
						initView();
						select=true;
						break;
					}
					// A day with no departure row clears the date so Next will refuse to proceed.
					if(!select)
					{
						gotoDate="";
						setText();
						Toast.makeText(getApplicationContext(),"您选择的是无效出行日期",Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {
					// Redraws the summary with whatever date was stored when parsing failed.
					setText();
					e.printStackTrace();
				}
			}

			// 月份切换后的事件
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
		caldroidFragment.setCaldroidListener(listener);
	}

	/**
	 * 初始化人数选择和下一步按钮
	 */
	private void initView() {
		TextView back=(TextView)findViewById(R.id.back);
		back.setOnClickListener(HenshanSelectDateMensActivity.this);
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("选择日期和人数");
		SpannableString span1 = WindowUtils.setSpanable(this,"成人\n",new int[]{2},
				new int[]{R.style.textColorBlack614});
		SpannableString span3 = WindowUtils.setSpanable(this,"老人\n",new int[]{2},
				new int[]{R.style.textColorBlack614});
		SpannableString span4= WindowUtils.setSpanable(this,"儿童\n",new int[]{2},
				new int[]{R.style.textColorBlack614});
		manView=(UpdateCountView)findViewById(R.id.tvMan);
		childView=(UpdateCountView)findViewById(R.id.tvChild);
		manView.setLeftText(span1,TextView.BufferType.SPANNABLE);
		childView.setLeftText(span4, TextView.BufferType.SPANNABLE);
		oldmanView = (UpdateCountView) findViewById(R.id.tvOldMan);
		childNoSiteView = (UpdateCountView) findViewById(R.id.tvChildNoSite);
		oldmanView.setLeftText(span3, TextView.BufferType.SPANNABLE);
		// The plus and minus controls inside each counter are found by the fixed ids 1001 and
		// 1002, the same ids UpdateClick switches on.
		TextView tvMAdd=(TextView)manView.findViewById(1001);
		TextView tvMDel=(TextView)manView.findViewById(1002);
		TextView tvCAdd=(TextView)childView.findViewById(1001);
		TextView tvCDel=(TextView)childView.findViewById(1002);
		TextView tvOAdd = (TextView) oldmanView.findViewById(1001);
		TextView tvODel = (TextView) oldmanView.findViewById(1002);
		TextView tvCNAdd = (TextView) childNoSiteView.findViewById(1001);
		TextView tvCNDel = (TextView) childNoSiteView.findViewById(1002);
		// Each listener carries its parent counter's id, so one class serves all four counters.
		tvMAdd.setOnClickListener(new UpdateClick(manView.getId()));
		tvMDel.setOnClickListener(new UpdateClick(manView.getId()));
		tvCAdd.setOnClickListener(new UpdateClick(childView.getId()));
		tvCDel.setOnClickListener(new UpdateClick(childView.getId()));
		tvOAdd.setOnClickListener(new UpdateClick(oldmanView.getId()));
		tvODel.setOnClickListener(new UpdateClick(oldmanView.getId()));
		tvCNAdd.setOnClickListener(new UpdateClick(childNoSiteView.getId()));
		tvCNDel.setOnClickListener(new UpdateClick(childNoSiteView.getId()));
		tvNext=(AboutLinearLayout)findViewById(R.id.tvNext);
		SpannableString styledText = WindowUtils.setSpanable(this, "下一步",
				new int[]{3}, new int[]{R.style.textColorWhite14});
		tvNext.setTitleText(styledText, TextView.BufferType.SPANNABLE);
		tvNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.tvNext://下一步
				// A date is present only after a tapped day matched a departure row.
				if(!TextUtils.isEmpty(gotoDate)&&gotoDate!=null){
					// parseInt cannot fail here because setText always writes these from integer
					// counts; with all four at zero the user is asked for a head count.
					if (Integer.parseInt(manCnt)==0&&Integer.parseInt(oldmanCnt)==0&&Integer.parseInt(childNoSiteCnt)==0&&Integer.parseInt(childCnt)==0){
						Toast.makeText(this,"请选择出行人数",Toast.LENGTH_SHORT).show();
					}else{
						Intent intent=new Intent(this,EditOrderActivity.class);//点击事件完成后到订单编辑页面
						intent.putExtra("manCnt",manCnt);//成年人
						intent.putExtra("oldmanCnt",oldmanCnt);//老人
						intent.putExtra("childCnt",childCnt);//儿童
						// Counts go as String extras and prices as Double extras.
						intent.putExtra("manPrice",manprice);//成年人
						intent.putExtra("oldmanPrice",oldmanprice);//老人
						intent.putExtra("childPrice",childprice);//儿童
						intent.putExtra("babyPrice",babyprice);//婴儿
						intent.putExtra("guidInfo",val);
						intent.putExtra("date",gotoDate);
						startActivity(intent);
					}
				}
				else{
					Toast.makeText(this,"请选择日期",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	// 保存日历的状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (caldroidFragment != null) {
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

	// 点击+-号后的操作
	private class UpdateClick implements View.OnClickListener{
		/**
		 * Id of the counter this listener adjusts; the clicked view's own id only picks add or
		 * delete.
		 */
		private int viewId;
		UpdateClick(int viewId){
			this.viewId=viewId;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case 1001:
					((UpdateCountView)findViewById(viewId)).addCnt();
					break;
				case 1002:
					((UpdateCountView)findViewById(viewId)).delCnt();
					break;
			}
			// Recounts after every press so the summary and the Next check see the new totals.
			setText();
		}
	}

	// 点击+-号后的操作。获取人数
	private void setText(){
		// Reads the counter views, so it must not run before initView() has bound them.
		manCnt=manView.getCount()+"";
		childCnt=childView.getCount()+"";
		childNoSiteCnt = childNoSiteView.getCount() + "";
		oldmanCnt = oldmanView.getCount() + "";
		// With 2 adults, 1 elderly, 0 children and no date this gives "2 成人  1 老人  0 儿童
		// \n出发日期:".
		String content=manCnt + " 成人  " + oldmanCnt + " 老人  " + childCnt + " 儿童   \n" + "出发日期:" + gotoDate;
		int[] strLens=new int[]{};
		SpannableString styledText = WindowUtils.setSpanable(this, content,strLens, new int[]{
				R.style.textColorRed,R.style.textColorBlack6,R.style.textColorRed,R.style.textColorBlack6
		});
		tvNext.setLeftText(styledText, TextView.BufferType.SPANNABLE);
	}

	@SuppressWarnings("unchecked")
	private <T> T getParam(String name) {
		Intent inIntent = this.getIntent();
		// Assumes the starting intent has extras, as actionStart provides.
		Object obj = inIntent.getExtras().get(name);
		obj = obj==null?null:obj;
		// The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
		// assigns the result.
		return (T) obj;
	}

	private boolean hasParam(String name) {
		Intent inIntent = this.getIntent();
		return inIntent.hasExtra(name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// A successful order result is passed back unchanged to this screen's own caller, and the
		// screen then closes.
		if(requestCode==StaticCode.CREATE_ORDER_CODE && resultCode==StaticCode.CREATE_ORDER_SUCCESS ) {
			setResult(StaticCode.CREATE_ORDER_SUCCESS, data);
			finish();
		}
	}
}
