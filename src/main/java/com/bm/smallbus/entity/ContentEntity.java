/*
 * Holds one record that Gson reads from the data file, used for feed entries, their comments and
 * messages alike; comments nests further records of this type. Every field except the two public
 * booleans is filled only by deserialization and read through getters, and counts are kept as
 * strings. isShouCang and isDianLiang are set by the screens, and because they are not transient
 * they are serialized with the entity when it is put in an Intent extra.
 */
package com.bm.smallbus.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the feed, a comment or a message. The fields are named as the keys of the app's
 * data file.
 */
public class ContentEntity implements Serializable {
	/**
	 * Java serialization checks this id when an extra is read back as a ContentEntity.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String title;
	private String cnt;
	private String local;
	private String time;
	private String intro;
	private String tag;
	private String type;
	private String name;
	private String photo;
	private String[] indexImgs;
	private String dianLiang;
	private String shouCang;
	private String commentCount;
	private ArrayList<ContentEntity> comments;
	public boolean isShouCang;
	public boolean isDianLiang;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return title;
	}

	public String getCnt() {
		return cnt;
	}

	public String getLocal() {
		return local;
	}

	public String getTime() {
		return time;
	}

	public String getIntro() {
		return intro;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String[] getIndexImgs() {
		return indexImgs;
	}

	public String getDianLiang() {
		return dianLiang;
	}

	public String getShouCang() {
		return shouCang;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public ArrayList<ContentEntity> getComments() {
		return comments;
	}
}
