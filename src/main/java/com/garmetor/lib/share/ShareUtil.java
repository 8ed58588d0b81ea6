/*
 * Shares either text-and-link content or images to QQ, WeChat friends, WeChat Moments or Sina
 * Weibo through ShareSDK, and reports the outcome to a ShareListener tagged with the target Plat.
 * Both share overloads follow the same path per platform. They fill a Platform.ShareParams from
 * the model, look up the Platform by name, and stop with a toast when the client is reported
 * invalid. Otherwise they attach an action listener that forwards complete, error and cancel, then
 * call share. No state is kept between calls. A null listener simply drops the results, and a
 * platform lookup that returns null usually ends the call without any callback.
 */
package com.garmetor.lib.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.lib.share.listener.ShareListener;
import com.garmetor.lib.share.model.Plat;
import com.garmetor.lib.share.model.ShareContent;
import com.garmetor.lib.share.model.ShareImage;

import java.util.HashMap;

/**
 * 分享帮助类
 */
public class ShareUtil {
    /**
     * 分享内容
     *
     * @param shareContent 分享内容
     * @param plat         目标平台
     * @param listener     分享监听
     */
    public static void share(final Context context, ShareContent shareContent, final Plat plat, final ShareListener listener) {
        // plat must not be null, since switching on a null enum throws NullPointerException; a
        // Plat outside these four cases reaches the empty default and returns with no toast and no
        // callback.
        switch (plat) {
            case QQ:
                // QQ gets title, text, image URL and a title link; this branch sets no share type,
                // while both WeChat branches do.
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setTitle(shareContent.title);
                qq.setText(shareContent.content);
                qq.setImageUrl(shareContent.imageUrl);
                qq.setTitleUrl(shareContent.contentUrl);
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);

                // A null platform skips both the toast and the share, so the caller hears nothing;
                // only a non-null platform with an invalid client shows the toast.
                if (qqPlatform != null && !qqPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！", Toast.LENGTH_SHORT));//版本过低或者不存在QQ客户端。
                    return;
                }
                if (qqPlatform != null) {
                    // Each callback drops the SDK's platform, action code, result map and
                    // throwable, and reports only the Plat constant, so the listener cannot see
                    // why an error happened.
                    qqPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.QQ);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.QQ);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.QQ);
                            }
                        }
                    });

                    // Called after the listener is attached, so results of this share reach the
                    // listener set just above.
                    qqPlatform.share(qq);
                }
                break;
            case Wechat:
                Platform.ShareParams wechat = new Platform.ShareParams();
                // A mini-program share needs both wxUserName and wxPath. If either is empty, for
                // example a user name with an empty path, it falls back to a webpage share; title,
                // text, image and link are still filled either way.
                if (!TextUtils.isEmpty(shareContent.wxUserName) && !TextUtils.isEmpty(shareContent.wxPath)) {
                    wechat.setShareType(Platform.SHARE_WXMINIPROGRAM);//微信好友 小程序
                    wechat.setWxUserName(shareContent.wxUserName);
                    wechat.setWxPath(shareContent.wxPath);
                } else {
                    wechat.setShareType(Platform.SHARE_WEBPAGE);//微信好友 网页
                }
                wechat.setTitle(shareContent.title);
                wechat.setText(shareContent.content);
                wechat.setImageUrl(shareContent.imageUrl);
                wechat.setUrl(shareContent.contentUrl);
                // The client check and callbacks below match the QQ branch but report Plat.Wechat.
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);

                if (wechatPlatform != null && !wechatPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (wechatPlatform != null) {
                    wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.Wechat);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.Wechat);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.Wechat);
                            }
                        }
                    });

                    wechatPlatform.share(wechat);
                }
                break;
            case WechatMoments:
                Platform.ShareParams wechatMoments = new Platform.ShareParams();
                // Moments always shares a webpage and has no mini-program form.
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                String title = shareContent.title;
                // A non-empty momentsTitle wins over title. With momentsTitle "" and title "Sale",
                // the Moments title is "Sale". No text is set here, so content is not sent to
                // Moments.
                wechatMoments.setTitle(!TextUtils.isEmpty(shareContent.momentsTitle) ?
                        shareContent.momentsTitle : title);
                wechatMoments.setImageUrl(shareContent.imageUrl);
                wechatMoments.setUrl(shareContent.contentUrl);
                Platform wechatMomentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (wechatMomentsPlatform != null && !wechatMomentsPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (wechatMomentsPlatform != null) {
                    // Callbacks report Plat.WechatMoments, not Plat.Wechat, so the listener can
                    // tell the two WeChat targets apart.
                    wechatMomentsPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.WechatMoments);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.WechatMoments);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.WechatMoments);
                            }
                        }
                    });
                    wechatMomentsPlatform.share(wechatMoments);
                }
                break;
            case Sina:
                Platform.ShareParams weibo = new Platform.ShareParams();
                // Weibo takes sinaContent as its text instead of content, and gets no title.
                weibo.setText(shareContent.sinaContent);
                weibo.setImageUrl(shareContent.imageUrl);
                weibo.setUrl(shareContent.contentUrl);
                Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);

                // In this branch only, a null Weibo platform also shows the install toast before
                // returning, so the null tests in the next two checks always pass.
                if (weiboPlatform == null) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的新浪微博版本过低或未安装，需要安装新浪微博才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (weiboPlatform != null && !weiboPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的新浪微博版本过低或未安装，需要安装新浪微博才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (weiboPlatform != null) {
                    weiboPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.Sina);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.Sina);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.Sina);
                            }
                        }
                    });

                    // As in every branch, share is reached only with a non-null platform whose
                    // client check passed.
                    weiboPlatform.share(weibo);
                }
                break;
            // Empty default: unhandled platforms end the call silently.
            default:
        }
    }

    /**
     * 分享图片
     *
     * @param image    分享内容
     * @param plat     目标平台
     * @param listener 分享监听
     */
    public static void share(final Context context, ShareImage image, final Plat plat, final ShareListener listener) {
        // Same four targets as the content overload. Every branch here sets SHARE_IMAGE and passes
        // the image fields rather than text or links. image must not be null, because its fields
        // are read directly.
        switch (plat) {
            case QQ:
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setShareType(Platform.SHARE_IMAGE);
                // A non-empty filePaths array wins. When filePaths is null or has length 0, the
                // single filePath is sent as a local path. Example: filePaths of length 0 and
                // filePath "a.jpg" goes through setImagePath.
                if (image.filePaths != null && image.filePaths.length > 0) {
                    qq.setImageArray(image.filePaths);
                } else {
                    qq.setImagePath(image.filePath);
                }
                // As in the content share, a null QQ platform skips both the toast and the share.
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);

                if (qqPlatform != null && !qqPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！", Toast.LENGTH_SHORT));//版本过低或者不存在QQ客户端。
                    return;
                }

                if (qqPlatform != null) {
                    // The listener is set again on each call, so the latest call's listener gets
                    // the result.
                    qqPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.QQ);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.QQ);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.QQ);
                            }
                        }
                    });

                    qqPlatform.share(qq);
                }
                break;
            case Wechat:
                Platform.ShareParams wechat = new Platform.ShareParams();
                wechat.setShareType(Platform.SHARE_IMAGE);
                // Same array-or-single rule as the QQ branch. A non-empty array goes through
                // setImageArray, otherwise filePath goes through setImagePath.
                if (image.filePaths != null && image.filePaths.length > 0) {
                    wechat.setImageArray(image.filePaths);
                } else {
                    wechat.setImagePath(image.filePath);
                }
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                // The client test precedes any listener or share call; an invalid client only
                // shows the toast.
                if (wechatPlatform != null && !wechatPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (wechatPlatform != null) {
                    wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.Wechat);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.Wechat);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.Wechat);
                            }
                        }
                    });

                    wechatPlatform.share(wechat);
                }
                break;
            case WechatMoments:
                Platform.ShareParams wechatMoments = new Platform.ShareParams();
                // Moments also uses SHARE_IMAGE here, unlike its webpage share in the content
                // overload.
                wechatMoments.setShareType(Platform.SHARE_IMAGE);
                if (image.filePaths != null && image.filePaths.length > 0) {
                    wechatMoments.setImageArray(image.filePaths);
                } else {
                    wechatMoments.setImagePath(image.filePath);
                }
                Platform wechatMomentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                if (wechatMomentsPlatform != null && !wechatMomentsPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (wechatMomentsPlatform != null) {
                    // Results are tagged Plat.WechatMoments, matching the content overload.
                    wechatMomentsPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.WechatMoments);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.WechatMoments);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.WechatMoments);
                            }
                        }
                    });
                    wechatMomentsPlatform.share(wechatMoments);
                }
                break;
            case Sina:
                Platform.ShareParams weibo = new Platform.ShareParams();
                weibo.setShareType(Platform.SHARE_IMAGE);
                // Only Weibo treats the single path specially. Other platforms always send
                // filePath with setImagePath.
                if (image.filePaths != null && image.filePaths.length > 0) {
                    weibo.setImageArray(image.filePaths);
                } else {
                    // A filePath starting with "http" goes through setImageUrl, anything else
                    // through setImagePath. Example: "http-cache/x.png" also counts as a URL,
                    // because only the prefix is tested. filePath must not be null here, or
                    // startsWith throws NullPointerException.
                    if (image.filePath.startsWith("http")) {
                        weibo.setImageUrl(image.filePath);
                    } else {
                        weibo.setImagePath(image.filePath);
                    }
                }
                Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);

                // Unlike the content overload, a null Weibo platform here skips the toast and ends
                // the call silently.
                if (weiboPlatform != null && !weiboPlatform.isClientValid()) {
                    VdsAgent.showToast(Toast.makeText(context, "目前您的新浪微博版本过低或未安装，需要安装新浪微博才能使用", Toast.LENGTH_SHORT));
                    return;
                }

                if (weiboPlatform != null) {
                    weiboPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (listener != null) {
                                listener.onComplete(Plat.Sina);
                            }
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            if (listener != null) {
                                listener.onError(Plat.Sina);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            if (listener != null) {
                                listener.onCancel(Plat.Sina);
                            }
                        }
                    });

                    // Weibo image results reach the listener as Plat.Sina, the same tag the
                    // content overload uses.
                    weiboPlatform.share(weibo);
                }
                break;
            // Empty default: other Plat values return without a toast or callback.
            default:
        }
    }
}
