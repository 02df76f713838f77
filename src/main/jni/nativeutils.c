/*
 * Stand-in for the request-signing library (libnativeutils), whose code can't be had: the signature is
 * the 64-bit FNV-1a hash of the fields joined by '\n', mode last, as 16 hex digits. The server replacement
 * computes the same (server.kqzc2).
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>

static uint64_t feed(uint64_t h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 0x100000001b3ULL;
    }
    return h;
}

static uint64_t feed_string(JNIEnv *env, uint64_t h, jstring s) {
    if (s != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        h = feed(h, c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return feed(h, "\n");
}

static jstring sign(JNIEnv *env, jstring *fields, int count, jint mode) {
    uint64_t h = 0xcbf29ce484222325ULL;
    char text[24];
    for (int i = 0; i < count; i++) {
        h = feed_string(env, h, fields[i]);
    }
    snprintf(text, sizeof text, "%d", (int) mode);
    h = feed(h, text);
    snprintf(text, sizeof text, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_welvevio_kqzc_utils_NativeUtils_s1(JNIEnv *env, jclass cls,
        jstring a, jstring b, jstring c, jstring d, jstring e, jstring f, jstring g, jstring h, jstring i, jint mode) {
    jstring fields[] = {a, b, c, d, e, f, g, h, i};
    return sign(env, fields, 9, mode);
}

JNIEXPORT jstring JNICALL Java_com_welvevio_kqzc_utils_NativeUtils_s2(JNIEnv *env, jclass cls,
        jstring a, jstring b, jstring c, jstring d, jlong time, jstring f, jstring g, jstring h, jstring i, jint mode) {
    char text[24];
    snprintf(text, sizeof text, "%lld", (long long) time);
    jstring fields[] = {a, b, c, d, (*env)->NewStringUTF(env, text), f, g, h, i};
    return sign(env, fields, 9, mode);
}
