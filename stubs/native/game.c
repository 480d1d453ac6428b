/*
 * Stand-in for the game's native library libgame.so (the Cocos2d-x C++ side), which is not part of
 * this project. It implements the three natives that MainGame declares by printing what they get.
 * When the system property "game.native.log" names a file, each call is also appended to it as a
 * line "<function> <arguments>", so that a run can see what reached the native side.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *name, const char *args) {
    fprintf(stderr, "[libgame] %s %s\n", name, args);
    fflush(stderr);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "game.native.log");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    if (path == NULL) return;
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *log = fopen(file, "a");
    if (log != NULL) {
        fprintf(log, "%s %s\n", name, args);
        fclose(log);
    }
    (*env)->ReleaseStringUTFChars(env, path, file);
}

static void record_string(JNIEnv *env, const char *name, const char *prefix, jstring str) {
    const char *s = str == NULL ? NULL : (*env)->GetStringUTFChars(env, str, NULL);
    char args[4096];
    snprintf(args, sizeof args, "%s%s", prefix, s == NULL ? "" : s);
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, str, s);
    record(env, name, args);
}

JNIEXPORT jstring JNICALL Java_com_weltador_slg01_sea2_MainGame_J2CGetStringByType(JNIEnv *env, jclass cls, jint type, jstring str) {
    char prefix[32];
    snprintf(prefix, sizeof prefix, "%d ", (int) type);
    record_string(env, "J2CGetStringByType", prefix, str);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_weltador_slg01_sea2_MainGame_J2CLoginBack(JNIEnv *env, jclass cls, jstring str) {
    record_string(env, "J2CLoginBack", "", str);
}

JNIEXPORT void JNICALL Java_com_weltador_slg01_sea2_MainGame_J2CPayBack(JNIEnv *env, jclass cls, jstring str) {
    record_string(env, "J2CPayBack", "", str);
}
