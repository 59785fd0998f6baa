/*
 * Tests how the post detail screen renders an entry: the title with paragraph tags removed and the
 * text null turned into an empty string, and the three image slots filled in order. show builds
 * each entry from JSON, starts PostsDetailActivity with it as the content extra, as the feed does,
 * and returns the single row.
 */
package com.bm.smallbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bm.smallbus.activity.PostsDetailActivity;
import com.bm.smallbus.adapter.PostsDetailAdapter;
import com.bm.smallbus.entity.ContentEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** PostsDetailAdapter's rules, through the detail screen as the feed opens it. */
public class PostsDetailTest extends AppTestBase {
	private View show(String json) {
		Intent intent = new Intent(main, PostsDetailActivity.class).putExtra("content", entity(json));
		PostsDetailActivity detail = Robolectric.buildActivity(PostsDetailActivity.class, intent).setup().get();
		return row((ListView) detail.findViewById(R.id.lv_postsDetail_content), 0);
	}

	private String title(String title) {
		// An empty indexImgs array keeps the images out, so only the title varies.
		return text(show("{'title':'" + title + "','indexImgs':[]}"), R.id.tv_collect_content);
	}

	@Test
	public void paragraphTagsAndNullTitleAreStripped() {
		assertEquals("abc", title("<p>abc</p>"));
		assertEquals("abc", title("<p>abc"));
		assertEquals("abc", title("abc</p>"));
		// The text null shows as an empty title.
		assertEquals("", title("null"));
	}

	@Test
	public void imagesGoToTheirOwnSlotsUntilTheFirstNull() {
		// Three images fill the left, middle and right slots in that order.
		View row = show("{'title':'t','indexImgs':['/a','/b','/c']}");
		assertEquals("http://www.media-host.example/a", address(row, R.id.iv_postsDetail_imgLeft));
		assertEquals("http://www.media-host.example/b", address(row, R.id.iv_postsDetail_imgMiddle));
		assertEquals("http://www.media-host.example/c", address(row, R.id.iv_postsDetail_imgRight));
		ListView list = (ListView) row.getParent();
		PostsDetailAdapter adapter = (PostsDetailAdapter) list.getAdapter();
		// Rebinding with a one-image entry must clear the middle and right slots that the previous
		// entry loaded.
		adapter.setData(new ArrayList<ContentEntity>(Arrays.asList(entity("{'title':'t','indexImgs':['/d']}"))));
		adapter.notifyDataSetChanged();
		row = row(list, 0);
		assertEquals("http://www.media-host.example/d", address(row, R.id.iv_postsDetail_imgLeft));
		assertNull(address(row, R.id.iv_postsDetail_imgMiddle));
		assertNull(address(row, R.id.iv_postsDetail_imgRight));

		// A null text in the middle stops the fill: the third image is skipped although it is
		// present.
		row = show("{'title':'t','indexImgs':['/a','null','/c']}");
		assertEquals("http://www.media-host.example/a", address(row, R.id.iv_postsDetail_imgLeft));
		assertNull(address(row, R.id.iv_postsDetail_imgMiddle));
		assertNull(address(row, R.id.iv_postsDetail_imgRight));
	}
}
