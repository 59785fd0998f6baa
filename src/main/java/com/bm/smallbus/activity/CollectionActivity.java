/*
 * Shows the feed entries whose isShouCang flag is set and lets the user remove them. onCreate
 * filters App's shared feed into list and hands it with the handler to a CollectionAdapter. The
 * adapter posts message 1 with a row index. The handler removes that row, clears the flag on the
 * shared entity and broadcasts its ID on the action MyAdapter listens for.
 */
package com.bm.smallbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.bm.smallbus.R;
import com.bm.smallbus.adapter.CollectionAdapter;
import com.bm.smallbus.app.App;
import com.bm.smallbus.entity.ContentEntity;

import java.util.ArrayList;

/** The favourites: the entries marked collected. */
public class CollectionActivity extends Activity {
	private ArrayList<ContentEntity> list = new ArrayList<ContentEntity>();
	private CollectionAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// remove(int) returns the entity, so the flag is cleared on the object App's feed
				// holds, not only dropped from this list.
				ContentEntity entity = list.remove(msg.arg1);
				entity.isShouCang = false;
				adapter.notifyDataSetChanged();
				Intent intent = new Intent("com.bm.smallbus.Action.MyAdapterBR");
				intent.putExtra("pos", entity.getID());
				sendBroadcast(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_collection);
		for (ContentEntity entity : App.getInstance().getFeed()) {
			if (entity.isShouCang) {
				list.add(entity);
			}
		}
		adapter = new CollectionAdapter(this, list, handler);
		((ListView) findViewById(R.id.lv_collection_content)).setAdapter(adapter);
	}
}
