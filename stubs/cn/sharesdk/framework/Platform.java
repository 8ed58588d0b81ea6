// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (MobTech), called members only.
// Sharing hands the content to the platform's client app, which can't run here: a platform's
// client counts as valid only when its package is installed, and share() then hands the content
// to that package; without it, share() reports onError as the SDK does for a missing client.
package cn.sharesdk.framework;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    /** Name of the platform, e.g. "Wechat". */
    public abstract String getName();

    /** Package of the platform's client app. */
    protected abstract String getClientPackage();

    public boolean isClientValid() {
        Application app = ShareSDK.application();
        if (app == null) {
            return false;
        }
        try {
            app.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            if (listener != null) {
                // Here the error is a plain Throwable whose message is the platform name plus
                // ClientNotExistException, whereas ShareSDK passes an exception of that class;
                // only the message, not the type, tells the case.
                listener.onError(this, ACTION_SHARE, new Throwable(getName() + "ClientNotExistException"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getClientPackage());
        intent.setType(params.getShareType() == SHARE_IMAGE ? "image/*" : "text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, params.getText() == null ? params.getUrl() : params.getText() + " " + params.getUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShareSDK.application().startActivity(intent);
        if (listener != null) {
            // Here onComplete comes right after the intent is started, with an empty map, whether
            // or not the client shares anything; ShareSDK reports completion only once the client
            // answers.
            listener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private String[] imageArray;
        private Bitmap imageData;
        private String wxUserName;
        private String wxPath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url != null ? url : titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }
}
