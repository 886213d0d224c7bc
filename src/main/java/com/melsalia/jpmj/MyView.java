/*
 * Surface view for choosing the player's face picture and name. It loads a board, a language title
 * image, the current face and five buttons scaled to the screen, then draws them onto its own
 * surface. Touches go to the button array: the arrows cycle engine.playerSeats[0] through 0 to 7
 * and swap the face bitmap, and the name button opens a text dialog. OK writes the face and name
 * to private files, then sends handler message 3 or 1 depending on bFromMyInfo. A MyViewDrawThread
 * tied to the surface lifecycle handles repaints, and the bitmaps are recycled when the view
 * detaches.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class MyView extends SurfaceView implements SurfaceHolder.Callback
{
	Bitmap boardBitmap;	
	Bitmap titleBitmap;
	BitButtonArray buttons;	//按钮

	GameEngine engine;
	
	private MyViewDrawThread 	drawThread;		//游戏的刷新线程
	
	/**
	 * Top-left corner that centers boardBitmap in the engine's game area; the face and most
	 * buttons are placed relative to it.
	 */
	public int 			nLeft = 0;	//该依托对话框的位置
	public int 			nTop = 0;	//该依托对话框的位置
	Bitmap modelBitmap;

	int faceIndex = 0;
	/**
	 * Set from isZh, which can also return 0 for any other language; that case selects the
	 * fallback font image.
	 */
	int language = 1;	// 1中文  2 英文
	
	public MyView(Context context, GameEngine gameEngine)
	{
		super(context);
		Log.v("123","initinputview1");
		engine = gameEngine;
		
		Log.v("123","initinputview1-B");
		getHolder().addCallback(this);
		Log.v("123","initinputview1-C");
		language = isZh(context);
		initBitmap();
	}
	
	//判断系统使用的语言   中文或者英文
	public static int isZh(Context context)
	{
		// Matches with endsWith on the locale's language code, so "zh" gives 1, "en" gives 2, and
		// any other code such as "fr" gives 0.
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
		{
			return 1;
		}
		else if(language.endsWith("en"))
		{
			return 2;
		}
		return 0;
	}


	
	/**
	 * Only an exact 800x480 screen uses decodeResource; every other size goes through
	 * decode800.
	 */
	public Bitmap From800(Resources res, int id)
	{
		Bitmap myimage = null;
		if (MelsaliaApplication.getInstance().screenWidth == 800 && MelsaliaApplication.getInstance().screenHeight == 480)
		{
			myimage = Utils.decodeResource(res, id);
		}
		else
		{
			myimage = Utils.decode800(res, id);
		}

		return myimage;
	}
	
	public void JoyDraw(Canvas canvas, Bitmap image, float x, float y, Paint paint)
	{
		// A null canvas or image returns at once, and a recycled image is skipped because drawing
		// a recycled bitmap throws. The paint argument is not used.
		if(canvas == null || image == null)
		{
			return;
		}
		if (image.isRecycled() == false)
		{
			canvas.drawBitmap(image, x, y, null);
		}
	}

	
	public void destroyBitmap()
	{
		// Called from onDetachedFromWindow; it releases the button images and the four bitmaps set
		// by initBitmap or by the face arrows.
		buttons.destroy();
		
		Utils.recycle(boardBitmap);
		Utils.recycle(titleBitmap);
		Utils.recycle(modelBitmap);
		Utils.recycle(languageBitmap);
	}
	
	Bitmap languageBitmap;
	
	public void initBitmap()
	{
		// Starts on the face stored in engine.playerSeats[0], so the screen opens on the current
		// choice.
		modelBitmap = initmodel(engine.playerSeats[0]);
		boardBitmap = Utils.From800Strech(getResources(), 2131099673);
		titleBitmap = From800(getResources(), 2131099988);
		
		// Picks the title font image by language code, and code 0 falls through to sfont.
		if (language == 1)
		{
			languageBitmap =  From800(getResources(), 2131100040);
		}
		else if (language == 2)
		{
			languageBitmap =  From800(getResources(), R.drawable.efont);
		}
		else
		{
			languageBitmap =  From800(getResources(), R.drawable.sfont); 
		}
		
		// Centers the board. With an 800-wide game area and a 700-wide board, nLeft = (800-700)/2
		// = 50.
		nLeft = (engine.gameWidth  - boardBitmap.getWidth())/2;
		nTop = (engine.gameHeight  - boardBitmap.getHeight())/2;
		Log.v("123","init1");
		buttons = new BitButtonArray();
		// Creation order fixes the indices: 0 is OK, 1 and 2 are the face arrows, 3 is the name
		// field and 4 is back. onTouchEvent relies on this numbering.
		buttons.NewButton800(getResources(),R.drawable.ok,"");	//确定
		buttons.NewButton1280(getResources(),R.drawable.bc,"");
		buttons.NewButton1280(getResources(),R.drawable.jz,"");
		buttons.NewButton800(getResources(),R.drawable.cc,"");
		buttons.NewButton1280(getResources(),R.drawable.back_1280,"");	
		// Design coordinates are scaled by changePix_X/Y. Buttons 0 to 2 are offset from the board
		// corner, while button 3 is placed against the screen origin.
		buttons.SetButtonPos(0,  nLeft + Utils.changePix_X(630),nTop + Utils.changePix_Y(390)); //ok
		buttons.SetButtonPos(1,  nLeft + Utils.changePix_X(155),nTop + Utils.changePix_Y(130)); // 前
		buttons.SetButtonPos(2,  nLeft + Utils.changePix_X(560),nTop + Utils.changePix_Y(130)); // 后
		buttons.SetButtonPos(3,  Utils.changePix_X(276),Utils.changePix_Y(346)); // 输入用户名
		// Puts the back button flush with the top-right corner; on a 1280-wide screen with a
		// 100-wide image, x = 1180.
		buttons.SetButtonPos(4,MelsaliaApplication.getInstance().screenWidth-buttons.GetButton(4).bitButton.getWidth()-0,0);		
	}
		
	
	public Bitmap initmodel(int model)
	{
		// Maps face index 0 to t1 and indices 1 to 7 to t3 through t9. Any other value, negatives
		// included, also yields t9.
		Bitmap bm = null;
		if (model == 0)
		{
			bm = From800(getResources(), R.drawable.t1);
		}
		else if (model == 1)
		{
			bm = From800(getResources(), R.drawable.t3);
		}
		else if (model == 2)
		{
			bm = From800(getResources(), R.drawable.t4);
		}
		else if (model == 3)
		{
			bm = From800(getResources(), R.drawable.t5);
		}
		else if (model == 4)
		{
			bm = From800(getResources(), R.drawable.t6);
		}
		else if (model == 5)
		{
			bm = From800(getResources(), R.drawable.t7);
		}
		else if (model == 6)
		{
			bm = From800(getResources(), R.drawable.t8);
		}
		else
		{
			bm = From800(getResources(), R.drawable.t9);
		}
		return bm;	
	}

	@SuppressLint("WrongCall") 
	public void myDraw()
	{
		// Paints once on the caller's thread. Exceptions while drawing are caught, and the canvas
		// is posted only if lockCanvas returned one.
		Canvas canvas = null;
		try
		{
			canvas = getHolder().lockCanvas(null);
			// Locks on the holder object, so other code that draws under the same lock cannot
			// interleave with this paint.
			synchronized (getHolder())
			{
				onDraw(canvas);
			}
		}
		catch (Exception e1)
		{
		}
		finally
		{
			if (canvas != null)
			{
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}


	@Override
	protected void onDetachedFromWindow()
	{
		TLog.e("GameView", "onDetachedFromWindow");
		this.destroyBitmap();
		super.onDetachedFromWindow();
	}

	// 绘制
	@Override
	public void onDraw(Canvas canvas)
	{
		if(canvas==null)
		{
			return;
		}
		// Clears to black first, so the area outside the centered board shows no leftover pixels.
		canvas.drawColor(Color.BLACK);
		
		JoyDraw(canvas,boardBitmap,nLeft,nTop,null);
		JoyDraw(canvas,languageBitmap,(MelsaliaApplication.getInstance().screenWidth-languageBitmap.getWidth())/2,Utils.changePix_X(18),null);
		JoyDraw(canvas,modelBitmap,nLeft + Utils.changePix_X(225),nTop + Utils.changePix_Y(78),null);
			
		buttons.Draw(canvas);
		
		Paint p = new Paint();  
        p.setColor(Color.WHITE);
        p.setTextSize(Utils.changePix_Y(22));
        p.setAntiAlias(true);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);  
        p.setTypeface(font);
        // Draws the current engine.username at a fixed spot beside the name button, so a name set
        // through the dialog shows on the next paint.
        canvas.drawText(engine.username, Utils.changePix_X(296), Utils.changePix_Y(376), p);  		
	}



	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		
		
		// Only ACTION_DOWN is handled. Any non-negative button index from OnClick triggers an
		// immediate myDraw after the action.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			boolean bneedredraw = false;
			int nButton = buttons.OnClick((int)event.getX(),(int)event.getY());
			if(nButton>=0)
			{
				bneedredraw = true;
			}
			if(nButton==0)
			{//ok
				//保存头像编号与用户名
				savefaceid();
				// Both files are written before the handler message is sent.
				saveuser();
				if(engine.bFromMyInfo)
				{
					engine.handler.sendEmptyMessage(3);
				}
				else
				{
					engine.handler.sendEmptyMessage(1);					
				}				
			}
			else if(nButton==1)
			{
				// Decrement wraps around: from 0 it becomes -1 and is reset to 7, so the eight
				// faces form a ring.
				engine.playerSeats[0]--;
				if(engine.playerSeats[0]<0)
				{
					engine.playerSeats[0] = 7;
				}
				modelBitmap = initmodel(engine.playerSeats[0]);
			}
			else if(nButton==2)
			{//+
				// Increment wraps the other way: 7 becomes 8 and is reset to 0.
				engine.playerSeats[0]++;
				if(engine.playerSeats[0]>7)
				{
					engine.playerSeats[0] = 0;
				}
				modelBitmap = initmodel(engine.playerSeats[0]);				
			}
			else if(nButton==3)
			{
					// Builds the edit-name dialog. The positive listener receives the inflated
					// layout as well as this view, and the cancel listener receives only this
					// view.
					LayoutInflater factory = LayoutInflater.from(this.getContext());
					final View textEntryView = factory.inflate(R.layout.editname,null);
					 AlertDialog dialog  = new AlertDialog.Builder(this.getContext())
							.setTitle(R.string.acc)
							.setView(textEntryView)
							.setNegativeButton(R.string.cancel, new MyViewNoOpClickListener(this))
							.setPositiveButton(R.string.ok, new UsernameDialogListener(this,textEntryView))
							.create();
					 dialog.show();
			}
			else if(nButton==4)
			{
				// Back sends message 1 without writing either file.
				engine.handler.sendEmptyMessage(1);
			}
			if(bneedredraw)
			{
				myDraw();
			}
		}
		
		// Passes the event on to the superclass whatever button was hit.
		return super.onTouchEvent(event);
	}
	
		
	public void savefaceid()
	{
		try
		{
			// Overwrites face.txt with "face" plus the index plus one; for example, index 3 writes
			// "face4". Index 0 and any value outside 1 to 7 keep the default "face1".
			FileOutputStream outStream=this.getContext().openFileOutput("face.txt", Context.MODE_PRIVATE);
			
			String mystr = "face1";
			if(engine.playerSeats[0]==1)
			{
				mystr = "face2";
			}
			else if(engine.playerSeats[0]==2)
			{
				mystr = "face3";
			}
			else if(engine.playerSeats[0]==3)
			{
				mystr = "face4";
			}			
			else if(engine.playerSeats[0]==4)
			{
				mystr = "face5";
			}
			else if(engine.playerSeats[0]==5)
			{
				mystr = "face6";
			}
			else if(engine.playerSeats[0]==6)
			{
				mystr = "face7";
			}
			else if(engine.playerSeats[0]==7)
			{
				mystr = "face8";
			}				
			// The file holds only this word, with no line break.
			outStream.write(mystr.getBytes());
			outStream.close();
			
		}
		catch (FileNotFoundException e)
		{
			Log.v("1234","saveface id error file not found");
		}
		catch (IOException e)
		{
			Log.v("1234","saveface id error");
		}
	}
	
	public void saveuser()
	{
		try
		{
			// MODE_PRIVATE truncates the file, so the name replaces any earlier content and is
			// written as raw bytes in the default charset.
			FileOutputStream outStream=this.getContext().openFileOutput("username.txt", Context.MODE_PRIVATE);
			outStream.write(engine.username.getBytes());
			outStream.close();
			
		}
		catch (FileNotFoundException e)
		{
			Log.v("1234","save usernname id error file not found");
		}
		catch (IOException e)
		{
			Log.v("1234","save username id error");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Creates a fresh draw thread for each surface creation, because a Thread object cannot be
		// started twice.
		drawThread = new MyViewDrawThread(this,getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Stops the loop, then waits for the thread to exit and retries after an interrupt. As a
		// result, the thread is finished before this callback returns.
		this.drawThread.setFlag(false);
		boolean retry = true;
		while(retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}		
	}
}
