/*
 * Keeps a static application instance for global access, holds the screen size that views scale
 * against, and owns the game sound pool.
 */
package com.melsalia.jpmj;

import android.app.Application;

import com.melsalia.sounds.GdMjSound;
import com.melsalia.sounds.GdMjSoundPool;

public class MelsaliaApplication extends Application {
	/**
	 * 单例对象
	 */
	private static MelsaliaApplication instance;
	private static AppOpenManager appOpenManager;
	public  int screenWidth 	= -1;
    public  int screenHeight 	= -1;
	
	public GdMjSoundPool soundPool;
	@Override
	public void onCreate() {
		super.onCreate();
		appOpenManager = new AppOpenManager(this);
	}

	public MelsaliaApplication() {
		instance = this;
	}

	/**
	 * Returns the instance stored by the constructor, creating a plain object only when none
	 * exists yet.
	 */
	public static synchronized MelsaliaApplication getInstance() {
		if (instance == null) {
			instance = new MelsaliaApplication();
		}
		return instance;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void destroySound() {
		if (soundPool != null)
			soundPool.destroy();
	}
	
	public void initGameSound() {
		// soundPool stays null until this runs, which is why destroySound checks for null.
		soundPool = new GdMjSoundPool();
		soundPool.initSounds(this);
		soundPool.loadSfxs(GdMjSound.gameSoundMap);
	}
	
}
