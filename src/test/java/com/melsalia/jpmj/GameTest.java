/*
 * Plays the game screen under Robolectric in a 1280x720 landscape configuration with native
 * graphics, so frames drawn by Screens.draw can be sampled pixel by pixel. launch seeds a profile
 * and, optionally, a saved game. start, resume, rules and newMatch walk from the menu through the
 * dialog, opponents and rules screens. play and next move a hand forward through the same touch
 * and timer paths the app uses. Private GameView state is read by reflection, and scores come
 * straight from the engine's score array.
 */
package com.melsalia.jpmj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melsalia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The game screen driven as the program drives it: GameView.OnTimer in a loop for the 20 ms timer,
 * taps on tiles and buttons for seat 0. Fixed positions come from the engine's own records, written
 * by src/test/c/test_game.c into target/records/<name>/jpmj.sav.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/** Starts the app with a stored profile and, when named, one of the engine's records. */
	static JpmjActivity launch(String record) throws Exception {
		// The profile files are written first, so the menu finds a stored face and name.
		Context context = RuntimeEnvironment.getApplication();
		LaunchTest.write(context, "face.txt", "face1");
		LaunchTest.write(context, "username.txt", "Aki");
		// The record replaces jpmj.sav before the activity starts, so the engine sees it as the
		// saved game.
		if (record != null)
			Files.copy(new File("target/records/" + record + "/jpmj.sav").toPath(),
					new File(context.getFilesDir(), "jpmj.sav").toPath(), StandardCopyOption.REPLACE_EXISTING);
		return Screens.start();
	}

	/** Start on the menu; with a record, then the saved-game dialog's button (which). */
	static void start(JpmjActivity activity, int which) {
		MenuView menu = Screens.screen(activity);
		Screens.tap(menu, menu.buttons.GetButton(0));
		// which == 0 means no dialog is expected, as when there is no record.
		if (which != 0)
			Screens.dialog(which);
	}

	/** Start, Continue: the record's hand. */
	static GameView resume(String record) throws Exception {
		JpmjActivity activity = launch(record);
		start(activity, DialogInterface.BUTTON_POSITIVE);
		return Screens.screen(activity);
	}

	/** From the opponents screen: OK, then these rules buttons and OK. */
	static GameView rules(JpmjActivity activity, int... buttons) {
		InputView opponents = Screens.screen(activity);
		// Button 0 of the opponents screen accepts it; button 3 of the rules screen confirms the
		// rules.
		Screens.tap(opponents, opponents.buttons.GetButton(0));
		RullView rules = Screens.screen(activity);
		for (int b : buttons)
			Screens.tap(rules, rules.buttons.GetButton(b));
		Screens.tap(rules, rules.buttons.GetButton(3));
		return Screens.screen(activity);
	}

	/** A new east-only match at the fast speed. */
	static GameView newMatch(JpmjActivity activity) {
		start(activity, 0);
		return rules(activity, 0, 4);
	}

	/** Left edge of seat 0's hand slot (CardNum = the drawn tile, after a gap), as ChooseMj lays it out. */
	static int left(GameView g, int slot) {
		// The 14 tile widths plus a gap are centred in nWidth, and each slot is one mjwidth
		// further right. With nWidth 1280, 60-pixel tiles, mjwidth 60 and a 34-pixel gap, slot 0
		// starts at (1280 - 840 - 34) / 2 = 203 and slot 3 at 383.
		int x = (g.nWidth - g.mjBitmaps[0].getWidth() * 14 - g.changePix_X_1280(34, g.nWidth)) / 2 + slot * g.mjwidth;
		// With a stored 1280x720 screen, Utils.scale1280 is 1, since 720/1280 is exactly 9/16, so
		// the drawn tile sits 22 pixels further right.
		return slot == g.game.players[0].CardNum ? x + Utils.changePix_X_1280(22) : x;
	}

	static void touchTile(GameView g, int action, int slot) {
		Screens.touch(g, action, left(g, slot) + g.mjwidth / 2, g.nHeight - g.mjheight / 2);
	}

	static void tapTile(GameView g, int slot) {
		touchTile(g, MotionEvent.ACTION_DOWN, slot);
		touchTile(g, MotionEvent.ACTION_UP, slot);
	}

	/** The timer runs; seat 0 passes every offer and discards the tile it draws, until done. */
	static void play(GameView g, BooleanSupplier done) {
		Player p = g.game.players[0];
		// Each step does one thing, in this order: pass any offered call with button 3, discard
		// the drawn tile when seat 0 must discard, or else run one timer tick. 20000 steps bound
		// the loop.
		for (int t = 0; t < 20000 && !done.getAsBoolean(); t++) {
			if (g.buttons.GetButton(3).Visibled)
				Screens.tap(g, g.buttons.GetButton(3));
			else if (g.game.gameState == 1 && g.game.bOption && p.bHand)
				tapTile(g, p.CardNum);
			else
				g.OnTimer();
		}
		assertTrue("bounded loop", done.getAsBoolean());
	}

	/** The result as drawn: Continue (the winner's detail, then the summary) until the next hand. */
	static void next(GameView g) throws Exception {
		// Presses Continue at most three times, stopping once the hand leaves state 2 or the match
		// reaches the ranking. A frame is drawn before each press, and Continue must be visible
		// after it.
		for (int i = 0; i < 3 && g.game.gameState == 2 && !g.game.m_bRanking; i++) {
			Screens.draw(g);
			assertTrue("continue shown", g.buttons.GetButton(5).Visibled);
			Screens.tap(g, g.buttons.GetButton(5));
		}
	}

	static int[] scores(GameView g) {
		int[] all = new int[600];
		g.engine.getgamepalyerscore(all);
		// Seat entries are 95 ints apart in the engine's array: 2, 2 + 95 = 97, 192 and 287.
		return new int[] { all[2], all[97], all[192], all[287] };
	}

	static String hand(Player p) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < p.CardNum; i++)
			s.append((int) p.Mj[i].kind).append(',');
		// Lists the concealed tiles' kinds, then the drawn tile's kind, or -1 when none is held,
		// so two hands compare as strings.
		return s.append(p.bHand ? p.HandMj.kind : -1).toString();
	}

	@Test
	public void tenpaiHintsMarkTheDiscardsAndListTheWaits() throws Exception {
		// tenpai: 234567m 66s 34555p and a drawn 7s; a 6s (slots 6, 7) or the 7s (13) keeps tenpai
		GameView g = resume("tenpai");
		// Private GameView fields read by reflection: the per-slot marks and whether any discard
		// keeps tenpai.
		boolean[] marks = ReflectionHelpers.getField(g, "selectMarkFlags");
		assertTrue(ReflectionHelpers.<Boolean>getField(g, "tingAvailable"));
		for (int i = 0; i <= 13; i++)
			assertEquals("slot " + i, i == 6 || i == 7 || i == 13, marks[i]);
		Bitmap shot = Screens.draw(g);
		Bitmap mark = g.tingMarkBitmap;
		// The sample point is a third of the way down the mark, whose top sits changePix_Y(28)
		// above the hand's top edge.
		int mx = mark.getWidth() / 2, my = mark.getHeight() / 3, y = g.nHeight - g.mjheight - g.changePix_Y(28) + my;
		// The sampled mark pixel is opaque, so the frame shows it unchanged wherever the mark is
		// drawn.
		assertEquals(0xff, mark.getPixel(mx, my) >>> 24);
		for (int slot : new int[] { 5, 6, 7 })
			assertEquals("mark over slot " + slot, slot != 5,
					shot.getPixel(left(g, slot) + g.changePix_X(10) + mx, y) == mark.getPixel(mx, my));

		// Holding the drawn 7s without releasing opens the waits panel, which lists three waits.
		touchTile(g, MotionEvent.ACTION_DOWN, 13);
		assertEquals(3, (int) ReflectionHelpers.<Integer>getField(g, "fanCount"));
		int[] han = ReflectionHelpers.getField(g, "fanTypes");
		int[] unseen = ReflectionHelpers.getField(g, "fanCounts");
		assertArrayEquals("6s, 2p, 5p", new int[] { 2, 4, 1 }, Arrays.copyOf(unseen, 3));
		assertTrue(han[0] > 0 && han[1] > 0 && han[2] > 0);
		// A point 3 pixels inside the panel's top-left corner: the panel holds three 76-wide cells
		// centred in the 800 design, shifted 20 to the left.
		int px = (g.changePix_X(800) - g.changePix_X(76) * 3) / 2 - g.changePix_X(20) + 3, py = g.changePix_Y(300) + 3;
		Bitmap panel = Screens.draw(g);
		assertNotEquals("the waits panel", shot.getPixel(px, py), panel.getPixel(px, py));
		// Moves to 3 pixels above the bottom of a 68-high row, so the panel must span the row's
		// height.
		py += g.changePix_Y(68) - 6;
		assertNotEquals("the panel covers its whole row", shot.getPixel(px, py), panel.getPixel(px, py));
		// Lifting the finger away from the hand cancels the press without a discard.
		Screens.touch(g, MotionEvent.ACTION_UP, 640, 300);
		assertEquals("released off the hand: nothing discarded", 0, g.game.players[0].GivedMjNum);

		touchTile(g, MotionEvent.ACTION_DOWN, 0);
		assertEquals("2m leaves no tenpai", 0, (int) ReflectionHelpers.<Integer>getField(g, "fanCount"));
	}

	@Test
	public void aPonIsTakenAndSeatZeroDiscards() throws Exception {
		// call: seat 1 has just discarded 7z; seat 0 holds 77z
		GameView g = resume("call");
		Player p = g.game.players[0];
		// Button 0 offers the pon and button 3 the pass.
		assertTrue(g.buttons.GetButton(0).Visibled && g.buttons.GetButton(3).Visibled);
		Screens.tap(g, g.buttons.GetButton(0));
		assertEquals(1, p.gMjNum);
		assertEquals(1, p.gMj[0].kind);
		assertEquals(7, p.gMj[0].leftCards[0].value);
		assertEquals(1, p.action);
		Screens.draw(g);
		assertFalse("drawing the meld keeps the tile body", g.tileBitmap.isRecycled());
		// After the pon it is seat 0's turn to discard, and no pass is offered.
		assertTrue(g.game.nTurn == 0 && g.game.bOption && p.bHand && !g.buttons.GetButton(3).Visibled);
		int river = p.GivedMjNum;
		tapTile(g, p.CardNum);
		assertEquals(river + 1, p.GivedMjNum);
		assertFalse(g.game.bOption);
	}

	@Test
	public void riichiIsDeclaredAndLaterDrawsGoOutByThemselves() throws Exception {
		// riichi: 234m678m 4556s78s 22p after one discard; without 4s, 5s or 8s it stays tenpai
		GameView g = resume("riichi");
		Player p = g.game.players[0];
		int score = scores(g)[0], sticks = g.game.nLizhiScore;
		// Button 7 declares riichi and leaves enabled only the discards that keep tenpai.
		Screens.tap(g, g.buttons.GetButton(7));
		for (int i = 0; i <= 13; i++)
			assertEquals("slot " + i, i == 6 || i == 7 || i == 10 || i == 13, p.m_bEnabled[i]);
		Screens.draw(g);
		assertFalse("drawing the dimmed tiles keeps the tile art", g.mjBitmaps[42].isRecycled());
		// Discarding the drawn tile completes the declaration. 1000 points move from seat 0 to the
		// riichi sticks. nLizhiPos is 1, the second river tile, since the record already holds one
		// discard.
		tapTile(g, 13);
		assertTrue(p.bting);
		assertEquals(6, p.action);
		assertEquals(score - 1000, scores(g)[0]);
		assertEquals(sticks + 1, g.game.nLizhiScore);
		assertEquals(1, p.nLizhiPos);

		int frames = 0;
		// The timer runs while the river holds 2 tiles. The next draw must go out by itself, with
		// m_nTingMo reaching 6, and no pass is offered meanwhile.
		for (int t = 0; t < 2000 && p.GivedMjNum == 2; t++) {
			g.OnTimer();
			frames = Math.max(frames, g.game.m_nTingMo);
			assertFalse(g.buttons.GetButton(3).Visibled);
		}
		assertEquals("the drawn tile went out by itself", 3, p.GivedMjNum);
		assertEquals(6, frames);
		assertTrue(p.bting && !p.bhu);

		// keep: only the 9p leaves tenpai, so riichi dims the drawn 5s like the 4s beside it
		GameView k = resume("keep");
		Screens.tap(k, k.buttons.GetButton(7));
		assertTrue(k.game.players[0].m_bEnabled[12] && !k.game.players[0].m_bEnabled[13]);
		Bitmap dim = Screens.draw(k);
		// A sixth of the way down the tiles, the drawn tile's pixel must equal slot 9's, since
		// both are drawn dimmed.
		int y = k.nHeight - k.mjheight + k.mjheight / 6;
		assertEquals("the kept drawn tile is dimmed", dim.getPixel(left(k, 9) + k.mjwidth / 2, y),
				dim.getPixel(left(k, 13) + k.mjwidth / 2, y));
	}

	@Test
	public void aResultIsContinuedToTheNextHandAndShowsTheAd() throws Exception {
		JpmjActivity activity = launch(null);
		GameView g = newMatch(activity);
		InterstitialAd ad = activity.interstitialAd;
		assertNotNull(ad);
		play(g, () -> g.game.gameState == 2);
		Screens.draw(g);
		assertTrue(g.buttons.GetButton(5).Visibled);
		// Points are conserved: the scores plus 1000 per riichi stick equal four starting stakes
		// of 25000, 100000 in all.
		int sum = g.game.nLizhiScore * 1000;
		for (Player p : g.game.players)
			sum += p.score;
		assertEquals(100000, sum);
		assertTrue(g.game.players[0].GivedMjNum > 0);
		// The shadow of the private SoundPool records which resources were played.
		SoundPool pool = ReflectionHelpers.getField(MelsaliaApplication.getInstance().soundPool, "soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.discard));
		int dealer = g.game.m_nWhoIsStart, honba = g.game.m_nLianZhuang, round = g.game.nRound;
		next(g);
		// The same object means no ad was shown on this first result.
		assertSame("MayShowAd refuses the first result", ad, activity.interstitialAd);
		assertEquals(3, g.game.gameState);
		// Either the dealer stays and m_nLianZhuang rises by one, or the deal passes to the next
		// seat and nRound rises by one.
		if (g.game.m_nWhoIsStart == dealer)
			assertEquals(honba + 1, g.game.m_nLianZhuang);
		else
			assertTrue(g.game.m_nWhoIsStart == (dealer + 1) % 4 && g.game.nRound == round + 1);
		play(g, () -> g.game.gameState == 1);
		assertEquals(13, g.game.players[1].CardNum);

		play(g, () -> g.game.gameState == 2);
		Screens.draw(g);
		// Idling the main looper lets the ad's show and reload callbacks run.
		Screens.idle();
		assertNotNull(activity.interstitialAd);
		assertNotSame("shown, then reloaded", ad, activity.interstitialAd);
	}

	@Test
	public void anEastOnlyMatchEndsInTheRanking() throws Exception {
		JpmjActivity activity = launch(null);
		GameView g = newMatch(activity);
		// Plays at most 40 hands; each result is saved, and a record must exist mid-match.
		for (int hands = 0; hands < 40 && !g.game.m_bRanking; hands++) {
			play(g, () -> g.game.gameState == 2);
			activity.gameEngine.save();
			assertEquals(1, activity.gameEngine.haverec());
			next(g);
		}
		assertTrue(g.game.m_bRanking);
		assertTrue(g.game.players[g.game.rankidx[0]].score >= g.game.players[g.game.rankidx[3]].score);
		Screens.draw(g);
		for (Bitmap place : g.rankBitmaps)
			assertNotNull(place);
		assertFalse(g.buttons.GetButton(5).Visibled);
		// Button 8 leaves for the menu, and the finished match's record is removed.
		Screens.tap(g, g.buttons.GetButton(8));
		assertTrue(Screens.screen(activity) instanceof MenuView);
		assertEquals("the record is gone", 0, activity.gameEngine.haverec());
	}

	@Test
	public void aSavedHandResumesAndNewGameStartsAfresh() throws Exception {
		JpmjActivity activity = launch(null);
		GameView g = newMatch(activity);
		// Plays until seat 0 must discard after at least one earlier discard.
		play(g, () -> g.game.gameState == 1 && g.game.bOption && g.game.players[0].GivedMjNum >= 1);
		String tiles = hand(g.game.players[0]);
		// seats is cloned, so later changes to the engine's array cannot alter the saved copy.
		int[] scores = scores(g), seats = activity.gameEngine.playerSeats.clone();
		Screens.tap(g, g.buttons.GetButton(8));
		Screens.dialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Screens.screen(activity) instanceof MenuView);

		// A new activity that continues the record must restore the hand, the scores and the seats
		// exactly.
		JpmjActivity again = Screens.start();
		start(again, DialogInterface.BUTTON_POSITIVE);
		GameView resumed = Screens.screen(again);
		assertEquals(tiles, hand(resumed.game.players[0]));
		assertArrayEquals(scores, scores(resumed));
		for (int i = 0; i < 4; i++)
			assertEquals(scores[i], resumed.game.players[i].score);
		assertArrayEquals(seats, again.gameEngine.playerSeats);
		assertTrue(resumed.game.bOption);

		JpmjActivity third = Screens.start();
		// The negative answer discards the record and starts a new match from fresh scores.
		start(third, DialogInterface.BUTTON_NEGATIVE);
		GameView fresh = rules(third, 0);
		assertEquals(3, fresh.game.gameState);
		assertArrayEquals(new int[] { 25000, 25000, 25000, 25000 }, scores(fresh));
		assertTrue(fresh.game.nRound == 0 && fresh.game.m_nLianZhuang == 0 && fresh.game.players[0].GivedMjNum == 0);
	}

	@Test
	public void speedSoundAndCallPromptsAreReadBack() throws Exception {
		JpmjActivity activity = launch(null);
		start(activity, 0);
		// Rules button 6 picks the slow speed. Buttons 9 and 16 in the game then switch sound and
		// call prompts off, which buttons 10 and 17 show.
		GameView g = rules(activity, 6);   // slow
		Screens.tap(g, g.buttons.GetButton(9));
		Screens.tap(g, g.buttons.GetButton(16));
		assertTrue(g.buttons.GetButton(10).Visibled && g.buttons.GetButton(17).Visibled);
		SharedPreferences prefs = activity.getSharedPreferences("jpmj", 0);
		assertEquals(0, prefs.getInt("speed", -1));
		assertEquals(0, prefs.getInt("sound", -1));
		assertEquals(0, prefs.getInt("ming", -1));
		// Changing the engine's value after saving means only the stored preference can bring back
		// 0.
		activity.gameEngine.setming(1);   // so that only the preferences can bring it back

		JpmjActivity again = Screens.start();
		assertEquals(0, again.gameEngine.nSpeed);
		assertFalse(again.gameEngine.bSoundOn);
		assertEquals(0, again.gameEngine.getming());
		start(again, 0);
		GameView next = rules(again);
		Screens.draw(next);
		assertTrue(next.buttons.GetButton(10).Visibled && !next.buttons.GetButton(9).Visibled);
		assertTrue(next.buttons.GetButton(17).Visibled && !next.buttons.GetButton(16).Visibled);
	}

	@Test
	public void backMidGameAsksThenSavesAndReturnsToTheMenu() throws Exception {
		JpmjActivity activity = launch(null);
		GameView g = newMatch(activity);
		play(g, () -> g.game.gameState == 1 && g.game.bOption);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and opens a confirmation dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative answer keeps playing and writes no record.
		Screens.dialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertSame(g, Screens.screen(activity));
		assertEquals(0, activity.gameEngine.haverec());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The positive answer saves the hand and returns to the menu.
		Screens.dialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Screens.screen(activity) instanceof MenuView);
		assertEquals(1, activity.gameEngine.haverec());
	}
}
