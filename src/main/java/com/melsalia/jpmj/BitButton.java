package com.melsalia.jpmj;

import android.graphics.Bitmap;

/**
 * One image button: its place, normal and pressed images, and whether it shows and takes taps.
 */
public class BitButton {
	int x, y;
	Bitmap bitButton;
	Bitmap bitButtonDown;
	boolean Visibled = true;
	boolean Enabled = true;

	public int GetWidth() {
		return bitButton.getWidth();
	}

	public int GetHeight() {
		return bitButton.getHeight();
	}

	boolean contains(int px, int py) {
		return px >= x && px < x + GetWidth() && py >= y && py < y + GetHeight();
	}
}
