// Stand-in for ShareSDK's Email platform, which no registry serves: its name only.
package cn.sharesdk.system.email;

public class Email {
	public static final String NAME = "Email";
}
