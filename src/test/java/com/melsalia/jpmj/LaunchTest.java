/*
 * Checks the launch path: the splash starts the game activity and finishes, and the screen size is
 * stored. The app-open ad is shown and dismissed when the game comes up. The menu shows the
 * expected buttons, with a drawn Start button. write stores the profile files that GameTest uses.
 */
package com.melsalia.jpmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void splashOpensTheMenu() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Polls at most 100 times 20 ms, two seconds, for the started activity.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(JpmjActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(1280, MelsaliaApplication.getInstance().screenWidth);

		JpmjActivity activity = Screens.start();
		assertTrue("the app-open ad is shown when the game comes to the front", ShadowLog.getLogsForTag("Ads").stream()
				.anyMatch(log -> log.msg.equals("AppOpenAd shown")));
		AppOpenManager ads = ReflectionHelpers.getStaticField(MelsaliaApplication.class, "appOpenManager");
		assertFalse(AppOpenManager.isShowingAd);
		// After dismissal a new ad must already be held.
		assertNotNull("dismissed, then the next ad is loaded", ads.appOpenAd);
		MenuView menu = Screens.screen(activity);
		assertTrue(menu.buttons.GetButton(0).Visibled);
		assertTrue(menu.buttons.GetButton(2).Visibled);
		assertFalse(menu.buttons.GetButton(1).Visibled);
		// This test writes no face.txt or username.txt, so there is no avatar button.
		assertFalse("no profile yet: no avatar", menu.buttons.GetButton(3).Visibled);
		Bitmap shot = Screens.draw(menu);
		BitButton start = menu.buttons.GetButton(0);
		// A pixel inside the Start button must not be opaque black, which shows its image was
		// drawn.
		assertNotEquals(0xff000000, shot.getPixel(start.x + 20, start.y + start.GetHeight() / 2));
	}

	/**
	 * Writes the text's bytes into a private app file, replacing any earlier content.
	 */
	static void write(Context context, String name, String text) throws Exception {
		FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
		out.write(text.getBytes());
		out.close();
	}
}
