package com.melsalia.jpmj;

import android.app.Activity;
import android.graphics.Point;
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
		// Swaps so width is the longer side, e.g. 480x800 is stored as 800x480.
		int width = display.getWidth();
		int height = display.getHeight();
		if (width < height) {
			int t = width;
			width = height;
			height = t;
		}
		
		Point outSize=new Point();
		getWindowManager();
		// On API 11 and 12 only, the status bar height is read by reflection from the internal
		// dimen class and subtracted from the height.
		if(Build.VERSION.SDK_INT>=11&&Build.VERSION.SDK_INT<13){
			// 通过反射取得状态栏高度并从屏幕高度中减去
			Class<?> C = null;  
	        Object obj = null;
	        Field field = null;  
	        try {  
	            C = Class.forName("com.android.internal.R$dimen");  
	            obj = C.newInstance();  
	            field = C.getField("status_bar_height");
	        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException 
	        		| NoSuchFieldException e1) {
	        	
	        }
	        int x1 = 0;  
	        try {  
	        	x1 = Integer.parseInt(field.get(obj).toString());
	            int statusbar = getResources().getDimensionPixelSize(x1);
	            height=height-statusbar;
	            TLog.e("screeninfo",String.valueOf(x1));
	        }  catch (IllegalArgumentException | IllegalAccessException e) {
	        }
		}
		// Stored before any view is created, since the views' decode and position code reads these
		// sizes.
		MelsaliaApplication.getInstance().screenWidth = width;
		MelsaliaApplication.getInstance().screenHeight = height;

		LinearLayout background = new LinearLayout(this);
		background.setBackgroundResource(R.drawable.logo);

		setContentView(background);
		
		// The launch runs on a new thread.
		new Thread(new SplashLaunchTask(SplashActivity.this)).start();
	}
	
	@Override
	protected void onDestroy() {
		TLog.v("123", "ondestroy");
		super.onDestroy();
	}
}
