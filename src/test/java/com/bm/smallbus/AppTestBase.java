package com.bm.smallbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.smallbus.activity.MainActivity;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at its feed, as the launcher does; helpers to read what its screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected MainActivity main;
	protected ListView feed;

	@Before
	public void startApp() {
		main = Robolectric.setupActivity(MainActivity.class);
		feed = (ListView) main.findViewById(R.id.lv_main);
	}

	protected static void signIn() {
		App.app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("ID", "u1").commit();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row that the list shows at position. */
	protected static View row(ListView list, int position) {
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static int shown(View parent, int id) {
		return parent.findViewById(id).getVisibility();
	}

	/** The address an image view was asked to load, or null. */
	protected static String loading(View parent, int id) {
		return ImageLoader.getInstance().getLoadingUriForView((ImageView) parent.findViewById(id));
	}

	/** The address an image view was asked to load, without the size ImageLoader keys it by. */
	protected static String address(View parent, int id) {
		String key = loading(parent, id);
		return key == null ? null : key.substring(0, key.lastIndexOf('_'));
	}

	protected static int drawableOf(View parent, int id) {
		Drawable drawable = ((ImageView) parent.findViewById(id)).getDrawable();
		return shadowOf(drawable).getCreatedFromResId();
	}

	protected static ContentEntity entity(String json) {
		return new Gson().fromJson(json, ContentEntity.class);
	}

	/** Starts the activity that the given one last asked for. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
