package com.melsalia.jpmj;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import java.util.Timer;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/** 手指上的牌 */
	Tile pendingTile;
	/** 游戏角色对象 */
	Game game;
	/** 游戏引擎 */
	GameEngine engine;

	boolean showScore = true;
	boolean showMing = true;
	Timer timer;
	public int nWidth = 480;// 实际手机分辨率
	public int nHeight = 320;// 实际手机分辨率
	public int nAllLeft = 0;
	public int nAllTop = 0;

	/** 背景图片 */
	Bitmap backgroundBitmap;
	private GameRedrawThread drawThread;// 画面线程
	Bitmap laidTileBitmap;
	Bitmap[] tileBacks;

	/** 牌 */
	Bitmap tileBitmap;
	Bitmap resultBitmap;
	Bitmap[] windBitmaps;

	/** 游戏按钮 */
	BitButtonArray buttons;
	BitButton bitButton;
	BitButton button4;

	int layoutMode = 1;

	boolean cardSelected = false;
	int selectedIndex = -1;

	private boolean hasTingChoices = false;

	char[] gameInfo;

	private boolean[] selectMarkFlags = new boolean[20];
	private int fanCount = 0;
	public int m_nWinner = -1;

	boolean canDiscardHint = false;
	boolean dragging = false;
	int[] counts;
	int[] indexes;

	public void myDraw() {
		Canvas canvas = null;
		try {
			canvas = getHolder().lockCanvas(null);
			synchronized (getHolder()) {
				onDraw(canvas);
			}
		} finally {
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null) {
			engine.bneedgameredraw = true;
			return;
		}
		nAllLeft = 0;
		nAllTop = 0;
		try {
			canvas.drawColor(0xff000000);
			if (game.m_bRanking) {
				buttons.GetButton(5).Visibled = false;
				buttons.GetButton(12).Visibled = false;
				DrawRanking(canvas);
				buttons.Draw(canvas);
				return;
			}
			JoyDraw(canvas, backgroundBitmap, 0.0F, 0.0F, null);
			if (game.gameState == 3) {
				JoyDraw(canvas, resultBitmap, 0.0F, 0.0F, null);
			}
			if (game.gameState != 3) {
				int left = (int) (nWidth - windBitmaps[1].getWidth() * 0.8F) / 2;
				int top = (int) (nHeight - windBitmaps[1].getHeight() * 0.8F) / 2 - changePix_Y_1280(20);
				if (game.gameState != 1) {
					JoyDraw(canvas, windBitmaps[4], left, top, null, 0.8F);
				} else if (game.turnIndex >= 0 && game.turnIndex < 4) {
					JoyDraw(canvas, windBitmaps[game.turnIndex], left, top, null, 0.8F);
				}
				// 剩余牌数
				int leftCount = 122 - game.m_nGangCount - game.drawnCount - 1;
				if (leftCount < 0) {
					leftCount = 0;
				}
				int countX;
				int countY;
				if (layoutMode == 2) {
					if (leftCount < 100) {
						countX = changePix_X_1280(70) + left;
						countY = changePix_Y_1280(43);
					} else {
						countX = changePix_X_1280(70) + left;
						countY = changePix_Y_1280(43);
					}
				} else {
					countX = changePix_X_1280(50) + left;
					countY = changePix_Y_1280(43);
				}
				DrawLeft(canvas, leftCount, countX, top + countY);
				int lizhiScore;
				int lizhiX;
				int lizhiY;
				if (game.gameState == 2) {
					DrawLeft(canvas, game.m_nLastLianZhuang, changePix_X_1280(88) + left, top + changePix_Y_1280(69));
					lizhiScore = game.m_nLastLizhiScore;
					lizhiX = left + changePix_X_1280(88);
					lizhiY = changePix_Y_1280(95);
				} else {
					DrawLeft(canvas, game.m_nLianZhuang, changePix_X_1280(88) + left, top + changePix_Y_1280(69));
					lizhiScore = game.nLizhiScore;
					lizhiX = left + changePix_X_1280(88);
					lizhiY = changePix_Y_1280(95);
				}
				DrawLeft(canvas, lizhiScore, lizhiX, top + lizhiY);
				Paint paint = new Paint();
				paint.setTextSize(Utils.changePix_Y(18));
				paint.setAntiAlias(true);
				paint.setColor(0xffffffff);
				paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				String roundText = getSeatName(game.players[0].m_nQuanFeng, game.nRound);
				if (game.gameState == 2) {
					roundText = getSeatName(game.players[0].m_nQuanFeng, game.m_nLastRound);
				}
				canvas.drawText(roundText, (nWidth - getTextWidth(paint, roundText)) / 2, top + changePix_Y_1280(35),
						paint);
				for (int k = 0; k < 5; k++) {
					JoyDraw(canvas, tileBacks[0], changePix_X_1280(20) + tileBacks[0].getWidth() * k * 0.7F,
							changePix_Y_1280(12), null, 0.7F);
				}
				for (int k = 0; k < 5; k++) {
					JoyDraw(canvas, tileBacks[0], changePix_X_1280(20) + tileBacks[0].getWidth() * k * 0.7F, 0.0F,
							null, 0.7F);
				}
				Tile indicator = new Tile();
				charToMj(game.pCards[130], indicator);
				DrawSmallCCMj(canvas, indicator, changePix_X_1280(20) + (int) (tileBacks[0].getWidth() * 4 * 0.7F), 0,
						0, 0.7F);
				for (int k = 0; k < game.m_nGangCount; k++) {
					charToMj(game.pCards[128 - k * 2], indicator);
					DrawSmallCCMj(canvas, indicator,
							changePix_X_1280(20) + (int) (tileBacks[0].getWidth() * (3 - k) * 0.7F), 0, 0, 0.7F);
				}
			}
			DrawFlatAvatar(canvas);
			DrawText(canvas);
			DrawFlatPE(canvas);
			DrawFlatPN(canvas);
			DrawFlatPW(canvas);
			DrawFlatGived(canvas);
			DrawFlatPS(canvas);
			DrawTing(canvas);
			DrawPlayCurrMj(canvas);
			DrawFlatAction(canvas);
			DrawScore(canvas);
			drawSezi(canvas);
			drawMayHu(canvas);
			buttons.Draw(canvas);
			// 吃牌按钮旁显示对应的三张牌
			int slot = 1;
			for (int buttonId = 13; buttonId <= 15; buttonId++) {
				if (buttons.GetButton(buttonId).Visibled) {
					Tile chiTile = new Tile();
					int chiX = 685 - slot * 120;
					if (buttonId == 13) {
						chiTile.suit = game.currentMj.suit;
						chiTile.value = (char) (game.currentMj.value - 2);
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = (char) (game.currentMj.value - 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = game.currentMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					} else if (buttonId != 14) {
						chiTile.suit = game.currentMj.suit;
						chiTile.value = game.currentMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = (char) (game.currentMj.value + 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = (char) (game.currentMj.value + 2);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					} else {
						chiTile.suit = game.currentMj.suit;
						chiTile.value = (char) (game.currentMj.value - 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = game.currentMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = (char) (game.currentMj.value + 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					}
					slot++;
				}
			}
			return;
		} catch (Exception e1) {
			Log.v("1234", "ondraw err");
			e1.printStackTrace();
			return;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int clicked = buttons.OnClick(touchX, touchY);
			if (clicked == -1 && game.gameState == 2) {
				engine.bneedgameredraw = true;
				showScore = false;
				return true;
			}
			if (clicked >= 0) {
				engine.bneedgameredraw = true;
				return true;
			}
			if (clicked < 0) {
				engine.bneedgameredraw = true;
				game.players[0].SelectIndex = -1;
				if ((game.players[0].selectingChi || game.players[0].selectingCard) && !game.players[0].bting
						&& game.gameState != 2) {
					game.players[0].SelectIndex = GetChoose(touchX, touchY);
					if (game.players[0].SelectIndex < 0 || game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex]) {
						game.players[0].SelectIndex = -1;
					}
					if (game.players[0].selectingCard) {
						char[] cs = new char[10];
						cs[0] = '\u0001';
						cs[1] = '\u0001';
						cs[2] = (char) game.players[0].SelectIndex;
						engine.chooseaction(cs);
						GetGameInfo();
						return false;
					}
					if (game.players[0].selectingChi) {
						char[] cs = new char[10];
						cs[0] = '\u0006';
						cs[1] = '\u0001';
						cs[2] = (char) game.players[0].SelectIndex;
						engine.chooseaction(cs);
						GetGameInfo();
						ProcessTingList();
					}
					return false;
				}
				canDiscardHint = false;
				if (buttons.GetButton(3).Visibled && game.turnIndex == 0) {
					canDiscardHint = true;
				}
				if (game.gameState == 1 && game.canDiscard && game.players[0].bHand) {
					if (ChooseMj(touchX, touchY)) {
						dragging = true;
						game.players[0].SelectIndex = GetChoose(touchX, touchY);
						// 再次点击同一张牌即打出
						if (engine.clickMode && cardSelected && selectedIndex == game.players[0].SelectIndex) {
							char[] cs = new char[10];
							cs[0] = game.players[0].PlayedMj.value;
							cs[1] = game.players[0].PlayedMj.suit;
							if (engine.playmj(cs) == 1) {
								hasTingChoices = false;
								cardSelected = false;
								fanCount = 0;
								selectedIndex = -1;
								game.players[0].SelectIndex = -1;
								GetGameInfo();
								if (MelsaliaApplication.getInstance().soundPool != null && engine.bRunning) {
									zhenrenyuyin(cs[1], cs[0], true);
								}
								myDraw();
								engine.bneedgameredraw = false;
							}
							return false;
						}
						cardSelected = true;
						selectedIndex = game.players[0].SelectIndex;
						CopyMj(pendingTile, game.players[0].PlayedMj);
						if (cardSelected && hasTingChoices && game.players[0].SelectIndex >= 0
								&& game.players[0].SelectIndex <= game.players[0].CardNum
								&& selectMarkFlags[game.players[0].SelectIndex]) {
							if (game.players[0].SelectIndex < game.players[0].CardNum) {
								CopyMj(pendingTile, game.players[0].Mj[game.players[0].SelectIndex]);
							} else {
								CopyMj(pendingTile, game.players[0].HandMj);
							}
							GetMayHu(pendingTile.suit, pendingTile.value);
						} else {
							fanCount = 0;
							if (cardSelected && game.players[0].SelectIndex >= 0
									&& game.players[0].SelectIndex <= game.players[0].CardNum) {
								if (game.players[0].SelectIndex < game.players[0].CardNum) {
									CopyMj(pendingTile, game.players[0].Mj[game.players[0].SelectIndex]);
								} else {
									CopyMj(pendingTile, game.players[0].HandMj);
								}
								GetMayHuNoLimit(pendingTile.suit, pendingTile.value);
							}
						}
						if (engine.clickMode) {
							MelsaliaApplication.getInstance();
							myDraw();
							engine.bneedgameredraw = false;
							return false;
						}
						engine.bneedgameredraw = true;
						return true;
					}
					game.players[0].SelectIndex = -1;
					cardSelected = false;
					selectedIndex = -1;
					fanCount = 0;
					engine.bneedgameredraw = true;
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (dragging && !engine.clickMode) {
				int lastIndex = game.players[0].SelectIndex;
				game.players[0].SelectIndex = GetChoose(touchX, touchY);
				selectedIndex = game.players[0].SelectIndex;
				if (lastIndex != game.players[0].SelectIndex) {
					cardSelected = false;
					if (game.players[0].SelectIndex >= 0 && game.players[0].SelectIndex < game.players[0].CardNum) {
						cardSelected = true;
						CopyMj(pendingTile, game.players[0].Mj[game.players[0].SelectIndex]);
					} else if (game.players[0].SelectIndex == game.players[0].CardNum) {
						cardSelected = true;
						CopyMj(pendingTile, game.players[0].HandMj);
					}
					if (cardSelected && hasTingChoices && game.players[0].SelectIndex >= 0
							&& game.players[0].SelectIndex <= game.players[0].CardNum
							&& selectMarkFlags[game.players[0].SelectIndex]) {
						GetMayHu(pendingTile.suit, pendingTile.value);
					} else {
						fanCount = 0;
						if (cardSelected && game.players[0].SelectIndex >= 0
								&& game.players[0].SelectIndex <= game.players[0].CardNum) {
							GetMayHuNoLimit(pendingTile.suit, pendingTile.value);
						}
					}
					myDraw();
				}
			}
			buttons.OnMove(touchX, touchY);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			engine.bneedgameredraw = true;
			if (game.gameState == 2) {
				showScore = true;
				engine.bneedgameredraw = true;
			}
			int clicked = buttons.OnMouseUp(touchX, touchY);
			if (clicked == 5) {
				if (game.m_nScoreScrenn == 0 && (game.players[0].bhu || game.players[1].bhu || game.players[2].bhu
						|| game.players[3].bhu)) {
					int winner = this.m_nWinner;
					if (winner >= 0) {
						for (int seat = winner + 1; seat < 4; seat++) {
							if (game.players[seat].bhu) {
								this.m_nWinner = seat;
								return false;
							}
						}
					}
					buttons.GetButton(12).Visibled = true;
					game.m_nScoreScrenn = 1;
					return false;
				}
				InitLast();
				game.m_nScoreScrenn = 0;
				this.m_nWinner = -1;
				buttons.GetButton(12).Visibled = false;
				buttons.GetButton(5).Visibled = false;
				engine.newplay(engine.activity.getPackageName().toCharArray());
				GetGameInfo();
				if (game.m_bRanking) {
					engine.getrankidx(game.rankidx);
					engine.getrank(game.rank);
				}
			} else if (clicked == 0 || clicked == 1 || clicked == 2 || clicked == 3 || clicked == 6 || clicked == 7
					|| clicked == 11) {
				if (clicked == 11) {
					clicked = 2;
				}
				char[] cs = new char[10];
				cs[0] = (char) clicked;
				engine.chooseaction(cs);
				GetGameInfo();
				if (clicked == 0 || clicked == 6 || clicked == 7 || clicked == 3) {
					ProcessTingList();
				}
			} else if (clicked == 8) {
				if (game.m_bRanking) {
					engine.save();
					engine.handler.sendEmptyMessage(1);
					return false;
				}
				new AlertDialog.Builder(engine.activity).setIcon(2131099820).setTitle(2131427329)
						.setMessage(2131427331).setNegativeButton(2131427330, new CancelClickListener(this))
						.setPositiveButton(2131427369, new SaveClickListener(this)).show();
			} else if (clicked == 9) {
				buttons.GetButton(9).Visibled = false;
				buttons.GetButton(10).Visibled = true;
				engine.bRunning = false;
				engine.handler.sendEmptyMessage(106);
			} else if (clicked == 10) {
				buttons.GetButton(10).Visibled = false;
				buttons.GetButton(9).Visibled = true;
				engine.bRunning = true;
				engine.handler.sendEmptyMessage(106);
			} else if (clicked == 12) {
				if (game.m_nScoreScrenn == 1) {
					game.m_nScoreScrenn = 0;
					this.m_nWinner = -1;
				}
			} else if (clicked == 13) {
				char[] cs = new char[10];
				cs[0] = '\u0006';
				cs[1] = '\u0001';
				cs[2] = (char) game.players[0].GetMjIdx(game.currentMj.suit, game.currentMj.value - 2);
				engine.chooseaction(cs);
				GetGameInfo();
				ProcessTingList();
			} else if (clicked == 14) {
				char[] cs = new char[10];
				cs[0] = '\u0006';
				cs[1] = '\u0001';
				cs[2] = (char) game.players[0].GetMjIdx(game.currentMj.suit, game.currentMj.value - 1);
				engine.chooseaction(cs);
				GetGameInfo();
				ProcessTingList();
			} else if (clicked == 15) {
				char[] cs = new char[10];
				cs[0] = '\u0006';
				cs[1] = '\u0001';
				cs[2] = (char) game.players[0].GetMjIdx(game.currentMj.suit, game.currentMj.value + 1);
				engine.chooseaction(cs);
				GetGameInfo();
				ProcessTingList();
			} else if (clicked == 16) {
				showMing = false;
				engine.setming(0);
				buttons.GetButton(16).Visibled = false;
				buttons.GetButton(17).Visibled = true;
				engine.handler.sendEmptyMessage(106);
			} else if (clicked == 17) {
				showMing = true;
				engine.setming(1);
				buttons.GetButton(17).Visibled = false;
				buttons.GetButton(16).Visibled = true;
				engine.handler.sendEmptyMessage(106);
			}
			// 拖动松手时打出牌
			if (dragging) {
				dragging = false;
				if (ChooseMj(touchX, touchY)) {
					char[] cs = new char[10];
					cs[0] = game.players[0].PlayedMj.value;
					cs[1] = game.players[0].PlayedMj.suit;
					cs[2] = game.players[0].PlayedMj.flag;
					if (engine.playmj(cs) == 1) {
						hasTingChoices = false;
						cardSelected = false;
						fanCount = 0;
						selectedIndex = -1;
						game.players[0].SelectIndex = -1;
						GetGameInfo();
						boolean isMale = engine.avatars[0] < 3;
						if (engine.bRunning) {
							zhenrenyuyin(cs[1], cs[0], isMale);
						}
					}
				}
			}
			dragging = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		engine.bneedgameredraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		drawThread = new GameRedrawThread(this.getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
		timer = new Timer();
		timer.schedule(new GameViewTimerTask(this), 0, 20);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		timer.cancel();
		boolean retry = true;
		drawThread.setFlag(false);
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}

		}
		engine.save();
	}

	public void zhenrenyuyin(int nPhase, int nPoint, boolean isMale) {
		if (!engine.bRunning) {
			return;
		}
		TLog.e("majiang", "soundmj.Type=" + nPhase + ",soundmj.Point=" + nPoint);
		if (engine.bRunning) {
			MelsaliaApplication.getInstance().soundPool.play(21);
		}
	}

}
