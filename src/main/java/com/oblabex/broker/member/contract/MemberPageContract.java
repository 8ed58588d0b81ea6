/*
 * Contract for the member page: the presenter's loadMemberInfoForV6 fetches member info, and the
 * view receives it as a MemberInfo through showData.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.MemberInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 我的页面
 */

public class MemberPageContract {
    public interface Presenter extends IPresenter{

        void loadMemberInfoForV6();
    }

    public interface View extends IView<Presenter>{

        void showData(MemberInfo memberInfo);
    }
}
