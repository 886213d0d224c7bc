package com.melsalia.jpmj;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;

/**
 * Draws the table on a SurfaceView: players[0] bottom, [1] east, [2] north, [3] west, in design
 * coordinates scaled by changePix helpers.
 *
 * Surface view that owns the table bitmaps, the 18-entry button array and the seat anchors.
 * InitBitmap fills them using layoutMode, nWidth/nHeight, nAllLeft/nAllTop and engine, so those
 * must be set before it runs.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{

	public static final int WAN = 0,TIAO = 1,TONG = 2,ZI = 3,BUHUA = 4;
	public static final int PS = 0,PE = 1,PN = 2,PW = 3;
	public static final int atnothing = 0,atpeng = 1,atgang = 2,athu = 3,atdianpao = 4,atchi = 5;
	
    public String[] RoleName;//角色名称
    public String[] FanName;//番种名称
    
	Bitmap scoreWinBitmap;
    Bitmap scoreSummaryBitmap;
    Bitmap huangzhuangBitmap;

    Bitmap tingHandBitmap;
    Bitmap bitmapK;
    Bitmap bitmapL;

	Bitmap lizhiSideBitmap;
    Bitmap lizhiBitmap;
    Bitmap bitmapR;
    Bitmap givedMarkBitmap;

    Bitmap bitmapV;

    Bitmap tingMarkBitmap;
    Bitmap bitmapAb;

    Bitmap givedMarkSideBitmap;
    Bitmap bitmapAe;

    Bitmap[] bitmapsO;
    Bitmap[] windBitmaps;
    Bitmap[] handBackBitmaps;
    Bitmap[] tingHandBitmaps;
    Bitmap[] bitmapsN;

    Bitmap[] seziAnimBitmaps;
    Bitmap[] seziBitmaps;
    Bitmap bitmapA;
    Bitmap bitmapB;
    Bitmap bitmapC;
    Bitmap[] bitmapsD;
    Bitmap[] bitmapsE;
    Bitmap playedArrowBitmap;
    Bitmap bitmapU;
    Bitmap bitmapAc;

    Bitmap[] bitmapsAi;
    Bitmap[] bitmapsAj;
    Bitmap[] turnArrowBitmaps;
    Bitmap[] bitmapsX;
    
    //牌图库
    Bitmap[] mjBitmaps;
    IntPair[] anchors;
    /** 游戏按钮 */
    BitButtonArray buttons;
    BitButton buttonO;
    BitButton buttonP;
    BitButton buttonQ;
    BitButton buttonS;
    BitButton buttonT;
    BitButton buttonU;
	Bitmap bitmapSmallV;
	Bitmap bitmapZ;
    int fanRowCount = 0;
    int fanIndex = 0;
    int offsetAn = 0;
    int delayFrames = 10;
    boolean flagAp = false;
    int layoutMode = 1;
    private GameRedrawThread drawThread;// 画面线程
    private boolean[] huPlayed = new boolean[4];
    boolean mingOn = true;
    Bitmap background = null;
    public int mjwidth = 45;
    public int mjheight = 71;
    int layoutState = -1;
    Timer timer;
    //屏幕的宽高, 存储屏幕宽度, 原始麻将屏幕宽度
    public int nWidth = 480;// 实际手机分辨率
    //存储屏幕高度, 原始麻将屏幕高度
    public int nHeight = 320;// 实际手机分辨率
    public int m_nWinner = -1;
    public int nAllLeft = 0;//麻将屏幕偏移量
    public int nAllTop = 0;
    char[] gameInfo;
    boolean flagAa = true;
    int[] playerScores;
    /** 游戏角色对象 */
    Game game;		//指向Game的指针
    private int[] lastCCCount = new int[4];
    private int[] lastGMjCount = new int[4];
    private int[] lastHuCount = new int[4];
    /**
     * Indexes run up to CardNum inclusive, because the drawn tile uses slot CardNum. So CardNum
     * must stay below 20.
     */
    private boolean[] selectMarkFlags = new boolean[20];	//记录哪些牌显示标记
    private int fanCount = 0;
	// fan count calculation
	private Tile[] fanEntries = new Tile[40];
    private int[] fanCounts = new int[40];
    private int[] fanTypes = new int[40];
    private int[] fanScores = new int[40];
    boolean showScore = true;
    /** 手指上的牌 */
    Tile pendingTile;
    boolean flagAu = false;
    int animTimer = 0;
    int countAw = 0;
    /** 游戏引擎 */
    GameEngine engine;
    /**
     * Opponents' tiles are shrunk by this factor. A 40 px back advances 34 px per tile.
     */
    float tileScale = 0.85f;
    int marginAy = 50;
    int leftMargin = 12;
    // 选中牌的标志
    boolean cardSelected = false;
    // 选中牌的下标
    int selectedIndex = -1;
    private boolean innerFlag = false;
    boolean flagAc = false;

    Tile hiddenTile;
     int topOffset = 50;
	//头像相框
	Bitmap[] avatarFrames;
	
	
	//动作通知
	Bitmap[] actionBitmaps;
	
	
	Bitmap actionIcon;
	

	//操作按钮
	BitButton bitButton;
	Bitmap[] tileBacks;
	/** 牌 */
	Bitmap tileBitmap;
	// 各方位的牌背图
	Bitmap backTop,backLeft,backRight;
	int[] givedX;
	int[] givedY;
	int[] givedLastX;
	int[] givedLastY;
	Bitmap dealBitmap;
	boolean dragging = false;
	boolean revealHands = false;
	Bitmap arrowBitmap;
	Bitmap[] rankBitmaps;
    BitButton         button4;
    boolean firstScoreShow=true;
	Bitmap bitmap;
	int[] cards;
	int[] values;

	Bitmap[] effectAvatars;
    Bitmap arrowBitmap2;
    BitButton button1;
    BitButton button2;
    BitButton button3;
    BitButton button6;
    BitButton button7;
    /** 背景图片 */
    Bitmap backgroundBitmap;
    Bitmap boardBitmap;
    Bitmap panelBitmap;
    Bitmap headerBitmap;
    Bitmap[] buttonBitmaps;
    Bitmap frameBitmap;
    Bitmap highlightBitmap;
    Bitmap[] numberBitmaps;
    Bitmap[] scoreBitmaps;
    Bitmap dialogBitmap;
    Bitmap titleBitmap;
    Bitmap timerBitmap;
    Bitmap clockBitmap;
    Bitmap selectBitmap;
    Bitmap[] flowerBitmaps;
    Bitmap tipBitmap;
    Bitmap promptBitmap;
    Bitmap hintBitmap;
    Bitmap coverBitmap;
    Bitmap[] effectBitmaps;
    BitButton menuButton;
    BitButton closeButton;
    Bitmap[] smallMjBitmaps;

    private boolean tingAvailable = false;
    boolean processingTing = false;
	int redrawCounter=0;
	boolean seziRolling=true;
    private boolean seziSoundStarted = false;
	boolean showMing = true;
	Bitmap laidTileBitmap;


	boolean canDiscardHint = false;
	int[] indexes;
    
	public GameView(Context context,GameEngine gameEngine)
    {
    	super(context);
    	
        engine = gameEngine;
        getHolder().addCallback(this);
		layoutMode = isZh(context);

		nWidth = MelsaliaApplication.getInstance().screenWidth;
		nHeight = MelsaliaApplication.getInstance().screenHeight;

		// Centre a fixed design board on the screen: 800x480 scaled for wide screens, otherwise
		// 480x320 unscaled. For example a 540x360 screen gives left 30 and top 20.
		if (nWidth>=800)
        {
            nAllLeft = (nWidth-Utils.changePix_X(800))/2;
            nAllTop = (nHeight-Utils.changePix_Y(480))/2;
        }
        else
        {
            nAllLeft = (nWidth-480)/2;
            nAllTop = (nHeight-320)/2;
        }

        // Screens smaller than the board give negative offsets, so clamp them to the top-left
        // corner.
        if (nAllTop<0)
        {
            nAllTop = 0;
        }
        if (nAllLeft<0)
        {
            nAllLeft = 0;
        }
		InitBitmap();
		
		game = new Game();
        gameInfo = new char[2000];
        playerScores = new int[600];
        givedX = new int[52];
        givedY = new int[52];
        pendingTile = new Tile();
        // Array slots start null, so each of the 40 fan entries needs its own Tile before anything
        // writes into it.
        for (int i=0;i<40;i++)
        {
        	fanEntries[i] = new Tile();
        }
		hiddenTile = new Tile();
        hiddenTile.suit = 0;
		hiddenTile.value = 0;
		givedLastX = new int[4];

		givedLastY = new int[4];

		// Indexed by engine.playerSeats values, so every seat id must stay in 0..11.
		RoleName = new String[12];

		// layoutMode comes from isZh: 1 for zh, 2 for en, 0 for any other language.
		if (layoutMode==1) {
			RoleName[0] = "\u9759\u5b50";
			RoleName[1] = "\u4f73\u5948\u5b50";
			RoleName[2] = "\u60e0\u5b50";
			RoleName[3] = "\u4f50\u50d6";
			RoleName[4] = "\u5c0f\u91ce\u871c";
			RoleName[5] = "\u82e5\u6708\u795e\u4fdd";
			RoleName[6] = "\u7fbd\u751f\u7530\u53f8";
			RoleName[7] = "\u5f17\u91cc\u514b";
			RoleName[8] = "\u82b8\u513f";
			RoleName[9] = "\u6dd1\u513f";
			RoleName[10] = "\u963f\u9177";
			RoleName[11] = "Boy";
		}	else if (layoutMode == 2)    {
			RoleName[0] = "Jingzi";
			RoleName[1] = "nizi";
			RoleName[2] = "huizi";
			RoleName[3] = "zoci";
			RoleName[4] = "xiaoyemi";
			RoleName[5] = "ruoyue";
			RoleName[6] = "yusheng";
			RoleName[7] = "frank";
			RoleName[8] = "\u82b8\u513f";
			RoleName[9] = "\u6dd1\u513f";
			RoleName[10] = "\u963f\u9177";
			RoleName[11] = "Boy";

		} else    {
			RoleName[0] = "\u751f\u8052\u306e\u306e\u307f";
			RoleName[1] = "\u9aa8\u6728\u3055\u304b\u3048";
			RoleName[2] = "\u30d5\u30a3\u30aa\u30ca";
			RoleName[3] = "\u4f50\u50d6\u30de\u30eb\u30ae";
			RoleName[4] = "\u5c0f\u91ce\u871c";
			RoleName[5] = "\u82e5\u6708\u795e\u4fdd";
			RoleName[6] = "\u7fbd\u751f\u7530\u53f8";
			RoleName[7] = "\u30d5\u30ea\u30c3\u30af";
			RoleName[8] = "\u82b8\u513f";
			RoleName[9] = "\u6dd1\u513f";
			RoleName[10] = "\u963f\u9177";
			RoleName[11] = "Boy";
		}

		// Indexed by fan type id. Ids that are never assigned stay null, so callers must only look
		// up ids that the scoring produces.
		FanName = new String[90];
		
		if ((layoutMode==1)||(layoutMode == 2)) {
			FanName[88] = "\u7acb\u76f4";
			FanName[86] = "\u4e00\u767c";
			FanName[56] = "\u9580\u524d\u6e05\u81ea\u6478\u548c";
			FanName[61] = "\u95e8\u98ce\u523b";
			FanName[63] = "\u5e73\u548c";
			FanName[69] = "\u4e00\u76c3\u53e3";
			FanName[68] = "\u65b7\u5e7a\u4e5d";
			FanName[60] = "\u5708\u98ce\u523b";
			FanName[61] = "\u95e8\u98ce\u523b";
			FanName[59] = "\u5f79\u724c";
			FanName[46] = "\u5dba\u4e0a\u958b\u82b1";
			FanName[44] = "\u6d77\u5e95\u6488\u6708";
			FanName[45] = "\u6cb3\u5e95\u6488\u9b5a";
			FanName[47] = "\u69cd\u69d3";
			FanName[37] = "\u96d9\u7acb\u76f4";
			FanName[19] = "\u4e03\u5c0d\u5b50";
			FanName[31] = "\u6df7\u5168\u5e36\u5e7a\u4e5d";
			FanName[28] = "\u4e00\u6c14\u901a\u8cab";
			FanName[41] = "\u4e09\u8272\u540c\u9806";
			FanName[32] = "\u4e09\u8272\u540c\u523b";
			FanName[33] = "\u4e09\u6697\u523b";
			FanName[17] = "\u4e09\u69d3\u5b50";
			FanName[48] = "\u78b0\u78b0\u548c";
			FanName[18] = "\u6df7\u8001\u982d";
			FanName[10] = "\u5c0f\u4e09\u5143";
			FanName[25] = "\u4e8c\u76c3\u53e3";
			FanName[55] = "\u7d14\u5168\u5e36\u5e7a\u4e5d";
			FanName[49] = "\u6df7\u4e00\u8272";
			FanName[22] = "\u6e05\u4e00\u8272";
			FanName[82] = "\u5929\u548c";
			FanName[83] = "\u5730\u548c";
			FanName[7] = "\u570b\u58eb\u7121\u96d9";
			FanName[20] = "\u5341\u4e09\u4e0d\u5854";
			FanName[4] = "\u4e5d\u84ee\u5bf6\u71c8";
			FanName[5] = "\u56db\u69d3\u5b50";
			FanName[12] = "\u56db\u6697\u523b";
			FanName[8] = "\u6e05\u8001\u982d";
			FanName[1] = "\u5927\u56db\u559c";
			FanName[11] = "\u5b57\u4e00\u8272";
			FanName[9] = "\u5c0f\u56db\u559c";
			FanName[2] = "\u5927\u4e09\u5143";
			FanName[3] = "\u7da0\u4e00\u8272";
			FanName[39] = "\u4e09\u8272\u901a\u8d2f";
			FanName[23] = "\u4e00\u8272\u4e09\u987a";
			FanName[24] = "\u4e09\u8fde\u523b";
			FanName[84] = "\u4eba\u548c";
			FanName[34] = "\u5168\u4e0d\u9760";
			FanName[36] = "\u5927\u4e03\u661f";
			FanName[40] = "\u5927\u8eca\u8f2a";
			FanName[51] = "\u6771\u5317\u65b0\u5e79\u7dab";
			FanName[26] = "\u767e\u842c\u77f3";
			FanName[14] = "\u4e00\u8272\u56db\u540c\u987a";
			FanName[15] = "\u56db\u9023\u523b";
			FanName[27] = "\u7ea2\u5b54\u96c0";
			FanName[85] = "\u5bf3\u724c";
			FanName[81] = "\u6d41\u4fb7\u6eff\u8cab";
		}	else    {
			FanName[88] = "\u7acb\u76f4";
			FanName[86] = "\u4e00\u767c";
			FanName[56] = "\u9580\u524d\u6e05\u81ea\u6478\u548c";
			FanName[61] = "\u95e8\u98ce\u523b";
			FanName[63] = "\u5e73\u548c";
			FanName[69] = "\u4e00\u76c3\u53e3";
			FanName[68] = "\u65b7\u5e7a\u4e5d";
			FanName[60] = "\u5708\u98ce\u523b";
			FanName[61] = "\u95e8\u98ce\u523b";
			FanName[59] = "\u5f79\u724c";
			FanName[46] = "\u5dba\u4e0a\u958b\u82b1";
			FanName[44] = "\u6d77\u5e95\u6488\u6708";
			FanName[45] = "\u6cb3\u5e95\u6488\u9b5a";
			FanName[47] = "\u69cd\u69d3";
			FanName[37] = "\u30c0\u30d6\u30eb\u7acb\u76f4";
			FanName[19] = "\u4e03\u5bfe\u5b50";
			FanName[31] = "\u6df7\u5168\u5e36\u5e7a\u4e5d";
			FanName[28] = "\u4e00\u6c17\u901a\u8cab";
			FanName[41] = "\u4e09\u8272\u540c\u9806";
			FanName[32] = "\u4e09\u8272\u540c\u523b";
			FanName[33] = "\u4e09\u6697\u523b";
			FanName[17] = "\u4e09\u69d3\u5b50";
			FanName[48] = "\u5bfe\u3005\u548c";
			FanName[18] = "\u6df7\u8001\u982d";
			FanName[10] = "\u5c0f\u4e09\u5143";
			FanName[25] = "\u4e8c\u76c3\u53e3";
			FanName[55] = "\u7d14\u5168\u5e36\u5e7a\u4e5d";
			FanName[49] = "\u6df7\u4e00\u8272";
			FanName[22] = "\u6e05\u4e00\u8272";
			FanName[82] = "\u5929\u548c";
			FanName[83] = "\u5730\u548c";
			FanName[7] = "\u570b\u58eb\u7121\u96d9";
			FanName[20] = "\u5341\u4e09\u4e0d\u5854";
			FanName[4] = "\u4e5d\u84ee\u5bf6\u71c8";
			FanName[5] = "\u56db\u69d3\u5b50";
			FanName[12] = "\u56db\u6697\u523b";
			FanName[8] = "\u6e05\u8001\u982d";
			FanName[1] = "\u5927\u56db\u559c";
			FanName[11] = "\u5b57\u4e00\u8272";
			FanName[9] = "\u5c0f\u56db\u559c";
			FanName[2] = "\u5927\u4e09\u5143";
			FanName[3] = "\u7da0\u4e00\u8272";
			FanName[39] = "\u4e09\u8272\u901a\u8d2f";
			FanName[23] = "\u4e00\u8272\u4e09\u987a";
			FanName[24] = "\u4e09\u8fde\u523b";
			FanName[84] = "\u4eba\u548c";
			FanName[34] = "\u5168\u4e0d\u9760";
			FanName[36] = "\u5927\u4e03\u661f";
			FanName[40] = "\u5927\u8eca\u8f2a";
			FanName[51] = "\u6771\u5317\u65b0\u5e79\u7dda";
			FanName[26] = "\u767e\u842c\u77f3";
			FanName[14] = "\u4e00\u8272\u56db\u540c\u987a";
			FanName[15] = "\u56db\u9023\u523b";
			FanName[27] = "\u7ea2\u5b54\u96c0";
			FanName[85] = "\u30c9\u30e9";
			FanName[81] = "\u6d41\u3057\u6e80\u8d2f";
		}

        // nSpeed 0 maps to 10, 1 maps to 7, and any other value maps to 5.
        if (engine.nSpeed == 0)
            engine.setspeed(10);
        else if (engine.nSpeed == 1)
        {
            engine.setspeed(7);
        }
        else
        {
            engine.setspeed(5);
        }
        
        boolean flagLoadRec = false;
        // Every seat starts at 25000 points. A restored record can replace this through
        // GetPlayerScore.
        int zb = 25000;
        game.players[0].score = zb;
        game.players[1].score = zb;
        game.players[2].score = zb;
        game.players[3].score = zb;

        engine.newgame(engine.context.getPackageName().toCharArray());
        if (engine.bLoadRecord == false)
        {
        	GetGameInfo();
        }
        else
        {
           // Only a result of exactly 1 restores a saved game. Any other value keeps the fresh
           // game from newgame.
           int nRecResult = engine.haverec();
           if (nRecResult == 1)
            {
				flagLoadRec = true;
				engine.loadgame();
				GetGameInfo();
				GetPlayerScore();
                // getplayerid writes the seat ids into the first four chars of gameInfo. They
                // replace engine.playerSeats before the names below are looked up.
                engine.getplayerid(gameInfo);
                for (int kPlayer = 0; kPlayer < 4; kPlayer++)
                {
                	engine.playerSeats[kPlayer] = gameInfo[kPlayer];
                }
            }
        }
        
        for (int kPlayer = 0; kPlayer < 4; kPlayer++)
        {
        	game.players[kPlayer].name = RoleName[engine.playerSeats[kPlayer]];
        }

        // This loop also clears the per-seat hu flags for the new hand.
        for (int i = 0; i < 4; i++)
        {
        	game.players[i].name = RoleName[engine.playerSeats[i]];
        	huPlayed[i] = false;
        }

        // Seat 0 shows the user's name instead of a role name, so this must run after the
        // role-name loops.
        game.players[0].name = engine.username;
        
        InitAvatar();
        
        InitLast();
        
        // A restored game may resume mid-hand, so the ting hint marks are rebuilt from the engine.
        if (flagLoadRec == true)
        {
            fanCount = 0;
            tingAvailable = false;
            if (game.players[0].bting == false)
            {
                char[] tingRevMj = new char[20];

                // gettingmj sets a 1 for each hand slot whose discard keeps a ting. A positive
                // result means at least one hint is shown.
                int tii = engine.gettingmj(tingRevMj);
                if (tii > 0)
                {
                    // The loop runs up to CardNum inclusive to cover the drawn-tile slot. Both
                    // arrays hold 20 entries, so CardNum must stay below 20.
                    for (int i = 0; i <= game.players[0].CardNum; i++)
                    {
                        if (tingRevMj[i] == 1)
                        {
                        	selectMarkFlags[i] = true;
                        }
                        else
                        {
                        	selectMarkFlags[i] = false;
                        }

                    }
                    tingAvailable = true;
                }
            }
            else
            {
                tingAvailable = false;
            }
        }
    }
	/**
	 * quanFeng picks the wind: 1 East, 2 South, 3 West, 4 North. round of 0..2 gives rounds one to
	 * three, and any other round gives round four. Any other quanFeng returns an empty string.
	 */
	private String getRoundName(int quanFeng, int round)
    {
        String name = "";
        if (layoutMode == 2)
        {
        	if (quanFeng == 1)
            {
                if (round == 0)
                {
                    name = "East 1";
                }
                else if (round == 1)
                {
                    name = "East 2";
                }
                else if (round == 2)
                {
                    name = "East 3";
                }
                else
                    name = "East 4";
            }
            else if (quanFeng == 3)
            {
                if (round == 0)
                {
                    name = "West 1";
                }
                else if (round == 1)
                {
                    name = "West 2";
                }
                else if (round == 2)
                {
                    name = "West 3";
                }
                else
                    name = "West 4";
            }
            else if (quanFeng == 2)
            {
                if (round == 0)
                {
                    name = "South 1";
                }
                else if (round == 1)
                {
                    name = "South 2";
                }
                else if (round == 2)
                {
                    name = "South 3";
                }
                else
                    name = "South 4";
            }
            else if (quanFeng == 4)
            {
                if (round == 0)
                {
                    name = "North 1";
                }
                else if (round == 1)
                {
                    name = "North 2";
                }
                else if (round == 2)
                {
                    name = "North 3";
                }
                else
                    name = "North 4";
            }
		} else {
	        if (quanFeng == 1)
	        {
	            if (round == 0)
	            {
	                name = "東一局";
	            }
	            else if (round == 1)
	            {
	                name = "東二局";
	            }
	            else if (round == 2)
	            {
	                name = "東三局";
	            }
	            else
	                name = "東四局";
	        }
	        else if (quanFeng == 3)
	        {
	            if (round == 0)
	            {
	                name = "西一局";
	            }
	            else if (round == 1)
	            {
	                name = "西二局";
	            }
	            else if (round == 2)
	            {
	                name = "西三局";
	            }
	            else
	                name = "西四局";
	        }
	        else if (quanFeng == 2)
	        {
	            if (round == 0)
	            {
	                name = "南一局";
	            }
	            else if (round == 1)
	            {
	                name = "南二局";
	            }
	            else if (round == 2)
	            {
	                name = "南三局";
	            }
	            else
	                name = "南四局";
	        }
	        else if (quanFeng == 4)
	        {
	            if (round == 0)
	            {
	                name = "北一局";
	            }
	            else if (round == 1)
	            {
	                name = "北二局";
	            }
	            else if (round == 2)
	            {
	                name = "北三局";
	            }
	            else
	                name = "北四局";
	        }
        }

        return name;
    }
	// codes 0x00-0x6b are suited tiles (36 per suit), 0x6c-0x87 are honour tiles
	private static void setTileFromCode(char code, Tile tile) {
        // kind keeps the raw code, while suit and value are derived from it.
        tile.kind = code;
        // Reset first so that codes of 0x88 and above leave suit and value at 0.
        tile.suit = 0;
        tile.value = 0;
        if (code >= 0 && code < 0x6c) {
            // Each suit spans 36 codes, four copies of values 1..9. For example, code 0x30 (48)
            // gives suit 1 and value (48-36)%9+1 = 4.
            int suit = code / 0x24;
            tile.value = (char)(((code - suit * 0x24) % 9) + 1);
            tile.suit = (char)suit;
        } else if (code < 0x6c || code >= 0x88) {
        } else {
            tile.suit = ZI;
            // Honours repeat every 7 codes. For example, code 0x74 (116) gives (116-108)%7+1 = 2.
            tile.value = (char)((code - 0x6c) % 7 + 1);
		}
	}

	/**
	 * Each glyph width is rounded up before summing, so the result can exceed the real width. For
	 * example, two glyphs of 5.2 give 12. A null or empty string gives 0.
	 */
	public static int getTextWidth(Paint paint, String str) {
		int iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	/**
	 * Despite the name, this returns three values: 1 for zh, 2 for en, 0 otherwise.
	 */
	public static int isZh(Context context) {
		int lan = -1;

		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh")) {
			lan = 1;
		} else  if (language.endsWith("en")) {
			lan = 2;
		} else {
			lan = 0;
		}

		return lan;
	}
    public boolean ChooseMj(int x, int y) {
        int nAreaTop,nAreaLeft;
        nAreaTop = nHeight-mjheight;
        // The hand is centred using 14 tile widths (13 in hand plus the drawn tile) and a scaled
        // gap. With nWidth 800, tiles 45 wide and a gap of 34, the left edge is (800-630-34)/2 =
        // 68.
        nAreaLeft = (nWidth - mjBitmaps[0].getWidth()*13 - mjBitmaps[0].getWidth() - changePix_X_1280(34, nWidth)) / 2;
        // While the pass button is showing, taps on tiles are ignored unless the selection hint is
        // active.
        if (button3.Visibled && !canDiscardHint) return false;
        // Only seat 0 may pick a tile, and only while the game allows play.
        if (game.nTurn!=0) return false;
        if (!game.bOption) return false;
        if (x<nAreaLeft) return false;
        int nHandTop = nAreaTop;
        int nHandLeft =0;

        // The drawn tile is drawn after the hand with a scaled 22-pixel gap.
        nHandLeft = nAreaLeft + game.players[0].CardNum * mjwidth+Utils.changePix_X_1280(22);
        // Taps inside the hand row map to a slot by integer division of the x offset by the tile
        // width.
        if (x<=nAreaLeft+game.players[0].CardNum*mjwidth)
        {
            int nCardIndex = (x - nAreaLeft)/mjwidth;
            // PlayedMj is written before the enabled check, so a tap on a disabled tile still
            // changes it.
            CopyMj(game.players[0].PlayedMj,game.players[0].Mj[nCardIndex]);
            if (game.players[0].m_bEnabled[nCardIndex]==false) return false;
            int Offset = 0;
            if ( (nCardIndex>=0)&&(nCardIndex<game.players[0].CardNum) )
            {
                // A selected tile is drawn raised by 25 scaled pixels, so its hit area starts
                // higher and is that much taller.
                if ((nCardIndex==selectedIndex)&&(cardSelected))
                {
                    nHandTop = changePix_Y(480)-mjheight-changePix_Y(25);
                    Offset = changePix_Y(25);
                }
                if ((y<nHandTop)||(y>nHandTop+mjheight+Offset))
                {
                    return false;
                }
            }
            return true;
        }
        if ((game.players[0].bHand)&&(x>=nHandLeft)&&(x<=nHandLeft+mjwidth))
        {
            // The drawn tile uses slot CardNum, one past the last hand tile, both in m_bEnabled
            // and for selection.
            int nCardIndex = game.players[0].CardNum;
            CopyMj(game.players[0].PlayedMj,game.players[0].HandMj);
            if (game.players[0].m_bEnabled[game.players[0].CardNum]==false) return false;
            int Offset = 0;
            if ((nCardIndex==selectedIndex)&&(cardSelected))
            {
                nHandTop = changePix_Y(480)-mjheight-changePix_Y(25);
                Offset = changePix_Y(25);
            }
            if ((y>=nHandTop)&&(y<=nHandTop+mjheight+Offset))
            {
                return true;
            }
            return false;
        }
        return false;
    }
	/**
	 * Copies value, suit and kind field by field. dest keeps its own identity, so callers can
	 * reuse a fixed Tile such as PlayedMj.
	 */
	public void CopyMj(Tile dest,Tile src)
    {
    	dest.value = src.value;
        dest.suit = src.suit;
        dest.kind = src.kind;
    }
	
	
	public void DrawBlendMj(Canvas g, Tile M, int x, int y, int num)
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
		drawByScale(g,mjBitmaps[42], x, y, 1, true, 0);
		if (IsRed(M)) {
			Bitmap redMj;
			if(M.suit==0)
			  redMj = mjBitmaps[34];
			else if(M.suit==1)
			  redMj = mjBitmaps[35];
			else
			  redMj = mjBitmaps[36];
		    drawByScale(g, redMj, x, y, 1, true, 0);
		    return;
		  }
		drawByScale(g,mjBitmaps[nType], x, y, 1, true, 0);
	}

	
	public void DrawCCMj(Canvas g, Tile M, int x, int y, int kind)
	{
		int nType = 0;
		if (M.suit==0 && M.value==0) {
			if ((kind == 0) || (kind == 2))
				JoyDraw(g,tileBacks[0], x, y, null);
			else
				JoyDraw(g,tileBacks[1], x, y, null);
			return;
		}
		boolean matchesSelected = false;
		if ((game.players[0].SelectIndex >= 0) && (game.players[0].SelectIndex < game.players[0].CardNum)) {
			if ((game.players[0].Mj[game.players[0].SelectIndex].value == M.value) && (game.players[0].Mj[game.players[0].SelectIndex].suit == M.suit)) {
				matchesSelected = true;
			}
		} else if ((game.players[0].SelectIndex == game.players[0].CardNum) && 
			(game.players[0].HandMj.value == M.value) && (game.players[0].HandMj.suit == M.suit)) {
			matchesSelected = true;
		}
		if (IsRed(M)) {
			switch (kind)
			{
			case 0:
				drawByScale(g,tileBitmap, x, y, 1, matchesSelected, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x + changePix_X_1280(2), y - changePix_Y_1280(6), 0.5F, matchesSelected, 0);break;
			case 1:
				drawByScale(g,backRight, x, y, 1, matchesSelected, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x + changePix_X_1280(12, nWidth), y - changePix_Y_1280(53, nHeight), 0.5F, matchesSelected, 270); break;
			case 2:
				drawByScale(g, backTop, x, y, 1, matchesSelected, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x - changePix_X_1280(38), y - changePix_Y_1280(58, nHeight), 0.5F, matchesSelected, 180); break;
			case 3:
				drawByScale(g,backLeft, x, y, 1, matchesSelected, 0);
				drawByScale(g,mjBitmaps[M.suit + 34], x - changePix_X_1280(42), y - changePix_Y_1280(13, nHeight), 0.5F, matchesSelected, 90); break;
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
			drawByScale(g, tileBitmap, x, y, 1, matchesSelected, 0);
			drawByScale(g, mjBitmaps[nType], x + changePix_X_1280(2), y - changePix_Y_1280(6), 0.5F, matchesSelected, 0);break;
		case 1:
			drawByScale(g, backRight, x, y, 1, matchesSelected, 0);
			drawByScale(g, mjBitmaps[nType], x + changePix_X_1280(12, nWidth), y - changePix_Y_1280(53, nHeight), 0.5F, matchesSelected, 270);break;
		case 2:
			drawByScale(g, backTop, x, y, 1, matchesSelected, 0);
			drawByScale(g, mjBitmaps[nType], x - changePix_X_1280(38), y - changePix_Y_1280(58, nHeight), 0.5F, matchesSelected, 180); break;
		case 3:
			drawByScale(g, backLeft, x, y, 1, matchesSelected, 0);
			drawByScale(g, mjBitmaps[nType], x - changePix_X_1280(42), y - changePix_Y_1280(13, nHeight), 0.5F, matchesSelected, 90); break;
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
			int nY = changePix_Y(276, nHeight);
			int stepY = changePix_Y_1280(66, nHeight);
			int dX = (int)(tileBitmap.getWidth() * tileScale);
			int startX = (nWidth - dX*6) / 2;
			int rowStartX = startX;
			int nX = rowStartX;
			int nextRowAt = 6;
			for (int i = 0; i < game.players[0].GivedMjNum; i++)
			{
				if ((i != nextRowAt) || (i >= 18))
				{
					if (i != 0)
					{
						nX += dX;
					}
				}
				else
				{
					nextRowAt += 6;
					nY += stepY - changePix_Y(9, nHeight);
					nX = rowStartX;
				}
				givedLastX[0] = nX;
				givedLastY[0] = nY;
				givedX[i] = nX;
				givedY[i] = nY;
				if (i == game.players[0].nLizhiPos) {
					nX += changePix_X(8, nWidth);
				}
			}
			for (int i= 0; i <= game.players[0].GivedMjNum - 1; i++) {
				nX = givedX[i];
				nY = givedY[i];
				if (i == game.players[0].nLizhiPos) {
					DrawSmallCCMj(g, game.players[0].GivedMj[i], nX, nY + changePix_Y(3, nHeight), 3);
				} else {
					DrawSmallCCMj(g, game.players[0].GivedMj[i], nX, nY, 0);
					if (game.players[0].GivedMjType[i] == 1) {
						JoyDraw(g,givedMarkBitmap, nX, nY, null);
					}
				}
			}
			//玩家2
			nY = changePix_Y(136, nHeight);
			stepY = changePix_Y_1280(66, nHeight);
			dX = (int)(tileBitmap.getWidth() * tileScale);
			int rowWidth = dX * 6;
			startX = nWidth - rowWidth;
			rowStartX = startX / 2 + dX * 5;
			nX = rowStartX;
			nextRowAt = 6;
			for (int i = 0; i < game.players[2].GivedMjNum; i++) {
				if ((i != nextRowAt) || (i >= 18)) {
					if (i != 0) {
					   nX -= dX; 
					}
				} else {
					nextRowAt += 6;
					nY -= stepY - changePix_Y(9, nHeight);
					nX = rowStartX;
				}
				if (i == game.players[2].nLizhiPos) {
					nX -= changePix_X(8, nWidth);
				}
				givedLastX[2] = nX;
				givedLastY[2] = nY;
				givedX[i] = nX;
				givedY[i] = nY;
			}
			for (int i = game.players[2].GivedMjNum - 1; i >= 0; i--) {
				nX = givedX[i];
				nY = givedY[i];
				if (i == game.players[2].nLizhiPos) {
					DrawSmallCCMj(g, game.players[2].GivedMj[i], nX, nY + changePix_Y(3, nHeight), 3);
				} else {
					DrawSmallCCMj(g, game.players[2].GivedMj[i], nX, nY, 2);
					if (game.players[2].GivedMjType[i] == 1) {
						JoyDraw(g,givedMarkBitmap, nX, nY, null);
					}
				}
			}
			//玩家3
			nY = changePix_Y(150, nHeight);
			int columnTop = changePix_Y(150, nHeight);
			dX = (int)(backLeft.getWidth() * tileScale);
			stepY = changePix_Y_1280(35);
			startX = nWidth - rowWidth;
			nX = startX / 2 - dX - changePix_X_1280(30);
			nextRowAt = 6;
			for (int i = 0; i < game.players[3].GivedMjNum; i++) {
				if (i == nextRowAt) {
					nextRowAt += 6;
					nX -= dX;
					nY = columnTop;
				} else if (i != 0) {
					nY += stepY;
				}
				givedLastX[3] = nX;
				givedLastY[3] = nY;
				if (i == game.players[3].nLizhiPos) {
					DrawSmallCCMj(g, game.players[3].GivedMj[i], nX, nY + changePix_Y(3, nHeight), 2);
					nY += changePix_Y(8, nHeight);
				} else {
					DrawSmallCCMj(g, game.players[3].GivedMj[i], nX, nY, 3);
					if (game.players[3].GivedMjType[i] == 1) {
						JoyDraw(g,givedMarkSideBitmap, nX, nY, null);
					}
				}
			}
			//玩家1
			int designY = topOffset + 255 - 10 + 20 - 60;
			nY = changePix_Y(designY);
			int columnBottom = changePix_Y(designY);
			startX = nWidth - rowWidth;
			nX = startX / 2 + rowWidth + changePix_X_1280(30);
			nextRowAt = 6;
			for (int i = 0; i < game.players[1].GivedMjNum; i++) {
				boolean stepped;
				if (i == nextRowAt) {
					nextRowAt += 6;
					nY = columnBottom;
					nX += dX;
					stepped = false;
				} else if (i != 0) {
					nY -= stepY;
					stepped = true;
				} 
				else {
					stepped = false;}
				if ((stepped) && (i == game.players[1].nLizhiPos)) {
					nY -= changePix_Y(7, nHeight);}
				givedLastX[1] = nX;
				givedLastY[1] = nY;
				givedX[i] = nX;
				givedY[i] = nY;
			}
			for (int i = game.players[1].GivedMjNum - 1; i >= 0; i--) {
				nX = givedX[i];
				nY = givedY[i];
				if (i == game.players[1].nLizhiPos) {
					DrawSmallCCMj(g, game.players[1].GivedMj[i], nX, nY + changePix_Y(3, nHeight), 0);
				} else {
					DrawSmallCCMj(g, game.players[1].GivedMj[i], nX, nY, 1);
					if (game.players[1].GivedMjType[i] == 1) {
						JoyDraw(g, givedMarkSideBitmap, nX, nY, null);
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
			JoyDraw(g,effectAvatars[i], Utils.changePix_X(this.anchors[i].first - 45), Utils.changePix_Y(this.anchors[i].second + 40) - effectAvatars[i].getHeight(), null);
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
	/**
	 * Player 1's column runs top to bottom: win tile or drawn-tile back, then the hand, then the
	 * melds.
	 */
	public void DrawFlatPE(Canvas c)			//显示东家的牌
	{		
		int px,py;
		// State 2 starts the column higher and further left in design coordinates.
		if (game.gameState == 2)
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
			JoyDraw(c,handBackBitmaps[1], startX, startY - Utils.changePix_Y(21), null);
		}
		int dis_gap;
		if (game.gameState==1 && revealHands==false)  {
			for (int i = 0; i < game.players[1].CardNum; i++)
			{
				JoyDraw(c,handBackBitmaps[1], startX, Utils.changePix_Y(15) * i + startY,null);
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
						dis_down = (int)(changePix_X(18)* tileScale);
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
		if (game.gameState == 1)
			startX -= changePix_X(24, nWidth);
		for (int j = 0; j < game.players[1].gMjNum; j++)
		{
			// Concealed kong: tiles[0] and tiles[2] are face up, and tiles[1] and tiles[3] are
			// never shown. The second back is stacked over the middle slot.
			if (game.players[1].gMj[j].count==4 && game.players[1].m_nGangType[j]==0)
			{
				//暗杠：中间一张画牌背
				DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[0], startX, startY,1);
				JoyDraw(c,tileBacks[1], startX, startY + dis_down, null, tileScale);
				DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[2], startX, startY + 2 * dis_down, 1);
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
						DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[i], startX, startY,0);
						startY += changePix_Y(27,nHeight);
					}
					else
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[i], startX, startY, 1);
						startY += dis_down;
					}
				}
				// The fourth tile sits 12 above a rotated middle tile and 10 above an upright one.
				if (game.players[1].gMj[j].count==4)
				{
					if (game.players[1].gMjPos[j] == 1)
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[3], startX, startY1-changePix_Y_1280(12),0);

					}
					else
					{
						DrawSmallCCMj(c,game.players[1].gMj[j].leftCards[3], startX, startY1-changePix_Y_1280(10),1);
					}
				}
				startY += Utils.changePix_Y(5);
			}
		}
	}
	public void DrawFlatPN(Canvas canvas ){			//显示北家的牌
	int startX;
	int designX;
    // In state 1 the row starts 15 further left for each meld, stopping at 200 from five melds on.
    // Two melds give 240.
    if (game.gameState == 1){
        if (game.players[2].gMjNum == 0)
            designX = 270;
        else if(game.players[2].gMjNum==1)
            designX = 255;
        else if(game.players[2].gMjNum==2)
            designX = 240;
        else if(game.players[2].gMjNum==3)
            designX = 225;
        else if(game.players[2].gMjNum==4)
            designX = 210;
        else
            designX = 200;
    }
    else
        designX = 200;
	int nTilePicLen = 0;
	int dis_top=changePix_Y(20 , nHeight);
	int r_mj_width=changePix_X(32, nWidth);
	startX=changePix_X(designX,nWidth);
	int dis_right=(int)(backTop.getWidth() * tileScale);
	if (game.players[2].bhu)
	{
		DrawSmallCCMj(canvas,game.players[2].humj,startX,dis_top,2);
		startX+=r_mj_width;
        startX+=Utils.changePix_X(10);
	}
	else if (game.players[2].bHand)
	{
		// The drawn-tile back goes left of the hand, one tile width plus 3 away.
		JoyDraw(canvas,handBackBitmaps[2],startX-r_mj_width-Utils.changePix_X(3),dis_top,null);
	}

	if (game.gameState == 1 && revealHands == false)
	{
		for (int i = 0; i < game.players[2].CardNum; i++)
		{
			JoyDraw(canvas,handBackBitmaps[2],handBackBitmaps[2].getWidth()*i+startX,dis_top,null);
		}
		nTilePicLen=handBackBitmaps[2].getWidth()*game.players[2].CardNum;
	}
	else
	{
		if(game.players[2].bchajiao==false)
		{
			for (int i = 0; i < game.players[2].CardNum; i++)
			{
				DrawSmallCCMj(canvas,hiddenTile,startX+(int)(backTop.getWidth()*tileScale)*i,dis_top,2);
			}
			nTilePicLen=(int)(backTop.getWidth()*tileScale)*game.players[2].CardNum;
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
						DrawSmallCCMj(canvas,hiddenTile,startX+(int)(backTop.getWidth()*tileScale)*i,dis_top,2);
					}
					nTilePicLen=(int)(backTop.getWidth()*tileScale)*game.players[2].CardNum;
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
			DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[0],startX,dis_top,2);
			startX+=dis_right;
			JoyDraw(canvas,tileBacks[0],startX,dis_top,null, tileScale);
			startX+=dis_right;
			DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[2],startX,dis_top,2);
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
					DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[j],startX,dis_top-changePix_Y_1280(9,nHeight),3);
					startX+=(int)(backLeft.getWidth()*tileScale);
				}
				else
				{
					DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[j],startX,dis_top,2);
					startX+=(int)(backTop.getWidth()*tileScale);
				}
			}
			if(game.players[2].gMj[i].count==4)
			{
				if(game.players[2].gMjPos[i]==1)
				{
					// The fourth kong tile is stacked on the middle slot recorded in startX1.
					DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[3],startX1,dis_top-changePix_Y_1280(18),3);
				}
				else
				{
					DrawSmallCCMj(canvas,game.players[2].gMj[i].leftCards[3],startX1,dis_top-changePix_Y_1280(12),2);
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
		 int handY=nHeight-nMaskPicHeight;
		 // This centres 13 hand tiles plus the drawn tile and the gap before it. For example,
		 // width 1280, tile width 80 and a scaled gap of 34 give (1280-1040-80-34)/2 = 63.
		 int nStartFrom=(nWidth-nMaskPicWidth*13-nMaskPicWidth-changePix_X_1280(34,nWidth))/2;
		 //发牌动画期间只画牌背
		 if(game.m_bFapaiAni && game.m_nFapaiAni>=20)
		 {
			 for(int i=0;i<game.players[0].CardNum;i++)
			 {
				 JoyDraw(c,dealBitmap,i*nMaskPicWidth+nStartFrom, handY,null);
			 }
			 if(game.players[0].bHand)
			 {
				 JoyDraw(c,dealBitmap,nStartFrom+game.players[0].CardNum*nMaskPicWidth+changePix_X_1280(34,nWidth), handY,null);
			 }
			 return;
		 }
		// Marks are shown only in state 1.
		boolean showMarks = game.gameState == 1;
		for (int i = 0; i < game.players[0].CardNum; i++)
		{
			// The dragged tile is lifted 25, and its mark moves up with it.
			if (i == game.players[0].SelectIndex && this.dragging)
			{
				DrawMj(c,game.players[0].Mj[i], nStartFrom + i *nMaskPicWidth, handY - changePix_Y(25),0);
				if (tingAvailable && selectMarkFlags[i] && showMarks)
				{
					JoyDraw(c,tingMarkBitmap, nStartFrom + i *nMaskPicWidth + changePix_X(10), handY - changePix_Y(53), null);

				}
			}
			else
			{

				if(!game.players[0].m_bEnabled[i])
					DrawBlendMj(c,game.players[0].Mj[i], nStartFrom + i*nMaskPicWidth, handY, 0);
				else
					DrawMj(c,game.players[0].Mj[i], nStartFrom + i *nMaskPicWidth, handY,0);

				
				if (tingAvailable && selectMarkFlags[i] && showMarks)
				{
					JoyDraw(c,tingMarkBitmap, i * nMaskPicWidth + nStartFrom + changePix_X(10), handY - changePix_Y(28), null);

				}
			}
		}	
		
		int nHandX=game.players[0].CardNum*nMaskPicWidth+nStartFrom+changePix_X_1280(22);
		// Melds are right-aligned against a margin equal to nStartFrom. Each meld is taken as two
		// upright tiles plus one rotated tile, with 10 between melds. This uses
		// engine.gameWidth, not nWidth.
		int nStartX=engine.gameWidth-nStartFrom-nTilePicWidth*2*game.players[0].gMjNum-backLeft.getWidth()*game.players[0].gMjNum;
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
					DrawCCMj(c,game.players[0].gMj[i].leftCards[j],nStartX1,changePix_Y(480,nHeight)-changePix_Y_1280(65,nHeight),3);
					nStartX1+=backLeft.getWidth();
				}
				else
				{
					DrawCCMj(c,game.players[0].gMj[i].leftCards[j],nStartX1,changePix_Y(480,nHeight)-nTilePicHeight,0);
					nStartX1+=tileBitmap.getWidth();
				}
			}
			if(game.players[0].gMj[i].count==4)
			{
				if(game.players[0].m_nGangType[i]==0)
					JoyDraw(c,tileBacks[0],nStartX,changePix_Y(480,nHeight)-nTilePicHeight-changePix_Y(10,nHeight),null);
				else
				{
					if(game.players[0].gMjPos[i]==1)
						DrawCCMj(c,game.players[0].gMj[i].leftCards[3],nStartX,changePix_Y(480,nHeight)-nTilePicHeight-changePix_Y(10,nHeight),3);
					else
						DrawCCMj(c,game.players[0].gMj[i].leftCards[3],nStartX,changePix_Y(480,nHeight)-nTilePicHeight-changePix_Y(10,nHeight),0); 
				}
			}
			nStartX=nStartX1+changePix_X(10,nWidth);
		}
		if (game.players[0].bhu)
		{ 
			// A winning hand shows humj in the drawn-tile slot.
			DrawMj(c,game.players[0].humj,nHandX,handY,0);
		}
		else if (game.players[0].bHand)
		{
			if (game.players[0].bting)
			{
				JoyDraw(c,tingHandBitmap, nHandX+nMaskPicWidth-changePix_X(76),changePix_Y(347,nHeight),null);
			}		
			if (game.players[0].SelectIndex == game.players[0].CardNum && this.dragging)
			{
				DrawMj(c,game.players[0].HandMj, nHandX, handY - changePix_Y(25),0);
				if (tingAvailable && selectMarkFlags[game.players[0].CardNum] && showMarks)
				{
					JoyDraw(c,tingMarkBitmap, changePix_X(10) + nHandX, handY - changePix_Y(53), null);

				}
			}
			else
			{
				// m_bEnabled also needs an entry at CardNum for the drawn tile.
				if(!game.players[0].m_bEnabled[game.players[0].CardNum])
					DrawBlendMj(c,game.players[0].HandMj, nHandX, handY, 0);
				else
					DrawMj(c,game.players[0].HandMj, nHandX, handY,0);
				
				if (tingAvailable && selectMarkFlags[game.players[0].CardNum] && showMarks)
				{
					JoyDraw(c,tingMarkBitmap, changePix_X(10) + nHandX, handY - changePix_Y(28), null);

				}
			}
			 
			if (game.players[0].bting)
			{
				// tingHandBitmaps needs at least 7 entries. An out-of-range m_nTingMo is forced to 6
				// and written back into game, so later frames keep 6.
				if (game.m_nTingMo < 0 || game.m_nTingMo >= 7)
				{
					game.m_nTingMo = 6;
				}
				JoyDraw(c,tingHandBitmaps[game.m_nTingMo],nHandX+nMaskPicWidth-changePix_X(72),changePix_Y(301,nHeight),null);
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
		int startY=changePix_Y(game.gameState == 2 ? 55 : 63,nHeight);
		int startX=changePix_X(92,nWidth);
		int dis_down=changePix_Y_1280(35);
		for(int i=0;i<game.players[3].gMjNum;i++)
		{
			if(game.players[3].gMj[i].count==4 && game.players[3].m_nGangType[i]==0)
			{
				//暗杠：中间一张画牌背
				DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[0],startX,startY,3);
				JoyDraw(c,tileBacks[1],startX,startY+dis_down,null,tileScale);
				DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[2],startX,startY+2*dis_down,3);
				JoyDraw(c,tileBacks[1], startX,startY+dis_down-changePix_Y_1280(15),null, tileScale);
				startY+=3*dis_down;
			}
			else
			{
				int gangY=startY;
				for (int j = 0; j < 3; j++)
				{
					if(j==1)
						gangY=startY;
					if(game.players[3].gMjPos[i]==j)
					{
						if(j>0)
							startY+=Utils.changePix_Y(6);
						if(j==1)
							gangY=startY;
						DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[j],startX,startY,0);
						startY+=changePix_Y(27,nHeight);
					}
					else
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[j],startX,startY,3);
						startY+=dis_down;
					}
				}
				if(game.players[3].gMj[i].count==4)
				{
					if(game.players[3].gMjPos[i]==1)
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[3],startX,gangY-changePix_Y_1280(12),0);
					}
					else
					{
						DrawSmallCCMj(c,game.players[3].gMj[i].leftCards[3],startX,gangY-changePix_Y_1280(10),3);
					}
				}
			}
			startY+=Utils.changePix_Y(5);
		
	  	
		}
		int dis_add;
		if (game.gameState == 1 && revealHands == false)
		{
			
			for (int i = 0; i < game.players[3].CardNum; i++)
			{
				JoyDraw(c,handBackBitmaps[3],startX,Utils.changePix_Y(15)*i+startY,null);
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
                            DrawSmallCCMj(c,hiddenTile,startX,startY+i*dis_down,3);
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
			dis_add=backLeft.getHeight();
		}
        startY=startY+dis_add;
        startY =startY+ Utils.changePix_Y(5);
		if (game.players[3].bhu)
		{
            DrawSmallCCMj(c,game.players[3].humj,startX,startY+Utils.changePix_Y(5),3);
		}
      	else if(game.players[3].bHand)
      	{
      		JoyDraw(c,handBackBitmaps[3],startX,startY,null);
      	}
	}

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
		Rect src = new Rect();

		src.set(0, 0, rankBitmaps[0].getWidth(), rankBitmaps[0].getHeight());
		Rect dst = new Rect();
		dst.set(Utils.changePix_X(18), Utils.changePix_Y(115), Utils.changePix_X(211), Utils.changePix_Y(370));
		// 防止空指针
		if (this.game.rankidx[0] >= 0 && this.game.rankidx[0] < 4 && rankBitmaps[this.game.rankidx[0]] != null && !rankBitmaps[this.game.rankidx[0]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[0]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[0]].name, Utils.changePix_X(58), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[0]].score, Utils.changePix_X(58), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[0], Utils.changePix_X(58), Utils.changePix_Y(448));
		}

		// Each lower place starts its picture further down (115, 130, 145, 160), with the same
		// bottom edge.
		dst.set(Utils.changePix_X(228), Utils.changePix_Y(130), Utils.changePix_X(410), Utils.changePix_Y(370));
		if (this.game.rankidx[1] >= 0 && this.game.rankidx[1] < 4 && rankBitmaps[this.game.rankidx[1]] != null && !rankBitmaps[this.game.rankidx[1]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[1]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[1]].name, Utils.changePix_X(265), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[1]].score, Utils.changePix_X(265), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[1], Utils.changePix_X(265), Utils.changePix_Y(448));
		}

		dst.set(Utils.changePix_X(438), Utils.changePix_Y(145), Utils.changePix_X(600), Utils.changePix_Y(370));
		if (this.game.rankidx[2] >= 0 && this.game.rankidx[2] < 4 && rankBitmaps[this.game.rankidx[2]] != null && !rankBitmaps[this.game.rankidx[2]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[2]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[2]].name, Utils.changePix_X(460), Utils.changePix_Y(398), paint);
			DrawNum(canvas, game.players[game.rankidx[2]].score, Utils.changePix_X(460), Utils.changePix_Y(405));
			DrawNum(canvas, game.rank[2], Utils.changePix_X(460), Utils.changePix_Y(448));
		}

		dst.set(Utils.changePix_X(630), Utils.changePix_Y(160), Utils.changePix_X(775), Utils.changePix_Y(370));
		if (this.game.rankidx[3] >= 0 && this.game.rankidx[3] < 4 && rankBitmaps[this.game.rankidx[3]] != null && !rankBitmaps[this.game.rankidx[3]].isRecycled())
		{
			canvas.drawBitmap(rankBitmaps[this.game.rankidx[3]], src, dst, null);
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
			JoyDraw(canvas,mjBitmaps[42], x, y, null);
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
		int dt = changePix_Y_1280(720)-mjheight-changePix_Y_1280(10);
		for (int i = 0; i < game.players[0].CardNum; i++)
		{
			// Only the tile being dragged is drawn here, lifted one tile height above the row.
			if (dragging && game.players[0].SelectIndex == i)
			{
				DrawMj(canvas,game.players[0].Mj[i],mjwidth*i,dt-mjheight,0);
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
					JoyDraw(canvas, playedArrowBitmap, givedLastX[i] + changePix_X_1280(5), givedLastY[i] - changePix_Y_1280(30), null);
				}
				else {
					JoyDraw(canvas, playedArrowBitmap, givedLastX[i] + changePix_X_1280(5), givedLastY[i] - changePix_Y(28), null);
				}
			}
		}

	}

    public void DrawScore(Canvas canvas) {
        if(showMing){
            buttons.GetButton(17).Visibled=false;
            buttons.GetButton(16).Visibled=true;
        }else{
            buttons.GetButton(16).Visibled=false;
            buttons.GetButton(17).Visibled=true;

        }
        buttons.GetButton(5).Visibled=false;
        buttons.GetButton(12).Visibled=false;
        // Button visibility above is updated on every call, even when nothing else is drawn.
        if(game.gameState!=2||showScore==false)
            return ;

        // wait until no player has a pending action
        for(int k=0;k<4;k++)
        {
            if(game.players[k].action!=0)
                return;
        }

        buttons.GetButton(16).Visibled=false;
        buttons.GetButton(17).Visibled=false;

        buttons .GetButton(5).Visibled=true;

        buttons .GetButton(5).Enabled=true;
        buttons .SetButtonPos(5,nAllLeft+Utils.changePix_X(700),Utils.changePix_Y(405));

        buttons .SetButtonPos(12,nAllLeft+Utils.changePix_X(56),Utils.changePix_Y(405));

        int startX=nAllLeft;

        Paint mPaint=new Paint() ;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Utils.changePix_Y(22));
        mPaint.setAntiAlias(true);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        mPaint.setTypeface(font);
        String s;

        // winid is the first seat with bhu set; -1 means nobody won.
        int winid=-1;
        for(int i=0;i<4;i++)
        {
            if(game.players[i].bhu)
            {
                winid=i;break;
            }
        }


        // notify the engine only the first time the result is shown
        if(firstScoreShow)
        {
            // This is sent before the no-winner branch, so it fires once whether or not anyone
            // won.
            this.engine.handler.sendEmptyMessage(21);
            firstScoreShow=false;
        }

        // With no winner, all four seats and their currscore are shown on huangzhuangBitmap and the method
        // returns.
        if(winid==-1)
        {
            JoyDraw(canvas,huangzhuangBitmap,nAllLeft,nAllTop,null);
            JoyDraw(canvas,avatarFrames[0],startX+Utils.changePix_X(306),Utils.changePix_Y(336),null);
            JoyDraw(canvas,avatarFrames[1],startX+Utils.changePix_X(528),Utils.changePix_Y(189),null);
            JoyDraw(canvas,avatarFrames[2],startX+Utils.changePix_X(406),Utils.changePix_Y(43),null);
            JoyDraw(canvas,avatarFrames[3],startX+Utils.changePix_X(77),Utils.changePix_Y(189),null);

            DrawNum(canvas,game.players[0].currscore,Utils.changePix_X(411),Utils.changePix_Y(373));
            DrawNum(canvas,game.players[1].currscore,Utils.changePix_X(620),Utils.changePix_Y(229));
            DrawNum(canvas,game.players[2].currscore,Utils.changePix_X(320),Utils.changePix_Y(82));
            DrawNum(canvas,game.players[3].currscore,Utils.changePix_X(184),Utils.changePix_Y(229));


            return ;
        }else{

            // The first winner found is latched in m_nWinner. Later frames keep drawing that seat
            // even if the bhu flags change.
            if(m_nWinner==-1)
                m_nWinner=winid;
            else
                winid=m_nWinner;
        }
        // From here on drawing starts at the origin without the nAllLeft offset, though buttons 5
        // and 12 were placed with it.
        int startY=Utils.changePix_Y(0);
        startX=Utils.changePix_X(0);


        // Value 1 shows the four-seat summary with button 12 and returns; any other value falls
        // through to the detailed hand screen.
        if(game.m_nScoreScrenn==1)
        {
            buttons.GetButton(12).Visibled=true;
            JoyDraw(canvas,scoreSummaryBitmap,startX ,startY,null);
            JoyDraw(
                    canvas,avatarFrames[0],startX+Utils.changePix_X(400),Utils.changePix_Y(355),null);
            JoyDraw(canvas,avatarFrames[1],startX+Utils.changePix_X(595),Utils.changePix_Y(220),null);
            JoyDraw(canvas,avatarFrames[2],startX+Utils.changePix_X(398),Utils.changePix_Y(77),null);
            JoyDraw(canvas,avatarFrames[3],startX+Utils.changePix_X(208),Utils.changePix_Y(218),null);


            canvas.drawText(this.engine.username, startX+Utils.changePix_X(348), Utils.changePix_Y(338), mPaint);
            // Seat 0 shows the user's name; seats 1–3 look up RoleName through playerSeats, so
            // each entry must be a valid RoleName index.
            canvas.drawText(RoleName[this.engine.playerSeats[1]], startX+Utils.changePix_X(537), Utils.changePix_Y(199), mPaint);
            canvas.drawText(RoleName[this.engine.playerSeats[2]], startX+Utils.changePix_X(348), Utils.changePix_Y(60), mPaint);
            canvas.drawText(RoleName[this.engine.playerSeats[3]], startX+Utils.changePix_X(158), Utils.changePix_Y(201), mPaint);

            DrawNum(canvas,game.players[0].score,Utils.changePix_X(331),Utils.changePix_Y(366));
            DrawNum(canvas,game.players[1].score,Utils.changePix_X(521),Utils.changePix_Y(228));
            DrawNum(canvas,game.players[2].score,Utils.changePix_X(330),Utils.changePix_Y(88));
            DrawNum(canvas,game.players[3].score,Utils.changePix_X(142),Utils.changePix_Y(228));


            mPaint.setTextSize(Utils.changePix_Y(20));
            int recorddis=Utils.changePix_X(44);


            // Mode 2 uses the English labels; mode 1 and any other value use the same Japanese
            // labels.
            if(layoutMode==1){
                s="得點:"+Integer.toString(game.players[0].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409), mPaint);
                s="得點:"+Integer.toString(game.players[1].currscore);
                canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270), mPaint);
                s="得點:"+Integer.toString(game.players[2].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132), mPaint);
                s="得點:"+Integer.toString(game.players[3].currscore);
                canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270), mPaint);


                // The stored count is shown times 1000, e.g. 2 reads 2000. Only players with a
                // positive currscore get this line.
                s="立直:"+Integer.toString(game.m_nLastLizhiScore*1000);


                if(game.players[0].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409+24), mPaint);
                if(game.players[1].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270+24), mPaint);
                if(game.players[2].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132+24), mPaint);
                if(game.players[3].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270+24), mPaint);


            }else if(layoutMode==2){


                s="Point:"+Integer.toString(game.players[0].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409), mPaint);
                s="Point:"+Integer.toString(game.players[1].currscore);
                canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270), mPaint);
                s="Point:"+Integer.toString(game.players[2].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132), mPaint);
                s="Point:"+Integer.toString(game.players[3].currscore);
                canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270), mPaint);


                s="Lizhi:"+Integer.toString(game.m_nLastLizhiScore*1000);


                if(game.players[0].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409+24), mPaint);
                if(game.players[1].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270+24), mPaint);
                if(game.players[2].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132+24), mPaint);
                if(game.players[3].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270+24), mPaint);


            }else{
                s="得點:"+Integer.toString(game.players[0].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409), mPaint);
                s="得點:"+Integer.toString(game.players[1].currscore);
                canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270), mPaint);
                s="得點:"+Integer.toString(game.players[2].currscore);
                canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132), mPaint);
                s="得點:"+Integer.toString(game.players[3].currscore);
                canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270), mPaint);


                s="立直:"+Integer.toString(game.m_nLastLizhiScore*1000);


                if(game.players[0].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(409+24), mPaint);
                if(game.players[1].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(542)-recorddis, Utils.changePix_Y(270+24), mPaint);
                if(game.players[2].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(352)-recorddis, Utils.changePix_Y(132+24), mPaint);
                if(game.players[3].currscore>0)
                    canvas.drawText(s, Utils.changePix_X(166)-recorddis, Utils.changePix_Y(270+24), mPaint);
            }
            return ;
        }

        JoyDraw(canvas,scoreWinBitmap,startX,startY,null);


        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Utils.changePix_Y(22));
        canvas.drawText(Integer.toString(game.m_nLastLianZhuang), startX+Utils.changePix_X(680), startY+Utils.changePix_Y(95), mPaint);
        // On this screen the same count is drawn without the ×1000.
        canvas.drawText(Integer.toString(game.m_nLastLizhiScore), startX+Utils.changePix_X(680), startY+Utils.changePix_Y(120), mPaint);

        mPaint.setColor(Color.WHITE);
        String sround="";
        if(layoutMode==2){
            // zhantype 0 and 1 have their own labels; any other value falls back to the third one.
            if(game.zhantype==0)
            {
                sround="East Round";
            }else if(game.zhantype==1)
            {
                sround="Half Round";
            }
            else
            {
                sround="Whole Round";
            }

        }else{

            if(game.zhantype==0)
            {
                sround="東風戦";
            }else if(game.zhantype==1)
            {
                sround="半荘戦";
            }
            else
            {
                sround="全荘戦";
            }

        }
        mPaint.setTextSize( Utils.changePix_Y(28));

        canvas.drawText( sround, startX+Utils.changePix_X(50), startY+Utils.changePix_Y(52), mPaint);
        mPaint.setTextSize(Utils.changePix_Y(22));
        canvas.drawText(getRoundName(game.m_nLastQuanFeng, game.m_nLastRound), startX+Utils.changePix_X(200), startY+Utils.changePix_Y(52), mPaint);

        String sdrable;
        mPaint.setTextSize( Utils.changePix_Y(28));

        // Mode 1 picks one spelling; every other mode picks the other.
        if(layoutMode==1)
            sdrable="表寳牌";
        else
            sdrable="表ドラ";
        canvas.drawText(sdrable, startX+Utils.changePix_X(50), startY+Utils.changePix_Y(118), mPaint);


        String sudrable;
        if(layoutMode==1)
            sudrable="裏寳牌";
        else
            sudrable="裏ドラ";
        // The ura label and the back-row indicator tiles appear only when the winner has bting
        // set.
        if(game.players[winid].bting)
            canvas.drawText( sudrable,startX+Utils.changePix_X(275), startY+Utils.changePix_Y(118), mPaint);
        mPaint.setTextSize(Utils.changePix_Y(22));
        Tile tmpTile=new Tile();

        setTileFromCode( game.pCards[130] ,tmpTile);

        DrawCCMj(canvas,tmpTile,startX+Utils.changePix_X(135),startY+Utils.changePix_Y(80),0);

        if(game.players[winid].bting)
        {

            setTileFromCode( game.pCards[129] ,tmpTile);

            DrawCCMj(canvas,tmpTile, startX+Utils.changePix_X(355),startY+Utils.changePix_Y(80),0);

        }

        // one more indicator pair for each kong
        for(int gi=0;gi<game.m_nGangCount;gi++)
        {
            // Indicators are read downward from pCards in pairs, one pair per kong. For gi=0 they
            // are 128 (front row) and 127 (back row); for gi=1 they are 126 and 125. Together with
            // 130 and 129, pCards must hold at least 131 entries.
            setTileFromCode( game.pCards[128-gi*2] ,tmpTile);
            DrawCCMj(canvas,tmpTile,startX+Utils.changePix_X(135)+tileBitmap.getWidth() *(gi+1),Utils.changePix_Y(80),0);

            if(game.players[winid].bting)
            {
                setTileFromCode( game.pCards[128-1-gi*2] ,tmpTile);
                DrawCCMj(canvas,tmpTile, startX+Utils.changePix_X(355)+tileBitmap.getWidth() *(gi+1),Utils.changePix_Y(80),0);
            }
        }


        canvas.drawText(getResources().getString(R.string.title_currentplayer),startX+Utils.changePix_X(540),Utils.changePix_Y(293),mPaint);
        JoyDraw(canvas,avatarFrames[winid],startX+Utils.changePix_X(520),Utils.changePix_Y(290),null);
        canvas.drawText(game.players[winid].name,startX+Utils.changePix_X(520),Utils.changePix_Y(290+105),mPaint);


        // Only a seat index of 0–3 draws a shooter; any other value leaves that slot empty.
        if(game.players[winid].lastIndex>=0&&game.players[winid].lastIndex<4)
        {
            int shootId = game.players[winid].lastIndex;
            canvas.drawText(getResources().getString(R.string.title_shooter),startX+Utils.changePix_X(660),Utils.changePix_Y(293),mPaint);
            JoyDraw(canvas,avatarFrames[shootId],startX+Utils.changePix_X(640),Utils.changePix_Y(290),null);
            canvas.drawText(game.players[shootId].name,startX+Utils.changePix_X(640),Utils.changePix_Y(290+105),mPaint);


        }
        mPaint.setTextSize(Utils.changePix_Y(22));
        int nDisY=startY+Utils.changePix_Y(156);
        String stb="";
        // Only the first matching test applies: nBeiYiMan, then fan 13 or more, then diantype 1,
        // then diantype 2. The fu/fan breakdown shows only when none of these hold.
        if(game.players[winid].nBeiYiMan>0)
        {
            stb=Integer.toString(game.players[winid].nBeiYiMan)+"倍役満";
        }else if(game.players[winid].fan>=13){
            stb="累計役満"+Integer.toString(game.players[winid].currscore);
        }
        else if(game.players[winid].diantype==1)
        {
            // Here layoutMode 0 picks the first spelling and every other mode the second, unlike
            // the label tests above, which check 1 or 2.
            if(layoutMode==0){
                // Thresholds run from the top: fan 11 or more, 8–10, 6–7, otherwise the base
                // label. Example: fan 7 gives 跳満.
                if(game.players[winid].fan>=11)
                    stb="三倍満";
                else if(game.players[winid].fan>=8)
                    stb="倍満";
                else if(game.players[winid].fan>=6)
                    stb="跳満";
                else
                    stb="満贯";

                stb+=Integer.toString(game.players[winid].currscore);
            }else{

                if(game.players[winid].fan>=11)
                    stb="三倍满";
                else if(game.players[winid].fan>=8)
                    stb="倍满";
                else if(game.players[winid].fan>=6)
                    stb="跳满";
                else
                    stb="满贯";
                stb+=Integer.toString(game.players[winid].currscore);
            }



        }else if(game.players[winid].diantype==2)
        {
            if(layoutMode==0){
                stb="切り上げ満贯";
                stb+=Integer.toString(game.players[winid].currscore);
            }else{
                stb="切上满贯";
                stb+=Integer.toString(game.players[winid].currscore);

            }
        }else
        {
            stb=Integer.toString(game.players[winid].nFu );
            stb+="符";
            stb+=" ";
            stb+=Integer.toString(game.players[winid].fan);
            stb+="翻";
            stb+=" ";
            stb+=Integer.toString(game.players[winid].currscore);
            stb+="点";
        }

        canvas.drawText( stb,startX+Utils.changePix_X(250), Utils.changePix_Y(435), mPaint);

        // This draws a single fixed entry in column 0 and returns before the hand and fan list are
        // drawn.
        if(game.players[winid].bLiujumanguan){
            fanIndex=0;
            String stx= "流し満贯";
            canvas.drawText(stx,startX+Utils.changePix_X(50)+fanIndex/5*Utils.changePix_X(250),nDisY,mPaint);
            String sf=Integer.toString(4)+"翻";
            canvas.drawText( sf,startX+Utils.changePix_X(240)+fanIndex/5*Utils.changePix_X(250), nDisY, mPaint);
            JoyDraw(canvas,actionIcon,startX+Utils.changePix_X(45)+fanIndex/5*Utils.changePix_X(250),nDisY,null);
            return;
        }

        int tdisx=startX+Utils.changePix_X(50) ;
        int tdisy=startY+Utils.changePix_Y(135);

        // This tile is drawn at a fixed x, apart from the running hand position.
        DrawCCMj(canvas,game.players[winid].tmpTile,startX+Utils.changePix_X(568), tdisy, 0);
        for(int i=0;i<game.players[winid].gMjNum;i++)
        {
            // a kong's fourth tile is drawn over the middle tile
            int gangx=tdisx;
            int index;
            for( index=0;index<3;index++)
            {
                // gangx ends up at the left edge of the middle tile; the fourth kong tile below is
                // drawn there.
                if(index==1)
                    gangx=tdisx;
                // gMjPos[i] picks which of the three tiles is drawn in mode 3, dropped by 10 and
                // advanced by backLeft's width instead of tileBitmap's.
                if(game.players[winid].gMjPos [i]==index){
                    DrawCCMj(canvas,game.players[winid].gMj[i].leftCards[index],tdisx,tdisy+changePix_Y_1280(10,nHeight),3);
                    tdisx+=backLeft.getWidth() ;
                }else{
                    DrawCCMj(canvas,game.players[winid].gMj[i].leftCards[index],tdisx,tdisy,0);
                    tdisx+=tileBitmap.getWidth();
                }


            }
            if(game.players[winid].gMj[i].count==4)
            {

                // Type 0 covers the fourth tile with tileBacks[0]. Other types show the tile
                // itself: drawn in mode 3 with no raise when gMjPos is 1, otherwise in mode 0
                // raised by 10.
                if(game.players[winid].m_nGangType [i]==0)
                {

                    JoyDraw(canvas,tileBacks[0], gangx,tdisy-changePix_Y(10,nHeight),null);

                }else{

                    if(game.players[winid].gMjPos[i]==1)
                    {
                        DrawCCMj(canvas,game.players[winid].gMj[i].leftCards[3],gangx,tdisy-changePix_Y(0,nHeight),3);
                    }
                    else
                    {
                        DrawCCMj(canvas,game.players[winid].gMj[i].leftCards[3],gangx,tdisy-changePix_Y(10,nHeight),0);
                    }
                }
            }

            // Each meld is followed by a 10-unit gap, and one more gap separates the last meld
            // from the concealed tiles.
            tdisx+=changePix_Y_1280(10,nWidth);
        }
        if(game.players[winid].gMjNum>0)
            tdisx+=changePix_Y_1280(10,nWidth);
        // cardSequence 0 draws Mj in stored order; otherwise m_MaxGetMj is drawn group by group
        // with a 3-pixel gap between groups.
        if(game.players[winid].cardSequence==0){
            for(int i=0;i<game.players[winid].CardNum;i++)
            {
                DrawCCMj(canvas,game.players[winid].Mj[i],tdisx,tdisy,0);
                tdisx+=tileBitmap.getWidth();
            }

        }else{
            int[]chiflags=new int[]{0,0,0};

            for(int g=0;g<game.players[winid].cardSequence;g++)
            {
                if(game.players[winid].m_MaxGetMj[g].count<=3){
                    for(int t=0;t<game.players[winid].m_MaxGetMj[g].count;t++)
                    {
                        // only the first five of each suit is marked red
                        if(game.players[winid].m_MaxGetMj[g].leftCards[t].value==5&&game.players[winid].m_MaxGetMj[g].leftCards[t].suit<3)
                        {
                            // chiflags lets only one five per suit 0..2 take RedC's colour when
                            // nChi counts it; every later match gets kind=0. This writes kind on the
                            // game's own tiles, not on a copy, and it does so on every frame.
                            if(game.players[winid].nChi[game.players[winid].m_MaxGetMj[g].leftCards[t].suit]>0&&chiflags[game.players[winid].m_MaxGetMj[g].leftCards[t].suit]==0)
                            {
                                chiflags[game.players[winid].m_MaxGetMj[g].leftCards[t].suit]++;
                                game.players[winid].m_MaxGetMj[g].leftCards[t].kind=RedC(game.players[winid].m_MaxGetMj[g].leftCards[t].suit);
                            }else{
                                game.players[winid].m_MaxGetMj[g].leftCards[t].kind=0;
                            }

                        }
                        DrawCCMj(canvas,game.players[winid].m_MaxGetMj[g].leftCards[t],tdisx,tdisy,0);
                        tdisx+=tileBitmap.getWidth();

                    }
                }else{

                    for(int t=0;t<3;t++)
                    {
                        DrawCCMj(canvas,game.players[winid].m_MaxGetMj[g].leftCards[t],tdisx,tdisy,0);
                        tdisx+=tileBitmap.getWidth();
                    }
                    // After three tiles tdisx is start+3w, so subtracting 2w puts the fourth tile
                    // over the middle one, 12 higher. Example: start 100 and w 40 give x 140.
                    DrawCCMj(canvas,game.players[winid].m_MaxGetMj[g].leftCards[3],tdisx-tileBitmap.getWidth()*2,tdisy-Utils.changePix_Y(12),0);

                }
                tdisx+=Utils.changePix_X(3);

            }
        }

        if(game.players[winid].m_nBuhua>0)
        {
            // This sets the flag in the player's state, not in a local copy, so the fan list below
            // includes entry 81 whenever m_nBuhua is positive.
            game.players[winid].tingFlags[81]=true;
        }

        fanRowCount=0;
        fanIndex=0;
        int fanYstart=Utils.changePix_Y(220);

        // fan list, five rows per column
        for(int i=0;i<90;i++)
        {
            // 79 only marks the tanki wait of suuankou (12) and has no name of its own
            if(!game.players[winid].tingFlags[i] || i==79) continue;


            String temp=FanName[i];
            // These three fans get a fixed name instead of FanName[i] when their extra flag is
            // set.
            if(i==12&&game.players[winid].tingFlags[79])
            {
                temp="四暗刻單騎";
            }
            else if(i==4&&game.players[winid].bChunZhenJiuLian)
            {
                temp= "純正九蓮寶燈";
            }
            else if(i==7&&game.players[winid].bGuoshi13)
            {
                temp= "國士無雙十三門聽";
            }
            canvas.drawText(temp,startX+Utils.changePix_X(50)+fanIndex/5*Utils.changePix_X(250),startY+fanYstart,mPaint);
            temp=Integer.toString(game.players[winid].m_nTypeFan [i]);
            temp +="翻";
            // With nBeiYiMan set, the numeric fan text is replaced: 13 shows 役満 and any other
            // value the double label.
            if(game.players[winid].nBeiYiMan>0){
                if( game.players[winid].m_nTypeFan [i]==13)  {
                    temp="役満";

                }else{
                    temp="ダブル役満";

                }
            }

            canvas.drawText( temp,startX+Utils.changePix_X(240)+fanIndex/5*Utils.changePix_X(250), startY+fanYstart, mPaint);

            JoyDraw(canvas,actionIcon,startX+Utils.changePix_X(45)+fanIndex/5*Utils.changePix_X(250),startY+fanYstart,null);
            fanYstart+=Utils.changePix_Y(40);


            fanIndex++;
            if(fanIndex%5==0)
            {
                fanYstart=Utils.changePix_Y(220);
            }
        }



    }

	public void DrawSmallCCMj(Canvas canvas, Tile m, int x, int y, int seat) {
		DrawSmallCCMj(canvas,m,x,y,seat,0.85f);
	}

	// 碰杠中用到的麻将，seat为座位方向
	public void DrawSmallCCMj(Canvas canvas, Tile m, int x, int y, int seat,float scale) {
		// Suit and value both 0 mark a face-down tile, so only a tile back is drawn. Seats 0 and 2
		// use tileBacks[0], seats 1 and 3 use tileBacks[1].
		// 花色和点数都为0时只画牌背
		if (m.suit == 0 && m.value == 0) {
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
				drawByScale(canvas,backRight, x, y, scale, isSelectTile, 0);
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
		// windBitmaps image.
		if (game.players[0].m_nQuanFeng > 0 && game.players[0].m_nQuanFeng <= 4) {
			if (game.players[0].m_nMenFeng > 0 && game.players[0].m_nMenFeng <= 4) {
				JoyDraw(canvas, windBitmaps[game.players[0].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(0), nAllTop + Utils.changePix_Y(310),null);
			}
		}
		if (game.players[1].m_nQuanFeng > 0 && game.players[1].m_nQuanFeng <= 4) {
			if (game.players[1].m_nMenFeng > 0 && game.players[1].m_nMenFeng <= 4) {
				JoyDraw(canvas, windBitmaps[game.players[1].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(720), nAllTop + Utils.changePix_Y(105),null);
			}
		}
		if (game.players[2].m_nQuanFeng > 0 && game.players[2].m_nQuanFeng <= 4) {
			if (game.players[2].m_nMenFeng > 0 && game.players[2].m_nMenFeng <= 4)	 {
				JoyDraw(canvas, windBitmaps[game.players[2].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(545), nAllTop + Utils.changePix_Y(0),null);
			}
		}
		if (game.players[3].m_nQuanFeng > 0 && game.players[3].m_nQuanFeng <= 4) {
			if (game.players[3].m_nMenFeng > 0 && game.players[3].m_nMenFeng <= 4) {
				JoyDraw(canvas, windBitmaps[game.players[3].m_nMenFeng - 1], nAllLeft + Utils.changePix_X(0), nAllTop + Utils.changePix_Y(105),null);
			}
		}
	}

	// 绘制各家的听牌标记
	public void DrawTing(Canvas canvas) {
		// left and top centre a box the size of turnArrowBitmaps[1] at 0.8 scale. Player 2's mark
		// goes above that box, player 0's below, player 1's to the right and player 3's to the left.
		int left = (int) (nWidth - turnArrowBitmaps[1].getWidth() * 0.8f)
				/ 2;
		int top = (int) (nHeight - turnArrowBitmaps[1].getHeight() * 0.8f)
				/ 2-changePix_Y_1280(20);

		if (game.players[2].bting) {
			JoyDraw(canvas, lizhiBitmap,(nWidth - lizhiBitmap.getWidth() * tileScale) / 2
			,- changePix_Y_1280(20) + top, null, tileScale);
			
		}
		if (game.players[0].bting) {
			JoyDraw(canvas, lizhiBitmap,(nWidth - lizhiBitmap.getWidth() * tileScale) / 2
			,turnArrowBitmaps[1].getHeight() * 0.8f+ top
			- changePix_Y_1280(2), null, tileScale);
		}

		if (game.players[1].bting) {
			JoyDraw(canvas, lizhiSideBitmap,
					turnArrowBitmaps[1].getWidth() * 0.8f
							+ left,
					top
							+ (turnArrowBitmaps[1].getHeight() * 0.8f - (lizhiSideBitmap.getHeight()*tileScale)) / 2,null,tileScale);
		}
		if (game.players[3].bting) {
			JoyDraw(canvas, lizhiSideBitmap,
					left
							- (lizhiSideBitmap.getWidth()*tileScale)
					,top
							+ (turnArrowBitmaps[1].getHeight() * 0.8f - (lizhiSideBitmap.getHeight()*tileScale)) / 2,null,tileScale);
		}

	}

	// 适配1280X720
	public Bitmap From1280(Resources resources, int nRes) {

		// Only an exact 1280x720 screen loads the resource through decodeResource. Every
		// other size goes through decode1280.
		if (MelsaliaApplication.getInstance().screenWidth == 1280
				&& MelsaliaApplication.getInstance().screenHeight == 720){
			return Utils.decodeResource(resources, nRes);
		}else{
			return Utils.decode1280(resources, nRes);
		}
		
	}

	// 适配800X480
	public Bitmap From800(Resources resources, int nRes) {
		if (MelsaliaApplication.getInstance().screenWidth == 800
				&& MelsaliaApplication.getInstance().screenHeight == 480)
			return Utils.decodeResource(resources, nRes);
		else
			return Utils.decode800(resources, nRes);
	}
	
	public int GetCCCount() {

		int ret = 0;
		// game.tableInfo needs at least 72 entries.
		for (int i = 0; i < 72; i++) {
			ret += game.tableInfo[i];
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
		int y = nHeight - mjheight;
		// 选中牌上移时增加的可点击高度
		int raise = 0;
		// The hand is centred as if it held 14 tiles plus a 34-unit gap before the drawn tile.
		int x = (nWidth - mjBitmaps[0].getWidth() * 13
				- mjBitmaps[0].getWidth() - changePix_X_1280(34, nWidth)) / 2;
		int drawnGap = Utils.changePix_X_1280(22);
		// The drawn tile sits after CardNum tiles plus a gap of changePix_X_1280(22).
		int handX = x + game.players[0].CardNum * mjwidth+drawnGap ;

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
					raise = raise+changePix_Y(25);
				}
				if(currY<y|| currY>y+mjheight+raise)return -1;
				return index;
			}
		}

		// 摸牌状态，点击手中牌完成
		if(game.players[0].bHand){
			if(currX >= handX 
					&& currX<=handX+mjwidth
					){
				// The drawn tile's index is CardNum, so m_bEnabled needs CardNum + 1 entries.
				int index = game.players[0].CardNum;
				//人手时，这张牌应该是enabled
				if(!game.players[0].m_bEnabled[index])return -1;
				if( (index == selectedIndex) && cardSelected ){
					y =  (changePix_Y(480)-mjheight-changePix_Y(25));
					raise = raise+changePix_Y(25);
				}				
				if(currY<y|| currY>y+mjheight+raise)return -1;
				return index;
			}
			
		}
		
		// Returns -1 when the point is off every tile or the tile under it is disabled.
		return -1;
	}

	/**
	 * Copies the engine's state buffer into game, players and buttons. The buffer is read by
	 * position, so every read and every skip must follow the engine's layout exactly. One missing
	 * or extra pos++ shifts every field after it.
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
			int n = 0;
			for (int j = 0; j < 4; j++) {
				Player player = game.players[j];
				player.currscore = playerScores[n++];
				player.fan = playerScores[n++];
				player.score = playerScores[n++];
				player.nDian = playerScores[n++];
				player.nFu = playerScores[n++];
				for (int k = 0; k < 90; k++) {
					player.m_nTypeFan[k] = playerScores[n++];
					if (player.m_nTypeFan[k] > 0)
						player.tingFlags[k] = true;
					else
						player.tingFlags[k] = false;
				}
			}
		}

		// Entries 1 to 72 hold the table; the option fields start at 73.
		for (int k = 0; k < 72; k++)
			game.tableInfo[k] = gameInfo[k + 1];
		int pos = 73;
		if (gameInfo[pos++] == '\001')
			game.bOption = true;
		else
			game.bOption = false;
		game.m_nMiniFan = gameInfo[pos++];
		if (gameInfo[pos++] == '\001')
			game.m_bRanking = true;
		else
			game.m_bRanking = false;
		game.m_nMaMj = gameInfo[pos++];
		game.m_CaiShen.suit = gameInfo[pos++];
		// This read does not advance pos, which is harmless because pos is reset to 100 next.
		// Entries 79 to 99 are never read.
		game.m_CaiShen.value = gameInfo[pos];

		// the per-player data starts at a fixed offset
		pos = 100;
		for (int j = 0; j < 4; j++) {
			Player player = game.players[j];
			player.CardNum = gameInfo[pos++];
			// Every tile takes three entries in this order: value, suit, kind.
			for (int k = 0; k < player.CardNum; k++) {
				player.Mj[k].value = gameInfo[pos++];
				player.Mj[k].suit = gameInfo[pos++];
				player.Mj[k].kind = gameInfo[pos++];
			}

			if (gameInfo[pos++] == '\001')
				player.bHand = true;
			else
				player.bHand = false;
			player.HandMj.value = gameInfo[pos++];
			player.HandMj.suit = gameInfo[pos++];
			player.HandMj.kind = gameInfo[pos++];
			player.gMjNum = gameInfo[pos++];
			for (int l = 0; l < player.gMjNum; l++) {
				player.gMj[l].count = gameInfo[pos++];
				player.gMj[l].kind = gameInfo[pos++];
				// All four slots of a meld are read whatever its count, so each meld takes 17
				// entries: count, kind, 4 x 3 tile entries, position and the two-entry claimed
				// tile.
				for (int t = 0; t < 4; t++) {
					player.gMj[l].leftCards[t].value = gameInfo[pos++];
					player.gMj[l].leftCards[t].suit = gameInfo[pos++];
					player.gMj[l].leftCards[t].kind = gameInfo[pos++];
				}

				player.gMjPos[l] = gameInfo[pos++];
				player.gMjMing[l].value = gameInfo[pos++];
				player.gMjMing[l].suit = gameInfo[pos++];
				// turn the seat the meld came from into a position relative to player j
				int fromSeat = player.gMjPos[l];
				int relPos;
				// For example, for player 0 a meld taken from seat 2 maps to 1. A seat that
				// matches no case, such as the player's own seat, maps to 3.
				if (j == 0) {
					if (fromSeat == 2)
						relPos = 1;
					else if (fromSeat == 3)
						relPos = 0;
					else if (fromSeat == 1)
						relPos = 2;
					else
						relPos = 3;
				} else if (j == 2) {
					if (fromSeat == 0)
						relPos = 1;
					else if (fromSeat == 1)
						relPos = 2;
					else if (fromSeat == 3)
						relPos = 0;
					else
						relPos = 3;
				} else if (j == 3) {
					if (fromSeat == 0)
						relPos = 2;
					else if (fromSeat == 2)
						relPos = 0;
					else if (fromSeat == 1)
						relPos = 1;
					else
						relPos = 3;
				} else if (j == 1) {
					if (fromSeat == 0)
						relPos = 2;
					else if (fromSeat == 2)
						relPos = 0;
					else if (fromSeat == 3)
						relPos = 1;
					else
						relPos = 3;
				} else {
					relPos = 3;
				}

				Tile claimed = player.gMjMing[l];
				if (l < 0 || l >= player.gMjNum)
					continue;
				// Only 0 to 2 are kept. The value 3 is stored as 5.
				if (relPos < 0 || relPos >= 3) {
					player.gMjPos[l] = 5;
					continue;
				}
				// Only kind 2 melds are reordered, and their position is then always set to 0.
				if (player.gMj[l].kind != '\002') {
					player.gMjPos[l] = relPos;
					continue;
				}
				// move the claimed tile of the meld to the first slot
				for (int k = 0; k < 3; k++) {
					Tile t = player.gMj[l].leftCards[k];
					if (claimed.value != t.value || claimed.suit != t.suit)
						continue;
					// Slot 3 is used as scratch space in both sequences. If each call exchanges
					// its two tiles, k = 1 gives the order 1,0,2 and k = 2 gives 2,0,1. Either
					// way the tile matching gMjMing ends up in slot 0.
					if (k == 1) {
						Player.swapTiles(player.gMj[l].leftCards[3],
								player.gMj[l].leftCards[0]);
						Player.swapTiles(player.gMj[l].leftCards[0],
								player.gMj[l].leftCards[1]);
						Player.swapTiles(player.gMj[l].leftCards[1],
								player.gMj[l].leftCards[3]);
					} else if (k == 2) {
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

			player.GivedMjNum = gameInfo[pos++];
			for (int k = 0; k < player.GivedMjNum; k++) {
				player.GivedMj[k].value = gameInfo[pos++];
				player.GivedMj[k].suit = gameInfo[pos++];
				player.GivedMj[k].kind = gameInfo[pos++];
				player.GivedMjType[k] = gameInfo[pos++];
			}

			if (gameInfo[pos++] == '\001')
				player.bDrawPlay = true;
			else
				player.bDrawPlay = false;
			player.PlayedMj.value = gameInfo[pos++];
			player.PlayedMj.suit = gameInfo[pos++];
			player.PlayedMj.kind = gameInfo[pos++];
			// When several seats have bDrawPlay set, the highest seat's played tile wins.
			if (player.bDrawPlay) {
				game.lastMj.suit = player.PlayedMj.suit;
				game.lastMj.value = player.PlayedMj.value;
			}
			player.action = gameInfo[pos++];
			// In state 2 the ting entry is skipped, so bting keeps its previous value.
			if (game.gameState == 2)
				pos++;
			else if (gameInfo[pos++] == '\001')
				player.bting = true;
			else
				player.bting = false;
			if (gameInfo[pos++] == '\001')
				player.bConfirmed = true;
			else
				player.bConfirmed = false;
			if (gameInfo[pos++] == '\001')
				player.bTimeout = true;
			else
				player.bTimeout = false;
			// This reads CardNum + 1 flags. The extra one, at index CardNum, covers the drawn tile
			// checked further down.
			for (int k = 0; k <= player.CardNum; k++)
				if (gameInfo[pos++] == '\001')
					player.m_bEnabled[k] = true;
				else
					player.m_bEnabled[k] = false;

			if (gameInfo[pos++] == '\001')
				player.bhu = true;
			else
				player.bhu = false;
			player.tmpTile.value = gameInfo[pos++];
			player.tmpTile.suit = gameInfo[pos++];
			player.tmpTile.kind = gameInfo[pos++];
			// Only value and suit are copied to humj, not kind.
			player.humj.value = player.tmpTile.value;
			player.humj.suit = player.tmpTile.suit;
			player.cardSequence = gameInfo[pos++];
			for (int g = 0; g < player.cardSequence; g++) {
				player.m_MaxGetMj[g].count = gameInfo[pos++];
				player.m_MaxGetMj[g].kind = gameInfo[pos++];
				for (int t = 0; t < 4; t++) {
					player.m_MaxGetMj[g].leftCards[t].value = gameInfo[pos++];
					player.m_MaxGetMj[g].leftCards[t].suit = gameInfo[pos++];
					player.m_MaxGetMj[g].leftCards[t].kind = gameInfo[pos++];
				}

			}

			player.m_nBuhua = gameInfo[pos++];
			player.m_nQuanFeng = gameInfo[pos++];
			player.m_nMenFeng = gameInfo[pos++];
			player.nLizhiPos = gameInfo[pos++];
			// The value 100 marks no riichi position and is stored as -1.
			if (player.nLizhiPos == 100)
				player.nLizhiPos = -1;
			for (int k = 0; k < 5; k++)
				player.m_nGangType[k] = gameInfo[pos++];

			for (int k = 0; k < 3; k++)
				player.nChi[k] = gameInfo[pos++];

			player.nPlayCount = gameInfo[pos++];
			player.m_nHandTurn = gameInfo[pos++];
			if (gameInfo[pos++] == '\001')
				player.bChunZhenJiuLian = true;
			else
				player.bChunZhenJiuLian = false;
			if (gameInfo[pos++] == '\001')
				player.bGuoshi13 = true;
			else
				player.bGuoshi13 = false;
			if (gameInfo[pos++] == '\001')
				player.bDanqi = true;
			else
				player.bDanqi = false;
			if (gameInfo[pos++] == '\001')
				player.bchajiao = true;
			else
				player.bchajiao = false;
			if (gameInfo[pos++] == '\001')
				player.bLiujumanguan = true;
			else
				player.bLiujumanguan = false;
			player.nBeiYiMan = gameInfo[pos++];
			player.nBaopai = gameInfo[pos++];
			player.diantype = gameInfo[pos++];
			player.lastIndex = gameInfo[pos++];
			if (player.lastIndex < 0 || player.lastIndex > 3)
				player.lastIndex = -1;
		}

		// Buttons 0 to 7 each take two entries: visible, then enabled.
		for (int id = 0; id <= 7; id++) {
			if (gameInfo[pos++] == '\001')
				buttons.GetButton(id).Visibled = true;
			else
				buttons.GetButton(id).Visibled = false;
			if (gameInfo[pos++] == '\001')
				buttons.GetButton(id).Enabled = true;
			else
				buttons.GetButton(id).Enabled = false;
		}

		// This overrides the visibility just read for button 4.
		buttons.GetButton(4).Visibled = false;
		if (game.g_bUseCaiShen) {
			for (int k = 0; k < game.players[0].CardNum; k++)
				if (game.players[0].Mj[k].suit == game.m_CaiShen.suit
						&& game.players[0].Mj[k].value == game.m_CaiShen.value)
					game.players[0].m_bEnabled[k] = false;

			// The drawn tile is HandMj; its flag sits at index CardNum, after the regular hand tiles.
			if (game.players[0].bHand
					&& game.players[0].HandMj.suit == game.m_CaiShen.suit
					&& game.players[0].HandMj.value == game.m_CaiShen.value)
				game.players[0].m_bEnabled[game.players[0].CardNum] = false;
		}
		game.nStatus = gameInfo[pos++];
		game.sezipoint[0] = gameInfo[pos++];
		game.sezipoint[1] = gameInfo[pos++];
		game.nTurn = gameInfo[pos++];
		game.nMode = gameInfo[pos++];
		game.m_nWhoIsStart = gameInfo[pos++];
		game.WhoIsFirst = gameInfo[pos++];
		game.m_nGangCount = gameInfo[pos++];
		game.m_nLianZhuang = gameInfo[pos++];
		game.m_nQuanFeng = gameInfo[pos++];
		game.nLizhiScore = gameInfo[pos++];
		// One entry for each of the 136 tiles.
		for (int k = 0; k < 136; k++)
			game.pCards[k] = gameInfo[pos++];

		game.nRound = gameInfo[pos++];
		game.m_nLastLianZhuang = gameInfo[pos++];
		game.m_nLastQuanFeng = gameInfo[pos++];
		game.m_nLastRound = gameInfo[pos++];
		game.m_nLastLizhiScore = gameInfo[pos++];
		// one unused entry
		pos++;
		game.zhantype = gameInfo[pos++];

		if (gameInfo[pos++] == '\001')
			game.bZhan = true;
		else
			game.bZhan = false;

		game.m_nTingMo = gameInfo[pos++];
		game.m_nSeziIdx = gameInfo[pos++];

		if (gameInfo[pos++] == '\001')
			game.m_bChiPai = true;
		else
			game.m_bChiPai = false;

		// This is the last field read, so pos is not advanced.
		if (gameInfo[pos] == '\001')
			game.m_bShiDuan = true;
		else
			game.m_bShiDuan = false;

		buttons.GetButton(11).Enabled = false;
		buttons.GetButton(11).Visibled = false;
		// line up the enabled action buttons from right to left
		if (buttons.GetButton(3).Visibled == true) {
			buttons.SetButtonPos(3, changePix_X(680), changePix_Y(340));
			int slot;
			if (buttons.GetButton(6).Enabled) {
				buttons.SetButtonPos(6, changePix_X(570), changePix_Y(340));
				slot = 2;
			} else {
				slot = 1;
			}
			if (buttons.GetButton(0).Enabled) {
				buttons.SetButtonPos(0, changePix_X(680 - slot * 110), changePix_Y(340));
				slot++;
			}
			if (buttons.GetButton(1).Enabled) {
				buttons.SetButtonPos(1, changePix_X(680 - slot * 110), changePix_Y(340));
				slot++;
			}
			if (buttons.GetButton(7).Enabled) {
				buttons.SetButtonPos(7, changePix_X(680 - slot * 110), changePix_Y(340));
				slot++;
			}
			if (buttons.GetButton(2).Enabled) {
				buttons.SetButtonPos(2, changePix_X(680 - slot * 110), changePix_Y(340));
				// Button 11 shares button 2's spot because the block below may swap one for the
				// other.
				buttons.SetButtonPos(11, changePix_X(680 - slot * 110), changePix_Y(340));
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
				int slot = 1;
				for (int id = 13; id <= 15; id++)
					if (buttons.GetButton(id).Visibled == true) {
						// Visible choices are placed at 560, 440 and 320 in the order 13, 14, 15.
						buttons.SetButtonPos(id, changePix_X(680 - slot * 120), changePix_Y(300));
						slot++;
					}

			}
		}
		// The redraw flag is set last, so a redraw sees the whole state.
		engine.bneedgameredraw = true;
	}

	/**
	 * The first two chars carry suit and value into the engine, which fills the buffer with the
	 * results.
	 */
	public void GetMayHu(int suit, int value) {
		char[] fan = new char[200];
		fan[0] = (char) suit;
		fan[1] = (char) value;
		
		fanCount = engine.gettingfannum(fan);

		// On zero the tables keep their old contents; only fanCount says how many entries are
		// valid.
		if (fanCount == 0) {
			return;
		}
		// each entry takes five chars from the buffer filled by the engine
		int idx = 0;
		// At five chars per entry, the 200-char buffer holds at most 40 entries (200 / 5),
		// matching the 40-slot arrays.
		for (int i = 0; i < fanCount; i++) {
			fanEntries[i].suit = fan[idx++];
			fanEntries[i].value = fan[idx++];
			fanTypes[i] = fan[idx++];
			fanCounts[i] = fan[idx++];
			fanScores[i] = fan[idx++];
		}
	}

	/**
	 * Same buffer layout as GetMayHu.
	 */
	public void GetMayHuNoLimit(int suit, int value) {
		char[] fan = new char[200];
		fan[0] = (char) suit;
		fan[1] = (char) value;
		fanCount = engine.gettingfannumnolimit(fan);

		if (fanCount == 0) {
			return;
		}
		// each entry takes five chars from the buffer filled by the engine
		int idx = 0;
		for (int i = 0; i < fanCount; i++) {
			fanEntries[i].suit = fan[idx++];
			fanEntries[i].value = fan[idx++];
			fanTypes[i] = fan[idx++];
			fanCounts[i] = fan[idx++];
			fanScores[i] = fan[idx++];
		}
	}

	public void GetPlayerScore() {
		int n = 0;
		engine.getgamepalyerscore(playerScores);
		// Each player takes 95 ints: five totals, then 90 type values. Four players need at least
		// 380.
		for (int i = 0; i < 4; i++) {	
			game.players[i].currscore = playerScores[n++];
			game.players[i].fan = playerScores[n++];
			game.players[i].score = playerScores[n++];
			game.players[i].nDian = playerScores[n++];
			game.players[i].nFu = playerScores[n++];
			for (int j = 0; j < 90; j++) {
				game.players[i].m_nTypeFan[j] = playerScores[n++];
				// Only a positive value sets the flag.
				if(game.players[i].m_nTypeFan[j]>0){
					game.players[i].tingFlags[j]=true;
				}else{
					game.players[i].tingFlags[j]=false;
				}
		
			}
		}
	}

	public int GetgMjCount(int seat) {
		int count = 0;
		for (int i = 0; i < game.players[seat].gMjNum; i++) {
			count += game.players[seat].gMj[i].count;
		}
		return count;
	}

	public Bitmap InitAvatar(int iPlayer) {
		int resId=0;
		// Players 1 to 7 each map to their own image; any other value gets the default.
		if(iPlayer == 1)
		{
			resId=2131099981;
		}else if(iPlayer == 2)
		{
			resId=2131099982;
		}else if(iPlayer == 3)
		{
			resId=2131099983;
		}else if(iPlayer == 4)
		{
			resId=2131099984;
		}
		else if(iPlayer == 5)
		{
			resId=2131099985;
		}
		else if(iPlayer == 6)
		{
			resId=2131099986;
		}
		else if(iPlayer == 7)
		{
			resId=2131099987;
		}
		else
		{
			resId=2131099980;
		}
		return From1280(getResources(), resId);
	}

	public void InitAvatar() {
		avatarFrames = new Bitmap[4];
		effectAvatars = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			avatarFrames[i] = InitAvatar(engine.playerSeats[i]);
			effectAvatars[i] = InitEffectAvatar(engine.playerSeats[i]);
		}
	}

    //绑定位图对象
    public void InitBitmap() {
        // Four anchor points, one per entry, each offset by nAllLeft/nAllTop. The offsets are
        // copied in now, so changing nAllLeft or nAllTop afterwards does not move the anchors
        // until InitBitmap runs again.
        anchors = new IntPair[4];
        for (int i=0; i<4; ++i) {
            anchors[i] = new IntPair();
        }
        anchors[0].first = 330 + nAllLeft;
        anchors[0].second = 350 + nAllTop;
        anchors[1].first = 620 + nAllLeft;
        anchors[1].second = 250 + nAllTop;
        anchors[2].first = 300 + nAllLeft;
        anchors[2].second = 100 + nAllTop;
        anchors[3].first = 100 + nAllLeft;
        anchors[3].second = 250 + nAllTop;
        int i;
        seziAnimBitmaps = new Bitmap[10];
        seziBitmaps = new Bitmap[6];
        turnArrowBitmaps = new Bitmap[5];
        // Indexes 0 to 8 use ascending ids, but index 9 takes the id just below index 0's. The
        // table cannot be rebuilt with a simple loop without shifting every entry.
        seziAnimBitmaps[0] = From800(getResources(), 2131099959);
        seziAnimBitmaps[1] = From800(getResources(), 2131099960);
        seziAnimBitmaps[2] = From800(getResources(), 2131099961);
        seziAnimBitmaps[3] = From800(getResources(), 2131099962);
        seziAnimBitmaps[4] = From800(getResources(), 2131099963);
        seziAnimBitmaps[5] = From800(getResources(), 2131099964);
        seziAnimBitmaps[6] = From800(getResources(), 2131099965);
        seziAnimBitmaps[7] = From800(getResources(), 2131099966);
        seziAnimBitmaps[8] = From800(getResources(), 2131099967);
        seziAnimBitmaps[9] = From800(getResources(), 2131099958);
        seziBitmaps[0] = From800(getResources(), 2131099952);
        seziBitmaps[1] = From800(getResources(), 2131099953);
        seziBitmaps[2] = From800(getResources(), 2131099954);
        seziBitmaps[3] = From800(getResources(), 2131099955);
        seziBitmaps[4] = From800(getResources(), 2131099956);
        seziBitmaps[5] = From800(getResources(), 2131099957);
        tingHandBitmaps = new Bitmap[7];
        tingHandBitmaps[0] = From800(getResources(), 2131099808);
        tingHandBitmaps[1] = From800(getResources(), 2131099809);
        tingHandBitmaps[2] = From800(getResources(), 2131099810);
        tingHandBitmaps[3] = From800(getResources(), 2131099811);
        tingHandBitmaps[4] = From800(getResources(), 2131099812);
        tingHandBitmaps[5] = From800(getResources(), 2131099813);
        tingHandBitmaps[6] = From800(getResources(), 2131099814);
        tingHandBitmap = From800(getResources(), 2131099807);
        bitmapK = From1280(getResources(), 2131099996);
        bitmapL = From1280(getResources(), 2131099995);
        buttons = new BitButtonArray();
        // layoutMode 1 and 2 have their own image sets; any other value falls through to the last
        // branch. Each branch must create exactly 18 buttons in the same order, because everything
        // below addresses them by index 0 to 17.
        if (layoutMode == 1) {
            buttons.NewButton1280(getResources(), 2131100014, "");
            buttons.NewButton1280(getResources(), 2131100010, "");
            buttons.NewButton1280(getResources(), 2131100022, "");
            buttons.NewButton1280(getResources(), 2131100016, "");
            // Button 4 uses one id for both normal and pressed images, so it looks the same when
            // pressed.
            buttons.NewButton1280(getResources(), 2131099678, "");
            buttons.NewButton1280(getResources(), 2131099933, "");
            buttons.NewButton1280(getResources(), 2131100008, "");
            buttons.NewButton1280(getResources(), 2131100020, "");
            buttons.NewButton1280(getResources(), 2131099923, "");
            buttons.NewButton1280(getResources(), 2131099991, "");
            buttons.NewButton1280(getResources(), 2131099989, "");
            buttons.NewButton1280(getResources(), 2131100018, "");
            buttons.NewButton1280(getResources(), 2131099931, "");
            // Buttons 13, 14 and 15 share one image id, so only their position tells them apart.
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099836, "");
            buttons.NewButton1280(getResources(), 2131099834, "");

            // The branch only sets pressed images for buttons 0 to 11. Buttons 12 to 17 get theirs
            // after the branch, shared by all layouts.
            buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131100015);
            buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131100011);
            buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131100023);
            buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131100017);
            buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099678);
            buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099934);
            buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131100009);
            buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131100021);
            buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099922);
            buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099992);
            buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131099990);
            buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131100019);
        } else if (layoutMode == 2) {
            buttons.NewButton1280(getResources(), 2131099762, "");
            buttons.NewButton1280(getResources(), 2131099758, "");
            buttons.NewButton1280(getResources(), 2131099770, "");
            buttons.NewButton1280(getResources(), 2131099764, "");
            buttons.NewButton1280(getResources(), 2131099678, "");
            buttons.NewButton1280(getResources(), 2131099933, "");
            buttons.NewButton1280(getResources(), 2131099756, "");
            buttons.NewButton1280(getResources(), 2131099768, "");
            buttons.NewButton1280(getResources(), 2131099923, "");
            buttons.NewButton1280(getResources(), 2131099991, "");
            buttons.NewButton1280(getResources(), 2131099989, "");
            buttons.NewButton1280(getResources(), 2131099766, "");
            buttons.NewButton1280(getResources(), 2131099931, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099836, "");
            buttons.NewButton1280(getResources(), 2131099834, "");

            buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131099763);
            buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131099759);
            buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131099771);
            buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131099765);
            buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099678);
            buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099934);
            buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131099757);
            buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131099769);
            buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099922);
            buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099992);
            buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131099990);
            buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131099767);
        } else {
            // This layout mixes NewButton800 and NewButton1280 per button. The pressed image for
            // each index below uses the same loader as its normal image.
            buttons.NewButton800(getResources(), 2131099686, "");
            buttons.NewButton800(getResources(), 2131099679, "");
            buttons.NewButton800(getResources(), 2131099695, "");
            buttons.NewButton800(getResources(), 2131099688, "");
            buttons.NewButton1280(getResources(), 2131099678, "");
            buttons.NewButton1280(getResources(), 2131099933, "");
            buttons.NewButton800(getResources(), 2131099676, "");
            buttons.NewButton800(getResources(), 2131099693, "");
            buttons.NewButton1280(getResources(), 2131099923, "");
            buttons.NewButton1280(getResources(), 2131099991, "");
            buttons.NewButton1280(getResources(), 2131099989, "");
            buttons.NewButton800(getResources(), 2131099690, "");
            buttons.NewButton1280(getResources(), 2131099931, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099708, "");
            buttons.NewButton1280(getResources(), 2131099836, "");
            buttons.NewButton1280(getResources(), 2131099834, "");

            buttons.GetButton(0).bitButtonDown = From800(getResources(), 2131099687);
            buttons.GetButton(1).bitButtonDown = From800(getResources(), 2131099680);
            buttons.GetButton(2).bitButtonDown = From800(getResources(), 2131099696);
            buttons.GetButton(3).bitButtonDown = From800(getResources(), 2131099689);
            buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099678);
            buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099934);
            buttons.GetButton(6).bitButtonDown = From800(getResources(), 2131099677);
            buttons.GetButton(7).bitButtonDown = From800(getResources(), 2131099694);
            buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099922);
            buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099992);
            buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131099990);
            buttons.GetButton(11).bitButtonDown = From800(getResources(), 2131099691);
        }
        buttons.GetButton(12).bitButtonDown = From1280(getResources(), 2131099932);
        buttons.GetButton(13).bitButtonDown = From1280(getResources(), 2131099709);
        buttons.GetButton(14).bitButtonDown = From1280(getResources(), 2131099709);
        buttons.GetButton(15).bitButtonDown = From1280(getResources(), 2131099709);
        buttons.GetButton(16).bitButtonDown = From1280(getResources(), 2131099837);
        buttons.GetButton(17).bitButtonDown = From1280(getResources(), 2131099835);
        // Several of these flags are overwritten a few lines down: 0 to 4, 6 and 7 all end up
        // hidden. Only 8 stays visible from this group, and 9, 10, 16 and 17 are decided later.
        buttons.GetButton(7).Visibled = false;
        buttons.GetButton(8).Visibled = true;
        buttons.GetButton(11).Visibled = false;
        buttons.GetButton(12).Visibled = false;
        buttons.GetButton(17).Visibled = false;
        // Field aliases for buttons 0 to 4, 6 and 7. There is no alias for button 5, so it is
        // reached only through buttons.GetButton(5).
        bitButton = buttons.GetButton(0);
        button1 = buttons.GetButton(1);
        button2 = buttons.GetButton(2);
        button3 = buttons.GetButton(3);
        button4 = buttons.GetButton(4);
        button6 = buttons.GetButton(6);
        button7 = buttons.GetButton(7);
        for (i=13; i<=15; ++i) {
            buttons.GetButton(i).Visibled = false;
        }
        for (i=0; i<5; ++i) {
            buttons.GetButton(i).Visibled = false;
        }
        button6.Visibled = false;
        button7.Visibled = false;
        // The action row adds nAllLeft once to x but nAllTop twice to y.
        buttons.SetButtonPos(3, Utils.changePix_X(207)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        buttons.SetButtonPos(6, Utils.changePix_X(290)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        buttons.SetButtonPos(0, Utils.changePix_X(369)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        buttons.SetButtonPos(1, Utils.changePix_X(450)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        buttons.SetButtonPos(7, Utils.changePix_X(530)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        // Buttons 2 and 7 get the same position and overlap. At most one of them should be made
        // visible at a time.
        buttons.SetButtonPos(2, Utils.changePix_X(530)+nAllLeft, Utils.changePix_Y(247)+nAllTop*2);
        buttons.SetButtonPos(5, nAllLeft+Utils.changePix_X(320), nHeight-Utils.changePix_Y(88));
        // Button 8 is right-aligned on the top edge.
        buttons.SetButtonPos(8, nWidth-buttons.GetButton(8).bitButton.getWidth(), 0);
        // Buttons 9 and 10 share one spot left of button 8, separated by changePix_X(5). The flag
        // on engine.bSoundOn below makes sure only one of them shows.
        buttons.SetButtonPos(9, nWidth-buttons.GetButton(8).bitButton.getWidth()-Utils.changePix_X(5)-buttons.GetButton(9).bitButton.getWidth(), 0);
        buttons.SetButtonPos(10, nWidth-buttons.GetButton(8).bitButton.getWidth()-Utils.changePix_X(5)-buttons.GetButton(9).bitButton.getWidth(), 0);
        // Both 17 and 16 are placed using button 16's width. If their images differ in width, 17
        // will not sit flush with the right edge.
        buttons.SetButtonPos(17, nWidth-buttons.GetButton(16).bitButton.getWidth(), Utils.changePix_Y(250));
        buttons.SetButtonPos(16, nWidth-buttons.GetButton(16).bitButton.getWidth(), Utils.changePix_Y(250));
        buttons.GetButton(10).Visibled = false;
        // 按钮 16 与 17 二者只显示其一
        if (engine.getming() == 1) {
            mingOn = true;
            buttons.GetButton(16).Visibled = true;
            buttons.GetButton(17).Visibled = false;
        } else {
            mingOn = false;
            buttons.GetButton(16).Visibled = false;
            buttons.GetButton(17).Visibled = true;
        }
        showMing = mingOn;   // DrawScore shows 16 or 17 by showMing on every draw
        // Exactly one of buttons 9 and 10 is visible: 10 when the sound is off, 9 while it is
        // on.
        if (!engine.bSoundOn) {
            buttons.GetButton(9).Visibled = false;
            buttons.GetButton(10).Visibled = true;
        } else {
            buttons.GetButton(10).Visibled = false;
            buttons.GetButton(9).Visibled = true;
        }
        // The background uses the stretching loader rather than From1280.
        backgroundBitmap = Utils.From1280Strech(getResources(), 2131099994);
        // 牌面位图，其尺寸决定 mjwidth/mjheight
        mjBitmaps = new Bitmap[43];
        // Indexes follow tile order, not id order. Several ids are out of sequence, e.g. index 34
        // to 36 and index 42, so keep this mapping entry by entry.
        mjBitmaps[0] = From1280(getResources(), 2131099866);
        mjBitmaps[1] = From1280(getResources(), 2131099877);
        mjBitmaps[2] = From1280(getResources(), 2131099888);
        mjBitmaps[3] = From1280(getResources(), 2131099899);
        mjBitmaps[4] = From1280(getResources(), 2131099903);
        mjBitmaps[5] = From1280(getResources(), 2131099904);
        mjBitmaps[6] = From1280(getResources(), 2131099905);
        mjBitmaps[7] = From1280(getResources(), 2131099906);
        mjBitmaps[8] = From1280(getResources(), 2131099907);
        mjBitmaps[9] = From1280(getResources(), 2131099867);
        mjBitmaps[10] = From1280(getResources(), 2131099868);
        mjBitmaps[11] = From1280(getResources(), 2131099869);
        mjBitmaps[12] = From1280(getResources(), 2131099870);
        mjBitmaps[13] = From1280(getResources(), 2131099871);
        mjBitmaps[14] = From1280(getResources(), 2131099872);
        mjBitmaps[15] = From1280(getResources(), 2131099873);
        mjBitmaps[16] = From1280(getResources(), 2131099874);
        mjBitmaps[17] = From1280(getResources(), 2131099875);
        mjBitmaps[18] = From1280(getResources(), 2131099876);
        mjBitmaps[19] = From1280(getResources(), 2131099878);
        mjBitmaps[20] = From1280(getResources(), 2131099879);
        mjBitmaps[21] = From1280(getResources(), 2131099880);
        mjBitmaps[22] = From1280(getResources(), 2131099881);
        mjBitmaps[23] = From1280(getResources(), 2131099882);
        mjBitmaps[24] = From1280(getResources(), 2131099883);
        mjBitmaps[25] = From1280(getResources(), 2131099884);
        mjBitmaps[26] = From1280(getResources(), 2131099885);
        mjBitmaps[27] = From1280(getResources(), 2131099886);
        mjBitmaps[28] = From1280(getResources(), 2131099887);
        mjBitmaps[29] = From1280(getResources(), 2131099889);
        mjBitmaps[30] = From1280(getResources(), 2131099890);
        mjBitmaps[31] = From1280(getResources(), 2131099891);
        mjBitmaps[32] = From1280(getResources(), 2131099892);
        mjBitmaps[33] = From1280(getResources(), 2131099893);
        mjBitmaps[34] = From1280(getResources(), 2131099910);
        mjBitmaps[35] = From1280(getResources(), 2131099908);
        mjBitmaps[36] = From1280(getResources(), 2131099909);
        mjBitmaps[37] = From1280(getResources(), 2131099897);
        mjBitmaps[38] = From1280(getResources(), 2131099898);
        mjBitmaps[39] = From1280(getResources(), 2131099900);
        mjBitmaps[40] = From1280(getResources(), 2131099901);
        mjBitmaps[41] = From1280(getResources(), 2131099902);
        mjBitmaps[42] = From1280(getResources(), 2131099865);
        // Tile size comes from index 0 only.
        mjwidth = mjBitmaps[0].getWidth();
        mjheight = mjBitmaps[0].getHeight();
        // Button 4 sits above the hand, so it is placed once mjheight is loaded. It is centred
        // horizontally. For example, with nWidth 480 and a 100 px image, x = (480 - 100) / 2 = 190.
        int by = nHeight - mjheight - 10 - 40;
        buttons.SetButtonPos(4, (nWidth-buttons.GetButton(4).bitButton.getWidth())/2, by-30);
        tileBacks = new Bitmap[2];
        // tileBacks[0] and handBackBitmaps[0] load the same id but as two separate decodes.
        tileBacks[0] = From1280(getResources(), 2131099700);
        tileBacks[1] = From1280(getResources(), 2131099699);
        handBackBitmaps = new Bitmap[4];
        handBackBitmaps[0] = From1280(getResources(), 2131099700);
        handBackBitmaps[1] = From1280(getResources(), 2131099702);
        handBackBitmaps[2] = From1280(getResources(), 2131099703);
        handBackBitmaps[3] = From1280(getResources(), 2131099704);
        tileBitmap = From1280(getResources(), 2131099998);
        backRight = From1280(getResources(), 2131099997);
        backTop = From1280(getResources(), 2131099999);
        backLeft = From1280(getResources(), 2131100000);
        // Seven action images per layout. Each index must mean the same thing in all three
        // branches.
        actionBitmaps = new Bitmap[7];
        if (layoutMode == 1) {
            actionBitmaps[0] = From1280(getResources(), 2131100028);
            actionBitmaps[1] = From1280(getResources(), 2131100026);
            actionBitmaps[2] = From1280(getResources(), 2131100031);
            actionBitmaps[3] = From1280(getResources(), 2131100029);
            actionBitmaps[4] = From1280(getResources(), 2131100025);
            actionBitmaps[5] = From1280(getResources(), 2131100030);
            actionBitmaps[6] = From1280(getResources(), 2131100024);
        } else if (layoutMode == 2) {
            actionBitmaps[0] = From1280(getResources(), 2131099778);
            actionBitmaps[1] = From1280(getResources(), 2131099776);
            actionBitmaps[2] = From1280(getResources(), 2131099781);
            actionBitmaps[3] = From1280(getResources(), 2131099779);
            actionBitmaps[4] = From1280(getResources(), 2131099774);
            actionBitmaps[5] = From1280(getResources(), 2131099780);
            actionBitmaps[6] = From1280(getResources(), 2131099775);
        } else {
            actionBitmaps[0] = From1280(getResources(), 2131099747);
            actionBitmaps[1] = From1280(getResources(), 2131099737);
            actionBitmaps[2] = From1280(getResources(), 2131099750);
            actionBitmaps[3] = From1280(getResources(), 2131099748);
            actionBitmaps[4] = From1280(getResources(), 2131099736);
            actionBitmaps[5] = From1280(getResources(), 2131099749);
            actionBitmaps[6] = From1280(getResources(), 2131099732);
        }
        lizhiSideBitmap = From800(getResources(), 2131099826);
        lizhiBitmap = From800(getResources(), 2131099827);
        // tingMarkBitmap and playedArrowBitmap use the same id, one through From800 and one through From1280, so
        // their sizes can differ.
        tingMarkBitmap = From800(getResources(), 2131099662);
        actionIcon = Utils.From800Strech(getResources(), 2131099672);
        bitmapR = From1280(getResources(), 2131099674);
        givedMarkBitmap = From800(getResources(), 2131099804);
        givedMarkSideBitmap = From1280(getResources(), 2131099803);
        // scoreWinBitmap and scoreSummaryBitmap use the same ids in every layout. Only the loader changes: stretched
        // in modes 1 and 2, plain From800 otherwise.
        if (layoutMode == 1) {
            huangzhuangBitmap = Utils.From800Strech(getResources(), 2131100036);
            scoreWinBitmap = Utils.From800Strech(getResources(), 2131099929);
            scoreSummaryBitmap = Utils.From800Strech(getResources(), 2131099930);
            playedArrowBitmap = From1280(getResources(), 2131099662);
            bitmapU = From800(getResources(), 2131100032);
        } else if (layoutMode == 2) {
            huangzhuangBitmap = Utils.From800Strech(getResources(), 2131099787);
            scoreWinBitmap = Utils.From800Strech(getResources(), 2131099929);
            scoreSummaryBitmap = Utils.From800Strech(getResources(), 2131099930);
            playedArrowBitmap = From1280(getResources(), 2131099662);
            bitmapU = From800(getResources(), 2131099782);
        } else {
            huangzhuangBitmap = From800(getResources(), 2131099819);
            scoreWinBitmap = From800(getResources(), 2131099929);
            scoreSummaryBitmap = From800(getResources(), 2131099930);
            playedArrowBitmap = From1280(getResources(), 2131099662);
            bitmapU = From800(getResources(), 2131099800);
        }
        // layoutState changes from its initial -1 to 1 only after the layout-dependent images
        // above are loaded. The remaining loads below still run after this point.
        layoutState = 1;
        bitmapAe = From800(getResources(), 2131099654);
        bitmapV = From800(getResources(), 2131100046);
        // These slots are deliberately left null here. Any code drawing rankBitmaps or bitmapsAj
        // must fill them first or skip null entries.
        rankBitmaps = new Bitmap[4];
        rankBitmaps[0] = null;
        rankBitmaps[1] = null;
        rankBitmaps[2] = null;
        rankBitmaps[3] = null;
        bitmapsAj = new Bitmap[4];
        bitmapsAj[0] = null;
        bitmapsAj[1] = null;
        bitmapsAj[2] = null;
        bitmapsAj[3] = null;
        windBitmaps = new Bitmap[4];
        // Only layoutMode 2 has its own set here; mode 1 and the fallback share the same four
        // images.
        if (layoutMode == 2) {
            windBitmaps[0] = From800(getResources(), 2131099773);
            windBitmaps[1] = From800(getResources(), 2131099798);
            windBitmaps[2] = From800(getResources(), 2131099799);
            windBitmaps[3] = From800(getResources(), 2131099792);
        } else {
            windBitmaps[0] = From800(getResources(), 2131099734);
            windBitmaps[1] = From800(getResources(), 2131099993);
            windBitmaps[2] = From800(getResources(), 2131100002);
            windBitmaps[3] = From800(getResources(), 2131099840);
        }
        // turnArrowBitmaps was allocated with five slots at the top of this method and is only filled
        // here. Reading it before this point yields nulls.
        if (layoutMode == 1) {
            turnArrowBitmaps[0] = From1280(getResources(), 2131100005);
            turnArrowBitmaps[1] = From1280(getResources(), 2131100007);
            turnArrowBitmaps[2] = From1280(getResources(), 2131100004);
            turnArrowBitmaps[3] = From1280(getResources(), 2131100006);
            turnArrowBitmaps[4] = From1280(getResources(), 2131100003);
        } else if (layoutMode == 2) {
            turnArrowBitmaps[0] = From1280(getResources(), 2131099753);
            turnArrowBitmaps[1] = From1280(getResources(), 2131099755);
            turnArrowBitmaps[2] = From1280(getResources(), 2131099752);
            turnArrowBitmaps[3] = From1280(getResources(), 2131099754);
            turnArrowBitmaps[4] = From1280(getResources(), 2131099751);
        } else {
            turnArrowBitmaps[0] = From1280(getResources(), 2131099665);
            turnArrowBitmaps[1] = From1280(getResources(), 2131099667);
            turnArrowBitmaps[2] = From1280(getResources(), 2131099664);
            turnArrowBitmaps[3] = From1280(getResources(), 2131099666);
            turnArrowBitmaps[4] = From1280(getResources(), 2131099663);
        }
        // Ten entries each, with ids consecutive in index order.
        bitmapsO = new Bitmap[10];
        bitmapsN = new Bitmap[10];
        bitmapsO[0] = From800(getResources(), 2131099853);
        bitmapsO[1] = From800(getResources(), 2131099854);
        bitmapsO[2] = From800(getResources(), 2131099855);
        bitmapsO[3] = From800(getResources(), 2131099856);
        bitmapsO[4] = From800(getResources(), 2131099857);
        bitmapsO[5] = From800(getResources(), 2131099858);
        bitmapsO[6] = From800(getResources(), 2131099859);
        bitmapsO[7] = From800(getResources(), 2131099860);
        bitmapsO[8] = From800(getResources(), 2131099861);
        bitmapsO[9] = From800(getResources(), 2131099862);
        bitmapsN[0] = From800(getResources(), 2131099968);
        bitmapsN[1] = From800(getResources(), 2131099969);
        bitmapsN[2] = From800(getResources(), 2131099970);
        bitmapsN[3] = From800(getResources(), 2131099971);
        bitmapsN[4] = From800(getResources(), 2131099972);
        bitmapsN[5] = From800(getResources(), 2131099973);
        bitmapsN[6] = From800(getResources(), 2131099974);
        bitmapsN[7] = From800(getResources(), 2131099975);
        bitmapsN[8] = From800(getResources(), 2131099976);
        bitmapsN[9] = From800(getResources(), 2131099977);
    }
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
        if ((float) MelsaliaApplication.getInstance().screenHeight / MelsaliaApplication.getInstance().screenWidth > 9f / 16f) {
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
                        && tile.value == 5 && tile.suit != ZI
                ) {
            return true;
        }
        return false;
    }

    public Bitmap InitEffectAvatar(int iPlayer) {
        Resources res;
        int nRes_avator = R.drawable.avator_default;
        // Values 1 to 7 select a message avatar; every other value falls back to the default
        // avatar.
        if (iPlayer == 1) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_01;
        } else if (iPlayer == 2) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_02;
        } else if (iPlayer == 3) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_03;
        } else if (iPlayer == 4) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_04;
        } else if (iPlayer == 5) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_05;
        } else if (iPlayer == 6) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_06;
        } else if (iPlayer == 7) {
            res = getResources();
            nRes_avator = R.drawable.avator_message_07;
        } else {
            res = getResources();
            nRes_avator = R.drawable.avator_default;
        }
        return From1280(res, nRes_avator);
    }

    public void InitLast() {
        for (int i = 0; i < 4; i++) {
            // Setting these to -1 makes the next count comparison in ProcessTingList see a change,
            // as long as the real count is not -1.
            lastCCCount[i] = lastGMjCount[i] = lastHuCount[i] = -1;
            huPlayed[i] = false;
        }
        firstScoreShow = true;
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

    public void JoyDraw(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
        // Nothing is drawn if the canvas is null or the bitmap is null or recycled, so drawing
        // after destroyBitmap does nothing.
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    /**
     * The dice animation runs only in state 3. Leaving that state clears seziSoundStarted, so the
     * next roll plays its sound again.
     */
    public void drawSezi(Canvas canvas) {
        if (game.gameState != 3) {
            seziSoundStarted = false;
            return;
        }
        // While m_nSeziIdx is 0, only the round name is drawn and the method returns before any
        // dice are drawn.
        if (game.gameState == 3 && game.nStatus >= 0 && game.m_nSeziIdx == 0) {
            Paint paint = new Paint();
            paint.setTextSize(Utils.changePix_Y(50));
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.create(
                    Typeface.SANS_SERIF,
                    Typeface.BOLD));
            String strRound = getRoundName(
                    game.players[0].m_nQuanFeng,
                    game.nRound);
            // From step 5 onward the text slides right by 60 units per step; at step 7 it sits at
            // 320 + 2*60 = 440 before scaling.
            if (game.nStatus < 5) {
                canvas.drawText(strRound,
                        Utils.changePix_X(320),
                        Utils.changePix_Y(220),
                        paint);
            } else {
                canvas.drawText(strRound,
                        Utils.changePix_X(320)
                                + Utils.changePix_X(60)
                                * (game.nStatus - 5),
                        Utils.changePix_Y(220),
                        paint);
            }
            return;
        } else if (game.gameState == 3
                && game.nStatus >= 0
                && game.m_nSeziIdx == 1
                && seziSoundStarted == false) {
            seziSoundStarted = true;
            if (engine.bSoundOn) {
				Log.v("123","bofang sezi");
                MelsaliaApplication.getInstance().soundPool.play(20);
            }
            seziRolling = true;
            engine.handler.sendEmptyMessage(22);
        }
        if (game.gameState == 3 && game.nStatus >= 0) {
            // There are ten frame positions, one for each of steps 0 to 9, so seziAnimBitmaps needs at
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
                if (game.nStatus < 10) {
                    JoyDraw(canvas,
                            seziAnimBitmaps[game.nStatus],
                            xs[game.nStatus], ys[game.nStatus],
                            null);
                } else if (game.nStatus >= 10 && game.nStatus < 15) {
                    if (game.sezipoint[0] > 0
                            && game.sezipoint[0] <= 6) {
                        JoyDraw(canvas,
                                seziBitmaps[game.sezipoint[0] - 1],
                                posX + 118,
                                171, null);
                    }
                    if (game.sezipoint[1] > 0
                            && game.sezipoint[1] <= 6) {
                        JoyDraw(canvas,
                                seziBitmaps[game.sezipoint[1] - 1],
                                posX + 115,
                                212, null);
                    }
                }
            } else {
                int posX = Utils.changePix_X(120);
                if (game.nStatus < 10) {
                    JoyDraw(canvas,
                            seziAnimBitmaps[game.nStatus],
                            xs[game.nStatus], ys[game.nStatus],
                            null);
                } else if (game.nStatus >= 10 && game.nStatus < 15) {
                    if (game.sezipoint[0] > 0
                            && game.sezipoint[0] <= 6) {
                        JoyDraw(canvas,
                                seziBitmaps[game.sezipoint[0] - 1],
                                posX
                                        + Utils.changePix_X(218),
                                Utils.changePix_Y(221),
                                null);
                    }
                    if (game.sezipoint[1] > 0
                            && game.sezipoint[1] <= 6) {
                        JoyDraw(canvas,
                                seziBitmaps[game.sezipoint[1] - 1],
                                posX
                                        + Utils.changePix_X(215),
                                Utils.changePix_Y(262),
                                null);
                    }
                }
            }

        }
    }

    public void JoyDraw(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint, float scale) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Rect rectSrc = new Rect();
            rectSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rectDest = new Rect();
            // The destination rectangle is anchored at (x, y) and sized by scale. For example, a
            // 100x60 bitmap at (10,20) with scale 1.5 fills (10,20)-(160,110).
            rectDest.set((int) x, (int) y,
                    (int) (bitmap.getWidth() * scale) + (int) x,
                    (int) (bitmap.getHeight() * scale) + (int) y);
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
                    // Seats below 3 use the first voice set and the rest use the second; the same
                    // split picks each pair of sound ids below.
                    boolean bQin = engine.playerSeats[i] < 3;
                    if (game.players[i].bDrawPlay) {
                        tile.suit = game.players[i].PlayedMj.suit;
                        tile.value = game.players[i].PlayedMj.value;
                        zhenrenyuyin(tile.suit, tile.value, bQin);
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
                    if (game.players[i].action == atchi && engine.bSoundOn && bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(123);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(73);
                        }
                    }
                    if (game.players[i].action == atpeng && engine.bSoundOn && bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(100);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(50);
                        }
                    }
                    if (game.players[i].action == atgang && engine.bSoundOn && bplay) {
                        if (bQin) {
                            MelsaliaApplication.getInstance().soundPool.play(120);
                        } else {
                            MelsaliaApplication.getInstance().soundPool.play(70);
                        }
                    }
                    // huPlayed keeps the hu sound to once per seat, even though bhu stays set on
                    // later ticks.
                    if (game.players[i].bhu && !huPlayed[i] && engine.bSoundOn) {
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
                char actionCodes[] = new char[10];
                engine.getplayeraction(actionCodes);
                for (i = 0; i < 4; i++) {
                    game.players[i].action = actionCodes[i];
                }
                engine.bneedgameredraw = true;
                break;
            case 3:
                GetGameInfo();
                char actionCodes3[] = new char[10];
                engine.getplayeraction(actionCodes3);
                for (i = 0; i < 4; i++) {
                    game.players[i].action = actionCodes3[i];
                }
                break;
        }
    }

    public void ProcessTingList() {
        if (game.bZhan == false || engine.bMusicEnabled == false) {
            return;
        }
        // OnTimer checks this flag and returns early while it is set; it is cleared at the end on
        // every path that gets past the first return.
        processingTing = true;
        if (game.nTurn == 0 && game.players[0].bHand) {
            int gMjCount = GetgMjCount(0);
            // Rebuild the ting marks only when the hand size or the CC count has changed since the
            // last pass; otherwise the previous marks stay in place.
            if (gMjCount != lastGMjCount[0] || lastCCCount[0] != GetCCCount()) {
                lastGMjCount[0] = gMjCount;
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

    public void drawByScale(Canvas canvas, Bitmap bitmap, float x, float y, float scale,
                            boolean alpha, float angle) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); //长和宽放大缩小的比例

            // A scaled copy is made on every call and recycled after drawing, so the source bitmap
            // is never modified.
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            Matrix matrix1 = new Matrix();

            // The pivot comes from the unscaled size, so it is the centre of the scaled copy only
            // when scale is 1.
            matrix1.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2); // 以图片中心为旋转中心
            matrix1.postRotate(angle);  // 旋转angle度
            matrix1.postTranslate(bitmap.getWidth() / 2 + x, bitmap.getHeight() / 2 + y);// 将图片移动到指定位置

            Paint p = null;
            if (alpha) {
                p = new Paint();
                // 120 out of 255 gives roughly half transparency.
                p.setAlpha(120);
                if (angle == 0) {
                    canvas.drawBitmap(temp, x, y, p);
                } else {
                    canvas.drawBitmap(temp, matrix1, p);
                }
            } else {
                if (angle == 0) {
                    canvas.drawBitmap(temp, x, y, p);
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
        return (int) (MelsaliaApplication.getInstance().screenWidth / 800f * n);
    }

    public int changePix_X(int n, int nwid) {
        return (int) (nwid / 800f * n);
    }


    public int changePix_Y(int n) {
        // Scale from a 480-high design; on a 960-high screen 100 becomes 200.
        return (int) (MelsaliaApplication.getInstance().screenHeight / 480f * n);
    }

    public int changePix_Y(int n, int nhei) {
        return (int) (nhei / 480f * n);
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
        if ((float) MelsaliaApplication.getInstance().screenHeight / MelsaliaApplication.getInstance().screenWidth > 9f / 16f) {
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
        Utils.recycle(tingMarkBitmap);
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
        Utils.recycle(seziBitmaps);
        Utils.recycle(seziAnimBitmaps);
        Utils.recycle(mjBitmaps);
        Utils.recycle(smallMjBitmaps);
        Utils.recycle(actionBitmaps);
        Utils.recycle(turnArrowBitmaps);
        Utils.recycle(avatarFrames);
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

        float scaleX = (float) bw / promptBitmap.getWidth();
        // The panel height covers every row, 68 units per started row: 1 to 10 entries give one
        // row and 11 give two.
        int lineY = changePix_Y(68) * ((fanCount - 1) / 10 + 1);
        float scaleY = (float) lineY / promptBitmap.getHeight();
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
				JoyDraw(canvas, bitmapK, 0.0F, 0.0F, null);
			}
			if (game.gameState != 3) {
				int left = (int) (nWidth - turnArrowBitmaps[1].getWidth() * 0.8F) / 2;
				int top = (int) (nHeight - turnArrowBitmaps[1].getHeight() * 0.8F) / 2 - changePix_Y_1280(20);
				if (game.gameState != 1) {
					JoyDraw(canvas, turnArrowBitmaps[4], left, top, null, 0.8F);
				} else if (game.nTurn >= 0 && game.nTurn < 4) {
					JoyDraw(canvas, turnArrowBitmaps[game.nTurn], left, top, null, 0.8F);
				}
				// 剩余牌数
				int leftCount = 122 - game.m_nGangCount - game.m_nMaMj - 1;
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
				String roundText = getRoundName(game.players[0].m_nQuanFeng, game.nRound);
				if (game.gameState == 2) {
					roundText = getRoundName(game.players[0].m_nQuanFeng, game.m_nLastRound);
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
				setTileFromCode(game.pCards[130], indicator);
				DrawSmallCCMj(canvas, indicator, changePix_X_1280(20) + (int) (tileBacks[0].getWidth() * 4 * 0.7F), 0,
						0, 0.7F);
				for (int k = 0; k < game.m_nGangCount; k++) {
					setTileFromCode(game.pCards[128 - k * 2], indicator);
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
						chiTile.suit = game.lastMj.suit;
						chiTile.value = (char) (game.lastMj.value - 2);
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = (char) (game.lastMj.value - 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = game.lastMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					} else if (buttonId != 14) {
						chiTile.suit = game.lastMj.suit;
						chiTile.value = game.lastMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = (char) (game.lastMj.value + 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = (char) (game.lastMj.value + 2);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					} else {
						chiTile.suit = game.lastMj.suit;
						chiTile.value = (char) (game.lastMj.value - 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX), changePix_Y(302), 0);
						chiTile.value = game.lastMj.value;
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth(), changePix_Y(302), 0);
						chiTile.value = (char) (game.lastMj.value + 1);
						DrawCCMj(canvas, chiTile, changePix_X(chiX) + tileBitmap.getWidth() * 2, changePix_Y(302), 0);
					}
					slot++;
				}
			}
		} catch (Exception e) {
			Log.v("1234", "ondraw err");
			e.printStackTrace();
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
				if ((game.players[0].bTimeout || game.players[0].bConfirmed) && !game.players[0].bting
						&& game.gameState != 2) {
					game.players[0].SelectIndex = GetChoose(touchX, touchY);
					if (game.players[0].SelectIndex < 0 || game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex]) {
						game.players[0].SelectIndex = -1;
					}
					if (game.players[0].bConfirmed) {
						char[] cs = new char[10];
						cs[0] = '\u0001';
						cs[1] = '\u0001';
						cs[2] = (char) game.players[0].SelectIndex;
						engine.chooseaction(cs);
						GetGameInfo();
						return false;
					}
					if (game.players[0].bTimeout) {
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
				if (buttons.GetButton(3).Visibled && game.nTurn == 0) {
					canDiscardHint = true;
				}
				if (game.gameState == 1 && game.bOption && game.players[0].bHand) {
					if (ChooseMj(touchX, touchY)) {
						dragging = true;
						game.players[0].SelectIndex = GetChoose(touchX, touchY);
						// 再次点击同一张牌即打出
						if (engine.clickMode && cardSelected && selectedIndex == game.players[0].SelectIndex) {
							char[] cs = new char[10];
							cs[0] = game.players[0].PlayedMj.value;
							cs[1] = game.players[0].PlayedMj.suit;
							if (engine.playmj(cs) == 1) {
								tingAvailable = false;
								cardSelected = false;
								fanCount = 0;
								selectedIndex = -1;
								game.players[0].SelectIndex = -1;
								GetGameInfo();
								if (MelsaliaApplication.getInstance().soundPool != null && engine.bSoundOn) {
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
						if (cardSelected && tingAvailable && game.players[0].SelectIndex >= 0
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
					if (cardSelected && tingAvailable && game.players[0].SelectIndex >= 0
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
				engine.newplay(engine.context.getPackageName().toCharArray());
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
				new AlertDialog.Builder(engine.context).setIcon(2131099820).setTitle(2131427329)
						.setMessage(2131427331).setNegativeButton(2131427330, new CancelClickListener(this))
						.setPositiveButton(2131427369, new SaveClickListener(this)).show();
			} else if (clicked == 9) {
				buttons.GetButton(9).Visibled = false;
				buttons.GetButton(10).Visibled = true;
				engine.bSoundOn = false;
				engine.handler.sendEmptyMessage(106);
			} else if (clicked == 10) {
				buttons.GetButton(10).Visibled = false;
				buttons.GetButton(9).Visibled = true;
				engine.bSoundOn = true;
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
				cs[2] = (char) game.players[0].GetMjIdx(game.lastMj.suit, game.lastMj.value - 2);
				engine.chooseaction(cs);
				GetGameInfo();
				ProcessTingList();
			} else if (clicked == 14) {
				char[] cs = new char[10];
				cs[0] = '\u0006';
				cs[1] = '\u0001';
				cs[2] = (char) game.players[0].GetMjIdx(game.lastMj.suit, game.lastMj.value - 1);
				engine.chooseaction(cs);
				GetGameInfo();
				ProcessTingList();
			} else if (clicked == 15) {
				char[] cs = new char[10];
				cs[0] = '\u0006';
				cs[1] = '\u0001';
				cs[2] = (char) game.players[0].GetMjIdx(game.lastMj.suit, game.lastMj.value + 1);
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
					cs[2] = game.players[0].PlayedMj.kind;
					if (engine.playmj(cs) == 1) {
						tingAvailable = false;
						cardSelected = false;
						fanCount = 0;
						selectedIndex = -1;
						game.players[0].SelectIndex = -1;
						GetGameInfo();
						boolean isMale = engine.playerSeats[0] < 3;
						if (engine.bSoundOn) {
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
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		engine.bneedgameredraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new GameRedrawThread(this.getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
		timer = new Timer();
		timer.schedule(new GameViewTimerTask(this), 0, 20);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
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
		if (!engine.bSoundOn) {
			return;
		}
		TLog.e("majiang", "soundmj.Type=" + nPhase + ",soundmj.Point=" + nPoint);
		if (engine.bSoundOn) {
			MelsaliaApplication.getInstance().soundPool.play(21);
		}
	}
}
