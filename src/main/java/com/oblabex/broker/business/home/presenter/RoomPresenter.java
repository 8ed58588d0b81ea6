/*
 * Presenter for the home room screen. start may show the pay dialog for a new user, then
 * subscribes to three RxBus events and finally loads the filter options. A RefreshRoomEvent resets
 * the view's query data and reloads the filters. A RoomTabEvent switches the visible tab, and a
 * CityInfo whose formPosition is 1 opens the add-address route. searchRoomStr runs keyword
 * searches, and genMap merges filter selections into the query map the view keeps.
 */
package com.oblabex.broker.business.home.presenter;

import android.text.TextUtils;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.RespSearch;
import com.oblabex.broker.business.home.data.model.RoomFilterData;
import com.oblabex.broker.business.home.data.model.RoomTabEvent;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.L;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.Map;

public class RoomPresenter extends BasePresenter implements HomeContract.RoomPresenter {

    private static final String TAG = "RoomPresenter";

    HomeContract.RoomView mView;

    private Disposable filterDis,searchStrDis;

    public RoomPresenter(HomeContract.RoomView view) {
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (AppConfig.getInstance().getUser() != null) {
            // A user whose isNewUser is 1 sees the pay dialog, and the flag is then set to 2.
            // Later start calls on the same cached user therefore do not show the dialog again.
            if (AppConfig.getInstance().getUser().isNewUser == 1) {
                mView.showPayDialog();
                AppConfig.getInstance().getUser().isNewUser = 2;
            }
        }


        addDispose(RxBusManager.getInstance().registerEvent(RefreshRoomEvent.class, new Consumer<RefreshRoomEvent>() {
            @Override
            public void accept(RefreshRoomEvent refreshRoomEvent) throws Exception {
                // On refresh the view resets its query first, and then the filters are reloaded
                // with isFilter false.
                mView.setQueryData();
                queryRenterFilter(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("TAG", "accept: "+throwable.getMessage());
            }
        }));
        addDispose(RxBusManager.getInstance().registerEvent(RoomTabEvent.class, new Consumer<RoomTabEvent>() {
            @Override
            public void accept(RoomTabEvent roomTabEvent) throws Exception {
                mView.setRoomTab(roomTabEvent.pos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("TAG", "accept: "+throwable.getMessage());
            }
        }));

        addDispose(RxBusManager.getInstance().registerEvent(CityInfo.class, new Consumer<CityInfo>() {
            @Override
            public void accept(CityInfo cityInfo) throws Exception {
                // Only a CityInfo with formPosition 1 opens the add-address page; all other values
                // are ignored.
                if (cityInfo.formPosition == 1) {
                    MogoRouter.getInstance().build("mogoBroker:///house/addAddress").open(mView.getContext());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("TAG", "accept: "+throwable.getMessage());
            }
        }));

        // The initial filter load passes true, which lets setFilter tell the first load apart from
        // the reload triggered by RefreshRoomEvent.
        queryRenterFilter(true);
    }

    @Override
    public boolean isPayBond() {
        return AppConfig.getInstance().getUser().status == 3;
    }

    /**
     * 租客的房间筛选
     */

    public void queryRenterFilter(final boolean isFilter) {
        if (filterDis != null && filterDis.isDisposed()) {
            filterDis.dispose();
        }
        filterDis = HomeRepository.getInstance().getRoomFilter(new SimpleCallBack<RoomFilterData>() {

            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RoomFilterData filterData) {
                // The isFilter flag is forwarded to the view unchanged.
                mView.setFilter(filterData,isFilter);
            }
        });

        addDispose(filterDis);
    }

    /**
     * 关键字搜索
     */
    @Override
    public void searchRoomStr(final String key) {
        // A search that is still running is disposed before the next one starts, so results for an
        // older keyword no longer reach the view.
        if (searchStrDis != null && !searchStrDis.isDisposed()) {
            searchStrDis.dispose();
        }
        searchStrDis = HomeRepository.getInstance().getRoomSearch(key, new SimpleCallBack<RespSearch>() {

            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RespSearch respSearch) {
                // The keyword is passed back with the results so the view can tell which query
                // they belong to.
                mView.setSearchList(respSearch.searchList, key);
            }
        });

        addDispose(searchStrDis);
    }

    /**
     * 生成Map
     */
    @Override
    public Map<String, String> genMap(Map<String, String> result, Map<String, String> values) {

        // Changes result in place and returns that same map. An entry in values whose value is
        // null or empty removes its key, and any other value overwrites it. For example, result
        // {area=1, price=2} merged with values {price="", rent=5} gives {area=1, rent=5}.
        Iterator iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (TextUtils.isEmpty((CharSequence) val)) {
                if (result.containsKey(key)) {
                    result.remove(key);
                }
            } else {
                result.put((String) key, (String) val);
            }
        }
        return result;
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
