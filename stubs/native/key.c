/*
 * Stand-in for the app's native library "key" (com.miretro.keylibrary.KeyHelper).
 * Each key is the value of an environment variable, null where it is not set; nothing is written in.
 */
#include "setting.h"

JNIEXPORT jstring JNICALL Java_com_miretro_keylibrary_KeyHelper_getParseApplicationId(JNIEnv *env, jclass cls) {
    return setting(env, "PARSE_APPLICATION_ID");
}

JNIEXPORT jstring JNICALL Java_com_miretro_keylibrary_KeyHelper_getParseClientKey(JNIEnv *env, jclass cls) {
    return setting(env, "PARSE_CLIENT_KEY");
}

JNIEXPORT jstring JNICALL Java_com_miretro_keylibrary_KeyHelper_getParseServerUrl(JNIEnv *env, jclass cls) {
    return setting(env, "PARSE_SERVER_URL");
}

JNIEXPORT jstring JNICALL Java_com_miretro_keylibrary_KeyHelper_getUmengAppKey(JNIEnv *env, jclass cls) {
    return setting(env, "UMENG_APP_KEY");
}
