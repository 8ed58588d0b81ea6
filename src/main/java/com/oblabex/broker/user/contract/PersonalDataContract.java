/*
 * Links the broker's personal-data screen with its presenter. The presenter supplies the avatar,
 * profile info, plate, city, introduction and CA status. It also handles avatar upload and the
 * name and zmxy display switches, which the view reflects through setNameSwitch and setZmxySwitch.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.UserInfo;

public class PersonalDataContract {
    public interface View extends IView<Presenter> {

        void showHead(String headUrl);

        void showDialog(String msg);

        void showInfo(UserInfo user);

        void showPlate(String plate);

        void showCity(String city);

        void showIntroduce(String introduce);

        void toast(String msg);

        void showCAStatus(User user);

        void showRealNameCardIDAndZima(User user);

        void setNameSwitch(boolean isOpen);

        void setZmxySwitch(boolean isOpen);
    }

    public interface Presenter extends IPresenter {

        void skipPlate();

        /**
         * The string argument is the value to upload as the avatar.
         */
        void uploadHead(String user);

        void postAgreementUrl();

        /**
         * Sends whether the name is shown; setNameSwitch on the view holds the matching switch
         * state.
         */
        void setNameShow(boolean open);

        void setZmxyShow(boolean open);

        User getUser();

        String getLeaderPhone();
    }

}
