/*
 * Binds each TicketsInfoBean into item_ticket_detail and wires its book button to start
 * FillInOrderActity. The intent carries the ticket, plus the merchant and type given at
 * construction, which are the same for every row.
 */
package com.ly.hengshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.FillInOrderActity;
import com.ly.hengshan.bean.ScenicMerchantsInfoBean;
import com.ly.hengshan.bean.TicketsInfoBean;

import java.util.List;

/**
 * Tickets of one scenic spot (AttractionsTicketsDetailActivity): name, sale and list price, the
 * text, and a book button that opens FillInOrderActity on that ticket ("bean", "type",
 * "scenicMerchantsInfoBean").
 */
public class TicketDetailAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<TicketsInfoBean> data;
	/**
	 * Shared by all rows and sent along with every booking.
	 */
	private final ScenicMerchantsInfoBean merchant;
	private final String type;

	public TicketDetailAdapter(Context context, List<TicketsInfoBean> data, ScenicMerchantsInfoBean merchant,
			String type) {
		mContext = context;
		this.data = data;
		this.merchant = merchant;
		this.type = type;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_detail, parent, false);
		}
		// Final so the book button's listener can capture this row's ticket.
		final TicketsInfoBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.ticket_name)).setText(bean.getTicket_name());
		((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.sale_price)).setText("￥" + bean.getSale_price());
		TextView retail = (TextView) convertView.findViewById(R.id.retail_price);
		retail.setText("￥" + bean.getRetail_price());
		// ORs the strike-through flag into the paint's existing flags instead of replacing them.
		// For example, sale 80 and retail 100 show "￥80" and a struck-out "￥100".
		retail.getPaint().setFlags(retail.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Replaced on every bind, so a recycled row books the ticket it now shows.
		convertView.findViewById(R.id.book).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FillInOrderActity.class);
				// bean and merchant travel as intent extras, so their classes must be Serializable
				// or Parcelable for these putExtra calls to compile.
				intent.putExtra("bean", bean);
				intent.putExtra("type", type);
				intent.putExtra("scenicMerchantsInfoBean", merchant);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
