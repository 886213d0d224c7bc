/*
 * Walks the menu's sub-screens under Robolectric on a 1280×720 landscape display with native
 * drawing. The Screens helpers launch the app, read the showing screen, tap buttons by index and
 * run the looper. Each test moves from one screen to the next, then checks what reached the views,
 * the activity's gameEngine, the app's private files or its shared preferences. Buttons are picked
 * by their index in each view's buttons list, so reordering those lists changes what every tap
 * here hits.
 */
package com.melsalia.jpmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.util.Arrays;

/** The menu's screens: help, profile, opponents, rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	@Test
	public void helpScrollsAndReturns() throws Exception {
		JpmjActivity activity = Screens.start();
		MenuView menu = Screens.screen(activity);
		Screens.tap(menu, menu.buttons.GetButton(2));
		HelpView help = Screens.screen(activity);
		// Dragging from y 500 to y 200 moves the text by the finger's travel: 500 − 200 = 300.
		Screens.touch(help, MotionEvent.ACTION_DOWN, 640, 500);
		Screens.touch(help, MotionEvent.ACTION_MOVE, 640, 200);
		assertEquals(300, help.scrollY);
		// A drag far past the end must be clamped by the view, so scrollY stays below the
		// 5000-pixel travel.
		Screens.touch(help, MotionEvent.ACTION_MOVE, 640, -5000);
		assertTrue("scroll stops at the end of the text", help.scrollY < 5000);
		Screens.touch(help, MotionEvent.ACTION_MOVE, 640, 5000);
		assertEquals(0, help.scrollY);
		Screens.touch(help, MotionEvent.ACTION_UP, 640, 5000);
		Screens.tap(help, help.buttons.GetButton(0));
		assertTrue(Screens.screen(activity) instanceof MenuView);
	}

	/**
	 * Taps profile button 3 to open the name dialog, types into its username field and confirms.
	 * Idling lets the result reach the engine before its username is read back.
	 */
	static String name(MyView profile, String text) {
		Screens.tap(profile, profile.buttons.GetButton(3));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.username)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		return profile.engine.username;
	}

	@Test
	public void profileStepsAvatarsTakesANameAndSaves() throws Exception {
		JpmjActivity activity = Screens.start();
		MenuView menu = Screens.screen(activity);
		Screens.tap(menu, menu.buttons.GetButton(0));
		MyView profile = Screens.screen(activity);
		// Button 2 steps the avatar seat forward and button 1 steps it back, both wrapping over 8
		// seats. One step forward and two back nets −1, written as +7 so the modulo stays
		// non-negative; seat 0 goes 1, 0, 7.
		int first = activity.gameEngine.playerSeats[0];
		Screens.tap(profile, profile.buttons.GetButton(2));
		assertEquals((first + 1) % 8, activity.gameEngine.playerSeats[0]);
		Screens.tap(profile, profile.buttons.GetButton(1));
		Screens.tap(profile, profile.buttons.GetButton(1));
		assertEquals((first + 7) % 8, activity.gameEngine.playerSeats[0]);

		assertEquals("Kenji", name(profile, "Kenji"));
		assertEquals("an empty name keeps the old one", "Kenji", name(profile, ""));
		assertEquals("eight characters keep the old one", "Kenji", name(profile, "Abcdefgh"));

		Screens.tap(profile, profile.buttons.GetButton(0));
		// The face file holds the seat counted from 1, so seat 7 is saved as face8.
		assertEquals("face" + ((first + 7) % 8 + 1), read("face.txt"));
		assertEquals("Kenji", read("username.txt"));
		assertTrue("coming from Start, OK goes on to the opponents", Screens.screen(activity) instanceof InputView);
		InputView opponents = Screens.screen(activity);
		// Button 13 leaves the opponents screen; if another screen than the menu shows, the typed
		// assignment fails with a cast error.
		Screens.tap(opponents, opponents.buttons.GetButton(13));
		menu = Screens.screen(activity);
		assertTrue("the menu now shows the avatar", menu.buttons.GetButton(3).Visibled);
		Screens.tap(menu, menu.buttons.GetButton(3));
		profile = Screens.screen(activity);
		Screens.tap(profile, profile.buttons.GetButton(4));
		assertTrue(Screens.screen(activity) instanceof MenuView);
	}

	static String read(String file) throws Exception {
		FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(file);
		byte[] bytes = in.readAllBytes();
		in.close();
		return new String(bytes);
	}

	/** A stored profile, then Start: the opponents screen. */
	static JpmjActivity opponents() throws Exception {
		JpmjActivity activity = GameTest.launch(null);
		GameTest.start(activity, 0);
		return activity;
	}

	@Test
	public void opponentsNeedExactlyThree() throws Exception {
		JpmjActivity activity = opponents();
		InputView view = Screens.screen(activity);
		int ticked = 0;
		for (boolean b : view.selected)
			if (b)
				ticked++;
		assertEquals(3, ticked);
		int own = activity.gameEngine.playerSeats[0];
		int other = activity.gameEngine.playerSeats[1];
		// Seat toggles start at button 5. Unticking one current opponent leaves two, so OK must
		// refuse with the alert and stay on this screen.
		Screens.tap(view, view.buttons.GetButton(other + 5));
		Screens.tap(view, view.buttons.GetButton(0));
		assertEquals("please choose 3 players", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(Screens.screen(activity) instanceof InputView);

		// selected has no slot for the player's own seat, so a seat above it maps one index lower;
		// with own 2, seat 3 reads selected[2]. The loop stops at the first other seat that is
		// unticked.
		int seat = 0;
		while (seat == own || view.selected[seat > own ? seat - 1 : seat])
			seat++;
		final int pick = seat;
		Screens.tap(view, view.buttons.GetButton(pick + 5));
		Screens.tap(view, view.buttons.GetButton(0));
		assertTrue(Screens.screen(activity) instanceof RullView);
		// The first four seats must be four distinct players that include the pick, with the own
		// seat only at index 0.
		int[] seats = Arrays.copyOf(activity.gameEngine.playerSeats, 4);
		assertTrue(Arrays.stream(seats).anyMatch(s -> s == pick));
		assertEquals(4, Arrays.stream(seats).distinct().count());
		assertFalse(Arrays.stream(seats, 1, 4).anyMatch(s -> s == own));
	}

	@Test
	public void rulesGoToTheEngineAndStartAGame() throws Exception {
		JpmjActivity activity = opponents();
		InputView view = Screens.screen(activity);
		Screens.tap(view, view.buttons.GetButton(0));
		RullView rules = Screens.screen(activity);
		Screens.tap(rules, rules.buttons.GetButton(0));   // east only
		Screens.tap(rules, rules.buttons.GetButton(4));   // fast
		Screens.tap(rules, rules.buttons.GetButton(8));   // open tanyao off
		Screens.tap(rules, rules.buttons.GetButton(3));
		GameView game = Screens.screen(activity);
		assertEquals(2, activity.gameEngine.nSpeed);
		// The −1 default makes a missing speed key fail here, not pass by chance.
		assertEquals(2, activity.getSharedPreferences("jpmj", 0).getInt("speed", -1));
		assertEquals(0, game.game.zhantype);
		assertFalse(game.game.m_bShiDuan);
		assertTrue(game.game.m_bChiPai);
		// A zero pixel is fully transparent black, so a non-zero centre pixel shows the game drew
		// a frame.
		assertNotEquals(0, Screens.draw(game).getPixel(640, 360));
	}
}
