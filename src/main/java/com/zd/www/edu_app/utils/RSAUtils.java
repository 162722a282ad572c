/*
 * Encrypts strings with RSA using public keys supplied as Base64-encoded X.509 bytes, and decrypts
 * them with Base64-encoded PKCS#8 private keys. Ciphertext goes out and comes in as Base64 text.
 * Every failure is turned into a null return value rather than a thrown exception. main generates
 * a key pair, encrypts with its public half and decrypts with its private half, printing each step
 * to show the round trip.
 */
package com.zd.www.edu_app.utils;

import android.util.Base64;

import com.zd.www.edu_app.bean.IdNameStrBean;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    private static final String LOGIN_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWuhgriWbHIbPCQyHmablwQSyItcLyKlQU/0ydXkvU4KJtEExNmuXS0xdoVLBRGxNO5f2u2MkNGzJrFhSpVL68Qc0knhWofzs+BdtpSF4nMi7BteOvOKi0OkvhhCBcHL71Vk8UXOsaKDZkZ3lCBVQHpSA4+s6pi9xIeF93jz6pGwIDAQAB";

    /**
     * Returns null on any failure, so callers must check the result. With PKCS#1 v1.5 padding a
     * 1024-bit key accepts at most 117 bytes of UTF-8 input. Longer input makes doFinal throw, and
     * the method returns null.
     */
    public static String encrypt(String str) {
        String encrypted;
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(LOGIN_PUBLIC_KEY, Base64.DEFAULT);
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            //RSA加密
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // NO_WRAP keeps the Base64 output on one line without newline characters.
            encrypted = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception ignore) {
            return null;
        }
        return encrypted;
    }

    /**
     * Uses the provider's default "RSA" transformation and Base64.DEFAULT. The output may
     * therefore contain line breaks, unlike encrypt.
     */
    private static String encryptWithPublicKey(String str, String publicKey) {
        String encrypted;
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            //RSA加密
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            encrypted = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception ignore) {
            return null;
        }
        return encrypted;
    }

    public static void main(String[] args) {

        // The bean carries the public key in its id and the private key in its name. The same
        // field order is relied on in the next calls.
        IdNameStrBean keyPair = genKeyPair();

        System.out.println("随机生成的公钥为:" + keyPair.getId());
        System.out.println("随机生成的私钥为:" + keyPair.getName());

        // 明文
        String str = "df723820";

        // 加密
        String encryptByte = encryptWithPublicKey(str, keyPair.getId());
        System.out.println(str + "\t加密后的字符串为:" + encryptByte);

        String decodeStr = decrypt(encryptByte, keyPair.getName());
        System.out.println("还原后的字符串为:" + decodeStr);
    }

    /**
     * Creates a 1024-bit pair and returns both halves as Base64 text. It returns null if
     * generation or encoding fails.
     */
    private static IdNameStrBean genKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, new SecureRandom());
            KeyPair keyPair = generator.generateKeyPair();
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
            // Base64位重新编码公钥
            String strPublicKey = Base64.encodeToString(((RSAPublicKey) keyPair.getPublic()).getEncoded(), Base64.DEFAULT);
            // Base64位重新编码私钥
            String strPrivateKey = Base64.encodeToString(rsaPrivateKey.getEncoded(), Base64.DEFAULT);
            return IdNameStrBean.valueOf(strPublicKey, strPrivateKey);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Reverses encryptWithPublicKey. It decodes the Base64 ciphertext, rebuilds the private key
     * from PKCS#8 bytes and decrypts. It prints the stack trace and returns null on any error.
     */
    private static String decrypt(String str, String privateKey) {
        String outStr;
        try {
            // 64位解码加密后的字符串
            byte[] inByte = Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT);
            // base64编码的私钥
            byte[] decoded = Base64.decode(privateKey, Base64.DEFAULT);
            RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
            // RSA解密
            Cipher cipher;
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            // The plaintext bytes are decoded with the platform default charset, not the UTF-8
            // used when encrypting.
            outStr = new String(cipher.doFinal(inByte));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return outStr;
    }
}
