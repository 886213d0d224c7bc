/*
 * libjpmj match engine: one riichi mahjong match (seat 0 the player, seats 1 to 3 the computer),
 * advanced by GameView's 20 ms timer and played through the calls of game.h. Hand shapes and
 * scores come from rules.c (jpmj.h). All state lives in the one struct E; its match part is what
 * savegame writes.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "jpmj.h"
#include "game.h"

enum { ST_PLAY = 1, ST_RESULT = 2, ST_INTRO = 3 };
enum { PH_NONE, PH_DRAW, PH_ACT, PH_CLAIM, PH_CHANKAN, PH_WINSHOW };
enum { B_PON, B_KAN, B_WIN, B_PASS, B_CONT = 5, B_CHI, B_RIICHI };
enum { A_PON = 1, A_KAN, A_TSUMO, A_DEALIN, A_CHI, A_RIICHI, A_RON };
enum { CL_NONE, CL_CHI, CL_PON, CL_KAN, CL_RON };
enum { PICK_NONE, PICK_CHI, PICK_KAN, PICK_RIICHI };
#define ACT_TICKS 50        /* a call banner shows about a second */
#define NO_RIICHI 100
#define MAX_RIVER 40
#define REC_MAGIC 0x4a504d4au
#define REC_FILE "/jpmj.sav"

typedef struct {
    int c[14], nc;              /* concealed tiles (codes), sorted by kind; the drawn one is among them */
    int drawn;                  /* code shown in the drawn slot, -1 none */
    Meld m[4];
    int nm, kantype[4];         /* per meld: 0 closed kan, 2 added kan, 1 otherwise */
    int river[MAX_RIVER], called[MAX_RIVER], nriver;
    int riichi, riichi_pos, ippatsu;   /* riichi 2: double riichi */
    int furiten;                /* 1 until its next discard, 2 for the rest of the hand */
    int discarded, kuikae, drawplay, draws;
    int score, delta, action, atick;
    int hu, wintile, shooter, chajiao, nagashi, points;
    WinResult res;
} Seat;

typedef struct {
    int zhantype, open_tanyao, red;
    Seat s[4];
    int wall[136], live, kans;  /* live: pCards index of the last live-wall tile taken */
    int state, phase, wait, nstatus, sezi_idx, dice[2];
    int turn, mode, dealer, first_dealer, honba, wind, handno, sticks;
    int last_honba, last_wind, last_handno, last_sticks;
    int keep, draw_end, ranking, calls, rinshan, tingmo;
    int disc, discarder;        /* the tile open to claims: a discard, or an added kan's tile */
    int claim, claim_seat, claim_lo;   /* what the computers take if seat 0 does not */
    int offer, pick;            /* seat 0: offered buttons (a bit each), choice in progress */
    int ids[4];
} Match;

static struct {
    int zhantype, open_tanyao, red, speed, ming, pkg_ok, seeded;
    unsigned rng;
    Match m;
} E = { 1, 1, 1, 7, 1, 0, 0, 1 };

#define G E.m
#define S(i) (&G.s[i])

/* ---- tiles and hands ---- */

static int kind(int c) { return tile_kind(c); }
static int term_or_honor(int k) { return k >= 27 || k % 9 == 0 || k % 9 == 8; }
static int kind_code(int k) { return k < 27 ? k / 9 * 36 + k % 9 + 9 : 108 + k - 27 + 7; } /* not red */
static int swind(int s) { return (s - G.dealer + 4) % 4 + 1; }
static int yakuhai(int s, int k) { return k >= 31 || k == 26 + swind(s) || k == 26 + G.wind; }
static int left(void) { return 121 - G.kans - G.live; }

static unsigned rnd(void)
{
    unsigned x = E.rng ? E.rng : 2463534242u;
    x ^= x << 13; x ^= x >> 17; x ^= x << 5;
    return E.rng = x;
}

static void counts(const Seat *p, int cnt[NKIND])
{
    int i;
    memset(cnt, 0, NKIND * sizeof *cnt);
    for (i = 0; i < p->nc; i++) cnt[kind(p->c[i])]++;
}

static void add_tile(Seat *p, int code)
{
    int i = p->nc++;
    for (; i > 0 && kind(p->c[i - 1]) * 136 + p->c[i - 1] > kind(code) * 136 + code; i--)
        p->c[i] = p->c[i - 1];
    p->c[i] = code;
}

static void take_code(Seat *p, int code)
{
    int i = 0;
    while (i < p->nc && p->c[i] != code) i++;
    if (i == p->nc) return;
    memmove(p->c + i, p->c + i + 1, (--p->nc - i) * sizeof *p->c);
    if (p->drawn == code) p->drawn = -1;
}

/* takes the highest code of a kind (so a red five stays while a plain one is there) */
static int take_kind(Seat *p, int k)
{
    int i, c;
    for (i = p->nc - 1; i >= 0; i--)
        if (kind(c = p->c[i]) == k) { take_code(p, c); return c; }
    return -1;
}

static int is_open(const Seat *p)
{
    int i;
    for (i = 0; i < p->nm; i++) if (!p->m[i].closed) return 1;
    return 0;
}

static int card_num(int s) { return S(s)->nc - (S(s)->drawn >= 0); }

/* the tile in hand slot i as the screen lays it out: sorted hand, then the drawn slot */
static int slot_code(int s, int i)
{
    const Seat *p = S(s);
    int j, n = 0;
    if (i == card_num(s)) return p->drawn;
    for (j = 0; j < p->nc; j++)
        if (p->c[j] != p->drawn && n++ == i) return p->c[j];
    return -1;
}

static int tenpai_after(const Seat *p, int code)
{
    int cnt[NKIND], w[NKIND];
    counts(p, cnt);
    cnt[kind(code)]--;
    return hand_waits(cnt, p->nm, w) > 0;
}

/* the lowest shanten after one discard (not of kind `keep`) from a 3n+2 hand */
static int best_shanten(int cnt[NKIND], int nm, int keep)
{
    int k, sh, best = 9;
    for (k = 0; k < NKIND; k++) {
        if (!cnt[k] || k == keep) continue;
        cnt[k]--;
        if ((sh = hand_shanten(cnt, nm)) < best) best = sh;
        cnt[k]++;
    }
    return best;
}

/* copies of a kind seat s has not seen: not in its hand, any river, any meld or a dora indicator */
static int unseen(int s, int k)
{
    int n = 4, i, j, l;
    for (i = 0; i < 4; i++) {
        const Seat *p = S(i);
        for (j = 0; j < p->nriver; j++) n -= !p->called[j] && kind(p->river[j]) == k;
        for (j = 0; j < p->nm; j++)
            for (l = 0; l < p->m[j].ntiles; l++) n -= kind(p->m[j].tiles[l]) == k;
    }
    for (j = 0; j < S(s)->nc; j++) n -= kind(S(s)->c[j]) == k;
    for (j = 0; j <= G.kans; j++) n -= kind(G.wall[130 - 2 * j]) == k;
    return n < 0 ? 0 : n;
}

/* ---- wins ---- */

static void make_ctx(int s, int tsumo, WinCtx *x)
{
    const Seat *p = S(s);
    int k, first = !p->discarded && !G.calls;
    memset(x, 0, sizeof *x);
    x->seat_wind = swind(s);
    x->round_wind = G.wind;
    x->dealer = s == G.dealer;
    x->tsumo = tsumo;
    x->riichi = p->riichi > 0;
    x->double_riichi = p->riichi == 2;
    x->ippatsu = p->riichi && p->ippatsu;
    x->haitei = tsumo && left() == 0 && !G.rinshan;
    x->houtei = !tsumo && left() == 0 && G.phase == PH_CLAIM;
    x->rinshan = tsumo && G.rinshan;
    x->chankan = !tsumo && G.phase == PH_CHANKAN;
    x->tenhou = tsumo && first && x->dealer;
    x->chiihou = tsumo && first && !x->dealer;
    x->red_rule = G.red;
    x->open_tanyao = G.open_tanyao;
    x->ndora = x->nura = G.kans + 1;
    for (k = 0; k <= G.kans; k++) {   /* 130 and 129, then 128-2k and 127-2k for the k-th kan */
        x->dora_ind[k] = G.wall[130 - 2 * k];
        x->ura_ind[k] = G.wall[129 - 2 * k];
    }
}

/* tile completes seat s's hand: by tsumo it is the drawn tile, by ron the one claimed */
static int score_win(int s, int tile, int tsumo, WinResult *r)
{
    const Seat *p = S(s);
    int conc[14], n = 0, i, skip = tsumo;
    WinCtx x;
    for (i = 0; i < p->nc; i++) {
        if (skip && p->c[i] == tile) { skip = 0; continue; }
        conc[n++] = p->c[i];
    }
    make_ctx(s, tsumo, &x);
    return hand_score(conc, n, tile, p->m, p->nm, &x, r);
}

static int furiten(int s)
{
    const Seat *p = S(s);
    int cnt[NKIND], w[NKIND], i;
    if (p->furiten) return 1;
    counts(p, cnt);
    hand_waits(cnt, p->nm, w);
    for (i = 0; i < p->nriver; i++) if (w[kind(p->river[i])]) return 1;
    return 0;
}

static int can_ron(int s, int tile)
{
    WinResult r;
    return score_win(s, tile, 0, &r) && r.han > 0 && !furiten(s);
}

static int can_tsumo(int s)
{
    WinResult r;
    return S(s)->drawn >= 0 && S(s)->kuikae < 0 && score_win(s, S(s)->drawn, 1, &r) && r.han > 0;
}

/* ---- options ---- */

static int same_waits(const Seat *p, int k)
{
    int cnt[NKIND], a[NKIND], b[NKIND];
    counts(p, cnt);
    cnt[kind(p->drawn)]--;
    hand_waits(cnt, p->nm, a);
    cnt[kind(p->drawn)]++;
    cnt[k] -= 4;
    hand_waits(cnt, p->nm + 1, b);
    return !memcmp(a, b, sizeof a);
}

/* kinds seat s may declare a kan of on its own turn (closed, or added to a pon) */
static int kan_kinds(int s, int ks[4])
{
    const Seat *p = S(s);
    int cnt[NKIND], n = 0, k, i;
    if (G.kans >= 4 || left() <= 0 || p->drawn < 0 || p->kuikae >= 0) return 0;
    counts(p, cnt);
    if (p->riichi) {
        k = kind(p->drawn);
        if (cnt[k] == 4 && same_waits(p, k)) ks[n++] = k;
        return n;
    }
    for (k = 0; k < NKIND && n < 4; k++) if (cnt[k] == 4) ks[n++] = k;
    for (i = 0; i < p->nm && n < 4; i++)
        if (p->m[i].type == MELD_PON && cnt[kind(p->m[i].tiles[0])]) ks[n++] = kind(p->m[i].tiles[0]);
    return n;
}

static int riichi_ok(int s)
{
    const Seat *p = S(s);
    int i;
    if (p->riichi || is_open(p) || p->score < 1000 || left() < 4 || p->drawn < 0) return 0;
    for (i = 0; i < p->nc; i++) if (tenpai_after(p, p->c[i])) return 1;
    return 0;
}

/* runs seat s can make with tile t (lowest kinds in lo); some other tile must stay to discard */
static int chi_runs(int s, int t, int lo[3])
{
    const Seat *p = S(s);
    int cnt[NKIND], k = kind(t), l, n = 0;
    if (k >= 27) return 0;
    counts(p, cnt);
    for (l = k - 2; l <= k; l++) {
        if (l < 0 || l / 9 != k / 9 || l % 9 > 6) continue;
        if ((l == k || cnt[l]) && (l + 1 == k || cnt[l + 1]) && (l + 2 == k || cnt[l + 2])
                && p->nc - 2 > cnt[k]) lo[n++] = l;
    }
    return n;
}

static int can_call(int s) { return !S(s)->riichi && left() > 0 && s != G.discarder; }

/* a yaku stays in reach after adding a set (type, lowest kind k): yakuhai, tanyao or a flush */
static int yaku_path(int s, const int cnt[NKIND], int type, int k)
{
    const Seat *p = S(s);
    int mk[15], n = 0, i, j, t, b, bad, su;
    for (i = 0; i <= p->nm; i++) {
        t = i < p->nm ? p->m[i].type : type;
        b = i < p->nm ? kind(p->m[i].tiles[0]) : k;
        if (t != MELD_CHI && yakuhai(s, b)) return 1;
        for (j = 0; j < 3; j++) mk[n++] = t == MELD_CHI ? b + j : b;
    }
    for (i = 0; i < NKIND; i++) if (cnt[i] >= 3 && yakuhai(s, i)) return 1;
    for (bad = i = 0; i < n; i++) bad += term_or_honor(mk[i]) ? 9 : 0;
    for (i = 0; i < NKIND; i++) bad += term_or_honor(i) ? cnt[i] : 0;
    if (G.open_tanyao && bad <= 2) return 1;
    for (su = 0; su < 3; su++) {
        for (bad = i = 0; i < n; i++) bad += mk[i] < 27 && mk[i] / 9 != su ? 9 : 0;
        for (i = 0; i < 27; i++) bad += i / 9 != su ? cnt[i] : 0;
        if (bad <= 2) return 1;
    }
    return 0;
}

/* a computer's call on tile t: only when it lowers its shanten and keeps a yaku in reach */
static int ai_claim(int s, int t, int *lo)
{
    const Seat *p = S(s);
    int cnt[NKIND], k = kind(t), sh, l[3], n, i, j;
    if (!can_call(s)) return CL_NONE;
    counts(p, cnt);
    sh = hand_shanten(cnt, p->nm);
    if (cnt[k] == 3 && G.kans < 4 && (is_open(p) || yakuhai(s, k))) {
        cnt[k] -= 3;
        if (hand_shanten(cnt, p->nm + 1) <= sh && yaku_path(s, cnt, MELD_KAN, k)) return CL_KAN;
        cnt[k] += 3;
    }
    if (cnt[k] >= 2 && p->nc > cnt[k]) {
        cnt[k] -= 2;
        if (best_shanten(cnt, p->nm + 1, k) < sh && yaku_path(s, cnt, MELD_PON, k)) return CL_PON;
        cnt[k] += 2;
    }
    if (s != (G.discarder + 1) % 4) return CL_NONE;
    n = chi_runs(s, t, l);
    for (i = 0; i < n; i++) {
        for (j = l[i]; j < l[i] + 3; j++) cnt[j] -= j != k;
        if (best_shanten(cnt, p->nm + 1, k) < sh && yaku_path(s, cnt, MELD_CHI, l[i])) { *lo = l[i]; return CL_CHI; }
        for (j = l[i]; j < l[i] + 3; j++) cnt[j] += j != k;
    }
    return CL_NONE;
}

static void set_action(int s, int a) { S(s)->action = a; S(s)->atick = ACT_TICKS; }

static void offer_turn(void)
{
    int ks[4];
    G.offer = G.pick = G.mode = 0;
    if (can_tsumo(0)) G.offer |= 1 << B_WIN;
    if (kan_kinds(0, ks)) G.offer |= 1 << B_KAN;
    if (riichi_ok(0)) G.offer |= 1 << B_RIICHI;
    if (G.offer) G.offer |= 1 << B_PASS;
}

/* who may take G.disc: the first ron after the discarder wins (head bump); a computer's claim
   beats a lower one of seat 0, whose own options are offered when they rank higher */
static void setup_claims(void)
{
    int t = G.disc, d = G.discarder, k = kind(t), i, s, c, l = 0, ron0 = 0, cnt[NKIND], lo[3];
    G.claim = CL_NONE; G.claim_seat = -1; G.offer = G.pick = 0;
    for (i = 1; i < 4 && G.claim != CL_RON; i++) {
        s = (d + i) % 4;
        if (s == 0) ron0 = can_ron(0, t);
        else if (can_ron(s, t)) { G.claim = CL_RON; G.claim_seat = s; }
    }
    if (G.claim == CL_NONE && G.phase == PH_CLAIM)
        for (i = 1; i < 4; i++)
            if ((s = (d + i) % 4) && (c = ai_claim(s, t, &l)) > G.claim) {
                G.claim = c; G.claim_seat = s; G.claim_lo = l;
            }
    if (ron0) G.offer |= 1 << B_WIN;
    if (E.ming && G.phase == PH_CLAIM && G.claim != CL_RON && can_call(0)) {
        counts(S(0), cnt);
        if (G.claim < CL_PON && cnt[k] >= 2 && S(0)->nc > cnt[k]) G.offer |= 1 << B_PON;
        if (G.claim < CL_PON && cnt[k] == 3 && G.kans < 4) G.offer |= 1 << B_KAN;
        if (G.claim == CL_NONE && d == 3 && chi_runs(0, t, lo)) G.offer |= 1 << B_CHI;
    }
    if (G.offer) G.offer |= 1 << B_PASS;
    G.mode = ron0;
}

/* ---- moves ---- */

static void exhaustive(void);

static void draw(int s, int rinshan)
{
    Seat *p = S(s);
    int code, i;
    if (!rinshan && left() <= 0) { exhaustive(); return; }
    code = rinshan ? G.wall[136 - G.kans] : G.wall[++G.live];
    if (!rinshan) for (i = 0; i < 4; i++) S(i)->drawplay = 0;
    add_tile(p, code);
    p->drawn = code;
    p->draws++;
    G.rinshan = rinshan;
    G.turn = s; G.phase = PH_ACT; G.tingmo = 0; G.mode = 0;
    G.wait = s ? E.speed * 5 : 0;
    G.offer = G.pick = 0;
    if (s == 0) offer_turn();
}

static void discard(int s, int code, int riichi)
{
    Seat *p = S(s);
    int i;
    take_code(p, code);
    p->drawn = -1;
    if (p->nriver < MAX_RIVER) { p->river[p->nriver] = code; p->called[p->nriver++] = 0; }
    if (riichi) {
        p->riichi = !p->discarded && !G.calls ? 2 : 1;
        p->riichi_pos = p->nriver - 1;
        p->ippatsu = 1;
        p->score -= 1000;
        G.sticks++;
        set_action(s, A_RIICHI);
    } else p->ippatsu = 0;
    p->discarded = 1; p->kuikae = -1;
    if (p->furiten == 1) p->furiten = 0;
    for (i = 0; i < 4; i++) S(i)->drawplay = i == s;
    G.rinshan = 0; G.tingmo = 0;
    G.disc = code; G.discarder = s;
    G.phase = PH_CLAIM; G.wait = E.speed * 2;
    setup_claims();
}

static void broke_first_round(void)
{
    int i;
    G.calls++;
    for (i = 0; i < 4; i++) S(i)->ippatsu = 0;
}

static void sort4(int *t, int n)
{
    int i, j, v;
    for (i = 1; i < n; i++)
        for (j = i; j > 0 && t[j - 1] > t[j]; j--) v = t[j], t[j] = t[j - 1], t[j - 1] = v;
}

static void call(int s, int type, int lo)
{
    Seat *p = S(s), *f = S(G.discarder);
    Meld *m = &p->m[p->nm];
    int t = G.disc, k = kind(t), i, n = 0;
    f->called[f->nriver - 1] = 1;
    memset(m, 0, sizeof *m);
    if (type == CL_CHI) for (i = lo; i < lo + 3; i++) m->tiles[n++] = i == k ? t : take_kind(p, i);
    else {
        for (i = type == CL_KAN ? 3 : 2; i > 0; i--) m->tiles[n++] = take_kind(p, k);
        m->tiles[n++] = t;
    }
    sort4(m->tiles, n);
    m->type = type == CL_CHI ? MELD_CHI : type == CL_PON ? MELD_PON : MELD_KAN;
    m->ntiles = n; m->from = G.discarder; m->claimed = t;
    p->kantype[p->nm++] = 1;
    broke_first_round();
    set_action(s, type == CL_CHI ? A_CHI : type == CL_PON ? A_PON : A_KAN);
    G.offer = G.pick = 0;
    if (type == CL_KAN) { G.kans++; draw(s, 1); return; }
    p->kuikae = k;
    p->drawn = p->c[p->nc - 1];
    G.turn = s; G.phase = PH_ACT; G.mode = 0;
    G.wait = s ? E.speed * 5 : 0;
}

static void finish_added_kan(int s)
{
    Seat *p = S(s);
    int i;
    for (i = 0; i < p->nm; i++)
        if (p->m[i].type == MELD_PON && kind(p->m[i].tiles[0]) == kind(G.disc)) break;
    if (i == p->nm) return;
    p->m[i].tiles[3] = G.disc;
    p->m[i].ntiles = 4;
    p->m[i].type = MELD_KAN;
    p->kantype[i] = 2;
    G.kans++;
    broke_first_round();
    draw(s, 1);
}

static void kan(int s, int k)
{
    Seat *p = S(s);
    Meld *m = &p->m[p->nm];
    int i;
    set_action(s, A_KAN);
    G.offer = G.pick = 0;
    p->drawn = -1;
    for (i = 0; i < p->nm; i++)
        if (p->m[i].type == MELD_PON && kind(p->m[i].tiles[0]) == k) {
            G.disc = take_kind(p, k); G.discarder = s;   /* others may rob it (chankan) */
            G.phase = PH_CHANKAN; G.wait = E.speed * 2;
            setup_claims();
            if (G.claim == CL_NONE && !G.offer) finish_added_kan(s);
            return;
        }
    memset(m, 0, sizeof *m);
    for (i = 0; i < 4; i++) m->tiles[i] = take_kind(p, k);
    sort4(m->tiles, 4);
    m->type = MELD_KAN; m->closed = 1; m->ntiles = 4; m->from = s; m->claimed = -1;
    p->kantype[p->nm++] = 0;
    G.kans++;
    broke_first_round();
    draw(s, 1);
}

static void win(int s, int from, int tile)
{
    Seat *p = S(s), *f;
    int i, pay;
    score_win(s, tile, from < 0, &p->res);
    if (from >= 0) {
        f = S(from);
        if (G.phase == PH_CLAIM && f->riichi && f->riichi_pos == f->nriver - 1) {
            f->riichi = 0; f->riichi_pos = NO_RIICHI; f->score += 1000; G.sticks--;   /* not established */
        }
        pay = p->res.ron_pay + 300 * G.honba;
        f->delta -= pay; p->delta += pay;
        set_action(from, A_DEALIN);
    } else {
        take_code(p, tile);
        for (i = 0; i < 4; i++) {
            if (i == s) continue;
            pay = (s != G.dealer && i == G.dealer ? p->res.tsumo_dealer : p->res.tsumo_other) + 100 * G.honba;
            S(i)->delta -= pay; p->delta += pay;
        }
    }
    p->drawn = -1; p->hu = 1; p->wintile = tile; p->shooter = from; p->chajiao = 1;
    p->points = p->res.total;
    for (i = 0; i < 4; i++) S(i)->score += S(i)->delta;
    p->score += G.sticks * 1000;
    G.last_sticks = G.sticks; G.sticks = 0;
    set_action(s, from < 0 ? A_TSUMO : A_RON);
    G.keep = s == G.dealer; G.draw_end = 0;
    G.offer = G.pick = 0;
    G.phase = PH_WINSHOW; G.wait = ACT_TICKS;
}

static void to_result(void)
{
    int i;
    G.state = ST_RESULT; G.phase = PH_NONE; G.offer = G.pick = 0;
    G.last_honba = G.honba; G.last_wind = G.wind; G.last_handno = G.handno;
    for (i = 0; i < 4; i++) S(i)->action = S(i)->atick = S(i)->drawplay = 0;
}

/* the live wall is empty: nagashi mangan, else 3000 from the noten seats to the tenpai ones */
static void exhaustive(void)
{
    int i, j, nt = 0, ng = 0, tp[4], cnt[NKIND], w[NKIND];
    for (i = 0; i < 4; i++) {
        Seat *p = S(i);
        counts(p, cnt);
        nt += tp[i] = p->chajiao = hand_waits(cnt, p->nm, w) > 0;
        p->nagashi = p->nriver > 0;
        for (j = 0; j < p->nriver; j++) if (p->called[j] || !term_or_honor(kind(p->river[j]))) p->nagashi = 0;
        ng += p->nagashi;
    }
    for (i = 0; i < 4; i++) {
        Seat *p = S(i);
        if (ng) {
            if (!p->nagashi) continue;
            for (j = 0; j < 4; j++) {
                int pay = j == i ? 0 : i == G.dealer || j == G.dealer ? 4000 : 2000;
                S(j)->delta -= pay; p->delta += pay; p->points += pay;
            }
            p->hu = 1; p->wintile = -1; p->shooter = -1;
            p->res.han = 5; p->res.yaku[81] = 5; p->res.limit = 1; p->res.diantype = 1;
        } else if (nt % 4) p->delta += tp[i] ? 3000 / nt : -3000 / (4 - nt);
    }
    for (i = 0; i < 4; i++) S(i)->score += S(i)->delta;
    G.last_sticks = G.sticks;
    G.keep = tp[G.dealer]; G.draw_end = 1;
    to_result();
}

/* ---- computer players ---- */

static int safe_from_riichi(int s, int k)
{
    int i, j, safe = 1;
    for (i = 0; i < 4; i++) {
        const Seat *p = S(i);
        int seen = 0;
        if (i == s || !p->riichi) continue;
        for (j = 0; j < p->nriver; j++) seen |= kind(p->river[j]) == k;
        safe &= seen;
    }
    return safe;
}

/* may drawing kind j lower the shanten of a hand with these counts */
static int useful(const int cnt[NKIND], int j, int closed)
{
    int d;
    if (cnt[j] || (closed && term_or_honor(j))) return 1;
    for (d = -2; d <= 2 && j < 27; d++)
        if (d && j + d >= 0 && (j + d) / 9 == j / 9 && cnt[j + d]) return 1;
    return 0;
}

/* lowest shanten, then most tiles that lower it, then lone honours and terminals; folds to safe
   tiles when far from tenpai against a riichi */
static int ai_discard(int s)
{
    const Seat *p = S(s);
    int cnt[NKIND], sh[NKIND], us[NKIND], k, j, uke, v, min = 9, nmin = 0, best = -(1 << 30), bk = -1, threat = 0, i;
    for (i = 0; i < 4; i++) threat |= i != s && S(i)->riichi;
    counts(p, cnt);
    for (k = 0; k < NKIND; k++) {
        sh[k] = 99;
        if (!cnt[k] || k == p->kuikae) continue;
        cnt[k]--;
        if ((sh[k] = hand_shanten(cnt, p->nm)) < min) min = sh[k], nmin = 0;
        nmin += sh[k] == min;
        cnt[k]++;
    }
    for (k = 0; k < NKIND; k++) us[k] = unseen(s, k);
    for (k = 0; k < NKIND; k++) {
        if (sh[k] == 99 || (sh[k] > min && !threat)) continue;
        cnt[k]--;
        for (uke = j = 0; sh[k] == min && nmin > 1 && j < NKIND; j++) {
            if (cnt[j] >= 4 || !useful(cnt, j, !p->nm)) continue;
            cnt[j]++;
            if (hand_shanten(cnt, p->nm) < sh[k]) uke += us[j];
            cnt[j]--;
        }
        cnt[k]++;
        v = -sh[k] * 1000 + uke * 10 + (term_or_honor(k) ? 2 : 0);
        if (cnt[k] == 1 && k >= 27) v += yakuhai(s, k) ? 3 : 6;
        if (threat && sh[k] >= 2 && safe_from_riichi(s, k)) v += 5000;
        if (v > best) { best = v; bk = k; }
    }
    if (p->drawn >= 0 && (bk < 0 || kind(p->drawn) == bk)) return p->drawn;
    for (i = p->nc - 1; i >= 0; i--) if (bk < 0 || kind(p->c[i]) == bk) return p->c[i];
    return p->c[p->nc - 1];
}

static int ai_kan_ok(int s, int k)
{
    const Seat *p = S(s);
    int cnt[NKIND], sh;
    counts(p, cnt);
    if (p->riichi || cnt[k] < 4) return 1;
    sh = best_shanten(cnt, p->nm, -1);
    cnt[k] -= 4;
    return hand_shanten(cnt, p->nm + 1) <= sh;
}

static void ai_turn(int s)
{
    Seat *p = S(s);
    int ks[4], n, i, d;
    if (can_tsumo(s)) { win(s, -1, p->drawn); return; }
    n = kan_kinds(s, ks);
    for (i = 0; i < n; i++) if (ai_kan_ok(s, ks[i])) { kan(s, ks[i]); return; }
    if (p->riichi) { discard(s, p->drawn, 0); return; }
    d = ai_discard(s);
    discard(s, d, tenpai_after(p, d) && riichi_ok(s));
}

/* ---- the hand's course ---- */

static void resolve(void)
{
    int d = G.discarder;
    G.offer = G.pick = 0;
    if (G.claim == CL_RON) win(G.claim_seat, d, G.disc);
    else if (G.phase == PH_CHANKAN) finish_added_kan(d);
    else if (G.claim != CL_NONE) call(G.claim_seat, G.claim, G.claim_lo);
    else draw((d + 1) % 4, 0);
}

static void start_hand(void)
{
    int i, j, t, sc[4];
    for (i = 0; i < 4; i++) sc[i] = S(i)->score;
    memset(G.s, 0, sizeof G.s);
    for (i = 0; i < 4; i++) {
        Seat *p = S(i);
        p->score = sc[i];
        p->drawn = p->kuikae = p->shooter = p->wintile = -1;
        p->riichi_pos = NO_RIICHI;
    }
    for (i = 0; i < 136; i++) G.wall[i] = i;
    for (i = 135; i > 0; i--) { j = rnd() % (i + 1); t = G.wall[i]; G.wall[i] = G.wall[j]; G.wall[j] = t; }
    G.live = -1; G.kans = G.calls = G.rinshan = G.tingmo = 0;
    G.state = ST_INTRO; G.phase = PH_NONE; G.sezi_idx = G.nstatus = 0; G.wait = 5;
    G.dice[0] = rnd() % 6 + 1; G.dice[1] = rnd() % 6 + 1;
    G.turn = G.dealer; G.mode = G.offer = G.pick = 0;
    G.disc = G.discarder = G.claim_seat = -1; G.claim = CL_NONE;
}

static void deal(void)
{
    int i, j;
    for (i = 0; i < 4; i++)
        for (j = 0; j < 13; j++) add_tile(S((G.dealer + i) % 4), G.wall[++G.live]);
    G.state = ST_PLAY; G.phase = PH_DRAW; G.turn = G.dealer; G.wait = 10;
}

static int tick_intro(void)
{
    if (G.wait > 0) { G.wait--; return 0; }
    if (G.sezi_idx == 0 && G.nstatus >= 7) G.sezi_idx = 1, G.nstatus = 0;
    else if (G.sezi_idx == 1 && G.nstatus >= 14) { deal(); return 1; }
    else G.nstatus++;
    G.wait = G.sezi_idx ? 3 : 6;
    return 1;
}

static int tick_play(void)
{
    if (G.wait > 0) { G.wait--; return 0; }
    switch (G.phase) {
    case PH_DRAW: draw(G.turn, 0); return 1;
    case PH_ACT:
        if (G.turn) { ai_turn(G.turn); return 1; }
        if (G.offer || G.pick || !S(0)->riichi || S(0)->drawn < 0) return 0;
        if (G.tingmo < 6) { G.tingmo++; G.wait = 3; return 3; }
        discard(0, S(0)->drawn, 0);
        return 1;
    case PH_CLAIM: case PH_CHANKAN:
        if (G.offer) return 0;
        resolve();
        return 1;
    case PH_WINSHOW: to_result(); return 1;
    }
    return 0;
}

/* ---- settings and the match ---- */

void jp_seed(unsigned seed) { E.rng = seed ? seed : 1; E.seeded = 1; }

void jp_setwall(const int codes[136])
{
    if (G.state == ST_INTRO) memcpy(G.wall, codes, sizeof G.wall);
}

int jp_setrull(int zhantype, int open_tanyao, int red)
{
    E.zhantype = zhantype < 0 ? 0 : zhantype > 2 ? 2 : zhantype;
    E.open_tanyao = open_tanyao != 0;
    E.red = red != 0;
    return 1;
}

int jp_setspeed(int ticks) { E.speed = ticks < 1 ? 1 : ticks > 20 ? 20 : ticks; return E.speed; }
int jp_setming(int on) { return E.ming = on != 0; }
int jp_getming(void) { return E.ming; }
int jp_getpacketname(void) { return E.pkg_ok; }

static void set_pkg(const char *pkg) { E.pkg_ok = pkg && !strcmp(pkg, JP_PACKAGE); }

void jp_newgame(const char *pkg)
{
    int i;
    set_pkg(pkg);
    if (!E.seeded) jp_seed((unsigned)time(NULL) ^ (unsigned)clock() * 2654435761u);
    memset(&G, 0, sizeof G);
    G.zhantype = E.zhantype; G.open_tanyao = E.open_tanyao; G.red = E.red;
    for (i = 0; i < 4; i++) S(i)->score = 25000;
    G.dealer = G.first_dealer = 0;
    G.wind = 1;
    start_hand();
}

/* seats by place: points, ties to the seat nearer the first dealer */
static void rank_order(int o[4])
{
    int i, j, t;
    for (i = 0; i < 4; i++) o[i] = (G.first_dealer + i) % 4;
    for (i = 1; i < 4; i++)
        for (j = i; j > 0 && S(o[j])->score > S(o[j - 1])->score; j--) t = o[j], o[j] = o[j - 1], o[j - 1] = t;
}

void jp_newplay(const char *pkg)
{
    int i, o[4], over = 0;
    set_pkg(pkg);
    if (G.state != ST_RESULT || G.ranking) return;
    if (G.keep) G.honba++;
    else {
        G.honba = G.draw_end ? G.honba + 1 : 0;
        G.dealer = (G.dealer + 1) % 4;
        if (++G.handno == 4) { G.handno = 0; G.wind++; }
    }
    for (i = 0; i < 4; i++) over |= S(i)->score < 0;
    if (over || G.wind > (G.zhantype == 2 ? 4 : G.zhantype + 1)) {
        rank_order(o);
        S(o[0])->score += G.sticks * 1000;   /* sticks left on the table go to the top */
        G.sticks = 0;
        G.ranking = 1;
        return;
    }
    start_hand();
}

int jp_ontimer(void)
{
    int i, acts = 0, r = 0;
    for (i = 0; i < 4; i++)
        if (S(i)->atick && !--S(i)->atick) { S(i)->action = 0; acts = 2; }
    if (G.state == ST_INTRO) r = tick_intro();
    else if (G.state == ST_PLAY) r = tick_play();
    return r ? r : acts;
}

/* ---- seat 0 ---- */

static int may_discard(void)
{
    return G.state == ST_PLAY && G.phase == PH_ACT && G.turn == 0 && S(0)->drawn >= 0
        && G.pick != PICK_CHI && G.pick != PICK_KAN;
}

static int chi_hand_kind(int lo, int k) { return lo == k ? lo + 1 : lo; }   /* lowest hand tile */

/* may seat 0 pick the tile in slot i now (discard, or the tile of a chi or kan being chosen) */
static int enabled(int i)
{
    const Seat *p = S(0);
    int c = slot_code(0, i), k, j, n, ks[4], lo[3];
    if (c < 0) return G.pick == PICK_NONE;
    k = kind(c);
    switch (G.pick) {
    case PICK_CHI:
        n = chi_runs(0, G.disc, lo);
        for (j = 0; j < n; j++) if (k >= lo[j] && k <= lo[j] + 2 && k != kind(G.disc)) return 1;
        return 0;
    case PICK_KAN:
        n = kan_kinds(0, ks);
        for (j = 0; j < n; j++) if (ks[j] == k) return 1;
        return 0;
    case PICK_RIICHI:
        return tenpai_after(p, c);
    }
    if (!may_discard()) return 1;
    if (p->riichi) return c == p->drawn;
    return k != p->kuikae;
}

int jp_playmj(const unsigned short *b, int len)
{
    int n = card_num(0), i, c;
    if (len < 2 || !may_discard()) return 0;
    for (i = n; i >= 0; i--) {   /* the tile with that code, else the drawn slot first */
        c = slot_code(0, i);
        if (len > 2 && c == b[2] && tile_value(c) == b[0] && tile_suit(c) == b[1] && enabled(i)) break;
    }
    if (i < 0)
        for (i = n; i >= 0; i--) {
            c = slot_code(0, i);
            if (c >= 0 && tile_value(c) == b[0] && tile_suit(c) == b[1] && enabled(i)) break;
        }
    if (i < 0) return 0;
    discard(0, c, G.pick == PICK_RIICHI);
    return 1;
}

static int pass(void)
{
    int win = G.offer >> B_WIN & 1;
    if (!G.offer && !G.pick) return 0;
    G.offer = G.pick = 0;
    if (win && (S(0)->riichi || G.phase != PH_ACT)) S(0)->furiten = S(0)->riichi ? 2 : 1;
    if (G.phase == PH_CLAIM || G.phase == PH_CHANKAN) resolve();
    return 1;
}

int jp_chooseaction(const unsigned short *b, int len)
{
    int a = len > 0 ? b[0] : -1, idx = len > 2 && b[1] == 1 ? b[2] : -1, ks[4], lo[3], n, i, k = -1;
    if (G.state != ST_PLAY) return 0;
    if (a == B_PASS) return pass();
    if (a < 0 || a > 7 || !(G.offer & 1 << a)) return 0;
    if (idx >= 0 && idx <= card_num(0) && slot_code(0, idx) >= 0) k = kind(slot_code(0, idx));
    switch (a) {
    case B_WIN:
        if (G.phase == PH_ACT) win(0, -1, S(0)->drawn);
        else { G.claim = CL_RON; G.claim_seat = 0; resolve(); }
        return 1;
    case B_PON: call(0, CL_PON, 0); return 1;
    case B_KAN:
        if (G.phase != PH_ACT) { call(0, CL_KAN, 0); return 1; }
        n = kan_kinds(0, ks);
        for (i = 0; i < n; i++) if (ks[i] == k || (n == 1 && idx < 0)) { kan(0, ks[i]); return 1; }
        G.pick = idx < 0 ? PICK_KAN : PICK_NONE;
        return idx < 0;
    case B_CHI:
        n = chi_runs(0, G.disc, lo);
        if (idx < 0 && n == 1) { call(0, CL_CHI, lo[0]); return 1; }
        if (idx < 0) { G.pick = PICK_CHI; return 1; }
        for (i = 0; i < n; i++) if (chi_hand_kind(lo[i], kind(G.disc)) == k) break;
        if (i == n) for (i = 0; i < n; i++) if (k >= lo[i] && k <= lo[i] + 2 && k != kind(G.disc)) break;
        if (i == n) return 0;
        call(0, CL_CHI, lo[i]);
        return 1;
    case B_RIICHI: G.pick = PICK_RIICHI; return 1;
    }
    return 0;
}

int jp_gettingmj(unsigned short *b, int len)
{
    int n = card_num(0), i, r = 0;
    for (i = 0; i < len; i++) b[i] = 0;
    if (G.state != ST_PLAY || G.turn != 0 || S(0)->drawn < 0) return 0;
    for (i = 0; i <= n && i < len; i++)
        if (tenpai_after(S(0), slot_code(0, i))) b[i] = 1, r++;
    return r;
}

/* the waits left after seat 0 discards the tile b[0] suit, b[1] value: five chars each */
int jp_gettingfannum(unsigned short *b, int len, int nolimit)
{
    const Seat *p = S(0);
    int conc[14], nc = 0, cnt[NKIND] = {0}, w[NKIND], i, k, n = 0, skip = 1, code;
    WinCtx x;
    WinResult r;
    if (len < 2 || p->nc % 3 != 2 || b[0] > 3 || b[1] < 1 || b[1] > (b[0] == 3 ? 7 : 9)) return 0;
    k = b[0] * 9 + b[1] - 1;
    for (i = 0; i < p->nc; i++) {
        if (skip && kind(p->c[i]) == k) { skip = 0; continue; }
        conc[nc++] = p->c[i];
        cnt[kind(p->c[i])]++;
    }
    if (skip || !hand_waits(cnt, p->nm, w)) return 0;
    make_ctx(0, 0, &x);
    x.riichi |= G.pick == PICK_RIICHI;
    for (k = 0; k < NKIND && n < 40 && n * 5 + 5 <= len; k++) {
        if (!w[k] || !hand_score(conc, nc, code = kind_code(k), p->m, p->nm, &x, &r)) continue;
        if (!nolimit && !r.han) continue;
        b[n * 5] = tile_suit(code);
        b[n * 5 + 1] = tile_value(code);
        b[n * 5 + 2] = r.han;
        b[n * 5 + 3] = unseen(0, k);
        b[n * 5 + 4] = r.ron_pay > 65535 ? 65535 : r.ron_pay;
        n++;
    }
    return n;
}

int jp_behume(void)
{
    WinResult r;
    const Seat *p = S(0);
    if (G.state != ST_PLAY || G.turn != 0 || p->drawn < 0 || p->kuikae >= 0) return -1;
    return score_win(0, p->drawn, 1, &r) && !r.han ? 0 : -1;
}

static int claim_open(void)
{
    return G.state == ST_PLAY && (G.phase == PH_CLAIM || G.phase == PH_CHANKAN) && G.discarder != 0;
}

int jp_behuother(void)
{
    WinResult r;
    return claim_open() && score_win(0, G.disc, 0, &r) && !r.han ? 0 : -1;
}

int jp_ishulimit(void)
{
    WinResult r;
    if (!claim_open() || !score_win(0, G.disc, 0, &r)) return 0;
    return !r.han ? 1 : furiten(0) ? 2 : 0;
}

/* ---- what the screen reads ---- */

typedef struct { unsigned short *b; int n; } Out;

static void put(Out *o, int v) { if (o->n < INFO_LEN) o->b[o->n++] = (unsigned short)v; }

static void put_tile(Out *o, int c)
{
    put(o, c < 0 ? 0 : tile_value(c));
    put(o, c < 0 ? 0 : tile_suit(c));
    put(o, c < 0 ? 0 : c);
}

static void put_seat(Out *o, int s)
{
    const Seat *p = S(s);
    int n = card_num(s), i, j, red[3] = {0}, hu = p->hu;
    put(o, n);
    for (i = 0; i < n; i++) put_tile(o, slot_code(s, i));
    put(o, p->drawn >= 0);
    put_tile(o, p->drawn);
    put(o, p->nm);
    for (i = 0; i < p->nm; i++) {
        const Meld *m = &p->m[i];
        put(o, m->ntiles);
        put(o, m->type);
        for (j = 0; j < 4; j++) put_tile(o, j < m->ntiles ? m->tiles[j] : -1);
        put(o, m->from);
        put(o, m->claimed < 0 ? 0 : tile_value(m->claimed));
        put(o, m->claimed < 0 ? 0 : tile_suit(m->claimed));
        for (j = 0; j < m->ntiles; j++) red[tile_suit(m->tiles[j]) % 3] += G.red && is_red_five(m->tiles[j]);
    }
    put(o, p->nriver);
    for (i = 0; i < p->nriver; i++) { put_tile(o, p->river[i]); put(o, p->called[i]); }
    put(o, p->drawplay);
    put_tile(o, p->nriver ? p->river[p->nriver - 1] : -1);
    put(o, p->action);
    put(o, p->riichi > 0);
    put(o, s == 0 && G.pick == PICK_KAN);
    put(o, s == 0 && G.pick == PICK_CHI);
    for (i = 0; i <= n; i++) put(o, s ? 1 : enabled(i));
    put(o, hu);
    put_tile(o, hu ? p->wintile : -1);
    put(o, hu ? p->res.ngroups : 0);
    for (i = 0; hu && i < p->res.ngroups; i++) {
        put(o, p->res.groups[i].count);
        put(o, p->res.groups[i].kind);
        for (j = 0; j < 4; j++) put_tile(o, j < p->res.groups[i].count ? p->res.groups[i].tiles[j] : -1);
    }
    for (i = 0; i < p->nc; i++) red[tile_suit(p->c[i]) % 3] += G.red && is_red_five(p->c[i]);
    put(o, 0);
    put(o, G.wind);
    put(o, swind(s));
    put(o, p->riichi ? p->riichi_pos : NO_RIICHI);
    for (i = 0; i < 5; i++) put(o, i < p->nm ? p->kantype[i] : 0);
    for (i = 0; i < 3; i++) put(o, red[i]);
    put(o, p->nriver);
    put(o, p->draws);
    put(o, hu && p->res.chunzhen);
    put(o, hu && p->res.guoshi13);
    put(o, hu && p->res.danqi);
    put(o, p->chajiao);
    put(o, hu && p->nagashi);
    put(o, hu ? p->res.yakuman : 0);
    put(o, 0);
    put(o, hu ? p->res.diantype : 0);
    put(o, hu && p->shooter >= 0 ? p->shooter : 255);
}

int jp_getgameinfo(unsigned short *buf, int len)
{
    unsigned short b[INFO_LEN];
    Out o = { b, 0 };
    int i, j, v;
    memset(b, 0, sizeof b);
    if (!G.state) o.n = INFO_LEN;   /* no match yet: all zero */
    put(&o, G.state);
    for (i = 0; i < 72; i++) {
        for (v = 0, j = 2 * i; i < 68 && j < 2 * i + 2; j++) v += j > G.live && j < 136 - G.kans;
        put(&o, v);
    }
    put(&o, may_discard());
    put(&o, 1);
    put(&o, G.ranking);
    put(&o, G.live < 0 ? 0 : G.live);
    o.n = 100;
    for (i = 0; i < 4; i++) put_seat(&o, i);
    for (i = 0; i < 8; i++) {
        v = G.state == ST_RESULT ? i == B_CONT && !G.ranking
          : G.state == ST_PLAY && (G.pick ? i == B_PASS : G.offer >> i & 1);
        put(&o, v);
        put(&o, v);
    }
    put(&o, G.nstatus); put(&o, G.dice[0]); put(&o, G.dice[1]);
    put(&o, G.turn); put(&o, G.mode); put(&o, G.dealer); put(&o, G.first_dealer);
    put(&o, G.kans); put(&o, G.honba); put(&o, G.wind); put(&o, G.sticks);
    for (i = 0; i < 136; i++) put(&o, G.wall[i]);
    put(&o, G.handno);
    put(&o, G.last_honba); put(&o, G.last_wind); put(&o, G.last_handno); put(&o, G.last_sticks);
    put(&o, 0);
    put(&o, G.zhantype);
    put(&o, G.state == ST_PLAY);
    put(&o, G.tingmo);
    put(&o, G.sezi_idx);
    put(&o, G.red);
    put(&o, G.open_tanyao);
    memcpy(buf, b, (len < INFO_LEN ? len : INFO_LEN) * sizeof *buf);
    return o.n;
}

int jp_getplayeraction(unsigned short *buf, int len)
{
    int i;
    for (i = 0; i < 4 && i < len; i++) buf[i] = S(i)->action;
    return 4;
}

int jp_getgamepalyerscore(int *buf, int len)
{
    int i, j, n = 0, v[95];
    for (i = 0; i < 4; i++) {
        const Seat *p = S(i);
        v[0] = p->delta; v[1] = p->hu ? p->res.han : 0; v[2] = p->score;
        v[3] = p->points; v[4] = p->hu ? p->res.fu : 0;
        for (j = 0; j < 90; j++) v[5 + j] = p->hu ? p->res.yaku[j] : 0;
        for (j = 0; j < 95 && n < len; j++) buf[n++] = v[j];
    }
    return n;
}

int jp_getrankidx(unsigned short *buf, int len)
{
    int o[4], i;
    rank_order(o);
    for (i = 0; i < 4 && i < len; i++) buf[i] = o[i];
    return 4;
}

/* rank points: (points - 30000) / 1000, uma +15 / +5 / -5 / -15, and the 20 of oka to the top */
int jp_getrank(float *buf, int len)
{
    static const int uma[4] = { 15, 5, -5, -15 };
    int o[4], i;
    rank_order(o);
    for (i = 0; i < 4 && i < len; i++) buf[i] = (S(o[i])->score - 30000) / 1000.0f + uma[i] + (i ? 0 : 20);
    return 4;
}

/* ---- the saved record: header, then the match struct ---- */

typedef struct { unsigned magic, size, sum; } RecHead;

static unsigned fnv(const void *d, size_t n)
{
    const unsigned char *p = d;
    unsigned h = 2166136261u;
    while (n--) h = (h ^ *p++) * 16777619u;
    return h;
}

static FILE *rec_open(const char *dir, const char *mode)
{
    char path[1024];
    if (!dir || snprintf(path, sizeof path, "%s" REC_FILE, dir) >= (int)sizeof path) return NULL;
    if (!*mode) { remove(path); return NULL; }
    return fopen(path, mode);
}

static int read_rec(const char *dir, Match *m, unsigned *sum)
{
    FILE *f = rec_open(dir, "rb");
    RecHead h;
    int ok;
    if (!f) return 0;
    ok = fread(&h, sizeof h, 1, f) == 1 && h.magic == REC_MAGIC && h.size == sizeof *m
        && fread(m, sizeof *m, 1, f) == 1 && fnv(m, sizeof *m) == h.sum;
    fclose(f);
    if (ok && sum) *sum = h.sum;
    return ok;
}

int jp_savegame(const char *dir, const unsigned short *ids, int len)
{
    RecHead h = { REC_MAGIC, sizeof G, 0 };
    FILE *f;
    int i, ok;
    if (G.ranking) { rec_open(dir, ""); return 1; }
    if (!G.state) return 0;
    for (i = 0; i < 4 && i < len; i++) G.ids[i] = ids[i];
    h.sum = fnv(&G, sizeof G);
    if (!(f = rec_open(dir, "wb"))) return 0;
    ok = fwrite(&h, sizeof h, 1, f) == 1 && fwrite(&G, sizeof G, 1, f) == 1;
    return fclose(f) == 0 && ok;
}

int jp_haverec(const char *dir)
{
    Match m;
    return read_rec(dir, &m, NULL);
}

int jp_loadgame(const char *dir)
{
    Match m;
    if (!read_rec(dir, &m, NULL)) return 0;
    G = m;
    return 1;
}

int jp_getplayerid(unsigned short *buf, int len)
{
    int i;
    for (i = 0; i < 4 && i < len; i++) buf[i] = G.ids[i];
    return 4;
}

int jp_signdata(const char *dir)
{
    Match m;
    unsigned sum;
    return read_rec(dir, &m, &sum) ? (int)(sum & 0x7fffffff) | 1 : 0;
}
