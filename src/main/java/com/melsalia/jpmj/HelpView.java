/*
 * Shows a scrollable help page on a SurfaceView: a centred background, a title and content image
 * chosen by language, and one button in the top-right corner. All bitmaps load in the constructor.
 * surfaceCreated starts a draw thread and a 100 ms timer, and surfaceDestroyed stops both.
 * Vertical drags change scrollY, which onDraw uses to pick the band of the content image to copy.
 * Pressing the button posts message 1 to the engine's handler.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

import java.util.Locale;
import java.util.Timer;

@SuppressLint("DrawAllocation")
public class HelpView extends SurfaceView implements SurfaceHolder.Callback{
	public int nLeft = 0;
	public int nTop  = 0;
	int frameIndex   = 0;
	Bitmap 	 backgroundBitmap , titleBitmap;
	
	private HelpViewDrawThread drawThread;
	
	int frameCounter = 0;
	int subFrameCounter = 0;	
	int drawFrame = 0;
	int drawSubFrame = 0;
	
	Timer refreshTimer;
	GameEngine engine;	
	BitButtonArray buttons;	
	int titleTop = 55;
	Context context;
	/**
	 * 1 for Chinese, 2 for English and 0 otherwise, as returned by isZh; initBitmap uses it to
	 * pick the title and content images.
	 */
	int language = 1;
	
	Bitmap contentBitmap;
	int scrollLimit = 0;
	/**
	 * Scroll offset that onDraw and the clamp in onTouchEvent treat as 480-high design units; it
	 * stays between 0 and the content height less 420.
	 */
	int scrollY = 0;
	int lastTouchY = 0;
	
	public int ndensity;
	public  HelpView(Context context, GameEngine gameEngine){
		super(context);
				
		engine = gameEngine;
		getHolder().addCallback(this);
		this.context = context;
		
		language = isZh(context);
		
		initBitmap();	
			
	}
	// 1: Chinese, 2: English, 0: other
	public static int isZh(Context context) { 
		 Locale locale = context.getResources().getConfiguration().locale; 
		 String language = locale.getLanguage(); 
		 if (language.endsWith("zh")) 
		    return 1; 
		 else if (language.endsWith("en"))
			    return 2; 
		 else
		    return 0; 
		} 
	public Bitmap From1280(Resources res, int id){
		// Decodes the resource unchanged when the screen is exactly 1280x720, and otherwise hands
		// it to Utils.decode1280; From800 does the same for 800x480.
		if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720)
			return Utils.decodeResource(res, id);	
		return Utils.decode1280(res, id);		
	}
	public Bitmap From800(Resources res, int id){
		if (MelsaliaApplication.getInstance().screenWidth == 800 && MelsaliaApplication.getInstance().screenHeight == 480)
			return Utils.decodeResource(res, id);	
		return Utils.decode800(res, id);		
	}
	public void JoyDraw(Canvas canvas, Bitmap bitmap,float x,float y,Paint paint){
		// Draws nothing when the canvas or bitmap is null or the bitmap was already recycled by
		// destroyBitmap.
		if (canvas == null)
			return;
		if (bitmap == null)
			return;	
		if (bitmap.isRecycled())
			return;		
		canvas.drawBitmap(bitmap, x, y,null);
		
	}
	
	public void OnTimer(){
		frameCounter ++;
		if (frameCounter > 3)
			frameCounter = 0;
		/////////////////
		subFrameCounter ++;
		if (subFrameCounter > 1)
			subFrameCounter = 0;			
		//////////////////////
		drawFrame = frameCounter;
		drawSubFrame = subFrameCounter;
	}	
	public int changePix_X(int nPixel){	
		// Scales an X in the 800-wide design to screen pixels, multiplying before dividing so
		// integer division loses less: on a 1280-wide screen 100 becomes 1280*100/800 = 160.
		return MelsaliaApplication.getInstance().screenWidth * nPixel/800;	
		
	}
	
	public int changePix_X(int nPixel,int iScreenWidth){				
		return  iScreenWidth * nPixel/800;
	}
	
	public int changePix_Y(int nPixel){
		return MelsaliaApplication.getInstance().screenHeight * nPixel/480;
		
	}
	
	public int changePix_Y(int nPixel,int iScreenHeight){				
		return  iScreenHeight * nPixel/480;
	}
	
	
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(backgroundBitmap);
		Utils.recycle(contentBitmap);
		Utils.recycle(titleBitmap);
	}
	
	public int get800y(int y)
	{
		// Inverse of changePix_Y, turning screen pixels into 480-high design units: a 1500 px tall
		// image on a 720-high screen gives 480/720*1500 = 1000.
		int nRet = (int)(480f / MelsaliaApplication.getInstance().screenHeight * y);
		return nRet;
	}
		
	public void initBitmap(){
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.button_confirm, "");
		backgroundBitmap = Utils.From800Strech(getResources(),R.drawable.background);
		if (language == 1){
			titleBitmap = From800(getResources(), R.drawable.title_help);
			contentBitmap = From800(getResources(), R.drawable.help_c);
		} else		
		if (language == 2){
			titleBitmap = From800(getResources(), R.drawable.help_title_e);
			contentBitmap = From800(getResources(), R.drawable.rule_e);
		}else{
			titleBitmap = From800(getResources(), R.drawable.help_title);
			contentBitmap = From800(getResources(), R.drawable.rule);			
		}
		nLeft = (engine.gameWidth - backgroundBitmap.getWidth())/2;
		nTop  = (engine.gameHeight - backgroundBitmap.getHeight())/2;
		
		buttons.SetButtonPos(0, MelsaliaApplication.getInstance().screenWidth - buttons.GetButton(0).bitButton.getWidth() - 0 ,0);
				
		
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		destroyBitmap();
		super.onDetachedFromWindow();
	}
	
	public void onDraw(Canvas canvas){
		
		if (canvas==null)
			return;
		canvas.drawColor(Color.BLACK);
		
		JoyDraw(canvas, backgroundBitmap, nLeft,nTop, null);
		JoyDraw(canvas, titleBitmap, (MelsaliaApplication.getInstance().screenWidth - titleBitmap.getWidth())/2, Utils.changePix_X(18), null);
		
		Rect nSrcRect = new Rect();
		Rect nDesRect = new Rect();
		
		nSrcRect.left   = 0;
		// Source and destination bands have the same width and the same 410-unit height, so the
		// content is copied at 1:1; on 1280x720 with scrollY 100, source rows 150 to 765 land on
		// screen rows 120 to 735.
		nSrcRect.right  = changePix_X(contentBitmap.getWidth());
		nSrcRect.top    = changePix_Y(scrollY);
		nSrcRect.bottom = nSrcRect.top + changePix_Y(410);
		
		nDesRect.left   = changePix_X(0);
		nDesRect.right  = changePix_X(0) + changePix_X(contentBitmap.getWidth());
		nDesRect.top    = changePix_Y(80);
		nDesRect.bottom = nDesRect.top +changePix_Y(410);
		
		if (contentBitmap != null && !contentBitmap.isRecycled())
			canvas.drawBitmap(contentBitmap, nSrcRect, nDesRect, null);
			
		
		
		buttons.Draw(canvas);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN){
			// An OnClick result of 0 means the single button was hit, which sends message 1 to the
			// engine's handler.
			if( buttons.OnClick((int)event.getX(),(int)event.getY()) == 0){
				engine.handler.sendEmptyMessage(1);
			}
			lastTouchY = (int)event.getY();
				// Returning true for the down event is what makes Android deliver the following
				// move events to this view.
				return true;
		}		
		else
			if (event.getAction()==MotionEvent.ACTION_MOVE){
				scrollY += lastTouchY - (int)event.getY();				
				lastTouchY = (int)event.getY();
				// The lower bound is applied first, then the upper bound get800y(content height) -
				// 420, so a 1000-unit tall image stops scrolling at 580.
				if (scrollY < 0)
					scrollY = 0;
				if (scrollY > get800y(contentBitmap.getHeight()) - 435 + 15)
					scrollY = get800y(contentBitmap.getHeight()) - 435 + 15;
			}
				
		return super.onTouchEvent(event);
	}
	
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new HelpViewDrawThread(this,getHolder(), this);
		//设置线程为可运行状态
		drawThread.setFlag(true);
		//启动线程
		drawThread.start();
		refreshTimer = new Timer(); 
		refreshTimer.schedule(new HelpViewTimerTask(this), 0, 100);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the timer and clears the thread's flag, then joins, retrying after any interrupt,
		// so this returns only once the draw thread has ended.
		refreshTimer.cancel();
		drawThread.setFlag(false);
        boolean retry = true;  
        while (retry) {  
			try {  
				drawThread.join();  
				retry = false;  
			} catch (InterruptedException e) { 
				
			}  
        }  
		
	}
}
