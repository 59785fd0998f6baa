/*
 * Binds a list of ContentEntity posts into rows of R.layout.act_list. Each row shows the title,
 * address, reformatted time, intro, counters and up to three index images, and wires its buttons.
 * Rows are kept in map by position instead of being recycled through convertView, so every
 * position reuses the row it first inflated. Taps on ll_sc and ll_dl are reported through
 * CallBack, while ll_pl, the row and hsv_ll start activities directly. Both constructors register
 * a broadcast receiver that resets a row's iv_sc icon when its content ID arrives, and it stays
 * registered until unregisterReceiver is called.
 */
package com.bm.smallbus.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.app.Ioc;
import com.bm.smallbus.R;
import com.bm.smallbus.activity.CommentaryActivity;
import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;
import com.bm.smallbus.entity.User;
import com.bm.smallbus.utils.ToastUtil;
import com.bm.smallbus.utils.Utils;
import com.bm.smallbus.view.PopupBottom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>
 * Title:自定义适配器
 * </p>
 * 
 */
@SuppressWarnings("deprecation")
public class MyAdapter extends BaseAdapter {
	/**
	 * May be null: getCount and getItem guard it, but getView does not and relies on getCount
	 * returning 0.
	 */
	private List<ContentEntity> data;
	private Context context;
	private CallBack callBack;
	private ImageLoader loader;
	/**
	 * Screen width read once at construction and used on every bind to size the three image views.
	 */
	private int widthPixels;
	protected boolean dl_isok;
	/**
	 * Inflated rows keyed by list position. Entries are never removed, so a position keeps the
	 * same row even after setData swaps the list, and getView rebinds it with the new entry.
	 */
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	private Intent intent;
	private MyAdapterBroReceiver myBR;
	private boolean homeFlag = false;

	public boolean isHomeFlag() {
		return homeFlag;
	}

	public void setHomeFlag(boolean homeFlag) {
		this.homeFlag = homeFlag;
	}

	/**
	 * Leaves data null, so getCount returns 0 until setData supplies a list.
	 */
	public MyAdapter(Context context, CallBack callBack) {
		super();
		loader = ImageLoader.getInstance();
		this.context = context;
		this.callBack = callBack;
		widthPixels = App.getInstance().widthPixels;
		myBR = new MyAdapterBroReceiver();
		context.registerReceiver(myBR, new IntentFilter("com.bm.smallbus.Action.MyAdapterBR"));
	}

	/**
	 * Leaves callBack null, so taps on ll_sc and ll_dl still run the login and flag checks but
	 * report nothing.
	 */
	public MyAdapter(Context context, List<ContentEntity> data) {
		super();
		loader = ImageLoader.getInstance();
		this.context = context;
		this.data = data;
		widthPixels = App.getInstance().widthPixels;
		myBR = new MyAdapterBroReceiver();
		context.registerReceiver(myBR, new IntentFilter("com.bm.smallbus.Action.MyAdapterBR"));
	}

	/**
	 * Unregisters the receiver that a constructor registered. The owner calls it when it is
	 * destroyed.
	 */
	public void unregisterReceiver() {
		context.unregisterReceiver(myBR);
	}

	@Override
	public int getCount() {
		// Returns 0 when no list is set, which keeps the list view from calling getView while data
		// is null.
		return data != null ? data.size() : 0;
	}

	@Override
	public ContentEntity getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, and 0 is returned when no list is set.
		return data == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// A row is inflated once per position and taken from map afterwards. convertView is
		// ignored, so a row never carries another position's post.
		if (map.get(position) == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.act_list, null);
			holder.tv_list_lmName = (TextView) view.findViewById(R.id.tv_list_lmName);
			holder.hsv_ll = (LinearLayout) view.findViewById(R.id.hsv_ll);
			holder.tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
			holder.tv_main_address = (TextView) view.findViewById(R.id.tv_main_address);
			holder.tv_main_content = (TextView) view.findViewById(R.id.tv_main_content);
			holder.tv_main_ptime = (TextView) view.findViewById(R.id.tv_main_ptime);
			holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
			holder.tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			holder.tv_sc = (TextView) view.findViewById(R.id.tv_sc);
			holder.tv_dl = (TextView) view.findViewById(R.id.tv_dl);
			holder.tv_zf = (TextView) view.findViewById(R.id.tv_zf);
			holder.ll_pl = (LinearLayout) view.findViewById(R.id.ll_pl);
			holder.ll_dl = (LinearLayout) view.findViewById(R.id.ll_dl);
			holder.ll_sc = (LinearLayout) view.findViewById(R.id.ll_sc);
			holder.ll_zf = (LinearLayout) view.findViewById(R.id.ll_zf);
			holder.iv_dl = (ImageView) view.findViewById(R.id.iv_dl);
			holder.iv_sc = (ImageView) view.findViewById(R.id.iv_sc);
			holder.iv_zf = (ImageView) view.findViewById(R.id.iv_zf);
			holder.iv_pl = (ImageView) view.findViewById(R.id.iv_pl);
			holder.horizontalScrollView1 = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView1);
			holder.iv_item_pic1 = (ImageView) view.findViewById(R.id.iv_item_pic1);
			holder.iv_item_pic2 = (ImageView) view.findViewById(R.id.iv_item_pic2);
			holder.iv_item_pic3 = (ImageView) view.findViewById(R.id.iv_item_pic3);
			map.put(position, view);
			view.setTag(holder);
		} else {
			view = map.get(position);
			holder = (ViewHolder) view.getTag();
		}
		// getCnt, getTime, getIntro and getIndexImgs must return non-null values, since each is
		// trimmed, split or indexed without a check.
		final ContentEntity entity = data.get(position);
		String cnt = entity.getCnt().trim();
		Ioc.getIoc().getLogger().d("栏目名" + cnt);
		if (!TextUtils.isEmpty(cnt)) {
			holder.tv_list_lmName.setVisibility(View.VISIBLE);
			holder.tv_list_lmName.setText(cnt);
		} else {
			holder.tv_list_lmName.setVisibility(View.GONE);
		}

		holder.tv_main_title.setText(entity.getTitle());
		holder.tv_main_address.setText(entity.getLocal());

		// "A-B-C" is shown as "A.B.C", and any parts after the third are dropped. A time with
		// fewer than three parts, such as an empty one, is shown as it is.
		String[] t = entity.getTime().split("-");
		StringBuilder sb = new StringBuilder();
		if (t.length > 2) {
			sb.append(t[0]).append(".").append(t[1]).append(".").append(t[2]);
		} else {
			sb.append(entity.getTime());
		}

		String timeNew = sb.toString();

		holder.tv_main_ptime.setText(timeNew);
		String intro = entity.getIntro();
		String p = "<p>";
		// An intro that is blank or the text null hides the view. Otherwise only a leading <p> is
		// removed, so "<p>Hello" shows as "Hello".
		if (!TextUtils.isEmpty(intro.trim()) && !intro.trim().equals("null")) {
			holder.tv_main_content.setVisibility(View.VISIBLE);
			if (intro.startsWith(p)) {
				String s = intro.substring(p.length());
				holder.tv_main_content.setText(s);
			} else {
				holder.tv_main_content.setText(intro);
			}

		} else {
			holder.tv_main_content.setVisibility(View.GONE);
			holder.tv_main_content.setText("");
		}
		holder.tv_tag.setText(entity.getTag());
		// 设置点亮、收藏、评论文字内容
		holder.tv_dl.setText(entity.getDianLiang());
		holder.tv_sc.setText(entity.getShouCang());
		holder.tv_pl.setText(entity.getCommentCount());

		// The image views are resized on every bind and then all hidden, so a rebound row shows
		// only as many images as this entry has.
		Utils.setViewLayoutParams(widthPixels, holder.iv_item_pic1, 510, 307, 206);
		Utils.setViewLayoutParams(widthPixels, holder.iv_item_pic2, 510, 307, 206);
		Utils.setViewLayoutParams(widthPixels, holder.iv_item_pic3, 510, 307, 206);
		holder.iv_item_pic1.setVisibility(View.GONE);
		holder.iv_item_pic2.setVisibility(View.GONE);
		holder.iv_item_pic3.setVisibility(View.GONE);

		// The loop stops at the first path equal to the text null, and only indices 0 to 2 reach a
		// view. For example {a, null, b} shows only the first picture, and with four paths only
		// three are shown.
		for (int i = 0; i < entity.getIndexImgs().length; i++) {
			if (entity.getIndexImgs()[i].equals("null")) {
				break;
			}
			if (i == 0) {
				holder.iv_item_pic1.setVisibility(View.VISIBLE);
				// Each path is appended to a fixed host prefix and loaded asynchronously with the
				// app's shared display options.
				loader.displayImage("http://www.media-host.example" + entity.getIndexImgs()[i], holder.iv_item_pic1,
						App.app.getOptions());
			}
			if (i == 1) {
				holder.iv_item_pic2.setVisibility(View.VISIBLE);
				loader.displayImage("http://www.media-host.example" + entity.getIndexImgs()[i], holder.iv_item_pic2,
						App.app.getOptions());
			}
			if (i == 2) {
				holder.iv_item_pic3.setVisibility(View.VISIBLE);
				loader.displayImage("http://www.media-host.example" + entity.getIndexImgs()[i], holder.iv_item_pic3,
						App.app.getOptions());
			}
		}

		// Opens CommentaryActivity with the whole entity as the content extra.
		holder.ll_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentaryActivity.class);
				intent.putExtra("content", entity);
				context.startActivity(intent);
			}
		});

		// These flags are read once per bind. The light handler keeps this snapshot until getView
		// runs again for this position; the collect handler reads the entry's flag, which deleting
		// a favourite clears.
		final boolean isShouCang = entity.isShouCang;
		if (isShouCang) {
			holder.iv_sc.setImageResource(R.drawable.sc_t);
		} else {
			holder.iv_sc.setImageResource(R.drawable.sc);
		}
		// Requires a logged-in user with an ID. An entry whose isShouCang is already true only
		// gets a toast; otherwise the position and content ID go to callBack, if one was given.
		holder.ll_sc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调用收藏的接口
				User user = App.getLoginUser();
				if (user != null && user.getID() != null) {
					if (!entity.isShouCang) {
						if (callBack != null) {
							callBack.itemShouCan(position, entity.getID());
						}
					} else {
						ToastUtil.show(context, "不可重复收藏！");
					}
				} else {
					Toast.makeText(context, "您还未登录邮箱，请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		final boolean isDianLiang = entity.isDianLiang;
		if (isDianLiang) {
			holder.iv_dl.setImageResource(R.drawable.dl_t);
		} else {
			holder.iv_dl.setImageResource(R.drawable.dl);
		}
		// Uses the same login rule as ll_sc. A snapshot that is true only shows a toast, and a
		// false one reports the position and ID to callBack.
		holder.ll_dl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调用点亮的接口
				User user = App.getLoginUser();
				if (user != null && user.getID() != null) {
					if (!isDianLiang) {
						if (callBack != null) {
							callBack.itemDianLiang(position, entity.getID());
						}
					} else {
						ToastUtil.show(context, "不可重复点亮！");
					}
				} else {
					Toast.makeText(context, "您还未登录邮箱，请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Opens the PopupBottom sort menu anchored at ll_zf and passes it this entity.
		holder.ll_zf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调用转发的接口
				// 调用下拉框
				PopupBottom.showSortMenu(holder.ll_zf, context, entity);
			}
		});

		// The whole row and hsv_ll open PostsDetailActivity with identical extras: id, tag, type,
		// and the entity as content.
		view.setOnClickListener(new View.OnClickListener() {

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

		// Repeats the row's listener so that taps on hsv_ll open the same detail screen.
		holder.hsv_ll.setOnClickListener(new View.OnClickListener() {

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

		return view;
	}

	/**
	 * Receives the MyAdapterBR action. The pos extra is matched as a content ID against getID and
	 * is not used as an index.
	 */
	class MyAdapterBroReceiver extends BroadcastReceiver {
		private String Wid;

		@Override
		public void onReceive(Context context, Intent intent) {
			Wid = intent.getStringExtra("pos");
			System.out.println("wid--" + Wid);
			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					String id = data.get(i).getID();
					System.out.println("id---" + id);
					// The pos extra must be present, since equals is called on it. Only the first
					// matching entry is handled, and the loop ends there whether or not its row
					// exists.
					if (Wid.equals(id)) {
						// The row comes from map, so it exists only if getView has already run for
						// index i; a row drawn later takes its icon from the entry's flag.
						View view = map.get(i);
						if (view != null) {
							ImageView iv_sc = (ImageView) view.findViewById(R.id.iv_sc);
							iv_sc.setImageResource(R.drawable.sc);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Implemented by the owner to act on ll_sc and ll_dl taps. Both methods receive the row
	 * position and the entry's getID.
	 */
	public interface CallBack {
		/** 收藏回调 */
		void itemShouCan(int postion, String contentId);

		/** 点亮回调 */
		void itemDianLiang(int postion, String contentId);
	}

	/**
	 * Holds the views found once per inflated row and stored as that row's tag.
	 */
	class ViewHolder {
		TextView tv_list_lmName, tv_main_ptime;
		TextView tv_main_title;
		TextView tv_main_address;
		TextView tv_main_content;
		TextView tv_zf;
		TextView tv_pl;
		TextView tv_sc;
		TextView tv_dl;
		TextView tv_tag;
		ImageView iv_item_pic1;
		ImageView iv_item_pic2;
		ImageView iv_item_pic3;
		LinearLayout ll_pl;
		LinearLayout ll_dl;
		LinearLayout ll_sc;
		LinearLayout ll_zf;
		ImageView iv_dl, iv_sc, iv_zf, iv_pl;

		ImageView[] views;
		HorizontalScrollView horizontalScrollView1;// 拖动条
		public LinearLayout hsv_ll;
	}

	/**
	 * Replaces the list reference only. The owner must call notifyDataSetChanged to redraw, and
	 * the rows cached in map are then rebound by position.
	 */
	public void setData(ArrayList<ContentEntity> list) {
		this.data = list;
	}

}
