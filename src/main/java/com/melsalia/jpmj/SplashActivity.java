/*
 * Launch screen that stores the screen size, long side first, on the application object. It shows
 * the logo as its background and hands off to JpmjActivity through SplashLaunchTask on a new
 * thread. On API levels 11 and 12 it also subtracts the status bar height, found by reflection,
 * from the stored height.
 */
package com.melsalia.jpmj;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;

import com.melsalia.utils.TLog;

import java.lang.reflect.Field;

public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Swaps the sides so that width is the longer one; a 480x800 portrait display is stored as
		// 800x480.
		if (width < height) {
			int t = width;
			width = height;
			height = t;
		}
		
		if(Build.VERSION.SDK_INT>=11&&Build.VERSION.SDK_INT<13){
			// 通过反射取得状态栏高度并从屏幕高度中减去
			Class<?> dimenClass = null;  
	        Object dimenObject = null;
	        Field statusBarField = null;  
	        try {  
	            // Reads by reflection the platform's internal resource id for the status bar
	            // height.
	            dimenClass = Class.forName("com.android.internal.R$dimen");  
	            dimenObject = dimenClass.newInstance();  
	            statusBarField = dimenClass.getField("status_bar_height");
	        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException 
	        		| NoSuchFieldException e) {
	        	
	        }
	        int resId = 0;  
	        try {  
	        	resId = Integer.parseInt(statusBarField.get(dimenObject).toString());
	            int statusHeight = getResources().getDimensionPixelSize(resId);
	            height=height-statusHeight;
	            TLog.e("screeninfo",String.valueOf(resId));
	        }  catch (IllegalArgumentException | IllegalAccessException e) {
	        }
		}
		// Later views read these fields, for example MyView and RullView testing for an exact
		// 800x480 or 1280x720 screen.
		MelsaliaApplication.getInstance().screenWidth = width;
		MelsaliaApplication.getInstance().screenHeight = height;

		LinearLayout background = new LinearLayout(this);
		background.setBackgroundResource(R.drawable.logo);

		setContentView(background);
		
		new Thread(new SplashLaunchTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		TLog.v("123", "ondestroy");
		super.onDestroy();
	}
}
