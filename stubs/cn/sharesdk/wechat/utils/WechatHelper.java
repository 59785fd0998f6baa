// Stand-in for ShareSDK's WechatHelper, which no registry serves: the type PopupBottom declares.
package cn.sharesdk.wechat.utils;

public class WechatHelper {
	public static class ShareParams {
	}
}
