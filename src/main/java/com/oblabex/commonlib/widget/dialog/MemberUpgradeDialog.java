/*
 * Shows a full-screen membership level-up notice filled from the constructor values: a greeting
 * with the user name, the level, its privilege text and a level icon. onCreate binds these values
 * and wires the close and share buttons. onStart sizes the window to fill the screen each time the
 * dialog starts. Share closes the dialog and, when a share URL is present, opens it through
 * MogoRouter.
 */
package com.oblabex.commonlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.Objects;

/**
 * MY^M会员 升级弹窗
 */
public class MemberUpgradeDialog extends Dialog {


    /**
     * Kept for string lookup, image loading and routing after construction.
     */
    private Context context;
    /**
     * 会员等级
     */
    private String level;
    /**
     * 特权介绍
     */
    private String levelInfo;

    private String userName;

    private String levelIcon;
    private String shareUrl;

    public MemberUpgradeDialog(Context context, String level, String levelInfo, String userName, String levelIcon, String shareUrl) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.level = level;
        this.levelInfo = levelInfo;
        this.userName = userName;
        this.levelIcon = levelIcon;
        this.shareUrl = shareUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_upgrade);
        // Only outside touches are blocked; the close icon, the share text and the back key can
        // still end the dialog.
        setCanceledOnTouchOutside(false);
        TextView tvLevelUpgrade = findViewById(R.id.tv_level_upgrade);
        TextView tvLevel = findViewById(R.id.tv_level);
        TextView tvNewPrivilege = findViewById(R.id.tv_new_privilege);
        final TextView tvShare = findViewById(R.id.tv_share);
        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivMemberLevel = findViewById(R.id.iv_member_level);
        tvLevelUpgrade.setText(context.getString(R.string.tv_level_upgrade, userName));
        tvLevel.setText(level);
        tvNewPrivilege.setText(levelInfo);
        // If the icon URL fails to load, Glide shows ic_member_level_default instead.
        GlideApp.with(context).load(levelIcon).error(R.mipmap.ic_member_level_default).into(ivMemberLevel);
        ivClose.setOnClickListener(v -> dismiss());
        // The dialog is dismissed before routing, so it closes even when shareUrl is empty and
        // nothing opens.
        tvShare.setOnClickListener(v -> {
            dismiss();
            //进行分享
            if (!TextUtils.isEmpty(shareUrl)) {
                MogoRouter.getInstance().build(shareUrl).open(context);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // requireNonNull throws at once if the dialog has no window, instead of failing on the
        // lines below.
        WindowManager.LayoutParams attributes = Objects.requireNonNull(window).getAttributes();
        //Dialog 始终全屏
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
    }
}
