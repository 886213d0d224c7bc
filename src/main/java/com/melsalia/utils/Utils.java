package com.melsalia.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melsalia.jpmj.MelsaliaApplication;

/**
 * Screen scaling shared by the views. Art is made for an 800x480 or a 1280x720 screen and scaled
 * to the stored screen size (MelsaliaApplication.screenWidth/screenHeight).
 */
public class Utils {

	static int width() {
		return MelsaliaApplication.getInstance().screenWidth;
	}

	static int height() {
		return MelsaliaApplication.getInstance().screenHeight;
	}

	/** x from the 800-wide design */
	public static int changePix_X(int n) {
		return (int) (width() / 800f * n);
	}

	/** y from the 480-high design */
	public static int changePix_Y(int n) {
		return (int) (height() / 480f * n);
	}

	/** One scale for both axes: the width ratio on screens taller than 16:9, else the height ratio. */
	static float scale1280() {
		if ((float) height() / width() > 9f / 16f)
			return width() / 1280f;
		return height() / 720f;
	}

	/** The same fit for the 800x480 design (5:3). */
	static float scale800() {
		if ((float) height() / width() > 3f / 5f)
			return width() / 800f;
		return height() / 480f;
	}

	public static int changePix_X_1280(int n) {
		return (int) (n * scale1280());
	}

	/**
	 * The resource at its own pixel size, mutable: GameView.drawByScale recycles the copy that
	 * Bitmap.createBitmap makes, and for an immutable source at scale 1 that copy is the source.
	 */
	public static Bitmap decodeResource(Resources res, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inMutable = true;
		return BitmapFactory.decodeResource(res, id, options);
	}

	static Bitmap scale(Bitmap src, float sx, float sy) {
		int w = Math.max(1, Math.round(src.getWidth() * sx));
		int h = Math.max(1, Math.round(src.getHeight() * sy));
		if (w == src.getWidth() && h == src.getHeight())
			return src;
		Bitmap dst = Bitmap.createScaledBitmap(src, w, h, true);
		if (dst != src)
			src.recycle();
		return dst;
	}

	/** 1280x720 art, kept in proportion. */
	public static Bitmap decode1280(Resources res, int id) {
		return scale(decodeResource(res, id), scale1280(), scale1280());
	}

	/** 800x480 art, kept in proportion. */
	public static Bitmap decode800(Resources res, int id) {
		return scale(decodeResource(res, id), scale800(), scale800());
	}

	/** 1280x720 art stretched to the screen on each axis. */
	public static Bitmap From1280Strech(Resources res, int id) {
		return scale(decodeResource(res, id), width() / 1280f, height() / 720f);
	}

	/** 800x480 art stretched to the screen on each axis. */
	public static Bitmap From800Strech(Resources res, int id) {
		return scale(decodeResource(res, id), width() / 800f, height() / 480f);
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	public static void recycle(Bitmap[] bitmaps) {
		if (bitmaps == null)
			return;
		for (Bitmap bitmap : bitmaps)
			recycle(bitmap);
	}
}
