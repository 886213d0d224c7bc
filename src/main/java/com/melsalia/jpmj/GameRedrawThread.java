/*
 * Background loop that repaints a GameView's surface. Every frameDelay ms it checks the engine's
 * bneedgameredraw flag and forces the flag after 2000 ms without a draw. When the flag is set it
 * locks the holder's canvas, calls the view's onDraw under the holder lock and posts the result.
 * setFlag(true) must come before start, and setFlag(false) ends the loop after its current pass.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

 final class	GameRedrawThread extends Thread   
{
	private SurfaceHolder 		holder; 	//sfh对象
	private GameView 			view;		//panel对象
	private long 				lastDrawTime=0;		//上次绘图时间
	private int					frameDelay=100;		//帧延迟时间	
	/**
	 * Volatile so that a setFlag call from another thread is seen at the loop's next check.
	 */
	private volatile boolean	running = false;    //线程运行标志位


	public GameRedrawThread(SurfaceHolder holder, GameView view)
	{
		this.holder 	= 	holder;
		this.view		= 	view;
		lastDrawTime= Calendar.getInstance().getTime().getTime();//获得当前系统时间
	}

	@SuppressLint("WrongCall") 
	@Override
	public final void run() 
	{
		while(running)
		{
			long nowTime = Calendar.getInstance().getTime().getTime();
			// Forces a repaint at least every 2000 ms even when nothing asked for one. For
			// example, a last draw at 10000 and a current time of 12050 gives 2050, so the screen
			// is redrawn.
			if(nowTime-lastDrawTime>=2000)
			{
				view.engine.bneedgameredraw = true;
			}
			if(view.engine.bneedgameredraw==true)
			{//刷新
				lastDrawTime = nowTime;
				view.engine.bneedgameredraw = false;
				Canvas canvas = null;
				try
				{
					canvas = holder.lockCanvas(null);
					synchronized (holder)
					{
						view.onDraw(canvas);
					}
				}
				catch (Exception e1)
				{
					
				}
				finally
				{
					if (canvas != null)
					{
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
		
				Thread.sleep(frameDelay);
			}catch (Exception e) {
			  e.printStackTrace();
			}
		}
	}
	public final void setFlag(boolean flag)
	{
		this.running = flag;
	}
}
