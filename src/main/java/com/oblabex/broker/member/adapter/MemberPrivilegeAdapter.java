/*
 * Binds each PrivilegeEntity to a row of member_item_member_privilege: a logo image, an optional
 * level badge, a name and an optional remark. Tapping the logo routes to the item's jumpInfo. When
 * jumpInfo is empty, the tap instead opens the common image-and-text dialog route, built from the
 * item's name, alert text and alert image.
 */
package com.oblabex.broker.member.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.data.PrivilegeEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;


public class MemberPrivilegeAdapter extends MGBaseAdapter<PrivilegeEntity> {
    private Context context;

    public MemberPrivilegeAdapter(Context context, List<PrivilegeEntity> datas) {
        super(datas, R.layout.member_item_member_privilege);
        this.context = context;
    }

    /**
     * If loading rightImg fails, Glide shows img_empty in the logo.
     */
    @Override
    public void onBindView(MGSimpleHolder holder, PrivilegeEntity item, int position) {
        //会员特权
        GlideApp.with(context).load(item.rightImg)
                .error(R.drawable.img_empty)
                .into(holder.getImageView(R.id.civ_logo));

        // The level and remark views are shown or hidden on every bind, so a recycled row does not
        // keep the previous item's text.
        if (TextUtils.isEmpty(item.levelName)) {
            holder.getTextView(R.id.tv_level).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.tv_level).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_level).setText(item.levelName);
        }
        // title
        holder.getTextView(R.id.tv_title).setText(item.rightsName);
        // title_sub
        if (TextUtils.isEmpty(item.rightsRemark)) {
            holder.getTextView(R.id.tv_title_sub).setVisibility(View.GONE);
        } else{
            holder.getTextView(R.id.tv_title_sub).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_title_sub).setText(item.rightsRemark);
        }
        // logo click
        holder.getImageView(R.id.civ_logo).setOnClickListener(v -> {
            String jumpInfo = item.jumpInfo;
            // A non-empty jumpInfo is passed to the router unchanged, while the fallback values go
            // through Uri.encode; for example, the name "A&B" becomes "A%26B" and cannot start a
            // new query parameter.
            if (TextUtils.isEmpty(jumpInfo)) {
                // The values are encoded as query parameters, with null sent as an empty value.
                MogoRouter.getInstance().build("mogoBroker:///common/ImageTextDialog" +
                        "?title=" + Uri.encode(item.rightsName == null ? "" : item.rightsName) +
                        "&content=" + Uri.encode(item.alertContent == null ? "" : item.alertContent) +
                        "&imgUrl=" + Uri.encode(item.alertImg == null ? "" : item.alertImg))
                        .open(context);
            } else {
                MogoRouter.getInstance().build(jumpInfo).open(context);
            }
        });

    }
}
