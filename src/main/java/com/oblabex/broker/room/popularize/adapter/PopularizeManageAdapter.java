/*
 * Binds each platform entry to a card whose layout depends on bindState: either count blocks with
 * a more-options icon, or a description with an action button. Taps on the count blocks route to
 * the platform list with index 0 or 1, and taps on the button or question icon open the entry's
 * jumpScheme. The more icon opens a one-item bottom list, and choosing that item opens a
 * confirmation dialog. Confirming there calls the listener registered through
 * setOnClickManageListener with the entry's webId; if no listener is registered, confirming does
 * nothing.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.widget.dialog.MGBottomListDialog;

import java.util.ArrayList;
import java.util.List;

public class PopularizeManageAdapter extends MGBaseAdapter<PopularizePlatformEntity> {
    private Context mContext;
    /**
     * Set after construction and may stay null, so showUnbindDialog checks it before calling.
     */
    private OnClickManageListener listener;

    public PopularizeManageAdapter(Context context, List<PopularizePlatformEntity> datas) {
        super(datas, R.layout.item_popularize_manage);
        this.mContext = context;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, PopularizePlatformEntity entity, int position) {
        // A failed or missing icon load falls back to the img_empty drawable.
        GlideApp.with(mContext).load(entity.iconUrl).error(R.drawable.img_empty).into(holder.getImageView(R.id.iv_logo));

        ConstraintLayout clMargin = (ConstraintLayout) holder.getView(R.id.cl_margin);
        ConstraintLayout clPushed = (ConstraintLayout) holder.getView(R.id.cl_pushed);
        View lineV = holder.getView(R.id.line_v);
        ImageView ivMore = holder.getImageView(R.id.iv_more);
        ImageView ivQuestion = holder.getImageView(R.id.iv_question);
        TextView tvMargin = holder.getTextView(R.id.tv_margin);
        TextView tvOpenableTitle = holder.getTextView(R.id.tv_openable_title);
        TextView tvManage = holder.getTextView(R.id.tv_manage);
        TextView tvMarginCount = holder.getTextView(R.id.tv_margin_count);
        TextView tvPushedCount = holder.getTextView(R.id.tv_pushed_count);

        // Both counts are written on every bind, even when the else branch below hides their
        // blocks.
        tvMarginCount.setText(String.valueOf(entity.remainNum));
        tvPushedCount.setText(String.valueOf(entity.pubNum));
        tvMargin.setText(R.string.room_popularize_count_not);
        tvOpenableTitle.setText(entity.desc);
        tvManage.setText(entity.buttonName);

        // A bindState of 0 or 2 shows the count blocks, and any other value shows the description
        // and button layout. Each branch sets the visibility of every view, because a recycled
        // holder keeps whatever its previous bind left.
        if (entity.bindState == 0 || entity.bindState == 2) {
            clMargin.setVisibility(View.VISIBLE);
            clPushed.setVisibility(View.VISIBLE);
            lineV.setVisibility(View.VISIBLE);

            tvOpenableTitle.setVisibility(View.GONE);
            tvManage.setVisibility(View.GONE);
            ivQuestion.setVisibility(View.GONE);

            // Only state 2 shows the more icon; state 0 uses INVISIBLE so the icon keeps its
            // layout space.
            if (entity.bindState == 0) {
                ivMore.setVisibility(View.INVISIBLE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
            }

            // This overrides the VISIBLE set above for the margin block. An empty remainNum hides
            // the block but keeps its space, and the fixed text set on tvMargin shows in its
            // place.
            if (!TextUtils.isEmpty(entity.remainNum)) {
                holder.getView(R.id.cl_margin).setVisibility(View.VISIBLE);
                tvMargin.setVisibility(View.GONE);
            } else {
                holder.getView(R.id.cl_margin).setVisibility(View.INVISIBLE);
                tvMargin.setVisibility(View.VISIBLE);
            }
        } else {
            clMargin.setVisibility(View.GONE);
            clPushed.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvMargin.setVisibility(View.GONE);

            tvOpenableTitle.setVisibility(View.VISIBLE);


            // The action button appears only when buttonName is non-empty, even though its text
            // was already set above.
            if (TextUtils.isEmpty(entity.buttonName)) {
                tvManage.setVisibility(View.GONE);
            } else {
                tvManage.setVisibility(View.VISIBLE);
            }

            // tpState is compared as a string, so a null value simply hides the question icon.
            if ("2".equals(entity.tpState)) {
                ivQuestion.setVisibility(View.VISIBLE);
            } else {
                ivQuestion.setVisibility(View.GONE);
            }
        }

        // 点击跳转列表
        clPushed.setOnClickListener(v -> MogoRouter.getInstance().build("mogoBroker:///house/popularizeToPlatform?channelId="
                + entity.webId + "&channelName=" + entity.channelName + "&index=1").open(mContext));
        // The pushed block routes with index=1 and the margin block with index=0. Listeners are
        // reattached on each bind, so they capture the entity currently bound to the recycled
        // holder.
        clMargin.setOnClickListener(v -> MogoRouter.getInstance().build("mogoBroker:///house/popularizeToPlatform?channelId="
                + entity.webId + "&channelName=" + entity.channelName + "&index=0").open(mContext));

        // 点击跳转 jumpScheme
        tvManage.setOnClickListener(v -> {
            // An empty jumpScheme makes the tap do nothing.
            if (!TextUtils.isEmpty(entity.jumpScheme)) {
                MogoRouter.getInstance().build(entity.jumpScheme).open(mContext);
            }
        });
        ivQuestion.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(entity.jumpScheme)) {
                MogoRouter.getInstance().build(entity.jumpScheme).open(mContext);
            }
        });

        //查看更多
        ivMore.setOnClickListener(v -> {
            List<String> texts = new ArrayList<>(1);
            texts.add("解绑");
            // The list has a single option, so onSelect ignores the position and always goes on to
            // the confirmation dialog.
            new MGBottomListDialog<>(mContext, texts)
                    .setOnDialogSelectedListener(new MGBottomListDialog.OnDialogSelectedListener<String>() {
                        @Override
                        public void onSelect(int position, String item) {
                            showUnbindDialog(entity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        });
    }

    private void showUnbindDialog(PopularizePlatformEntity entity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        builder.title("解除绑定");
        // The format string is filled with the entry's note first and its channelName second.
        builder.content(mContext.getString(R.string.house_account_unbind_string, entity.note, entity.channelName));
        builder.positiveText("解绑").onPositive((dialog, which) -> {
            if (listener != null) {
                // Only the webId is passed back; the listener owns whatever follows the
                // confirmation.
                listener.unBind(entity.webId);
            }
        });
        builder.negativeText("取消");
        builder.cancelable(true);
        builder.show();
    }

    public void setOnClickManageListener(OnClickManageListener listener) {
        this.listener = listener;
    }

    public interface OnClickManageListener {
        void unBind(int webId);
    }
}
