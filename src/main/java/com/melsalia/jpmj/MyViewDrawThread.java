/*
 * Render loop for a MyView that redraws its surface while running is set, then sleeps;
 * setFlag(true) must precede start() or run returns immediately. With no catch, an exception from
 * lockCanvas or onDraw releases any locked canvas in the finally block and ends the thread.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class MyViewDrawThread extends Thread {


	final MyView view;
    private int sleepMillis;
    private volatile boolean running;
    private SurfaceHolder holder;
    private MyView drawView;

    public MyViewDrawThread(MyView myView, SurfaceHolder surfaceHolder, MyView drawView) {
        // 500 ms between frames allows at most two redraws per second.
        sleepMillis = 500;
        running = false;
        view = myView;
        holder = surfaceHolder;
        this.drawView = drawView;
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
