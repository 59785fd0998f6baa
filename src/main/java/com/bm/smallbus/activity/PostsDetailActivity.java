/*
 * Shows one post as a one-row list. The entry passed as the extra "content" is wrapped in a list
 * of one and given, together with the ListView itself, to PostsDetailAdapter.
 */
package com.bm.smallbus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.bm.smallbus.R;
import com.bm.smallbus.adapter.PostsDetailAdapter;
import com.bm.smallbus.entity.ContentEntity;

import java.util.ArrayList;

/** Shows the post given as the extra "content". */
public class PostsDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_posts_detail);
		ArrayList<ContentEntity> list = new ArrayList<ContentEntity>();
		list.add((ContentEntity) getIntent().getSerializableExtra("content"));
		ListView listView = (ListView) findViewById(R.id.lv_postsDetail_content);
		listView.setAdapter(new PostsDetailAdapter(this, list, listView));
	}
}
