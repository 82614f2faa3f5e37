/*
 * Builds one list row per JSON object in the array, showing a product's name, sale price, unit and
 * retail price, plus a buy button. The count is taken once in the constructor, so later changes to
 * the array are not seen by getCount. On a buy click, a logged-in user goes to the order form with
 * the row position and the shared bean. Otherwise the login screen is started for a result, so the
 * context must be an Activity.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.PoverAlleviationFillInOrderActivity;
import com.ly.hengshan.activity.UserLoginActivity;
import com.ly.hengshan.bean.PovertyAlleviationBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.StaticCode;

public class PoverAlleviationDetailAdapter extends BasicListViewAdapter {

	private JSONArray array;
	private Context context;
	private int size;
	private LoaderApp app;
	private Intent intent;
	private PovertyAlleviationBean bean;
	
	public PoverAlleviationDetailAdapter(Context c, JSONArray array , PovertyAlleviationBean b) {
		this.context = c;
		this.array = array;
		this.bean = b;
		// The application object holds the login flag that each click reads.
		app = (LoaderApp) context.getApplicationContext();
		size = array.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Each row reads its own object by position. A missing key shows as the text null, because
		// the values are joined into strings.
		JSONObject jsonObject = array.getJSONObject(position);
		
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_poverty_alleviation_detail, null);
			holder = new ViewHolder();
			holder.product_name2 = (TextView) convertView.findViewById(R.id.product_name2);
			holder.sale_price2 = (TextView) convertView.findViewById(R.id.sale_price2);
			holder.unit2 = (TextView) convertView.findViewById(R.id.unit2);
			holder.retail_price2 = (TextView) convertView.findViewById(R.id.retail_price2);
			holder.buy2 = (TextView) convertView.findViewById(R.id.buy2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.product_name2.setText(jsonObject.get("product_name")+"");
		holder.sale_price2.setText("￥"+jsonObject.get("sale_price"));
		holder.unit2.setText("/"+jsonObject.get("unit"));
		holder.retail_price2.setText("￥"+jsonObject.get("retail_price")+"/"+jsonObject.get("unit"));
		
		// The listener is replaced on every call, so a recycled row always carries the position it
		// now shows.
		holder.buy2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (app.isLogin) {
					Bundle bundle = new Bundle();
					intent = new Intent(context, PoverAlleviationFillInOrderActivity.class);
					bundle.putInt("position", position);
					bundle.putParcelable("bean", bean);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else {
					// The cast needs the adapter to have been built with an Activity context. The
					// result code lets that Activity react after sign-in.
					intent = new Intent();
					intent.setClass(context, UserLoginActivity.class);
					((Activity)context).startActivityForResult(intent,
							StaticCode.SIGNIN_CODE);
				}
				
			}
		});
		
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView product_name2;// 产品名称
		private TextView sale_price2;// 产品售价
		private TextView unit2;// 单位（猪、斤）
		private TextView retail_price2;// 市场零售价
		private TextView buy2;// 抢购
	}
}
