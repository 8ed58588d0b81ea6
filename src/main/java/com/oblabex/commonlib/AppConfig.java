/*
 * Keeps process-wide settings and the login state in one place. init fills the static version,
 * install id and first-open flag, then loads the stored user. getUser caches that user on the
 * singleton and copies its token and brokerId into TOKEN and mUserId, which saveUser and logout
 * keep in step. The static fields are shared by all callers, so init has to run before anything
 * reads them. AppContext must already be set, because getUser reads storage through it.
 */
package com.oblabex.commonlib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.commonlib.data.BaseProtocolH5;
import com.oblabex.commonlib.data.BaseRemoteConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.UserManager;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.List;
import java.util.UUID;

/**
 * App-wide settings and the logged-in user. The user is kept in the "UserInfo" preferences
 * through UserManager; TOKEN and mUserId mirror the saved user for the HTTP headers.
 */
public class AppConfig {

    /**
     * Debug build; set by the application before {@link #init(Application)}.
     */
    public static boolean isDebugMode = false;
    public static String packageName;
    public static String appVersion;
    /**
     * Install id, made once and kept in the preferences.
     */
    public static String appUUID;
    /**
     * Push registration id.
     */
    public static String jRegId;
    public static String TOKEN;
    public static int mUserId;
    /**
     * True on the first start after install.
     */
    public static boolean isFirstOpen;
    /**
     * True when home was reached through a login in this process.
     */
    public static boolean isLogin2Home;
    public static BaseRemoteConfig baseRemoteConfig;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AppConfig instance;

    /**
     * Set when membership changed, so home refreshes the room list on its next user sync.
     */
    public boolean isVipUpdae;

    private User user;
    private String adUrl;
    private boolean initHome;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Called once from Application.onCreate(), after AppContext is set: reads the app's
     * version and install id and the saved user.
     */
    public static void init(Application application) {
        packageName = application.getPackageName();
        try {
            // If the package lookup fails, the stack trace is printed and appVersion stays null.
            appVersion = application.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appUUID = (String) SPUtils.get(application, "appUUID", "");
        // A missing id is made once and written back, so every later start reuses the same id.
        if (appUUID == null || appUUID.isEmpty()) {
            appUUID = UUID.randomUUID().toString();
            SPUtils.put(application, "appUUID", appUUID);
        }
        // Defaults to true on a fresh install and is written false at once, so only the first
        // process start after install sees true.
        isFirstOpen = (boolean) SPUtils.get(application, "isFirstOpen", true);
        if (isFirstOpen) {
            SPUtils.put(application, "isFirstOpen", false);
        }
        // Clears the cache and the mirrors before getUser so they are rebuilt from what is stored
        // now; with no stored user they stay null and 0.
        getInstance().user = null;
        TOKEN = null;
        mUserId = 0;
        getInstance().getUser();
    }

    public static BaseProtocolH5 getH5Model() {
        return H5ProtocalDao.getProtocolH5(AppContext.getInstance());
    }

    /**
     * The saved user, or null when nobody is logged in.
     */
    public User getUser() {
        // Storage is read only while the cache is empty, so while nobody is logged in every call
        // reads it again.
        if (user == null) {
            user = new UserManager(AppContext.getInstance()).getUser();
            if (user != null) {
                TOKEN = user.token;
                mUserId = user.brokerId;
            }
        }
        return user;
    }

    public int getUserId() {
        User u = getUser();
        return u == null ? 0 : u.brokerId;
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public void saveUser(Context context, User user) {
        new UserManager(context).setUser(user);
        // The cache is dropped so the next getUser reads back the stored copy; a null user throws
        // NullPointerException on the next line.
        this.user = null;
        TOKEN = user.token;
        mUserId = user.brokerId;
    }

    /**
     * These overloads write one value into the user store and leave the cached user, TOKEN and
     * mUserId unchanged.
     */
    public void saveUserParams(Context context, String key, String value) {
        new UserManager(context).saveString(key, value);
    }

    public void saveUserParams(Context context, String key, int value) {
        new UserManager(context).saveInt(key, value);
    }

    public void saveUserParams(Context context, String key, boolean value) {
        new UserManager(context).saveBoolean(key, value);
    }

    public void saveUserParams(Context context, String key, List value) {
        new UserManager(context).saveList(key, value);
    }

    /**
     * Drops the token and opens the login screen on a new task.
     */
    public void logout(Context context) {
        // Stored state is cleared first, then the cache and mirrors, so a later getUser finds no
        // user. NEW_TASK with CLEAR_TASK opens login on an emptied task, leaving no screen of the
        // old session behind it.
        new UserManager(context).logout();
        user = null;
        TOKEN = null;
        mUserId = 0;
        isLogin2Home = false;
        MogoRouter.getInstance().build("mogoBroker:///login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .open(context);
    }

    /**
     * The server refused the token: tells the user why and logs out.
     */
    public void errorToken(Context context, String msg) {
        // The toast is shown before logout, so the message is queued before the task is cleared.
        ToastUtil.showShortToast(msg);
        logout(context);
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public boolean isInitHome() {
        return initHome;
    }

    public void setInitHome(boolean initHome) {
        this.initHome = initHome;
    }
}
