/*
 * Binds the member view to its presenter through IView<Presenter>. MemberTabInfo and
 * MemberLevelEntity are the types HomeRepository.getMemberTabInfo and loadMemberLevelUpgradeInfo
 * return, and the view accepts both.
 */
package com.oblabex.broker.business.home.contract;

import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.data.model.MemberTabInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface MemberContract {

    interface View extends IView<Presenter> {

        void closeSwipeRefresh();

        void showMemberInfo(MemberTabInfo info);

        void toast(String msg);

        void showMemberUpgradeDialog(MemberLevelEntity memberLevelEntity);

        void showDialog(String message);
    }

    interface Presenter extends IPresenter {

        void getMemberTabInfo();

        void loadMemberLevelUpgradeInfo();

        MemberTabInfo getMember();
    }
}
