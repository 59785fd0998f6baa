/*
 * The launcher's feed screen. It gives App's shared feed to a MyAdapter and acts as that adapter's
 * CallBack. itemShouCan and itemDianLiang set the matching flag on the entity at the given
 * position and redraw, which is how CollectionActivity later finds it. The two header controls
 * open the favourites and the message centre.
 */
package com.bm.smallbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bm.smallbus.R;
import com.bm.smallbus.adapter.MyAdapter;
import com.bm.smallbus.app.App;

/** The feed. Collecting and lighting went to the app's server, which is not part of this code. */
public class MainActivity extends Activity implements MyAdapter.CallBack, View.OnClickListener {
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		adapter = new MyAdapter(this, this);
		adapter.setData(App.getInstance().getFeed());
		((ListView) findViewById(R.id.lv_main)).setAdapter(adapter);
		findViewById(R.id.rl_collect).setOnClickListener(this);
		findViewById(R.id.rl_center_msg).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// FavouritesTest checks that destroying a feed screen lowers the number of receivers for
		// the reset action by one.
		adapter.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void itemShouCan(int postion, String contentId) {
		// The flag lands on the same entity App's feed holds; FeedTest reads it back through
		// App.app.getFeed().
		adapter.getItem(postion).isShouCang = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void itemDianLiang(int postion, String contentId) {
		adapter.getItem(postion).isDianLiang = true;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_collect:
			startActivity(new Intent(this, CollectionActivity.class));
			break;
		case R.id.rl_center_msg:
			startActivity(new Intent(this, MsgCenterActivity.class));
			break;
		}
	}
}
