/*
 * Stand-in for the game's native library (libchumo.so), which can't be had: it implements the
 * natives that the Java side calls and logs each call with its arguments through android.util.Log
 * (tag "game"), as native code logs to logcat. See README.md.
 */
#include <jni.h>
#include <stdio.h>

static void logcall(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_tordetix_droid_Activity_FormCallback_NotifyResumeUI(JNIEnv *env, jobject self)
{
    logcall(env, "NotifyResumeUI");
}

JNIEXPORT void JNICALL Java_com_tordetix_mango_ndk_NDKMain_partnerInvokeResult(JNIEnv *env, jclass cls,
        jstring cmd, jint retCode, jstring result)
{
    char text[4096];
    const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
    const char *r = (*env)->GetStringUTFChars(env, result, NULL);
    snprintf(text, sizeof text, "partnerInvokeResult %s %d %s", c, (int) retCode, r);
    (*env)->ReleaseStringUTFChars(env, cmd, c);
    (*env)->ReleaseStringUTFChars(env, result, r);
    logcall(env, text);
}
