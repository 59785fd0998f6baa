/*
 * Runnable as a test: it starts the feed screen and prints, for each position, the visible texts
 * of that row in layout order. start inflates every row with getView, so rows past the drawn ones
 * are printed too, and texts walks the view tree depth first.
 */
package com.bm.smallbus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.smallbus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at its launcher screen and prints what the feed lists: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ListView feed = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.lv_main);
		for (int i = 0; i < feed.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(feed.getAdapter().getView(i, null, feed), row);
			System.out.println("row " + i + ":" + row);
		}
	}

	private static void texts(View view, StringBuilder row) {
		// Hidden text views are skipped, but a hidden ViewGroup is still walked, so visible texts
		// inside it are printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			row.append(" | ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
