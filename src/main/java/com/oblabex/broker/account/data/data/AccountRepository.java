/*
 * Single shared client for the broker account endpoints: login, sending an SMS code, resetting a
 * forgotten password and setting a first password. Each method posts through MGSimpleHttp, passes
 * the caller's ProgressDialogCallBack to execute, and returns the Disposable so the caller can
 * cancel the request. Passwords are always hashed with MogoMD5Tools.md5Broker before they are
 * sent, while phone numbers and codes go out unchanged.
 */
package com.oblabex.broker.account.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.util.MogoMD5Tools;

import io.reactivex.disposables.Disposable;

/**
 * @Desc 登录、密码Repository
 */
public class AccountRepository {
    private volatile static AccountRepository instance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the lock allows only one construction.
     */
    public static AccountRepository getInstance() {
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    public Disposable login(String phone, String credential, boolean isUseVerificationCodeCompliance, ProgressDialogCallBack<User> callBack) {
        HttpParams params = new HttpParams();
        String url;
        // true sends credential unhashed as verifyCode to broker/login; false hashes it and sends
        // it as password to broker/loginByPwd. Both send phone.
        if (isUseVerificationCodeCompliance) {
            url = "broker/login";
            params.put("phone", phone);
            params.put("verifyCode", credential);
        } else {
            url = "broker/loginByPwd";
            params.put("phone", phone);
            params.put("password", MogoMD5Tools.md5Broker(credential));
        }
        Disposable disposable = MGSimpleHttp.post(url).params(params).execute(callBack);
        return disposable;
    }

    /**
     * smsType goes out unchanged as "type", so callers choose its values.
     */
    public Disposable sendSMSCode(String phoneNum, String smsType, ProgressDialogCallBack<RespCode> callBack) {
        Disposable disposable = MGSimpleHttp.post("broker/sendEntryVerifyCode")
                .params("phone", phoneNum)
                .params("type", smsType).execute(callBack);
        return disposable;
    }

    public Disposable findAndSetPassword(String phoneNumber,String code_final,String newPass,ProgressDialogCallBack<Object>callBack){
        Disposable disposable = MGSimpleHttp.post("broker/resetPwd")
                .params("phone", phoneNumber)
                .params("verifyCode", code_final)
                .params("password", MogoMD5Tools.md5Broker(newPass))
                .execute(callBack);
        return disposable;
    }

    /**
     * Posts only the hashed password to broker/setFirstPwd, with no phone field.
     */
    public Disposable setPassword(String password,ProgressDialogCallBack<Object>callBack){
        Disposable disposable = MGSimpleHttp.post("broker/setFirstPwd")
                .params("password", MogoMD5Tools.md5Broker(password))
                .execute(callBack);
        return disposable;
    }

}
