/*
 * Shows one household passed in as the Parcelable extra bean: its picture, name and address, a
 * list of products, and a row of tag chips. initView does all the work once. When the extra is
 * absent, the views are found but left unfilled. Tapping the detail row opens a dialog holding the
 * household's introduction, and the back icon finishes the activity.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.adapter.PoverAlleviationDetailAdapter;
import com.ly.hengshan.bean.PovertyAlleviationBean;
import com.ly.hengshan.view.ListViewForScrollView;
import com.ly.hengshan.view.MyDialog;

public class PovertyAlleviationDetialActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout detail_liner;
	private LinearLayout layout;
	private String products;
	private String phk_tag;
	private String tag[];
	private ImageView left;
	private ImageView image;
	private ImageView right;
	private TextView pkh_name;
	private TextView pkh_address;
	private PovertyAlleviationBean bean;
	private ListViewForScrollView list;
	private PoverAlleviationDetailAdapter adapter;
	private BitmapUtils bitmapUtils;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poverty_alleviation_detial);
		initView();
	}

	private void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One params object is shared by every tag chip, giving each a 10 pixel right margin to
		// space them along the row.
		params.setMargins(0, 0, 10, 0);
		detail_liner = (LinearLayout) findViewById(R.id.detail_liner);
		layout = (LinearLayout) findViewById(R.id.tag_line);
		bitmapUtils = new BitmapUtils(this);
		bean = getIntent().getParcelableExtra("bean");
		View line = (View) findViewById(R.id.title_bar_line);
		line.setVisibility(View.GONE);
		left = (ImageView) findViewById(R.id.left_icon);
		left.setVisibility(View.VISIBLE);
		right = (ImageView) findViewById(R.id.right_icon);
		right.setVisibility(View.GONE);
		right.setImageResource(R.drawable.fenxiang);
		left.setImageResource(R.drawable.back);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		detail_liner.setOnClickListener(this);
		list = (ListViewForScrollView) findViewById(R.id.list);
		list.setFocusable(false);
		image = (ImageView) findViewById(R.id.image);
		pkh_name = (TextView) findViewById(R.id.pkh_name);
		pkh_address = (TextView) findViewById(R.id.pkh_address);
		// Without the extra, the image, name, address, product list and tag row keep their layout
		// defaults.
		if (bean != null) {
			bitmapUtils.display(image, bean.getPkh_pic());
			pkh_name.setText(bean.getPkh_name());

			phk_tag = bean.getPkh_tag();
			// split drops trailing empty parts. "a,b" gives two tags and "" gives one empty tag.
			// An empty string, or a string made of commas, shows no tags and hides the row.
			tag = phk_tag.split(",");
			pkh_address.setText(bean.getPkh_address());
			products = bean.getProducts();
			// products holds a JSON array string; the parsed array and the bean both go to the
			// detail adapter, which builds the product rows.
			JSONArray array = JSONArray.parseArray(products);
			adapter = new PoverAlleviationDetailAdapter(
					PovertyAlleviationDetialActivity.this, array, bean);
			list.setAdapter(adapter);
			if (tag.length >= 1 && !TextUtils.isEmpty(phk_tag)) {
				for (int i = 0; i < tag.length; i++) {
					TextView text = new TextView(this);
					text.setText(tag[i]);
					text.setBackgroundResource(R.drawable.btn_shape_red);
					text.setPadding(10, 5, 10, 5);
					text.setLayoutParams(params);
					text.setSingleLine(true);
					// valueOf with END looks up TruncateAt.END, so together with the single-line
					// setting a long tag is cut with an ellipsis at its end.
					text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					text.setTextColor(getResources().getColor(R.color.shuxian));
					layout.addView(text);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_liner:
			// The dialog is kept in a field so the anonymous listener can dismiss it; each tap
			// builds a new dialog carrying the household's introduction text.
			dialog = new MyDialog(PovertyAlleviationDetialActivity.this,
					bean.getPkh_introduce(),
					new MyDialog.LeaveMyDialogListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							// Only the close image dismisses the dialog; other clicks routed to
							// this listener do nothing.
							case R.id.close_img:
								dialog.dismiss();
								break;

							default:
								break;
							}
						}
					});
			dialog.show();

			break;
		case R.id.left_icon:
			finish();
			break;
		default:
			break;
		}
	}

}
