package com.garmetor.sdk.mgupgrade;

import com.garmetor.sdk.mgupgrade.utils.FileHelper;

import java.io.Serializable;

/**
 * 版本更新参数：由 Builder 构建，随 Intent（"VERSION_PARAMS_KEY"）交给更新页面
 */
public class VersionParams implements Serializable {
    int versionCode;
    Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    boolean onlyDownload;
    boolean showNotification;
    String downloadUrl;
    public boolean isForceUpdate;
    String title;
    String downloadAPKPath;
    String updateMsg;
    boolean forceRedownload;

    private VersionParams() {
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean getisForceUpdate() {
        return isForceUpdate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 未设置时为 FileHelper 的缓存文件夹
     */
    public String getDownloadAPKPath() {
        return downloadAPKPath != null ? downloadAPKPath : FileHelper.getDownloadApkCachePath();
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    /**
     * true：已下载过同一版本的安装包也重新下载
     */
    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setVersinCode(int versionCode) {
            params.versionCode = versionCode;
            return this;
        }

        /**
         * 更新页面，须是 VersionDialogActivity 的子类
         */
        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> customDownloadActivityClass) {
            params.customDownloadActivityClass = customDownloadActivityClass;
            return this;
        }

        /**
         * true：只按给出的地址下载（本库不请求版本接口，始终如此）
         */
        public Builder setOnlyDownload(boolean onlyDownload) {
            params.onlyDownload = onlyDownload;
            return this;
        }

        /**
         * 下载时在通知栏显示进度
         */
        public Builder setShowNotification(boolean showNotification) {
            params.showNotification = showNotification;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * 强制更新：对话框不能取消，关闭即退出应用
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            params.isForceUpdate = forceUpdate;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 安装包保存的文件夹，以 "/" 结尾
         */
        public Builder setDownloadAPKPath(String downloadAPKPath) {
            params.downloadAPKPath = downloadAPKPath;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
