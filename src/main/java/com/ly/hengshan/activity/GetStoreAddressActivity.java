/*
 * Receives the address list from the caller through actionStart, shows it in a ListView and hands
 * the tapped entry back to the caller's onActivityResult. initView reads the list only from the
 * EXTRA_ADDRESS_LIST extra, so starting the screen any other way shows an empty list.
 */
package com.ly.hengshan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.adapter.StoreAddressAdapter;
import com.ly.hengshan.bean.StoreAddressBean;
import com.ly.hengshan.utils.StaticCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the pick-up point of an order from the store's addresses (shop/product/queryAddress).
 * The chosen address goes back as the Parcelable extra "StoreAddressBean" with
 * StaticCode.GET_STORE_ADDRESS_SUCCESS.
 */
public class GetStoreAddressActivity extends BaseAppCompatActivity {

	private static final String EXTRA_ADDRESS_LIST = "address_list";

	private List<StoreAddressBean> mAddressList;

	public static void actionStart(Activity activity, List<StoreAddressBean> addressList) {
		Intent intent = new Intent(activity, GetStoreAddressActivity.class);
		// The list is copied into an ArrayList because putParcelableArrayListExtra takes only
		// ArrayList. The request code GET_STORE_ADDRESS is what the caller matches when the result
		// comes back.
		intent.putParcelableArrayListExtra(EXTRA_ADDRESS_LIST, new ArrayList<StoreAddressBean>(addressList));
		activity.startActivityForResult(intent, StaticCode.GET_STORE_ADDRESS);
	}

	@Override
	protected int bindLayoutId() {
		return R.layout.activity_get_store_address;
	}

	@Override
	protected void initTitleBar() {
		ImageView back = (ImageView) findViewById(R.id.back_arrow);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_store_address);
	}

	@Override
	protected void initView() {
		// A missing extra gives null here; the empty-list fallback keeps the adapter and the click
		// handler from dereferencing null.
		mAddressList = getIntent().getParcelableArrayListExtra(EXTRA_ADDRESS_LIST);
		if (mAddressList == null) {
			mAddressList = new ArrayList<StoreAddressBean>();
		}
		ListView listView = (ListView) findViewById(R.id.address_list);
		listView.setAdapter(new StoreAddressAdapter(this, mAddressList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes mAddressList directly, which holds because the adapter was
				// built on this same list and no header views are added to the ListView.
				data.putExtra("StoreAddressBean", mAddressList.get(position));
				// The custom result code, not RESULT_OK, tells the caller an address was chosen;
				// leaving through the back arrow finishes with Android's default RESULT_CANCELED
				// and no data.
				setResult(StaticCode.GET_STORE_ADDRESS_SUCCESS, data);
				finish();
			}
		});
	}

	/**
	 * Nothing to fetch here, since all the data arrives with the Intent.
	 */
	@Override
	protected void initData() {

	}
}
