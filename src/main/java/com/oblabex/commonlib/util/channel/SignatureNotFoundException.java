/*
 * Checked exception carrying a message, thrown by ApkUtil when the block or one of its pairs fails
 * a format check.
 */
package com.oblabex.commonlib.util.channel;

/**
 * The APK has no APK Signing Block (or an unreadable one).
 */
public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
