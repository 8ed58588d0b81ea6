/*
 * Contract for the credit tab: getMemberTabInfo requests member tab data for the view's
 * showMemberInfo, while getMember hands a MemberTabInfo straight back to the caller instead of
 * going through the view.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.MemberTabInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface MyCreditContract {
    interface Presenter extends IPresenter {
        /**
         * 得到用户信息
         */
        void getMemberTabInfo();

        /**
         * 得到用户的信息
         */
        MemberTabInfo getMember();
    }

    /**
     * View
     */
    interface View extends IView<Presenter> {
        void showMemberInfo(MemberTabInfo memberTabInfo);

        void showDialog(String resultMessage);

        void closeSwipeRefresh();

        void toast(String message);
    }
}
