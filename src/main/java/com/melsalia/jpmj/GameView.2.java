package com.melsalia.jpmj;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{
     int topOffset = 50;
     int leftMargin = 12;
	//头像相框
	Bitmap[] avatarFrames;
	
	
	//动作通知
	Bitmap[] actionBitmaps;
	
	Bitmap givedMark;
	Bitmap givedMarkSide;
	
	Bitmap actionIcon;
	
	Bitmap[] actionBubbles;
	IntPair[] anchors;

	//操作按钮
	BitButton bitButton;
	
	//牌图库
	Bitmap[] mjBitmaps;
	Bitmap[] tileBacks;
	Bitmap tileBitmap;
	Bitmap backTop,backLeft,backRight;
	public int nWidth = 480;//屏幕的宽高
	public int nHeight = 320;
	public int nAllLeft = 0;
	public int nAllTop = 0;
	
	GameEngine engine;
	Game game;
	int[] givedX;
	int[] givedY;
	int[] givedLastX;
	int[] givedLastY;
	
	public String[] RoleName;
	
	
	public void DrawBlendMj(Canvas g, FanEntry M, int x, int y, int num)
	{
		int nType = 0;
		if(!(M.suit==0 && M.value==0))
			nType = 1;	
		if(nType==1)
		{
			switch (M.suit)
			{
			case '\u0001':
				nType = 9;
				break;
			case '\u0002':
				nType = 18;
				break;
			case '\u0003':
				nType = 27;
				break;
			case '\u0004':
				nType = 34;
				break;
			default:
				nType = 0;
				break;
			}
			nType = nType + M.value - 1;
		}
		else nType = 1;
		if (nType < 0 || nType >= 42)
			return;
		Bitmap hu = mjBitmaps[42];
		float fx = x;
		float fy = y;
		drawByScale(g,hu, fx, fy, 1, true, 0);
		boolean red = IsRed(M);
		if (red) {
			Bitmap redMj;
			if(M.suit==0)
			  redMj = mjBitmaps[34];
			else if(M.suit==1)
			  redMj = mjBitmaps[35];
			else
			  redMj = mjBitmaps[36];
		    drawByScale(g, redMj, fx, fy, 1, true, 0);
		    return;
		  }
		drawByScale(g,mjBitmaps[nType], fx, fy, 1, true, 0);
	}

	
	public void DrawCCMj(Canvas g, FanEntry M, int x, int y, int kind)
	{
		int nType = 0;
		boolean blRed;
		if (M.suit==0 && M.value==0) {
			if ((kind == 0) || (kind == 2))
				JoyDraw(g,tileBacks[0], x, y, null);
			else
				JoyDraw(g,tileBacks[1], x, y, null);
			return;
		}
		boolean check = false;
		if ((game.players[0].SelectIndex >= 0) && (game.players[0].SelectIndex < game.players[0].CardNum)) {
			if ((game.players[0].Mj[game.players[0].SelectIndex].value == M.value) && (game.players[0].Mj[game.players[0].SelectIndex].suit == M.suit)) {
				check = true;
			}
		} else if ((game.players[0].SelectIndex == game.players[0].CardNum) && 
			(game.players[0].HandMj.value == M.value) && (game.players[0].HandMj.suit == M.suit)) {
			check = true;
		}
		blRed = IsRed(M);
		if (blRed) {
			switch (kind)
			{
			case 0:
				drawByScale(g,tileBitmap, x, y, 1, check, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x + changePix_X_1280(2), y - changePix_Y_1280(6), 0.5F, check, 0);break;
			case 1:
				drawByScale(g,backRight, x, y, 1, check, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x + changePix_X_1280(12, nWidth), y - changePix_Y_1280(53, nHeight), 0.5F, check, 270); break;
			case 2:
				drawByScale(g, backTop, x, y, 1, check, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x - changePix_X_1280(38), y - changePix_Y_1280(58, nHeight), 0.5F, check, 180); break;
			case 3:
				drawByScale(g,backLeft, x, y, 1, check, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x - changePix_X_1280(42), y - changePix_Y_1280(13, nHeight), 0.5F, check, 90); break;
			}
			return;
		}
		switch (M.suit)
		{
		case '\u0001':
			nType = 9; break;
		case '\u0002':
			nType = 18; break;
		case '\u0003':
			nType = 27; break;
		case '\u0004':
			nType = 34;
		}
		nType = nType + M.value - 1;
		if ((nType < 0) || (nType >= 34)) return;
		switch (kind)
		{
		case 0:
			drawByScale(g, tileBitmap, x, y, 1, check, 0);
			drawByScale(g, mjBitmaps[nType], x + changePix_X_1280(2), y - changePix_Y_1280(6), 0.5F, check, 0);break;
		case 1:
			drawByScale(g, backRight, x, y, 1, check, 0);
			drawByScale(g, mjBitmaps[nType], x + changePix_X_1280(12, nWidth), y - changePix_Y_1280(53, nHeight), 0.5F, check, 270);break;
		case 2:
			drawByScale(g, backTop, x, y, 1, check, 0);
			drawByScale(g, mjBitmaps[nType], x - changePix_X_1280(38), y - changePix_Y_1280(58, nHeight), 0.5F, check, 180); break;
		case 3:
			drawByScale(g, backLeft, x, y, 1, check, 0);
			drawByScale(g, mjBitmaps[nType], x - changePix_X_1280(42), y - changePix_Y_1280(13, nHeight), 0.5F, check, 90); break;
		}
	}

	public void DrawFlatCC(Canvas g, char[] all)
	{
		final int rows = 18;
		final int cols = 18;
		int startX = (nWidth - tileBacks[0].getWidth() * cols) / 2;
		for (int i = 0; i < cols; ++i)
		{
			if (all[36 + i] == '\002')
			{
				 JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 62 + topOffset, null);
				 JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 62 + topOffset - 5, null);
			}
			else if (all[36 + i] == '\001')
			{
				JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 62 + topOffset, null);
			}
		}
		for (int i = 0; i < rows; ++i)
		{
			if (all[17 - i] == '\002')
			{
				JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 300 + 30 + topOffset, null);
				JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 300 + 30 + topOffset - 5, null);
			}
			else if (all[17 - i] == '\001')
			{
				JoyDraw(g,tileBacks[0], startX + tileBacks[0].getWidth() * i, nAllTop + 300 + 30 + topOffset, null);
			}
		}
		int startY = nAllTop + 50 + topOffset;
		for (int i = 0; i < rows; ++i)
		{
			if (all[35 - i] == '\002')
			{
				JoyDraw(g,tileBacks[1], nAllLeft + 142 - 60, startY + i * 15, null);
				JoyDraw(g,tileBacks[1], nAllLeft + 142 - 60, startY + i * 15 - 8, null);
			}
			else if (all[35 - i] == '\001')
			{
				JoyDraw(g,tileBacks[1], nAllLeft + 142 - 60, startY + i * 15, null);
			}
		}
		for (int i = 0; i < 14; ++i)
		{
			if (all[54 + i] == '\002')
			{
				JoyDraw(g,tileBacks[1], nAllLeft + 620 + 60, startY + i * 15, null);
				JoyDraw(g,tileBacks[1], nAllLeft + 620 + 60, startY + i * 15 - 8, null);
			}
			else if (all[54 + i] == '\001')
			{
				JoyDraw(g,tileBacks[1], nAllLeft + 620 + 60, startY + i * 15, null);
			}
		}
	}

	//绘制玩家的弃牌区
	public void DrawFlatGived(Canvas g)
	{
			int nX = leftMargin + 235 - 20 + 78;
			int nY = changePix_Y(276, nHeight);
			changePix_X(nX, this.nWidth);
			changePix_X(nX, this.nWidth);
			changePix_X(32, this.nWidth);
			int n = changePix_Y_1280(66, nHeight);
			int dX = (int)((float)tileBitmap.getWidth() * 0.85F);
			int startX = (nWidth - dX*6) / 2;
			int startX2 = startX;
			int n2 = startX2;
			int num = 6;
			for (int i = 0; i < game.players[0].GivedMjNum; i++)
			{
				if ((i != num) || (i >= 18))
				{
					if (i != 0)
					{
						n2 += dX;
					}
				}
				else
				{
					num += 6;
					nY += n - changePix_Y(9, nHeight);
					n2 = startX2;
				}
				givedLastX[0] = n2;
				givedLastY[0] = nY;
				givedX[i] = n2;
				givedY[i] = nY;
				if (i == game.players[0].nLizhiPos) {
					n2 += changePix_X(8, nWidth);
				}
			}
			for (int i= 0; i <= game.players[0].GivedMjNum - 1; i++) {
				n2 = givedX[i];
				nY = givedY[i];
				if (i == game.players[0].nLizhiPos) {
					DrawSmallCCMj(g, game.players[0].GivedMj[i], n2, nY + changePix_Y(3, nWidth), 3);
				} else {
					DrawSmallCCMj(g, game.players[0].GivedMj[i], n2, nY, 0);
					if (game.players[0].GivedMjType[i] == 1) {
						JoyDraw(g,givedMark, n2, nY, null);
					}
				}
			}
			//玩家2
			nY = changePix_Y(136, nHeight);
			changePix_X(440, this.nWidth);
			changePix_X(440, this.nWidth);
			changePix_X(32, this.nWidth);
			n = changePix_Y_1280(66, nHeight);
			dX = (int)((float)tileBitmap.getWidth() * 0.85F);
			int rowWidth = dX * 6;
			startX = nWidth - rowWidth;
			startX2 = startX / 2 + dX * 5;
			n2 = startX2;
			num = 6;
			for (int i = 0; i < game.players[2].GivedMjNum; i++) {
				if ((i != num) || (i >= 18)) {
					if (i != 0) {
					   n2 -= dX; 
					}
				} else {
					num += 6;
					nY -= n - changePix_Y(9, nHeight);
					n2 = startX2;
				}
				if (i == game.players[2].nLizhiPos) {
					n2 -= changePix_X(8, nWidth);
				}
				givedLastX[2] = n2;
				givedLastY[2] = nY;
				givedX[i] = n2;
				givedY[i] = nY;
			}
			for (int i = game.players[2].GivedMjNum - 1; i >= 0; i--) {
				n2 = givedX[i];
				nY = givedY[i];
				if (i == game.players[2].nLizhiPos) {
					DrawSmallCCMj(g, game.players[2].GivedMj[i], n2, nY + changePix_Y(3, nWidth), 3);
				} else {
					DrawSmallCCMj(g, game.players[2].GivedMj[i], n2, nY, 2);
					if (game.players[2].GivedMjType[i] == 1) {
						JoyDraw(g,givedMark, n2, nY, null);
					}
				}
			}
			//玩家3
			nY = changePix_Y(150, nHeight);
			int columnTop = changePix_Y(150, nHeight);
			changePix_X(260, nWidth);
			changePix_X(260, nWidth);
			changePix_X_1280(500);
			dX = (int)((float)backLeft.getWidth() * 0.85F);
			n = changePix_Y_1280(35);
			startX = nWidth - rowWidth;
			n2 = startX / 2 - dX - changePix_X_1280(30);
			num = 6;
			for (int i = 0; i < game.players[3].GivedMjNum; i++) {
				if (i == num) {
					num += 6;
					n2 -= dX;
					nY = columnTop;
				} else if (i != 0) {
					nY += n;
				}
				givedLastX[3] = n2;
				givedLastY[3] = nY;
				if (i == game.players[3].nLizhiPos) {
					DrawSmallCCMj(g, game.players[3].GivedMj[i], n2, nY + changePix_Y(3, nWidth), 2);
					nY += changePix_Y(8, nWidth);
				} else {
					DrawSmallCCMj(g, game.players[3].GivedMj[i], n2, nY, 3);
					if (game.players[3].GivedMjType[i] == 1) {
						JoyDraw(g,givedMarkSide, n2, nY, null);
					}
				}
			}
			//玩家1
			nX = topOffset + 255 - 10 + 20 - 60;
			changePix_X(480);
			changePix_X(480);
			nY = changePix_Y(nX);
			int columnBottom = changePix_Y(nX);
			startX = nWidth - rowWidth;
			n2 = startX / 2 + rowWidth + changePix_X_1280(30);
			num = 6;
			for (int i = 0; i < game.players[1].GivedMjNum; i++) {
				boolean flag;
				if (i == num) {
					num += 6;
					nY = columnBottom;
					n2 += dX;
					flag = false;
				} else if (i != 0) {
					nY -= n;
					flag = true;
				} 
				else {
					flag = false;}
				if ((flag) && (i == game.players[1].nLizhiPos)) {
					nY -= changePix_Y(7, nWidth);}
				givedLastX[1] = n2;
				givedLastY[1] = nY;
				givedX[i] = n2;
				givedY[i] = nY;
			}
			for (int i = game.players[1].GivedMjNum - 1; i >= 0; i--) {
				n2 = givedX[i];
				nY = givedY[i];
				if (i == game.players[1].nLizhiPos) {
					DrawSmallCCMj(g, game.players[1].GivedMj[i], n2, nY + changePix_Y(3, nWidth), 0);
				} else {
					DrawSmallCCMj(g, game.players[1].GivedMj[i], n2, nY, 1);
					if (game.players[1].GivedMjType[i] == 1) {
						JoyDraw(g, givedMarkSide, n2, nY, null);
					}
				}
			}
	}

	//绘制玩家的头像
	public void DrawFlatAvatar(Canvas g){
		int avatarY = nAllTop - 8;//头像坐标
		int avatar1_x = changePix_X(0, nWidth);
		int avatar1_y = changePix_Y(325, nHeight);
		int avatar2_x = changePix_X(720, nWidth);
		int avatar2_y = changePix_Y(125, nHeight);
		int avatar3_x = changePix_X(560, nWidth);
		int avatar3_y = changePix_Y(avatarY, nHeight);
		int avatar4_x = changePix_X(0, nWidth);
		int avatar4_y = changePix_Y(128, nHeight);
		int nameX = 85;//名字坐标
		int name1_x = changePix_X(nameX, nWidth);
		int name1_y = changePix_Y(339, nHeight);
		int name2_x = changePix_X(725, nWidth);
		int name2_y = changePix_Y(195, nHeight);
		int name3_x = changePix_X(570, nWidth);
		int name3_y = changePix_Y(50, nHeight);
		int name4_x = changePix_X(0, nWidth);
		int name4_y = changePix_Y(195, nHeight);
		int scoreX = 85;//分数坐标
		int score1_x = changePix_X(scoreX, nWidth);
		int score1_y = changePix_Y(364, nHeight);
		int score2_x = changePix_X(725, nWidth);
		int score2_y = changePix_Y(220, nHeight);
		int score3_x = changePix_X(570, nWidth);
		int score3_y = changePix_Y(75, nHeight);
		int score4_x = changePix_X(0, nWidth);
		int score4_y = changePix_Y(220, nHeight);
		//画四个相框(bitmap, x, y, paint)
		JoyDraw(g,avatarFrames[0], avatar1_x, avatar1_y, null);
		JoyDraw(g,avatarFrames[1], avatar2_x, avatar2_y, null);
		JoyDraw(g,avatarFrames[2], avatar3_x, avatar3_y, null);
		JoyDraw(g,avatarFrames[3], avatar4_x, avatar4_y, null);
		//写四个玩家的名字
		Paint p = new Paint();
		p.setColor(Color.rgb(210, 133, 3));
		p.setColor(Color.WHITE);
		p.setTextSize(Utils.changePix_Y(22));
		p.setAntiAlias(true);
		g.drawText(engine.username,name1_x, name1_y + Utils.changePix_Y(20), p);
		g.drawText(RoleName[engine.playerSeats[1]],name2_x, name2_y + Utils.changePix_Y(20), p);
		g.drawText(RoleName[engine.playerSeats[2]],name3_x, name3_y + Utils.changePix_Y(20), p);
		g.drawText(RoleName[engine.playerSeats[3]],name4_x, name4_y + Utils.changePix_Y(20), p);
		//画分数
		DrawNum(g, game.players[0].score, score1_x, score1_y);
		DrawNum(g, game.players[1].score, score2_x, score2_y);
		DrawNum(g, game.players[2].score, score3_x, score3_y);
		DrawNum(g, game.players[3].score, score4_x, score4_y);
	}
	
	//显示动作(吃、碰等)通知
	public void DrawFlatAction(Canvas g)
	{
		for(int i=0;i<4;i++)
		{
			if(game.players[i].action==0)
				continue;
			JoyDraw(g,actionBubbles[i], Utils.changePix_X(this.anchors[i].first - 45), Utils.changePix_Y(this.anchors[i].second + 40) - actionBubbles[i].getHeight(), null);
			switch(game.players[i].action){
			case 1:
				JoyDraw(g,actionBitmaps[0], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 2:
				JoyDraw(g,actionBitmaps[1], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 3:
				JoyDraw(g,actionBitmaps[2], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 4:
				JoyDraw(g,actionBitmaps[6], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 5:
				JoyDraw(g,actionBitmaps[4], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 6:
				JoyDraw(g,actionBitmaps[5], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 7:
				JoyDraw(g,actionBitmaps[3], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			case 8:
				JoyDraw(g,actionBitmaps[2], Utils.changePix_X(this.anchors[i].first), Utils.changePix_Y(this.anchors[i].second), null);
				break;
			default:
				break;
			}
		}		
	}


}
