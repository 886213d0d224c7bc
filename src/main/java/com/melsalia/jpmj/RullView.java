/*
 * Surface view for choosing rules and speed. It shows a board for the current language, twelve
 * buttons and a selection marker over each chosen option. Ten flags hold the choices as radio
 * groups: 0 to 2 set ncolor, 3 to 5 set speed, and 6 to 7 and 8 to 9 are two either-or pairs. The
 * constructor seeds the flags from defaults and engine.nSpeed. Pressing OK passes ncolor and the
 * pair choices to engine.setrull, stores nSpeed, and sends handler messages 105 then 2. A
 * RullViewRedrawThread tied to the surface lifecycle repaints the view.
 */
package com.melsalia.jpmj;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Locale;

public class RullView extends SurfaceView implements SurfaceHolder.Callback
{
	Bitmap boardBitmap;	

	Bitmap selectBitmap;

	BitButtonArray buttons;	//按钮

	GameEngine engine;
	
	private RullViewRedrawThread 	drawThread;		//游戏的刷新线程
	
	public int 			nLeft = 0;	//该依托对话框的位置
	public int 			nTop = 0;	//该依托对话框的位置
	
	int language = 1;// 1中文  2 英文
	Context context;
	
	/**
	 * One true flag per group is kept, since the constructor and onTouchEvent each set one flag
	 * and clear its group mates.
	 */
	boolean selectedFlags[];
	public int ndensity;
	
	public RullView(Context context, GameEngine gameEngine)
	{
		super(context);
		engine = gameEngine;
		getHolder().addCallback(this);
		this.context = context;
		language = isZh(context);

		// Allocated before initBitmap. The defaults below select option 1, the first option of
		// each pair and, further on, one speed flag.
		selectedFlags = new boolean[10];
		
		initBitmap();
		selectedFlags[0] = false;
		selectedFlags[1] = true;
		selectedFlags[2] = false;
		selectedFlags[3] = false;
		selectedFlags[4] = false;
		selectedFlags[5] = false;
		selectedFlags[6] = true;
		selectedFlags[7] = false;
		selectedFlags[8] = true;
		selectedFlags[9] = false;
		
		// Seeds the speed flag from engine.nSpeed: 2 selects flag 3, 1 selects flag 4, and any
		// other value selects flag 5. The OK branch writes it back the same way.
		if(engine.nSpeed==2)
		{
			selectedFlags[3] = true;
		}
		else if(engine.nSpeed==1)
		{
			selectedFlags[4] = true;
		}
		else
		{
			selectedFlags[5] = true;
		}
	}
	
	//判断系统使用的语言   中文或者英文
	public static int isZh(Context context)
	{
		// Same rule as MyView.isZh: an endsWith match on the language code gives 1 for zh, 2 for
		// en and 0 otherwise.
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
	 * Only an exact 1280x720 screen uses decodeResource; every other size goes through
	 * decode1280.
	 */
	public Bitmap From1280(Resources res, int id)
	{
		Bitmap myimage = null;
		if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720)
		{
			myimage = Utils.decodeResource(res, id);
		}
		else
		{
			myimage = Utils.decode1280(res, id);
		}

		return myimage;
	}
	
	
	public void JoyDraw(Canvas canvas, Bitmap image, float x, float y, Paint paint)
	{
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
		// Recycles the button images and the two bitmaps this view owns; it is called on detach.
		buttons.destroy();
		Utils.recycle(boardBitmap);
		Utils.recycle(selectBitmap);
	}
	
	public void initBitmap()
	{
		// Picks the board by language code, with srull for code 0, and decodes it through
		// From1280Strech.
		if(language==1)
		{
			boardBitmap =  Utils.From1280Strech(this.getResources(), R.drawable.rull); 
		}
		else if(language==2)
		{
			boardBitmap =  Utils.From1280Strech(this.getResources(), R.drawable.erull);
		}
		else
		{
			boardBitmap =  Utils.From1280Strech(this.getResources(), R.drawable.srull);
		}
		selectBitmap =  From1280(this.getResources(),R.drawable.sss); 
		
		// Centers the board: with a 1280-wide game area and a 1000-wide board, nLeft = 140.
		nLeft = (engine.gameWidth  - boardBitmap.getWidth())/2;
		nTop = (engine.gameHeight  - boardBitmap.getHeight())/2;
		buttons = new BitButtonArray();
		// Creation order fixes the indices: 0 to 2 are the first group, 3 is OK, 4 to 6 are speed,
		// 7 to 8 and 9 to 10 are the pairs, and 11 is back. onDraw and onTouchEvent depend on this
		// order.
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		
		buttons.NewButton800(getResources(),R.drawable.ok,"");	//确定
		
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");

		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		buttons.NewButton800(getResources(),R.drawable.aimajiang,"");
		
		buttons.NewButton1280(getResources(),R.drawable.back_1280,"");	
		
		// Options sit in rows at design y 95, 175, 255 and 345 and columns at x 205, 335 and 465,
		// all offset from the board corner. OK sits lower, at y 400.
		buttons.SetButtonPos(0,nLeft + Utils.changePix_X(205),nTop + Utils.changePix_Y(95));
		buttons.SetButtonPos(1,nLeft + Utils.changePix_X(335),nTop + Utils.changePix_Y(95));
		buttons.SetButtonPos(2,nLeft + Utils.changePix_X(465),nTop + Utils.changePix_Y(95));
		
		buttons.SetButtonPos(3,nLeft + Utils.changePix_X(300),nTop + Utils.changePix_Y(400)); 
		
		buttons.SetButtonPos(4,nLeft + Utils.changePix_X(205),nTop + Utils.changePix_Y(345));
		buttons.SetButtonPos(5,nLeft + Utils.changePix_X(335),nTop + Utils.changePix_Y(345));
		buttons.SetButtonPos(6,nLeft + Utils.changePix_X(465),nTop + Utils.changePix_Y(345));
		
		buttons.SetButtonPos(7,nLeft + Utils.changePix_X(205),nTop + Utils.changePix_Y(175));
		buttons.SetButtonPos(8,nLeft + Utils.changePix_X(335),nTop + Utils.changePix_Y(175));
		
		buttons.SetButtonPos(9,nLeft + Utils.changePix_X(205),nTop + Utils.changePix_Y(255));
		buttons.SetButtonPos(10,nLeft + Utils.changePix_X(335),nTop + Utils.changePix_Y(255));
		
		// Puts the back button flush with the top-right corner of the screen.
		buttons.SetButtonPos(11,MelsaliaApplication.getInstance().screenWidth-buttons.GetButton(11).bitButton.getWidth()-0,0);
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
		canvas.drawColor(Color.BLACK);
		
			JoyDraw(canvas,boardBitmap,nLeft,nTop,null);
			// Flags 0 to 2 match buttons 0 to 2 one to one, and each marker is drawn 5 scaled
			// pixels inside the button's corner.
			for(int i=0;i<3;i++)
			{
				if(selectedFlags[i])
				{
					JoyDraw(canvas,this.selectBitmap,buttons.GetButton(i).x+Utils.changePix_X(5),buttons.GetButton(i).y+ Utils.changePix_Y(5),null);
				}
			}
			// 按钮3是确定键，之后的选项对应下一个按钮
			for(int i=3;i<10;i++)
			{
				// For example, flag 6 draws its marker over button 7 and flag 9 over button 10.
				if(selectedFlags[i])
				{
					JoyDraw(canvas,this.selectBitmap,buttons.GetButton(i+1).x+Utils.changePix_X(5),buttons.GetButton(i+1).y + Utils.changePix_Y(5),null);
				}
			}
			
			// Buttons are drawn after the markers, so they paint over them where the two overlap.
			buttons.Draw(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		
		
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// A press on an option sets its flag and clears the rest of its group. Pressing an
			// option that is already set matches no branch, not even OK, so nothing changes.
			int nButton = buttons.OnClick((int)event.getX(),(int)event.getY());
			//单选
			if(nButton==0&&selectedFlags[0]==false)
			{
				selectedFlags[0] = true; 
				selectedFlags[1] = false; 
				selectedFlags[2] = false; 
			}
			else if(nButton==1&&selectedFlags[1]==false)
			{
				selectedFlags[1] = true; 
				selectedFlags[0] = false; 
				selectedFlags[2] = false; 				
			}
			else if(nButton==2&&selectedFlags[2]==false)
			{
				selectedFlags[2] = true; 
				selectedFlags[1] = false; 
				selectedFlags[0] = false; 
			}
			else if(nButton==4&&selectedFlags[3]==false)
			{
				selectedFlags[3] = true;
				selectedFlags[4] = false; 
				selectedFlags[5] = false;
			}
			else if(nButton==5&&selectedFlags[4]==false)
			{
				selectedFlags[4] = true; 
				selectedFlags[3] = false;
				selectedFlags[5] = false;
			}
			else if(nButton==6&&selectedFlags[5]==false)
			{
				selectedFlags[5] = true;
				selectedFlags[4] = false; 
				selectedFlags[3] = false;
			}
			else if(nButton==7&&selectedFlags[6]==false)
			{
				selectedFlags[6] = true; 
				selectedFlags[7] = false;
			}
			else if(nButton==8&&selectedFlags[7]==false)
			{
				selectedFlags[7] = true; 
				selectedFlags[6] = false;
			}
			else if(nButton==9&&selectedFlags[8]==false)
			{
				selectedFlags[8] = true; 
				selectedFlags[9] = false;
			}
			else if(nButton==10&&selectedFlags[9]==false)
			{
				selectedFlags[9] = true; 
				selectedFlags[8] = false;
			}
			else if(nButton==3)
			{//ok
				// ncolor is 0 when flag 0 is set, 1 for flag 1 and 2 for flag 2; with no flag set
				// it stays 0.
				int ncolor = 0;
				if(selectedFlags[0]==false)
				{
					if(selectedFlags[1])
					{
						ncolor = 1;	
					}
					else if(selectedFlags[2])
					{
						ncolor = 2;
					}
				}
				boolean bOpenTanyao,bRed;
				bOpenTanyao = false;
				bRed = false;
				if(selectedFlags[6])
				{
					bOpenTanyao = true;
				}
				if(selectedFlags[8])
				{
					bRed = true;
				}
				
				// bOpenTanyao and bRed come from the first option of each pair, passed as 1 or 0.
				engine.setrull(ncolor, bOpenTanyao?1:0, bRed?1:0);//设置下规则
				
				// Reverses the constructor mapping: flag 3 gives 2, flag 4 gives 1 and flag 5
				// gives 0. If none is set, nSpeed keeps its old value.
				if(selectedFlags[3])
				{
					engine.nSpeed = 2;
				}
				else if(selectedFlags[4])
				{
					engine.nSpeed = 1;
				}
				else if(selectedFlags[5])
				{
					engine.nSpeed = 0;
				}
				
				// Message 105 is queued before 2, so the handler receives them in that order.
				engine.handler.sendEmptyMessage(105);
				engine.handler.sendEmptyMessage(2);
			}
			else if(nButton==11)
			{
				// Back sends message 1 without applying any of the rule choices.
				engine.handler.sendEmptyMessage(1);
			}
		}
		
		return super.onTouchEvent(event);
	}
	
		
	//一下三个函数是SurfaceView必须实现的
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		//刷新线程启动
		drawThread = new RullViewRedrawThread(this,getHolder(), this);
		// Creates a new thread for each surface creation, because a Thread object cannot be
		// started twice.
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		//刷新程序停止
		this.drawThread.setFlag(false);
		// Waits until the draw thread ends and retries after an interrupt, so the thread has
		// stopped before this callback returns.
		boolean retry = true;
		while(retry){
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}		
	}
}
