package com.melsalia.jpmj;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

import java.text.DecimalFormat;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	Bitmap arrowBitmap;
	Bitmap[] rankBitmaps;
	BitButtonArray buttons;
	BitButton bitButton;
	Bitmap[] mjBitmaps;
	Bitmap background = null;
	public int mjwidth = 45;
	public int mjheight = 71;
	public int nAllLeft = 0;
	public int nAllTop = 0;
	int layoutMode = 1;
	int countAw = 0;
	boolean dragging = false;
	GameEngine engine;
	Game game;
	int[] playerX;
	int[] counts;

	/**
	 * Draws at a y offset of about the text size, because drawText places the baseline at y; this
	 * puts the top of the number near y.
	 */
	public void DrawLeft(Canvas canvas, int value, int x, int y)
	{
		Paint paint = new Paint();
		paint.setTextSize(Utils.changePix_Y(18));
		paint.setAntiAlias(true);	// 锯齿
		paint.setColor(Color.WHITE);
		String str = Integer.toString(value);
		canvas.drawText(str, x, y+Utils.changePix_Y(20), paint);
	}
	public void DrawNum(Canvas canvas, int value, int x, int y)
	{
		Paint paint = new Paint();
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);	// 锯齿
		paint.setColor(Color.WHITE);
		String str = Integer.toString(value);
		canvas.drawText(str, x, y+Utils.changePix_Y(22), paint);
	}
	/**
	 * Shows one decimal and at least one integer digit, e.g. 12.34 becomes "12.3" and 0.5 stays
	 * "0.5".
	 */
	public void DrawNum(Canvas canvas, float value, int x, int y)
	{
		Paint paint = new Paint();
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);	// 锯齿
		paint.setColor(Color.WHITE);
		DecimalFormat df = new DecimalFormat("##0.0");
		String s=df.format(value);
		canvas.drawText(s, x, y+Utils.changePix_Y(22), paint);
	}
	public void DrawRanking(Canvas canvas)
	{
		// Draws nothing unless the game is in the ranking state.
		if (!game.m_bRanking)
			return;

		// The background is loaded once for the current layoutMode; a later change of layoutMode
		// keeps the first one until background is reset to null.
		if (background == null) {
			if (layoutMode == 1) {
				background = Utils.From800Strech(getResources(), 2131100041);
			} else if (layoutMode == 2) {
				background = Utils.From800Strech(getResources(), 2131099793);
			} else {
				background = Utils.From800Strech(getResources(), 2131099921);
			}
		}

		// Seat bitmaps are built lazily, only for slots still null.
		for (int i = 0; i < 4; i++){
			if (rankBitmaps[i] == null){
				rankBitmaps[i] = SetRankModel(engine.playerSeats[i]);
			}
		}

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

		JoyDraw(canvas, background, nAllLeft, nAllTop, null);
		Rect src1 = new Rect();

		src1.set(0, 0, rankBitmaps[0].getWidth(), rankBitmaps[0].getHeight());
		Rect dst1 = new Rect();
		dst1.set(Utils.changePix_X(18), Utils.changePix_Y(115), Utils.changePix_X(211), Utils.changePix_Y(370));
		// 防止空指针
		if (this.game.rankidx[0] >= 0 && this.game.rankidx[0] < 4 && rankBitmaps[this.game.rankidx[0]] != null && !rankBitmaps[this.game.rankidx[0]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[0]], src1, dst1, null);
			canvas.drawText(game.players[game.rankidx[0]].name, Utils.changePix_X(58), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[0]].score, Utils.changePix_X(58), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[0], Utils.changePix_X(58), Utils.changePix_Y(448));
		}

		// Each lower place starts its picture further down (115, 130, 145, 160), with the same
		// bottom edge.
		dst1.set(Utils.changePix_X(228), Utils.changePix_Y(130), Utils.changePix_X(410), Utils.changePix_Y(370));
		if (this.game.rankidx[1] >= 0 && this.game.rankidx[1] < 4 && rankBitmaps[this.game.rankidx[1]] != null && !rankBitmaps[this.game.rankidx[1]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[1]], src1, dst1, null);
			canvas.drawText(game.players[game.rankidx[1]].name, Utils.changePix_X(265), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[1]].score, Utils.changePix_X(265), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[1], Utils.changePix_X(265), Utils.changePix_Y(448));
		}

		dst1.set(Utils.changePix_X(438), Utils.changePix_Y(145), Utils.changePix_X(600), Utils.changePix_Y(370));
		if (this.game.rankidx[2] >= 0 && this.game.rankidx[2] < 4 && rankBitmaps[this.game.rankidx[2]] != null && !rankBitmaps[this.game.rankidx[2]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[2]], src1, dst1, null);
			canvas.drawText(game.players[game.rankidx[2]].name, Utils.changePix_X(460), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[2]].score, Utils.changePix_X(460), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[2], Utils.changePix_X(460), Utils.changePix_Y(448));
		}

		dst1.set(Utils.changePix_X(630), Utils.changePix_Y(160), Utils.changePix_X(775), Utils.changePix_Y(370));
		if (this.game.rankidx[3] >= 0 && this.game.rankidx[3] < 4 && rankBitmaps[this.game.rankidx[3]] != null && !rankBitmaps[this.game.rankidx[3]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[3]], src1, dst1, null);
			canvas.drawText(game.players[game.rankidx[3]].name, Utils.changePix_X(646), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[3]].score, Utils.changePix_X(646), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[3], Utils.changePix_X(646), Utils.changePix_Y(448));
		}
	}
	public void DrawMj(Canvas canvas,Tile tile, int x, int y,int type) 
	{
		int BmpIndex = 1;
		// A suit 0, value 0 tile keeps index 1.
		if(tile.suit != 0 || tile.value != 0)
		{
			BmpIndex = 0;
			switch(tile.suit)
			{
			case 1:
				BmpIndex = 9;
				break;
			case 2:
				BmpIndex = 18;
				break;
			case 3:
				BmpIndex = 27;
				break;
			case 4:
				BmpIndex = 34;
				break;
			}
			// The index is the suit base plus value - 1, e.g. suit 2, value 5 gives 18 + 4 = 22.
			BmpIndex = BmpIndex + tile.value - 1;
		}
		// Indexes outside 0..41 draw nothing; bitmap 42 is laid down first under the tile face.
		if (BmpIndex >= 0 && BmpIndex < 42)
		{
			Bitmap bm=mjBitmaps[42];
			JoyDraw(canvas,bm, x, y, null);
			// Red tiles use bitmap 34 for suit 0, 35 for suit 1 and 36 otherwise, instead of the
			// normal face.
			if (IsRed(tile))
			{
				JoyDraw(
						canvas,
						tile.suit == 0 ? mjBitmaps[34] : (tile.suit == 1 ? mjBitmaps[35]
								: mjBitmaps[36]), x, y, null);
			}
			else
			{
				JoyDraw(canvas,mjBitmaps[BmpIndex], x, y, null);
			}

		}
	}

	public void DrawPSSelect(Canvas canvas) 
	{
		int dh = changePix_X_1280(1280);
		int dl = changePix_X(49 - 15);
		int dt = changePix_Y_1280(720)-mjheight-changePix_Y_1280(10);
		int dr = changePix_X_1280(1280 - game.players[0].CardNum * 89 - 89 - 34);
		int dw = changePix_X_1280(89);
		int wr = mjwidth;
		for (int i = 0; i < game.players[0].CardNum; i++)
		{
			// Only the tile being dragged is drawn here, lifted one tile height above the row.
			if (dragging && game.players[0].SelectIndex == i)
			{
				DrawMj(canvas,game.players[0].Mj[i],wr*i,dt-mjheight,0);
			}
		}
		if (game.players[0].bHand)
		{
			int hl = game.players[0].CardNum * mjwidth + changePix_X(20);
			// SelectIndex equal to CardNum marks the extra hand tile, placed 20 px after the last
			// card.
			if (dragging && game.players[0].SelectIndex == game.players[0].CardNum)
			{
				DrawMj(canvas,game.players[0].HandMj, hl, dt-mjheight, 0);
			}
		}
	}
	public void DrawPlayCurrMj(Canvas canvas) 
	{
		// Arrows are hidden once countAw reaches 20 while button 3 is visible.
		if (countAw >= 20 && buttons.GetButton(3).Visibled)
			return;
		for (int i = 0; i < 4; i++)
		{
			if (game.players[i].bDrawPlay)
			{
				if (i == 1 || i == 3)
				{
					JoyDraw(canvas, arrowBitmap, playerX[i] + changePix_X_1280(5), counts[i] - changePix_Y_1280(30), null);
				}
				else {
					JoyDraw(canvas, arrowBitmap, playerX[i] + changePix_X_1280(5), counts[i] - changePix_Y(28), null);
				}
			}
		}

	}
}
