/*
 * Lets the player pick three opponents from eight characters. playerSeats[0] is the player's own
 * character, and the other seven avatars sit in a four-column grid where a tap toggles a tick,
 * with at most three ticks at once. selected[] is indexed by grid position, which skips the own
 * seat, so a seat s below the own seat maps to s and one above it maps to s-1. Confirming with
 * exactly three ticks maps the positions back to seats, writes them in random order to
 * playerSeats[1..3] and posts message 4. A draw thread runs between surfaceCreated and
 * surfaceDestroyed, and touches also redraw directly through myDraw.
 */
package com.melsalia.jpmj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Locale;
import java.util.Random;

public class InputView extends SurfaceView implements SurfaceHolder.Callback{
	public int nLeft = 0;
	public int nTop  = 0;
	Bitmap 	 boardBitmap,
			  	 selectedBitmap, titleBitmap;
	
	private InputViewDrawThread drawThread;
		
	BitButtonArray buttons;	
	int language = 1;
	/**
	 * Count of ticked avatars; it is recounted from selected[] before a new tick is added, so it
	 * cannot pass three.
	 */
	int selectedCount = 0;
	GameEngine engine;
	/**
	 * Indexed by grid position; only indices 0 to 6 match an avatar, since the own seat has none.
	 */
	boolean[] selected;
	public  InputView(Context context, GameEngine gameEngine){
		super(context);
		Log.v("123", "initinputview1");
		engine = gameEngine;
		Log.v("123", "initinputview1-B");
		getHolder().addCallback(this);
		
		Log.v("123", "initinputview1-C");
		
		language = isZh(context);
		
		
		
		// Forces the player's own seat into 0..7 before it is used to index anything.
		if (engine.playerSeats[0] < 0 || engine.playerSeats[0] > 7)
			engine.playerSeats[0] = 0;
				
		Random rand = new Random();
		// pick 3 other distinct seats, giving up after 1000 tries
		for (int i = 1; i < 4;i++){
			boolean bSame = true;
			int nCycle = 0;
			while (bSame){
				nCycle++;
				engine.playerSeats[i] = rand.nextInt(8);
				bSame = false;
				for (int j = 0;j < i; j++){
					if (engine.playerSeats[i] == engine.playerSeats[j]){
						bSame = true;
						break;
					}
				}
				
				if (nCycle >= 1000) 
					break;
			}			
		}	
		
		selected = new boolean[8];
		for (int i = 0; i < 8;i++)
			selected[i] = false;
		
		// selection index skips the own seat
		for (int i = 1; i < 4; i++){			
			int nSeat = engine.playerSeats[i];
			if (engine.playerSeats[i] > engine.playerSeats[0])
				nSeat -= 1;
			if (!selected[nSeat]){
				selectedCount++;
				selected[nSeat] = true;
			}
		}
		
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
		if (canvas == null)
			return;
		if (bitmap == null)
			return;	
		if (bitmap.isRecycled())
			return;		
		canvas.drawBitmap(bitmap, x, y,null);
	}	
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(titleBitmap);
		Utils.recycle(boardBitmap);
		Utils.recycle(selectedBitmap);
	}
	
	public void initBitmap(){	
		boardBitmap 	= Utils.From800Strech(getResources(),R.drawable.background);
		if (language == 1)
			titleBitmap 	= From800(getResources(), R.drawable.title_choose);
		else
		if (language == 2)
			titleBitmap 	= From800(getResources(), R.drawable.choose_title_e);
		else
			titleBitmap 	= From800(getResources(), R.drawable.choose_title);
			
				
		selectedBitmap   = From800(getResources(),R.drawable.tick);
		// Centres the background within the engine's game area; the buttons below are placed
		// relative to this corner.
		nLeft = (engine.gameWidth - boardBitmap.getWidth())/2;
		nTop  = (engine.gameHeight - boardBitmap.getHeight())/2;
		
		Log.v("123", "init1");
		
		buttons = new BitButtonArray();
		
		// onTouchEvent relies on these indices: 0 is OK, 1 to 4 are head buttons hidden below, 5
		// to 12 are the avatars for seats 0 to 7, and 13 is the top-right confirm button.
		buttons.NewButton800(getResources(), R.drawable.button_ok, "");	
		buttons.NewButton800(getResources(), R.drawable.player_head_off, "");
		buttons.NewButton800(getResources(), R.drawable.player_head_off_2, "");
				
		buttons.NewButton800(getResources(), R.drawable.player_head_on, "");
		buttons.NewButton800(getResources(), R.drawable.player_head_on, "");
		
		buttons.NewButton800(getResources(), R.drawable.user0, "");   //5
		buttons.NewButton800(getResources(), R.drawable.user1, "");
		buttons.NewButton800(getResources(), R.drawable.user2, "");
		buttons.NewButton800(getResources(), R.drawable.user3, "");
		buttons.NewButton800(getResources(), R.drawable.user4, "");
		
		buttons.NewButton800(getResources(), R.drawable.user5, "");
		buttons.NewButton800(getResources(), R.drawable.user6, "");
		buttons.NewButton800(getResources(), R.drawable.user7, "");  //12
		
		buttons.NewButton1280(getResources(), R.drawable.button_confirm, "");  //13
		
		buttons.SetButtonPos(0, nLeft + Utils.changePix_X(630), nTop + Utils.changePix_Y(390));
		
		buttons.SetButtonPos(1, nLeft + Utils.changePix_X(155), nTop + Utils.changePix_Y(130));
		
		buttons.SetButtonPos(2, nLeft + Utils.changePix_X(560), nTop + Utils.changePix_Y(130));

		buttons.SetButtonPos(3, nLeft + Utils.changePix_X(8), nTop + Utils.changePix_Y(420));
		
		buttons.SetButtonPos(4, nLeft + Utils.changePix_X(250), nTop + Utils.changePix_Y(420));
		
		buttons.SetButtonPos(13, MelsaliaApplication.getInstance().screenWidth - buttons.GetButton(13).bitButton.getWidth() - 0 ,0);
		
		buttons.GetButton(1).Visibled = false;
		buttons.GetButton(2).Visibled = false;
		buttons.GetButton(3).Visibled = false;
		buttons.GetButton(4).Visibled = false;
		
		// item counts only visible avatars, so the seven fill the grid as positions 0-3 on the
		// first row and 4-6 on the second, 105 design units apart across and 100 down.
		int item = 0;
		for (int i = 0; i < 8; i++){
			if (engine.playerSeats[0] == i)
				buttons.GetButton(i+5).Visibled = false;
			else{
				buttons.SetButtonPos(i+5, Utils.changePix_X(180) + (item % 4)*Utils.changePix_X(105), nTop + (item/4)*Utils.changePix_Y(100)+Utils.changePix_Y(138));
				item += 1;		
			}						
		}
		
	}	
	
	public Bitmap initmodel(int idx){
		// Indexes 0 to 6 each pick a different model resource; any other index falls to the
		// default one.
		switch (idx){
			case 0:
				return From800(getResources(), R.drawable.model_1);
			case 1:
				return From800(getResources(), R.drawable.model_8);	
			case 2:
				return From800(getResources(), R.drawable.model_9);
			case 3:
				return From800(getResources(), R.drawable.model_2);	
			case 4:
				return From800(getResources(), R.drawable.model_3);	
			case 5:
				return From800(getResources(), R.drawable.model_4);
			case 6:
				return From800(getResources(), R.drawable.model_5);
			default:
				return From800(getResources(), R.drawable.model_10);
		}
		
	}
	
	@SuppressLint("WrongCall")
	public  void myDraw() {		 
	        Canvas canvas = null;  
	        try {  
	            canvas = this.getHolder().lockCanvas(null);  
	                synchronized (this.getHolder()) {  
	                	onDraw(canvas);  
	                }  
	        } catch (Exception e) {  
	        		
	        } finally {  
	            if (canvas != null) {  
	                getHolder().unlockCanvasAndPost(canvas);  
	            }  
	        }  
	    }    
	
	
	@Override
	protected void onDetachedFromWindow()
	{
		TLog.e("GameView","onDetachedFromWindow");
		destroyBitmap();
		super.onDetachedFromWindow();
	}
		
	
	public void onDraw(Canvas canvas){
		
		if (canvas==null)
			return;
		canvas.drawColor(0xff000000);
		
		JoyDraw(canvas, boardBitmap, nLeft,nTop, null);
		JoyDraw(canvas, titleBitmap, (MelsaliaApplication.getInstance().screenWidth - titleBitmap.getWidth())/2,Utils.changePix_X(18), null);
		
		buttons.Draw(canvas);
		int nIdx = 0;
		// nIdx follows i, so the tick for grid position i lands in the same column and row as the
		// avatar initBitmap placed at that position.
		for (int i = 0;i < 8; i++){
			if (selected[i]){
				JoyDraw(canvas, selectedBitmap, Utils.changePix_X(180) + (nIdx % 4)*Utils.changePix_X(105), Utils.changePix_Y(100) * (nIdx/4) + Utils.changePix_Y(138), null);
				
			}			
			nIdx += 1;
		}
		
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		if (event.getAction()==MotionEvent.ACTION_DOWN){
			boolean isUpdate  = false;
			
			int btnID = buttons.OnClick((int)event.getX(),(int)event.getY());
			
			// Any hit button, even one with no action, causes one redraw at the end.
			if (btnID>=0){
				isUpdate = true;
			}
			if (btnID ==0){
				int[] chosenSeats = new int[4];
				int nCount = 0;
				for (int i = 0; i < 8;i++){
					if (selected[i])
						nCount ++;
				}
				// With any count other than three, message 103 carries a prompt to the handler,
				// and the method returns false without redrawing.
				if (nCount  != 3){
					Message m = Message.obtain();
					m.what = 103;
					m.obj = "please choose 3 players";
					engine.handler.sendMessage(m);
					return false;
				}
				
				
				int n = 0;
				// Maps grid positions back to seats, the inverse of the constructor's mapping:
				// with own seat 3, positions 0, 3 and 5 become seats 0, 4 and 6.
				for (int i = 0; i < 8;i++){
					if (selected[i]){
						if (n < 3){
							if (i >= engine.playerSeats[0])
								chosenSeats[n] = i + 1;
							else
								chosenSeats[n] = i;
						}
						n++;
					}
				}
				// seat the three chosen players in a random order
				Random rand = new Random();
				// Picks one of the six orders of the three chosen seats, so which opponent ends up
				// at playerSeats[1], [2] and [3] is random.
				n = rand.nextInt(6);
				switch (n){
				case 0:
					engine.playerSeats[1] = chosenSeats[0];
					engine.playerSeats[2] = chosenSeats[1];
					engine.playerSeats[3] = chosenSeats[2];
					break;
				case 1:
					engine.playerSeats[1] = chosenSeats[0];
					engine.playerSeats[2] = chosenSeats[2];
					engine.playerSeats[3] = chosenSeats[1];
					break;
				case 2:
					engine.playerSeats[1] = chosenSeats[1];
					engine.playerSeats[2] = chosenSeats[0];
					engine.playerSeats[3] = chosenSeats[2];
					break;
				case 3:
					engine.playerSeats[1] = chosenSeats[1];
					engine.playerSeats[2] = chosenSeats[2];
					engine.playerSeats[3] = chosenSeats[0];
					break;
				case 4:
					engine.playerSeats[1] = chosenSeats[2];
					engine.playerSeats[2] = chosenSeats[1];
					engine.playerSeats[3] = chosenSeats[0];
					break;
				case 5:
					engine.playerSeats[1] = chosenSeats[2];
					engine.playerSeats[2] = chosenSeats[0];
					engine.playerSeats[3] = chosenSeats[1];
					break;
				default:
					engine.playerSeats[1] = chosenSeats[0];
					engine.playerSeats[2] = chosenSeats[1];
					engine.playerSeats[3] = chosenSeats[2];
					
				}
				
				// Message 4 is posted only after playerSeats holds the new opponents.
				engine.handler.sendEmptyMessage(4);
			} else if (btnID ==1){
				
			} else if (btnID ==2){
				
			} else if (btnID ==3){
				if (!engine.bAutoPlay)
					engine.bAutoPlay = true;
			} else if (btnID == 4){
				if (engine.bAutoPlay)
					engine.bAutoPlay = false;
			} else if (btnID == 13){
				engine.handler.sendEmptyMessage(1);				
			} else if (btnID >=5 && btnID < 13){				
				// Avatar buttons are numbered by seat, so the seat is shifted to its grid
				// position, skipping the own seat, before selected[] is used.
				int idx = btnID - 5;
				
				if (idx > engine.playerSeats[0])
					idx = idx -1;
				if (selected[idx]){
					selected[idx] = false;
					selectedCount--;
				}					
				else{
					// Adding a tick recounts from selected[] and ignores the tap once three are
					// ticked; removing a tick is always allowed.
					selectedCount = 0;
					for (int i = 0; i < 8;i++){
						if (selected[i])
							selectedCount += 1;
					}
					
					if (selectedCount < 3){
						selected[idx] = true;
						selectedCount += 1;				
					}
				}
			}
			
			if (isUpdate) 
			{
				myDraw();
			}
			
				
		}
				
		
		
		return super.onTouchEvent(event);
	}
	
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new InputViewDrawThread(this,getHolder(), this);
		//设置线程为可运行状态
		drawThread.setFlag(true);
		//启动线程
		drawThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the thread's flag and joins, retrying after any interrupt, so this returns only
		// once the draw thread has ended.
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
