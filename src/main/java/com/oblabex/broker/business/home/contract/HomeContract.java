/*
 * Declares the view–presenter pairs for the home module's screens: the home page, main page, room
 * listing, clue customers and personal center, plus a bare pair at the top. Each view interface is
 * typed through IView to the presenter declared beside it, so a view can only be bound to its own
 * presenter. Presenters start work through their req, get and search methods. They hand results
 * back through the view's set and show methods, whose parameter types are the model types that
 * HomeRepository and RenterRespository deliver to their callbacks.
 */
package com.oblabex.broker.business.home.contract;

import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.business.home.data.model.FilterInternalSection;
import com.oblabex.broker.business.home.data.model.HomeData;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.data.model.HomeListData;
import com.oblabex.broker.business.home.data.model.HomeTopData;
import com.oblabex.broker.business.home.data.model.PersonInfo;
import com.oblabex.broker.business.home.data.model.RespAd;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.data.model.RoomFilterData;
import com.oblabex.broker.business.home.data.model.SearchEntity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.BannerEntity;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.data.RenterEventItem;
import com.oblabex.commonlib.data.event.ClueEvent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface HomeContract {

    public interface Presenter extends IPresenter {

        /**
         * Shares its name with MemberContract.Presenter's method.
         * HomeRepository.loadMemberLevelUpgradeInfo posts HttpAction.loadMemberLevelUpgrade and
         * yields a MemberLevelEntity, the type MemberContract.View.showMemberUpgradeDialog
         * accepts.
         */
        void loadMemberLevelUpgradeInfo();

    }

    /**
     * The home screen, typed to its Presenter like the views below.
     */
    public interface View extends IView<Presenter> {

    }

    /**
     * 首页
     */
    public interface HomeView extends IView<HomePresenter> {

        void setHomeRoom(HomeLandRoom homeRoom);

        void setHomeData(HomeData data);

        void hideHomeRoom();

        void savePhone(ContactsInfo contactsInfo);

        void setRefresh(boolean b);

        void showBanner(List<BannerEntity> banners);

        void hideBanner();

        void showMessageUnread(int num);

        /**
         * HomeView and MainView both declare this, savePhone, setRefresh, showBanner, hideBanner
         * and showMessageUnread with identical signatures, so the same data can be pushed to
         * either screen through the same calls.
         */
        void showAdDialog(List<HomeAdContent> list);

    }

    public interface HomePresenter extends IPresenter {

        void reqHomeData();

        void reqHomeDataAuto();

        void reqBrokerInfo();

        void getLoc();

        void reqBanner();

        /**
         * The id and type arguments line up with HomeRepository.spotAds, which posts them to
         * advert/storeAdvertClicks.
         */
        void clickAds(String id, String type);

        void refreshMessageUnread();
    }

    /**
     * 主页
     */
    public interface MainView extends IView<MainPresenter> {

        void setHomeTopData(HomeTopData data);

        void setHomeListData(HomeListData data);

        void setRefresh(boolean b);

        void showBanner(List<BannerEntity> banners);

        void hideBanner();

        void showMessageUnread(int num);

        void savePhone(ContactsInfo contactsInfo);

        void showAd(RespAd data);

        void hideAd();

        void showAdDialog(List<HomeAdContent> list);

    }

    public interface MainPresenter extends IPresenter {

        /**
         * HomeRepository methods of the same names post home/countInfo and home/taskInfo. They
         * return HomeTopData and HomeListData, the types that setHomeTopData and setHomeListData
         * take.
         */
        void getHomeTopData();

        void getHomeListData();

        void getHomeListDataAuto();

        void reqAdInfo();

        void reqBrokerInfo();

        void clickAds(String id, String type);

        void refreshMessageUnread();

        void reqBanner();
    }

    /**
     * 房源
     */
    public interface RoomView extends IView<RoomPresenter> {

        void setQueryData();

        void setFilter(RoomFilterData filter, boolean roomTabFlag);

        void setListSize(int i);

        void setSearchList(List<SearchEntity> list, String str);

        void setRoomTab(int num);

        void showPayDialog();

    }

    public interface RoomPresenter extends IPresenter {

        void searchRoomStr(String queryStr);

        /**
         * Takes two string maps and returns one. The result has the shape that
         * RoomFragmentContract.Presenter.requestRoomList and RoomListRepository.getRoomList expect
         * as roomTabParmasMap.
         */
        Map<String, String> genMap(Map<String, String> roomTabParmasMap, Map<String, String> innerTitleFilterMap);

        boolean isPayBond();

    }

    /**
     * 线索客户
     */
    public interface ClueView extends IView<CluePresenter> {

        void setFilter(List<FilterInternalSection> data);

        void setData(List<RenterEventItem> data, int totalNum);

        void setError(String str, boolean noMore);

        void setStatus(RespClueStatus data);

        void addData(List<RenterEventItem> data, int totalNum);

        void showToast(String msg);

        void refreshClue(ClueEvent clueEvent);

    }

    public interface CluePresenter extends IPresenter {

        void dealJson(String json, JSONObject successInfo);

        /**
         * The page number is exposed through this getter and setPageNum. requestRenterList takes
         * the next page as an int, while RenterRespository.searchRenterList takes pageNum and
         * pageSize as strings, so an int page must be converted before that call.
         */
        int getPageNum();

        void setPageNum(int pageNum);

        void requestRenterList(JSONObject recommendParams, int nextNum);

        /**
         * The int type argument has no counterpart in RenterRespository.callBack, which sends only
         * the log id, phone and name.
         */
        void callBack(String callLogId, String userPhone, String userName, int type);

        void addRemark(String callLogId, String broketId, String remark);

    }

    /**
     * 个人中心
     */
    public interface PersonalView extends IView<PersonalPresenter> {

        void showUserImage(String storeImage);

        void showUserName(String showName);

        void setInfo(PersonInfo info);

        void closeSwpeRefresh();

        void toast(String msg);

        void showServiceTel(String toString);

    }

    public interface PersonalPresenter extends IPresenter {

        void findBrokerPersonInfo();

        String getServiceTel();
    }
}
