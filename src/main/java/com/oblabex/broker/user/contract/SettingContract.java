/*
 * Links the settings screen, which shows the phone and the app version, with a presenter that
 * loads the version and reports real-name status.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class SettingContract {
    public interface View extends IView<Presenter> {

        void showPhone(String phone);

        void showVersion(String version);
    }

    public interface Presenter extends IPresenter {

        void getVersion();

        boolean hasRealName();
    }

}
