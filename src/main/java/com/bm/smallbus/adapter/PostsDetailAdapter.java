/*
 * Shows a list of ContentEntity posts as rows of R.layout.item_postsdetail, each with a title
 * stripped of p tags and up to three images. Rows are recycled through convertView with a
 * ViewHolder tag, and tapping ll or ll2 opens PostsDetailActivity for the post.
 */
package com.bm.smallbus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.smallbus.R;
import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PostsDetailAdapter extends BaseAdapter {
	private ArrayList<ContentEntity> list;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * A shared field rather than a local, reassigned on every getView call before use.
	 */
	ViewHolder viewHolder;
	private ListView listView;
	private ImageLoader loader;

	public PostsDetailAdapter(Context context, ArrayList<ContentEntity> data, ListView listView) {
		this.list = data;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.listView = listView;
		// 异步加载器
		loader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public ContentEntity getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the ID, even when no list is set.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The standard convertView recycling is used here, so a recycled row's images are cleared
		// before the loop below loads this post's.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_postsdetail, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.tv_collect_content = (TextView) convertView.findViewById(R.id.tv_collect_content);
			viewHolder.iv_postsDetail_imgLeft = (ImageView) convertView.findViewById(R.id.iv_postsDetail_imgLeft);
			viewHolder.iv_postsDetail_imgMiddle = (ImageView) convertView.findViewById(R.id.iv_postsDetail_imgMiddle);
			viewHolder.iv_postsDetail_imgRight = (ImageView) convertView.findViewById(R.id.iv_postsDetail_imgRight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ContentEntity entity = list.get(position);
		String title = entity.getTitle().trim();
		// A blank title or the text null clears the view. When both tags appear, the text between
		// the first > and the last < is kept: for "<p>Hi</p>", indexOf gives 2 and lastIndexOf
		// gives 5, so substring(3, 5) is "Hi". With only <p>, everything after the first > is
		// kept; with only </p>, everything before the last <.
		if (!TextUtils.isEmpty(title) && !title.equals("null")) {
			if (title.contains("<p>") && title.contains("</p>")) {
				title = title.substring(title.indexOf(">") + 1, title.lastIndexOf("<"));
			} else if (title.contains("<p>")) {
				title = title.substring(title.indexOf(">") + 1, title.length());
			} else if (title.contains("</p>")) {
				title = title.substring(0, title.lastIndexOf("<"));
			}

			viewHolder.tv_collect_content.setText(title);
		} else {
			viewHolder.tv_collect_content.setText("");
		}

		// Cancelling first stops a load started for a recycled row's previous post from landing
		// after this bind.
		loader.cancelDisplayTask(viewHolder.iv_postsDetail_imgLeft);
		loader.cancelDisplayTask(viewHolder.iv_postsDetail_imgMiddle);
		loader.cancelDisplayTask(viewHolder.iv_postsDetail_imgRight);
		viewHolder.iv_postsDetail_imgLeft.setImageDrawable(null);
		viewHolder.iv_postsDetail_imgMiddle.setImageDrawable(null);
		viewHolder.iv_postsDetail_imgRight.setImageDrawable(null);
		int l = entity.getIndexImgs().length;
		// The loop stops at the first empty or null path. Index 1 goes to the middle view and 2 to
		// the right; index 0 and any index above 2 fall to default and load into the left view.
		for (int i = 0; i < l; i++) {
			String url = entity.getIndexImgs()[i];
			Log.d("TEST", "url[" + i + "]>>" + url);
			if (TextUtils.isEmpty(url) || "null".equals(url)) {
				break;
			}
			switch (i) {
			case 1:
				loader.displayImage("http://www.media-host.example" + url, viewHolder.iv_postsDetail_imgMiddle,
						App.app.getOptions());
				break;
			case 2:
				loader.displayImage("http://www.media-host.example" + url, viewHolder.iv_postsDetail_imgRight,
						App.app.getOptions());
				break;

			default:
				loader.displayImage("http://www.media-host.example" + url, viewHolder.iv_postsDetail_imgLeft,
						App.app.getOptions());
				break;
			}
		}

		// Both ll and ll2 open PostsDetailActivity with id, tag, type, and the entity as content.
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击的时候进入到内容详情界面
				Intent intent = new Intent();
				intent.putExtra("id", entity.getID());
				intent.putExtra("tag", entity.getTag());
				intent.putExtra("type", entity.getType());
				intent.putExtra("content", entity);
				intent.setClass(context, PostsDetailActivity.class);
				context.startActivity(intent);
			}
		});
		viewHolder.ll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击的时候进入到内容详情界面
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

	class ViewHolder {
		ImageView iv_postsDetail_imgLeft, iv_postsDetail_imgMiddle, iv_postsDetail_imgRight;
		TextView tv_collect_content;
		public LinearLayout ll, ll2;
	}

	/**
	 * Swaps the list reference only, so callers must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ArrayList<ContentEntity> list) {
		this.list = list;
	}
}
