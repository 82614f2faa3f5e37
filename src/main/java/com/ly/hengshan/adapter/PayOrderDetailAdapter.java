/*
 * Lists a user's orders and turns each order's status into a label and action buttons. getView
 * reads the OrderListBean at a position and parses its product_list JSON into ProductInfoBean
 * entries to fill the product text and image. It then picks the status label and decides which of
 * the pay/refund/evaluate and delete buttons show. By status, the pay button routes to Alipay,
 * WeChat pay, the refund screen, the evaluation screen or the delete dialog. Delete asks for
 * confirmation before calling AppApi.deleteOrder with the handler and user id given to the
 * constructor, and AliPayHandler turns the Alipay result into a toast and order-list refreshes.
 */
package com.ly.hengshan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.OrderEvaluationActivity;
import com.ly.hengshan.activity.RefundOrderActivity;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.OrderListBean;
import com.ly.hengshan.bean.ProductInfoBean;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.pay.Pay;
import com.ly.hengshan.pay.alipay.Alipay;
import com.ly.hengshan.pay.alipay.Result;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.RefreshUtils;
import com.ly.hengshan.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderDetailAdapter extends BaseListViewAdapter {
	private static String TAG = PayOrderDetailAdapter.class.getSimpleName();
	private Context mContext;
	private BitmapUtils mUtils;
	/**
	 * mHandler is only passed on to AppApi.deleteOrder; the adapter itself sends it nothing.
	 */
	private Handler mHandler;
	private String mUserID;

	public PayOrderDetailAdapter(Context context, Handler handler, String userId) {
		super();
		mContext = context;
		mUtils = new BitmapUtils(context);
		mHandler = handler;
		this.mUserID = userId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderListBean orderBean = (OrderListBean) mData.get(position);
		ProViewHolder holder = null;
		// Inflating with parent and false takes layout params from the list without attaching the
		// row, which the ListView does itself.
		if (convertView == null) {
			holder = new ProViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_order_unpay_list, parent, false);
			holder.mTvPay = (TextView) convertView.findViewById(R.id.btn_pj);
			holder.mLayoutPj=(LinearLayout)convertView.findViewById(R.id.rLayoutPj);
			holder.mTvScoreName = (TextView) convertView
					.findViewById(R.id.tv_business_name);
			holder.mTvProductTitle = (TextView) convertView
					.findViewById(R.id.tv_product_title);
			holder.mLl = (LinearLayout) convertView
					.findViewById(R.id.order_un_pay);
			holder.mTvStatus = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.mTvHj = (TextView) convertView.findViewById(R.id.hj);
			holder.mTvYf = (TextView) convertView
					.findViewById(R.id.tv_order_express);
			holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_cart);
			holder.mTvItem1 = (TextView) convertView
					.findViewById(R.id.item_order_tv1);
			holder.mTvProCnt = (TextView) convertView
					.findViewById(R.id.tv_pro_cnt);
			holder.mTvPrice = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.mTvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.mTvOrderAmount = (TextView) convertView
					.findViewById(R.id.tv_order_amount);
			holder.mTvDelete=(TextView)convertView.findViewById(R.id.btn_del);
			holder.mTvItem2 = (TextView) convertView
					.findViewById(R.id.item_order_tv2);
			convertView.setTag(holder);
		} else {
			holder = (ProViewHolder) convertView.getTag();
		}
			// The total line and the order_un_pay block are hidden on every bind, recycled rows
			// included.
			holder.mTvHj.setVisibility(View.GONE);
			holder.mLl.setVisibility(View.GONE);
			// status must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException; the pay button's listener reads it as well.
			int status = Integer.valueOf(orderBean.getStatus());
			String isCommented=orderBean.getCan_comment();
			String product_list = orderBean.getProduct_list();
			// product_list holds a JSON array of products, and every entry writes into the same
			// single set of views, so with several products the last one's price, count, name,
			// content and image are what stay shown.
			List<ProductInfoBean> list = new ArrayList<ProductInfoBean>(
					JSONArray.parseArray(product_list, ProductInfoBean.class));
			String storeImage = "";
			for (int i = 0; i < list.size(); i++) {
				ProductInfoBean productInfoBean = list.get(i);
				// Price and count are parsed for each product, so a non-numeric value throws here
				// before the rest of the row is set.
				Float price = Float.parseFloat(productInfoBean.getPrice());
				storeImage = productInfoBean.getAlbum_thumb();
				int count = Integer.parseInt(productInfoBean.getCount());
				String productName = productInfoBean.getProduct_name();
				String productContent = productInfoBean.getContent();
				String productId = productInfoBean.getProduct_class_id();
				holder.mTvPrice.setText(mContext.getResources().getString(R.string.price, price));
				holder.mTvCount.setText(mContext.getResources().getString(R.string.count, count));

				holder.mTvProductTitle.setText(productName);
				// This per-product insert time is replaced after the loop by the order's
				// place_an_order text.
				holder.mTvProCnt.setText(productInfoBean.getInsert_time());
				holder.mTvItem1.setText(productContent);
				// The product class picks the second line. 1 and 9 show a travel date, 4 and 13 a
				// pick-up time, and 5–8 clear it. Any other id clears it as well.
				switch (Integer.parseInt(productId)) {
				case 1:
				case 9:
					holder.mTvItem2.setText(mContext.getResources().getString(R.string.travel_date,
							orderBean.getAppoint_date()));
					break;
				case 4:
				case 13:
					holder.mTvItem2.setText(mContext.getResources()
							.getString(R.string.pick_up_time,
									orderBean.getAppoint_date()));
					break;
				case 5:
				case 6:
				case 7:
					holder.mTvItem2.setText("");
					break;
				case 8:
					holder.mTvItem2.setText("");
					break;
				default:
					holder.mTvItem2.setText("");
					break;
				}
			}

			// storeImage is the last product's thumbnail, or empty when there are no products;
			// prefixing "" turns a null thumbnail into "null".
			mUtils.display(holder.mIvIcon, "" + storeImage);
			String storeName = orderBean.getStore_name();
			// A null or empty store name falls back to the company_name string.
			if (TextUtils.isEmpty(storeName)) {
				storeName = mContext.getString(R.string.company_name);
			}
			holder.mTvScoreName.setText(storeName);

			holder.mTvProCnt.setText(mContext.getResources().getString(
					R.string.place_an_order, orderBean.getInsert_time()));
			holder.mTvOrderAmount.setText(mContext.getResources().getString(
					R.string.total, orderBean.getTotal_amount()));

		// The id is held in a final local so both click listeners, created on each bind, act on
		// this row's order rather than the one the recycled view showed before.
		final String id = orderBean.getId();
		// Statuses not listed below keep this label and leave the layout's visibility unchanged.
		String strStatus = "已付款";
		// The pay button is made visible before the switch because 107, 108 and some 104 rows hide
		// it, and a recycled row would otherwise stay hidden.
		holder.mTvPay.setVisibility(View.VISIBLE);
		switch (status) {
		case 3:
			strStatus = "待收货";
			holder.mLayoutPj.setVisibility(View.GONE);
			break;
		case 10:
			strStatus = "未服务";
			holder.mLayoutPj.setVisibility(View.GONE);
			break;
		// For 101 the pay button reads 去支付, and the listener starts payment by the order's
		// pay_type.
		case 101:
			strStatus = "待付款";
			holder.mLayoutPj.setVisibility(View.VISIBLE);
			holder.mTvDelete.setVisibility(View.VISIBLE);
			holder.mTvPay.setText("去支付");
			break;
		case 102:
			// Only a can_cancel of exactly "1" shows the action row as 退单; the label stays 已付款
			// either way.
			if(TextUtils.equals(orderBean.getCan_cancel(), "1")){
				holder.mLayoutPj.setVisibility(View.VISIBLE);
				holder.mTvPay.setText("退单");
			} else {
				holder.mLayoutPj.setVisibility(View.GONE);
			}
			
			break;
		case 104:
			holder.mLayoutPj.setVisibility(View.VISIBLE);
			holder.mTvDelete.setVisibility(View.VISIBLE);
			holder.mTvDelete.setText("删除");
			// A can_comment of "2" gives 待评价 with an evaluate button; any other value, null
			// included, gives 已评价 and leaves only delete.
			if(TextUtils.equals(isCommented , "2")){
				strStatus = "待评价";
				holder.mTvPay.setText("评价");
			}else{
				holder.mTvPay.setVisibility(View.GONE);
				strStatus = "已评价";
			}
			
			break;

		case 105:
			strStatus = "退款审核";
			holder.mLayoutPj.setVisibility(View.GONE);
			break;
		case 106:
			strStatus = "退单中";
			holder.mLayoutPj.setVisibility(View.GONE);
			break;
		case 107:
			strStatus = "退款完成";
			holder.mLayoutPj.setVisibility(View.VISIBLE);
			holder.mTvPay.setVisibility(View.GONE);
			holder.mTvDelete.setText("删除");
			break;
		case 108:
			strStatus = "退款失败";
			holder.mLayoutPj.setVisibility(View.VISIBLE);
			holder.mTvPay.setVisibility(View.GONE);
			holder.mTvDelete.setVisibility(View.VISIBLE);
			holder.mTvDelete.setText("删除");
			break;
		default:
			break;
		}
		holder.mTvStatus.setText(strStatus);
		// A new listener is set on every bind, and it branches on the status parsed above, so the
		// label and the action stay in step on recycled rows.
		holder.mTvPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (status == 101) {
					String payType =orderBean.getPay_type();
					
					// pay_type "1" pays through Alipay and "2" through WeChat; any other value
					// does nothing.
					if (TextUtils.equals(payType, "1")) {

						Pay pay = new Alipay(3);
						pay.init(mContext.getResources());
						String title="";
						String price = orderBean.getTotal_amount();
						String orderNum=orderBean.getOrder_num();
						String productList = orderBean.getProduct_list();
						List<ProductInfoBean> productInfoList = JSONArray
								.parseArray(productList, ProductInfoBean.class);
						// The loop keeps only the last product's name, so an order with several
						// products is titled by its last one, and an empty list leaves the title
						// empty.
						for (int i = 0; i < productInfoList.size(); i++) {
							title = productInfoList.get(i).getProduct_name();
						}
							pay.setOrderInfo(orderNum, title, title, price);
						// mContext must be an Activity here, since it is cast for Alipay.pay; the
						// result comes back to a new AliPayHandler.
						pay.pay((Activity)mContext, new AliPayHandler());
					} else if (TextUtils.equals(payType, "2")) {
						// The WeChat request is built from the prepay id, nonce, sign and
						// timestamp stored on the order, then serialized to a JSON string for
						// WXPayUtils.
						JSONObject params=new JSONObject();
						
						params.put("nonceStr", orderBean.getWechat_noncestr());
						params.put("order_id", orderBean.getId());
						params.put("order_num", orderBean.getOrder_num());
						params.put("prepayId", orderBean.getWechat_prepayid());
						params.put("real_total_amount", orderBean.getTotal_amount());
						params.put("sign", orderBean.getWechat_sign());
						params.put("timeStamp", orderBean.getWechat_timestamp());
						WXPayUtils wxPay =new WXPayUtils(mContext, params.toJSONString());
						wxPay.sendPayReq();
					}

				} else if (status == 102) {
					Intent intent = new Intent(mContext,
							RefundOrderActivity.class);
					intent.putExtra("order_id", id);
					mContext.startActivity(intent);
				} else if (status == 104) {
					if(TextUtils.equals(isCommented, "2")){
						Intent intent = new Intent(mContext,
								OrderEvaluationActivity.class);
						intent.putExtra("order_id", id);
						mContext.startActivity(intent);
					}else{
						showIsDeleteDialog(id);
					}
					
				} else {
					// Other statuses with a visible pay button, such as 3 and 10 or any unlisted
					// one, open the evaluation screen.
					Intent intent = new Intent(mContext,
							OrderEvaluationActivity.class);
					intent.putExtra("order_id", id);
					mContext.startActivity(intent);
				}
			}
		});
		holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showIsDeleteDialog(id);
			}
		});

		return convertView;
	}

	/**
	 * Shows a confirm dialog, and only its positive button calls AppApi.deleteOrder with the order
	 * id, the constructor's user id, the adapter's handler and 2. The negative button has no
	 * listener, so it only dismisses the dialog.
	 */
	private void showIsDeleteDialog(final String orderId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(mContext.getString(R.string.dialog_delete_order_hint));
		builder.setTitle(mContext.getString(R.string.app_tip));
		builder.setPositiveButton(mContext.getString(R.string.app_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppApi.deleteOrder(orderId, mUserID, mHandler, 2);
					}
				});

		builder.setNegativeButton(mContext.getString(R.string.app_cancel), null);
		builder.create().show();
	}

	/**
	 * Caches one row's child views so a recycled row is rebound without repeating the lookups.
	 */
	private class ProViewHolder {
		private TextView mTvHj;
		private TextView mTvDelete;
		private LinearLayout mLayoutPj;
		private TextView mTvScoreName;
		private TextView mTvProductTitle;
		private ImageView mIvIcon;
		private TextView mTvStatus;
		private TextView mTvYf;
		private TextView mTvPrice;
		private TextView mTvCount;
		private TextView mTvItem1;
		private TextView mTvItem2;
		private TextView mTvProCnt;
		private TextView mTvOrderAmount;
		private TextView mTvPay;
		private LinearLayout mLl;

	}

	/**
	 * Handles the Alipay result when msg.what is 1. Codes 9000, 8000 and 6001 each get a toast,
	 * and other codes get "付款失败". Both order-refresh listeners run whatever the outcome, when set.
	 */
	public class AliPayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// This cast needs the application object to be a LoaderApp, whose shortToast shows
				// the outcome.
				LoaderApp app= (LoaderApp)mContext.getApplicationContext();
				// resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					app.shortToast("付款成功");
				} else if(TextUtils.equals(resultStatus, "8000")){
					app.shortToast("支付结果确认中");
				}else if(TextUtils.equals(resultStatus, "6001")){
					app.shortToast("用户取消");
				}else {
					app.shortToast("付款失败");
				}
				
				// Both refresh hooks are static fields of RefreshUtils, and each is skipped when
				// null.
				if (RefreshUtils.orderRefresh != null) {
					RefreshUtils.orderRefresh.onOrderRefresh();
				}
				
				if (RefreshUtils.orderActivityRefresh != null) {
					RefreshUtils.orderActivityRefresh.onOrderRefresh();
				}
			// Case 1 falls through to here, and this case only breaks.
			default:
				break;
			}
		}
	}
}
