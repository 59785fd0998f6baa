// Stand-in for ShareSDK's OnekeyShareTheme, which no registry serves.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
