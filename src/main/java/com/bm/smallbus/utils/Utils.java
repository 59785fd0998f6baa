package com.bm.smallbus.utils;

import android.view.View;
import android.view.ViewGroup;

public class Utils {
	/**
	 * Sizes a view drawn as width x height on a screen designWidth wide to the same share of a
	 * screen screenWidth wide, e.g. (720, view, 510, 307, 206) gives 433 x 290.
	 */
	public static void setViewLayoutParams(int screenWidth, View view, int designWidth, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = screenWidth * width / designWidth;
		params.height = screenWidth * height / designWidth;
		view.setLayoutParams(params);
	}
}
