/*
 * Binds each FootRightInfoBean to a row of member_item_right: a name plus a square icon whose size
 * follows the screen width. The icon edge is computed once in the constructor and applied on every
 * bind, and each image load is posted with an 80 ms delay. Tapping a row routes to its jumpInfo,
 * or to the common image-and-text dialog when jumpInfo is empty, with parameters escaped by
 * encodeParam.
 */
package com.oblabex.broker.member.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgitem.utils.SizeUtils;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.data.FootRightInfoBean;
import com.oblabex.commonlib.BaseApplication;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

public class MemberRightAdapter extends MGBaseAdapter<FootRightInfoBean> {
    private final Context context;

    /**
     * Icon edge in pixels, from integer arithmetic: on a 1080-pixel-wide screen, 1080*55/375 = 158
     * (158.4 truncated).
     */
    int size ;
    public MemberRightAdapter(Context context, List<FootRightInfoBean> datas) {
        super(datas, R.layout.member_item_right);
        this.context = context;
        
        // icon edge scaled from a 375-wide design
        size = context.getResources().getDisplayMetrics().widthPixels*55/375;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, FootRightInfoBean info, final int position) {

            holder.getTextView(R.id.name).setText(info.getRightsName());
            final ImageView imageView = holder.getImageView(R.id.icon);
            
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Both sides get the same 10dp extra, so the icon stays square; at density 3 on a
            // 1080-pixel screen that is 158 + 30 = 188 px.
            layoutParams.height = size+SizeUtils.dp2px(BaseApplication.getAppContext(),10);
            layoutParams.width = size+SizeUtils.dp2px(BaseApplication.getAppContext(),10);
            imageView.setLayoutParams(layoutParams);

            
            imageView.postDelayed(() -> GlideApp.with(context).load(info.getRightImg()).into(imageView),80);

        holder.getItemView().setOnClickListener(v -> {

                String jumpInfo = info.getJumpInfo();
                if (TextUtils.isEmpty(jumpInfo)){
                    // With no jumpInfo a generic image-and-text dialog opens; the values are
                    // encoded as query parameters, with null sent as an empty value.
                    MogoRouter.getInstance().build("mogoBroker:///common/ImageTextDialog" +
                            "?title="+encodeParam(info.getRightsName())+
                            "&content="+encodeParam(info.getAlertContent()) +
                            "&imgUrl="+encodeParam(info.getAlertImg())
                    )
                            .open(context);
                }else{
                    MogoRouter.getInstance().build(jumpInfo).open(context);
                }

            });

    }

    /**
     * Null becomes an empty string with no encoding; any other value is escaped by Uri.encode, so
     * characters such as & or = stay inside one parameter.
     */
    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
