/*
 * Persists the current user in a SharedPreferences file, one key per field, and rebuilds a User
 * from it. The constructor picks the backing preferences once: in debug mode it uses those of the
 * package named by TARGET_PACKAGE_NAME, otherwise the app's own private ones. setUser and getUser
 * use the same key strings, so renaming a key on one side loses that value. In debug mode the user
 * is also mirrored as JSON to an external-storage file, which getUser reads when the running
 * package is not the target.
 */
package com.oblabex.commonlib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.util.ConvertUtils;
import com.oblabex.commonlib.util.FileUtils;
import com.oblabex.commonlib.util.GsonUtils;

import java.io.Serializable;
import java.util.List;

public class UserManager implements Serializable {

    /**
     * Stays null when the debug-mode package lookup fails, in which case getUser finds no stored
     * user.
     */
    private SharedPreferences mSP;
    private static final String SP_NAME_USER_INFO = "UserInfo";

    private static final String TARGET_PACKAGE_NAME = "com.oblabex.broker";

    public UserManager(Context context) {
        if (AppConfig.isDebugMode) {
            try {
                mSP = getTargetContext(context).getSharedPreferences(SP_NAME_USER_INFO, Context.MODE_MULTI_PROCESS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            mSP = context.getSharedPreferences(SP_NAME_USER_INFO, Context.MODE_PRIVATE);
        }
    }

    /**
     * Builds a Context for another installed package so its preferences can be opened. It throws
     * NameNotFoundException when that package is absent, and the constructor catches it.
     */
    private Context getTargetContext(Context context) throws PackageManager.NameNotFoundException {
        //noinspection WrongConstant
        return context.createPackageContext(TARGET_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
    }

    public User getUser() {
        User user = null;

        // A stored user counts as present only when brokerId is nonzero and token is non-empty.
        // For example, after logout the token key is gone, so no User is built even though the
        // other keys remain.
        if (mSP != null && mSP.getInt("brokerId", 0) != 0 && !TextUtils.isEmpty(mSP.getString("token", null))) {
            user = new User();

            user.brokerId = mSP.getInt("brokerId", 0);
            user.type =
                    mSP.getInt("type", 0);
            user.caUrl = mSP.getString("caUrl", null);
            user.image = mSP.getString("image", null);
            user.cardId = mSP.getString("cardId", null);
            user.checkInTime = mSP.getString("checkInTime", null);
            user.cityId = mSP.getInt("cityId", 0);
            user.cityName = mSP.getString("cityName", null);
            user.isSetPassword = mSP.getBoolean("isSetPassword", false);
            user.mobile = mSP.getString("mobile", null);
            user.name = mSP.getString("name", null);
            user.registerTime = mSP.getLong("registerTime", 0);
            user.contractEndTime = mSP.getLong("contractEndTime", 0);
            user.status = mSP.getInt("status", 0);
            user.token = mSP.getString("token", null);
            user.zhimaScore = mSP.getInt("zhimaScore", 0);
            user.zhimaOpenid = mSP.getString("zhimaOpenid", "");
            // zhimaShow and rank default to 2 when absent, while the other ints default to 0.
            user.zhimaShow = mSP.getInt("zhimaShow", 2);
            user.rank = mSP.getInt("rank", 2);
            user.hasRealName = mSP.getBoolean("hasRealName", false);
            user.hasRights = mSP.getBoolean("hasRights", false);
            user.hasSignContract = mSP.getBoolean("hasSignContract", false);
            user.hasDeposit = mSP.getBoolean("hasDeposit", false);
            user.companyName = mSP.getString("companyName", null);
            String buisessList = mSP.getString("buisessList", null);
            // The list is stored as one converted string and cast back on read. When the key is
            // missing, the field stays null.
            if (buisessList != null) {
                user.buisessList = (List<BusinessAreaEnity>) ConvertUtils.string2Object
                        (buisessList);

            }
            user.virtualNum = mSP.getString("virtualNum", null);
        }

        // 调试模式下，非目标应用从外部存储读取用户信息
        if (AppConfig.isDebugMode && !AppConfig.packageName.equals(TARGET_PACKAGE_NAME)) {
            // In this branch the file's JSON replaces whatever the preferences produced, even when
            // they held a valid user.
            String json = FileUtils.readFile2String(Environment.getExternalStorageDirectory() + "/mogo/debug/user.txt", "UTF-8");
            user = GsonUtils.getInstance().fromJson(json, User.class);
        }

        return user;
    }


    /**
     * Writes each persisted field under the key getUser reads, then applies asynchronously.
     * isNewUser, nameShow and setFirstPwd are not stored, so they come back at their field
     * defaults. A null user is ignored.
     */
    public void setUser(User user) {
        if (user != null) {
            SharedPreferences.Editor spe = mSP.edit();

            spe.putInt("brokerId", user.brokerId);
            spe.putInt("type", user.type);
            spe.putInt("rank", user.rank);
            spe.putString("caUrl", user.caUrl);
            spe.putString("image", user.image);
            spe.putString("cardId", user.cardId);
            spe.putString("checkInTime", user.checkInTime);
            spe.putInt("cityId", user.cityId);
            spe.putString("cityName", user.cityName);
            spe.putBoolean("isSetPassword", user.isSetPassword);
            spe.putString("mobile", user.mobile);
            spe.putString("name", user.name);
            spe.putLong("registerTime", user.registerTime);
            spe.putLong("contractEndTime", user.contractEndTime);
            spe.putInt("status", user.status);
            spe.putString("token", user.token);
            spe.putInt("zhimaScore", user.zhimaScore);
            spe.putString("zhimaOpenid", user.zhimaOpenid);
            spe.putInt("zhimaShow", user.zhimaShow);
            spe.putBoolean("hasRealName", user.hasRealName);
            spe.putBoolean("hasRights", user.hasRights);
            spe.putBoolean("hasSignContract", user.hasSignContract);
            spe.putBoolean("hasDeposit", user.hasDeposit);
            spe.putString("companyName", user.companyName);
            // The list key is written only when the list has entries and converts to a non-null
            // string.
            if (user.buisessList != null && user.buisessList.size() > 0) {
                String input = ConvertUtils.object2String(user.buisessList);
                if (input != null) {
                    spe.putString("buisessList", input);
                }

            }
            spe.putString("virtualNum", user.virtualNum);
            spe.apply();

            // Mirrors the user as JSON to the debug file that getUser reads in other debug-mode
            // packages.
            if (AppConfig.isDebugMode) {
                String json = GsonUtils.getInstance().toJson(user);
                FileUtils.writeFileFromString(Environment.getExternalStorageDirectory() + "/mogo/debug/user.txt", json, false);
            }
        }
    }

    /**
     * Removes every key in the preferences file, not only the user fields, so values stored
     * through the save methods are lost too.
     */
    public void clearUser() {
        SharedPreferences.Editor spe = mSP.edit();
        spe.clear();
        spe.apply();
    }

    public void saveString(String key, String str) {
        SharedPreferences.Editor spe = mSP.edit();
        spe.putString(key, str);
        spe.apply();
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor spe = mSP.edit();
        spe.putInt(key, value);
        spe.apply();
    }

    public void saveBoolean(String key, boolean flag) {
        SharedPreferences.Editor spe = mSP.edit();
        spe.putBoolean(key, flag);
        spe.apply();
    }

    /**
     * A null list or a failed conversion still calls apply, but changes nothing.
     */
    public void saveList(String key, List list) {
        SharedPreferences.Editor spe = mSP.edit();
        if (list != null) {
            String input = ConvertUtils.object2String(list);
            if (input != null) {
                spe.putString(key, input);
            }

        }
        spe.apply();
    }

    /**
     * Putting null removes the token key, which makes getUser return null. The other stored fields
     * are kept.
     */
    public void logout() {
        SharedPreferences.Editor spe = mSP.edit();
        spe.putString("token", null);
        spe.apply();
    }
}
