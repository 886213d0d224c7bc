/*
 * Holds one seat's state in a mahjong hand: tiles in hand in Mj with CardNum of them in use,
 * discards in GivedMj counted by GivedMjNum, meld groups in gMj, and many per-hand flags, counters
 * and scores. The constructor allocates every array and fills every Tile array with objects, so
 * later code changes tile contents through copyTile rather than replacing slots. InitBeforeNewPlay
 * resets per-hand counters and flags but not sex, language, score, scoreBase or seatNo. GetMjIdx,
 * Sort, Swap and TheMjCount work only on the first CardNum slots of Mj.
 */
package com.melsalia.jpmj;

final class Player {
    //use item
    public final static int ITEM_HIDE_MJ = 1;
    /**
     * useitem is a char that InitBeforeNewPlay resets to 0, which matches neither item code.
     */
    public final static int ITEM_CHANGEMJ = 2;

    public final static int PS = 0;//position south
    public final static int PE = 1;//position east
    public final static int PN = 2;//position north
    public final static int PW = 3;//position west

    /**
     * common and song share the value 1, so a check against one of them also matches the other.
     */
    public final static int sichuan = 0;
    public final static int common = 1;
    public final static int song = 1;
    public final static int tiaowu = 2;
    public final static int singleroom = 3;
    //
    public final static int untingpai = 0;
    /**
     * Values stored in sex; the constructor starts every player as man.
     */
    public final static int man = 1;
    public final static int woman = 0;
    // action type
    public final static int actcommon=0,actplay1=1,actplay2=2,actpeng1=3,actpeng2=4;
    public final static int actgang1=5,actgang2=6,acthu1=7,acthu2=8,actcry1=9,actcry2=10,actcry3=11,actlook1=12,actlook2=13,actlook3=14;
    public final static int atnothing=0,atpeng=1,atgang=2,athu=3,atdianpao=4,atchi=5;

    //kind
    public final static int WAN   = 0;
    /**
     * Suit codes as stored in Tile.suit; Sort orders by these numbers, so WAN tiles come before
     * TIAO, TONG and ZI.
     */
    public final static int TIAO  = 1;
    public final static int TONG  = 2;
    public final static int ZI    = 3;

    /**
     * Hand arrays get MAX_MJ_NUM+1 = 15 slots and discard arrays MAX_NUM/2 = 54.
     */
    public final static int MAX_MJ_NUM = 14;
    public final static int MAX_NUM = 108;
    public int GivedMjNum;// 自己给出的牌的数量
    /**
     * Count of leading Mj slots holding real tiles; slots at or past it may keep old values, since
     * InitBeforeNewPlay zeroes only the count.
     */
    public int CardNum;   // 手牌数量
    public int DrawGivedMjNum;

//////////////////////////////////////////////////////
    public int             prevfan;
    public int             userid;
    public int             gMjNum;
    public  boolean         bDrawPlay;     //已取牌
    public int             fan;
    public int             fanggang = 0;
    public  int             gangpos;

    public Tile HandMj, PlayedMj, humj;
    public Tile mHandGang;
    public int nChi[];
    public  boolean         bting = false;
    public int act;
    /**
     * Parallel to Mj by index; Swap moves each flag with its tile and Sort brings flagged tiles to
     * the front.
     */
    public boolean          IsTingYong[];
    public Tile            GivedMj[];// 出过的牌
    public boolean bhuazhu;//花猪
    public int             m_nUseTy[];
    public char            useitem;
    public char            Wan[];
    public char            Tiao[];
    public char            Tong[];
    public int             Num[];
    public  char           DefaultColor;
    public int             SelectIndex;
    public int             action;
    public  int             gangscore = 0;
    public  boolean         bchajiao = true;//查大叫
    public  boolean         bDanqi = false;
    public boolean         bzimo;
    public CardGroup       m_MaxGetMj[];
    public boolean         bgang;// 是否杠
    public boolean         bpeng;
    public int humoney,score;
    int scoreBase;
    public int currscore;
    int tingCount;
    public int             rainnum;//雨
    int             seatNo;
    public int             sex;
    public int             language;
    public boolean          bHand;
    public boolean         prevhu;
    public boolean         bhu;
    public boolean          bThinkDefaultColor; //是否已经认定定张
    int             lastIndex;
    boolean         bRonOffered;
	boolean         bPlayerTurn;
	boolean         bKanOffered;
	boolean         bWaitingReply;
	boolean         bPengOffered;
	boolean         bReady;
	boolean         bAutoPlay;
	int             pendingActions;
	int             actionCount;
	boolean         bDealt;
	int             turnCount;
	int             flowCount;
	boolean         bShowScore;
	boolean         bConfirmed = false;
	boolean         bTimeout = false;
	int             cardSequence = 0;
	int             roomIndex;
	public int gen;
	public char             DingZhangColor;
	public int nTimer = 0;
	public int nTimerMax = 1;

	public int m_nBuhua = 0;
	
	public boolean         m_bDecideSameColor;
	public int             m_nHandTurn;
	public boolean         m_bWantSameColor;
	public boolean         m_bStartSameColor;
	public boolean         m_bWant7Pair;
	public boolean         m_bWantBigPair;
	public char            m_chSameColor;
	/**
	 * Per-slot flags parallel to Mj; TheMjCount counts a slot only when its m_bEnabled entry is
	 * true, and InitBeforeNewPlay sets all 15 back to true.
	 */
	public boolean          m_bSelected[];
	public boolean          m_bEnabled[];
	public int m_nQuanFeng = 1; //圈风
	public int m_nMenFeng = 1;  //门风
	public int m_nTingPai;
	public int angang = 0;  //暗杠
	public  int    minggang = 0; //明杠
	public boolean bdahu = false;
	public int nColor = 0;
	public int nLizhiPos = 13;
	public int nPlayCount = 0;
	public  int             nDian = 0;
	public int             nFu = 0;
	public boolean          bChunZhenJiuLian = false;
	public boolean          bGuoshi13 = false;
	public boolean         m_bWantBig;
	
	public int             nBeiYiMan = 0;
	public int             nBaopai = 0;
	public int             diantype = 0;
	public boolean         bLiujumanguan = false;
	/**
	 * tingFlags and m_nTypeFan each get 90 entries in the constructor, fanCounts 10.
	 */
	boolean tingFlags[];
	int fanCounts[];
	public int m_nGangType[];
	Tile tempTile;
	Tile[] pongTiles;
	Tile[] handSorted;
	Tile[] kongTiles;
	
	
    /**
     * Arrays must be allocated before the InitBeforeNewPlay call below, because it writes
     * m_nUseTy, m_bEnabled and IsTingYong; calling it earlier would throw NullPointerException.
     */
    public Player() {
        Mj = new Tile[MAX_MJ_NUM+1];
        for (int i = 0; i < MAX_MJ_NUM+1; i++) Mj[i] = new Tile();
        
        IsTingYong=new boolean[MAX_MJ_NUM+1];
        GivedMj = new Tile[MAX_NUM/2];
        for (int i = 0; i < MAX_NUM/2; i++) GivedMj[i] = new Tile();//	
        
        // gMj, gMjPos and gMjMing share indexes 0 to 4, with every position starting at 0.
        gMj = new CardGroup[5];
        gMjPos = new int[5];
        gMjMing = new Tile[5];
        for (int i = 0; i< 5; i++) { 
        	gMj[i] = new CardGroup(); 
        	gMjMing[i] = new Tile();
        	gMjPos[i] = 0;
        }
        
        m_MaxGetMj = new CardGroup[5];
        for (int i = 0; i< 5; i++) {
        	 m_MaxGetMj[i] = new CardGroup();
        }
        GivedMjType = new int[MAX_NUM/2];
        m_nUseTy = new int[5];
        Wan = new char[14];
        Tiao = new char[14];
        Tong = new char[14];
        Num = new int[3];
        raintype = new int[4];//雨类型
        rainpay = new boolean[4][4];
        hutype = new boolean[8];
        m_bSelected = new boolean[MAX_MJ_NUM+1];
        m_bEnabled = new boolean[MAX_MJ_NUM+1];
        HandMj = new Tile();
        PlayedMj = new Tile();
        humj = new Tile();
        tempTile = new Tile();//
        pongTiles = new Tile[5];
        for(int i=0;i<5;i++){
        	pongTiles[i] = new Tile();
        }
        handSorted = new Tile[MAX_MJ_NUM+1];//
        for(int i=0;i<MAX_MJ_NUM+1;i++)
        	handSorted[i] = new Tile();
        kongTiles = new Tile[4];
        for(int i=0;i<4;i++)
        	kongTiles[i] = new Tile();
        fanCounts = new int[10];
        m_nGangType = new int[5];
        nChi = new int[3];
        // These values are set only here, so InitBeforeNewPlay leaves them unchanged from one hand
        // to the next.
        sex = man;
        language=1;
        score=0;
        scoreBase=0;
        seatNo=0;
        InitBeforeNewPlay();
        m_bWantBig = true;
        turnCount = 0;
        roomIndex = 0;
        userid=0;
        tingFlags = new boolean[90];
        
        m_nTypeFan = new int[90];
        
        mHandGang = new Tile();
        name = "";
        hustring = "";
        tmpTile = new Tile();
    }
/////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean rainpay[][];
    public boolean hutype[];
    public int raintype[];//雨类型
    public String name;
    public String hustring;
    /**
     * Copies the three char fields and leaves dst the same object, so Tile arrays keep their slot
     * objects and only contents change.
     */
    static void  copyTile(Tile dst, Tile src) { dst.value = src.value; dst.suit = src.suit; dst.kind = src.kind; }
    /**
     * Uses a fresh temporary Tile; passing the same object as a and b leaves it unchanged.
     */
    static void swapTiles(Tile a, Tile b) { Tile t = new Tile(); copyTile(t, a); copyTile(a, b); copyTile(b, t); }
    Tile tmpTile;

    /**
     * Scans the first CardNum slots, matching iColor against suit and iNum against value and
     * ignoring m_bEnabled; the first match wins.
     */
    public int GetMjIdx(int iColor, int iNum) {
        int idx;
        for (idx = 0; idx < CardNum; idx++) {
            if (Mj[idx].value == iNum && Mj[idx].suit == iColor) break;
        }
        // No match gives 0, the same result as a match in slot 0, so a result of 0 alone does not
        // show a match; with CardNum 0 the loop never runs and 0 is returned.
        if (idx == CardNum) idx = 0;
        return idx;
    }
    
    /**
     * Tile contents in Mj and GivedMj are left as they are; the methods here ignore them because
     * CardNum and GivedMjNum become 0.
     */
    public void InitBeforeNewPlay()//Player安初始化
    {
        int i;
        m_nTingPai = 0;
        GivedMjNum = 0;
        CardNum = 0;
        
        bDrawPlay = false;
        SelectIndex = -1;
        gMjNum = 0;
        for (i = 0; i < 5; i++) m_nUseTy[i] = 0;
        bHand = false;
        bThinkDefaultColor = false;
        bhu  = false;
        currscore = 0;
        action = actcommon;
        bgang  = false;
        prevhu = false;
        prevfan = 0;
        bzimo  = false;
        lastIndex = -1;
        bting = false;
        bhuazhu  = false;
        useitem = 0;
        m_nHandTurn = 0;
        m_bDecideSameColor = false;
        m_bWantSameColor = false;
        m_bWantBigPair = false;
        m_bWant7Pair = false;
        DefaultColor = ZI;
        act = 0;
        prevhu = false;
        rainnum = 0;
        tingCount = 0;
        // Clears all 15 slots, not just the first CardNum, so every slot starts enabled and
        // unflagged.
        for (i = 0; i < MAX_MJ_NUM+1; i++) {
            m_bEnabled[i] = true;
            IsTingYong[i] = false;
        }
        GivedMjNum = 0;
        humoney = 0;
        bRonOffered = false;
    	bPlayerTurn  = false;
    	bKanOffered  = false;
    	bWaitingReply = false;
    	bPengOffered = false;
    	bReady = false;
    	bAutoPlay = false;
    	pendingActions = 0;
    	actionCount = 0;
    	bDealt = false;
    	fan=0;
    	turnCount = 0;
    	flowCount = 0;
    	bShowScore = false;
    	bConfirmed = false;
    	m_bStartSameColor = false;
    }

    /**
     * Exchange sort over the first CardNum slots: for each i it scans j from i onward and swaps
     * when slot j is flagged in IsTingYong, or when slot i is unflagged and sorts after j by suit
     * then value. Flagged tiles end up first without their suit or value being compared. Example,
     * no flags, (suit,value) (1,5),(0,3),(0,1): i=0 gives (0,3),(1,5),(0,1) then
     * (0,1),(1,5),(0,3); i=1 gives (0,1),(0,3),(1,5).
     */
    public void Sort() {
        for (int i = 0; i < CardNum-1; i++) {
            for (int j = i; j < CardNum; j++) {
                if (IsTingYong[j] || (!IsTingYong[i] && (Mj[i].suit > Mj[j].suit || Mj[i].suit == Mj[j].suit && Mj[i].value > Mj[j].value))) {
                    Swap(i, j);
                }
            }
        }
    }

    /**
     * Swaps tile contents and the IsTingYong flag; m_bSelected and m_bEnabled stay with their
     * slot.
     */
    public void Swap(int i, int j)//交换
    {
        Tile tmp = new Tile();
        copyTile(tmp, Mj[i]);
        copyTile(Mj[i], Mj[j]);
        copyTile(Mj[j], tmp);
        boolean tp;
        tp = IsTingYong[i]; IsTingYong[i] = IsTingYong[j]; IsTingYong[j] = tp;
    }
    
    /**
     * Counts enabled slots below CardNum matching both fields; e.g. three tiles of suit 2 value 5
     * with one disabled gives 2, and CardNum 0 gives 0.
     */
    public int TheMjCount(int iSuit, int iValue) { //检查手牌中有多少张给定的牌
        int iNum = 0;
        for (int i = 0; i < CardNum; i++) {
            if (m_bEnabled[i] && Mj[i].value == iValue && Mj[i].suit == iSuit) iNum++;
        }
        return iNum;
    }
    
	/**
	 * Sized MAX_NUM/2, the same as GivedMj.
	 */
	public int[] GivedMjType;
	public CardGroup[] gMj; 
	public int[] gMjPos; 
	public int[] m_nTypeFan;
	/**
	 * Tiles in hand; the methods here read only indexes below CardNum.
	 */
	public Tile[] Mj;
	public Tile[] gMjMing;
}
