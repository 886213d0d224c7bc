package com.melsalia.jpmj;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Surface view that owns the table bitmaps, the 18-entry button array and the seat anchors.
 * InitBitmap fills them using layoutMode, nWidth/nHeight, nAllLeft/nAllTop and engine, so those
 * must be set before it runs.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    Bitmap[] actionBitmaps;
    Bitmap actionIcon;
    IntPair[] anchors;
    Bitmap arrowBitmap;
    Bitmap arrowBitmap2;
    BitButton bitButton;
    BitButton button1;
    BitButton button2;
    BitButton button3;
    BitButton button4;
    BitButton button6;
    BitButton button7;
    BitButtonArray buttons;
    int layoutState = -1;
    int layoutMode = 1;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft = 0;
    public int nAllTop = 0;
    Bitmap[] rankBitmaps;
    Bitmap[] bitmapsAj;
    Bitmap[] bitmapsK;
    Bitmap[] bitmapsL;
    Bitmap[] bitmapsM;
    Bitmap[] bitmapsN;
    Bitmap[] bitmapsO;
    Bitmap[] bitmapsW;
    Bitmap[] bitmapsI;
    Bitmap bitmapJ;
    Bitmap bitmapK;
    Bitmap bitmapL;
    Bitmap bitmapAa;
    Bitmap bitmapC;
    Bitmap bitmapP;
    Bitmap bitmapQ;
    Bitmap bitmapR;
    Bitmap bitmapS;
    Bitmap bitmapT;
    Bitmap bitmapU;
    Bitmap bitmapAd;
    Bitmap bitmapAe;
    Bitmap bitmapF;
    Bitmap bitmapG;
    Bitmap bitmapH;
    Bitmap bitmapV;
    Bitmap backgroundBitmap;
    Bitmap[] bitmapsY;
    Bitmap tileBitmap;
    GameEngine engine;
    int[] counts;
    boolean flagAg = true;
    Bitmap[] mjBitmaps;
    Bitmap[] tileBacks;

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
        bitmapsK = new Bitmap[10];
        bitmapsL = new Bitmap[6];
        bitmapsM = new Bitmap[5];
        // Indexes 0 to 8 use ascending ids, but index 9 takes the id just below index 0's. The
        // table cannot be rebuilt with a simple loop without shifting every entry.
        bitmapsK[0] = From800(getResources(), 2131099959);
        bitmapsK[1] = From800(getResources(), 2131099960);
        bitmapsK[2] = From800(getResources(), 2131099961);
        bitmapsK[3] = From800(getResources(), 2131099962);
        bitmapsK[4] = From800(getResources(), 2131099963);
        bitmapsK[5] = From800(getResources(), 2131099964);
        bitmapsK[6] = From800(getResources(), 2131099965);
        bitmapsK[7] = From800(getResources(), 2131099966);
        bitmapsK[8] = From800(getResources(), 2131099967);
        bitmapsK[9] = From800(getResources(), 2131099958);
        bitmapsL[0] = From800(getResources(), 2131099952);
        bitmapsL[1] = From800(getResources(), 2131099953);
        bitmapsL[2] = From800(getResources(), 2131099954);
        bitmapsL[3] = From800(getResources(), 2131099955);
        bitmapsL[4] = From800(getResources(), 2131099956);
        bitmapsL[5] = From800(getResources(), 2131099957);
        bitmapsI = new Bitmap[7];
        bitmapsI[0] = From800(getResources(), 2131099808);
        bitmapsI[1] = From800(getResources(), 2131099809);
        bitmapsI[2] = From800(getResources(), 2131099810);
        bitmapsI[3] = From800(getResources(), 2131099811);
        bitmapsI[4] = From800(getResources(), 2131099812);
        bitmapsI[5] = From800(getResources(), 2131099813);
        bitmapsI[6] = From800(getResources(), 2131099814);
        bitmapJ = From800(getResources(), 2131099807);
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
        // mjheight is still its previous value here; it is only reloaded from the tile bitmap
        // further down. With the defaults, by = 320 - 71 - 10 - 40 = 199, and button 4 lands at y
        // = 169.
        int by = nHeight - mjheight - 10 - 40;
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
        // Button 4 is centred horizontally. For example, with nWidth 480 and a 100 px image, x =
        // (480 - 100) / 2 = 190.
        buttons.SetButtonPos(4, (nWidth-buttons.GetButton(4).bitButton.getWidth())/2, by-30);
        // Button 8 is right-aligned on the top edge.
        buttons.SetButtonPos(8, nWidth-buttons.GetButton(8).bitButton.getWidth()-0, 0);
        // Buttons 9 and 10 share one spot left of button 8, separated by changePix_X(5). The flag
        // on engine.bRunning below makes sure only one of them shows.
        buttons.SetButtonPos(9, nWidth-buttons.GetButton(8).bitButton.getWidth()-Utils.changePix_X(5)-buttons.GetButton(9).bitButton.getWidth(), 0);
        buttons.SetButtonPos(10, nWidth-buttons.GetButton(8).bitButton.getWidth()-Utils.changePix_X(5)-buttons.GetButton(9).bitButton.getWidth(), 0);
        // Both 17 and 16 are placed using button 16's width. If their images differ in width, 17
        // will not sit flush with the right edge.
        buttons.SetButtonPos(17, nWidth-buttons.GetButton(16).bitButton.getWidth(), Utils.changePix_Y(250));
        buttons.SetButtonPos(16, nWidth-buttons.GetButton(16).bitButton.getWidth(), Utils.changePix_Y(250));
        buttons.GetButton(10).Visibled = false;
        // 按钮 16 与 17 二者只显示其一
        if (engine.getming() == 1) {
            flagAg = true;
            buttons.GetButton(16).Visibled = true;
            buttons.GetButton(17).Visibled = false;
        } else {
            flagAg = false;
            buttons.GetButton(16).Visibled = false;
            buttons.GetButton(17).Visibled = true;
        }
        // Exactly one of buttons 9 and 10 is visible: 10 when the engine is not running, 9 while
        // it is.
        if (!engine.bRunning) {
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
        // Tile size comes from index 0 only. Code earlier in this method, the by value above, has
        // already used the old mjheight.
        mjwidth = mjBitmaps[0].getWidth();
        mjheight = mjBitmaps[0].getHeight();
        tileBacks = new Bitmap[2];
        // tileBacks[0] and bitmapsY[0] load the same id but as two separate decodes.
        tileBacks[0] = From1280(getResources(), 2131099700);
        tileBacks[1] = From1280(getResources(), 2131099699);
        bitmapsY = new Bitmap[4];
        bitmapsY[0] = From1280(getResources(), 2131099700);
        bitmapsY[1] = From1280(getResources(), 2131099702);
        bitmapsY[2] = From1280(getResources(), 2131099703);
        bitmapsY[3] = From1280(getResources(), 2131099704);
        tileBitmap = From1280(getResources(), 2131099998);
        arrowBitmap = From1280(getResources(), 2131099997);
        arrowBitmap2 = From1280(getResources(), 2131099999);
        bitmapC = From1280(getResources(), 2131100000);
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
        bitmapP = From800(getResources(), 2131099826);
        bitmapQ = From800(getResources(), 2131099827);
        // bitmapAa and bitmapT use the same id, one through From800 and one through From1280, so
        // their sizes can differ.
        bitmapAa = From800(getResources(), 2131099662);
        actionIcon = Utils.From800Strech(getResources(), 2131099672);
        bitmapR = From1280(getResources(), 2131099674);
        bitmapS = From800(getResources(), 2131099804);
        bitmapAd = From1280(getResources(), 2131099803);
        // bitmapF and bitmapG use the same ids in every layout. Only the loader changes: stretched
        // in modes 1 and 2, plain From800 otherwise.
        if (layoutMode == 1) {
            bitmapH = Utils.From800Strech(getResources(), 2131100036);
            bitmapF = Utils.From800Strech(getResources(), 2131099929);
            bitmapG = Utils.From800Strech(getResources(), 2131099930);
            bitmapT = From1280(getResources(), 2131099662);
            bitmapU = From800(getResources(), 2131100032);
        } else if (layoutMode == 2) {
            bitmapH = Utils.From800Strech(getResources(), 2131099787);
            bitmapF = Utils.From800Strech(getResources(), 2131099929);
            bitmapG = Utils.From800Strech(getResources(), 2131099930);
            bitmapT = From1280(getResources(), 2131099662);
            bitmapU = From800(getResources(), 2131099782);
        } else {
            bitmapH = From800(getResources(), 2131099819);
            bitmapF = From800(getResources(), 2131099929);
            bitmapG = From800(getResources(), 2131099930);
            bitmapT = From1280(getResources(), 2131099662);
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
        bitmapsW = new Bitmap[4];
        // Only layoutMode 2 has its own set here; mode 1 and the fallback share the same four
        // images.
        if (layoutMode == 2) {
            bitmapsW[0] = From800(getResources(), 2131099773);
            bitmapsW[1] = From800(getResources(), 2131099798);
            bitmapsW[2] = From800(getResources(), 2131099799);
            bitmapsW[3] = From800(getResources(), 2131099792);
        } else {
            bitmapsW[0] = From800(getResources(), 2131099734);
            bitmapsW[1] = From800(getResources(), 2131099993);
            bitmapsW[2] = From800(getResources(), 2131100002);
            bitmapsW[3] = From800(getResources(), 2131099840);
        }
        // bitmapsM was allocated with five slots at the top of this method and is only filled
        // here. Reading it before this point yields nulls.
        if (layoutMode == 1) {
            bitmapsM[0] = From1280(getResources(), 2131100005);
            bitmapsM[1] = From1280(getResources(), 2131100007);
            bitmapsM[2] = From1280(getResources(), 2131100004);
            bitmapsM[3] = From1280(getResources(), 2131100006);
            bitmapsM[4] = From1280(getResources(), 2131100003);
        } else if (layoutMode == 2) {
            bitmapsM[0] = From1280(getResources(), 2131099753);
            bitmapsM[1] = From1280(getResources(), 2131099755);
            bitmapsM[2] = From1280(getResources(), 2131099752);
            bitmapsM[3] = From1280(getResources(), 2131099754);
            bitmapsM[4] = From1280(getResources(), 2131099751);
        } else {
            bitmapsM[0] = From1280(getResources(), 2131099665);
            bitmapsM[1] = From1280(getResources(), 2131099667);
            bitmapsM[2] = From1280(getResources(), 2131099664);
            bitmapsM[3] = From1280(getResources(), 2131099666);
            bitmapsM[4] = From1280(getResources(), 2131099663);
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
}
