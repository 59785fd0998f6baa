/*
 * Binds comment entries to list rows, each showing the author's name, a time, the comment text and
 * a circular avatar. Views are cached in a ViewHolder on each row's tag and refilled on every
 * bind. Avatars come from the shared ImageLoader. A row without a usable photo path has any
 * pending load cancelled and its image cleared, so recycled rows show no old avatar. setData
 * replaces the list the adapter reads.
 */
package com.bm.smallbus.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.smallbus.R;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;
import com.bm.smallbus.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentaryAdapter extends BaseAdapter {
	private ArrayList<ContentEntity> list;
	private LayoutInflater layoutInflater;
	ViewHolder viewHolder;
	/**
	 * displayImage only works after this shared ImageLoader instance has been initialised
	 * elsewhere.
	 */
	ImageLoader loader = ImageLoader.getInstance();
	private Context context;
	private Handler handler;

	public CommentaryAdapter(Context context, ArrayList<ContentEntity> list) {
		this.list = list;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The row is inflated and its four views looked up only once. Recycled rows reuse the
		// holder stored on the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.act_pl_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_msgcenter_title = (TextView) convertView
					.findViewById(R.id.tv_msgcenter_title);
			viewHolder.tv_msgcenter_time = (TextView) convertView
					.findViewById(R.id.tv_msgcenter_time);
			viewHolder.tv_msg_center_detail = (TextView) convertView
					.findViewById(R.id.tv_msg_center_detail);
			viewHolder.iv_pl_item_pic = (CircleImageView) convertView
			.findViewById(R.id.iv_pl_item_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContentEntity entity = list.get(position);
		// Name, time and cnt go straight to the three text views without any null or "null"
		// filtering.
		viewHolder.tv_msgcenter_title.setText(entity.getName());
		viewHolder.tv_msgcenter_time.setText(entity.getTime());
		viewHolder.tv_msg_center_detail.setText(entity.getCnt());
		// The avatar is loaded only when the photo path is non-null, non-empty and not the literal
		// "null". The path is appended to the host prefix. Otherwise a recycled row's avatar is
		// cleared.
		if(entity.getPhoto()!=null&&!entity.getPhoto().equals("")&&!entity.getPhoto().equals("null")){
			
			loader.displayImage("http://www.media-host.example"+entity.getPhoto(), viewHolder.iv_pl_item_pic, App.app.getOptions());
		}else {
			// Cancelling matters on a recycled row. Without it, a load started for the previous
			// entry could still finish and put that avatar back after the image is cleared.
			loader.cancelDisplayTask(viewHolder.iv_pl_item_pic);
			viewHolder.iv_pl_item_pic.setImageDrawable(null);
		}

		return convertView;
	}
	
	/**
	 * Swaps the list reference only. notifyDataSetChanged must follow for the list view to redraw.
	 */
	public void setData(ArrayList<ContentEntity> list){
		this.list = list;
	}

	class ViewHolder {
		TextView tv_msgcenter_title;
		TextView tv_msgcenter_time;
		TextView tv_msg_center_detail;
		CircleImageView iv_pl_item_pic;
	}

}
