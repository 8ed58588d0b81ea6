/*
 * Contract for the open-membership steps screen; the presenter adds no methods beyond IPresenter,
 * and the view renders an OpenMember through showDetail.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.OpenMember;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class OpenStepsContract {
    public interface Presenter extends IPresenter {

    }
    public interface View extends IView<Presenter> {
        void showDetail(OpenMember openMember);
    }
}
