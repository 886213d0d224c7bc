package com.melsalia.jpmj;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melsalia.utils.Utils;

import java.util.ArrayList;

/**
 * The buttons of a screen, addressed by the order they were made in. A press shows the pressed
 * image until the finger leaves the button or is lifted.
 */
public class BitButtonArray {
	private final ArrayList<BitButton> buttons = new ArrayList<BitButton>();
	private int pressed = -1;
	private final Paint disabledPaint = new Paint();

	public BitButtonArray() {
		disabledPaint.setAlpha(110);
	}

	private boolean isScreenSize(int w, int h) {
		return MelsaliaApplication.getInstance().screenWidth == w && MelsaliaApplication.getInstance().screenHeight == h;
	}

	/** A button whose image is made for a 1280x720 screen. */
	public BitButton NewButton1280(Resources res, int id, String text) {
		BitButton button = new BitButton();
		button.bitButton = isScreenSize(1280, 720) ? Utils.decodeResource(res, id) : Utils.decode1280(res, id);
		buttons.add(button);
		return button;
	}

	/** A button whose image is made for an 800x480 screen. */
	public BitButton NewButton800(Resources res, int id, String text) {
		BitButton button = new BitButton();
		button.bitButton = isScreenSize(800, 480) ? Utils.decodeResource(res, id) : Utils.decode800(res, id);
		buttons.add(button);
		return button;
	}

	public BitButton GetButton(int index) {
		return buttons.get(index);
	}

	public void SetButtonPos(int index, int x, int y) {
		buttons.get(index).x = x;
		buttons.get(index).y = y;
	}

	public void Draw(Canvas canvas) {
		for (int i = 0; i < buttons.size(); i++) {
			BitButton button = buttons.get(i);
			if (!button.Visibled || button.bitButton == null || button.bitButton.isRecycled())
				continue;
			if (i == pressed && button.bitButtonDown != null && !button.bitButtonDown.isRecycled())
				canvas.drawBitmap(button.bitButtonDown, button.x, button.y, null);
			else
				canvas.drawBitmap(button.bitButton, button.x, button.y, button.Enabled ? null : disabledPaint);
		}
	}

	/** The visible, enabled button under the point, now shown pressed; -1 for none. */
	public int OnClick(int x, int y) {
		pressed = -1;
		for (int i = buttons.size() - 1; i >= 0; i--) {
			BitButton button = buttons.get(i);
			if (button.Visibled && button.Enabled && button.contains(x, y)) {
				pressed = i;
				break;
			}
		}
		return pressed;
	}

	public void OnMove(int x, int y) {
		if (pressed >= 0 && !buttons.get(pressed).contains(x, y))
			pressed = -1;
	}

	/** The pressed button when the finger is lifted on it; -1 otherwise. */
	public int OnMouseUp(int x, int y) {
		int index = pressed;
		pressed = -1;
		if (index >= 0 && buttons.get(index).Visibled && buttons.get(index).contains(x, y))
			return index;
		return -1;
	}

	public void destroy() {
		for (BitButton button : buttons) {
			Utils.recycle(button.bitButton);
			Utils.recycle(button.bitButtonDown);
		}
	}
}
