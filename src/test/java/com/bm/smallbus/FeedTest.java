/*
 * Tests the feed screen, each case from a fresh MainActivity. It covers what a row shows, which
 * fields and image slots are hidden, that rebinding a recycled row drops the old entry's state,
 * the collect and light taps before and after sign-in, the comment and post screens a row opens,
 * and the share popup. Rows are read from the list after the looper idles, through row, or built
 * directly with getView when a position may not be drawn. Image checks compare the key ImageLoader
 * was given: MEDIA, the entry's path and SLOT.
 */
package com.bm.smallbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bm.smallbus.activity.CommentaryActivity;
import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.adapter.MyAdapter;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** What the feed does, each case from MainActivity as the app starts it. */
public class FeedTest extends AppTestBase {
	/**
	 * Prefix that the adapters put before each relative image path in the data.
	 */
	private static final String MEDIA = "http://www.media-host.example";
	/** ImageLoader keys a request by address and the size Utils gave the slot on a 320px screen. */
	private static final String SLOT = "_192x129";

	@Test
	public void feedListsTheEntries() {
		// The data file's feed has four entries.
		assertEquals(4, feed.getCount());
		View row = row(feed, 0);
		assertEquals("新闻", text(row, R.id.tv_list_lmName));
		assertEquals("春季线路调整", text(row, R.id.tv_main_title));
		assertEquals("市中心站", text(row, R.id.tv_main_address));
		assertEquals("2026.03.15", text(row, R.id.tv_main_ptime));
		assertEquals("三条线路自下周起调整发车时间。", text(row, R.id.tv_main_content));
		assertEquals("交通", text(row, R.id.tv_tag));
		assertEquals("12", text(row, R.id.tv_dl));
		assertEquals("3", text(row, R.id.tv_sc));
		assertEquals("2", text(row, R.id.tv_pl));
		// SLOT matches Utils' example proportions: 320*307/510 = 192 and 320*206/510 = 129 under
		// integer division.
		assertEquals(MEDIA + "/upload/101_1.jpg" + SLOT, loading(row, R.id.iv_item_pic1));
		assertEquals(MEDIA + "/upload/101_2.jpg" + SLOT, loading(row, R.id.iv_item_pic2));
		assertEquals(MEDIA + "/upload/101_3.jpg" + SLOT, loading(row, R.id.iv_item_pic3));
	}

	@Test
	public void emptyColumnNullIntroAndNullImagesAreHidden() {
		// A null convertView inflates each row fresh, whatever the list has drawn.
		View row = feed.getAdapter().getView(1, null, feed);
		assertEquals(View.VISIBLE, shown(row, R.id.iv_item_pic2));
		assertEquals(View.GONE, shown(row, R.id.iv_item_pic3));
		// A hidden slot is not only invisible but is also given no load request.
		assertNull(loading(row, R.id.iv_item_pic3));
		row = feed.getAdapter().getView(2, null, feed);
		assertEquals(View.GONE, shown(row, R.id.tv_list_lmName));
		assertEquals(View.GONE, shown(row, R.id.tv_main_content));
		row = feed.getAdapter().getView(3, null, feed);
		assertEquals(View.GONE, shown(row, R.id.iv_item_pic1));
		assertNull(loading(row, R.id.iv_item_pic1));
	}

	@Test
	public void newDataRebindsTheCachedRows() {
		// Binding row 2 first puts a row with hidden fields in play. After setData with the
		// reversed list, rows must show the new entries' state, not what the old binding left.
		MyAdapter adapter = (MyAdapter) feed.getAdapter();
		adapter.getView(2, null, feed);
		// The new ArrayList copies the references, so reversing it leaves the order of App's feed
		// as it was for later tests.
		ArrayList<ContentEntity> reversed = new ArrayList<ContentEntity>(App.app.getFeed());
		Collections.reverse(reversed);
		adapter.setData(reversed);
		adapter.notifyDataSetChanged();
		View row = row(feed, 0);
		// Position 0 now holds the last feed entry, which has no images.
		assertEquals("暂停服务通知", text(row, R.id.tv_main_title));
		assertEquals(View.GONE, shown(row, R.id.iv_item_pic1));
		assertEquals(View.GONE, shown(row, R.id.iv_item_pic3));
		// Position 2 now holds the former entry 1, whose intro is shown again.
		row = adapter.getView(2, null, feed);
		assertEquals(View.VISIBLE, shown(row, R.id.tv_main_content));
		assertEquals("集合地点在公园北门。", text(row, R.id.tv_main_content));
	}

	@Test
	public void collectMarksTheEntryOnceWhenSignedIn() {
		// Not signed in yet, so the tap only shows the sign-in toast and leaves both the flag and
		// the icon unchanged.
		row(feed, 0).findViewById(R.id.ll_sc).performClick();
		assertEquals("您还未登录邮箱，请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(App.app.getFeed().get(0).isShouCang);
		assertEquals(R.drawable.sc, drawableOf(row(feed, 0), R.id.iv_sc));

		signIn();
		row(feed, 0).findViewById(R.id.ll_sc).performClick();
		assertTrue(App.app.getFeed().get(0).isShouCang);
		assertEquals(R.drawable.sc_t, drawableOf(row(feed, 0), R.id.iv_sc));
		// A second tap on a collected entry is refused with a toast instead of toggling the flag
		// off.
		row(feed, 0).findViewById(R.id.ll_sc).performClick();
		assertEquals("不可重复收藏！", ShadowToast.getTextOfLatestToast());

		// An adapter built without MainActivity as its callback leaves entry 1 unflagged when
		// collect is tapped through it.
		new MyAdapter(main, App.app.getFeed()).getView(1, null, feed).findViewById(R.id.ll_sc).performClick();
		assertFalse(App.app.getFeed().get(1).isShouCang);
	}

	@Test
	public void lightMarksTheEntryOnceWhenSignedIn() {
		// Lighting follows the same sign-in and no-repeat rules as collecting, with its own icon
		// and toast.
		row(feed, 0).findViewById(R.id.ll_dl).performClick();
		assertEquals("您还未登录邮箱，请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(App.app.getFeed().get(0).isDianLiang);

		signIn();
		row(feed, 0).findViewById(R.id.ll_dl).performClick();
		assertTrue(App.app.getFeed().get(0).isDianLiang);
		assertEquals(R.drawable.dl_t, drawableOf(row(feed, 0), R.id.iv_dl));
		row(feed, 0).findViewById(R.id.ll_dl).performClick();
		assertEquals("不可重复点亮！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentTapListsTheEntrysComments() {
		// The comment control opens CommentaryActivity with the entry; entry 0 has two comments.
		row(feed, 0).findViewById(R.id.ll_pl).performClick();
		ListView comments = (ListView) follow(main, CommentaryActivity.class).findViewById(R.id.comm_lv);
		assertEquals(2, comments.getCount());
		View first = row(comments, 0);
		assertEquals("小王", text(first, R.id.tv_msgcenter_title));
		assertEquals("2026-03-15 09:12", text(first, R.id.tv_msgcenter_time));
		assertEquals("终于不用等那么久了", text(first, R.id.tv_msg_center_detail));
		assertEquals(MEDIA + "/upload/u1.jpg", address(first, R.id.iv_pl_item_pic));
		// The second comment has no photo, so no load is requested.
		assertNull(loading(row(comments, 1), R.id.iv_pl_item_pic));
		// Rebinding the first row's view to position 1 must leave no image request on it, so a
		// recycled row does not keep the old photo.
		comments.getAdapter().getView(1, first, comments);
		assertNull(loading(first, R.id.iv_pl_item_pic));
	}

	@Test
	public void rowAndImageStripOpenThePost() {
		// Runs twice, once tapping the whole row (0 marks this case) and once tapping the image
		// strip; both must open the same post.
		for (int id : new int[] { 0, R.id.hsv_ll }) {
			View row = feed.getAdapter().getView(1, null, feed);
			(id == 0 ? row : row.findViewById(id)).performClick();
			// peek leaves the intent queued, so follow can still take it below.
			Intent intent = shadowOf(main).peekNextStartedActivity();
			assertEquals("102", intent.getStringExtra("id"));
			assertEquals("生活", intent.getStringExtra("tag"));
			assertEquals("1", intent.getStringExtra("type"));
			// The whole entity travels in the content extra. The detail screen shows its title
			// with paragraph tags stripped.
			assertEquals("102", ((ContentEntity) intent.getSerializableExtra("content")).getID());
			View post = row((ListView) follow(main, PostsDetailActivity.class).findViewById(R.id.lv_postsDetail_content), 0);
			assertEquals("周末骑行", text(post, R.id.tv_collect_content));
		}
	}

	@Test
	public void weiboSharesTheTitleAndLinkThenCloses() {
		// The forward control opens the share popup. The weibo icon leads to an ACTION_SEND
		// chooser titled with the platform name, whose subject is the entry's title and whose text
		// carries the post link.
		row(feed, 0).findViewById(R.id.ll_zf).performClick();
		PopupWindow popup = shadowOf(App.app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.iv_share_weibo).performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("SinaWeibo", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("春季线路调整", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("http://www.shuttle.example/Mobile/DataMobi/View?id=101"));
		// The toast follows because show reports completion right after starting the chooser.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The popup is dismissed only when the looper runs past a delay, and 300 ms is enough
		// here.
		shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(popup.isShowing());
	}

	@Test
	public void cancelClosesTheSharePopup() {
		row(feed, 0).findViewById(R.id.ll_zf).performClick();
		PopupWindow popup = shadowOf(App.app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_cancel).performClick();
		shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(popup.isShowing());
		// Cancel starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
