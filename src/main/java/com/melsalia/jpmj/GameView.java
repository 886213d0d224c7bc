package com.melsalia.jpmj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;
import java.util.Locale;
import java.util.Timer;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	public static final int WAN = 0,TIAO = 1,TONG = 2,ZI = 3,BUHUA = 4;
	public static final int PS = 0,PE = 1,PN = 2,PW = 3;
	public static final int atnothing = 0,atpeng = 1,atgang = 2,athu = 3,atdianpao = 4,atchi = 5;
	
    public String[] RoleName;
    public String[] FanName;
    
	Bitmap bitmapF;
    Bitmap bitmapG;
    Bitmap bitmapH;

    Bitmap bitmapJ;
    Bitmap bitmapK;
    Bitmap bitmapL;

	Bitmap bitmapP;
    Bitmap bitmapQ;
    Bitmap bitmapR;
    Bitmap bitmapS;

    Bitmap bitmapV;

    Bitmap bitmapAa;
    Bitmap bitmapAb;

    Bitmap bitmapAd;
    Bitmap bitmapAe;

    Bitmap[] bitmapsO;
    Bitmap[] bitmapsW;
    Bitmap[] bitmapsY;
    Bitmap[] bitmapsI;
    Bitmap[] bitmapsN;

    Bitmap[] bitmapsK;
    Bitmap[] bitmapsL;
    Bitmap bitmapA;
    Bitmap bitmapB;
    Bitmap bitmapC;
    Bitmap[] bitmapsD;
    Bitmap[] bitmapsE;
    Bitmap bitmapT;
    Bitmap bitmapU;
    Bitmap bitmapAc;

    Bitmap[] bitmapsAi;
    Bitmap[] bitmapsAj;
    Bitmap[] bitmapsM;
    Bitmap[] bitmapsX;
    
    Bitmap[] mjBitmaps;
    IntPair[] anchors;
    BitButtonArray buttons;
    BitButton buttonO;
    BitButton buttonP;
    BitButton buttonQ;
    BitButton passButton;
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
    private GameRedrawThread drawThread;
    private boolean[] huPlayed = new boolean[4];
    boolean flagAg = true;
    Bitmap background = null;
    public int mjwidth = 45;
    public int mjheight = 71;
    int layoutState = -1;
    Timer timer;
    public int nWidth = 480;
    public int nHeight = 320;
    public int m_nWinner = -1;
	int[] counts;
    public int nAllLeft = 0;
    public int nAllTop = 0;
    char[] gameInfo;
    boolean flagAa = true;
    int[] playerScores;
    Game game;
    private int[] lastCCCount = new int[4];
    private int[] lastGMjCount = new int[4];
    private int[] lastHuCount = new int[4];
    private boolean flagAi = false;
    private boolean[] selectMarkFlags = new boolean[20];
    private int fanCount = 0;
	private Tile[] fanEntries = new Tile[40];
    private int[] fanCounts = new int[40];
    private int[] fanTypes = new int[40];
    private int[] fanScores = new int[40];
    int[] cardsF;
    int[] cardsG;
    boolean showScore = true;
    Tile pendingTile;
    boolean flagAu = false;
    int animTimer = 0;
    int countAw = 0;
    GameEngine engine;
    float tileScale = 0.85f;
    int marginAy = 50;
    int leftMargin = 12;
    boolean cardSelected = false;
    int selectedIndex = -1;
    private boolean innerFlag = false;
    boolean flagAc = false;
    
	public GameView(Context context,GameEngine engineCoyping)
    {
    	super(context);
    	
        engine = engineCoyping;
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
        cardsF = new int[52];
        cardsG = new int[52];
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
		playerX = new int[4];

		counts = new int[4];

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
			FanName[37] = "\u7acb\u76f4";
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
        if (engine.bDebug == false)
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
            flagAi = false;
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
                    flagAi = true;
                }
            }
            else
            {
                flagAi = false;
            }
			return;
        }
    }
	/**
	 * mode picks the wind: 1 East, 2 South, 3 West, 4 North. n of 0..2 gives rounds one to three,
	 * and any other n gives round four. Any other mode returns an empty string.
	 */
	private String getSeatName(int mode, int n)
    {
        String s1 = "";
        if (layoutMode == 2)
        {
        	if (mode == 1)
            {
                if (n == 0)
                {
                    s1 = "East 1";
                }
                else if (n == 1)
                {
                    s1 = "East 2";
                }
                else if (n == 2)
                {
                    s1 = "East 3";
                }
                else
                    s1 = "East 4";
            }
            else if (mode == 3)
            {
                if (n == 0)
                {
                    s1 = "West 1";
                }
                else if (n == 1)
                {
                    s1 = "West 2";
                }
                else if (n == 2)
                {
                    s1 = "West 3";
                }
                else
                    s1 = "West 4";
            }
            else if (mode == 2)
            {
                if (n == 0)
                {
                    s1 = "South 1";
                }
                else if (n == 1)
                {
                    s1 = "South 2";
                }
                else if (n == 2)
                {
                    s1 = "South 3";
                }
                else
                    s1 = "South 4";
            }
            else if (mode == 4)
            {
                if (n == 0)
                {
                    s1 = "North 1";
                }
                else if (n == 1)
                {
                    s1 = "North 2";
                }
                else if (n == 2)
                {
                    s1 = "North 3";
                }
                else
                    s1 = "North 4";
            }
		} else {
	        if (mode == 1)
	        {
	            if (n == 0)
	            {
	                s1 = "東一局";
	            }
	            else if (n == 1)
	            {
	                s1 = "東二局";
	            }
	            else if (n == 2)
	            {
	                s1 = "東三局";
	            }
	            else
	                s1 = "東四局";
	        }
	        else if (mode == 3)
	        {
	            if (n == 0)
	            {
	                s1 = "西一局";
	            }
	            else if (n == 1)
	            {
	                s1 = "西二局";
	            }
	            else if (n == 2)
	            {
	                s1 = "西三局";
	            }
	            else
	                s1 = "西四局";
	        }
	        else if (mode == 2)
	        {
	            if (n == 0)
	            {
	                s1 = "南一局";
	            }
	            else if (n == 1)
	            {
	                s1 = "南二局";
	            }
	            else if (n == 2)
	            {
	                s1 = "南三局";
	            }
	            else
	                s1 = "南四局";
	        }
	        else if (mode == 4)
	        {
	            if (n == 0)
	            {
	                s1 = "北一局";
	            }
	            else if (n == 1)
	            {
	                s1 = "北二局";
	            }
	            else if (n == 2)
	            {
	                s1 = "北三局";
	            }
	            else
	                s1 = "北四局";
	        }
        }

        return s1;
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
            tile.value = (char)(((code - 0x6c) - (((code - 0x6c) / 7) * 7) ) + 1);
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

	int[] playerX;
    Tile hiddenTile;
    boolean selectHint = false;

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
        changePix_X_1280(1280);
        changePix_X_1280(34);
        changePix_Y_1280(720);
        changePix_Y_1280(10);

        int nAreaTop,nAreaLeft;
        nAreaTop = nHeight-mjheight;
        // The hand is centred using 14 tile widths (13 in hand plus the drawn tile) and a scaled
        // gap. With nWidth 800, tiles 45 wide and a gap of 34, the left edge is (800-630-34)/2 =
        // 68.
        int remainWidth = nWidth - mjBitmaps[0].getWidth()*13 - mjBitmaps[0].getWidth() - changePix_X_1280(34, nWidth);
        remainWidth = remainWidth / 2;
        nAreaLeft = remainWidth;
        // While the pass button is showing, taps on tiles are ignored unless the selection hint is
        // active.
        if (passButton.Visibled && !selectHint) return false;
        // Only seat 0 may pick a tile, and only while the game allows play.
        if (game.curPlayer!=0) return false;
        if (!game.canPlay) return false;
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
        if ((game.players[0].bHand)&&(x>=nHandLeft+0)&&(x<=nHandLeft+mjwidth))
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
}
