package com.melsalia.jpmj;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    Bitmap backRight;
    Bitmap backTop;
    Bitmap backLeft;
    Bitmap[] avatarFrames;
    Bitmap[] actionBitmaps;
    Bitmap boardBitmap;
    Bitmap panelBitmap;
    Bitmap headerBitmap;
    Bitmap[] buttonBitmaps;
    Bitmap frameBitmap;
    Bitmap markBitmap;
    Bitmap highlightBitmap;
    Bitmap[] windBitmaps;
    Bitmap[] numberBitmaps;
    Bitmap[] scoreBitmaps;
    Bitmap dialogBitmap;
    Bitmap titleBitmap;
    Bitmap timerBitmap;
    Bitmap clockBitmap;
    Bitmap arrowBitmap;
    Bitmap arrowBitmap2;
    Bitmap selectBitmap;
    Bitmap[] flowerBitmaps;
    Bitmap tipBitmap;
    Bitmap promptBitmap;
    Bitmap actionIcon;
    Bitmap hintBitmap;
    Bitmap coverBitmap;
    Bitmap[] rankBitmaps;
    Bitmap[] effectBitmaps;
    Bitmap[] diceFrames;
    Bitmap[] diceFaces;
    BitButtonArray buttons;
    BitButton menuButton;
    BitButton closeButton;
    Bitmap backgroundBitmap;
    Bitmap[] mjBitmaps;
    Bitmap[] smallMjBitmaps;
    Bitmap tileBitmap;
    Bitmap background = null;
    GameEngine engine;
    public int nWidth = 480,nHeight=320;
    int layoutMode = 1;
    boolean cardSelected = false;
    int selectedIndex = -1;
    int[] counts;
    Game game;
    private boolean[] huPlayed = new boolean[4];
    private int[] lastCCCount = new int[4];
    private int[] lastGMjCount = new int[4];
    private int[] lastHuCount = new int[4];

    private boolean tingAvailable = false;
    private boolean[] selectMarkFlags =new boolean[20];
    private int fanCount = 0;
    private Tile[] fanEntries =new Tile[40];
    private int[] fanCounts =new int[40];
    private int[] fanTypes =new int[40];
    boolean processingTing = false;
	int redrawCounter=0;
	boolean seziRolling=true;
    public int changePix_X_1280(int n) {
        return changePix_X_1280(n, nWidth);
    }

    public int changePix_X_1280(int n, int nwid) {
        float sx = 1280f, sy = 720f;
        sx = MelsaliaApplication.getInstance().screenWidth / sx;
        sy = MelsaliaApplication.getInstance().screenHeight / sy;
        float s = 0f;
        // Scale from a 1280x720 design by whichever axis limits the fit: screens taller than 16:9
        // use the width ratio, others the height ratio. For example, at 1920x1080 the ratio is
        // exactly 9/16, which is not greater, so the height ratio 1.5 applies and 100 becomes 150.
        if ((float) MelsaliaApplication.getInstance().screenHeight / (float) MelsaliaApplication.getInstance().screenWidth > 9f / 16f) {
            s = sx;
        } else {
            s = sy;
        }
        return (int) (n * s);
    }

    public boolean IsRed(Tile tile) {
        // red fives exist only when m_bChiPai is set
        if (!game.m_bChiPai) {
            return false;
        }
        if (
                (
                        tile.kind == 4 ||
                                tile.kind == 40
                                ||
                                tile.kind == 76)
                        && tile.value == 5 && tile.suit != 3
                ) {
            return true;
        }
        return false;
    }

    public Bitmap InitEffectAvatar(int anInt) {
        Bitmap bm;
        Resources res;
        int nRes_avator = R.drawable.avator_default;
        // Values 1 to 7 select a message avatar; every other value falls back to the default
        // avatar.
        if (anInt == 1) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_01;
        } else if (anInt == 2) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_02;
        } else if (anInt == 3) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_03;
        } else if (anInt == 4) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_04;
        } else if (anInt == 5) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_05;
        } else if (anInt == 6) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_06;
        } else if (anInt == 7) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_07;
        } else {
            res = getResources();
            nRes_avator = R.drawable.avator_default;
        }
        bm = From1280(res, nRes_avator);

        return bm;
    }

    public void InitLast() {
        for (int i = 0; i < 4; i++) {
            // Setting these to -1 makes the next count comparison in ProcessTingList see a change,
            // as long as the real count is not -1.
            lastCCCount[i] = lastGMjCount[i] = lastHuCount[i] = -1;
        }
        tingAvailable = false;
        cardSelected = false;
        fanCount = 0;
        selectedIndex = -1;
        game.players[0].SelectIndex = -1;
    }

    // maps 0, 1, 2 to the kinds of the red tiles
    public char RedC(char nV) {
        if (nV == 0) {
            return 4;
        } else if (nV == 1) {
            return 40;
        } else if (nV == 2) {
            return 76;
        } else {
            return 0;
        }
    }

    public void JoyDraw(Canvas canvas, Bitmap bitmap, float f, float f1, Paint paint) {
        // Nothing is drawn if the canvas is null or the bitmap is null or recycled, so drawing
        // after destroyBitmap does nothing.
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, f, f1, null);
        }
    }

    /**
     * The dice animation runs only in state 3. Leaving that state clears seziSoundStarted, so the
     * next roll plays its sound again.
     */
    public void drawSezi(Canvas canvas) {
        if (game.state != 3) {
            seziSoundStarted = false;
            return;
        }
        // While m_nSeziIdx is 0, only the round name is drawn and the method returns before any
        // dice are drawn.
        if (game.state == 3 && game.seziStep >= 0 && game.m_nSeziIdx == 0) {
            Paint paint = new Paint();
            paint.setTextSize(Utils.changePix_Y(50));
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.create(
                    Typeface.SANS_SERIF,
                    Typeface.BOLD));
            String strRound = getSeatName(
                    game.players[0].m_nQuanFeng,
                    game.nRound);
            // From step 5 onward the text slides right by 60 units per step; at step 7 it sits at
            // 320 + 2*60 = 440 before scaling.
            if (game.seziStep < 5) {
                canvas.drawText(strRound,
                        Utils.changePix_X(320),
                        Utils.changePix_Y(220),
                        paint);
            } else {
                canvas.drawText(strRound,
                        Utils.changePix_X(320)
                                + Utils.changePix_X(60)
                                * (game.seziStep - 5),
                        Utils.changePix_Y(220),
                        paint);
            }
            return;
        } else if (game.state == 3
                && game.seziStep >= 0
                && game.m_nSeziIdx == 1
                && seziSoundStarted == false) {
            seziSoundStarted = true;
            if (engine.bRunning) {
				Log.v("123","bofang sezi");
                MelsaliaApplication.getInstance().soundPool.play(20);
            }
            seziRolling = true;
            engine.handler.sendEmptyMessage(22);
        }
        if (game.state == 3 && game.seziStep >= 0) {
            // There are ten frame positions, one for each of steps 0 to 9, so diceFrames needs at
            // least ten entries. Screens up to 480 wide use fixed pixels; wider ones scale from
            // the 800x480 design.
            int[] xs = new int[10];
            int[] ys = new int[10];
            if (engine.gameWidth <= 480) {
                xs[0] = 50;
                ys[0] = 33;
                xs[1] = 60;
                ys[1] = 44;
                xs[2] = 76;
                ys[2] = 63;
                xs[3] = 90;
                ys[3] = 75;
                xs[4] = 115;
                ys[4] = 108;
                xs[5] = 128;
                ys[5] = 125;
                xs[6] = 145;
                ys[6] = 142;
                xs[7] = 159;
                ys[7] = 156;
                xs[8] = 178;
                ys[8] = 163;
                xs[9] = 194;
                ys[9] = 171;
            } else {
                xs[0] = Utils.changePix_X(92);
                ys[0] = Utils.changePix_Y(59);
                xs[1] = Utils.changePix_X(114);
                ys[1] = Utils.changePix_Y(76);
                xs[2] = Utils.changePix_X(126);
                ys[2] = Utils.changePix_Y(94);
                xs[3] = Utils.changePix_X(141);
                ys[3] = Utils.changePix_Y(130);
                xs[4] = Utils.changePix_X(186);
                ys[4] = Utils.changePix_Y(174);
                xs[5] = Utils.changePix_X(212);
                ys[5] = Utils.changePix_Y(202);
                xs[6] = Utils.changePix_X(233);
                ys[6] = Utils.changePix_Y(220);
                xs[7] = Utils.changePix_X(258);
                ys[7] = Utils.changePix_Y(238);
                xs[8] = Utils.changePix_X(287);
                ys[8] = Utils.changePix_Y(254);
                xs[9] = Utils.changePix_X(325);
                ys[9] = Utils.changePix_Y(255);
            }
            // Below 800 the dice faces use fixed pixel positions; from 800 upward they are scaled.
            if (engine.gameWidth < 800) {
                int posX = nWidth / 2;
                posX -= 120;
                if (game.seziStep < 10) {
                    JoyDraw(canvas,
                            diceFrames[game.seziStep],
                            xs[game.seziStep], ys[game.seziStep],
                            null);
                } else if (game.seziStep >= 10 && game.seziStep < 15) {
                    if (game.sezipoint[0] > 0
                            && game.sezipoint[0] <= 6) {
                        JoyDraw(canvas,
                                diceFaces[game.sezipoint[0] - 1],
                                posX + 118,
                                171, null);
                    }
                    if (game.sezipoint[1] > 0
                            && game.sezipoint[1] <= 6) {
                        JoyDraw(canvas,
                                diceFaces[game.sezipoint[1] - 1],
                                posX + 115,
                                212, null);
                    }
                }
            } else {
                int posX = Utils.changePix_X(120);
                if (game.seziStep < 10) {
                    JoyDraw(canvas,
                            diceFrames[game.seziStep],
                            xs[game.seziStep], ys[game.seziStep],
                            null);
                } else if (game.seziStep >= 10 && game.seziStep < 15) {
                    if (game.sezipoint[0] > 0
                            && game.sezipoint[0] <= 6) {
                        JoyDraw(canvas,
                                diceFaces[game.sezipoint[0] - 1],
                                posX
                                        + Utils.changePix_X(218),
                                Utils.changePix_Y(221),
                                null);
                    }
                    if (game.sezipoint[1] > 0
                            && game.sezipoint[1] <= 6) {
                        JoyDraw(canvas,
                                diceFaces[game.sezipoint[1] - 1],
                                posX
                                        + Utils.changePix_X(215),
                                Utils.changePix_Y(262),
                                null);
                    }
                }
            }

        }
    }

    public void JoyDraw(Canvas canvas, Bitmap bitmap, float f, float f1, Paint paint, float scale) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Rect rectSrc = new Rect();
            rectSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rectDest = new Rect();
            // The destination rectangle is anchored at (f, f1) and sized by scale. For example, a
            // 100x60 bitmap at (10,20) with scale 1.5 fills (10,20)-(160,110).
            rectDest.set((int) f, (int) f1,
                    (int) (bitmap.getWidth() * scale) + (int) f,
                    (int) (bitmap.getHeight() * scale) + (int) f1);
            canvas.drawBitmap(bitmap, rectSrc, rectDest, null);
        }
    }

    public void OnTimer() {
        // No engine tick runs while an ad is shown.
        if (engine.bshowingad) {
            return;
        }
        redrawCounter++;
        // The counter cycles 0 to 39 and forces a redraw at 20 and again at 40, so twice per forty
        // ticks.
        if (redrawCounter >= 40) {
            redrawCounter = 0;
            engine.bneedgameredraw = true;
        } else if (redrawCounter == 20) {
            engine.bneedgameredraw = true;
        }
        int nRet = 0;
        int i;

        animTimer++;
        animTimer = 0;

        // While ProcessTingList is running, the whole engine tick is skipped, so the ting marks
        // never see half-updated game state.
        if (processingTing) {
            return;
        }

        nRet = engine.ontimer();
        // Result 1 refreshes game info and plays voices and sounds. Result 2 copies only the
        // actions and forces a redraw. Result 3 copies info and actions without forcing a redraw.
        switch (nRet) {
            case 1:
                GetGameInfo();
                Tile tile = new Tile();
                boolean bplay = false;
                // bplay is set outside the seat loop, so once any seat has played this tick it
                // stays true for the remaining seats' action sounds.
                for (i = 0; i < 4; i++) {
                    boolean bQin = false;
                    // Seats below 3 use the first voice set and the rest use the second; the same
                    // split picks each pair of sound ids below.
                    if (engine.playerSeats[i] < 3) {
                        bQin = true;
                    } else {
                        bQin = false;
                    }
                    if (game.players[i].bDrawPlay) {
                        tile.suit = game.players[i].PlayedMj.suit;
                        tile.value = game.players[i].PlayedMj.value;
                        if (bQin) {
                            zhenrenyuyin(tile.suit, tile.value, true);
                        } else {
                            zhenrenyuyin(tile.suit, tile.value, false);
                        }
                        // Seat 0 gets no limit message for its own play; ishulimit results 1 and 2
                        // each post message 111 with their own text.
                        if (i != 0) {
                            switch (engine.ishulimit()) {
                                case 1:
                                    Message msg=Message.obtain();
                                    msg.what=111;
                                    msg.obj="無役";
                                    engine.handler.sendMessage(msg);
                                    break;
                                case 2:
                                    Message msg2=Message.obtain();
                                    msg2.what=111;
                                    msg2.obj="振聴";
                                    engine.handler.sendMessage(msg2);
                                    break;
                            }
                        }
                        bplay = true;
                    }
                    if (game.players[i].action == 5 && engine.bRunning && bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(123);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(73);
                        }
                    }
                    if (game.players[i].action == 1 && engine.bRunning & bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(100);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(50);
                        }
                    }
                    if (game.players[i].action == 2 && engine.bRunning & bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(120);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(70);
                        }
                    }
                    // huPlayed keeps the hu sound to once per seat, even though bhu stays set on
                    // later ticks.
                    if (game.players[i].bhu && !huPlayed[i] && engine.bRunning) {
                        huPlayed[i] = true;
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(121);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(71);
                        }
                    }
                }
                ProcessTingList();
                if (tingAvailable) {
                    engine.bneedgameredraw = true;
                }
                break;
            case 2:
                // Only the first four slots are read, one per seat.
                char obj[] = new char[10];
                engine.getplayeraction(obj);
                for (i = 0; i < 4; i++) {
                    game.players[i].action = obj[i];
                }
                engine.bneedgameredraw = true;
                break;
            case 3:
                GetGameInfo();
                char obj1[] = new char[10];
                engine.getplayeraction(obj1);
                for (i = 0; i < 4; i++) {
                    game.players[i].action = obj1[i];
                }
                break;
        }
    }

    public void ProcessTingList() {
        if (game.playing == false || engine.bMusicEnabled == false) {
            return;
        }
        // OnTimer checks this flag and returns early while it is set; it is cleared at the end on
        // every path that gets past the first return.
        processingTing = true;
        if (game.curSeat == 0 && game.players[0].bHand) {
            int ccount = GetgMjCount(0);
            // Rebuild the ting marks only when the hand size or the CC count has changed since the
            // last pass; otherwise the previous marks stay in place.
            if (ccount != lastGMjCount[0] || lastCCCount[0] != GetCCCount()) {
                lastGMjCount[0] = ccount;
                fanCount = 0;
                tingAvailable = false;
                if (game.players[0].bting == false) {
                    char[] marks = new char[20];
                    int count = engine.gettingmj(marks);
                    if (count > 0) {
                        // The loop is inclusive of CardNum and both arrays hold 20 entries, so
                        // CardNum must stay at 19 or below.
                        for (int index = 0; index <= game.players[0].CardNum; index++) {
                            if (marks[index] == 1) {
                                selectMarkFlags[index] = true;
                            } else {
                                selectMarkFlags[index] = false;
                            }
                        }
                        tingAvailable = true;
                    }
                } else {
                    tingAvailable = false;
                }
            }

            // Ask behume again only when the CC count changes, so the message 111 is sent once per
            // change rather than on every tick.
            if (lastHuCount[0] != GetCCCount()) {
                lastHuCount[0] = GetCCCount();
                if (engine.behume() >= 0) {
                    Message msg=Message.obtain();
                    msg.what=111;
                    msg.obj="無役";
                    engine.handler.sendMessage(msg);
                }
            }
        }
        processingTing = false;
    }

    public void drawByScale(Canvas canvas, Bitmap bitmap, float f, float f1, float f2,
                            boolean alpha, float angle) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            matrix.postScale(f2, f2); //长和宽放大缩小的比例

            // A scaled copy is made on every call and recycled after drawing, so the source bitmap
            // is never modified.
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            Matrix matrix1 = new Matrix();

            // The pivot comes from the unscaled size, so it is the centre of the scaled copy only
            // when f2 is 1.
            matrix1.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2); // 以图片中心为旋转中心
            matrix1.postRotate(angle);  // 旋转angle度
            matrix1.postTranslate(bitmap.getWidth() / 2 + f, bitmap.getHeight() / 2 + f1);// 将图片移动到指定位置

            Paint p = null;
            if (alpha) {
                p = new Paint();
                // 120 out of 255 gives roughly half transparency.
                p.setAlpha(120);
                if (angle == 0) {
                    canvas.drawBitmap(temp, f, f1, p);
                } else {
                    canvas.drawBitmap(temp, matrix1, p);
                }
            } else {
                if (angle == 0) {
                    canvas.drawBitmap(temp, f, f1, p);
                } else {
                    canvas.drawBitmap(temp, matrix1, p);
                }
            }
            temp.recycle();
        }
    }

    public Bitmap SetRankModel(int model) {
        Resources res;
        int nResId = R.drawable.information_newbie;
        // Ranks 0 to 6 have named images; any other model uses a fixed resource id. All of them
        // load through From800.
        switch (model) {
            case 0:
                res = getResources();
                nResId = R.drawable.information_newbie;
                break;
            case 1:
                res = getResources();
                nResId = R.drawable.information_qingya;
                break;
            case 2:
                res = getResources();
                nResId = R.drawable.information_yz1;
                break;
            case 3:
                res = getResources();
                nResId = R.drawable.information_yz2;
                break;
            case 4:
                res = getResources();
                nResId = R.drawable.information_yz3;
                break;
            case 5:
                res = getResources();
                nResId = R.drawable.information_yz4;
                break;
            case 6:
                res = getResources();
                nResId = R.drawable.information_yz5;
                break;
            default:
                res = getResources();
                nResId = 2131099920;
                break;
        }
        return From800(res, nResId);
    }

    public int changePix_X(int n) {
        // Scale from an 800-wide design; on a 1600-wide screen 100 becomes 200.
        return (int) (((float) MelsaliaApplication.getInstance().screenWidth) / 800f * n);
    }

    public int changePix_X(int n, int nwid) {
        return (int) (((float) nwid) / 800f * n);
    }


    public int changePix_Y(int n) {
        // Scale from a 480-high design; on a 960-high screen 100 becomes 200.
        return (int) (((float) MelsaliaApplication.getInstance().screenHeight) / 480f * n);
    }

    public int changePix_Y(int n, int nhei) {
        return (int) (((float) nhei) / 480f * n);
    }

    public int changePix_Y_1280(int n) {
        return changePix_Y_1280(n, nHeight);
    }

    public int changePix_Y_1280(int n, int nhei) {
        float sx = 1280f, sy = 720f;
        sx = MelsaliaApplication.getInstance().screenWidth / sx;
        sy = MelsaliaApplication.getInstance().screenHeight / sy;
        float s = 0f;
        // Same fit rule as changePix_X_1280. At 1280x800, 800/1280 = 0.625 is above 9/16, so the
        // width ratio 1.0 applies and 100 stays 100.
        if ((float) MelsaliaApplication.getInstance().screenHeight / (float) MelsaliaApplication.getInstance().screenWidth > 9f / 16f) {
            s = sx;
        } else {
            s = sy;
        }
        return (int) (n * s);

    }

    public void destroyBitmap() {
        // The buttons are destroyed before the bitmaps they may draw.
        if (buttons != null) buttons.destroy();
        Utils.recycle(frameBitmap);
        Utils.recycle(buttonBitmaps);
        Utils.recycle(markBitmap);
        Utils.recycle(highlightBitmap);
        Utils.recycle(headerBitmap);
        Utils.recycle(panelBitmap);
        Utils.recycle(dialogBitmap);
        Utils.recycle(titleBitmap);
        Utils.recycle(arrowBitmap);
        Utils.recycle(arrowBitmap2);
        Utils.recycle(actionIcon);
        Utils.recycle(hintBitmap);
        Utils.recycle(tipBitmap);
        Utils.recycle(promptBitmap);
        Utils.recycle(timerBitmap);
        Utils.recycle(clockBitmap);
        Utils.recycle(selectBitmap);
        Utils.recycle(boardBitmap);
        Utils.recycle(backgroundBitmap);
        Utils.recycle(coverBitmap);
        Utils.recycle(background);

        Utils.recycle(flowerBitmaps);
        Utils.recycle(rankBitmaps);
        Utils.recycle(effectBitmaps);
        Utils.recycle(diceFaces);
        Utils.recycle(diceFrames);
        Utils.recycle(mjBitmaps);
        Utils.recycle(smallMjBitmaps);
        Utils.recycle(actionBitmaps);
        Utils.recycle(windBitmaps);
        Utils.recycle(avatarFrames);
        Utils.recycle(scoreBitmaps);
        Utils.recycle(scoreBitmaps);
        Utils.recycle(numberBitmaps);
        Utils.recycle(backTop);
        Utils.recycle(tileBitmap);
        Utils.recycle(backLeft);
        Utils.recycle(backRight);
    }

    public void drawMayHu(Canvas canvas) {
        int i = 0;
        // Nothing is drawn when there are no entries.
        if (fanCount == 0) return;

        int tWidth = changePix_X(76);
        // The panel rises by one 68-unit row for each full ten entries, so its bottom edge stays
        // near y = 300 in the 800x480 design.
        int x = changePix_X(800), y = changePix_Y(300) - changePix_Y(68) * (fanCount / 10);
        int bx = 0, bw = changePix_X(800);

        if (fanCount >= 20 || fanCount <= 3) {
            y = changePix_Y(300) - changePix_Y(68) * (fanCount / 10);
        }

        if (fanCount < 10) {
            // Centre fewer than ten tiles of 76 units each. For example, with 4 tiles x =
            // (800-304)/2 - 20 = 228, and the panel width is 304 + 40 = 344.
            x = (changePix_X(800) - changePix_X(76) * fanCount) / 2;
            x = x - changePix_X(20);//为了居中
            bx = x;
            bw = changePix_X(76) * fanCount + changePix_X(40);
        }
        // The prompt panel is loaded on first use and kept afterwards.
        if (promptBitmap == null) {
            promptBitmap = From1280(getResources(), R.drawable.cz_classmj_promptgui1);
        }

        float scaleX = bw / promptBitmap.getWidth();
        // The panel height covers every row, 68 units per started row: 1 to 10 entries give one
        // row and 11 give two.
        int lineY = changePix_Y(68) * ((fanCount - 1) / 10 + 1);
        float scaleY = lineY / promptBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap prompt = Bitmap.createBitmap(promptBitmap, 0, 0,
                promptBitmap.getWidth(), promptBitmap.getHeight(),
                matrix, true);

        JoyDraw(canvas, prompt, bx, y, null);
        prompt.recycle();

        y += changePix_Y(10);
        int start = x;
        // From ten entries upward the panel spans the full width from x = 0 and every row starts
        // 20 units in.
        if (fanCount >= 10) {
            start = changePix_X(20);
        } else {
            start = (changePix_X(800) - changePix_X(76) * fanCount) / 2;
        }
        Paint paint = new Paint();
        paint.setTextSize(Utils.changePix_Y(16));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        for (i = 0; i < fanCount; i++) {
            // ten tiles per row
            int ly = y + i / 10 * Utils.changePix_Y(60);

            if (i % 10 == 0) {
                x = start;
            }
            DrawCCMj(canvas, fanEntries[i],
                    x, ly,
                    0);

            int startXOffset = 0;
            String sText = "無役";
            // A positive fanType shows the remaining count with a prefix chosen by layoutMode (1,
            // 2 or any other value); otherwise the fixed text is shown.
            if (fanTypes[i] > 0) {
                if (layoutMode == 1) {
                    sText = "餘" + Integer.toString(fanCounts[i]);
                } else if (layoutMode == 2) {
                    sText = "Left" + Integer.toString(fanCounts[i]);
                } else {
                    sText = "残り" + Integer.toString(fanCounts[i]);
                }
                if (layoutMode == 2) {
                    startXOffset = Utils.changePix_X(35);
                } else {
                    startXOffset = Utils.changePix_X(35);
                }
            } else {
                startXOffset = Utils.changePix_X(35);
            }

            canvas.drawText(sText,
                    x + startXOffset,
                    ly + Utils.changePix_Y(40),
                    paint);
            x += tWidth;
        }
    }

    private int animTimer = 0;
    private boolean seziSoundStarted = false;
}
