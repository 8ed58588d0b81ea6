/*
 * Declares the two sides of the screen that reports a listing as false: the presenter checks the
 * house number, loads false reasons, validates and submits the form and uploads photos, and the
 * view shows tips, the reason list, photos and success.
 */
package com.oblabex.broker.room.audit.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.ImageVo2;

import java.util.List;

public class AuditHouseContract {

    public interface Presenter extends IPresenter {
        //校验房源编号
        void checkHouseId(String houseId);

        //获取虚假理由列表
        void loadFalseReason();

        //校验并提交虚假房源信息
        void checkHouseInfo(String houseId, String unitNo, String buildNo, String floorNo, String roomNo,
                            List<ImageVo2> imageList);

        //上传图片
        void uploadImages(List<String> imgs);

        /**
         * Stores the picked reason; checkHouseInfo refuses to submit while it is zero or less.
         */
        void setFalseReasonId(int falseReasonId);
    }


    public interface View extends IView<Presenter> {
        //提示信息
        void showTips(String code, String msg);

        //虚假理由列表
        void showFalseReasonList(FormListEntity entity);

        //显示选择照片
        void showPhotos(List<ImageVo2> photos);

        //虚假房源提交成功回调
        void commitSuccess();
    }

}
