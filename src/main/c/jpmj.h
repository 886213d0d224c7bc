/*
 * libjpmj: the game's rules engine (riichi mahjong), called by GameEngine through JNI.
 * Shared declarations of the hand rules (rules.c) and the match (game.c, jni.c).
 *
 * A tile is a code 0..135. Codes below 108: suit = code/36 (0 man, 1 sou, 2 pin),
 * value = (code%36)%9+1. Codes 108..135: suit 3, value = (code-108)%7+1
 * (1 east, 2 south, 3 west, 4 north, 5 white, 6 green, 7 red). Codes 4, 40, 76 are the red
 * fives when that rule is on. A kind is 0..33: suit*9 + value-1 (honours 27..33).
 */
#ifndef JPMJ_H
#define JPMJ_H

#define NKIND 34

int tile_suit(int code);
int tile_value(int code);
int tile_kind(int code);
int is_red_five(int code);          /* 4, 40, 76 */

/* A called or declared set. type as the game screen reads it: 1 pon, 2 chi, 3 kan. */
enum { MELD_PON = 1, MELD_CHI = 2, MELD_KAN = 3 };
typedef struct {
    int type;
    int closed;     /* 1 for a closed kan */
    int ntiles;     /* 3, or 4 for a kan */
    int tiles[4];   /* codes */
    int from;       /* seat the claimed tile came from (own seat for a closed kan) */
    int claimed;    /* code of the claimed tile, -1 for none */
} Meld;

/* Hand shapes over kind counts; nmelds sets already called (the hand holds 13-3n or 14-3n). */
int hand_shanten(const int cnt[NKIND], int nmelds);      /* -1 complete, 0 tenpai, ... */
int hand_is_complete(const int cnt[NKIND], int nmelds);  /* four sets and a pair, seven pairs, thirteen orphans */
int hand_waits(const int cnt[NKIND], int nmelds, int waits[NKIND]); /* waits[k]=1; returns how many kinds */

/* Everything about a win that is not in the tiles. Winds are 1..4 (east..north). */
typedef struct {
    int seat_wind, round_wind;
    int dealer;                     /* the winner is the dealer */
    int tsumo;                      /* 1 self-drawn, 0 ron */
    int riichi, double_riichi, ippatsu;
    int haitei, houtei, rinshan, chankan, tenhou, chiihou;
    int red_rule;                   /* red fives count as dora */
    int open_tanyao;                /* tanyao allowed with calls */
    int ndora; int dora_ind[5];     /* indicator codes */
    int nura;  int ura_ind[5];      /* counted only for a riichi hand */
} WinCtx;

/* A set of the winning hand as the result screen lays it out (kind: 1 pon, 2 chi, 3 kan, 4 pair,
   5 single tiles of seven pairs or thirteen orphans) */
typedef struct { int count, kind, tiles[4]; } Group;

typedef struct {
    int han;             /* total han with dora; 0 when the hand has no yaku */
    int fu;
    int yakuman;         /* yakuman count (0 none) */
    int yaku[90];        /* han per yaku id (the ids of GameView.FanName; 13 per yakuman) */
    int dora;            /* dora + red + ura counted into han */
    int base;            /* base points */
    int limit;           /* 0 none, 1 mangan, 2 haneman, 3 baiman, 4 sanbaiman, 5 yakuman */
    int diantype;        /* 1 limit hand, 2 rounded-up mangan, 0 otherwise */
    int ron_pay;         /* a ron: what the shooter pays, honba not included */
    int tsumo_dealer;    /* a non-dealer tsumo: what the dealer pays */
    int tsumo_other;     /* a tsumo: what each non-dealer pays */
    int total;           /* points of the win, honba and sticks not included */
    int chunzhen;        /* pure nine gates (nine-sided wait) */
    int guoshi13;        /* thirteen orphans with the thirteen-sided wait */
    int danqi;           /* suuankou on the pair wait (yaku id 79 marks it) */
    int ngroups; Group groups[7];
} WinResult;

/*
 * Scores a win: conc = the concealed tiles (codes, without the winning tile), win = the winning
 * tile's code, melds = called and declared sets. Returns 1 when conc + win + melds form a winning
 * shape (out filled; out->han is 0 when it has no yaku), else 0.
 */
int hand_score(const int *conc, int nconc, int win, const Meld *melds, int nmelds,
               const WinCtx *ctx, WinResult *out);

/* Points rounded up to 100 */
int round100(int points);

#endif
