/*
 * Bottom sheet dialog that inflates a layout holding a ShareView and fills it with default
 * web-share content for WeChat, Moments, QQ and Weibo as soon as it is built. Callers can replace
 * that content with setContent and attach a ShareListener; both simply forward to the ShareView.
 */
package com.oblabex.commonlib.share;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.garmetor.lib.share.ShareView;
import com.garmetor.lib.share.listener.ShareListener;
import com.garmetor.lib.share.model.BaseShare;
import com.garmetor.lib.share.model.Plat;
import com.garmetor.lib.share.model.ShareContent;
import com.garmetor.lib.share.model.ShareType;
import com.oblabex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 *
 */
public class ShareBottomDialog extends BottomSheetDialog {


    private ShareView shareView;

    private List<View> customViewList;

    public ShareBottomDialog( Context context) {
        super( context);

        View view = View.inflate( context, R.layout.user_pop_share, null );
        this.setContentView(view);

        customViewList = new ArrayList<>();

        // The inflated layout must contain a ShareView with this id, because init() uses it right
        // away.
        shareView = (ShareView) view.findViewById( R.id.share );
        init();
    }

    private void init(){
        List<Plat> plats = new ArrayList<>();
        plats.add(Plat.Wechat);
        plats.add(Plat.WechatMoments);
        plats.add(Plat.QQ);
        plats.add(Plat.Sina);
        // Default content is a web share for the four platforms in this order, with an empty
        // imageUrl and fixed texts and link.
        ShareContent content =new ShareContent(ShareType.SHARE_WEB, plats);
        content.contentUrl="https://h5.app.example/jjrapp";
        content.content="轻松上手，无忧开单！现在加入限时免费！马上下载去赚钱$\u03C9$" ;
        content.momentsTitle="趣开单——赚钱的经纪人都在用" ;
        content.imageUrl="";
        content.sinaContent="轻松上手，无忧开单！现在加入限时免费！马上下载去赚钱$\u03C9$";
        content.title="趣开单——赚钱的经纪人都在用";
        shareView.setData(content);
    }

    /**
     * 设置分享内容
     * @param baseShare
     */
    public void setContent(BaseShare baseShare) {
        // Replaces whatever data init() or an earlier call set on the view.
        shareView.setData( baseShare );
    }

    public void setOnShareListener(ShareListener listener) {
        shareView.setListener( listener );
    }
}
