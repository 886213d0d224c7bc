/*
 * Render loop for an InputView that redraws its surface while running is set, then sleeps;
 * setFlag(true) must come before start() or run returns at once. There is no catch, so an
 * exception from lockCanvas or onDraw releases any locked canvas in the finally block and then
 * ends the thread.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class InputViewDrawThread extends Thread {

    final InputView view;
    private int sleepMillis;
    private volatile boolean running;
    private SurfaceHolder holder;
    private InputView drawView;

    public InputViewDrawThread(InputView view, SurfaceHolder surfaceHolder, InputView inputView) {
        // 500 ms between frames gives at most two redraws per second.
        sleepMillis = 500;
        running = false;
        this.view = view;
        holder = surfaceHolder;
        drawView = inputView;
    }

    @Override
    @SuppressLint("WrongCall")
	public final void run() {
        while (running) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas(null);
                synchronized (holder) {
                    drawView.onDraw(canvas);
                }
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            try {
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
