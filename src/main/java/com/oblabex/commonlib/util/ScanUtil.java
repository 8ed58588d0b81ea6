/*
 * Routes a scanned QR code result to an in-app page. Results starting with http or mogobroker,
 * ignoring case, are handled locally by dealQR. Anything else is first sent to the server through
 * queryQRCodeInfo, and the returned jumpUrl goes through the same routing. Http links carrying a t
 * parameter are mapped through the scheme table in AppConfig.baseRemoteConfig, other http links
 * open in the web container, and mogobroker links go straight to MogoRouter.
 */
package com.oblabex.commonlib.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.QrCodeChange;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * qrCodeUrl 以标识 `t` 来判断按远程配置的 scheme 跳转，还是直接打开链接
 */
public class ScanUtil {

    /**
     * 扫码 业务逻辑处理
     */
    public static void dealQRCode(String result, final Context context) {
        if (result.toLowerCase().startsWith("http") || result.toLowerCase().startsWith("mogobroker")) {
            dealQR(result, context);
            return;
        }

        // A request error, or a reply with an empty jumpUrl, shows the unsupported-code toast.
        queryQRCodeInfo(result, new SimpleCallBack<QrCodeChange>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast("暂不支持此类型二维码或已失效");
            }

            @Override
            public void onSuccess(QrCodeChange qrCodeChange) {
                if (!TextUtils.isEmpty(qrCodeChange.jumpUrl)) {
                    dealQR(qrCodeChange.jumpUrl, context);
                } else {
                    ToastUtil.showShortToast("暂不支持此类型二维码或已失效");
                }
            }
        });
    }


    private static void dealQR(String result, Context context) {
        Uri uri;
        uri = Uri.parse(result);
        if (result.toLowerCase().startsWith("http")) {
            if (uri != null) {

                // t selects a scheme from the remote table. queryInfo is the raw encoded query,
                // with t included, and it is appended to whichever target is chosen. For example,
                // with ...?t=k&id=5 and a table entry mapping k to a scheme, the router opens that
                // scheme followed by ?t=k&id=5.
                String t = uri.getQueryParameter("t");
                String queryInfo = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(t)) {//是有穿透标识 `t`
                    if (AppConfig.baseRemoteConfig != null && AppConfig.baseRemoteConfig.supportScheme != null) {
                        Map<String, String> schemes = AppConfig.baseRemoteConfig.supportScheme.getMap();
                        if (schemes.containsKey(t)) {
                            String url = schemes.get(t) + "?" + queryInfo;
                            MogoRouter.getInstance().build(url).open(context);
                        } else {
                            // An unknown t goes to the configured fallback page with the same
                            // query; if no fallback is set, nothing happens.
                            if (!TextUtils.isEmpty(AppConfig.baseRemoteConfig.supportScheme.notSupportScheme)) {
                                String notSupportUrl = AppConfig.baseRemoteConfig.supportScheme.notSupportScheme + "?" + queryInfo;
                                MogoRouter.getInstance().build(notSupportUrl).open(context);
                            }
                        }

                    } else {
                        // Without remote config or its scheme table, a link with t is ignored
                        // silently, with no toast.
                        return;
                    }
                } else {
                    // This check is case-sensitive, so an upper-case HTTP link without t shows the
                    // toast instead of opening. Otherwise the whole link is URL-encoded into the
                    // url parameter of the web container route.
                    if (uri.toString().startsWith("http")) {
                        MogoRouter.getInstance().build("mogoBroker:///MGWebkit?url=" + Uri.encode(uri.toString())).open(context);

                    } else {
                        ToastUtil.showShortToast("暂不支持此类型二维码或已失效");
                    }
                }
            }

        } else if (result.toLowerCase().startsWith("mogobroker")) {
            MogoRouter.getInstance().build(result).open(context);
        } else {
            ToastUtil.showShortToast("暂不支持此类型二维码或已失效");
        }
    }

    /**
     * 获取 解密 URL
     */
    public static Disposable queryQRCodeInfo(String qrcodeUrl, SimpleCallBack<QrCodeChange> callBack) {
        // Posts qrcodeURL to the relative qrcode/getRealQrcodeURL endpoint. The callback receives
        // the resolved QrCodeChange, and the returned Disposable can cancel the request.
        PostRequest request = MGSimpleHttp.post("qrcode/getRealQrcodeURL").params("qrcodeURL", qrcodeUrl);
        return request.execute(callBack);
    }
}
