/*
 * Draws the start menu on a SurfaceView and turns button taps into engine actions. The constructor
 * reads the saved avatar index and user name from two private files into the GameEngine, sets
 * bChooseUser only when both reads succeed, and then loads button and background bitmaps chosen by
 * language and screen size. A MenuDrawThread started in surfaceCreated does the drawing and is
 * stopped and joined in surfaceDestroyed, while touch handling and surfaceChanged set bneedredraw.
 * Button releases either open a dialog, start a browser activity or post message codes to
 * engine.handler, and the bitmaps are released when the view is detached from its window.
 */
package com.melsalia.jpmj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.browser.MelsaliaBrowserActivity;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback 
{  
	private MenuDrawThread drawThread;
	public int ndensity;
	Context context;
	boolean skipTouch = false;
	public int nLeft = 0;
	public int nTop  = 0;
	public MenuView(Context context,GameEngine gameEngine) 
	{ 
		
		super(context);
		engine = gameEngine;
		getHolder().addCallback(this);
		
		this.context 		= context;
		language = MenuView.isZh(context);
		
	
		boolean bfaceok = getfaceid();
		// The short-circuit && means username.txt is read only when face.txt gave a valid avatar;
		// otherwise engine.username is left unchanged.
		boolean bok = bfaceok && getuser();
		
		if(bfaceok&&bok)
		{
			engine.bChooseUser = true;
		}
		else
		{
			engine.bChooseUser = false; 
		}
		
		this.initBitmap();
	}
	/**
	 * Matches on the end of the language code: one ending in "zh" gives 1, one ending in "en"
	 * gives 2, and anything else gives 0. initBitmap picks its button images by this value.
	 */
	public static int isZh(Context context) { 

		   Locale locale = context.getResources().getConfiguration().locale; 

		   String language = locale.getLanguage(); 

		   if (language.endsWith("zh"))
		   {
		     return 1;
		   }
		   else if (language.endsWith("en"))
		   {
		     return 2;
		   }
		   else
		   {
		     return 0;
		   }
	} 
	/**
	 * Decodes the resource directly when the screen is exactly 1280x720 and otherwise passes it
	 * through Utils.decode1280; From800 makes the same test for 800x480.
	 */
	public Bitmap From1280(Resources res, int nID) {
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720)
		{
			return Utils.decodeResource(res, nID);
		}
		else
			return Utils.decode1280(res, nID);
	}

	public Bitmap From800(Resources res,int nID)
	{
		if(MelsaliaApplication.getInstance().screenWidth==800&&MelsaliaApplication.getInstance().screenHeight==480)
		{
			return Utils.decodeResource(res,nID);
		}
		else
		{
			return Utils.decode800(res,nID);
		}
	}
	/**
	 * Skips a null canvas, a null bitmap or a recycled bitmap, since drawing a recycled bitmap
	 * throws. The paint argument is not used, and the bitmap is drawn with a null paint.
	 */
	public void JoyDraw(Canvas canvas,Bitmap bitmap,float x,float y,Paint paint)
	{
		if(canvas==null)
		{
			return;
		}
		if(bitmap==null)
		{
			return; 
		}
		if(bitmap.isRecycled())
			return;
		canvas.drawBitmap(bitmap,x,y, null);
	}
	
	/**
	 * Releases what initBitmap created; onDetachedFromWindow calls it.
	 */
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(background);
	}
	
	public boolean 	bneedredraw = true;
	int			language = 1;
	BitButtonArray buttons;
	Bitmap   background;
	GameEngine 	 engine;
	
	
	/**
	 * The whole file content must equal "face1" through "face8" exactly, with nothing around it,
	 * and maps to avatar 0 through 7 in playerSeats[0]. Any other text, a missing file or a read
	 * error returns false and leaves playerSeats[0] as it was.
	 */
	public boolean getfaceid()
	{
		try
		
		{
			FileInputStream fis=getContext().openFileInput("face.txt");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff=new byte[100];
			int rc=0;
			while ((rc = fis.read(buff)) != -1) 
			{
				bos.write(buff, 0, rc);
			}
			bos.close();
			fis.close();
			
			// The bytes are decoded with the platform default charset.
			String strfaceid = bos.toString();
			Log.v("1234", "get ggg faceid=" + strfaceid);
			
			int nfaceid = -1;

			if(strfaceid.equals("face1")){
				nfaceid = 0;
			}
			else if(strfaceid.equals("face2")){
				nfaceid = 1;
			}
			else if(strfaceid.equals("face3")){
				nfaceid = 2;
			}
			else if(strfaceid.equals("face4")){
				nfaceid = 3;
			}
			else if(strfaceid.equals("face5")){
				nfaceid = 4;
			}
			else if(strfaceid.equals("face6")){
				nfaceid = 5;
			}
			else if(strfaceid.equals("face7")){
				nfaceid = 6;
			}
			else if(strfaceid.equals("face8")){
				nfaceid = 7;
			}else
			{
				return false;
			}
			Log.v("1234", "get faceid =" + Integer.toString(nfaceid));
			if(nfaceid >= 0 && nfaceid <= 7){
				Log.v("1234", "get faceido ok");
				engine.playerSeats[0] = nfaceid;
				return true;
			}
			else{
				return false;
			}
		}
		catch(FileNotFoundException e)
		{

			Log.v("1234", "getfaceid error file not found");
			return false;
		}
		catch(IOException e)
		{

			Log.v("1234", "getfaceide id error");
			return false;
		}
	}

	/**
	 * Reads username.txt whole into engine.username with no trimming. It returns true on success
	 * and false when the file is missing or unreadable.
	 */
	public boolean getuser()
	{
		try
		
		{
			FileInputStream fis=getContext().openFileInput("username.txt");
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff=new byte[100];
			int rc=0;
			while ((rc = fis.read(buff)) != -1) 
			{
				bos.write(buff, 0, rc);
			}
			bos.close();
			fis.close();			
			engine.username = bos.toString();
			Log.v("1234", "get usernmae=" + engine.username);
			return true;
		}
		catch(FileNotFoundException e)
		{
			Log.v("1234", "save usernname id error file not found");
			return false;
			
		}
		catch(IOException e)
		{
			Log.v("1234", "save username id error");
			return false;
			
		}
	}
	 public void initBitmap()
	{
		buttons     = new BitButtonArray(); 
		// Buttons are indexed in creation order: 0 is start, 1 is score, 2 is quit, and 3 is the
		// avatar added below. Only language 0 uses the 800-based images and From800.
		if(language == 1)
		{
			buttons.NewButton1280(getResources(),R.drawable.startgame,"");    //-0
			buttons.NewButton1280(getResources(),R.drawable.myscore,"");    //-1
			buttons.NewButton1280(getResources(),R.drawable.endgame,"");        //-2
			
			buttons.GetButton(0).bitButtonDown 	=  From1280(getResources(), R.drawable.startgameover);
        	buttons.GetButton(2).bitButtonDown 	   =  From1280(getResources(), R.drawable.endover);
		}
		else if(language == 2)
		{
			buttons.NewButton1280(getResources(),R.drawable.menu_ready_button_enUS0,"");    //-0
			buttons.NewButton1280(getResources(),R.drawable.myscore,"");    //-1
			buttons.NewButton1280(getResources(),R.drawable.menu_quit_button_enUS0,"");        //-2
			
			buttons.GetButton(0).bitButtonDown 	=  From1280(getResources(), R.drawable.menu_ready_button_enUS1);
        	buttons.GetButton(2).bitButtonDown 	   =  From1280(getResources(), R.drawable.menu_quit_button_enUS1);
		}
		else
		{
			
			buttons.NewButton800(getResources(),R.drawable.startgame1,"");    //-0
			buttons.NewButton800(getResources(),R.drawable.myscore,"");    //-1
			buttons.NewButton800(getResources(),R.drawable.endgame1,"");        //-2
			buttons.GetButton(0).bitButtonDown 	=  From800(getResources(), R.drawable.startgameover1);
        	buttons.GetButton(2).bitButtonDown 	   	=  From800(getResources(), R.drawable.endover1);
		}
		
		
		//用户头像
    	if(engine.playerSeats[0] == 0)
    	{
    		// Avatar index 0 through 6 picks touxiang1 through touxiang7. Any other value falls to
    		// touxiang8, including 7 and whatever playerSeats[0] held when face.txt failed.
    		buttons.NewButton1280(getResources(),R.drawable.touxiang1,"");
    	}
    	else if(engine.playerSeats[0] == 1)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang2,"");
    	}
    	else if(engine.playerSeats[0] == 2)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang3,"");
    	}
    	else if(engine.playerSeats[0] == 3)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang4,"");
    	}
    	else if(engine.playerSeats[0] == 4)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang5,"");
    	}
    	else if(engine.playerSeats[0] == 5)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang6,"");
    	}
    	else if(engine.playerSeats[0] == 6)
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang7,"");
    	}
    	else
    	{
    		buttons.NewButton1280(getResources(),R.drawable.touxiang8,"");
    	}
        
		
        background = Utils.From1280Strech(getResources(), R.drawable.background);
        // Centres the stretched background: a gameWidth of 1280 and a 1200-wide image give nLeft
        // 40. An image wider than the game area gives a negative offset.
        nLeft = (engine.gameWidth  - background.getWidth()  ) / 2;
		nTop  = (engine.gameHeight - background.getHeight())  / 2;
		
		
		{
			
			int nX = this.nLeft + (background.getWidth() - buttons.GetButton(0).GetWidth()) / 2 + Utils.changePix_X(140);
			int nY  = this.nTop   + background.getHeight() - buttons.GetButton(0).GetHeight() * 3 - Utils.changePix_Y(150);
	
			TLog.e("gameEngine", "gameEngine.screen= "+engine.gameWidth);
			buttons.SetButtonPos(0,nX,nY );   
			buttons.SetButtonPos(1,nX,nY + buttons.GetButton(0).GetHeight() + Utils.changePix_Y(15));   
			buttons.SetButtonPos(2,nX,nY + buttons.GetButton(0).GetHeight() * 2 + Utils.changePix_Y(30));   
			buttons.SetButtonPos(3,engine.gameWidth - buttons.GetButton(3).GetWidth() - 10, 10);
		}
		
		buttons.SetButtonPos(0, Utils.changePix_Y(620) ,Utils.changePix_Y(360) );   
		buttons.SetButtonPos(1, Utils.changePix_Y(10),   Utils.changePix_Y(320) );   
		buttons.SetButtonPos(2, Utils.changePix_Y(380) , Utils.changePix_Y(360) );   
		buttons.SetButtonPos(3, Utils.changePix_Y(558) ,Utils.changePix_Y(280));
		// The avatar button is shown only when both stored files were read, and button 1 is always
		// hidden.
		if(engine.bChooseUser == true)
		{
			buttons.GetButton(3).Visibled = true;
		}
		else
		{
			buttons.GetButton(3).Visibled = false;
		}
		
		buttons.GetButton(1).Visibled = false;
	
		int nScreenW = MelsaliaApplication.getInstance().screenWidth;
		// Lays out from the right edge using button 0's width for both buttons. With nScreenW
		// 1280, a 200-pixel-wide button and changePix_Y returning its input, button 2 starts at
		// 1070 and button 0 at 850, leaving a 20-pixel gap; the avatar then starts at 1040.
		buttons.SetButtonPos(2, nScreenW - Utils.changePix_Y(10) - buttons.GetButton(0).GetWidth() , Utils.changePix_Y(360) );   
		buttons.SetButtonPos(1, Utils.changePix_Y(10),   Utils.changePix_Y(320) );   
		buttons.SetButtonPos(0, nScreenW - Utils.changePix_Y(30) - buttons.GetButton(0).GetWidth() * 2, Utils.changePix_Y(360));
		buttons.SetButtonPos(3, nScreenW - Utils.changePix_Y(40) - buttons.GetButton(0).GetWidth(),Utils.changePix_Y(280));
	}
	
	@Override  
	protected void onDetachedFromWindow()  
	{  
		// Recycles the buttons and background once the view leaves its window; JoyDraw's recycled
		// check skips the background if a draw still arrives.
		destroyBitmap();
		super.onDetachedFromWindow();  
	}
	public void onDraw(Canvas canvas) 
	{   
		
		if(canvas == null)
    	{
    		return;
    	}
    	
		canvas.drawColor(0xFF000000);
	
		
		this.JoyDraw(canvas, background, this.nLeft, this.nTop, null);

		Paint paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		
		//绘制玩家信息
		if(engine.bChooseUser == true)
		{
			
			int nScreenW = MelsaliaApplication.getInstance().screenWidth	- Utils.changePix_Y(40);
			// The user name starts 5 scaled pixels right of the avatar. Here nScreenW already has
			// changePix_Y(40) taken off, so subtracting button 0's width gives the avatar's x, and
			// adding button 3's width reaches its right edge.
			canvas.drawText(engine.username,  nScreenW  - buttons.GetButton(0).GetWidth()+
			buttons.GetButton(3).GetWidth() + Utils.changePix_Y(5), Utils.changePix_Y(330), paint);
		}
		
		String buildver = "v:2.5";
		canvas.drawText(buildver, Utils.changePix_X(30), Utils.changePix_Y(460), paint);
		
		buttons.Draw(canvas);
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {   
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
	    {  
	    	// skipTouch swallows exactly one press and then clears itself.
	    	if(skipTouch)
			{
				skipTouch = false;
				return super.onTouchEvent(event);
			}
	    	int nClick = buttons.OnClick((int)event.getX(), (int)event.getY());
	    	// Returning true on a press that hits a button keeps the following move and up events
	    	// coming to this view; a miss falls through to super.
	    	if(nClick >= 0)
	    	{
	    		bneedredraw = true;
	    		return true;
	    	}
	    }   
	    else if (event.getAction() == MotionEvent.ACTION_MOVE) 
	    {   
	    	buttons.OnMove((int)event.getX(), (int)event.getY());
	    }   
	    else if (event.getAction() == MotionEvent.ACTION_UP) 
	    {   
	    	// OnMouseUp returns the id of the released button. Ids other than 0 through 3 do
	    	// nothing beyond setting the redraw flag.
	    	int  id = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
	    	bneedredraw = true;
	    	if(id ==0)
	        {
	        	// bLoadRecord is reset before any choice. When haverec() reports a saved record,
	        	// the dialog's two listeners decide how to go on. Otherwise a chosen user posts
	        	// message 3, and a missing one posts message 6 with bFromMyInfo set.
	        	engine.bLoadRecord = false;
	        	if(engine.haverec() == 1)
	        	{
	        		new AlertDialog.Builder(this.engine.context)
	      			.setIcon(R.drawable.icon)
	      			.setTitle(R.string.exitgame)
	      			.setMessage(R.string.havemenuzhouji)
	      			.setNegativeButton(R.string.typezhouji,new MenuUserListener(this))
	      			.setPositiveButton(R.string.judgezhouji,new MenuStartListener(this))
	      			.show();
	        	}
	        	else{
	        		if(engine.bChooseUser == true)
	        		{
	        			engine.bFromMyInfo = false;
	            		engine.handler.sendEmptyMessage(3);
	           		}
	        		else{
	        			engine.bFromMyInfo = true;
	        			engine.handler.sendEmptyMessage(6);
	        		}
	        	}
	        }
	        else if(id == 1)//我的信息
	        {
	        	 
				Intent intent= new Intent(this.getContext(), MelsaliaBrowserActivity.class);
				intent.putExtra("URL", "http://a.example/android/?jpmj");
			    context.startActivity(intent);
	        }
	        else if(id == 2)//关于
	        {
	        	engine.handler.sendEmptyMessage(5);
	        }
	        else if(id == 3)//更换用户
		    {
		    	engine.handler.sendEmptyMessage(6);
		    }
	        
	    }   
		return super.onTouchEvent(event);
	}   
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// A size or format change only flags a redraw.
		bneedredraw = true;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
        //创建DrawThread对象  
        drawThread = new MenuDrawThread(this, this.getHolder(), this);  
        // A new thread is created on every surfaceCreated, since a finished Thread can't be
        // restarted.
        drawThread.setFlag(true);  
        drawThread.start();


	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	
		// Clears the run flag and then joins until the thread has ended, retrying after
		// interruptions, so no drawing goes on after the surface is gone.
		boolean retry = true;  
        drawThread.setFlag(false);  
        //不断的尝试干掉线程  
        while(retry)  
        {  
            try  
            {  
                drawThread.join();  
                retry = false;  
            }  
            catch (InterruptedException e)  
            {  
            }  
        }
		
	}  
}
