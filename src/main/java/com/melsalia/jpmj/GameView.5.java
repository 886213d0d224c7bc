package com.melsalia.jpmj;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    Bitmap bitmapF;
    Bitmap bitmapG;
    Bitmap bitmapH;
    Bitmap[] avatarFrames;
    Bitmap actionIcon;
    Bitmap[] tileBacks;
    Bitmap backLeft;
    Bitmap tileBitmap;

    BitButtonArray     buttons ;
    BitButton          bitButton;
    BitButton         button4;
    Game        game;

    GameEngine engine;
    boolean  showScore=true;
    boolean showButton16=true;
    boolean firstScoreShow=true;
    public int           nWidth= 480;//原始麻将屏幕宽度
    public int           nHeight=320;//原始麻将屏幕高度
    public int           nAllLeft=0;//麻将屏幕偏移量

    public int           nAllTop=0;
    public int m_nWinner=-1;

    int             fanRowCount=0;
    int             fanIndex=0;
    int layoutMode=1;
    public String             [] FanName;//番种名称
    public String             [] RoleName;//角色名称

    public void DrawScore(Canvas canvas) {
        if(showButton16){
            buttons.GetButton(17).Visibled=false;
            buttons.GetButton(16).Visibled=true;
        }else{
            buttons.GetButton(16).Visibled=false;
            buttons.GetButton(17).Visibled=true;

        }
        buttons.GetButton(5).Visibled=false;
        buttons.GetButton(12).Visibled=false;
        // Button visibility above is updated on every call, even when nothing else is drawn.
        if(game.state!=2||showScore==false)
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

        int startX=nAllLeft+0;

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

        // With no winner, all four seats and their currscore are shown on bitmapH and the method
        // returns.
        if(winid==-1)
        {
            JoyDraw(canvas,bitmapH,nAllLeft+0,nAllTop+0,null);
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
            JoyDraw(canvas,bitmapG,startX ,startY,null);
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

        JoyDraw(canvas,bitmapF,startX,startY,null);


        mPaint.setColor(Color.WHITE);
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
        canvas.drawText(getSeatName(game.m_nLastQuanFeng, game.m_nLastRound), startX+Utils.changePix_X(200), startY+Utils.changePix_Y(52), mPaint);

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
                    DrawCCMj(canvas,game.players[winid].gMj[i].tiles[index],tdisx,tdisy+changePix_Y_1280(10,nHeight),3);
                    tdisx+=backLeft.getWidth() ;
                }else{
                    DrawCCMj(canvas,game.players[winid].gMj[i].tiles[index],tdisx,tdisy,0);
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

                    JoyDraw(canvas,tileBacks[0], gangx,tdisy +0-changePix_Y(10,nHeight),null);

                }else{

                    if(game.players[winid].gMjPos[i]==1)
                    {
                        DrawCCMj(canvas,game.players[winid].gMj[i].tiles[3],gangx,tdisy +0-changePix_Y(0,nHeight),3);
                    }
                    else
                    {
                        DrawCCMj(canvas,game.players[winid].gMj[i].tiles[3],gangx,tdisy +0-changePix_Y(10,nHeight),0);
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

            for(int iueb=0;iueb<game.players[winid].cardSequence;iueb++)
            {
                if(game.players[winid].m_MaxGetMj[iueb].count<=3){
                    for(int iueb2=0;iueb2<game.players[winid].m_MaxGetMj[iueb].count;iueb2++)
                    {
                        // only the first five of each suit is marked red
                        if(game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].type==5&&game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].value<3)
                        {
                            // chiflags lets only one tile per value 0..2 take RedC's colour when
                            // nChi counts it; every later match gets red=0. This writes red on the
                            // game's own tiles, not on a copy, and it does so on every frame.
                            if(game.players[winid].nChi[game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].value]>0&&chiflags[game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].value]==0)
                            {
                                chiflags[game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].value]++;
                                game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].red=RedC(game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].value);
                            }else{
                                game.players[winid].m_MaxGetMj[iueb].tiles[iueb2].red=0;
                            }

                        }
                        DrawCCMj(canvas,game.players[winid].m_MaxGetMj[iueb].tiles[iueb2],tdisx,tdisy,0);
                        tdisx+=tileBitmap.getWidth();

                    }
                }else{

                    for(int iueb2=0;iueb2<game.players[winid].m_MaxGetMj[iueb].count;iueb2++)
                    {
                        DrawCCMj(canvas,game.players[winid].m_MaxGetMj[iueb].tiles[iueb2],tdisx,tdisy,0);
                        tdisx+=tileBitmap.getWidth();
                    }
                    // After three tiles tdisx is start+3w, so subtracting 2w puts the fourth tile
                    // over the middle one, 12 higher. Example: start 100 and w 40 give x 140.
                    DrawCCMj(canvas,game.players[winid].m_MaxGetMj[iueb].tiles[3],tdisx-tileBitmap.getWidth()*2,tdisy-Utils.changePix_Y(12),0);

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
            if(!game.players[winid].tingFlags[i]) continue;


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

}
