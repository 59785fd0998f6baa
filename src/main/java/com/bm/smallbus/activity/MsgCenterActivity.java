/*
 * Lists App's messages, read from the same data file as the feed, through a CenterMsgAdapter on
 * lv_msg_center; FavouritesTest covers how its rows expand and collapse.
 */
package com.bm.smallbus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.bm.smallbus.R;
import com.bm.smallbus.adapter.CenterMsgAdapter;
import com.bm.smallbus.app.App;

/** The message centre. */
public class MsgCenterActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_center);
		((ListView) findViewById(R.id.lv_msg_center)).setAdapter(new CenterMsgAdapter(this, App.getInstance().getMessages()));
	}
}
