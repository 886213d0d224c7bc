package com.melsalia.jpmj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	GameEngine engine;
	int[] playerScores;
	int[] values;
	Game game;
	// fan count calculation
	private FanEntry[] fanEntries = new FanEntry[40];
	private int[] fanCounts = new int[40];
	private int[] fanTypes = new int[40];
	private int[] fanScores = new int[40];
	private int fanCount = 0;

	/**
	 * The first two chars carry seat and ch into the engine, which fills the buffer with the
	 * results.
	 */
	public void GetMayHu(int seat, int ch) {
		char[] fan = new char[200];
		fan[0] = (char) seat;
		fan[1] = (char) ch;
		
		fanCount = engine.gettingfannum(fan);

		// On zero the tables keep their old contents; only fanCount says how many entries are
		// valid.
		if (fanCount == 0) {
			return;
		}
		// each entry takes five chars from the buffer filled by the engine
		int idx = 0;
		// At five chars per entry, the 200-char buffer holds at most 40 entries (200 / 5),
		// matching the 40-slot arrays.
		for (int i = 0; i < fanCount; i++) {
			fanEntries[i].suit = fan[idx++];
			fanEntries[i].value = fan[idx++];
			fanTypes[i] = fan[idx++];
			fanCounts[i] = fan[idx++];
			fanScores[i] = fan[idx++];
		}
	}

	/**
	 * Same buffer layout as GetMayHu.
	 */
	public void GetMayHuNoLimit(int seat, int ch) {
		char[] fan = new char[200];
		fan[0] = (char) seat;
		fan[1] = (char) ch;
		fanCount = engine.gettingfannumnolimit(fan);

		if (fanCount == 0) {
			return;
		}
		// each entry takes five chars from the buffer filled by the engine
		int idx = 0;
		for (int i = 0; i < fanCount; i++) {
			fanEntries[i].suit = fan[idx++];
			fanEntries[i].value = fan[idx++];
			fanTypes[i] = fan[idx++];
			fanCounts[i] = fan[idx++];
			fanScores[i] = fan[idx++];
		}
	}

	public void GetPlayerScore() {
		int n = 0;
		engine.getgamepalyerscore(playerScores);
		// Each player takes 95 ints: five totals, then 90 type values. Four players need at least
		// 380.
		for (int i = 0; i < 4; i++) {	
			game.players[i].currscore = playerScores[n++];
			game.players[i].fan = playerScores[n++];
			game.players[i].score = playerScores[n++];
			game.players[i].nDian = playerScores[n++];
			game.players[i].nFu = playerScores[n++];
			for (int j = 0; j < 90; j++) {
				game.players[i].m_nTypeFan[j] = playerScores[n++];
				// Only a positive value sets the flag.
				if(game.players[i].m_nTypeFan[j]>0){
					game.players[i].tingFlags[j]=true;
				}else{
					game.players[i].tingFlags[j]=false;
				}
		
			}
		}
	}

	public int GetgMjCount(int seat) {
		int count = 0;
		for (int i = 0; i < game.players[seat].gMjNum; i++) {
			count += game.players[seat].gMj[i].suit;
		}
		return count;
	}

	public Bitmap InitAvatar(int iPlayer) {
		int resId=0;
		// Players 1 to 7 each map to their own image; any other value gets the default.
		if(iPlayer == 1)
		{
			resId=2131099981;
		}else if(iPlayer == 2)
		{
			resId=2131099982;
		}else if(iPlayer == 3)
		{
			resId=2131099983;
		}else if(iPlayer == 4)
		{
			resId=2131099984;
		}
		else if(iPlayer == 5)
		{
			resId=2131099985;
		}
		else if(iPlayer == 6)
		{
			resId=2131099986;
		}
		else if(iPlayer == 7)
		{
			resId=2131099987;
		}
		else
		{
			resId=2131099980;
		}
		Resources resources = getResources();
		Bitmap bitmap = From1280(resources, resId);
		return bitmap;
	}

	public void InitAvatar() {
		avatarFrames = new Bitmap[4];
		effectAvatars = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			avatarFrames[i] = InitAvatar(engine.playerSeats[i]);
			effectAvatars[i] = InitEffectAvatar(engine.playerSeats[i]);
		}
	}

	Bitmap[] effectAvatars;
	Bitmap[] avatarFrames;
	BitButton bitButton;
}
