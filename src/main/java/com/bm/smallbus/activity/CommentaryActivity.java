/*
 * Shows the comments of one entry: the caller puts the entry in the serializable extra "content",
 * and its comments go to a CommentaryAdapter on comm_lv.
 */
package com.bm.smallbus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.bm.smallbus.R;
import com.bm.smallbus.adapter.CommentaryAdapter;
import com.bm.smallbus.entity.ContentEntity;

/** Lists the comments of the entry given as the extra "content". */
public class CommentaryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commentary);
		// Callers must supply this extra; content is used at once with no fallback.
		ContentEntity content = (ContentEntity) getIntent().getSerializableExtra("content");
		((ListView) findViewById(R.id.comm_lv)).setAdapter(new CommentaryAdapter(this, content.getComments()));
	}
}
