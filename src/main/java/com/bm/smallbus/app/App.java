package com.bm.smallbus.app;

import android.app.Application;

import com.bm.smallbus.R;
import com.bm.smallbus.entity.ContentEntity;
import com.bm.smallbus.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The application. It reads the entries of assets/data.json once at start, so every screen works
 * on the same objects.
 *
 * Sign-in stand-in: signing in is not part of this code. getLoginUser returns the user whose ID
 * sign-in saved under "ID" in the shared preferences "user", or null when none is saved.
 */
public class App extends Application {
	public static App app;
	public int widthPixels;
	private DisplayImageOptions options;
	private ArrayList<ContentEntity> feed;
	private ArrayList<ContentEntity> messages;

	public static App getInstance() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		widthPixels = getResources().getDisplayMetrics().widthPixels;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_on_img)
				.showImageOnFail(R.drawable.loading_fail_img).showImageForEmptyUri(R.drawable.loading_empty_img)
				.cacheInMemory(true).build();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		try {
			Gson gson = new Gson();
			InputStreamReader reader = new InputStreamReader(getAssets().open("data.json"), "UTF-8");
			JsonObject data = gson.fromJson(reader, JsonObject.class);
			reader.close();
			Type type = new TypeToken<ArrayList<ContentEntity>>() {
			}.getType();
			feed = gson.fromJson(data.get("feed"), type);
			messages = gson.fromJson(data.get("messages"), type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public ArrayList<ContentEntity> getFeed() {
		return feed;
	}

	public ArrayList<ContentEntity> getMessages() {
		return messages;
	}

	public static User getLoginUser() {
		String id = app.getSharedPreferences("user", MODE_PRIVATE).getString("ID", null);
		return id == null ? null : new User(id);
	}
}
