/*
 * Stand-in for the app's native library "native-lib" (com.rallenor.indinfo.helper.FetchHelper).
 * The two search services' URL prefixes are the values of environment variables, null where they
 * are not set; nothing is written in.
 */
#include "setting.h"

JNIEXPORT jstring JNICALL Java_com_rallenor_indinfo_helper_FetchHelper_stringFromJNI1(JNIEnv *env, jobject self) {
    return setting(env, "SEARCH_URL_1");
}

JNIEXPORT jstring JNICALL Java_com_rallenor_indinfo_helper_FetchHelper_stringFromJNI2(JNIEnv *env, jobject self) {
    return setting(env, "SEARCH_URL_2");
}
