/*
 * Base service that exposes native actions to web pages, each tagged with a page-facing name by
 * @JsMethod and answering through the JSCallback it is given. HTTP requests, opening a browser,
 * saving an image, and returning user or location data are implemented here. Dialogs, navigation,
 * login, logout, sharing and preview are left abstract. So are getBitmap, getUserBean and
 * getLocation, which supply the data the implemented methods wrap. Results return as strings,
 * usually JSON, through onSucceed; failures go through onError with a numeric code and a message.
 */
package com.garmetor.hybrid.mgjsservice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.garmetor.hybrid.mgjsservice.model.AlertDialogBean;
import com.garmetor.hybrid.mgjsservice.model.ImagePreviewBean;
import com.garmetor.hybrid.mgjsservice.model.LocationBean;
import com.garmetor.hybrid.mgjsservice.model.ShareInfoBean;
import com.garmetor.hybrid.mgjsservice.model.UserBean;
import com.garmetor.hybrid.mgwebkit.JSCallback;
import com.garmetor.hybrid.mgwebkit.JSService;
import com.garmetor.hybrid.mgwebkit.annotation.JsMethod;
import com.garmetor.hybrid.mgwebkit.annotation.JsPermission;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.request.GetRequest;
import com.garmetor.sdk.mghttp.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MGJSService extends JSService {

    /**
     * 网络请求
     *
     * @param parameter 参数
     * @param callback  回调
     */
    @JsMethod("wkApiRequest")
    public void apiRequest(String parameter, final JSCallback callback) {
        // parameter is a JSON object with required url and method strings and an optional params
        // object. For example, {"url":"...","method":"GET","params":{"id":"7"}} adds id=7 to a GET
        // request. Malformed JSON, or a missing url or method, lands in the catch and returns
        // error 1003.
        try {
            JSONObject obj = new JSONObject(parameter);
            String url = obj.getString("url");
            String method = obj.getString("method");

            JSONObject params = null;
            JSONArray names = null;
            if (obj.has("params")) {
                params = obj.getJSONObject("params");
                // names() is null for an empty params object, and the loops below treat that as no
                // parameters.
                names = params.names();
            }

            // method is compared case-insensitively; a value other than get or post sends no
            // request and leaves the callback uncalled.
            if (method.equalsIgnoreCase("get")) {
                GetRequest getRequest = MGSimpleHttp.get(url);
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        String value = params.getString(name);
                        getRequest.params(name, value);
                    }
                }
                getRequest.execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            // HTTP failures go to onSucceed as an HttpResponse built from the
                            // error's code and message and serialized by toJson, so the page reads
                            // them on the success channel; onError is used only for bad
                            // parameters.
                            callback.onSucceed(new HttpResponse(e.getCode(), e.getMessage()).toJson());
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            // The response body string is passed to the page unchanged.
                            callback.onSucceed(response);
                        }
                    }
                });
            } else if (method.equalsIgnoreCase("post")) {
                PostRequest postRequest = MGSimpleHttp.post(url);
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String name = names.getString(i);
                        String value = params.getString(name);
                        postRequest.params(name, value);
                    }
                }

                postRequest.execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            // Same error reporting as the GET branch.
                            callback.onSucceed(new HttpResponse(e.getCode(), e.getMessage()).toJson());
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onSucceed(response);
                        }
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(1003, "参数错误！");
        }
    }

    /**
     * 使用webBrowser打开地址
     *
     * @param parameter
     * @param callback
     */
    @JsMethod("wkOpeWebBrowser")
    protected void opeWebBrowser(final String parameter, final JSCallback callback) {
        // parameter is the address itself, not JSON. NEW_TASK lets the activity start from a
        // non-Activity context, and the callback is answered with an empty string as soon as the
        // intent is sent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parameter));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        if (callback != null) {
            callback.onSucceed("");
        }
    }

    /**
     * 图片保存
     *
     * @param parameter
     * @param callback
     */
    @JsMethod(sync = true, value = "wkImageSave")
    public void imageSave(final String parameter, final JSCallback callback) {
        FileOutputStream os = null;
        try {
            // getBitmap, supplied by the subclass, turns parameter into a Bitmap; a null result
            // answers error 1000 before anything is written.
            Bitmap bitmap = getBitmap(parameter);
            if (bitmap == null) {
                callback.onError(1000, "图片下载失败！");
                return;
            }
            // Produces Pictures/<app_name string>/<current millis>.jpg in public external storage,
            // and creates the folder if it is absent.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                    File.separator + getContext().getString(R.string.app_name) + File.separator + System.currentTimeMillis() + ".jpg";
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

            // Scanning adds the new file to the media store; the page then receives {"path": <that
            // path>}.
            MediaScannerConnection.scanFile(getContext(), new String[]{path}, null, null);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("path", path);
            callback.onSucceed(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported as 1000 with the exception's message, and the finally closes
            // the stream on both the success and the failure path.
            callback.onError(1000, e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @param parameter
     * @param callback
     */
    @JsMethod("wkUserInfo")
    public void getUserInfo(String parameter, final JSCallback callback) {
        // With no callback there is no one to answer, so nothing runs. A null UserBean from the
        // subclass answers 1003 as unsupported; otherwise Gson serializes the bean's fields to
        // JSON.
        if (callback == null) return;
        UserBean userBean = getUserBean();
        if (userBean == null) {
            callback.onError(1003, "暂不支持获取用户信息！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        callback.onSucceed(json);
    }

    /**
     * 获取定位信息
     *
     * @param parameter
     * @param callback
     */
    @JsMethod("wkLocation")
    @JsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE})
    public void getLocation(String parameter, final JSCallback callback) {
        if (callback == null) return;
        // This no-argument getLocation is the abstract subclass hook, not a recursive call to this
        // method.
        LocationBean location = getLocation();
        if (location == null) {
            callback.onError(1003, "暂不支持获取位置信息！");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(location);
        callback.onSucceed(json);
    }

    /**
     * 弹出对话框
     *
     * @param alertDialog
     * @param callback
     */
    @JsMethod("wkDialog")
    public abstract void dialog(final AlertDialogBean alertDialog, final JSCallback callback);

    /**
     * 清除栈
     *
     * @param level
     * @param callback
     */
    @JsMethod("wkClearTop")
    public abstract void clearTop(int level, final JSCallback callback);

    /**
     * 登录
     *
     * @param callback
     */
    @JsMethod("wkLogin")
    public abstract void login(final JSCallback callback);

    /**
     * 登出
     *
     * @param parameter
     * @param callback
     */
    @JsMethod("wkLogout")
    public abstract void logout(String parameter, final JSCallback callback);

    /**
     * 分享信息
     *
     * @param shareInfos
     * @param callback
     */
    @JsMethod("wkShare")
    public abstract void share(final ShareInfoBean[] shareInfos, final JSCallback callback);

    /**
     * 图片预览
     *
     * @param previewBean
     * @param callback
     */
    @JsMethod("wkImagePreview")
    public abstract void imagePreview(final ImagePreviewBean previewBean, JSCallback callback);

    /**
     * Supplies the image that imageSave writes; returning null makes imageSave report error 1000.
     */
    public abstract Bitmap getBitmap(String url);

    /**
     * Returning null makes wkUserInfo answer 1003 as unsupported.
     */
    public abstract UserBean getUserBean();

    /**
     * Returning null makes wkLocation answer 1003 as unsupported.
     */
    public abstract LocationBean getLocation();

}
