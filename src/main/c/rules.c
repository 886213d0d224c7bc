/*
 * libjpmj hand rules: shapes, shanten, waits and the score of a win (see jpmj.h).
 * Pure functions over their arguments: no global state.
 */
#include <string.h>
#include "jpmj.h"

int tile_suit(int code) { return code < 108 ? code / 36 : 3; }
int tile_value(int code) { return code < 108 ? code % 36 % 9 + 1 : (code - 108) % 7 + 1; }
int tile_kind(int code) { return tile_suit(code) * 9 + tile_value(code) - 1; }
int is_red_five(int code) { return code == 4 || code == 40 || code == 76; }
int round100(int points) { return (points + 99) / 100 * 100; }

static int is_honor(int k) { return k >= 27; }
static int is_term(int k) { return k >= 27 || k % 9 == 0 || k % 9 == 8; }   /* terminal or honour */
static int run_start(int k) { return k < 27 && k % 9 < 7; }
static int is_green(int k) { return k == 10 || k == 11 || k == 12 || k == 14 || k == 16 || k == 32; }

/* the dora a kind indicates: 9 -> 1 in a suit, winds and dragons in their own cycle */
static int dora_of(int k)
{
    if (k < 27) return k % 9 == 8 ? k - 8 : k + 1;
    if (k < 31) return k == 30 ? 27 : k + 1;
    return k == 33 ? 31 : k + 1;
}

static int total(const int c[NKIND])
{
    int n = 0, k;
    for (k = 0; k < NKIND; k++) n += c[k];
    return n;
}

/* ---- shanten ---- */

/* Standard shanten: each kind's tiles go into sets, pairs, partial sets starting at it, or are left. */
static void std_scan(int *c, int k, int m, int t, int p, int need, int *best)
{
    int n;
    while (k < NKIND && !c[k]) k++;
    if (k == NKIND) {
        int s = 2 * (need - m) - (t > need - m ? need - m : t) - p;
        if (s < *best) *best = s;
        return;
    }
    if (c[k] >= 3) { c[k] -= 3; std_scan(c, k, m + 1, t, p, need, best); c[k] += 3; }
    if (run_start(k) && c[k + 1] && c[k + 2]) {
        c[k]--; c[k + 1]--; c[k + 2]--;
        std_scan(c, k, m + 1, t, p, need, best);
        c[k]++; c[k + 1]++; c[k + 2]++;
    }
    if (c[k] >= 2) {
        c[k] -= 2;
        if (!p) std_scan(c, k, m, t, 1, need, best);
        if (m + t < need) std_scan(c, k, m, t + 1, p, need, best);
        c[k] += 2;
    }
    if (m + t < need && k < 27) {
        if (k % 9 < 8 && c[k + 1]) { c[k]--; c[k + 1]--; std_scan(c, k, m, t + 1, p, need, best); c[k]++; c[k + 1]++; }
        if (k % 9 < 7 && c[k + 2]) { c[k]--; c[k + 2]--; std_scan(c, k, m, t + 1, p, need, best); c[k]++; c[k + 2]++; }
    }
    n = c[k]; c[k] = 0;
    std_scan(c, k + 1, m, t, p, need, best);
    c[k] = n;
}

int hand_shanten(const int cnt[NKIND], int nmelds)
{
    int c[NKIND], best = 8, k, pairs = 0, kinds = 0, orph = 0, opair = 0, s;
    memcpy(c, cnt, sizeof c);
    std_scan(c, 0, 0, 0, 0, 4 - nmelds, &best);
    if (nmelds) return best;
    for (k = 0; k < NKIND; k++) {
        if (!cnt[k]) continue;
        kinds++;
        if (cnt[k] >= 2) pairs++;
        if (is_term(k)) { orph++; if (cnt[k] >= 2) opair = 1; }
    }
    s = 6 - pairs + (kinds < 7 ? 7 - kinds : 0);
    if (s < best) best = s;
    s = 13 - orph - opair;
    return s < best ? s : best;
}

/* ---- complete shapes ---- */

enum { B_RUN, B_TRIP, B_PAIR };
typedef struct { int t, k; } Blk;
#define MAXDEC 16
typedef struct { Blk cur[5]; int n; Blk dec[MAXDEC][5]; int ndec; } Decs;

/* every split of c into sets and exactly one pair (c's count is 3n+2) */
static void decompose(int *c, int k, int pair, Decs *d)
{
    while (k < NKIND && !c[k]) k++;
    if (k == NKIND) {
        if (d->ndec < MAXDEC) memcpy(d->dec[d->ndec++], d->cur, sizeof d->cur);
        return;
    }
    if (!pair && c[k] >= 2) {
        c[k] -= 2; d->cur[d->n].t = B_PAIR; d->cur[d->n++].k = k;
        decompose(c, k, 1, d);
        d->n--; c[k] += 2;
    }
    if (c[k] >= 3) {
        c[k] -= 3; d->cur[d->n].t = B_TRIP; d->cur[d->n++].k = k;
        decompose(c, k, pair, d);
        d->n--; c[k] += 3;
    }
    if (run_start(k) && c[k + 1] && c[k + 2]) {
        c[k]--; c[k + 1]--; c[k + 2]--; d->cur[d->n].t = B_RUN; d->cur[d->n++].k = k;
        decompose(c, k, pair, d);
        d->n--; c[k]++; c[k + 1]++; c[k + 2]++;
    }
}

static int find_decs(const int cnt[NKIND], int nmelds, Decs *d)
{
    int c[NKIND];
    d->n = d->ndec = 0;
    if (total(cnt) != 14 - 3 * nmelds) return 0;
    memcpy(c, cnt, sizeof c);
    decompose(c, 0, 0, d);
    return d->ndec;
}

static int is_chiitoi(const int c[NKIND])
{
    int k, pairs = 0;
    for (k = 0; k < NKIND; k++) {
        if (c[k] == 2) pairs++;
        else if (c[k]) return 0;
    }
    return pairs == 7;
}

static int is_kokushi(const int c[NKIND])
{
    int k, n = 0;
    for (k = 0; k < NKIND; k++) {
        if (is_term(k)) { if (!c[k]) return 0; n += c[k]; }
        else if (c[k]) return 0;
    }
    return n == 14;
}

int hand_is_complete(const int cnt[NKIND], int nmelds)
{
    Decs d;
    if (find_decs(cnt, nmelds, &d)) return 1;
    return !nmelds && (is_chiitoi(cnt) || is_kokushi(cnt));
}

int hand_waits(const int cnt[NKIND], int nmelds, int waits[NKIND])
{
    int c[NKIND], k, n = 0;
    memcpy(c, cnt, sizeof c);
    for (k = 0; k < NKIND; k++) {
        waits[k] = 0;
        if (c[k] >= 4) continue;
        c[k]++;
        if (hand_is_complete(c, nmelds)) { waits[k] = 1; n++; }
        c[k]--;
    }
    return n;
}

/* ---- scoring ---- */

/* A set of the hand; open: called, or a triplet completed by ron */
typedef struct { int t, k, kan, open, called; } Set;
typedef struct {
    Set s[5]; int n;        /* called sets first, the pair last */
    int win;                /* index of the set holding the winning tile, -1 for chiitoi/kokushi */
    int ryanmen, badwait;   /* two-sided wait; kanchan, penchan or tanki */
    int chiitoi, kokushi;
} Shape;

typedef struct {
    const WinCtx *x;
    int all[NKIND];         /* every tile of the hand, called ones too */
    int wk, nmelds, menzen, dora;
} Info;

static void pay(WinResult *r, const WinCtx *x)
{
    int b = 0, h = r->han;
    if (r->yakuman) { b = 8000 * r->yakuman; r->limit = 5; }
    else if (h >= 13) { b = 8000; r->limit = 5; }
    else if (h >= 11) { b = 6000; r->limit = 4; }
    else if (h >= 8) { b = 4000; r->limit = 3; }
    else if (h >= 6) { b = 3000; r->limit = 2; }
    else if (h >= 5) { b = 2000; r->limit = 1; }
    else if (h > 0) {
        b = r->fu << (h + 2);
        if (b >= 2000) { b = 2000; r->limit = 1; }
        else if ((h == 4 && r->fu == 30) || (h == 3 && r->fu == 60)) { b = 2000; r->limit = 1; r->diantype = 2; }
    }
    if (r->limit && !r->diantype) r->diantype = 1;
    r->base = b;
    if (!x->tsumo) r->total = r->ron_pay = round100(b * (x->dealer ? 6 : 4));
    else if (x->dealer) { r->tsumo_other = round100(2 * b); r->total = 3 * r->tsumo_other; }
    else {
        r->tsumo_dealer = round100(2 * b); r->tsumo_other = round100(b);
        r->total = r->tsumo_dealer + 2 * r->tsumo_other;
    }
}

static int yakuman(const Info *in, const Shape *sh, WinResult *r)
{
    const WinCtx *x = in->x;
    const int *a = in->all;
    int *y = r->yaku, k, i, n = 0, suit = -1, pure = 1, honor = 1, green = 1, kans = 0, anko = 0;
    int wtrip = 0, dtrip = 0, wpair = 0;
    for (k = 0; k < NKIND; k++) {
        if (!a[k]) continue;
        if (k < 27) suit = suit < 0 || suit == k / 9 ? k / 9 : 9;
        else suit = 9;
        if (!is_term(k) || is_honor(k)) pure = 0;
        if (!is_honor(k)) honor = 0;
        if (!is_green(k)) green = 0;
    }
    for (i = 0; i < sh->n; i++) {
        const Set *s = &sh->s[i];
        if (s->t == B_TRIP) {
            kans += s->kan; anko += !s->open;
            wtrip += s->k >= 27 && s->k < 31;
            dtrip += s->k >= 31;
        } else if (s->t == B_PAIR) wpair = s->k >= 27 && s->k < 31;
    }
    if (x->tenhou) y[82] = 13;
    if (x->chiihou) y[83] = 13;
    if (sh->kokushi) { y[7] = 13; r->guoshi13 = a[in->wk] == 2; }
    if (!in->nmelds && suit >= 0 && suit < 3) {
        const int *c = a + suit * 9;
        int v = in->wk - suit * 9, ok = c[0] >= 3 && c[8] >= 3;
        for (k = 1; k < 8; k++) ok = ok && c[k];
        if (ok) { y[4] = 13; r->chunzhen = c[v] - 1 == (v == 0 || v == 8 ? 3 : 1); }
    }
    if (kans == 4) y[5] = 13;
    if (anko == 4) { y[12] = 13; r->danqi = sh->s[sh->win].t == B_PAIR; }
    if (pure) y[8] = 13;
    if (honor) y[11] = 13;
    if (wtrip == 4) y[1] = 13;
    else if (wtrip == 3 && wpair) y[9] = 13;
    if (dtrip == 3) y[2] = 13;
    if (green) y[3] = 13;
    for (k = 0; k < 90; k++) n += y[k] == 13;
    if (r->danqi) y[79] = 1;   /* marks the pair wait of suuankou; no han of its own */
    return n;
}

static void score(const Info *in, const Shape *sh, WinResult *r)
{
    const WinCtx *x = in->x;
    const int *a = in->all;
    int *y = r->yaku, m = in->menzen, i, k, han = 0;
    int seatk = 26 + x->seat_wind, roundk = 26 + x->round_wind;
    int suits = 0, simple = 1, allterm = 1, nrun = 0, ntrip = 0, kans = 0, anko = 0, dtrip = 0;
    int chanta = 1, honors = 0, runs[4], trips[4], pk = -1, seat = 0, round = 0, pinfu = 0;

    memset(r, 0, sizeof *r);
    if ((r->yakuman = yakuman(in, sh, r))) r->han = 13 * r->yakuman;
    for (k = 0; k < NKIND; k++) {
        if (!a[k]) continue;
        suits |= 1 << (k / 9);
        if (is_term(k)) simple = 0; else allterm = 0;
        honors |= is_honor(k);
    }
    for (i = 0; i < sh->n; i++) {
        const Set *s = &sh->s[i];
        k = s->k;
        if (s->t == B_RUN) { runs[nrun++] = k; chanta &= is_term(k) || is_term(k + 2); continue; }
        chanta &= is_term(k);
        if (s->t == B_PAIR) { pk = k; continue; }
        trips[ntrip++] = k; kans += s->kan; anko += !s->open;
        dtrip += k >= 31;
        seat += k == seatk;
        round += k == roundk;
    }

    /* fu */
    if (sh->chiitoi || sh->kokushi) r->fu = 25;
    else {
        int fu = 20 + (m && !x->tsumo ? 10 : 0);
        for (i = 0; i < sh->n; i++) {
            const Set *s = &sh->s[i];
            if (s->t != B_TRIP) continue;
            fu += (is_term(s->k) ? 4 : 2) * (s->open ? 1 : 2) * (s->kan ? 4 : 1);
        }
        fu += (pk >= 31 ? 2 : 0) + (pk == seatk ? 2 : 0) + (pk == roundk ? 2 : 0);
        fu += sh->badwait ? 2 : 0;
        if (m && nrun == 4 && fu == 20 + (x->tsumo ? 0 : 10) && sh->ryanmen) {
            pinfu = 1;
            r->fu = x->tsumo ? 20 : 30;
        } else {
            fu += x->tsumo ? 2 : 0;
            fu = (fu + 9) / 10 * 10;
            r->fu = fu < 30 ? 30 : fu;
        }
    }
    if (r->yakuman) return;

    if (x->double_riichi) y[37] = 2;
    else if (x->riichi) y[88] = 1;
    if ((x->riichi || x->double_riichi) && x->ippatsu) y[86] = 1;
    if (m && x->tsumo) y[56] = 1;
    if (simple && (m || x->open_tanyao)) y[68] = 1;
    y[59] = dtrip; y[61] = seat; y[60] = round; y[63] = pinfu;
    if (x->rinshan) y[46] = 1;
    if (x->haitei && x->tsumo) y[44] = 1;
    if (x->houtei && !x->tsumo) y[45] = 1;
    if (x->chankan) y[47] = 1;
    if (sh->chiitoi) y[19] = 2;
    if (allterm) y[18] = 2;
    if (suits == 1 || suits == 2 || suits == 4) y[22] = m ? 6 : 5;
    else if (suits == 9 || suits == 10 || suits == 12) y[49] = m ? 3 : 2;
    if (nrun && chanta) {
        if (honors) y[31] = m ? 2 : 1;
        else y[55] = m ? 3 : 2;
    }
    if (m && nrun >= 2) {   /* identical runs: iipeikou, or ryanpeikou for two pairs of them */
        int used[4] = {0}, j, peiko = 0;
        for (i = 0; i < nrun; i++)
            for (j = i + 1; j < nrun; j++)
                if (!used[i] && !used[j] && runs[i] == runs[j]) { used[i] = used[j] = 1; peiko++; }
        if (peiko == 2) y[25] = 3;
        else if (peiko == 1) y[69] = 1;
    }
    for (i = 0; i < nrun; i++) {
        int it = 0, sa = 0, j;
        for (j = 0; j < nrun; j++) {
            if (runs[j] / 9 == runs[i] / 9 && runs[j] % 9 % 3 == 0) it |= 1 << (runs[j] % 9 / 3);
            if (runs[j] % 9 == runs[i] % 9) sa |= 1 << (runs[j] / 9);
        }
        if (it == 7) y[28] = m ? 2 : 1;
        if (sa == 7) y[41] = m ? 2 : 1;
    }
    for (i = 0; i < ntrip; i++) {
        int sa = 0, j;
        for (j = 0; j < ntrip; j++)
            if (trips[i] < 27 && trips[j] < 27 && trips[j] % 9 == trips[i] % 9) sa |= 1 << (trips[j] / 9);
        if (sa == 7) y[32] = 2;
    }
    if (anko == 3) y[33] = 2;
    if (kans == 3) y[17] = 2;
    if (ntrip == 4) y[48] = 2;
    if (dtrip == 2 && pk >= 31) y[10] = 2;

    for (k = 0; k < 90; k++) han += y[k];
    if (han && in->dora) { y[85] = r->dora = in->dora; han += in->dora; }
    r->han = han;
}

static int better(const WinResult *a, const WinResult *b)
{
    if (a->base != b->base) return a->base > b->base;
    if (a->han != b->han) return a->han > b->han;
    return a->fu > b->fu;
}

static void try_shape(const Info *in, const Shape *sh, WinResult *out, Shape *best, int *found)
{
    WinResult r;
    score(in, sh, &r);
    pay(&r, in->x);
    if (!*found || better(&r, out)) { *out = r; *best = *sh; *found = 1; }
}

/* the concealed hand without the winning tile, in the sets of the best shape (see jpmj.h) */
static void lay_out(const Shape *sh, const int *conc, int nconc, int wk, WinResult *r)
{
    int pool[NKIND][4], np[NKIND] = {0}, i, j, pass;
    for (i = 0; i < nconc; i++) {
        int k = tile_kind(conc[i]);
        pool[k][np[k]++] = conc[i];
    }
    r->ngroups = 0;
    if (sh->chiitoi || sh->kokushi) return;   /* drawn as the hand stands */
    for (pass = 0; pass < 2; pass++)
        for (i = 0; i < sh->n; i++) {
            const Set *s = &sh->s[i];
            Group *g;
            int kinds[3], n;
            if (s->called || (s->t == B_PAIR) != pass) continue;
            g = &r->groups[r->ngroups++];
            g->kind = s->t == B_RUN ? 2 : s->t == B_TRIP ? 1 : 4;
            n = s->t == B_PAIR ? 2 : 3;
            for (j = 0; j < 3; j++) kinds[j] = s->t == B_RUN ? s->k + j : s->k;
            g->count = 0;
            for (j = 0; j < 4; j++) g->tiles[j] = -1;
            for (j = 0; j < n; j++) {
                if (i == sh->win && kinds[j] == wk) { wk = -1; continue; }
                g->tiles[g->count++] = pool[kinds[j]][--np[kinds[j]]];
            }
        }
}

int hand_score(const int *conc, int nconc, int win, const Meld *melds, int nmelds,
               const WinCtx *ctx, WinResult *out)
{
    Info in;
    Shape sh, best;
    Decs d;
    int c[NKIND] = {0}, i, j, k, found = 0;

    memset(out, 0, sizeof *out);
    memset(&in, 0, sizeof in);
    if (nconc + 1 != 14 - 3 * nmelds) return 0;
    in.x = ctx; in.wk = tile_kind(win); in.nmelds = nmelds; in.menzen = 1;
    for (i = 0; i < nconc; i++) c[tile_kind(conc[i])]++;
    c[in.wk]++;
    memcpy(in.all, c, sizeof c);

    memset(&sh, 0, sizeof sh);
    for (i = 0; i < nmelds; i++) {
        const Meld *ml = &melds[i];
        Set *s = &sh.s[sh.n++];
        s->k = tile_kind(ml->tiles[0]);
        for (j = 0; j < ml->ntiles; j++) {
            k = tile_kind(ml->tiles[j]);
            in.all[k]++;
            if (k < s->k) s->k = k;
        }
        s->t = ml->type == MELD_CHI ? B_RUN : B_TRIP;
        s->kan = ml->type == MELD_KAN;
        s->open = !(s->kan && ml->closed);
        s->called = 1;
        in.menzen &= !s->open;
    }

    /* dora: indicators, red fives, ura for riichi */
    for (i = 0; i < ctx->ndora; i++) in.dora += in.all[dora_of(tile_kind(ctx->dora_ind[i]))];
    if (ctx->riichi || ctx->double_riichi)
        for (i = 0; i < ctx->nura; i++) in.dora += in.all[dora_of(tile_kind(ctx->ura_ind[i]))];
    if (ctx->red_rule) {
        in.dora += is_red_five(win);
        for (i = 0; i < nconc; i++) in.dora += is_red_five(conc[i]);
        for (i = 0; i < nmelds; i++)
            for (j = 0; j < melds[i].ntiles; j++) in.dora += is_red_five(melds[i].tiles[j]);
    }

    if (!nmelds && (is_kokushi(c) || is_chiitoi(c))) {
        Shape t;
        memset(&t, 0, sizeof t);
        t.win = -1; t.kokushi = is_kokushi(c); t.chiitoi = !t.kokushi; t.badwait = 1;
        try_shape(&in, &t, out, &best, &found);
    }
    find_decs(c, nmelds, &d);
    for (i = 0; i < d.ndec; i++) {
        Shape base = sh;
        for (j = 0; j < 5 - nmelds; j++) {   /* the pair last */
            const Blk *b = &d.dec[i][j];
            Set *s = b->t == B_PAIR ? &base.s[4] : &base.s[base.n++];
            memset(s, 0, sizeof *s);
            s->t = b->t; s->k = b->k;
        }
        base.n = 5;
        for (j = nmelds; j < 5; j++) {        /* each concealed set the winning tile may complete */
            Shape t = base;
            Set *s = &t.s[j];
            int pos = in.wk - s->k, dup = 0;
            for (k = nmelds; k < j; k++) dup |= base.s[k].t == s->t && base.s[k].k == s->k;
            if (dup || pos < 0 || pos > (s->t == B_RUN ? 2 : 0)) continue;
            t.win = j;
            if (s->t == B_PAIR) t.badwait = 1;
            else if (s->t == B_TRIP) s->open = !ctx->tsumo;
            else if (pos == 1 || (pos == 0 && s->k % 9 == 6) || (pos == 2 && s->k % 9 == 0)) t.badwait = 1;
            else t.ryanmen = 1;
            try_shape(&in, &t, out, &best, &found);
        }
    }
    if (!found) return 0;
    lay_out(&best, conc, nconc, in.wk, out);
    return 1;
}
