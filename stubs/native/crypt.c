/*
 * Stand-in for the vendor's native "crypt" library behind
 * com.vallanor.impay.utils.jni.RSAHelper (the real library and its RSA keys cannot be had here).
 * Only the method the app calls is provided: encryptCardPwdByRSAPublicKey forms the ISO 9564
 * format-0 PIN block from the PIN (cardno) and the account number (phone); with no RSA key it
 * returns that block itself, as upper-case hex, or base64 when bBase64 is set. It returns null
 * for a PIN that is not 4 to 12 digits. Built during the build (pom.xml) into libcrypt.so.
 */
#include <jni.h>
#include <string.h>

static int nibble(char c) { return c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'F' ? c - 'A' + 10 : 15; }

JNIEXPORT jstring JNICALL
Java_com_vallanor_impay_utils_jni_RSAHelper_encryptCardPwdByRSAPublicKey(JNIEnv *env, jobject self,
        jstring phone, jstring cardno, jint keyIndex, jboolean base64)
{
    const char *pin = (*env)->GetStringUTFChars(env, cardno, NULL);
    const char *pan = (*env)->GetStringUTFChars(env, phone, NULL);
    size_t pinLen = strlen(pin), panLen = strlen(pan), i;
    char field[17], acct[17], out[25];
    unsigned char block[8];
    int ok = pinLen >= 4 && pinLen <= 12;
    for (i = 0; ok && i < pinLen; i++)
        ok = pin[i] >= '0' && pin[i] <= '9';
    if (ok) {
        /* PIN field: 0, length, PIN, F padding */
        memset(field, 'F', 16);
        field[16] = 0;
        field[0] = '0';
        field[1] = "0123456789ABC"[pinLen];
        memcpy(field + 2, pin, pinLen);
        /* account field: 0000 and the 12 rightmost digits before the check digit */
        memset(acct, '0', 16);
        acct[16] = 0;
        for (i = 0; i < 12 && i + 1 < panLen; i++)
            acct[15 - i] = pan[panLen - 2 - i];
        for (i = 0; i < 8; i++)
            block[i] = (unsigned char) (((nibble(field[2 * i]) << 4) | nibble(field[2 * i + 1]))
                    ^ ((nibble(acct[2 * i]) << 4) | nibble(acct[2 * i + 1])));
        if (base64) {
            static const char *b64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
            size_t o = 0;
            for (i = 0; i < 8; i += 3) {
                unsigned v = block[i] << 16 | (i + 1 < 8 ? block[i + 1] << 8 : 0) | (i + 2 < 8 ? block[i + 2] : 0);
                out[o++] = b64[(v >> 18) & 63];
                out[o++] = b64[(v >> 12) & 63];
                out[o++] = i + 1 < 8 ? b64[(v >> 6) & 63] : '=';
                out[o++] = i + 2 < 8 ? b64[v & 63] : '=';
            }
            out[o] = 0;
        } else {
            for (i = 0; i < 8; i++) {
                out[2 * i] = "0123456789ABCDEF"[block[i] >> 4];
                out[2 * i + 1] = "0123456789ABCDEF"[block[i] & 15];
            }
            out[16] = 0;
        }
    }
    (*env)->ReleaseStringUTFChars(env, cardno, pin);
    (*env)->ReleaseStringUTFChars(env, phone, pan);
    return ok ? (*env)->NewStringUTF(env, out) : NULL;
}
