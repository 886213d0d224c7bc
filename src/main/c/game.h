/*
 * libjpmj: the match (game.c) as a plain C API; jni.c converts GameEngine's arrays and calls it.
 * Char buffers are the Java char[] contents (16-bit); len is the array length.
 */
#ifndef GAME_H
#define GAME_H

#define INFO_LEN 2000
#define JP_PACKAGE "com.melsalia.jpmj"

void jp_seed(unsigned seed);                 /* deterministic shuffles (tests) */
void jp_setwall(const int codes[136]);       /* the wall of the hand about to be dealt (tests) */

int  jp_setrull(int zhantype, int open_tanyao, int red);
int  jp_setspeed(int ticks);
int  jp_setming(int on);
int  jp_getming(void);
void jp_newgame(const char *pkg);
void jp_newplay(const char *pkg);
int  jp_getpacketname(void);

int  jp_ontimer(void);
int  jp_getgameinfo(unsigned short *buf, int len);
int  jp_getplayeraction(unsigned short *buf, int len);
int  jp_getgamepalyerscore(int *buf, int len);
int  jp_getrankidx(unsigned short *buf, int len);
int  jp_getrank(float *buf, int len);

int  jp_playmj(const unsigned short *buf, int len);
int  jp_chooseaction(const unsigned short *buf, int len);
int  jp_gettingmj(unsigned short *buf, int len);
int  jp_gettingfannum(unsigned short *buf, int len, int nolimit);
int  jp_behume(void);
int  jp_behuother(void);
int  jp_ishulimit(void);

/* dir: the app's files directory */
int  jp_savegame(const char *dir, const unsigned short *ids, int len);
int  jp_haverec(const char *dir);
int  jp_loadgame(const char *dir);
int  jp_getplayerid(unsigned short *buf, int len);
int  jp_signdata(const char *dir);

#endif
