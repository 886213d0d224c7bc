package com.melsalia.jpmj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	// 各方位的牌背图
	Bitmap backRight;
	Bitmap backTop;
	Bitmap backLeft;

	Bitmap[] bitmapsM;
	Bitmap bitmapP;
	Bitmap bitmapQ;
	Bitmap[] bitmapsW;

	BitButton bitButton;

	Bitmap[] mjBitmaps;
	Bitmap[] tileBacks;
	Bitmap tileBitmap;

	public int mjwidth = 45;
	public int mjheight = 71;

	public int nWidth = 480;
	public int nHeight = 320;

	public int nAllLeft = 0;
	public int nAllTop = 0;

	// 选中牌的标志
	boolean cardSelected = false;
	// 选中牌的下标
	int selectedIndex = -1;

	float tileScale = 0.85f;

	Game game;

	public void DrawSmallCCMj(Canvas canvas, Tile m, int x, int y, int seat) {
		DrawSmallCCMj(canvas,m,x,y,seat,0.85f);
	}

	// 碰杠中用到的麻将，seat为座位方向
	public void DrawSmallCCMj(Canvas canvas, Tile m, int x, int y, int seat,float scale) {
		// Suit and value both 0 mark a face-down tile, so only a tile back is drawn. Seats 0 and 2
		// use tileBacks[0], seats 1 and 3 use tileBacks[1].
		char mjIndex = m.suit;
		char mjIndex2 = m.value;

		// 花色和点数都为0时只画牌背
		if ((mjIndex == 0 && mjIndex2 == 0)) {
			if (seat == 0 || seat == 2){
				JoyDraw(canvas, tileBacks[0], x, y, null,scale);
			}
			else
				JoyDraw(canvas, tileBacks[1], x, y, null,scale);
			return;
		}

		int imgIndex = 0;
		// Faces are drawn at 0.52 of the tile scale on top of the tile body, then offset and
		// rotated per seat (0, 270, 180, 90 degrees).
		float faceScale = scale * 0.52f;

		boolean isSelectTile = false;
		// Tiles are matched to the selection by suit and value, not by position, so every tile
		// equal to the selected one is highlighted. SelectIndex == CardNum refers to the
		// just-drawn tile HandMj rather than an entry in Mj.
		if (((game.players[0].SelectIndex >= 0)
				&& (game.players[0].SelectIndex < game.players[0].CardNum)
				&& (game.players[0].Mj[game.players[0].SelectIndex].value == m.value) 
				&& (game.players[0].Mj[game.players[0].SelectIndex].suit == m.suit))
				|| ((game.players[0].SelectIndex == game.players[0].CardNum) 
						&& (game.players[0].HandMj.value == m.value) 
						&& (game.players[0].HandMj.suit == m.suit))) {
			isSelectTile = true;
		}
		if(IsRed(m)){
			switch (seat) {
			
			case 0: // 自己
				drawByScale(canvas,tileBitmap, x, y, scale, isSelectTile, 0);
				// Red tiles use the faces stored after the 34 regular faces, indexed by suit
				// alone.
				drawByScale(canvas, mjBitmaps[m.suit + 34],
						x + changePix_X_1280(3), y - changePix_Y_1280(3),faceScale, isSelectTile, 0);
				break;
			case 1:// 右侧
				drawByScale(canvas,backLeft, x, y, scale, isSelectTile, 0);
				drawByScale(canvas, mjBitmaps[m.suit + 34],
						x + changePix_X_1280(17,nWidth), y - changePix_Y_1280(62,nHeight), faceScale, isSelectTile, 270);
				 break;
			case 2: // 对家
				drawByScale(canvas,backTop, x, y, scale, isSelectTile, 0);
				drawByScale(canvas, mjBitmaps[m.suit + 34],
						x - changePix_X_1280(47), y - changePix_Y_1280(72,nHeight), faceScale, isSelectTile, 180);
				break;
			case 3:// 左侧
				drawByScale(canvas,backLeft, x, y, scale, isSelectTile, 0);
				drawByScale(canvas, mjBitmaps[m.suit + 34],
						x - changePix_X_1280(51), y - changePix_Y_1280(13,nHeight), faceScale, isSelectTile, 90);
			    break;
			
			}
			return;
		}

		// Each suit starts at its own offset in mjBitmaps. For example, suit 2 with value 5 gives
		// 18 + 4 = 22. Suit 0 starts at 0.
		switch (m.suit) {
		case 1:
			imgIndex = 9;
			break;
		case 2:
			imgIndex = 18;
			break;
		case 3:
			imgIndex = 27;
			break;
		case 4:
			imgIndex = 34;
			break;
		}

		imgIndex += (m.value - 1);
		// Suit 4 always yields 34 or more, and value 0 with suit 0 yields -1. Both return without
		// drawing anything.
		if(imgIndex<0 || imgIndex>=34)
			return;
		
		
		switch (seat) {
		case 0: // 自己
			drawByScale(canvas,tileBitmap, x, y, scale, isSelectTile, 0);
			drawByScale(canvas, mjBitmaps[imgIndex],
					x + changePix_X_1280(3), y - changePix_Y_1280(3), faceScale, isSelectTile, 0);
			break;
		case 1:// 右侧
			drawByScale(canvas,backRight, x, y, scale, isSelectTile, 0);
			drawByScale(canvas, mjBitmaps[imgIndex],
					x + changePix_X_1280(17,nWidth), y - changePix_Y_1280(62,nHeight), faceScale, isSelectTile, 270);
			 break;
		case 2: // 对家
			drawByScale(canvas,backTop, x, y, scale, isSelectTile, 0);
			drawByScale(canvas, mjBitmaps[imgIndex],
					x - changePix_X_1280(47), y - changePix_Y_1280(72,nHeight), faceScale, isSelectTile, 180);
			break;
		case 3:// 左侧
			drawByScale(canvas,backLeft, x, y, scale, isSelectTile, 0);
			drawByScale(canvas, mjBitmaps[imgIndex],
					x - changePix_X_1280(51), y - changePix_Y_1280(13,nHeight), faceScale, isSelectTile, 90);
		    break;
		
		}

	}

	// 按各家门风绘制风位标记
	public void DrawText(Canvas canvas) {
		// Both the round wind and the seat wind must be in 1..4. The seat wind minus 1 selects the
		// bitmapsW image.
		if (game.players[0].m_nQuanFeng > 0 && game.players[0].m_nQuanFeng <= 4) {
			if (game.players[0].m_nMenFeng > 0 && game.players[0].m_nMenFeng <= 4) {
				JoyDraw(canvas, bitmapsW[game.players[0].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(0), nAllTop + Utils.changePix_Y(310),null);
			}
		}
		if (game.players[1].m_nQuanFeng > 0 && game.players[1].m_nQuanFeng <= 4) {
			if (game.players[1].m_nMenFeng > 0 && game.players[1].m_nMenFeng <= 4) {
				JoyDraw(canvas, bitmapsW[game.players[1].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(720), nAllTop + Utils.changePix_Y(105),null);
			}
		}
		if (game.players[2].m_nQuanFeng > 0 && game.players[2].m_nQuanFeng <= 4) {
			if (game.players[2].m_nMenFeng > 0 && game.players[2].m_nMenFeng <= 4)	 {
				JoyDraw(canvas, bitmapsW[game.players[2].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(545), nAllTop + Utils.changePix_Y(0),null);
			}
		}
		if (game.players[3].m_nQuanFeng > 0 && game.players[3].m_nQuanFeng <= 4) {
			if (game.players[3].m_nMenFeng > 0 && game.players[3].m_nMenFeng <= 4) {
				JoyDraw(canvas, bitmapsW[game.players[3].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(0), nAllTop + Utils.changePix_Y(105),null);
			}
		}
	}

	// 绘制各家的听牌标记
	public void DrawTing(Canvas canvas) {
		// top is a horizontal position and left a vertical one, both centred on bitmapsM[1] at 0.8
		// scale. Player 2's mark goes above that box, player 0's below, player 1's to the right
		// and player 3's to the left.
		int top = (int) (nWidth - bitmapsM[1].getWidth() * 0.8f)
				/ 2;
		int left = (int) (nHeight - bitmapsM[1].getHeight() * 0.8f)
				/ 2-changePix_Y_1280(20);

		if (game.players[2].bting) {
			JoyDraw(canvas, bitmapQ,(nWidth - bitmapQ.getWidth() * tileScale) / 2
			,- changePix_Y_1280(20) + left, null, tileScale);
			
		}
		if (game.players[0].bting) {
			JoyDraw(canvas, bitmapQ,(nWidth - bitmapQ.getWidth() * tileScale) / 2
			,bitmapsM[1].getHeight() * 0.8f+ left
			- changePix_Y_1280(2), null, tileScale);
		}

		if (game.players[1].bting) {
			JoyDraw(canvas, bitmapP,
					bitmapsM[1].getWidth() * 0.8f
							+ top,
					left
							+ (bitmapsM[1].getHeight() * 0.8f - (float) (bitmapP.getHeight()*tileScale)) / 2,null,tileScale);
		}
		if (game.players[3].bting) {
			JoyDraw(canvas, bitmapP,
					top
							- (float) (bitmapP.getWidth()*tileScale)
					,left
							+ (bitmapsM[1].getHeight() * 0.8f - (float) (bitmapP.getHeight()*tileScale)) / 2,null,tileScale);
		}

	}

	// 适配1280X720
	public Bitmap From1280(Resources resources, int nRes) {

		// Only an exact 1280x720 screen loads the resource through decodeBgResource123. Every
		// other size goes through decode1280x.
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720){
			return Utils.decodeBgResource123(resources, nRes);
		}else{
			return Utils.decode1280x(resources, nRes);
		}
		
	}

	// 适配800X480
	public Bitmap From800(Resources resources, int nRes) {
		if (MelsaliaApplication.getInstance().screenWidth == 800
				&& MelsaliaApplication.getInstance().screenHeight == 480)
			return Utils.decodeBgResource123(resources, nRes);
		else
			return Utils.decode800a(resources, nRes);
	}
	
	public int GetCCCount() {

		int ret = 0;
		// game.ccCounts needs at least 72 entries.
		for (int i = 0; i < 72; i++) {
			ret += game.ccCounts[i];
		}
		return ret;
	}

	/**
	 * 玩家摸牌后选牌 和 选手动调整牌位置时鼠标所在位置的函数
	 * 
	 * @param currX
	 *            当前鼠标Ｘ坐标
	 * @param currY
	 *            当前鼠标Ｙ坐标
	 * @return 当前鼠标所在手中牌的位置
	 */
	public int GetChoose(int currX, int currY) {
		changePix_X_1280(1280);
		changePix_X(34);
		changePix_Y_1280(720);
		changePix_Y_1280(10);

		int y = nHeight - mjheight;
		// 选中牌上移时增加的可点击高度
		int l = 0;
		// The hand is centred as if it held 14 tiles plus a 34-unit gap before the drawn tile.
		int x = (nWidth - mjBitmaps[0].getWidth() * 13
				- mjBitmaps[0].getWidth() - changePix_X_1280(34, nWidth)) / 2;
		int y1 = 0+Utils.changePix_X_1280(22);
		// The drawn tile sits after CardNum tiles plus a gap of changePix_X_1280(22).
		int x1 = x + game.players[0].CardNum * mjwidth+y1 ;

		//选中的牌在间隙偏上来显示，用一个bool记录选中的牌的lindex
		//先判断是否在两之间
		
		if ((currX >= x)//第一个牌x间距大于边界左侧
				&& (currX <= mjwidth * game.players[0].CardNum + x)
				)
		{
			// 用牌宽整除得出牌的下标
			int index = (currX - x) / mjwidth;
			if(!game.players[0].m_bEnabled[index])return -1;
			if(index>=0 && index< game.players[0].CardNum){
				//如果选中的是上次选中的并且启动了选中
				if((index == selectedIndex)&& cardSelected ){
					// A selected tile is raised by changePix_Y(25), so its top moves up and its
					// clickable height grows by the same amount.
					y =  (changePix_Y(480)-mjheight-changePix_Y(25));
					l = l+changePix_Y(25);
				}
				if(currY<y|| currY>y+mjheight+l)return -1;
				return index;
			}
		}

		// 摸牌状态，点击手中牌完成
		if(game.players[0].bHand){
			mjBitmaps[0].getWidth();
			changePix_X_1280(34);
			if(currX >= x1 
					&& currX<=x1+mjwidth
					){
				// The drawn tile's index is CardNum, so m_bEnabled needs CardNum + 1 entries.
				int index = game.players[0].CardNum;
				//人手时，这张牌应该是enabled
				if(!game.players[0].m_bEnabled[index])return -1;
				if( (index == selectedIndex) && cardSelected ){
					y =  (changePix_Y(480)-mjheight-changePix_Y(25));
					l = l+changePix_Y(25);
				}				
				if(currY<y|| currY>y+mjheight+l)return -1;
				return index;
			}
			
		}
		
		// Returns -1 when the point is off every tile or the tile under it is disabled.
		return -1;
	}
}
