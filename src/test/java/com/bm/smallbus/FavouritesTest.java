/*
 * Tests the favourites screen and the message centre as they are reached from the feed's header.
 * openFavourites signs in, taps the collect control on the chosen feed rows, opens the favourites
 * and keeps that activity for later checks. Each test therefore starts from entries flagged
 * through the feed's own click path. The delete test follows the broadcast back to the feed's
 * icons, and the message-centre test drives the expand and collapse arrows, including on a
 * recycled row.
 */
package com.bm.smallbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bm.smallbus.activity.CollectionActivity;
import com.bm.smallbus.activity.MainActivity;
import com.bm.smallbus.activity.MsgCenterActivity;
import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The favourites and the message centre, opened from the feed. */
public class FavouritesTest extends AppTestBase {
	private CollectionActivity favourites;

	/**
	 * Positions are feed positions. Each row is built fresh with getView instead of being read
	 * from the list, so entries past the drawn rows can be collected too. Signing in comes first
	 * because, without a user, the tap only shows a toast and sets nothing.
	 */
	private ListView openFavourites(int... collected) {
		signIn();
		for (int position : collected) {
			feed.getAdapter().getView(position, null, feed).findViewById(R.id.ll_sc).performClick();
		}
		main.findViewById(R.id.rl_collect).performClick();
		favourites = follow(main, CollectionActivity.class);
		return (ListView) favourites.findViewById(R.id.lv_collection_content);
	}

	@Test
	public void favouritesListTheCollectedEntries() {
		// Replaces entry 2 with one that has empty and null-text fields, so that the second
		// favourite shows how blank fields are hidden.
		App.app.getFeed().set(2, entity("{'ID':'103','cnt':'','title':'t','local':'l','time':'','intro':'null','indexImgs':[]}"));
		ListView list = openFavourites(1, 2);
		// Only positions 1 and 2 were collected, and the favourites keep feed order.
		assertEquals(2, list.getCount());
		View row = row(list, 0);
		assertEquals("<p>周末骑行</p>", text(row, R.id.tv_main_title));
		assertEquals("02.04.2026", text(row, R.id.tv_main_ptime));
		// Favourite rows show the delete control and hide the bottom button bar that feed rows
		// use.
		assertEquals(View.VISIBLE, shown(row, R.id.tv_list_delete));
		assertEquals(View.GONE, shown(row, R.id.ll_item_buttom));
		// The key ends with the slot size given to ImageLoader. This entry has only two images, so
		// the third slot is hidden.
		assertEquals("http://www.media-host.example/upload/102_2.jpg_192x129", loading(row, R.id.iv_item_pic2));
		assertEquals(View.GONE, shown(row, R.id.iv_item_pic3));
		View blank = row(list, 1);
		assertEquals(View.GONE, shown(blank, R.id.tv_list_lmName));
		assertEquals(View.GONE, shown(blank, R.id.tv_main_content));
		assertEquals("", text(blank, R.id.tv_main_ptime));

		// Tapping a favourite opens the post detail with the same id, tag and type extras as a tap
		// on the feed.
		row.performClick();
		Intent intent = shadowOf(favourites).peekNextStartedActivity();
		assertEquals("102", intent.getStringExtra("id"));
		assertEquals("生活", intent.getStringExtra("tag"));
		assertEquals("1", intent.getStringExtra("type"));
		follow(favourites, PostsDetailActivity.class);
	}

	@Test
	public void deletingAFavouriteResetsTheFeedsIcon() {
		// Collecting 0 and 3 gives two favourites. Deleting the first must clear feed entry 0's
		// flag and, through the broadcast, switch the feed's icon back.
		ListView list = openFavourites(0, 3);
		assertEquals(R.drawable.sc_t, drawableOf(row(feed, 0), R.id.iv_sc));
		row(list, 0).findViewById(R.id.tv_list_delete).performClick();
		// Deletion happens in CollectionActivity's handler, so the queued message is handled only
		// when the main looper idles.
		idle();
		assertEquals(1, list.getCount());
		// Feed entry 3 moves up to row 0. It has no images, so all three slots are hidden.
		View moved = row(list, 0);
		assertEquals("暂停服务通知", text(moved, R.id.tv_main_title));
		assertEquals(View.GONE, shown(moved, R.id.iv_item_pic1));
		assertEquals(View.GONE, shown(moved, R.id.iv_item_pic2));
		assertEquals(View.GONE, shown(moved, R.id.iv_item_pic3));
		assertFalse(App.app.getFeed().get(0).isShouCang);
		assertEquals(R.drawable.sc, drawableOf(row(feed, 0), R.id.iv_sc));
		// Once reset, the same entry can be collected again.
		row(feed, 0).findViewById(R.id.ll_sc).performClick();
		assertTrue(App.app.getFeed().get(0).isShouCang);

		// A second feed that has not drawn row 3 gets the broadcast too; closing it unregisters it.
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		// Deleting the last favourite empties the list. The count of 0 confirms the handler
		// removed by index.
		row(list, 0).findViewById(R.id.tv_list_delete).performClick();
		idle();
		assertEquals(0, list.getCount());
		Intent reset = new Intent("com.bm.smallbus.Action.MyAdapterBR");
		// Counting before the second feed is destroyed makes the difference its own registration
		// alone.
		int receivers = shadowOf(App.app).getReceiversForIntent(reset).size();
		again.destroy();
		assertEquals(receivers - 1, shadowOf(App.app).getReceiversForIntent(reset).size());
	}

	@Test
	public void messageCentreExpandsAndCollapsesARow() {
		main.findViewById(R.id.rl_center_msg).performClick();
		ListView list = (ListView) follow(main, MsgCenterActivity.class).findViewById(R.id.lv_msg_center);
		// The data file's messages give three rows.
		assertEquals(3, list.getCount());
		View row = row(list, 0);
		assertEquals("您的收藏有更新", text(row, R.id.tv_msgcenter_title));
		assertEquals("2026-03-16", text(row, R.id.tv_msgcenter_time));
		assertEquals("市中心站", text(row, R.id.tv_msg_center_address));
		assertEquals(View.GONE, shown(row, R.id.ll_msg_center_detail));

		// The down arrow shows the detail and swaps itself for the up arrow; the up arrow reverses
		// both.
		row.findViewById(R.id.iv_msg_center_down).performClick();
		assertEquals(View.VISIBLE, shown(row, R.id.ll_msg_center_detail));
		assertEquals(View.VISIBLE, shown(row, R.id.iv_msg_center_up));
		assertEquals(View.GONE, shown(row, R.id.iv_msg_center_down));
		row.findViewById(R.id.iv_msg_center_up).performClick();
		assertEquals(View.GONE, shown(row, R.id.ll_msg_center_detail));
		assertEquals(View.GONE, shown(row, R.id.iv_msg_center_up));
		assertEquals(View.VISIBLE, shown(row, R.id.iv_msg_center_down));

		// The expanded row is then passed to getView for position 1 as its convertView. It must be
		// reused, take the new message's text and return to the collapsed state, so an expansion
		// never carries over to a recycled row.
		row.findViewById(R.id.iv_msg_center_down).performClick();
		assertEquals("您的收藏有更新", text(row, R.id.tv_msg_center_detail));
		assertEquals(row, list.getAdapter().getView(1, row, list));
		assertEquals("活动报名成功", text(row, R.id.tv_msg_center_detail));
		assertEquals(View.GONE, shown(row, R.id.ll_msg_center_detail));
		assertEquals(View.GONE, shown(row, R.id.iv_msg_center_up));
		assertEquals(View.VISIBLE, shown(row, R.id.iv_msg_center_down));
	}
}
