package com.melsalia.jpmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: start the game activity, find its screen, touch and draw it. */
final class Screens {
	static JpmjActivity start() {
		JpmjActivity activity = Robolectric.buildActivity(JpmjActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen's view: the content view, or the first child of its FrameLayout. */
	@SuppressWarnings("unchecked")
	static <T extends View> T screen(Activity activity) {
		idle();
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (view instanceof android.widget.FrameLayout)
			view = ((ViewGroup) view).getChildAt(0);
		return (T) view;
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a button. */
	static void tap(View view, BitButton button) {
		tap(view, button.x + button.GetWidth() / 2, button.y + button.GetHeight() / 2);
	}

	/** Clicks a button (DialogInterface.BUTTON_*) of the latest dialog. */
	static void dialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** The screen as its draw thread would draw it (each screen's onDraw is public). */
	static Bitmap draw(View view) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		view.getClass().getMethod("onDraw", Canvas.class).invoke(view, new Canvas(bitmap));
		return bitmap;
	}
}
