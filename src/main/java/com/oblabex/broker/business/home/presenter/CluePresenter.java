/*
 * Drives the renter clue list screen. start subscribes to ClueEvent on the bus and fires three
 * requests: the first page of the list with the current search conditions, the status counts, and
 * the filter sections. The view later pages or re-searches through requestRenterList, which stores
 * the conditions and page number in this presenter. Row updates travel as ClueEvents: callBack
 * posts one on success, and the subscription in start hands it to the view. Every request's
 * Disposable is kept in a field and also given to addDispose. dealJson edits a conditions object
 * by removing one key or one value from an array.
 */
package com.oblabex.broker.business.home.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.RenterRespository;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.data.model.RespFilterSection;
import com.oblabex.broker.business.home.data.model.RespRenterEvent;
import com.oblabex.commonlib.data.RenterEventItem;
import com.oblabex.commonlib.data.event.ClueEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.L;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

public class CluePresenter extends BasePresenter implements HomeContract.CluePresenter {

    private Disposable clueListDis;
    private Disposable addRemarkDis;
    private Disposable callBackDis;
    private Disposable clueStatusDis;
    private Disposable clueFilterDis;
    /**
     * Each list request asks for 30 items, sent as a string. currentPage starts at 1 and is
     * overwritten by each requestRenterList call and by setPageNum.
     */
    private int pageSize = 30;
    private int currentPage = 1;
    /**
     * 存放检索的条件
     */
    private JSONObject mJson = new JSONObject();
    HomeContract.ClueView mView;

    public CluePresenter(HomeContract.ClueView clueView) {
        super(clueView);
        this.mView = clueView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Every ClueEvent, including the ones callBack posts, makes the view refresh that row and
        // triggers a fresh status query.
        addDispose(RxBusManager.getInstance().registerEvent(ClueEvent.class, clueEvent -> {
            mView.refreshClue(clueEvent);
            queryRenterStatus();
        }, throwable -> L.e("TAG", "accept: " + throwable.getMessage())));
        // The first load uses the initial empty conditions and page 1.
        requestRenterList(mJson, currentPage);
        queryRenterStatus();
        queryRenterFilter();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setPageNum(int pageNum) {
        currentPage = pageNum;
    }

    @Override
    public int getPageNum() {
        return currentPage;
    }

    @Override
    public void requestRenterList(JSONObject json, int pageNum) {
        // Status counts are refreshed alongside every list request.
        queryRenterStatus();
        currentPage = pageNum;
        mJson = json;
        // Cancels a previous list request that is still in flight.
        if (clueListDis != null && !clueListDis.isDisposed()) {
            clueListDis.dispose();
        }
        clueListDis = RenterRespository.getInstance().searchRenterList(mJson, String.valueOf(currentPage), String.valueOf(pageSize),
                new SimpleCallBack<RespRenterEvent>() {
                    @Override
                    public void onError(ApiException e) {
                        // pageNum is the argument of this call, so the flag is false only when
                        // page 1 failed and true for later pages.
                        if (pageNum == 1) {
                            mView.setError(e.getMessage(), false);
                        } else {
                            mView.setError(e.getMessage(), true);
                        }
                    }

                    @Override
                    public void onSuccess(RespRenterEvent respRenterEvent) {
                        // A null response or a null list is shown as an error with a fixed message
                        // and the flag false.
                        if (respRenterEvent == null || respRenterEvent.dataList == null) {
                            mView.setError("暂无数据", false);
                        } else {
                            // The choice uses the page number echoed by the server, not the one
                            // requested. Page 1 replaces the list through setData and any other
                            // page appends through addData, and isEnd is passed on in both cases.
                            // page must be non-null here.
                            if (respRenterEvent.page.pageNum == 1) {
                                mView.setData(respRenterEvent.dataList, respRenterEvent.page.isEnd);
                            } else {
                                mView.addData(respRenterEvent.dataList, respRenterEvent.page.isEnd);
                            }
                        }
                    }
                });
        addDispose(clueListDis);
    }

    @Override
    public void callBack(String renterId, String callResult, String remark, final int pos) {
        if (callBackDis != null && callBackDis.isDisposed()) {
            callBackDis.dispose();
        }
        // Sends the call result and remark for the renter. Errors are ignored. On success a
        // ClueEvent with the row position pos and the returned item is posted, and the status is
        // queried again; the listener from start also queries it when it receives the event.
        callBackDis = RenterRespository.getInstance().callBack(renterId, callResult, remark, new SimpleCallBack<RenterEventItem>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(RenterEventItem item) {
                RxBusManager.getInstance().post(new ClueEvent(pos, item));
                queryRenterStatus();
            }
        });
        addDispose(callBackDis);
    }

    @Override
    public void addRemark(String renterId, String remarkId, String remark) {
        if (addRemarkDis != null && addRemarkDis.isDisposed()) {
            addRemarkDis.dispose();
        }
        addRemarkDis = RenterRespository.getInstance().addRemark(renterId, remarkId, remark,
                new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext()), true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showToast("添加备注失败");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.showToast("添加备注成功");
                    }
                });
        addDispose(addRemarkDis);
    }

    public void queryRenterStatus() {
        if (clueStatusDis != null && clueStatusDis.isDisposed()) {
            clueStatusDis.dispose();
        }
        // The counts go straight to the view, and errors are ignored silently.
        clueStatusDis = RenterRespository.getInstance().queryRenterStatus(
                new SimpleCallBack<RespClueStatus>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(RespClueStatus status) {
                        mView.setStatus(status);
                    }
                });
        addDispose(clueStatusDis);
    }

    public void queryRenterFilter() {
        if (clueFilterDis != null && clueFilterDis.isDisposed()) {
            clueFilterDis.dispose();
        }
        // On error the server message is toasted. On success section.list goes to the view, which
        // assumes section is non-null.
        clueFilterDis = RenterRespository.getInstance().queryRenterFilters(
                new SimpleCallBack<RespFilterSection>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(RespFilterSection section) {
                        mView.setFilter(section.list);
                    }
                });
        addDispose(clueFilterDis);
    }

    @Override
    public void dealJson(String tag, JSONObject jsonObject) {
        try {
            String[] key = tag.split(",");
            // getString returns an array value as its JSON text, which starts with '[', and that
            // is what getJSONType checks.
            if (getJSONType(jsonObject.getString(key[0])).equals(JSON_TYPE.JSON_TYPE_ARRAY)) {
                JSONArray array = jsonObject.getJSONArray(key[0]);
                if (isArrayContain(array, key[1]) != -1) {
                    array.remove(isArrayContain(array, key[1]));
                }
                if (array.length() == 0) {
                    jsonObject.remove(key[0]);
                }
            } else {
                jsonObject.remove(key[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * judge the thing whether in Array or not,if yes, return index,other return -1
     */
    private int isArrayContain(JSONArray array, String equal) {
        // The loop does not stop at the first hit, so with duplicates the last matching index is
        // returned. For ["A","B","A"] and "A" the result is 2. getString also turns non-string
        // elements into text, so the number 5 matches "5".
        int index = -1;
        try {
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    if (array.getString(i).equals(equal)) {
                        index = i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Classifies text by its first character only: '{' means object, '[' means array. Null, empty
     * text, leading whitespace or any other first character give JSON_TYPE_ERROR, and the rest of
     * the string is not validated.
     */
    public static JSON_TYPE getJSONType(String str) {
        if (TextUtils.isEmpty(str))
            return JSON_TYPE.JSON_TYPE_ERROR;

        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];

        if (firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    public enum JSON_TYPE {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }
}
