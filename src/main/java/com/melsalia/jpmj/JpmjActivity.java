/*
 * Hosts a landscape mahjong game on Android. On creation it measures the screen with the longer
 * side as width and stores that size on MelsaliaApplication. It then builds a GameEngine with a
 * MessageHandler bound to this activity, loads stored settings into the engine and shows the menu
 * view. The init*View methods swap the content view between menu, game, help, rules, info and
 * input screens, each setting the engine's bWaiting flag, and the game screen also starts an
 * interstitial ad load through newgg. MayShowAd rations ads by call count and elapsed time, and
 * the back key always routes to an exit confirmation dialog.
 */
package com.melsalia.jpmj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsalia.utils.TLog;

import java.lang.reflect.Field;
import java.util.Calendar;

public class JpmjActivity extends Activity { 
	GameEngine gameEngine;
	FrameLayout frameLayout;
	
	final private int modeNone = 0;
	final private int modeGame = 1;
	final private int modeHelp = 2;
	final private int modeInput = 3;
	
	int  adState = 0;
	InterstitialAd interstitialAd = null;
	private FirebaseAnalytics analytics;
	/**
	 * Wall-clock milliseconds of the last time MayShowAd returned true; onCreate seeds it with the
	 * creation time.
	 */
	long   lastAdTime = 0;
	/**
	 * firstAdPending and adRequestCount together let the first ad through on the second MayShowAd
	 * call, before the time rule takes over.
	 */
	boolean firstAdPending=true;
	int     adRequestCount = 0;

	boolean adLoading = false;
	boolean adLoaded = false;
	/**
	 * Counts every call, then decides. While firstAdPending is set, call 1 returns false, and call
	 * 2 returns true, stamps lastAdTime and ends that phase. After that it returns true only when
	 * at least 400 whole seconds have passed since the last true: a gap of 399,999 ms divides to
	 * 399 and fails, while 400,000 ms gives 400, passes and restarts the timer.
	 */
	public boolean  MayShowAd()
	{
		adRequestCount++;
		if(firstAdPending)
		{
			if(adRequestCount >=2 )
			{
				lastAdTime = Calendar.getInstance().getTime().getTime();
				firstAdPending = false;
				return true;
			}
			else
				return false;
		}
		Calendar calendar = Calendar.getInstance();
		long  curTime = calendar.getTime().getTime();
		if((curTime - lastAdTime)  / 1000 >= 400)
		{
			lastAdTime = curTime;
			return true;
		}
		else
			return false;
	}

	public void MyClose() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(R.string.exitgame)
				.setMessage(R.string.confirmclose)
				.setNegativeButton(R.string.suregame,new ActivityDismissClickListener(this))
				.setPositiveButton(R.string.exit, new ExitClickListener(this))
				.show();
	}
	
	/**
	 * The back key is consumed here, so it never finishes the activity directly; leaving goes
	 * through the dialog's exit button.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			MyClose();
			return true;
		}
		else 
			return super.onKeyDown(keyCode, event);
	}

	Handler handler = new MessageHandler(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		analytics= FirebaseAnalytics.getInstance(this);
		// requestWindowFeature has to run before any content view is set, which initMenuView does
		// near the end of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Display display = getWindowManager().getDefaultDisplay();
		int nWidth  = display.getWidth();
		int nHeight = display.getHeight();
		// Swaps so nWidth holds the longer side, so the stored size is always landscape; for
		// example, a 720x1280 reading becomes 1280x720.
		if( nWidth < nHeight )
		{
			int nTmp = nWidth;
			nWidth  = nHeight;
			nHeight = nTmp;
		}
		
		// Only on API levels 11 and 12, the status bar height is read by reflection from the
		// platform's internal dimension resource and taken off the height.
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 13) 
		{
		    int statusHeight = 0;
		    Class<?> dimenClass = null;
		    Object dimenObject = null;
		    Field statusBarField = null;
		    try { 
		        dimenClass = Class.forName("com.android.internal.R$dimen");
		        dimenObject = dimenClass.newInstance();
		        statusBarField = dimenClass.getField("status_bar_height");
		    } catch (ClassNotFoundException e){
		    } catch (InstantiationException e) {
		    } catch (IllegalAccessException e) {
		    }catch (NoSuchFieldException e) {
		    }
		    try {
		        int resId = Integer.parseInt(statusBarField.get(dimenObject).toString());
		    	statusHeight = getResources().getDimensionPixelSize(resId);
		    	TLog.e("screeninfo", String.valueOf(resId));
		    } catch (IllegalAccessException e) {
		    }catch (IllegalArgumentException e) {
		    }
		    nHeight -= statusHeight;
		} 
		MelsaliaApplication.getInstance().screenWidth = nWidth;
		MelsaliaApplication.getInstance().screenHeight = nHeight;
		gameEngine = new GameEngine(this ,this.handler);
		// Stored settings with their defaults. A sound value of 1 sets bSoundOn, and any other
		// value clears it. A ming value of 1 maps to setming(1), and any other value to 0.
		SharedPreferences settings = getSharedPreferences("jpmj",  Context.MODE_PRIVATE);
		// The tile kind count is stored under the key "adType" and defaults to 34.
		gameEngine.tileKinds = settings.getInt("adType", 34);
		gameEngine.nSpeed = settings.getInt("speed", 1);
		int nSound = settings.getInt("sound", 1);
		if(nSound == 1)
		{
			gameEngine.bSoundOn = true;
		}
		else
		{
			gameEngine.bSoundOn = false;
		}	
		
		int nming = settings.getInt("ming", 1);
		if(nming == 1)
		{
			gameEngine.setming(1);
		}
		else
		{
			gameEngine.setming(0);
		}
		
		try{
			gameEngine.version = "2.5";
			adState = 17;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		lastAdTime = Calendar.getInstance().getTime().getTime();
		this.initMenuView();
		 // The ads SDK is initialized after the menu view is set; AdInitListener receives the
		 // completion callback.
		 MobileAds.initialize(this, new AdInitListener(this));
		MelsaliaApplication.getInstance().initGameSound();
	}

  public void newgg(){
	  // Clears adLoaded before each new interstitial request; InterstitialLoadCallback receives
	  // the load result.
	  adLoaded = false;
	      InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return null;
	}

	public void ShowMessage(String strMessage)
	{
		
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.icon)
		.setTitle("信息")
		.setMessage(strMessage)
		.setPositiveButton("确定", new ActivityNoOpClickListener(this))
		.show();
	}
	
	public String getnowtime(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);//获得年份
		// Calendar.MONTH is zero-based, so one is added; the parts are joined with no zero
		// padding.
		int month = calendar.get(Calendar.MONTH) + 1;//获得月份
		int day = calendar.get(Calendar.DAY_OF_MONTH);//获得天数
		String strMessage = Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(day);	
		Log.e("123", "getnowtime=" + strMessage);
		return strMessage;
	}
	
	public void initGameView()
	{
		// Only the game screen sets bWaiting true, and every other init*View clears it. Each call
		// here also requests a fresh interstitial.
		gameEngine.bWaiting = true;
		frameLayout = new  FrameLayout(this);
		setContentView(frameLayout);
		GameView view = new GameView(this,gameEngine);
		frameLayout.addView(view);
		newgg();
	}
	
	public void initHelpView()
	{  
		gameEngine.bWaiting = false;
		HelpView view = new HelpView(this,gameEngine);
		setContentView(view);
	}
	
	public void initRullView()
	{
		gameEngine.bWaiting = false;
		RullView view = new RullView(this,gameEngine);
		setContentView(view);
	}
    
	public void initMenuView()
	{
		gameEngine.bWaiting = false;
		// The menu and game views each sit inside a new FrameLayout that replaces the previous
		// content view.
		frameLayout = new  FrameLayout(this);
		setContentView(frameLayout);
		MenuView view = new MenuView(this,gameEngine);
		frameLayout.addView(view);
	}
	
	public void initMyView()
	{
		gameEngine.bWaiting = false;
		MyView view = new MyView(this,gameEngine);
		setContentView(view);
	}
	
	public void initInputView()
	{
		gameEngine.bWaiting = false;
		InputView view = new InputView(this,gameEngine);
		setContentView(view);
	}
	public void releaseGameView()
	{
	
	}
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	
	protected void onDestroy() {
		// A failure in destroySound returns early, but the finally block still calls
		// super.onDestroy, which Android requires of every override.
		try
		{
			MelsaliaApplication.getInstance().destroySound();
		}catch(Exception e){
			return;
		}
		finally
		{
			super.onDestroy();
		}
	}


}
