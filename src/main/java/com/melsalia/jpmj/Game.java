/*
 * Plain data holder without logic: its fields are written from outside and read by the views and
 * tests, which check for instance gameState, bOption, nTurn and each Player's hand.
 */
package com.melsalia.jpmj;

/**
 * The table as GetGameInfo copies it out of the engine: the four seats and the hand's state.
 */
final class Game {
	Player[] players = new Player[4];
	int gameState;
	boolean bShowScore;
	int[] tableInfo = new int[72];
	boolean bOption;
	int m_nMiniFan;
	boolean m_bRanking;
	int m_nMaMj;
	Tile m_CaiShen = new Tile();
	Tile lastMj = new Tile();
	int nStatus;
	int[] sezipoint = new int[2];
	int nTurn;
	int nMode;
	int m_nWhoIsStart;
	int WhoIsFirst;
	int m_nGangCount;
	int m_nLianZhuang;
	int m_nQuanFeng;
	int nLizhiScore;
	char[] pCards = new char[136];
	int nRound;
	int m_nLastLianZhuang;
	int m_nLastQuanFeng;
	int m_nLastRound;
	int m_nLastLizhiScore;
	int zhantype;
	boolean bZhan;
	int m_nTingMo;
	int m_nSeziIdx;
	boolean m_bChiPai;
	boolean m_bShiDuan;
	float[] rank = new float[4];
	char[] rankidx = new char[4];
	int m_nScoreScrenn;
	boolean m_bFapaiAni;
	int m_nFapaiAni;
	boolean g_bUseCaiShen;

	/**
	 * Every seat gets a Player up front, so code filling the table never meets a null seat.
	 */
	Game() {
		for (int i = 0; i < 4; i++)
			players[i] = new Player();
	}
}
