/*
 * Shows a one-off dialog with an optional image above a text, and is registered as a route target.
 * show builds a MaterialDialog on a custom layout, fills its content view, and then displays it,
 * passing it through VdsAgent.showDialog when it is a Dialog.
 */
package com.oblabex.commonlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * 图片 + 文本对话框
 */
public class ImageTextDialog {

    /**
     * router 入口
     *
     * @param context                 上下文
     * @param title                   标题
     * @param content                 内容文本
     * @param imgURL                  图片链接，为空时隐藏图片
     * @param rightBtnText            右侧按键文本，为空时显示“关闭”
     */
    @MogoRoute("/common/ImageTextDialog")
    public static void show(Context context, String title, String content, String imgURL, String rightBtnText) {
        // An empty title or button text falls back to the tips and close strings. The positive
        // handler does nothing itself.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
            .customView(R.layout.dialog_image_text, true)
            .backgroundColorRes(R.color.transparent)
            .cancelable(true)
            .title(TextUtils.isEmpty(title) ? context.getString(R.string.tips) : title)
            .positiveText(TextUtils.isEmpty(rightBtnText) ? context.getString(R.string.close) : rightBtnText)
            .onPositive((dialog1, which) -> {
            })
            .build();

        TextView tvContent = (TextView) dialog.getCustomView().findViewById(R.id.tv_content);
        ImageView ivImg = (ImageView) dialog.getCustomView().findViewById(R.id.iv_img);
        tvContent.setText(content);
        // An empty or null URL removes the image from the layout with GONE rather than leaving a
        // blank gap; otherwise Glide loads the URL into the view.
        if (TextUtils.isEmpty(imgURL)) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(imgURL).into(ivImg);
        }
        if(!(dialog instanceof Dialog))
        {
            dialog.show();
            return;
        }
        VdsAgent.showDialog((Dialog) dialog);
    }
}
