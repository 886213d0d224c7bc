/*
 * Engine-level tests of the match (game.c over rules.c), through the calls GameView makes: turns,
 * calls and their priority, riichi, exhaustive draw, dealer rotation, a match to its ranking,
 * save and load. The screen buffer is read the way GetGameInfo reads it.
 * gcc -O1 -Wall -I src/main/c src/test/c/test_game.c src/main/c/game.c src/main/c/rules.c -o /tmp/tg
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>
#include "jpmj.h"
#include "game.h"

static int passed, failed;
#define CHECK(c) do { if (c) passed++; else { failed++; printf("FAIL %s:%d: %s\n", __FILE__, __LINE__, #c); } } while (0)

/* ---- the screen's view of the buffer ---- */

typedef struct { int n, hand[14], bhand, drawn, nm, mtype[4], mt[4][4], nriver, river[40], action, ting, timeout, en[15], hu, lizhi; } PSeat;
static struct { int state, option, ranking, mamj, vis[8], en[8], turn, mode, dealer, honba, sticks, handno; PSeat p[4]; } v;
static int score[4], delta[4], layout_bad;

static void look(void)
{
    unsigned short b[INFO_LEN];
    int sc[380], j = 100, i, k, s;
    jp_getgameinfo(b, INFO_LEN);
    v.state = b[0]; v.option = b[73]; v.ranking = b[75]; v.mamj = b[76];
    for (s = 0; s < 4; s++) {
        PSeat *p = &v.p[s];
        p->n = b[j++];
        for (i = 0; i < p->n; i++, j += 3) p->hand[i] = b[j + 2];
        p->bhand = b[j++]; p->drawn = b[j + 2]; j += 3;
        p->nm = b[j++];
        for (i = 0; i < p->nm; i++, j += 17)
            for (p->mtype[i] = b[j + 1], k = 0; k < 4; k++) p->mt[i][k] = b[j + 4 + 3 * k];
        p->nriver = b[j++];
        for (i = 0; i < p->nriver; i++, j += 4) p->river[i] = b[j + 2];
        j += 4;
        p->action = b[j++]; p->ting = b[j++]; j++; p->timeout = b[j++];
        for (i = 0; i <= p->n; i++) p->en[i] = b[j++];
        p->hu = b[j++]; j += 3;
        k = b[j++]; j += 14 * k + 3;
        p->lizhi = b[j++];
        j += 5 + 3 + 2 + 5 + 4;
    }
    for (i = 0; i < 8; i++) { v.vis[i] = b[j++]; v.en[i] = b[j++]; }
    v.turn = b[j + 3]; v.mode = b[j + 4]; v.dealer = b[j + 5]; v.honba = b[j + 8]; v.sticks = b[j + 10];
    v.handno = b[j + 11 + 136];
    layout_bad += jp_getgameinfo(b, INFO_LEN) != j + 11 + 136 + 12 || j + 159 > INFO_LEN;
    jp_getgamepalyerscore(sc, 380);
    for (s = 0; s < 4; s++) delta[s] = sc[95 * s], score[s] = sc[95 * s + 2];
}

static int play(int code)
{
    unsigned short b[3] = { tile_value(code), tile_suit(code), code };
    return jp_playmj(b, 3);
}

static int choose(int a, int idx)
{
    unsigned short b[3] = { a, idx >= 0, idx };
    return jp_chooseaction(b, 3);
}

static int slot_of(int s, int k)   /* hand slot of a kind, or -1 */
{
    int i;
    for (i = 0; i < v.p[s].n; i++) if (tile_kind(v.p[s].hand[i]) == k) return i;
    return -1;
}

/* ---- walls ---- */

static int used[136];

/* "123m55z" -> codes (m man, s sou, p pin, z honours), a free copy each */
static int parse(const char *h, int *out)
{
    int n = 0, base, c;
    const char *q;
    while (*h) {
        for (q = h; *q >= '0' && *q <= '9'; q++) ;
        base = *q == 'm' ? 0 : *q == 's' ? 9 : *q == 'p' ? 18 : 27;
        for (; h < q; h++) {
            for (c = 0; used[c] || tile_kind(c) != base + *h - '1'; c++) ;
            used[c] = 1;
            out[n++] = c;
        }
        h = q + 1;
    }
    return n;
}

/* a new east-only match whose first hand deals h0..h3 (seat 0 deals), then the given draws;
   dead goes to the dead wall from 122; the rest follows in code order */
static void start(int ming, const char *h0, const char *h1, const char *h2, const char *h3,
                  const char *draws, const char *dead)
{
    int w[136], n = 0, d, c;
    jp_seed(7); jp_setrull(0, 1, 0); jp_setspeed(5); jp_setming(ming);
    jp_newgame(JP_PACKAGE);
    if (!h0) return;
    memset(used, 0, sizeof used);
    n += parse(h0, w); n += parse(h1, w + n); n += parse(h2, w + n); n += parse(h3, w + n);
    n += parse(draws, w + n);
    d = 122 + parse(dead, w + 122);
    for (c = 0; c < 136; c++) if (!used[c]) w[n < 122 ? n++ : d++] = c;
    jp_setwall(w);
}

/* computers: closed shanpon tenpai on honours whose other copies lie in the dead wall */
#define QUIET "123456789m1122z", "123456789p3344z", "123456789s5566z"
#define QUIET_DEAD "112233445566z"

/* ticks until seat 0 may discard or is asked something, or the hand is over */
static int wait_seat0(void)
{
    int t;
    for (t = 0; t < 50000; t++) {
        look();
        if (v.state == 2 || (v.state == 1 && (v.option || v.vis[3]))) return 1;
        jp_ontimer();
    }
    return 0;
}

/* seat 0 wins when it may (if wins), else passes and discards what it drew, to the hand's end */
static int play_out(int wins)
{
    while (wait_seat0() && v.state != 2) {
        if (v.vis[3]) choose(wins && v.en[2] ? 2 : 3, -1);
        else play(v.p[0].drawn);
    }
    return v.state == 2;
}

/* ---- tests ---- */

static void test_turns(void)
{
    int t, seen[4] = {0}, order = 0, last = 0;
    start(1, "1457m258p3689s77z", QUIET, "", QUIET_DEAD);
    look();
    CHECK(v.state == 3);
    CHECK(wait_seat0() && v.state == 1 && v.turn == 0 && v.p[0].bhand && v.p[0].n == 13);
    CHECK(v.p[1].n == 13 && !v.p[1].bhand && v.mamj == 52);
    CHECK(!play(108) && play(v.p[0].drawn));   /* no 1z in hand */
    CHECK(!play(v.p[0].hand[0]));                     /* not its turn any more */
    look();
    for (t = 0; t < 2000 && !(v.turn == 0 && v.p[0].bhand); t++) {
        jp_ontimer();
        look();
        if (v.turn != last) order = order * 10 + v.turn, last = v.turn;
        if (v.p[v.turn].bhand) seen[v.turn] = v.p[v.turn].n + 1;
    }
    CHECK(order == 1230);
    CHECK(seen[1] == 14 && seen[2] == 14 && seen[3] == 14);
    CHECK(v.p[1].nriver == 1 && v.p[2].nriver == 1 && v.p[3].nriver == 1 && v.mamj == 56);
}

static void test_calls(void)
{
    int i;
    /* seat 1 discards the 7z it draws: seat 0 holds a pair, but is not next for a chi */
    start(1, "345679p159m19s77z", QUIET, "9m7z9s5p", QUIET_DEAD);
    CHECK(wait_seat0() && play(v.p[0].drawn));
    CHECK(wait_seat0() && v.vis[3] && v.en[0] && v.en[1] == 0 && !v.vis[6] && !v.vis[2] && v.turn != 0);
    CHECK(!play(v.p[0].hand[0]));
    CHECK(choose(3, -1));
    /* seat 3 discards 5p: three runs with 3467p in hand, so the choice comes first */
    CHECK(wait_seat0() && v.vis[6] && v.en[6] && !v.vis[0]);
    CHECK(choose(6, -1));
    look();
    CHECK(v.p[0].timeout && v.vis[3] && !v.en[6] && v.p[0].nm == 0);
    CHECK(choose(6, slot_of(0, 18 + 2)));             /* the run from 3p */
    look();
    CHECK(v.p[0].nm == 1 && v.p[0].mtype[0] == 2 && tile_kind(v.p[0].mt[0][0]) == 20 && tile_kind(v.p[0].mt[0][2]) == 22);
    CHECK(v.turn == 0 && v.p[0].bhand && v.option && !v.p[0].timeout && v.p[0].action == 5);
    for (i = 0; i <= v.p[0].n; i++)   /* no 5p again at once (kuikae) */
        CHECK(v.p[0].en[i] == (tile_kind(i < v.p[0].n ? v.p[0].hand[i] : v.p[0].drawn) != 22));

    /* with the prompts off the same pon is not offered */
    start(0, "345679p159m19s77z", QUIET, "9m7z9s5p", QUIET_DEAD);
    CHECK(wait_seat0() && play(v.p[0].drawn));
    for (i = 0; i < 300 && (look(), !v.p[1].nriver); i++) jp_ontimer();
    CHECK(v.p[1].nriver == 1 && tile_kind(v.p[1].river[0]) == 33 && !v.vis[3]);

    /* priority: seat 3's 4p, which seat 0 could pon or chi, goes to seat 1's ron */
    start(1, "44569p159m19s77z1s", "123456789m23p55z", "123456789p3344z", "123456789s6677z",
          "9m1z2s4p", "5566z3344z");
    CHECK(wait_seat0() && play(v.p[0].drawn));
    CHECK(wait_seat0() && v.state == 2 && v.p[1].hu && !v.p[0].hu);
    /* seat 3's riichi on the 4p is void; seat 1 takes its own and seat 2's sticks */
    CHECK(delta[1] > 0 && delta[3] == -delta[1] && score[3] == 25000 + delta[3] && score[1] == 26000 + delta[1]);
}

/* seat 0 deals 234m567m234s66s46p (tanyao, kanchan 5p) and draws 9m; seats 1 and 2 draw 5p */
#define RON_WALL "234m567m234s66s46p", "123456789m1122z", "123456789p3344z", "123456789s5566z", \
                 "9m5p5p1m", QUIET_DEAD

static void test_ron_and_furiten(void)
{
    int t;
    start(1, RON_WALL);
    CHECK(wait_seat0() && v.vis[7] && v.en[7] && v.vis[3] && !v.vis[2]);
    CHECK(play(v.p[0].drawn));                        /* a discard declines the riichi */
    CHECK(wait_seat0() && v.vis[2] && v.en[2] && v.mode == 1 && !v.vis[0] && jp_ishulimit() == 0);
    CHECK(v.p[1].ting && v.sticks == 1);
    CHECK(choose(2, -1));
    look();
    CHECK(v.p[0].hu && v.p[1].action == 4 && v.p[0].action == 7);
    CHECK(!v.p[1].ting && v.sticks == 0 && score[1] == 25000 - delta[0] && delta[0] > 0);

    /* passing makes seat 0 furiten until its next discard */
    start(1, RON_WALL);
    CHECK(wait_seat0() && play(v.p[0].drawn));
    CHECK(wait_seat0() && v.vis[2] && choose(3, -1));
    for (t = 0; t < 500 && (look(), !v.p[2].nriver); t++) jp_ontimer();
    CHECK(v.p[2].nriver == 1 && !v.vis[2] && jp_ishulimit() == 2);
}

static void test_riichi(void)
{
    int i, t, tick3 = 0;
    start(1, RON_WALL);
    CHECK(wait_seat0() && choose(7, -1));
    look();
    for (i = 0; i < v.p[0].n; i++) CHECK(!v.p[0].en[i]);
    CHECK(v.p[0].en[v.p[0].n] && !play(v.p[0].hand[0]) && play(v.p[0].drawn));
    look();
    CHECK(v.p[0].ting && v.p[0].lizhi == 0 && score[0] == 24000 && v.sticks == 1 && v.p[0].action == 6);
    CHECK(wait_seat0() && v.vis[2] && choose(3, -1));  /* the ron passed: furiten for good */
    while (wait_seat0() && !(v.turn == 0 && v.p[0].bhand)) jp_ontimer();
    for (i = 0; i < v.p[0].n; i++) CHECK(!v.p[0].en[i]);
    for (t = 0; t < 200 && v.p[0].nriver == 1; t++) { tick3 += jp_ontimer() == 3; look(); }
    CHECK(v.p[0].nriver == 2 && tick3 == 6);           /* discarded by itself after the frames */

    /* four 1m and four 2s: each discard waits only on a fifth tile, so no riichi */
    start(1, "123p456p1111m222s", "23456789m11227z", "123456789p3344z", "13456789s55667z", "2s", QUIET_DEAD);
    CHECK(wait_seat0() && v.option && !v.vis[7]);
}

static void test_exhaustive_draw(void)
{
    /* the dealer's four 7z wait only on a fifth: noten */
    start(1, "234m567m234p7777z", QUIET, "", QUIET_DEAD);
    CHECK(play_out(0));
    CHECK(!v.p[0].hu && !v.p[1].hu && v.mamj == 121);
    CHECK(score[0] == 22000 && score[1] == 25000 && score[2] == 25000 && score[3] == 25000);
    CHECK(delta[0] == -3000 && delta[1] == 1000 && v.sticks == 3);
    jp_newplay(JP_PACKAGE);
    look();
    CHECK(v.state == 3 && v.dealer == 1 && v.honba == 1 && v.handno == 1 && v.sticks == 3);

    /* the dealer tenpai too: nothing paid, the dealer stays */
    start(1, "234m567m234p567p9s", QUIET, "", QUIET_DEAD "99s");
    CHECK(play_out(0));
    CHECK(score[0] == 25000 && score[1] == 24000 && delta[0] == 0);
    jp_newplay(JP_PACKAGE);
    look();
    CHECK(v.dealer == 0 && v.honba == 1 && v.handno == 0);
}

static void test_match_and_record(void)
{
    char dir[] = "/tmp/jpmj_testXXXXXX", path[64];
    unsigned short ids[10] = { 3, 5, 1, 7 }, got[4], a[INFO_LEN], b[INFO_LEN];
    int hands = 0, t, o[4], sum, i, dealer = 0, honba = 0;
    float r[4], rs = 0;
    FILE *f;
    CHECK(mkdtemp(dir) != NULL);
    snprintf(path, sizeof path, "%s/jpmj.sav", dir);
    start(1, NULL, NULL, NULL, NULL, NULL, NULL);
    CHECK(!jp_haverec(dir) && !jp_loadgame(dir) && !jp_signdata(dir));
    CHECK(wait_seat0() && jp_savegame(dir, ids, 10) && jp_haverec(dir) && jp_signdata(dir));
    jp_getgameinfo(a, INFO_LEN);
    CHECK(play(v.p[0].drawn));
    for (t = 0; t < 300; t++) jp_ontimer();
    CHECK(jp_loadgame(dir) && jp_getplayerid(got, 4));
    jp_getgameinfo(b, INFO_LEN);
    CHECK(!memcmp(a, b, sizeof a) && got[0] == 3 && got[3] == 7);
    f = fopen(path, "r+b");
    fseek(f, 40, SEEK_SET); t = fgetc(f);
    fseek(f, 40, SEEK_SET); fputc(t ^ 0x5a, f);        /* a record with a bad byte */
    fclose(f);
    CHECK(!jp_haverec(dir) && !jp_loadgame(dir));
    jp_getgameinfo(a, INFO_LEN);
    CHECK(!memcmp(a, b, sizeof a));

    while (play_out(1) && !v.ranking && hands < 40) {
        for (sum = v.sticks * 1000, i = 0; i < 4; i++) sum += score[i];
        CHECK(sum == 100000);
        dealer = v.dealer; honba = v.honba;
        hands++;
        jp_newplay(JP_PACKAGE);
        look();
        if (!v.ranking) CHECK(v.dealer == dealer ? v.honba == honba + 1 : v.dealer == (dealer + 1) % 4);
    }
    CHECK(v.ranking && hands >= 4 && jp_getpacketname() == 1);
    jp_getrankidx(got, 4); jp_getrank(r, 4);
    for (o[0] = o[1] = o[2] = o[3] = 0, sum = i = 0; i < 4; i++) o[got[i] & 3]++, sum += score[got[i] & 3], rs += r[i];
    CHECK(o[0] == 1 && o[1] == 1 && o[2] == 1 && o[3] == 1 && sum == 100000 && rs > -0.01f && rs < 0.01f);
    CHECK(score[got[0]] >= score[got[1]] && score[got[1]] >= score[got[2]] && score[got[2]] >= score[got[3]]);
    CHECK(r[0] > r[1] && r[0] - (score[got[0]] - 30000) / 1000.0f - 35 < 0.01f);
    CHECK(jp_savegame(dir, ids, 10) && access(path, F_OK) != 0);
    jp_newgame("other.package");
    CHECK(jp_getpacketname() == 0);
    CHECK(!layout_bad);
    rmdir(dir);
}

/* ---- positions for the screen tests: the engine's own record in DIR/<name>/jpmj.sav ---- */

static void record(const char *dir, const char *name)
{
    char path[512];
    unsigned short ids[4] = { 0, 4, 5, 6 };
    snprintf(path, sizeof path, "%s/%s", dir, name);
    mkdir(dir, 0755);
    mkdir(path, 0755);
    CHECK(jp_savegame(path, ids, 4));
}

static void write_records(const char *dir)
{
    unsigned short b[20];
    /* tenpai: 234567m34555p66s draws 7s; a 6s (slots 6, 7) or the 7s (13) leaves tenpai:
       2p, 5p, 6s, all tanyao */
    start(1, "234567m34555p66s", QUIET, "7s", QUIET_DEAD);
    CHECK(wait_seat0() && v.option && v.vis[7] && jp_gettingmj(b, 20) == 3 && b[6] && b[7] && b[13]);
    record(dir, "tenpai");
    /* riichi: 234m678m22p456s78s lets its first 7z go, the computers theirs; the second draw,
       5s, leaves tenpai without 4s, 5s or 8s (slots 6, 7, 10, 13); then man tiles only */
    start(1, "234m678m22p456s78s", QUIET, "7z7z7z7z5s", QUIET_DEAD);
    CHECK(wait_seat0() && play(v.p[0].drawn));
    CHECK(wait_seat0() && v.option && v.vis[7] && v.p[0].nriver == 1 && v.sticks == 3);
    record(dir, "riichi");
    /* keep: 123456789m4s11p9p draws 5s; only the 9p (slot 12) leaves tenpai, so the 5s is kept */
    start(1, "123456789m11p4s9p", QUIET, "5s", QUIET_DEAD);
    CHECK(wait_seat0() && v.option && v.vis[7] && jp_gettingmj(b, 20) == 1 && b[12]);
    record(dir, "keep");
    /* call: seat 1 discards 7z; seat 0 holds 77z (pon offered) */
    start(1, "345679p159m19s77z", QUIET, "9m7z9s5p", QUIET_DEAD);
    CHECK(wait_seat0() && play(v.p[0].drawn));
    CHECK(wait_seat0() && v.vis[0] && v.vis[3] && v.turn == 1);
    record(dir, "call");
}

int main(int argc, char **argv)
{
    test_turns();
    test_calls();
    test_ron_and_furiten();
    test_riichi();
    test_exhaustive_draw();
    test_match_and_record();
    if (argc > 1) write_records(argv[1]);
    printf("%d passed, %d failed\n", passed, failed);
    return failed != 0;
}
