/*
 * Shows a share dialog and, when the user taps one of its items, builds ShareSDK share parameters
 * for WeChat friends, WeChat Moments, QQ or Weibo from the strings given to the constructor, then
 * hands them to that platform. The constructor only stores the values, so show() must be called to
 * open the dialog and register the click handler. The tapped item is identified by comparing its
 * "ItemText" entry with the labels in name. Each branch uses a bundled bitmap when no image URL
 * was given. It stops with a toast when the platform's client is unusable, and otherwise passes
 * the caller's listener so share results reach it.
 */
package com.oblabex.commonlib.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.HashMap;

public class MGShareHelper {
    private final String title;
    private final String content;
    private final String imageUrl;
    private final String contentUrl;
    private final String sinaContent;
    private final String momentsContent;
    /**
     * Fallback image, decoded in show() only when imageUrl is empty. Every branch reads it under
     * the same condition, so it is not needed when a URL exists.
     */
    Bitmap bmp;
    /**
     * Labels compared with each item's "ItemText": index 0 is WeChat friends, 1 Moments, 2 QQ and
     * 3 Weibo. A tap whose text matches none of them only dismisses the dialog.
     */
    private final String[] name = new String[]{"微信好友", "朋友圈", "QQ", "微博"};
    private Activity mActivity;
    private PlatformActionListener mPlatformActionListener;

    public MGShareHelper(Activity activity, String title, String content, String momentsContent, String imageUrl, String contentUrl, String sinaContent,
                         PlatformActionListener listener) {
        mActivity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.sinaContent = sinaContent;
        this.momentsContent = momentsContent;
        mPlatformActionListener = listener;
    }

    public void show() {
        final ShareDialog dialog = new ShareDialog(mActivity);
        VdsAgent.showDialog(dialog);
        // The bitmap is decoded before any click can be handled, so the branches can rely on bmp
        // whenever imageUrl is empty.
        if (TextUtils.isEmpty(imageUrl)) {
            bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_share);
        }
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener, a tap does nothing, and the dialog does not close either, because
            // this return skips the dismiss at the end.
            if (mPlatformActionListener == null) { return; }
            // Each item must be a HashMap whose "ItemText" value is non-null, since toString() is
            // called on it in every comparison.
            HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
            if (TextUtils.equals(map.get("ItemText").toString(), name[3])) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(sinaContent);
                if (TextUtils.isEmpty(imageUrl)) {
                    sp.setImageData(bmp);
                } else {
                    sp.setImageUrl(imageUrl);
                }
                sp.setUrl(contentUrl);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // A client that fails isClientValid closes the dialog and shows a toast instead of
                // sharing. A null platform skips both the toast and the share, then falls through
                // to the final dismiss.
                if (weibo != null && !weibo.isClientValid()) {
                    dialog.dismiss();
                    ToastUtil.showShortToast("目前您的新浪微博版本过低或未安装，需要安装新浪微博才能使用");
                    return;
                }
                if (null != weibo) {
                    weibo.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                    weibo.share(sp);
                }
            } else if (TextUtils.equals(map.get("ItemText").toString(), name[0])) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // WeChat friends receive a webpage card: title, text and image, with the link set
                // through setUrl.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setText(content);
                if (TextUtils.isEmpty(imageUrl)) {
                    sp.setImageData(bmp);
                } else {
                    sp.setImageUrl(imageUrl);
                }
                sp.setUrl(contentUrl);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat != null && !wechat.isClientValid()) {
                    dialog.dismiss();
                    ToastUtil.showShortToast(mActivity.getString(R.string.ssdk_wechat_client_inavailable));
                    return;
                }
                if (null != wechat) {
                    wechat.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                    wechat.share(sp);
                }
            } else if (TextUtils.equals(map.get("ItemText").toString(), name[1])) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // Moments uses momentsContent as the card title when present and the general title
                // otherwise, and a fixed bracketed suffix is always appended. For example, empty
                // momentsContent and title "A" give "A【示例平台】". No body text is set for this
                // platform.
                String title = TextUtils.isEmpty(momentsContent) ? this.title : momentsContent;
                sp.setTitle(title + "【示例平台】");
                if (TextUtils.isEmpty(imageUrl)) {
                    sp.setImageData(bmp);
                } else {
                    sp.setImageUrl(imageUrl);
                }
                sp.setUrl(contentUrl);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                if (wechatMoments != null && !wechatMoments.isClientValid()) {
                    dialog.dismiss();
                    ToastUtil.showShortToast(mActivity.getString(R.string.ssdk_wechat_client_inavailable));
                    return;
                }
                if (null != wechatMoments) {
                    wechatMoments.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                    wechatMoments.share(sp);
                }
            } else if (TextUtils.equals(map.get("ItemText").toString(), name[2])) {
                // QQ gets no share type, and its link goes through setTitleUrl rather than setUrl.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                sp.setText(content);
                if (TextUtils.isEmpty(imageUrl)) {
                    sp.setImageData(bmp);
                } else {
                    sp.setImageUrl(imageUrl);
                }
                sp.setTitleUrl(contentUrl);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq != null && !qq.isClientValid()) {
                    dialog.dismiss();
                    ToastUtil.showShortToast(mActivity.getString(R.string.ssdk_qq_client_inavailable));
                    return;
                }
                if (null != qq) {
                    qq.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                    qq.share(sp);
                }
            }
            // Reached after every branch that did not return early, including taps that matched no
            // label, so the dialog closes once a share has been started.
            dialog.dismiss();
        });
    }

}
