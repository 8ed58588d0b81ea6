package com.garmetor.sdk.mgsdk;

public final class R {
    public static final class style {
        public static final int versionCheckLibvtransparentTheme = 0x7f110241;
        public static final int versioncheckLibAppTheme = 0x7f110242;
    }

    public static final class layout {
        public static final int activity_browser = 0x7f0b0022;
        public static final int activity_version_dialog = 0x7f0b0043;
        public static final int content_browser = 0x7f0b0055;
        public static final int downloading_layout = 0x7f0b0070;
    }

    public static final class string {
        public static final int app_name = 0x7f10003a;
        public static final int versionchecksdk_cancel = 0x7f1003a2;
        public static final int versionchecksdk_check_new_version = 0x7f1003a3;
        public static final int versionchecksdk_confirm = 0x7f1003a4;
        public static final int versionchecksdk_download_apkname = 0x7f1003a5;
        public static final int versionchecksdk_download_fail = 0x7f1003a6;
        public static final int versionchecksdk_download_fail_retry = 0x7f1003a7;
        public static final int versionchecksdk_download_finish = 0x7f1003a8;
        public static final int versionchecksdk_download_progress = 0x7f1003a9;
        public static final int versionchecksdk_downloading = 0x7f1003aa;
        public static final int versionchecksdk_name = 0x7f1003ab;
        public static final int versionchecksdk_progress = 0x7f1003ac;
        public static final int versionchecksdk_retry = 0x7f1003ad;
        public static final int versionchecksdk_write_permission_deny = 0x7f1003ae;
    }

    public static final class menu {
        public static final int brower_menu = 0x7f0c0000;
    }

    public static final class xml {
        public static final int mgupdate_file_paths = 0x7f130001;
    }

    public static final class id {
        public static final int activity_version_dialog = 0x7f090046;
        public static final int ly_web = 0x7f0902df;
        public static final int menu_sort = 0x7f0902fb;
        public static final int pb = 0x7f09034a;
        public static final int toolbar = 0x7f09047f;
        public static final int tv_progress = 0x7f090543;
        public static final int web = 0x7f0905e1;
    }

    public static final class drawable {
        public static final int progress_bg = 0x7f08018f;
        public static final int webprogress = 0x7f08027a;
    }

    public static final class color {
        public static final int colorAccent = 0x7f06004f;
        public static final int colorPrimary = 0x7f060056;
        public static final int sdk_white = 0x7f060191;
        public static final int versionchecklib_theme_color = 0x7f0601cf;
    }
}
