/*
 * Background render loop for a HelpView: while running is true it locks the surface canvas, calls
 * onDraw under the holder's lock, posts the frame and sleeps. setFlag(true) has to be called
 * before start(), since run returns as soon as running is false; setFlag(false) from another
 * thread stops it after the current pass.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class HelpViewDrawThread extends Thread {

    final HelpView view;
    private int sleepMillis;
    /**
     * volatile so a setFlag call from another thread is seen by the loop without extra locking.
     */
    private volatile boolean running;
    private SurfaceHolder holder;
    private HelpView drawView;

    public HelpViewDrawThread(HelpView view, SurfaceHolder surfaceHolder, HelpView helpView) {
        // Sleeping 60 ms after each frame caps redraws at about 16 per second, fewer once drawing
        // time is added.
        sleepMillis = 60;
        running = false;
        this.view = view;
        holder = surfaceHolder;
        drawView = helpView;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void run() {
        Canvas canvas;
        while (running) {
            canvas = null;
            try {
                canvas = holder.lockCanvas(null);
                synchronized (holder) {
                    drawView.onDraw(canvas);
                }
            } catch (Exception ex) {
                // a failed frame is skipped; the canvas is still released below
            } finally {
                // lockCanvas gives null when the surface is not available; such a null is passed
                // to onDraw but never posted.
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
