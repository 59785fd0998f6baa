// Stand-in for ShareSDK's OnekeyShare, which no registry serves. show() hands the share that it
// was given on to Android's own share (an ACTION_SEND chooser titled with the platform's name),
// then reports completion to the callback, where one is set. The setters whose values Android's
// share has no place for keep nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private String platform;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private PlatformActionListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setFilePath(String filePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		StringBuilder body = new StringBuilder();
		for (String line : new String[] { text, titleUrl, url == null || url.equals(titleUrl) ? null : url, imageUrl }) {
			if (line != null) {
				body.append(body.length() > 0 ? "\n" : "").append(line);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		context.startActivity(Intent.createChooser(send, platform).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		if (callback != null) {
			callback.onComplete(new Platform(platform), Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
