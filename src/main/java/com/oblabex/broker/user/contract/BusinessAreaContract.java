/*
 * Links a business-area picker view with its presenter. The presenter returns child levels, adds
 * or removes selected levels, and saves the selection. The view then redraws with updateData and
 * reports the save through updateSuccess.
 */
package com.oblabex.broker.user.contract;

import com.garmetor.widget.mglinkedlist.Level;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.BusinessAreaEnitys;

import java.util.List;
import java.util.Map;

public interface BusinessAreaContract {
    interface View extends IView<Presenter> {

        /**
         * Receives the levels to draw, along with a map from string keys to integer counts.
         */
        void showUi(List<Level> levels, Map<String, Integer> selectParentNums);

        void showDialog(String message);

        void toast(String message);

        void updateData(List<Level> selectLevels);

        void updateSuccess(boolean success);
    }

    interface Presenter extends IPresenter {

        /**
         * Looks up the levels whose parent has the given id.
         */
        List<Level> getRightLevels(String parentId);

        void addBusinessArea(Level level);

        void deleteBusinessArea(Level level);

        List<Level> getSelectList();

        /**
         * Tells the caller whether the packaged upload applies.
         */
        boolean isPackageUpload();

        void updateBrokerBusinessList();//保存业务区域

        BusinessAreaEnitys getSelectBusinessAreaList();//获取当前选择的业务区域

    }
}
