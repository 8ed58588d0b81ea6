/*
 * Answers the calls that web pages make through the hybrid bridge. Each override takes its
 * arguments from the JS side and does the native work with the page's Context from getContext().
 * It then reports back through a JSCallback, with onSucceed or with onError and a numeric code.
 * Sharing, dialogs and routing use the same router and MGShareHelper as native screens, and user
 * data comes from AppConfig. The static share method is a separate router target fed with JSON
 * rather than a bridge call.
 */
package com.oblabex.commonlib.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.garmetor.hybrid.mgjsservice.MGJSService;
import com.garmetor.hybrid.mgjsservice.model.AlertAction;
import com.garmetor.hybrid.mgjsservice.model.AlertDialogBean;
import com.garmetor.hybrid.mgjsservice.model.ImagePreviewBean;
import com.garmetor.hybrid.mgjsservice.model.ImagePrviewItemBean;
import com.garmetor.hybrid.mgjsservice.model.LocationBean;
import com.garmetor.hybrid.mgjsservice.model.ShareInfoBean;
import com.garmetor.hybrid.mgjsservice.model.UserBean;
import com.garmetor.hybrid.mgwebkit.JSCallback;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.imagepreview.ImagePreviewActivity_Router;
import com.oblabex.commonlib.imagepreview.ImagePreviewParams;
import com.oblabex.commonlib.share.MGShareHelper;
import com.oblabex.commonlib.share.ShareInfo;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用提供给h5的服务：对话框、清栈、登录、登出、分享、图片预览、用户信息
 */
public class MGWebService extends MGJSService {

    /**
     * Route /common/share: shows the share dialog for the ShareInfo given as json.
     */
    @MogoRoute("/common/share")
    public static void share(Context context, String shareJson) {
        // Gson returns null for a null or empty string, and the check below then ends the route
        // without a dialog.
        ShareInfo info = new Gson().fromJson(shareJson, ShareInfo.class);
        if (info == null) {
            return;
        }
        // The cast needs an Activity context; any other Context throws ClassCastException.
        new MGShareHelper((Activity) context, info.shareTitle, info.shareContent, info.momentsContent,
                info.shareImgUrl, info.contentUrl, info.shareSinaContent, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Success and failure only show a toast; a cancel shows nothing.
                ToastUtil.showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }).show();
    }

    /**
     * 按钮回调 0 确定，1 取消，2 中间按钮；按钮带 url 时打开该地址
     */
    @Override
    public void dialog(final AlertDialogBean alertDialog, final JSCallback callback) {
        final Context context = getContext();
        // Each button is added only when its action is present; e.g. with positive and negative
        // set, pressing the negative one opens its url if it has one and sends "1".
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(alertDialog.message == null ? "" : alertDialog.message);
        if (!TextUtils.isEmpty(alertDialog.title)) {
            builder.title(alertDialog.title);
        }
        if (alertDialog.positive != null) {
            builder.positiveText(alertDialog.positive.text)
                    .onPositive((dialog, which) -> onAction(context, alertDialog.positive, 0, callback));
        }
        if (alertDialog.negative != null) {
            builder.negativeText(alertDialog.negative.text)
                    .onNegative((dialog, which) -> onAction(context, alertDialog.negative, 1, callback));
        }
        if (alertDialog.neutral != null) {
            builder.neutralText(alertDialog.neutral.text)
                    .onNeutral((dialog, which) -> onAction(context, alertDialog.neutral, 2, callback));
        }
        builder.show();
    }

    private void onAction(Context context, AlertAction action, int index, JSCallback callback) {
        // The url is opened before the callback, and the callback always gets the index, with or
        // without a url.
        if (!TextUtils.isEmpty(action.url)) {
            MogoRouter.getInstance().build(action.url).open(context);
        }
        callback.onSucceed(String.valueOf(index));
    }

    /**
     * 关闭网页所在页面
     */
    @Override
    public void clearTop(int level, JSCallback callback) {
        // level is not read; the callback goes out before finish so the page gets its answer while
        // its activity still exists.
        callback.onSucceed();
        ((Activity) getContext()).finish();
    }

    @Override
    public void login(JSCallback callback) {
        MogoRouter.getInstance().build("mogoBroker:///login").open(getContext());
        // Success is reported as soon as the login screen opens, not when the login finishes.
        callback.onSucceed();
    }

    @Override
    public void logout(String parameter, JSCallback callback) {
        // Reply first, because logout clears the task and this page goes with it.
        callback.onSucceed();
        AppConfig.getInstance().logout(getContext());
    }

    /**
     * 用第一条分享信息打开分享框
     */
    @Override
    public void share(ShareInfoBean[] shareInfos, final JSCallback callback) {
        if (shareInfos == null || shareInfos.length == 0) {
            // A null or empty array fails with 1003 before any dialog opens.
            callback.onError(1003, "参数错误！");
            return;
        }
        // Only the first entry is shared. Its title also fills the momentsContent slot and its
        // content the shareSinaContent slot, following the argument order the route version uses.
        ShareInfoBean info = shareInfos[0];
        new MGShareHelper((Activity) getContext(), info.getTitle(), info.getContent(), info.getTitle(),
                info.getImageUrl(), info.getUrl(), info.getContent(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Codes the page can tell apart: success returns the platform name, an error sends
                // 1000 with the throwable's message, and a cancel sends 1001.
                callback.onSucceed(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callback.onError(1000, throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onError(1001, "取消分享");
            }
        }).show();
    }

    @Override
    public void imagePreview(ImagePreviewBean previewBean, JSCallback callback) {
        ImagePreviewParams params = new ImagePreviewParams();
        List<ImageVo> images = new ArrayList<>();
        // Each url serves both as thumbnail and as large image, and all images go into one group
        // of params.images, where index picks the image shown first.
        for (ImagePrviewItemBean item : previewBean.getImages()) {
            ImageVo vo = new ImageVo();
            vo.imageUrl = item.getUrl();
            vo.imageBigUrl = item.getUrl();
            images.add(vo);
        }
        params.images = new ArrayList<>();
        params.images.add(images);
        params.index = previewBean.getPosition();
        ImagePreviewActivity_Router.intent(getContext()).params(params).start();
        callback.onSucceed();
    }

    @Override
    public Bitmap getBitmap(String url) {
        try {
            // submit().get() blocks the calling thread until the bitmap loads; any failure returns
            // null.
            return GlideApp.with(getContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public UserBean getUserBean() {
        User user = AppConfig.getInstance().getUser();
        // Null while logged out; otherwise brokerId is handed to the page as userId along with the
        // token.
        if (user == null) {
            return null;
        }
        UserBean bean = new UserBean();
        bean.userId = user.brokerId;
        bean.name = user.name;
        bean.mobile = user.mobile;
        bean.token = user.token;
        bean.cityId = user.cityId;
        bean.cityName = user.cityName;
        return bean;
    }

    /**
     * 暂无同步可取的定位，h5 得到“暂不支持获取位置信息”
     */
    @Override
    public LocationBean getLocation() {
        return null;
    }
}
