/*
 * Decrypts Base64 text with an RSA public key given as Base64 X.509 bytes, using PKCS#1 padding.
 * The ciphertext is read in 128-byte chunks and each chunk is decrypted on its own. The plaintexts
 * are joined and turned into a String with the platform default charset.
 */
package com.oblabex.broker.room.feedroom.utils;

import com.oblabex.commonlib.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
    public static String decryptByPublicKey(String encryptedData, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey(publicKey));
        InputStream ins = new ByteArrayInputStream(Base64.decode(encryptedData));
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        // rsa解密的字节大小最多是128，将需要解密的内容，按128字节拆开解密
        byte[] buf = new byte[128];
        int bufl;
        while ((bufl = ins.read(buf)) != -1) {
            byte[] block;
            // A full chunk is passed as it is, while a short last chunk is copied into an array of
            // exact size. For example, 200 bytes are decrypted as one 128-byte block and one
            // 72-byte block.
            if (buf.length == bufl) {
                block = buf;
            } else {
                block = new byte[bufl];
                for (int i = 0; i < bufl; i++) {
                    block[i] = buf[i];
                }
            }
            writer.write(cipher.doFinal(block));
        }
        return new String(writer.toByteArray());
    }

    private static java.security.PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
