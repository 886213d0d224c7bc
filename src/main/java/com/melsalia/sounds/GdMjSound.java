package com.melsalia.sounds;

import com.melsalia.jpmj.R;

/**
 * The game's sound ids and their raw resources. Ids 20 and 21 are the dice and the
 * discard; each call has a first voice (100-123) and a second (50-73).
 */
public class GdMjSound {
	public static final int[][] gameSoundMap = {
		{20, R.raw.dice}, {21, R.raw.discard},
		{100, R.raw.pon1}, {50, R.raw.pon2},
		{120, R.raw.kan1}, {70, R.raw.kan2},
		{121, R.raw.win1}, {71, R.raw.win2},
		{123, R.raw.chi1}, {73, R.raw.chi2},
	};
}
