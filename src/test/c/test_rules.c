/* Tests of the hand rules (rules.c). Hands are written as "123m456p789s11z"; 0 is a red five. */
#include <stdio.h>
#include <string.h>
#include "jpmj.h"

static int passed, failed;
#define T(c) do { if (c) passed++; else { failed++; printf("FAIL line %d: %s\n", __LINE__, #c); } } while (0)

/* tile codes of a hand string; a plain five never takes the red copy */
static int parse(const char *s, int *codes)
{
    int n = 0, used[NKIND] = {0};
    const char *p, *q;
    for (p = s; *p; p = q + 1) {
        for (q = p; *q >= '0' && *q <= '9'; q++) ;
        for (; p < q; p++) {
            int v = *p == '0' ? 5 : *p - '0', suit = *q == 'm' ? 0 : *q == 's' ? 1 : *q == 'p' ? 2 : 3;
            int k = suit * 9 + v - 1, copy = *p == '0' ? 0 : v == 5 && suit < 3 ? 1 + used[k]++ : used[k]++;
            codes[n++] = suit < 3 ? suit * 36 + copy * 9 + v - 1 : 108 + copy * 7 + v - 1;
        }
    }
    return n;
}

static void counts(const char *s, int cnt[NKIND])
{
    int codes[20], n = parse(s, codes), i;
    memset(cnt, 0, NKIND * sizeof *cnt);
    for (i = 0; i < n; i++) cnt[tile_kind(codes[i])]++;
}

static int shanten(const char *s, int nmelds) { int c[NKIND]; counts(s, c); return hand_shanten(c, nmelds); }
static int complete(const char *s) { int c[NKIND]; counts(s, c); return hand_is_complete(c, 0); }
static int waits(const char *s, int nmelds, const char *expect)
{
    int c[NKIND], w[NKIND], e[NKIND], k, n;
    counts(s, c); counts(expect, e);
    n = hand_waits(c, nmelds, w);
    for (k = 0; k < NKIND; k++) if (w[k] != e[k]) return -1;
    return n;
}

static int one(const char *s) { int c[4]; parse(s, c); return c[0]; }

/* melds: tokens "c123m" chi, "p555z" pon, "k2222m" open kan, "K2222m" closed kan */
static int score(const char *hand, const char *win, const char *melds, const WinCtx *x, WinResult *r)
{
    int conc[14], n = parse(hand, conc), nm = 0, i;
    Meld m[4];
    const char *p = melds;
    while (p && *p) {
        char tok[8];
        int len = 0;
        while (p[len] && p[len] != ' ') len++;
        for (i = 1; i < len; i++) tok[i - 1] = p[i];
        tok[len - 1] = 0;
        m[nm].type = *p == 'c' ? MELD_CHI : *p == 'p' ? MELD_PON : MELD_KAN;
        m[nm].closed = *p == 'K';
        m[nm].ntiles = parse(tok, m[nm].tiles);
        m[nm].from = 1; m[nm].claimed = m[nm].tiles[0];
        nm++;
        p += len; while (*p == ' ') p++;
    }
    return hand_score(conc, n, one(win), m, nm, x, r);
}

static WinCtx ctx(void)   /* south seat, east round, ron */
{
    WinCtx x;
    memset(&x, 0, sizeof x);
    x.seat_wind = 2; x.round_wind = 1;
    return x;
}

static void test_shapes(void)
{
    T(shanten("123m456p789s11122z", 0) == -1);
    T(shanten("123456789m1234p", 0) == 0);
    T(shanten("1357m2468p1357s7z", 0) == 4);
    T(shanten("1199m1199p1199s1z", 0) == 0);             /* seven pairs beats the sets */
    T(shanten("19m19p19s1234566z", 0) == 0);             /* thirteen orphans */
    T(shanten("12m55p", 3) == 0);
    T(complete("1122m3344p5566s77z"));
    T(!complete("1111m2233p4455s66z"));                  /* four alike are not two pairs */
    T(complete("19m19p19s12345677z"));
    T(waits("1112345678999m", 0, "123456789m") == 9);
    T(waits("19m19p19s1234567z", 0, "19m19p19s1234567z") == 13);
    T(waits("19m19p19s1234566z", 0, "7z") == 1);
    T(waits("1112m", 3, "23m") == 2);
    T(waits("123p456p789s1111m", 0, "") == 0);           /* all four held: no fifth 1m */
    T(waits("1133557799m1p22z", 0, "1p") == 1);
}

static void test_yaku(void)
{
    WinCtx x = ctx();
    WinResult r;

    /* riichi, menzen tsumo, pinfu, tanyao: 4 han 20 fu */
    x.riichi = 1; x.tsumo = 1;
    T(score("234567m34566p23s", "4s", "", &x, &r) && r.yaku[88] == 1 && r.yaku[56] == 1 && r.yaku[63] == 1
      && r.yaku[68] == 1 && r.han == 4 && r.fu == 20 && r.tsumo_dealer == 2600 && r.tsumo_other == 1300
      && r.total == 5200);
    x.tsumo = 0;
    T(score("234567m34566p23s", "4s", "", &x, &r) && r.han == 3 && r.fu == 30 && r.ron_pay == 3900);
    /* a kanchan wait refuses pinfu: 30 + 2 -> 40 fu */
    T(score("234567m34566p24s", "3s", "", &x, &r) && !r.yaku[63] && r.han == 2 && r.fu == 40 && r.ron_pay == 2600);
    x.double_riichi = 1; x.ippatsu = 1;
    T(score("234567m34566p23s", "4s", "", &x, &r) && r.yaku[37] == 2 && !r.yaku[88] && r.yaku[86] == 1);

    /* open tanyao by the rule; an open pinfu shape scores 30 fu */
    x = ctx();
    T(score("567m34566p23s", "4s", "c234m", &x, &r) && r.han == 0);
    x.open_tanyao = 1;
    T(score("567m34566p23s", "4s", "c234m", &x, &r) && r.han == 1 && r.fu == 30 && r.ron_pay == 1000);

    /* ittsu and honitsu lose a han when open */
    x = ctx();
    T(score("123456789m3344z", "3z", "", &x, &r) && r.yaku[28] == 2 && r.yaku[49] == 3 && r.limit == 1
      && r.ron_pay == 8000);
    T(score("456789m3344z", "3z", "c123m", &x, &r) && r.yaku[28] == 1 && r.yaku[49] == 2 && r.han == 3
      && r.fu == 30 && r.ron_pay == 3900);
    /* junchan and sanshoku, closed and open */
    T(score("123m123p123s789s9m", "9m", "", &x, &r) && r.yaku[55] == 3 && r.yaku[41] == 2 && r.han == 5);
    T(score("123p123s789s9m", "9m", "c123m", &x, &r) && r.yaku[55] == 2 && r.yaku[41] == 1 && r.han == 3
      && r.fu == 30);
    /* chanta with the round wind; penchan and a closed honour triplet: 40 fu */
    T(score("123m789p111z99s12s", "3s", "", &x, &r) && r.yaku[31] == 2 && r.yaku[60] == 1 && !r.yaku[61]
      && r.han == 3 && r.fu == 40 && r.ron_pay == 5200);
    /* open chinitsu (not honitsu) with ittsu: haneman */
    T(score("4567891199p", "9p", "c123p", &x, &r) && r.yaku[22] == 5 && !r.yaku[49] && r.yaku[28] == 1
      && r.limit == 2 && r.ron_pay == 12000);

    /* ryanpeikou beats seven pairs; iipeikou with pinfu */
    T(score("223344m556677p8s", "8s", "", &x, &r) && r.yaku[25] == 3 && !r.yaku[69] && !r.yaku[19]
      && r.yaku[68] == 1 && r.fu == 40);
    T(score("223344m567p11s23s", "4s", "", &x, &r) && r.yaku[69] == 1 && r.yaku[63] == 1 && r.han == 2
      && r.ron_pay == 2000);
    T(score("1122m3344p5566s7z", "7z", "", &x, &r) && r.yaku[19] == 2 && r.fu == 25 && r.ron_pay == 1600
      && r.ngroups == 0);

    /* triplets: ron opens the shanpon triplet (sanankou, not suuankou); tsumo keeps it closed */
    T(score("222m444p666s33m88s", "8s", "", &x, &r) && r.yaku[33] == 2 && r.yaku[48] == 2 && r.yaku[68] == 1
      && !r.yakuman);
    x.tsumo = 1;
    T(score("222m444p666s33m88s", "8s", "", &x, &r) && r.yakuman == 1 && r.yaku[12] == 13 && !r.yaku[48]
      && !r.danqi);
    x.tsumo = 0;
    /* the winning 1m read as a run keeps 111m closed */
    T(score("11123m444p666s99s", "1m", "", &x, &r) && r.yaku[33] == 2 && r.han == 2 && r.fu == 50
      && r.ron_pay == 3200);
    /* honroutou, toitoi, sanankou and the round wind */
    T(score("111m999p111z99s11s", "9s", "", &x, &r) && r.yaku[18] == 2 && r.yaku[48] == 2 && r.yaku[33] == 2
      && r.yaku[60] == 1 && r.han == 7 && r.limit == 2);
    /* sankantsu: kans count x4 (open 8, closed 16); the 888s of a ron is open */
    T(score("33m88s", "8s", "k2222m K4444p k6666s", &x, &r) && r.yaku[17] == 2 && r.yaku[48] == 2
      && !r.yaku[68] && r.han == 4 && r.fu == 60 && r.limit == 1);
    /* sanshoku doukou; no open tanyao by the rule */
    T(score("222p222s456m8p", "8p", "p222m", &x, &r) && r.yaku[32] == 2 && r.han == 2 && r.fu == 40
      && r.ron_pay == 2600);
    /* shousangen with two dragon triplets */
    T(score("555z666z77z123m45p", "6p", "", &x, &r) && r.yaku[10] == 2 && r.yaku[59] == 2 && r.han == 4
      && r.fu == 50 && r.limit == 1);
    /* seat wind and round wind triplets, both for a double wind */
    x.round_wind = 2;
    T(score("222z123m456p789s5m", "5m", "", &x, &r) && r.yaku[61] == 1 && r.yaku[60] == 1 && r.han == 2);

    /* no yaku: the shape wins, with han 0 even with dora */
    x = ctx(); x.ndora = 1; x.dora_ind[0] = one("1m");
    T(score("123m456p789s11m24s", "3s", "", &x, &r) && r.han == 0 && !r.yaku[85] && r.total == 0);
    /* not complete */
    T(!score("123m456p789s11m25s", "3s", "", &x, &r));
}

static void test_yakuman(void)
{
    WinCtx x = ctx();
    WinResult r;
    int i, k, n;

    T(score("19m19p19s1234567z", "1m", "", &x, &r) && r.yaku[7] == 13 && r.guoshi13 && r.ron_pay == 32000);
    x.dealer = 1;
    T(score("19m19p19s1234566z", "7z", "", &x, &r) && r.yaku[7] == 13 && !r.guoshi13 && r.ron_pay == 48000);
    x.dealer = 0;
    T(score("1112345678999m", "5m", "", &x, &r) && r.yaku[4] == 13 && r.chunzhen && !r.yaku[22]);
    T(score("1113456789999m", "2m", "", &x, &r) && r.yaku[4] == 13 && !r.chunzhen);
    /* suuankou on the pair wait with daisangen: two yakuman */
    x.tsumo = 1;
    T(score("555666777z111m2p", "2p", "", &x, &r) && r.yaku[12] == 13 && r.yaku[2] == 13 && r.danqi
      && r.yaku[79] && r.yakuman == 2 && r.han == 26 && r.tsumo_dealer == 32000 && r.total == 64000);
    x.tsumo = 0;
    T(score("1122334455667z", "7z", "", &x, &r) && r.yaku[11] == 13 && !r.yaku[19] && r.yakuman == 1);
    T(score("223344888s666z6s", "6s", "", &x, &r) && r.yaku[3] == 13 && r.yakuman == 1);
    T(score("222333444z5m", "5m", "p111z", &x, &r) && r.yaku[1] == 13 && !r.yaku[9] && r.yakuman == 1);
    T(score("222333z44z78m", "9m", "p111z", &x, &r) && r.yaku[9] == 13 && r.yakuman == 1);
    T(score("999m111p999p1s", "1s", "p111m", &x, &r) && r.yaku[8] == 13 && r.yakuman == 1);
    T(score("7z", "7z", "k2222m k3333p K4444s k6666s", &x, &r) && r.yaku[5] == 13 && !r.yaku[48]);
    x.dealer = x.tsumo = x.tenhou = 1;
    T(score("234567m34566p23s", "4s", "", &x, &r) && r.yaku[82] == 13 && !r.yaku[63] && r.tsumo_other == 16000
      && r.total == 48000);

    /* limits by han: riichi tsumo pinfu tanyao (4) + 2 dora per "5p" indicator */
    x = ctx(); x.riichi = x.tsumo = 1;
    for (i = 0; i < 4; i++) {
        static const int nd[4] = {1, 2, 4, 5}, limit[4] = {2, 3, 4, 5}, base[4] = {3000, 4000, 6000, 8000};
        n = x.ndora = nd[i];
        for (k = 0; k < n; k++) x.dora_ind[k] = one("5p");
        T(score("234567m34566p23s", "4s", "", &x, &r) && r.han == 4 + 2 * n && r.limit == limit[i]
          && r.base == base[i] && r.diantype == 1 && r.yakuman == 0 && r.tsumo_dealer == 2 * base[i]);
    }
    x.dealer = 1; x.ndora = 2;
    T(score("234567m34566p23s", "4s", "", &x, &r) && r.tsumo_other == 8000 && r.total == 24000);
}

static void test_dora(void)
{
    WinCtx x = ctx();
    WinResult r;

    /* pinfu tanyao + dora 2m + red 5p: 4 han 30 fu is a rounded-up mangan */
    x.ndora = 1; x.dora_ind[0] = one("1m"); x.red_rule = 1;
    x.nura = 1; x.ura_ind[0] = one("3p");
    T(score("234567m34066p23s", "4s", "", &x, &r) && r.dora == 2 && r.yaku[85] == 2 && r.han == 4
      && r.fu == 30 && r.limit == 1 && r.diantype == 2 && r.ron_pay == 8000);
    x.dealer = 1;
    T(score("234567m34066p23s", "4s", "", &x, &r) && r.ron_pay == 12000);
    /* riichi adds the ura (4p); without the red rule the red five is plain */
    x.dealer = 0; x.riichi = 1; x.red_rule = 0;
    T(score("234567m34066p23s", "4s", "", &x, &r) && r.dora == 2 && r.han == 5);
    /* indicators wrap: north -> east, 8p -> 9p, 9s -> 1s, red -> white */
    x = ctx(); x.ndora = 4;
    x.dora_ind[0] = one("4z"); x.dora_ind[1] = one("8p"); x.dora_ind[2] = one("9s"); x.dora_ind[3] = one("7z");
    T(score("123m789p111z99s12s", "3s", "", &x, &r) && r.dora == 5 && r.han == 8 && r.limit == 3);
    /* chanta, 20 + 10 + 8 (9p) + 8 (1z) + 2 (penchan) + 4 (double wind pair) = 52 -> 60 fu;
       with a dora, 3 han 60 fu rounds up */
    x = ctx(); x.round_wind = 2;
    x.ndora = 1; x.dora_ind[0] = one("9m");
    T(score("999p111z123m22z12s", "3s", "", &x, &r) && r.han == 3 && r.fu == 60 && r.diantype == 2
      && r.ron_pay == 8000);
}

static void test_fu(void)
{
    WinCtx x = ctx();
    WinResult r;

    /* 20 + 10 closed ron + 8 (111m) + 8 (555z) + 2 seat wind pair + 2 penchan = 50 */
    T(score("111m234p555z22z89s", "7s", "", &x, &r) && r.han == 1 && r.fu == 50 && r.ron_pay == 1600);
    x.round_wind = 2;   /* a double wind pair: 52 -> 60 */
    T(score("111m234p555z22z89s", "7s", "", &x, &r) && r.fu == 60 && r.ron_pay == 2000);
    x.round_wind = 1; x.tsumo = 1;   /* tsumo: 20 + 8 + 8 + 2 + 2 + 2 = 42 -> 50 */
    T(score("111m234p555z22z89s", "7s", "", &x, &r) && r.han == 2 && r.fu == 50 && r.tsumo_dealer == 1600
      && r.tsumo_other == 800 && r.total == 3200);
    x.riichi = 1;   /* seven pairs by tsumo: 25 fu flat */
    T(score("1122m3344p5566s7z", "7z", "", &x, &r) && r.fu == 25 && r.han == 4 && r.tsumo_dealer == 3200
      && r.tsumo_other == 1600);
}

static void test_groups(void)
{
    WinCtx x = ctx();
    WinResult r;

    /* the concealed hand without the winning tile: sets, then the pair; called sets stay out */
    T(score("456789m3344z", "3z", "c123m", &x, &r) && r.ngroups == 4 && r.groups[0].kind == 2
      && r.groups[0].count == 3 && tile_kind(r.groups[0].tiles[0]) == 3 && r.groups[3].kind == 4
      && r.groups[3].count == 2 && tile_kind(r.groups[3].tiles[1]) == 30);
    T(r.groups[2].kind == 1 && r.groups[2].count == 2 && tile_kind(r.groups[2].tiles[0]) == 29
      && r.groups[2].tiles[2] == -1);
    T(score("19m19p19s1234567z", "1m", "", &x, &r) && r.ngroups == 0);
}

int main(void)
{
    test_shapes();
    test_yaku();
    test_yakuman();
    test_dora();
    test_fu();
    test_groups();
    printf("%d passed, %d failed\n", passed, failed);
    return failed != 0;
}
