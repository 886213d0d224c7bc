/*
 * Runs a loop until setFlag(false): lock the surface, have the rules view draw itself, post the
 * frame, then sleep.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Redraws the rules view every 100 ms while running is true.
 */
final class RullViewRedrawThread extends Thread {

    private int sleepMillis;
    private volatile boolean running;
    private SurfaceHolder holder;
    private RullView drawView;

    /**
     * running starts false, so setFlag(true) must come before start(), or run ends at once.
     */
    public RullViewRedrawThread(RullView v, SurfaceHolder surfaceHolder, RullView rullView) {
        sleepMillis = 100;
        running = false;
        holder = surfaceHolder;
        drawView = rullView;
    }

    @Override
    @SuppressLint("WrongCall")
	public final void run() {
        while (running) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas(null);
                // Drawing holds the holder's lock, so other code synchronized on the same holder
                // cannot run mid-frame.
                synchronized (holder) {
                    drawView.onDraw(canvas);
                }
            } catch (Exception ex) {
                // a failed frame is skipped; the canvas is still released below
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            try {
            	// The 100 ms pause caps the rate near ten frames a second.
            	Thread.sleep(sleepMillis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void setFlag(boolean flag) {
        running = flag;
    }

}
