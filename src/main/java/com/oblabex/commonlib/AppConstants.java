/*
 * Holds fixed values shared across modules; the nested classes group the string codes used for ads
 * and SMS requests.
 */
package com.oblabex.commonlib;

import android.os.Environment;

/**
 * Constants shared by the modules.
 */
public class AppConstants {

    /**
     * Error codes whose message is shown in a dialog instead of a toast.
     */
    public static final String[] DIALOG_TIPS = new String[]{"401", "402", "403"};

    /**
     * Codes of a reply that mean the token is no longer valid; the user has to log in again.
     */
    public static final String[] TOKEN_EXCEPTION = new String[]{"10001", "10002"};

    /**
     * Folder for photos taken by the camera before upload.
     */
    public static final String TEMP_PHOTO_FOLDER = Environment.getExternalStorageDirectory() + "/mogo/temp/";

    /**
     * Ad position, sent with an ad click.
     */
    public static class AdType {
        public static final String HOME_BANNER = "1";
        public static final String HOME_DIALOG = "2";
    }

    /**
     * Purpose of an SMS code request.
     */
    public static class MessageType {
        public static final String LOGIN = "1";
        public static final String FIND_PSW = "2";
        public static final String UPDATE_PHONE = "3";
        public static final String UPDATE_PSW = "4";
        public static final String CA_SIGN = "5";
    }
}
