package com.oblabex.broker.business.home.view.fragment;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.contract.RoomFragmentContract;
import com.oblabex.broker.business.home.data.model.RespRoom;
import com.oblabex.broker.business.home.data.model.RoomFilterData;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.broker.business.home.data.model.RoomPrice;
import com.oblabex.broker.business.home.data.model.SearchEntity;
import com.oblabex.broker.business.home.presenter.RoomListPresenter;
import com.oblabex.broker.business.home.presenter.RoomPresenter;
import com.oblabex.broker.business.home.view.fragment.search.IOnSearchClickListener;
import com.oblabex.broker.business.home.view.fragment.search.SearchFragment;
import com.oblabex.broker.business.home.view.fragment.search.SearchHistoryDB;
import com.oblabex.broker.business.home.view.view.HousePriceView;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.widget.MGInputTextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.RoomListApi;
import standin.server.RoomListApi.Room;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "my rooms" tab's parts that build without HomeActivity: the search dialog and the filter
 * panels, hosted in a plain activity the way RoomFragment hosts them and driven by the tab's own
 * presenters against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRoomsTest {

    private static final String MOBILE = "13800000002";

    @Rule
    public StandInServer api = new StandInServer();

    private AppCompatActivity host;

    @Before
    public void logInWithRooms() {
        RoomListApi rooms = RoomListApi.of(api.server);
        rooms.addRoom(MOBILE, new Room("望京两居室", "朝阳", "望京花园", 4500));
        rooms.addRoom(MOBILE, new Room("回龙观一居", "昌平", "回龙观新村", 2200));
        rooms.addRoom(MOBILE, new Room("望京开间", "朝阳", "望京花园", 2800));

        AppConfig.isDebugMode = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((MGInputTextView) login.findViewById(R.id.layout_phone_number)).setValue(MOBILE);
        Button send = (Button) login.findViewById(R.id.btn_sms_code);
        send.performClick();
        await(() -> ((MGInputTextView) login.findViewById(R.id.layout_sms_code)).getValue().length() == 6);
        login.findViewById(R.id.btn_sign_in).performClick();
        await(login::isFinishing);

        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void searchKeepsTheKeywordUntilTheHistoryIsCleared() {
        List<SearchEntity> picked = new ArrayList<>();
        SearchFragment search = SearchFragment.newInstance();
        RoomPresenter presenter = new RoomPresenter(new RoomViewOf(host) {
            @Override
            public void setSearchList(List<SearchEntity> list, String str) {
                search.setSearchData(list, str);
            }
        });
        search.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                presenter.searchRoomStr(keyword);
            }

            @Override
            public void OnResult(SearchEntity entity, String keyword) {
                picked.add(entity);
            }
        });
        search.show(host.getSupportFragmentManager(), "SearchFragment");
        ShadowLooper.idleMainLooper();
        assertEquals("暂无历史搜索记录", text(search, R.id.txt_tip));

        ((EditText) search.getView().findViewById(R.id.et_search_keyword)).setText("望京");
        RecyclerView list = search.getView().findViewById(R.id.rv_search_history);
        await(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.tv_content).performClick();
        assertEquals("望京花园", picked.get(0).keyword);
        ShadowLooper.idleMainLooper();

        search.show(host.getSupportFragmentManager(), "SearchFragment");
        ShadowLooper.idleMainLooper();
        RecyclerView history = search.getView().findViewById(R.id.rv_search_history);
        assertEquals(1, history.getAdapter().getItemCount());
        View kept = row(history, 0);
        assertEquals("望京", ((TextView) kept.findViewById(R.id.tv_content)).getText().toString());

        kept.findViewById(R.id.txt_delete).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(new SearchHistoryDB(host, "SearchHistory_db", null, 1).queryAllHistory().isEmpty());
    }

    @Test
    public void aPriceRangeNarrowsTheListAndNoMatchLeavesItEmpty() {
        HousePriceView prices = new HousePriceView(host);
        Map<String, String> query = new HashMap<>();
        List<RespRoom> pages = new ArrayList<>();
        RoomListPresenter list = new RoomListPresenter(new RoomListViewOf(host) {
            @Override
            public void setRoomDate(RespRoom respRoomList) {
                pages.add(respRoomList);
            }
        });
        RoomPresenter presenter = new RoomPresenter(new RoomViewOf(host) {
            @Override
            public void setFilter(RoomFilterData filter, boolean roomTabFlag) {
                prices.setData(filter.rentPriceList);
            }
        });
        prices.setListener(new HousePriceView.priceListener() {
            @Override
            public void itemClick(Map<String, String> priceMap, RoomPrice mRoomPrice) {
                presenter.genMap(query, priceMap);
                list.requestRoomList(query, new JSONObject());
            }

            @Override
            public void priceChange(Map<String, String> priceMap, int minValue, int maxValue) {
                presenter.genMap(query, priceMap);
                list.requestRoomList(query, new JSONObject());
            }
        });
        presenter.start();
        RecyclerView ranges = prices.findViewById(R.id.list_price);
        await(() -> ranges.getAdapter() != null);

        row(ranges, 3).performClick();
        await(() -> pages.size() == 1);
        List<RoomInfo> found = pages.get(0).pageList.dataList;
        assertEquals(1, found.size());
        assertEquals("望京两居室", found.get(0).title);

        row(ranges, 1).performClick();
        await(() -> pages.size() == 2);
        assertEquals(0, pages.get(1).pageList.page.total);
    }

    private static String text(SearchFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The row the list shows at this position, laid out by its own adapter.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static class RoomViewOf implements HomeContract.RoomView {
        private final Context context;

        RoomViewOf(Context context) {
            this.context = context;
        }

        @Override
        public void setPresenter(HomeContract.RoomPresenter presenter) {
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void init() {
        }

        @Override
        public void setQueryData() {
        }

        @Override
        public void setFilter(RoomFilterData filter, boolean roomTabFlag) {
        }

        @Override
        public void setListSize(int i) {
        }

        @Override
        public void setSearchList(List<SearchEntity> list, String str) {
        }

        @Override
        public void setRoomTab(int num) {
        }

        @Override
        public void showPayDialog() {
        }
    }

    private static class RoomListViewOf implements RoomFragmentContract.View {
        private final Context context;

        RoomListViewOf(Context context) {
            this.context = context;
        }

        @Override
        public void setPresenter(RoomFragmentContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void init() {
        }

        @Override
        public void setRoomDate(RespRoom respRoomList) {
        }

        @Override
        public void setRoomError(String error) {
        }

        @Override
        public void updateRoom(RoomInfo roomInfo, int position) {
        }
    }
}
