/*
 * Stand-in for the app's native libraries (StringsValues, EncryptionDecryption, ACSK, ED, Xyz).
 * It is not the product's code and decodes nothing: each native getter answers the Java system
 * property "stub.native.<name>" (an empty string where unset), and Decrypter.decrypt returns the
 * characters whose codes are its first list. The build compiles this one file into each of the
 * library names the code loads; stubs/settings.properties gives the values. It is also loaded as
 * WireGuard's wg-go, which GoBackend's constructor loads: it holds none of wg-go's functions, since
 * tunnels go through the GoBackendStandIn of stubs/engines.
 */
#include <jni.h>
#include <stdio.h>

static jstring setting(JNIEnv *env, const char *name) {
    char key[128];
    snprintf(key, sizeof key, "stub.native.%s", name);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, key),
                                                    (*env)->NewStringUTF(env, ""));
}

static jstring codes(JNIEnv *env, jintArray enc) {
    jsize n = (*env)->GetArrayLength(env, enc);
    jint *ints = (*env)->GetIntArrayElements(env, enc, NULL);
    jchar chars[n > 0 ? n : 1];
    for (jsize i = 0; i < n; i++) chars[i] = (jchar) ints[i];
    (*env)->ReleaseIntArrayElements(env, enc, ints, JNI_ABORT);
    return (*env)->NewString(env, chars, n);
}

/* A getter with no argument (static or instance: the second argument is not used). */
#define GETTER(cls, method, name) \
    JNIEXPORT jstring JNICALL Java_##cls##_##method(JNIEnv *env, jobject self) { return setting(env, name); }
/* A getter that takes the TV flag: the same setting on a TV. */
#define TV_GETTER(cls, method, name) \
    JNIEXPORT jstring JNICALL Java_##cls##_##method(JNIEnv *env, jobject self, jboolean tv) { return setting(env, name); }

#define SECRET_KEYS app_minerel_common_util_SecretKeys
#define APP_KEYS app_minerel_common_util_EncryptedKeys
#define CORE_KEYS com_lorrovia_core_security_EncryptedKeys
#define XYZ com_lorrovia_sdk_android_Xyz
#define EXPAND(cls, method, name) GETTER(cls, method, name)
#define EXPAND_TV(cls, method, name) TV_GETTER(cls, method, name)

EXPAND(SECRET_KEYS, getAtomSecret, "atomSecret")
EXPAND(SECRET_KEYS, getHex, "hex")
EXPAND(SECRET_KEYS, getIv, "iv")
EXPAND(SECRET_KEYS, getGatewayBaseUrl, "gatewayBaseUrl")
EXPAND(SECRET_KEYS, getFusionAuthBaseUrl, "fusionAuthBaseUrl")
EXPAND(SECRET_KEYS, authKey, "authKey")
EXPAND(SECRET_KEYS, primaryKey, "primaryKey")
EXPAND(SECRET_KEYS, signingKey, "signingKey")
EXPAND(SECRET_KEYS, encryptionKey, "encryptionKey")
EXPAND(SECRET_KEYS, secondaryKey, "secondaryKey")
EXPAND_TV(SECRET_KEYS, rsaKeyNew, "rsaKeyNew")
EXPAND_TV(SECRET_KEYS, loginApiSalt, "loginApiSalt")

EXPAND(APP_KEYS, getAtomSecret, "atomSecret")
EXPAND(APP_KEYS, getHex, "hex")
EXPAND(APP_KEYS, getIV, "iv")
EXPAND(APP_KEYS, getRSAPrivateKeyNew, "rsaKeyNew")
EXPAND(APP_KEYS, getRewardAdSecret, "rewardAdSecret")
EXPAND(APP_KEYS, getSplashAdSecret, "splashAdSecret")

EXPAND(CORE_KEYS, esk, "esk")
EXPAND(CORE_KEYS, algo, "algo")
EXPAND(CORE_KEYS, padding, "padding")

EXPAND(XYZ, getDC, "dc")
EXPAND(XYZ, getAS, "as")
EXPAND(XYZ, getAlgo, "xyzAlgo")
EXPAND(XYZ, getPadding, "xyzPadding")
EXPAND(XYZ, getAP, "ap")

JNIEXPORT jstring JNICALL Java_app_minerel_common_util_Decrypter_decrypt(JNIEnv *env, jobject self, jintArray enc,
                                                                        jintArray temp, jint length) {
    return codes(env, enc);
}

JNIEXPORT jstring JNICALL Java_com_lorrovia_core_security_Decrypter_decrypt(JNIEnv *env, jobject self, jintArray enc,
                                                                           jintArray temp, jint length) {
    return codes(env, enc);
}
