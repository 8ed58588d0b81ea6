/*
 * Pairs an about screen that renders an AboutBean with a presenter that supplies that bean and the
 * body sent when the app is shared.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.AboutBean;
import com.oblabex.broker.user.data.model.ShareAppBody;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 关于契约类
 *
 */

public interface AboutContract {

    interface View extends IView {

        void showAbout(AboutBean mAboutBean);//显示视图

    }

    interface Presenter extends IPresenter {

        AboutBean getAboutBean();//获取关于信息

        ShareAppBody getShareBody();//获取被分享人需要的信息
    }
}
