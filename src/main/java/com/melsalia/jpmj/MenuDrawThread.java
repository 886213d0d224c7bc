/*
 * Render loop for a MenuView that checks every 100 ms and draws only when the view's bneedredraw
 * flag is set, forcing that flag once at least 1000 ms have passed since lastTick. Drawing locks
 * the surface canvas, calls onDraw under the holder's lock and posts the frame; an exception in a
 * frame drops that frame. setFlag(true) must precede start(), and setFlag(false) ends the loop
 * after the current pass.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

final class MenuDrawThread extends Thread {
   
	final MenuView view;
    private int sleepMillis;
    private volatile boolean running;
    private SurfaceHolder holder;
    private MenuView drawView;
    /**
     * Wall-clock milliseconds set only in the constructor; e.g. 1500 ms after construction the
     * 1000 ms test in run is true on each 100 ms pass.
     */
    private long lastTick;


    public MenuDrawThread(MenuView menuView, SurfaceHolder surfaceHolder, MenuView drawView) {
    	lastTick = 0;
    	sleepMillis = 100;
        running = false;
        view = menuView;
        holder = surfaceHolder;
        this.drawView = drawView;
        lastTick = Calendar.getInstance().getTime().getTime();
        
    }

    @Override
    @SuppressLint("WrongCall")
	public final void run() {
        Canvas canvas;
        while (running) {
        	if(Calendar.getInstance().getTime().getTime() -lastTick >= 1000 ){
        		drawView.bneedredraw = true;
        	}
        	
        	if (drawView.bneedredraw) {
        		// Cleared before drawing, so a request set while onDraw runs is kept and served on
        		// the next pass.
        		drawView.bneedredraw = false;

	            canvas = null;
	            try {
	                canvas = holder.lockCanvas(null);
	                synchronized (holder) {
	                    drawView.onDraw(canvas);
	                }
	            } catch (Exception ex) {
	                // a failed frame is skipped; the canvas is still released below
	            } finally {
	                if (canvas != null)
	                    holder.unlockCanvasAndPost(canvas);
	            }
        	}
            
        	try {
                Thread.sleep(sleepMillis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        
        }//while
    }	//run

    public final void setFlag(boolean flag) {
    	
        running = flag;
    }

}
