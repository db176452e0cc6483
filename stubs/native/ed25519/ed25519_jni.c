/*
 * Stand-in for the native library "ed25519" that org.elverex.tokencore.wallet.address.MCPAddressCreator
 * loads: the JNI methods getPubJNI and signJNI, handed on to libsodium.
 * The private key is the 32-byte ed25519 seed (what the MCP keystores encrypt); a 64-byte libsodium
 * secret key (seed || public key) is also taken, and so is the seed as 64 ASCII hex digits (what
 * MCPAddressCreator.fromPrivateKey(String) passes). Results are lower-case hex strings.
 */
#include <jni.h>
#include <string.h>
#include <sodium.h>

static int read_seed(JNIEnv *env, jbyteArray key, unsigned char seed[crypto_sign_SEEDBYTES]) {
    if (key == NULL || sodium_init() < 0) return -1;
    jsize len = (*env)->GetArrayLength(env, key);
    unsigned char buf[64];
    if (len != 32 && len != 64) return -1;
    (*env)->GetByteArrayRegion(env, key, 0, len, (jbyte *) buf);
    size_t bin_len = 0;
    if (len == 64 && sodium_hex2bin(seed, 32, (const char *) buf, 64, NULL, &bin_len, NULL) == 0 && bin_len == 32) {
        sodium_memzero(buf, sizeof buf);
        return 0;
    }
    memcpy(seed, buf, 32);
    sodium_memzero(buf, sizeof buf);
    return 0;
}

static jstring to_hex(JNIEnv *env, const unsigned char *bin, size_t len) {
    char hex[2 * crypto_sign_BYTES + 1];
    sodium_bin2hex(hex, sizeof hex, bin, len);
    return (*env)->NewStringUTF(env, hex);
}

static jstring fail(JNIEnv *env, const char *message) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    if (cls != NULL) (*env)->ThrowNew(env, cls, message);
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_org_elverex_tokencore_wallet_address_MCPAddressCreator_getPubJNI(JNIEnv *env, jobject self, jbyteArray prv) {
    unsigned char seed[crypto_sign_SEEDBYTES], pk[crypto_sign_PUBLICKEYBYTES], sk[crypto_sign_SECRETKEYBYTES];
    if (read_seed(env, prv, seed) != 0) return fail(env, "ed25519 private key must be 32 bytes");
    crypto_sign_seed_keypair(pk, sk, seed);
    sodium_memzero(seed, sizeof seed);
    sodium_memzero(sk, sizeof sk);
    return to_hex(env, pk, sizeof pk);
}

JNIEXPORT jstring JNICALL
Java_org_elverex_tokencore_wallet_address_MCPAddressCreator_signJNI(JNIEnv *env, jobject self, jbyteArray skArr,
                                                                     jbyteArray message, jint len) {
    unsigned char seed[crypto_sign_SEEDBYTES], pk[crypto_sign_PUBLICKEYBYTES], sk[crypto_sign_SECRETKEYBYTES];
    unsigned char sig[crypto_sign_BYTES];
    if (message == NULL || len < 0 || len > (*env)->GetArrayLength(env, message)) return fail(env, "bad message length");
    if (read_seed(env, skArr, seed) != 0) return fail(env, "ed25519 private key must be 32 bytes");
    crypto_sign_seed_keypair(pk, sk, seed);
    sodium_memzero(seed, sizeof seed);
    jbyte *msg = (*env)->GetByteArrayElements(env, message, NULL);
    if (msg == NULL) return NULL;
    crypto_sign_detached(sig, NULL, (const unsigned char *) msg, (unsigned long long) len, sk);
    (*env)->ReleaseByteArrayElements(env, message, msg, JNI_ABORT);
    sodium_memzero(sk, sizeof sk);
    return to_hex(env, sig, sizeof sig);
}
