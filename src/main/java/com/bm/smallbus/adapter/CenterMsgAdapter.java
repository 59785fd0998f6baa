/*
 * Turns a list of ContentEntity messages into expandable rows for a list view. Each row shows one
 * message's text, time and address, and it has a detail panel that opens and closes with a pair of
 * arrow icons. The child views are cached in a ViewHolder stored on the row's tag, so a recycled
 * row does not look them up again. Whether a row is open is kept only in view visibility, so every
 * bind closes the row again and no open state is remembered per position.
 */
package com.bm.smallbus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.smallbus.R;
import com.bm.smallbus.entity.ContentEntity;

import java.util.List;

public class CenterMsgAdapter extends BaseAdapter {
	private Context context;
	private List<ContentEntity> list;
	/**
	 * Holds the holder of the row bound most recently. Each getView call overwrites it, so it only
	 * means something during that call.
	 */
	private ViewHolder holder;
	private ImageView iv_item_pic1;
	private ImageView iv_item_pic2;
	private ImageView iv_item_pic3;

	public CenterMsgAdapter(Context context, List<ContentEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list given to the constructor must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up only once. After that, the holder on
		// the tag is reused whenever the list hands back a recycled view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.act_msg_center_item_new, null);
			holder.tv_msgcenter_title = (TextView) convertView
					.findViewById(R.id.tv_msgcenter_title);
			holder.tv_msg_center_address = (TextView) convertView
					.findViewById(R.id.tv_msg_center_address);
			holder.tv_msg_center_ptime = (TextView) convertView
					.findViewById(R.id.tv_msg_center_ptime);
			holder.tv_msg_center_detail = (TextView) convertView
					.findViewById(R.id.tv_msg_center_detail);
			holder.tv_msgcenter_time = (TextView) convertView
					.findViewById(R.id.tv_msgcenter_time);
			holder.iv_msgcenter = (ImageView) convertView
					.findViewById(R.id.iv_msgcenter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContentEntity contentEntity = list.get(position);
		// The cnt value fills both the title and the detail text, and the time value fills both
		// time views.
		holder.tv_msgcenter_title.setText(contentEntity.getCnt());
		holder.tv_msgcenter_time.setText(contentEntity.getTime());
		holder.tv_msg_center_address.setText(contentEntity.getLocal());
		holder.tv_msg_center_ptime.setText(contentEntity.getTime());
		holder.tv_msg_center_detail.setText(contentEntity.getCnt());
		
        
		// These views are looked up on every bind and held in final locals, so the listeners below
		// always act on this row's own views.
		final LinearLayout ll_msg_center_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_msg_center_detail);
		final ImageView iv_msg_center_down = (ImageView) convertView
				.findViewById(R.id.iv_msg_center_down);
		final ImageView iv_msg_center_up = (ImageView) convertView
				.findViewById(R.id.iv_msg_center_up);
		// A bound row starts collapsed, whatever the message it showed before.
		ll_msg_center_detail.setVisibility(View.GONE);
		iv_msg_center_up.setVisibility(View.GONE);
		iv_msg_center_down.setVisibility(View.VISIBLE);
		// Both listeners are replaced on every bind. Down opens the panel and swaps in the up
		// arrow, and up does the reverse.
		iv_msg_center_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_msg_center_up.setVisibility(View.VISIBLE);
				iv_msg_center_down.setVisibility(View.GONE);
				ll_msg_center_detail.setVisibility(View.VISIBLE);
			}
		});
		iv_msg_center_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_msg_center_up.setVisibility(View.GONE);  
				iv_msg_center_down.setVisibility(View.VISIBLE);  
				ll_msg_center_detail.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_msgcenter_title;
		TextView tv_msgcenter_time;
		ImageView iv_msgcenter;
		TextView tv_msg_center_address;
		TextView tv_msg_center_ptime;
		TextView tv_msg_center_detail;
		ImageView iv_msg_center_down;
		ImageView iv_msg_center_up;
	}
}
