package com.melsalia.jpmj;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	BitButtonArray buttons;
	BitButton bitButton;
	Bitmap bitmap;
	GameEngine engine;
	Game game;
	char[] gameInfo;
	int[] playerScores;
	int[] counts;
	int[] cards;

	/**
	 * Copies the engine's state buffer into game, players and buttons. The buffer is read by
	 * position, so every read and every skip must follow the engine's layout exactly. One missing
	 * or extra j1++ shifts every field after it.
	 */
	public void GetGameInfo() {
		engine.getgameinfo(gameInfo);
		game.gameState = gameInfo[0];
		// state 2 also carries the score details of every player
		if (game.gameState == 2) {
			buttons.GetButton(5).Visibled = false;
			game.bShowScore = true;
			// Each player takes 95 entries in playerScores: five totals and then 90 per-type fan
			// counts. That is 380 entries for the four seats.
			engine.getgamepalyerscore(playerScores);
			int s = 0;
			for (int j = 0; j < 4; j++) {
				Player player = game.players[j];
				player.currscore = playerScores[s++];
				player.fan = playerScores[s++];
				player.score = playerScores[s++];
				player.nDian = playerScores[s++];
				player.nFu = playerScores[s++];
				for (int k = 0; k < 90; k++) {
					player.m_nTypeFan[k] = playerScores[s++];
					if (player.m_nTypeFan[k] > 0)
						player.bTypeFan[k] = true;
					else
						player.bTypeFan[k] = false;
				}
			}
		}

		// Entries 1 to 72 hold the table; the option fields start at 73.
		for (int k = 0; k < 72; k++)
			game.tableInfo[k] = gameInfo[k + 1];
		int j1 = 73;
		if (gameInfo[j1++] == '\001')
			game.bOption = true;
		else
			game.bOption = false;
		game.m_nMiniFan = gameInfo[j1++];
		if (gameInfo[j1++] == '\001')
			game.m_bRanking = true;
		else
			game.m_bRanking = false;
		game.m_nMaMj = gameInfo[j1++];
		game.m_CaiShen.suit = gameInfo[j1++];
		// This read does not advance j1, which is harmless because j1 is reset to 100 next.
		// Entries 79 to 99 are never read.
		game.m_CaiShen.value = gameInfo[j1];

		// the per-player data starts at a fixed offset
		j1 = 100;
		for (int j = 0; j < 4; j++) {
			Player player = game.players[j];
			player.CardNum = gameInfo[j1++];
			// Every tile takes three entries in this order: value, suit, kind.
			for (int k = 0; k < player.CardNum; k++) {
				Tile tile = player.Mj[k];
				char c = gameInfo[j1];
				j1++;
				tile.value = c;
				Tile tile1 = player.Mj[k];
				char c1 = gameInfo[j1];
				j1++;
				tile1.suit = c1;
				player.Mj[k].kind = gameInfo[j1++];
			}

			if (gameInfo[j1++] == '\001')
				player.bHand = true;
			else
				player.bHand = false;
			Tile tile2 = player.HandMj;
			char c2 = gameInfo[j1];
			j1++;
			tile2.value = c2;
			Tile tile3 = player.HandMj;
			char c3 = gameInfo[j1];
			j1++;
			tile3.suit = c3;
			player.HandMj.kind = gameInfo[j1++];
			player.gMjNum = gameInfo[j1++];
			for (int l = 0; l < player.gMjNum; l++) {
				CardGroup cardgroup = player.gMj[l];
				char c4 = gameInfo[j1];
				j1++;
				cardgroup.count = c4;
				player.gMj[l].kind = gameInfo[j1++];
				// All four slots of a meld are read whatever its count, so each meld takes 17
				// entries: count, kind, 4 x 3 tile entries, position and the two-entry claimed
				// tile.
				for (int i1 = 0; i1 < 4; i1++) {
					Tile tile4 = player.gMj[l].leftCards[i1];
					char c5 = gameInfo[j1];
					j1++;
					tile4.value = c5;
					Tile tile5 = player.gMj[l].leftCards[i1];
					char c6 = gameInfo[j1];
					j1++;
					tile5.suit = c6;
					player.gMj[l].leftCards[i1].kind = gameInfo[j1++];
				}

				int ai[] = player.gMjPos;
				char c7 = gameInfo[j1];
				j1++;
				ai[l] = c7;
				Tile tile6 = player.gMjMing[l];
				char c8 = gameInfo[j1];
				j1++;
				tile6.value = c8;
				Tile tile7 = player.gMjMing[l];
				char c9 = gameInfo[j1];
				j1++;
				tile7.suit = c9;
				// turn the seat the meld came from into a position relative to player j
				int k1 = player.gMjPos[l];
				int l1;
				// For example, for player 0 a meld taken from seat 2 maps to 1. A seat that
				// matches no case, such as the player's own seat, maps to 3.
				if (j == 0) {
					if (k1 == 2)
						l1 = 1;
					else if (k1 == 3)
						l1 = 0;
					else if (k1 == 1)
						l1 = 2;
					else
						l1 = 3;
				} else if (j == 2) {
					if (k1 == 0)
						l1 = 1;
					else if (k1 == 1)
						l1 = 2;
					else if (k1 == 3)
						l1 = 0;
					else
						l1 = 3;
				} else if (j == 3) {
					if (k1 == 0)
						l1 = 2;
					else if (k1 == 2)
						l1 = 0;
					else if (k1 == 1)
						l1 = 1;
					else
						l1 = 3;
				} else if (j == 1) {
					if (k1 == 0)
						l1 = 2;
					else if (k1 == 2)
						l1 = 0;
					else if (k1 == 3)
						l1 = 1;
					else
						l1 = 3;
				} else {
					l1 = 3;
				}

				Tile tile8 = player.gMjMing[l];
				if (l < 0 || l >= player.gMjNum)
					continue;
				// Only 0 to 2 are kept. The value 3 is stored as 5.
				if (l1 < 0 || l1 >= 3) {
					player.gMjPos[l] = 5;
					continue;
				}
				// Only kind 2 melds are reordered, and their position is then always set to 0.
				if (player.gMj[l].kind != '\002') {
					player.gMjPos[l] = l1;
					continue;
				}
				// move the claimed tile of the meld to the last slot
				for (int j2 = 0; j2 < 3; j2++) {
					Tile tile9 = player.gMj[l].leftCards[j2];
					boolean flag;
					if (tile8.value == tile9.value && tile8.suit == tile9.suit)
						flag = true;
					else
						flag = false;
					if (!flag)
						continue;
					// Slot 3 is used as scratch space in both sequences. If each call exchanges
					// its two tiles, j2 = 1 gives the order 1,0,2 and j2 = 2 gives 2,0,1. Either
					// way the tile matching gMjMing ends up in slot 0.
					if (j2 == 1) {
						Player.swapTiles(player.gMj[l].leftCards[3],
								player.gMj[l].leftCards[0]);
						Player.swapTiles(player.gMj[l].leftCards[0],
								player.gMj[l].leftCards[1]);
						Player.swapTiles(player.gMj[l].leftCards[1],
								player.gMj[l].leftCards[3]);
					} else if (j2 == 2) {
						Player.swapTiles(player.gMj[l].leftCards[3],
								player.gMj[l].leftCards[0]);
						Player.swapTiles(player.gMj[l].leftCards[0],
								player.gMj[l].leftCards[2]);
						Player.swapTiles(player.gMj[l].leftCards[2],
								player.gMj[l].leftCards[1]);
						Player.swapTiles(player.gMj[l].leftCards[1],
								player.gMj[l].leftCards[3]);
					}
				}

				player.gMjPos[l] = 0;
			}

			player.GivedMjNum = gameInfo[j1++];
			for (int i2 = 0; i2 < player.GivedMjNum; i2++) {
				Tile tile10 = player.GivedMj[i2];
				char c10 = gameInfo[j1];
				j1++;
				tile10.value = c10;
				Tile tile11 = player.GivedMj[i2];
				char c11 = gameInfo[j1];
				j1++;
				tile11.suit = c11;
				player.GivedMj[i2].kind = gameInfo[j1++];
				player.GivedMjType[i2] = gameInfo[j1++];
			}

			if (gameInfo[j1++] == '\001')
				player.bDrawPlay = true;
			else
				player.bDrawPlay = false;
			Tile tile12 = player.PlayedMj;
			char c12 = gameInfo[j1];
			j1++;
			tile12.value = c12;
			Tile tile13 = player.PlayedMj;
			char c13 = gameInfo[j1];
			j1++;
			tile13.suit = c13;
			player.PlayedMj.kind = gameInfo[j1++];
			// When several seats have bDrawPlay set, the highest seat's played tile wins.
			if (player.bDrawPlay) {
				game.lastMj.suit = player.PlayedMj.suit;
				game.lastMj.value = player.PlayedMj.value;
			}
			player.action = gameInfo[j1++];
			// In state 2 the ting entry is skipped, so bting keeps its previous value.
			if (game.gameState == 2)
				j1++;
			else if (gameInfo[j1++] == '\001')
				player.bting = true;
			else
				player.bting = false;
			if (gameInfo[j1++] == '\001')
				player.bConfirmed = true;
			else
				player.bConfirmed = false;
			if (gameInfo[j1++] == '\001')
				player.bTimeout = true;
			else
				player.bTimeout = false;
			// This reads CardNum + 1 flags. The extra one, at index CardNum, covers the drawn tile
			// checked further down.
			for (int j3 = 0; j3 <= player.CardNum; j3++)
				if (gameInfo[j1++] == '\001')
					player.m_bEnabled[j3] = true;
				else
					player.m_bEnabled[j3] = false;

			if (gameInfo[j1++] == '\001')
				player.bhu = true;
			else
				player.bhu = false;
			Tile tile14 = player.tmpTile;
			char c14 = gameInfo[j1];
			j1++;
			tile14.value = c14;
			Tile tile15 = player.tmpTile;
			char c15 = gameInfo[j1];
			j1++;
			tile15.suit = c15;
			player.tmpTile.kind = gameInfo[j1++];
			// Only value and suit are copied to humj, not kind.
			player.humj.value = player.tmpTile.value;
			player.humj.suit = player.tmpTile.suit;
			player.cardSequence = gameInfo[j1++];
			for (int k2 = 0; k2 < player.cardSequence; k2++) {
				CardGroup cardgroup1 = player.m_MaxGetMj[k2];
				char c16 = gameInfo[j1];
				j1++;
				cardgroup1.count = c16;
				player.m_MaxGetMj[k2].kind = gameInfo[j1++];
				for (int l2 = 0; l2 < 4; l2++) {
					Tile tile16 = player.m_MaxGetMj[k2].leftCards[l2];
					char c17 = gameInfo[j1];
					j1++;
					tile16.value = c17;
					Tile tile17 = player.m_MaxGetMj[k2].leftCards[l2];
					char c18 = gameInfo[j1];
					j1++;
					tile17.suit = c18;
					player.m_MaxGetMj[k2].leftCards[l2].kind = gameInfo[j1++];
				}

			}

			player.m_nBuhua = gameInfo[j1++];
			player.m_nQuanFeng = gameInfo[j1++];
			player.m_nMenFeng = gameInfo[j1++];
			player.nLizhiPos = gameInfo[j1++];
			// The value 100 marks no riichi position and is stored as -1.
			if (player.nLizhiPos == 100)
				player.nLizhiPos = -1;
			for (int k3 = 0; k3 < 5; k3++)
				player.m_nGangType[k3] = gameInfo[j1++];

			for (int l3 = 0; l3 < 3; l3++)
				player.nChi[l3] = gameInfo[j1++];

			player.nPlayCount = gameInfo[j1++];
			player.m_nHandTurn = gameInfo[j1++];
			if (gameInfo[j1++] == '\001')
				player.bChunZhenJiuLian = true;
			else
				player.bChunZhenJiuLian = false;
			if (gameInfo[j1++] == '\001')
				player.bGuoshi13 = true;
			else
				player.bGuoshi13 = false;
			if (gameInfo[j1++] == '\001')
				player.bDanqi = true;
			else
				player.bDanqi = false;
			if (gameInfo[j1++] == '\001')
				player.bchajiao = true;
			else
				player.bchajiao = false;
			if (gameInfo[j1++] == '\001')
				player.bLiujumanguan = true;
			else
				player.bLiujumanguan = false;
			player.nBeiYiMan = gameInfo[j1++];
			player.nBaopai = gameInfo[j1++];
			player.diantype = gameInfo[j1++];
			player.lastIndex = gameInfo[j1++];
			if (player.lastIndex < 0 || player.lastIndex > 3)
				player.lastIndex = -1;
		}

		// Buttons 0 to 7 each take two entries: visible, then enabled.
		for (int l2 = 0; l2 <= 7; l2++) {
			if (gameInfo[j1++] == '\001')
				buttons.GetButton(l2).Visibled = true;
			else
				buttons.GetButton(l2).Visibled = false;
			if (gameInfo[j1++] == '\001')
				buttons.GetButton(l2).Enabled = true;
			else
				buttons.GetButton(l2).Enabled = false;
		}

		// This overrides the visibility just read for button 4.
		buttons.GetButton(4).Visibled = false;
		if (game.g_bUseCaiShen) {
			for (int l2 = 0; l2 < game.players[0].CardNum; l2++)
				if (game.players[0].Mj[l2].suit == game.m_CaiShen.suit
						&& game.players[0].Mj[l2].value == game.m_CaiShen.value)
					game.players[0].m_bEnabled[l2] = false;

			// The drawn tile sits at index CardNum, after the regular hand tiles.
			if (game.players[0].bHand
					&& game.players[0].Mj[game.players[0].CardNum].suit == game.m_CaiShen.suit
					&& game.players[0].Mj[game.players[0].CardNum].value == game.m_CaiShen.value)
				game.players[0].m_bEnabled[game.players[0].CardNum] = false;
		}
		game.nStatus = gameInfo[j1++];
		game.sezipoint[0] = gameInfo[j1++];
		game.sezipoint[1] = gameInfo[j1++];
		game.nTurn = gameInfo[j1++];
		game.nMode = gameInfo[j1++];
		game.m_nWhoIsStart = gameInfo[j1++];
		game.WhoIsFirst = gameInfo[j1++];
		game.m_nGangCount = gameInfo[j1++];
		game.m_nLianZhuang = gameInfo[j1++];
		game.m_nQuanFeng = gameInfo[j1++];
		game.nLizhiScore = gameInfo[j1++];
		// One entry for each of the 136 tiles.
		for (int i3 = 0; i3 < 136; i3++)
			game.pCards[i3] = gameInfo[j1++];

		game.nRound = gameInfo[j1++];
		game.m_nLastLianZhuang = gameInfo[j1++];
		game.m_nLastQuanFeng = gameInfo[j1++];
		game.m_nLastRound = gameInfo[j1++];
		game.m_nLastLizhiScore = gameInfo[j1++];
		// one unused entry
		j1++;
		game.zhantype = gameInfo[j1++];

		if (gameInfo[j1++] == '\001')
			game.bZhan = true;
		else
			game.bZhan = false;

		game.m_nTingMo = gameInfo[j1++];
		game.m_nSeziIdx = gameInfo[j1++];

		if (gameInfo[j1++] == '\001')
			game.m_bChiPai = true;
		else
			game.m_bChiPai = false;

		// This is the last field read, so j1 is not advanced.
		if (gameInfo[j1] == '\001')
			game.m_bShiDuan = true;
		else
			game.m_bShiDuan = false;

		buttons.GetButton(11).Enabled = false;
		buttons.GetButton(11).Visibled = false;
		// line up the enabled action buttons from right to left
		if (buttons.GetButton(3).Visibled == true) {
			buttons.SetButtonPos(3, changePix_X(680), changePix_Y(340));
			int i4;
			if (buttons.GetButton(6).Enabled) {
				buttons.SetButtonPos(6, changePix_X(570), changePix_Y(340));
				i4 = 2;
			} else {
				i4 = 1;
			}
			if (buttons.GetButton(0).Enabled) {
				buttons.SetButtonPos(0, changePix_X(680 - i4 * 110), changePix_Y(340));
				i4++;
			}
			if (buttons.GetButton(1).Enabled) {
				buttons.SetButtonPos(1, changePix_X(680 - i4 * 110), changePix_Y(340));
				i4++;
			}
			if (buttons.GetButton(7).Enabled) {
				buttons.SetButtonPos(7, changePix_X(680 - i4 * 110), changePix_Y(340));
				i4++;
			}
			if (buttons.GetButton(2).Enabled) {
				buttons.SetButtonPos(2, changePix_X(680 - i4 * 110), changePix_Y(340));
				// Button 11 shares button 2's spot because the block below may swap one for the
				// other.
				buttons.SetButtonPos(11, changePix_X(680 - i4 * 110), changePix_Y(340));
			}
			if (game.m_bRanking) {
				buttons.GetButton(12).Visibled = false;
				buttons.GetButton(5).Visibled = false;
			}
			// In any mode other than 0, button 11 replaces button 2 in the same place.
			if (game.nMode != 0
					&& buttons.GetButton(2).Enabled) {
				buttons.GetButton(2).Enabled = false;
				buttons.GetButton(2).Visibled = false;
				buttons.GetButton(11).Enabled = true;
				buttons.GetButton(11).Visibled = true;
			}
		}
		buttons.GetButton(13).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		// show the chi choices the hand can make with the last played tile
		if (game.players[0].bTimeout) {
			TLog.e("1234", "chi");
			if (buttons.GetButton(3).Visibled
					&& !buttons.GetButton(6).Enabled) {
				TLog.e("1234", "chi chi");
				// Button 13 needs v-2 and v-1, button 14 needs v-1 and v+1, and button 15 needs
				// v+1 and v+2. The bounds keep every needed value within 1 to 9.
				if (game.lastMj.value >= 3
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value - 2) > 0
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value - 1) > 0) {
					buttons.GetButton(13).Visibled = true;
				}
				if (game.lastMj.value >= 2 && game.lastMj.value <= 8
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value - 1) > 0
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value + 1) > 0) {
					buttons.GetButton(14).Visibled = true;
				}
				if (game.lastMj.value <= 7
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value + 1) > 0
						&& game.players[0].TheMjCount(game.lastMj.suit, game.lastMj.value + 2) > 0) {
					buttons.GetButton(15).Visibled = true;
				}
				int i5 = 1;
				for (int j4 = 13; j4 <= 15; j4++)
					if (buttons.GetButton(j4).Visibled == true) {
						// Visible choices are placed at 560, 440 and 320 in the order 13, 14, 15.
						buttons.SetButtonPos(j4, changePix_X(680 - i5 * 120), changePix_Y(300));
						i5++;
					}

			}
		}
		// The redraw flag is set last, so a redraw sees the whole state.
		engine.bneedgameredraw = true;
	}

}
