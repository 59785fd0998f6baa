// Stand-in for ShareSDK's WechatMoments platform, which no registry serves: its name only.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
