/*
 * Keeps one shared instance that holds a transaction date, a time and a rolling six-digit sequence
 * number, and derives password ciphertexts from them. The flag bUpdateLogNo decides whether
 * getTransDate, getTransTime and getTransLogNo refresh those values or return the cached ones.
 * Both password methods read date, time and sequence in that order, which builds a 20-character
 * stamp, and then clear the flag. Later calls therefore reuse the same stamp until
 * setTransLogUpdate(true) is called. The static MD5 method and the DES, AES and hex helpers are
 * independent of that state.
 */
package com.dramevex.pipe.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * While true, the three stamp getters recompute their values. The password methods set it
     * false after one use, so repeated calls produce the same stamp.
     */
    private boolean bUpdateLogNo = true;
    private static final byte[] MSTKEY0 = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static final byte[] MSTKEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    private static CryptoUtils instance = null;
    private String transDate;
    /**
     * Only the last six decimal digits of this value are ever returned.
     */
    private long transLog; // 交易流水
    private String transTime;

    private CryptoUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the cached stamp, the sequence and the flag.
     */
    public static CryptoUtils getInstance() {
        if (instance == null)
            instance = new CryptoUtils();
        return instance;
    }

    /**
     * Gives six digits of hour, minute and second, for example 14:05:09 becomes "140509". With the
     * flag cleared it returns the cached value, which is null if it was never computed.
     */
    public String getTransTime() {
        if (bUpdateLogNo) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HHmmss");
            transTime = sDateFormat.format(new Date());
            return transTime;
        } else {
            return transTime;
        }
    }

    /**
     * Gives eight digits of year, month and day. With the flag cleared it returns the cached value
     * instead.
     */
    public String getTransDate() {
        if (bUpdateLogNo) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
            transDate = sDateFormat.format(new Date());
            return transDate;
        } else {
            return transDate;
        }

    }

    public void setTransLogNo(long logNo) {
        this.transLog = logNo;
    }

    /**
     * Increments only while the flag is set, left-pads to at least six digits and keeps the last
     * six. Example: 41 becomes 42 and returns "000042"; 1234567 becomes 1234568 and returns
     * "234568".
     */
    public String getTransLogNo() {
        if (bUpdateLogNo){
            this.transLog += 1;
            // If the increment wraps past the maximum long, the sign is flipped back.
            if (this.transLog < 0)
                this.transLog = -this.transLog;
        }
        String sResult = Long.toString(this.transLog);
        while (sResult.length() < 6) {
            sResult = "0" + sResult;
        }
        return (sResult.substring(sResult.length() - 6, sResult.length()));
    }

    public void setTransLogUpdate(boolean isNeedUpdate){
        this.bUpdateLogNo = isNeedUpdate;

    }

    /**
     * The key is the first 16 hex characters of the MD5 of phone plus password. The result is the
     * first 16 hex characters of the MD5 of the 20-character stamp followed by that key. While the
     * flag is still set, this call consumes one sequence number.
     */
    public String EncryptTransactionPwd(String phonenumber, String pwd) {
        String key1 = (phonenumber + pwd);
        String key = (EncodeDigest(key1.getBytes())).substring(0, 16);// 获取密钥

        String sResult = getTransDate(); // 当前时间
        sResult += getTransTime();
        sResult += getTransLogNo();

        key1 = (sResult + key) ;
        sResult = ((EncodeDigest(key1.getBytes())).substring(0, 16));
        // Freezes the stamp, so a following call with the same inputs returns the same value.
        if (bUpdateLogNo){
            bUpdateLogNo = false;
        }
        return sResult;
    }

    // 手机号码+密码->密钥LIST[1~16]
    public String EncryptRegisterPwd(String phonenumber, String pwd) {
        // The first 16 uppercase hex characters of the MD5 digest become the 16 ASCII bytes that
        // the second cipher encrypts, which is two 8-byte blocks.
        String source = phonenumber + pwd;
        String key = EncodeDigest(source.getBytes()).substring(0, 16); // 密码

        // 原始数据
        String qrdata;
        qrdata = getTransDate();
        qrdata += getTransTime();
        qrdata += getTransLogNo();
        qrdata += phonenumber;
        // The "F" evens out an odd length before hex packing. With an 11-digit phone, 20 + 11 + 1
        // = 32 characters become 16 bytes, a multiple of the 8-byte block that NoPadding requires.
        // Other lengths make doFinal throw.
        byte[] qrvalue = hexToBytes((qrdata + "F").getBytes());

        String result = "";
        if (bUpdateLogNo) {
            bUpdateLogNo = false;
        }
        try {
            SecretKeySpec skeySpec_decrypt = new SecretKeySpec(MSTKEY, "DESede/ECB/NoPadding");
            Cipher cipher_decrypt = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher_decrypt.init(Cipher.DECRYPT_MODE, skeySpec_decrypt);

            byte[] t32 = cipher_decrypt.doFinal(qrvalue);

            // The 16 bytes decrypted from the packed stamp serve as the key for encrypting the
            // password digest.
            SecretKeySpec skeySpec_encrypt = new SecretKeySpec(t32, "DESede/ECB/NoPadding");
            Cipher cipher_encrypt = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher_encrypt.init(Cipher.ENCRYPT_MODE, skeySpec_encrypt);
            byte[] cipherBytes = cipher_encrypt.doFinal(key.getBytes());
            result = toHexString(cipherBytes, "");
            result = result.toUpperCase();
        } catch (Exception e) {
            // On any failure the caller gets the exception message instead of a hex string.
            result = e.getMessage();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works as a static method and touches no instance state. It returns 32 uppercase hex
     * characters, or null on error.
     */
    final public static String MD5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // For byte 0xAB, the shift and mask give 0xA for the first digit and the low mask
                // gives 0xB for the second.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the same digest text as MD5, but from raw bytes and by way of toHexString. It returns
     * null only if MD5 is unavailable.
     */
    public String EncodeDigest(byte[] buf) {
        String sResult = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(buf);
            byte[] digest = algorithm.digest();
            sResult = toHexString(digest, "");
            sResult = sResult.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sResult;
    }

    private String toHexString(byte[] bytes, String separator) {
        String s1, s2 = "";
        for (int i = 0; i < bytes.length; i++) {

            // Masking to the range 0–255 turns negative bytes into two digits, for example -1
            // gives "ff". A single digit such as "a" is padded to "0a". The output is lowercase.
            s1 = Integer.toHexString((bytes[i] & 0x000000FF));
            if (s1.length() == 1)
                s2 += "0";
            s2 += s1;
            s2 += separator;
        }
        return s2;
    }

    private String toString(byte[] bytes, String separator) {
        String s1, s2 = "";
        for (int i = 0; i < bytes.length; i++) {
            // Maps each byte to one char, so bytes 0–127 come out as the same ASCII character.
            s1 = String.valueOf((char) bytes[i]);
            s2 += s1;
            s2 += separator;
        }
        return s2;
    }

    /**
     * Decrypts bufKey under the fixed single-DES key to get a working key, then encrypts bufData
     * with it. With NoPadding, both lengths must be multiples of 8. Failures are caught, so the
     * method returns "" rather than throwing.
     */
    public String encryptDES(byte[] bufKey, byte[] bufData) throws Exception {
        String result = "";
        try {
            // 工作密钥解密
            SecretKeySpec skeySpec_decrypt = new SecretKeySpec(MSTKEY0, "DES/ECB/NoPadding");
            Cipher cipher_decrypt = Cipher.getInstance("DES/ECB/NoPadding");
            cipher_decrypt.init(Cipher.DECRYPT_MODE, skeySpec_decrypt);
            byte[] workKey = cipher_decrypt.doFinal(bufKey);

            // 数据加密
            SecretKeySpec skeySpec_encrypt = new SecretKeySpec(workKey, "DES/ECB/NoPadding");
            Cipher cipher_encrypt = Cipher.getInstance("DES/ECB/NoPadding");
            cipher_encrypt.init(Cipher.ENCRYPT_MODE, skeySpec_encrypt);
            byte[] cipherBytes = cipher_encrypt.doFinal(bufData);

            result = toHexString(cipherBytes, "");
            result = result.toUpperCase();
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    public String encryptAES(byte[] bufKey, byte[] bufData) {
        String result = "";
        try {

            // Plain "AES" leaves mode and padding to the provider default. The key must be 16, 24
            // or 32 bytes, and "" is returned on failure.
            SecretKeySpec skeySpec_encrypt = new SecretKeySpec(bufKey, "AES");
            Cipher cipher_encrypt = Cipher.getInstance("AES");
            cipher_encrypt.init(Cipher.ENCRYPT_MODE, skeySpec_encrypt);
            byte[] cipherBytes = cipher_encrypt.doFinal(bufData);
            result = toHexString(cipherBytes, "");
            result = result.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String decryptAES(byte[] bufKey, byte[] bufData) {
        String result = "";
        try {
            // bufData is raw ciphertext bytes, not hex text. Decryption has to use the same
            // provider defaults that encryptAES used.
            SecretKeySpec skeySpec_decrypt = new SecretKeySpec(bufKey, "AES");
            Cipher cipher_decrypt = Cipher.getInstance("AES");
            cipher_decrypt.init(Cipher.DECRYPT_MODE, skeySpec_decrypt);
            byte[] cipherBytes = cipher_decrypt.doFinal(bufData);
            result = toString(cipherBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Packs two characters per byte; a trailing odd character is ignored. Example: "1A" gives 1 *
     * 16 + 10 = 26. A character that is not hex adds nothing, so its nibble stays zero.
     */
    public byte[] hexToBytes(byte[] bufin) {

        byte[] bufout = new byte[bufin.length/2];
        for(int i=0;i<bufin.length/2;i++) {

            if ((bufin[i*2] >= '0') && (bufin[i*2] <= '9'))
                bufout[i] = (byte) ((bufin[i*2] & 0x0f) * 16);
            if ((bufin[i*2] >= 'a') && (bufin[i*2] <= 'f'))
                bufout[i] = (byte) ((bufin[i*2] - 'a' + 10) * 16);
            if ((bufin[i*2] >= 'A') && (bufin[i*2] <= 'F'))
                bufout[i] = (byte) ((bufin[i*2] - 'A' + 10) * 16);

            if ((bufin[i*2+1] >= '0') && (bufin[i*2+1] <= '9'))
                bufout[i] += (byte) (bufin[i*2+1] & 0x0f);
            if ((bufin[i*2+1] >= 'a') && (bufin[i*2+1] <= 'f'))
                bufout[i] += (byte) (bufin[i*2+1] - 'a' + 10);
            if ((bufin[i*2+1] >= 'A') && (bufin[i*2+1] <= 'F'))
                bufout[i] += (byte) (bufin[i*2+1] - 'A' + 10);
        }
        return bufout;
    }
}
