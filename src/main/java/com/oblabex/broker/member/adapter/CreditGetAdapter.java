/*
 * Binds each CreditTaskEntity to a row of member_item_credit_get, filling title, description,
 * score and two optional views. It then sets click listeners that read the same item: the action
 * label routes to linkUrl, and the content line opens a dialog. Visibility, color and listeners
 * are set again on every bind, so a recycled row never keeps the previous item's state.
 */
package com.oblabex.broker.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.data.CreditTaskEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.share.ShareInfo;

import java.util.List;

public class CreditGetAdapter extends MGBaseAdapter<CreditTaskEntity> {

    /**
     * Used for color lookups, routing and building the dialog; it is set once in the constructor.
     */
    private Context mContext;
    private ShareInfo shareInfo;

    public CreditGetAdapter(Context context, List<CreditTaskEntity> datas) {
        super(datas, R.layout.member_item_credit_get);
        this.mContext = context;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, CreditTaskEntity item, final int position) {
        TextView mgTextView1 = holder.getTextView(R.id.tv_title);
        mgTextView1.setText(item.ruleName);

        TextView mgTextView2 = holder.getTextView(R.id.tv_sub_title);
        mgTextView2.setText(item.taskDesc);

        TextView tvContent = holder.getTextView(R.id.tv_content);
        // Visibility depends on goodRoomDesc, but the color and click behaviour below depend on
        // goodRoomDescContent.
        if (TextUtils.isEmpty(item.goodRoomDesc)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.goodRoomDesc);
        }

        // The link color matches the click handler below, which opens a dialog only when
        // goodRoomDescContent is non-empty.
        if (TextUtils.isEmpty(item.goodRoomDescContent)) {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.tx_color_999));
        } else {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.tx_color_url));
        }

        TextView tvScore = holder.getTextView(R.id.tv_score);
        tvScore.setText(item.ruleScore);

        TextView tvOperation = holder.getTextView(R.id.tv_operation);
        if (TextUtils.isEmpty(item.linkName)) {
            tvOperation.setVisibility(View.GONE);
        } else {
            tvOperation.setVisibility(View.VISIBLE);
            tvOperation.setText(item.linkName);
        }
        // The listener is set even when the label is hidden; an empty linkUrl makes a tap do
        // nothing.
        tvOperation.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.linkUrl)) {
                MogoRouter.getInstance().build(item.linkUrl).open(mContext);
            }
        });

        tvContent.setOnClickListener(v -> {
            if (TextUtils.isEmpty(item.goodRoomDescContent)) {
                return;
            }
            // The title is goodRoomDesc and the body is goodRoomDescContent, with one positive
            // button.
            MaterialDialog ori = new MaterialDialog.Builder(mContext)
                    .title(item.goodRoomDesc)
                    .content(item.goodRoomDescContent)
                    .positiveText("知道了")
                    .build();
            VdsAgent.showDialog(ori);
        });
    }
}
