/*
 * libjpmj JNI glue: one Java_com_melsalia_jpmj_GameEngine_* per native method of GameEngine.
 * It converts the Java arrays and strings and calls game.c under one lock, since the UI thread
 * and GameView's timer thread both call in.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include "game.h"

#define FN(name) Java_com_melsalia_jpmj_GameEngine_##name
#define MAXBUF 2048

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int alen(JNIEnv *env, jarray a)
{
    int n = a ? (*env)->GetArrayLength(env, a) : 0;
    return n < MAXBUF ? n : MAXBUF;
}

static int get_chars(JNIEnv *env, jcharArray a, jchar *buf)
{
    int n = alen(env, a);
    if (n) (*env)->GetCharArrayRegion(env, a, 0, n, buf);
    return n;
}

/* a char[] holding a package name, as a C string */
static void get_name(JNIEnv *env, jcharArray a, char *out, int size)
{
    jchar b[MAXBUF];
    int n = get_chars(env, a, b), i;
    for (i = 0; i < n && i < size - 1 && b[i]; i++) out[i] = b[i] < 128 ? (char)b[i] : '?';
    out[i] = 0;
}

/* this.context.getFilesDir().getAbsolutePath(); 0 when any step fails */
static int files_dir(JNIEnv *env, jobject thiz, char *out, int size)
{
    jclass c = (*env)->GetObjectClass(env, thiz);
    jfieldID f = (*env)->GetFieldID(env, c, "context", "Landroid/content/Context;");
    jobject ctx, file;
    jstring path;
    const char *s;
    int ok = 0;
    if (!f || !(ctx = (*env)->GetObjectField(env, thiz, f))) goto done;
    c = (*env)->GetObjectClass(env, ctx);
    file = (*env)->CallObjectMethod(env, ctx, (*env)->GetMethodID(env, c, "getFilesDir", "()Ljava/io/File;"));
    if ((*env)->ExceptionCheck(env) || !file) goto done;
    c = (*env)->GetObjectClass(env, file);
    path = (*env)->CallObjectMethod(env, file, (*env)->GetMethodID(env, c, "getAbsolutePath", "()Ljava/lang/String;"));
    if ((*env)->ExceptionCheck(env) || !path || !(s = (*env)->GetStringUTFChars(env, path, NULL))) goto done;
    ok = (int)strlen(s) < size;
    if (ok) strcpy(out, s);
    (*env)->ReleaseStringUTFChars(env, path, s);
done:
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return ok;
}

/* calls returning an int with no arguments */
#define CALL0(name, call) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject thiz) \
    { int r; (void)env; (void)thiz; pthread_mutex_lock(&lock); r = call; pthread_mutex_unlock(&lock); return r; }

/* calls taking one int */
#define CALL_INT(name, call) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject thiz, jint v) \
    { int r; (void)env; (void)thiz; pthread_mutex_lock(&lock); r = call; pthread_mutex_unlock(&lock); return r; }

/* calls reading a char[] */
#define CALL_IN(name, call) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject thiz, jcharArray a) \
    { jchar b[MAXBUF]; int n = get_chars(env, a, b), r; (void)thiz; \
      pthread_mutex_lock(&lock); r = call; pthread_mutex_unlock(&lock); return r; }

/* calls filling a char[] (or reading its first chars and filling it) */
#define CALL_OUT(name, call) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject thiz, jcharArray a) \
    { jchar b[MAXBUF]; int n = get_chars(env, a, b), r; (void)thiz; \
      pthread_mutex_lock(&lock); r = call; pthread_mutex_unlock(&lock); \
      if (n) { (*env)->SetCharArrayRegion(env, a, 0, n, b); } return r; }

/* calls needing the files directory */
#define CALL_DIR(name, call) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject thiz) \
    { char dir[1024]; int r = 0; if (files_dir(env, thiz, dir, sizeof dir)) { \
      pthread_mutex_lock(&lock); r = call; pthread_mutex_unlock(&lock); } return r; }

CALL0(ontimer, jp_ontimer())
CALL0(behume, jp_behume())
CALL0(behuother, jp_behuother())
CALL0(ishulimit, jp_ishulimit())
CALL0(getming, jp_getming())
CALL0(getpacketname, jp_getpacketname())
CALL_INT(setspeed, jp_setspeed(v))
CALL_INT(setming, jp_setming(v))
CALL_IN(playmj, jp_playmj(b, n))
CALL_IN(chooseaction, jp_chooseaction(b, n))
CALL_OUT(getgameinfo, jp_getgameinfo(b, n))
CALL_OUT(getplayeraction, jp_getplayeraction(b, n))
CALL_OUT(getplayerid, jp_getplayerid(b, n))
CALL_OUT(getrankidx, jp_getrankidx(b, n))
CALL_OUT(gettingmj, jp_gettingmj(b, n))
CALL_OUT(gettingfannum, jp_gettingfannum(b, n, 0))
CALL_OUT(gettingfannumnolimit, jp_gettingfannum(b, n, 1))
CALL_DIR(loadgame, jp_loadgame(dir))
CALL_DIR(haverec, jp_haverec(dir))
CALL_DIR(signData, jp_signdata(dir))

JNIEXPORT jint JNICALL FN(savegame)(JNIEnv *env, jobject thiz, jcharArray a)
{
    jchar b[MAXBUF];
    char dir[1024];
    int n = get_chars(env, a, b), r = 0;
    if (files_dir(env, thiz, dir, sizeof dir)) {
        pthread_mutex_lock(&lock);
        r = jp_savegame(dir, b, n);
        pthread_mutex_unlock(&lock);
    }
    return r;
}

JNIEXPORT jint JNICALL FN(getgamepalyerscore)(JNIEnv *env, jobject thiz, jintArray a)
{
    jint b[MAXBUF];
    int n = alen(env, a), r;
    (void)thiz;
    pthread_mutex_lock(&lock);
    r = jp_getgamepalyerscore(b, n);
    pthread_mutex_unlock(&lock);
    if (r) (*env)->SetIntArrayRegion(env, a, 0, r, b);
    return r;
}

JNIEXPORT jint JNICALL FN(getrank)(JNIEnv *env, jobject thiz, jfloatArray a)
{
    jfloat b[4];
    int n = alen(env, a), r;
    if (n > 4) n = 4;
    (void)thiz;
    pthread_mutex_lock(&lock);
    r = jp_getrank(b, n);
    pthread_mutex_unlock(&lock);
    if (n) (*env)->SetFloatArrayRegion(env, a, 0, n, b);
    return r;
}

JNIEXPORT void JNICALL FN(newgame)(JNIEnv *env, jobject thiz, jcharArray a)
{
    char pkg[128];
    (void)thiz;
    get_name(env, a, pkg, sizeof pkg);
    pthread_mutex_lock(&lock);
    jp_newgame(pkg);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(newplay)(JNIEnv *env, jobject thiz, jcharArray a)
{
    char pkg[128];
    (void)thiz;
    get_name(env, a, pkg, sizeof pkg);
    pthread_mutex_lock(&lock);
    jp_newplay(pkg);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL FN(setrull)(JNIEnv *env, jobject thiz, jint a, jint b, jint c)
{
    int r;
    (void)env; (void)thiz;
    pthread_mutex_lock(&lock);
    r = jp_setrull(a, b, c);
    pthread_mutex_unlock(&lock);
    return r;
}
