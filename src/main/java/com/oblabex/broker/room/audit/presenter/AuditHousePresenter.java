/*
 * Drives the false-listing report screen by sending each remote call through RoomRepository and
 * pushing results and errors back to the view. Each request first hands the previous subscription
 * of the same kind to cancelSubscription, and every subscription is added to one
 * CompositeDisposable that destroy clears. setFalseReasonId stores the reason that checkHouseInfo
 * later validates. checkHouseInfo then joins the photo URLs and hands off to commitFalseHouse.
 * Photo upload keeps the local paths so the upload callback can pair them with the uploaded images
 * by position.
 */
package com.oblabex.broker.room.audit.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.audit.activity.AuditHouseActivity;
import com.oblabex.broker.room.audit.contract.AuditHouseContract;
import com.oblabex.broker.room.select.data.source.RoomRepository;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AuditHousePresenter extends UploadImagePresenter implements AuditHouseContract.Presenter {

    private static final String TAG = "AuditHousePresenter";

    private AuditHouseContract.View mView;

    private Disposable checkIdDisposable;

    private Disposable reasonDisposable;

    private Disposable auditDisposable;

    private CompositeDisposable compositeDisposable;

    /**
     * Zero means no reason picked; only a positive value passes validation.
     */
    private int falseReasonId = 0;

    //上传图片路径
    private List<String> paths;

    /**
     * Registers itself with the view at once, so the view can call into this presenter right after
     * construction.
     */
    public AuditHousePresenter(AuditHouseActivity view) {
        mView = view;
        mView.setPresenter(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        compositeDisposable.clear();
    }

    @Override
    public void checkHouseId(String houseId) {
        MGSimpleHttp.cancelSubscription(checkIdDisposable);
        checkIdDisposable = RoomRepository.getInstance().checkHouseId(houseId, new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                mView.showTips(e.getCode(), e.getMessage());
            }

            // A passing check gives the view no callback; only failures reach showTips.
            @Override
            public void onSuccess(Object response) {

            }
        });
        compositeDisposable.add(checkIdDisposable);
    }

    @Override
    public void loadFalseReason() {
        MGSimpleHttp.cancelSubscription(reasonDisposable);
        reasonDisposable = RoomRepository.getInstance()
                .loadFalseReason(new SimpleCallBack<FormListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.showTips(e.getCode(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(FormListEntity response) {
                        mView.showFalseReasonList(response);
                    }
                });
        compositeDisposable.add(reasonDisposable);
    }

    @Override
    public void checkHouseInfo(String houseId, String unitNo, String buildNo,
                               String floorNo, String roomNo, List<ImageVo2> imageList) {
        // Checks run in this order and stop at the first failure, which only shows a toast; unitNo
        // and floorNo are never checked and may be empty.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtil.showShortToast("请输入房源编号");
            return;
        }
        if (falseReasonId <= 0) {
            ToastUtil.showShortToast("请选择虚假理由");
            return;
        }
        if (TextUtils.isEmpty(buildNo)) {
            ToastUtil.showShortToast("请输入楼号");
            return;
        }
        if (TextUtils.isEmpty(roomNo)) {
            ToastUtil.showShortToast("请输入房间号");
            return;
        }
        if (ListUtils.isEmpty(imageList) || imageList.size() < 4) {
            ToastUtil.showShortToast("请至少选择4张照片");
            return;
        }
        // Each URL gets a leading comma, and substring(1) drops the first one, e.g. a, b, c, d
        // give ",a,b,c,d" then "a,b,c,d"; the four-photo check keeps the string from being empty
        // here.
        StringBuilder sb = new StringBuilder();
        for (ImageVo2 vo : imageList) {
            sb.append(",").append(vo.imageUrl);
        }
        String pics = sb.toString().substring(1);
        commitFalseHouse(houseId, String.valueOf(falseReasonId), unitNo, buildNo, floorNo, roomNo, pics);
    }

    /**
     * Takes the reason id as text and the photos already comma-joined; the request runs with a
     * progress dialog built from the view's context.
     */
    public void commitFalseHouse(String houseId, String falseReasonId,
                                 String unitNo, String buildingNo, String floorNo,
                                 String roomNo, String photos) {
        MGSimpleHttp.cancelSubscription(auditDisposable);
        auditDisposable = RoomRepository.getInstance()
                .commitFalseHouse(houseId, falseReasonId, unitNo, buildingNo, floorNo, roomNo, photos,
                        new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                mView.showTips(e.getCode(), e.getMessage());
                            }

                            @Override
                            public void onSuccess(Object response) {
                                mView.commitSuccess();
                            }
                        });
        compositeDisposable.add(auditDisposable);
    }

    @Override
    public void uploadImages(List<String> imgs) {
        // Kept for uploadImageOnSuccessCallback, which reads the path at the same index as each
        // uploaded image.
        paths = imgs;
        List<ImageVo2> list = new ArrayList<>(9);
        // Each local path becomes an ImageVo2 whose imageUrl is that path, in the order of imgs.
        for (String path : imgs) {
            ImageVo2 vo = new ImageVo2();
            vo.imageUrl = path;
            list.add(vo);
        }
        uploadImages(mView.getContext(), 2, 0, list);
    }

    @Override
    public void setFalseReasonId(int falseReasonId) {
        this.falseReasonId = falseReasonId;
    }

    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo2> imgs) {
        Log.d(TAG, "uploadImageOnSuccessCallback: " + imgs.size());
        // Pairs by position: image i gets paths.get(i) as imageBigUrl, so the uploaded list must
        // keep the input order and be no longer than the paths from the last uploadImages call.
        for (int i = 0, len = imgs.size(); i < len; i++) {
            imgs.get(i).imageBigUrl = paths.get(i);
        }
        mView.showPhotos(imgs);
    }
}
