// Stand-in for ShareSDK's Platform, which no registry serves: a sharing platform known by name.
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_SHARE = 1;
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
