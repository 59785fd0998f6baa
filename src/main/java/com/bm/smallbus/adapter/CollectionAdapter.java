/*
 * Shows content entries as list cards that have a delete button, a category label, title, address,
 * a reformatted date, a plain-text intro and up to three thumbnails. Text fields pass through
 * nullTool, so null, empty or "null" values show as blank. A delete tap is not handled here: it
 * posts a Message to the Handler given by the caller. A tap on the row or on its image strip opens
 * PostsDetailActivity with the entry attached. setData swaps the list that the count and binding
 * methods read.
 */
package com.bm.smallbus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.app.Ioc;
import com.bm.smallbus.R;
import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;
import com.bm.smallbus.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private Context context;
	private List<ContentEntity> list;
	private LayoutInflater layoutInflater;
	/**
	 * Overwritten on every getView call, so it refers to the row being bound only during that
	 * call.
	 */
	ViewHolder viewHolder;
	private ImageLoader loader;
	/**
	 * The screen width is read once at construction and is used to size each thumbnail.
	 */
	private int widthPixels;
	/**
	 * Receives delete requests posted from each row's delete button.
	 */
	private Handler handler;

	public CollectionAdapter(Context context, ArrayList<ContentEntity> list,
			Handler handler) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
		this.handler = handler; 
		loader = ImageLoader.getInstance();
		widthPixels = App.getInstance().widthPixels;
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
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.act_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_collect_del = (TextView) convertView
					.findViewById(R.id.tv_list_delete);
			viewHolder.tv_list_lmName = (TextView) convertView
					.findViewById(R.id.tv_list_lmName);
			viewHolder.tv_main_title = (TextView) convertView
					.findViewById(R.id.tv_main_title);
			viewHolder.tv_main_address = (TextView) convertView
					.findViewById(R.id.tv_main_address);
			viewHolder.tv_main_ptime = (TextView) convertView
					.findViewById(R.id.tv_main_ptime);
			viewHolder.tv_main_content = (TextView) convertView
					.findViewById(R.id.tv_main_content);
			viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			viewHolder.hsv_ll = (LinearLayout) convertView.findViewById(R.id.hsv_ll);
			viewHolder.ll_item_buttom = (LinearLayout) convertView
					.findViewById(R.id.ll_item_buttom);
			// These visibilities are set only when a row is inflated, because every row in this
			// adapter shows the delete button and hides the bottom bar, and recycled rows keep
			// those settings.
			viewHolder.tv_collect_del.setVisibility(View.VISIBLE);
			viewHolder.ll_item_buttom.setVisibility(View.GONE);
			viewHolder.horizontalScrollView1 = (HorizontalScrollView) convertView
					.findViewById(R.id.horizontalScrollView1);
			viewHolder.iv_item_pic1 = (ImageView) convertView
					.findViewById(R.id.iv_item_pic1);
			viewHolder.iv_item_pic2 = (ImageView) convertView
					.findViewById(R.id.iv_item_pic2);
			viewHolder.iv_item_pic3 = (ImageView) convertView
					.findViewById(R.id.iv_item_pic3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentEntity entity = list.get(position);
		// trim() is called before nullTool, so cnt, title and local must be non-null. time, intro
		// and tag may be null, because nullTool maps null to "".
		String lmname = entity.getCnt().trim();
		String title = entity.getTitle().trim();
		String address = entity.getLocal().trim();
		String time = entity.getTime();
		String intro = entity.getIntro();
		String tag = entity.getTag();

		address = nullTool(address);
		time = nullTool(time);
		title = nullTool(title);
		intro = nullTool(intro);
		tag = nullTool(tag);
		lmname = nullTool(lmname);

		viewHolder.tv_list_lmName.setText(lmname);
		viewHolder.tv_main_title.setText(title);
		viewHolder.tv_main_address.setText(address);
		// yyyy-MM-dd -> dd.MM.yyyy; a time with fewer than three parts is shown as it is.
		String[] split = time.split("-");
		String new_time = split.length > 2 ? split[2] + "." + split[1] + "." + split[0] : time;
		viewHolder.tv_main_ptime.setText(new_time);
		// 纯文本主体处理
		String str = "<p>";
		// nullTool already maps an exact "null" to "", so this check also catches a padded " null
		// ". Only a leading "<p>" is cut off: "<p>Hello" is shown as "Hello".
		if (!TextUtils.isEmpty(intro.trim()) && !intro.trim().equals("null")) {
			viewHolder.tv_main_content.setVisibility(View.VISIBLE);
			if (intro.startsWith("<p>")) {
				String substring = intro.substring(str.length());
				viewHolder.tv_main_content.setText(substring);
			} else {
				viewHolder.tv_main_content.setText(intro);
			}
		} else {
			viewHolder.tv_main_content.setVisibility(View.GONE);
			// The text is cleared as well as hidden, so a recycled row keeps nothing from the
			// entry it showed before.
			viewHolder.tv_main_content.setText("");
		}

		viewHolder.tv_tag.setText(tag);
		Ioc.getIoc().getLogger().d("栏目名"+lmname);
		// An empty label after nullTool hides the view, so no blank gap is left for entries
		// without a category.
		if(!TextUtils.isEmpty(lmname)){
			viewHolder.tv_list_lmName.setVisibility(View.VISIBLE);
			viewHolder.tv_list_lmName.setText(lmname);
		}else {
			viewHolder.tv_list_lmName.setVisibility(View.GONE);
		}
		
		// Each thumbnail is sized from the screen width together with the fixed values passed to
		// Utils.setViewLayoutParams.
		Utils.setViewLayoutParams(widthPixels, viewHolder.iv_item_pic1, 510, 307, 206);
		Utils.setViewLayoutParams(widthPixels, viewHolder.iv_item_pic2, 510, 307, 206);
		Utils.setViewLayoutParams(widthPixels, viewHolder.iv_item_pic3, 510, 307, 206);
		// All three slots are hidden first, so a recycled row shows only the current entry's
		// images.
		viewHolder.iv_item_pic1.setVisibility(View.GONE);
		viewHolder.iv_item_pic2.setVisibility(View.GONE);
		viewHolder.iv_item_pic3.setVisibility(View.GONE);
		// getIndexImgs() must be non-null. Path i fills slot i+1, and paths after the third are
		// ignored. The loop stops at the first "null" entry, so ["a.jpg","null","b.jpg"] shows
		// only the first slot.
		for (int i = 0; i < entity.getIndexImgs().length; i++) {
			if(entity.getIndexImgs()[i].equals("null")){
				break;
			}
			if (i == 0) {
				viewHolder.iv_item_pic1.setVisibility(View.VISIBLE);
				loader.displayImage("http://www.media-host.example"
						+ entity.getIndexImgs()[i], viewHolder.iv_item_pic1,
						App.app.getOptions());
			}
			if (i == 1) {
				viewHolder.iv_item_pic2.setVisibility(View.VISIBLE);
				loader.displayImage("http://www.media-host.example"
						+ entity.getIndexImgs()[i], viewHolder.iv_item_pic2,
						App.app.getOptions());
			}
			if (i == 2) {
				viewHolder.iv_item_pic3.setVisibility(View.VISIBLE);
				loader.displayImage("http://www.media-host.example"
						+ entity.getIndexImgs()[i], viewHolder.iv_item_pic3,
						App.app.getOptions());
			}
		}

		// The click only reports the row. The message has what = 1 and arg1 = the bound position,
		// and the Handler's owner does the removal.
		viewHolder.tv_collect_del.setOnClickListener(new View.OnClickListener() {// 删除收藏

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});

		// 点击跳转详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras carry the id, tag and type, and the whole entity goes under
				// "content". This putExtra call compiles only if ContentEntity is Serializable or
				// Parcelable.
				Intent intent = new Intent();
				intent.putExtra("id", entity.getID());
				intent.putExtra("tag", entity.getTag());
				intent.putExtra("type", entity.getType());
				intent.putExtra("content", entity);
				intent.setClass(context, PostsDetailActivity.class);
				context.startActivity(intent);
			}
		});
		// The image strip gets the same listener as the row, so a tap on the thumbnails also opens
		// the detail screen.
		viewHolder.hsv_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("id", entity.getID());
				intent.putExtra("tag", entity.getTag());
				intent.putExtra("type", entity.getType());
				intent.putExtra("content", entity);
				intent.setClass(context, PostsDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 判空处理
	 * 
	 */
	private String nullTool(String s) {
		// Maps null, "" and the literal "null" to "". Any other string, including whitespace, is
		// returned unchanged.
		return TextUtils.isEmpty(s) || "null".equals(s) ? "" : s;
	}
	
	/**
	 * This only replaces the reference. The caller must still call notifyDataSetChanged before the
	 * list view shows the new rows.
	 */
	public void setData(List<ContentEntity> list){
		this.list = list;
	}
	/**
	 * Returns the same list object the adapter binds from, not a copy.
	 */
	public List<ContentEntity> getData(){
		return list;
	}

	class ViewHolder {
		TextView tv_collect_del;
		TextView tv_list_lmName;
		TextView tv_main_title;
		TextView tv_main_address;
		TextView tv_main_ptime;
		TextView tv_main_content;
		TextView tv_tag;
		LinearLayout ll_item_buttom;
		HorizontalScrollView horizontalScrollView1;
		public LinearLayout hsv_ll;
		ImageView iv_item_pic1;
		ImageView iv_item_pic2;
		ImageView iv_item_pic3;
	}
}
