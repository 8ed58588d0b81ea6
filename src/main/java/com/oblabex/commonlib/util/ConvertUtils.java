/*
 * Converts between serializable objects and Base64 text, and between bytes and hex text. Failures
 * return null instead of throwing.
 */
package com.oblabex.commonlib.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Conversions: serialisable objects to and from Base64 text (for the preferences), bytes to hex.
 */
public class ConvertUtils {

    /**
     * Java-serialises the object and returns it as Base64; null when it cannot be serialised.
     */
    public static String object2String(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Everything reachable from the object must be Serializable. Otherwise writing fails
            // and null is returned.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // DEFAULT breaks lines and ends with a newline. string2Object decodes the same flags.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverse of object2String; null when the text is not such an object.
     */
    public static Object string2Object(String str) {
        try {
            // Bad Base64 or a null string throws inside the try and gives null.
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // The stored class must be present when reading. Callers cast the result themselves.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHexString(byte[] bytes) {
        // Null or empty input gives null, not an empty string.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF maps the signed byte to 0..255, so (byte) -1 becomes "ff" rather than a
            // negative value.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                // Pads single digits: byte 10 gives "a", which becomes "0a".
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
