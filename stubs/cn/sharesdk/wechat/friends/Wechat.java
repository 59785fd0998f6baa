// Stand-in for ShareSDK's Wechat platform, which no registry serves: its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
