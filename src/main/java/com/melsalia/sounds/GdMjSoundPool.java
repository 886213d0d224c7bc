/*
 * Wraps one SoundPool. initSounds builds it, loadSfxs maps sound ids to loaded samples, play looks
 * an id up, and destroy releases everything. initSounds must run before loadSfxs.
 */
package com.melsalia.sounds;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the game's short sounds by sound id through one SoundPool.
 */
public class GdMjSoundPool {
	private SoundPool soundPool;
	private Context context;
	private final SparseIntArray loaded = new SparseIntArray();

	public void initSounds(Context context) {
		this.context = context;
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
		soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
	}

	/** Loads each {sound id, raw resource} pair. */
	public void loadSfxs(int[][] map) {
		// A repeated sound id keeps the sample of its last entry.
		for (int[] entry : map)
			loaded.put(entry[0], soundPool.load(context, entry[1], 1));
	}

	public void play(int id) {
		// Gives 0 for an id never loaded, so play skips it; after destroy the pool is null and
		// nothing plays.
		int sample = loaded.get(id, 0);
		if (soundPool != null && sample != 0)
			soundPool.play(sample, 1f, 1f, 1, 0, 1f);
	}

	public void destroy() {
		if (soundPool != null)
			soundPool.release();
		soundPool = null;
		loaded.clear();
	}
}
