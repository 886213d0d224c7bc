package com.melsalia.jpmj;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Draws the table on a SurfaceView: players[0] bottom, [1] east, [2] north, [3] west, in design
 * coordinates scaled by changePix helpers.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback{
	Bitmap tingBitmap;
	Bitmap[] tingMoBitmaps;
	Bitmap markBitmap,dealBitmap;
	Bitmap[] mjBitmaps;
	Bitmap[] handBacks;
	Bitmap backLeft;
	Bitmap backTop;
	Bitmap tileBitmap;
	Tile hiddenTile;
	Bitmap tileBacks[];
	
	int[] counts;
	
	Game game;		//指向Game的指针
	GameEngine  engine;
	public int nWidth = 480;		//存储屏幕宽度
	public int nHeight = 320;		//存储屏幕高度
	boolean dragging = false;
	boolean revealHands = false;
	private boolean showMarks = false;
	/**
	 * Indexes run up to CardNum inclusive, because the drawn tile uses slot CardNum. So CardNum
	 * must stay below 20.
	 */
	private boolean[] selectMarkFlags = new boolean[20];	//记录哪些牌显示标记
	BitButton bitButton;
	/**
	 * Opponents' tiles are shrunk by this factor. A 40 px back advances 34 px per tile.
	 */
	float tileScale = 0.85f;
	/**
	 * Player 1's column runs top to bottom: win tile or drawn-tile back, then the hand, then the
	 * melds.
	 */
	public void DrawFlatPE(Canvas c)			//显示东家的牌
	{		
		int px,py;
		// State 2 starts the column higher and further left in design coordinates.
		if (game.state == 2)
		{
			py = 60;
			px = 682;
		
		}
		else
		{
			py = 80;
			px = 702;
	
		}
		int startY=changePix_Y(py,nHeight);
		changePix_Y(23 ,nHeight);
		changePix_Y(43 ,nHeight);
		int dis_plus = changePix_Y(40 ,nHeight);
		int startX = changePix_X(px, nWidth);
		int dis_down = changePix_Y_1280(35);
		// The win tile goes above the hand, so the hand starts 20 lower.
		if (game.players[1].bhu)
		{
			startY += Utils.changePix_Y(20);
			DrawSmallCCMj(c,game.players[1].humj, startX, startY - dis_down - Utils.changePix_Y(5), 1);
		}
		else if (game.players[1].bHand)
		{
			JoyDraw(c,handBacks[1], startX, startY - Utils.changePix_Y(21), null);
		}
		int dis_gap;
		if (game.state==1 && revealHands==false)  {
			for (int i = 0; i < game.players[1].CardNum; i++)
			{
				JoyDraw(c,handBacks[1], startX, Utils.changePix_Y(15) * i + startY,null);
			}
			// This moves to the last back; dis_gap then clears that back's full height before the
			// melds.
			startY += (game.players[1].CardNum - 1) * Utils.changePix_Y(15);
			dis_gap = Utils.changePix_Y(26);
		}
		else
		{
			startY += Utils.changePix_Y(5);
			if (!game.players[1].bchajiao)
			{
				// dis_down is changed here and also sets the spacing of the melds drawn below.
				dis_down = (int)(changePix_X(18)* tileScale);
				for (int i = 0; i < game.players[1].CardNum; i++)
				{
					DrawSmallCCMj(c,hiddenTile, startX, startY + (int)(changePix_X(18) * i * tileScale), 1);
				}
			}
			else  {
				if (!game.players[1].bhu)
				{
					// While anyone has won, a non-winner's hand stays hidden. It is shown face up
					// only when nobody won.
					if (game.players[2].bhu || game.players[0].bhu || game.players[3].bhu || game.players[1].bhu)
					{
						dis_down = changePix_X(18);
						for (int i = 0; i < game.players[1].CardNum; i++)
						{
							DrawSmallCCMj(c,hiddenTile, startX, startY + (int)(changePix_X(18) * i * tileScale), 1);
						}
					}
					else
					{
						for (int i = 0; i < game.players[1].CardNum; i++)
						{
							DrawSmallCCMj(c,game.players[1].Mj[i], startX, startY + i *dis_down, 1);
						}
					}
				}
				else
				{
					for (int i = 0; i < game.players[1].CardNum; i++)
					{
						DrawSmallCCMj(c,game.players[1].Mj[i], startX, startY + i *dis_down, 1);
					}
				}
			}
			// The advance always uses the scaled 18 step, whatever dis_down was used for the
			// tiles.
			startY += (int)((game.players[1].CardNum-1)  * changePix_X(18)* tileScale)+ dis_plus;
			dis_gap = Utils.changePix_Y(5);
		}
		startY += dis_gap;
		// In state 1 the melds shift 24 left to line up with the narrower backs.
		if (game.state == 1)
			startX -= changePix_X(24, nWidth);
		for (int j = 0; j < game.players[1].gMjNum; j++)
		{
			// Concealed kong: tiles[0] and tiles[2] are face up, and tiles[1] and tiles[3] are
			// never shown. The second back is stacked over the middle slot.
			if (game.players[1].gMj[j].count==4 && game.players[1].m_nGangType[j]==0)
			{
				//暗杠：中间一张画牌背
				DrawSmallCCMj(c,game.players[1].gMj[j].tiles[0], startX, startY,1);
				JoyDraw(c,tileBacks[1], startX, startY + dis_down, null, tileScale);
				DrawSmallCCMj(c,game.players[1].gMj[j].tiles[2], startX, startY + 2 * dis_down, 1);
				JoyDraw(c,tileBacks[1], startX, startY + dis_down - changePix_Y_1280(15), null, tileScale);
				startY += (3 * dis_down + Utils.changePix_Y(5));
			}
			else
			{
				// startY1 keeps the middle tile's position, so an exposed kong's fourth tile lands
				// on top of it.
				int startY1 = startY;
				for (int i = 0; i < 3; i++)
				{
					if (i == 1)
						startY1 = startY;
					// gMjPos picks which of the three tiles lies rotated. That tile takes 27
					// instead of dis_down, plus 6 before it when it is not first. A value outside
					// 0..2 rotates none.
					if (game.players[1].gMjPos[j] == i)
					{
						if (i > 0)
							startY += Utils.changePix_Y(6);
						// Reset after the extra 6 so the stacked fourth tile lines up with the
						// rotated middle tile.
						if (i == 1)
							startY1 = startY;
						DrawSmallCCMj(c,game.players[1].gMj[j].tiles[i], startX, startY,0);
						startY += changePix_Y(27,nHeight);
					}
					else
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].tiles[i], startX, startY, 1);
						startY += dis_down;
					}
				}
				// The fourth tile sits 12 above a rotated middle tile and 10 above an upright one.
				if (game.players[1].gMj[j].count==4)
				{
					if (game.players[1].gMjPos[j] == 1)
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].tiles[3], startX, startY1-changePix_Y_1280(12),0);

					}
					else
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].tiles[3], startX, startY1-changePix_Y_1280(10),1);
					}
				}
				startY += Utils.changePix_Y(5);
			}
		}
	}
	public void DrawFlatPN(Canvas canvas ){			//显示北家的牌
	int startX;
	int startY;
    // In state 1 the row starts 15 further left for each meld, stopping at 200 from five melds on.
    // Two melds give 240.
    if (game.state == 1){
        if (game.players[2].gMjNum == 0)
            startY = 270;
        else if(game.players[2].gMjNum==1)
            startY = 255;
        else if(game.players[2].gMjNum==2)
            startY = 240;
        else if(game.players[2].gMjNum==3)
            startY = 225;
        else if(game.players[2].gMjNum==4)
            startY = 210;
        else
            startY = 200;
    }
    else
        startY = 200;
	int nTilePicLen = 0;
	int dis_top=changePix_Y(20 , nHeight);
	changePix_X(32, nWidth);
	int r_mj_width=changePix_X(32, nWidth);
	changePix_Y(48, nHeight);
	// startY holds a horizontal design value here and is converted as an X coordinate.
	startX=changePix_X(startY,nWidth);
	int nBackWidth=backTop.getWidth();
	changePix_X(15 ,nWidth);
	changePix_Y(43, nHeight);
	int dis_right=(int)(nBackWidth * tileScale);
	if (game.players[2].bhu)
	{
		DrawSmallCCMj(canvas,game.players[2].humj,startX,dis_top,2);
		startX+=r_mj_width;
        startX+=Utils.changePix_X(10);
	}
	else if (game.players[2].bHand)
	{
		// The drawn-tile back goes left of the hand, one tile width plus 3 away.
		JoyDraw(canvas,handBacks[2],startX-r_mj_width-Utils.changePix_X(3),dis_top,null);
	}

	Bitmap bitmap;
	if (game.state == 1 && revealHands == false)
	{
		for (int i = 0; i < game.players[2].CardNum; i++)
		{
			bitmap=handBacks[2];
			JoyDraw(canvas,bitmap,bitmap.getWidth()*i+startX,dis_top,null);
		}
		bitmap=handBacks[2];
		nTilePicLen=bitmap.getWidth()*game.players[2].CardNum;
	}
	else
	{
		if(game.players[2].bchajiao==false)
		{
			for (int i = 0; i < game.players[2].CardNum; i++)
			{
				bitmap=backTop;
				DrawSmallCCMj(canvas,hiddenTile,startX+(int)(bitmap.getWidth()*tileScale)*i,dis_top,2);
			}
			bitmap=backTop;
			nTilePicLen=(int)(bitmap.getWidth()*tileScale)*game.players[2].CardNum;
		}
		else
		{
			if (game.players[2].bhu)
			{
				for (int i = 0; i < game.players[2].CardNum; i++)
				{
					DrawSmallCCMj(canvas,game.players[2].Mj[i],startX+i*dis_right,dis_top,2);
				}
                nTilePicLen=game.players[2].CardNum*dis_right;
			}
			else
			{
				if (game.players[2].bhu || game.players[0].bhu || game.players[3].bhu || game.players[1].bhu)
				{
					for (int i = 0; i < game.players[2].CardNum; i++)
					{
						bitmap=backTop;
						DrawSmallCCMj(canvas,hiddenTile,startX+(int)(bitmap.getWidth()*tileScale)*i,dis_top,2);
					}
					bitmap=backTop;
					nTilePicLen=(int)(bitmap.getWidth()*tileScale)*game.players[2].CardNum;
				}
				else
				{
					for (int i = 0; i < game.players[2].CardNum; i++)
					{
						DrawSmallCCMj(canvas,game.players[2].Mj[i],startX+i*dis_right,dis_top,2);
					}
                    nTilePicLen=game.players[2].CardNum*dis_right;
				}
			}
		}
	}
	startX+=nTilePicLen;
	startX+=Utils.changePix_X(10);
	for (int i = 0; i < game.players[2].gMjNum; i++)
	{
		if(game.players[2].gMj[i].count==4 && game.players[2].m_nGangType[i]==0)
		{
			//暗杠：中间一张画牌背
			DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[0],startX,dis_top,2);
			startX+=dis_right;
			JoyDraw(canvas,tileBacks[0],startX,dis_top,null, tileScale);
			startX+=dis_right;
			DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[2],startX,dis_top,2);
			startX+=dis_right;
			// After three advances, startX-2*dis_right points back at the middle tile, so the back
			// is stacked over it.
			JoyDraw(canvas,tileBacks[0], startX-2*dis_right,dis_top-changePix_Y_1280(12),null, tileScale);
		}
		else
		{
			int startX1=startX;
			for (int j = 0; j < 3; j++)
			{
				if(j==1)
					startX1=startX;
				if(game.players[2].gMjPos[i]==j)
				{
					// A rotated tile is raised 9 and advances by the scaled backLeft width instead
					// of backTop's.
					DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[j],startX,dis_top-changePix_Y_1280(9,nHeight),3);
					bitmap=backLeft;
					startX+=(int)(bitmap.getWidth()*tileScale);
				}
				else
				{
					DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[j],startX,dis_top,2);
					bitmap=backTop;
					startX+=(int)(bitmap.getWidth()*tileScale);
				}
			}
			if(game.players[2].gMj[i].count==4)
			{
				if(game.players[2].gMjPos[i]==1)
				{
					// The fourth kong tile is stacked on the middle slot recorded in startX1.
					DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[3],startX1,dis_top-changePix_Y_1280(18),3);
				}
				else
				{
					DrawSmallCCMj(canvas,game.players[2].gMj[i].tiles[3],startX1,dis_top-changePix_Y_1280(12),2);
				}
			}
		}
        startX+=Utils.changePix_X(10);
	  
	}
	}
	public void DrawFlatPS(Canvas c)
	{
		 int nTilePicWidth = tileBitmap.getWidth();
		 int nTilePicHeight = tileBitmap.getHeight();
		 int nMaskPicWidth=mjBitmaps[0].getWidth();
		 int nMaskPicHeight=mjBitmaps[0].getHeight();
		 int nTemp=nHeight-nMaskPicHeight;
		 // This centres 13 hand tiles plus the drawn tile and the gap before it. For example,
		 // width 1280, tile width 80 and a scaled gap of 34 give (1280-1040-80-34)/2 = 63.
		 int nStartFrom=(nWidth-nMaskPicWidth*13-nMaskPicWidth-changePix_X_1280(34,nWidth))/2;
		 //发牌动画期间只画牌背
		 if(game.m_bFapaiAni && game.m_nFapaiAni>=20)
		 {
			 for(int i=0;i<game.players[0].CardNum;i++)
			 {
				 JoyDraw(c,dealBitmap,i*nMaskPicWidth+nStartFrom, nTemp,null);
			 }
			 if(game.players[0].bHand)
			 {
				 JoyDraw(c,dealBitmap,nStartFrom+game.players[0].CardNum*nMaskPicWidth+changePix_X_1280(34,nWidth), nTemp,null);
			 }
			 return;
		 }
		// Marks are shown only in state 1.
		boolean t = game.state == 1 ? true : false;
		for (int i = 0; i < game.players[0].CardNum; i++)
		{
			// The dragged tile is lifted 25, and its mark moves up with it.
			if (i == game.players[0].SelectIndex && this.dragging)
			{
				DrawMj(c,game.players[0].Mj[i], nStartFrom + i *nMaskPicWidth, nTemp - changePix_Y(25),0);
				if (showMarks && selectMarkFlags[i] && t)
				{
					JoyDraw(c,markBitmap, nStartFrom + i *nMaskPicWidth + changePix_X(10), nTemp - changePix_Y(53), null);

				}
			}
			else
			{

				if(!game.players[0].m_bEnabled[i])
					DrawBlendMj(c,game.players[0].Mj[i], nStartFrom + i*nMaskPicWidth, nTemp, 0);
				else
					DrawMj(c,game.players[0].Mj[i], nStartFrom + i *nMaskPicWidth, nTemp,0);

				
				if (showMarks && selectMarkFlags[i] && t)
				{
					JoyDraw(c,markBitmap, i * nMaskPicWidth + nStartFrom + changePix_X(10), nTemp - changePix_Y(28), null);

				}
			}
		}	
		
		int nHandX=game.players[0].CardNum*nMaskPicWidth+nStartFrom+changePix_X_1280(22);
		// Melds are right-aligned against a margin equal to nStartFrom. Each meld is taken as two
		// upright tiles plus one rotated tile, with 10 between melds. This uses
		// engine.screenWidth, not nWidth.
		int nStartX=engine.screenWidth-nStartFrom-nTilePicWidth*2*game.players[0].gMjNum-backLeft.getWidth()*1*game.players[0].gMjNum;
		if(game.players[0].gMjNum>0)
		nStartX-=(game.players[0].gMjNum-1)*changePix_X(10);
		// Melds are walked last to first while x grows, so the first meld ends at the right edge
		// and the newest sits leftmost.
		for (int i = game.players[0].gMjNum-1; i >=0; i--)
		{
			int nStartX1=nStartX;
			for (int j = 0; j < 3; j++)
			{
				if(j==1)
					nStartX=nStartX1;
				if(game.players[0].gMjPos[i]==j)
				{
					DrawCCMj(c,game.players[0].gMj[i].tiles[j],nStartX1,changePix_Y(480,nHeight)-0-changePix_Y_1280(65,nHeight),3);
					nStartX1+=backLeft.getWidth();
				}
				else
				{
					DrawCCMj(c,game.players[0].gMj[i].tiles[j],nStartX1,changePix_Y(480,nHeight)-0-nTilePicHeight,0);
					nStartX1+=tileBitmap.getWidth();
				}
			}
			if(game.players[0].gMj[i].count==4)
			{
				if(game.players[0].m_nGangType[i]==0)
					JoyDraw(c,tileBacks[0],nStartX,changePix_Y(480,nHeight)-0-nTilePicHeight-changePix_Y(10,nHeight),null);
				else
				{
					if(game.players[0].gMjPos[i]==1)
						DrawCCMj(c,game.players[0].gMj[i].tiles[3],nStartX,changePix_Y(480,nHeight)-0-nTilePicHeight-changePix_Y(10,nHeight),3);
					else
						DrawCCMj(c,game.players[0].gMj[i].tiles[3],nStartX,changePix_Y(480,nHeight)-0-nTilePicHeight-changePix_Y(10,nHeight),0); 
				}
			}
			nStartX=nStartX1+changePix_X(10,nWidth);
		}
		if (game.players[0].bhu)
		{ 
			// A winning hand shows winTile in the drawn-tile slot.
			DrawMj(c,game.players[0].winTile,nHandX,nTemp,0);
		}
		else if (game.players[0].bHand)
		{
			if (game.bTing)
			{
				JoyDraw(c,tingBitmap, nHandX+nMaskPicWidth-changePix_X(76),changePix_Y(347,nHeight),null);
			}		
			if (game.players[0].SelectIndex == game.players[0].CardNum && this.dragging)
			{
				DrawMj(c,game.players[0].HandMj, nHandX, nTemp - changePix_Y(25),0);
				if (showMarks && selectMarkFlags[game.players[0].CardNum] && t)
				{
					JoyDraw(c,markBitmap, changePix_X(10) + nHandX, nTemp - changePix_Y(53), null);

				}
			}
			else
			{
				DrawMj(c,game.players[0].HandMj, nHandX, nTemp,0);
				// m_bEnabled also needs an entry at CardNum for the drawn tile.
				if(!game.players[0].m_bEnabled[game.players[0].CardNum])
					DrawBlendMj(c,game.players[0].HandMj, nHandX, nTemp, 0);
				else
					DrawMj(c,game.players[0].HandMj, nHandX, nTemp,0);
				
				if (showMarks && selectMarkFlags[game.players[0].CardNum] && t)
				{
					JoyDraw(c,markBitmap, changePix_X(10) + nHandX, nTemp - changePix_Y(28), null);

				}
			}
			 
			if (game.bTing)
			{
				// tingMoBitmaps needs at least 7 entries. An out-of-range m_nTingMo is forced to 6
				// and written back into game, so later frames keep 6.
				if (game.m_nTingMo < 0 || game.m_nTingMo >= 7)
				{
					game.m_nTingMo = 6;
				}
				JoyDraw(c,tingMoBitmaps[game.m_nTingMo],nHandX+nMaskPicWidth-changePix_X(72),changePix_Y(301,nHeight),null);
			}
		}
	}
	/**
	 * Player 3's column runs in the opposite order: melds first, then the hand, then the win tile
	 * or drawn back at the bottom.
	 */
	public void DrawFlatPW(Canvas c)
	{
		// State 2 starts the column 8 higher.
		int startY=changePix_Y(game.state == 2 ? 55 : 63,nHeight);
		changePix_Y(23,nHeight);
		changePix_X(40,nWidth);
		changePix_Y(40,nHeight);
		int startX=changePix_X(92,nWidth);
		int dis_down=changePix_Y_1280(35);
		for(int i=0;i<game.players[3].gMjNum;i++)
		{
			if(game.players[3].gMj[i].count==4 && game.players[3].m_nGangType[i]==0)
			{
				//暗杠：中间一张画牌背
				DrawSmallCCMj(c,game.players[3].gMj[i].tiles[0],startX,startY,3);
				JoyDraw(c,tileBacks[1],startX,startY+dis_down,null,tileScale);
				DrawSmallCCMj(c,game.players[3].gMj[i].tiles[2],startX,startY+2*dis_down,3);
				JoyDraw(c,tileBacks[1], startX,startY+dis_down-changePix_Y_1280(15),null, tileScale);
				startY+=3*dis_down;
			}
			else
			{
				int startY1=startY;
				for (int j = 0; j < 3; j++)
				{
					if(j==1)
						startY1=startY;
					if(game.players[3].gMjPos[i]==j)
					{
						if(j>0)
							startY+=Utils.changePix_Y(6);
						if(j==1)
							startY1=startY;
						DrawSmallCCMj(c,game.players[3].gMj[i].tiles[j],startX,startY,0);
						startY+=changePix_Y(27,nHeight);
					}
					else
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].tiles[j],startX,startY,3);
						startY+=dis_down;
					}
				}
				if(game.players[3].gMj[i].count==4)
				{
					if(game.players[3].gMjPos[i]==1)
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].tiles[3],startX,startY1-changePix_Y_1280(12),0);
					}
					else
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].tiles[3],startX,startY1-changePix_Y_1280(10),3);
					}
				}
			}
			startY+=Utils.changePix_Y(5);
		
	  	
		}
		Bitmap bitmap;
		int dis_add;
		if (game.state == 1 && revealHands == false)
		{
			
			for (int i = 0; i < game.players[3].CardNum; i++)
			{
				bitmap=handBacks[3];
				JoyDraw(c,bitmap,startX,Utils.changePix_Y(15)*i+startY,null);
			}
			dis_add = game.players[3].CardNum*Utils.changePix_Y(15);
		}
		else
		{
			startY+=Utils.changePix_Y(5);
			
            if(game.players[3].bchajiao==false)
            {
                dis_down=changePix_X(18);
                for(int i=0;i<game.players[3].CardNum;i++)
                {
                    DrawSmallCCMj(c,hiddenTile,startX,startY+i*dis_down,3);
                }
            }
            else
            {
                if(game.players[3].bhu==false)
                {
                    if(game.players[2].bhu || game.players[0].bhu || game.players[3].bhu ||game.players[1].bhu)
                    {
                        dis_down=(int)(changePix_X(18)*tileScale);
                        for(int i=0;i<game.players[3].CardNum;i++)
                        {
                            DrawSmallCCMj(c,hiddenTile,startX,startY+i*dis_down,1);
                        }
                    }
                    else
                    {
                        for(int i=0;i<game.players[3].CardNum;i++)
                        {
                            DrawSmallCCMj(c,game.players[3].Mj[i],startX,startY+i*dis_down,3);
                        }
                    }
                }
                else
                {
                    for(int i=0;i<game.players[3].CardNum;i++)
                    {
                        DrawSmallCCMj(c,game.players[3].Mj[i],startX,startY+i*dis_down,3);
                    }
                }
             }
            // CardNum-2 steps plus one backLeft height lands just past the last tile. With 13
            // tiles that is 11*dis_down plus the height.
            startY=startY+(game.players[3].CardNum-2)*dis_down;
			bitmap=backLeft;
			dis_add=bitmap.getHeight();
		}
        startY=startY+dis_add;
        startY =startY+ Utils.changePix_Y(5);
		if (game.players[3].bhu)
		{
            DrawSmallCCMj(c,game.players[3].humj,startX,startY+Utils.changePix_Y(5),3);
		}
      	else if(game.players[3].bHand)
      	{
      		JoyDraw(c,handBacks[3],startX,startY,null);
      	}
	}
	}
