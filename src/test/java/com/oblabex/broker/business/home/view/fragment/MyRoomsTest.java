package com.oblabex.broker.business.home.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.business.home.HomeScreens;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.business.home.view.fragment.search.SearchFragment;
import com.oblabex.broker.business.home.view.fragment.search.SearchHistoryDB;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.detail.view.RoomDetailActivity_Router;
import com.oblabex.broker.room.entrustment.view.activity.RoomFollowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.RoomListApi;
import standin.server.RoomListApi.Room;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.business.home.HomeScreens.clearStarted;
import static com.oblabex.broker.business.home.HomeScreens.nextStarted;
import static com.oblabex.broker.business.home.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "my rooms" tab as the broker reaches it: logged in, home, the rooms tab of the bottom
 * navigation; its list, filters, search and room actions against the stand-in's rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRoomsTest {

    private static final String MOBILE = "13800000002";

    @Rule
    public StandInServer api = new StandInServer();

    @Rule
    public HomeScreens screens = new HomeScreens();

    @Test
    public void roomsLoadInPagesOfTenAndTheNextPageOnScrollingToTheEnd() {
        // Twelve rooms, with rents 3001 to 3012, are more than one page of ten, so two are left
        // for the second page.
        for (int i = 1; i <= 12; i++) {
            RoomListApi.of(api.server).addRoom(MOBILE, new Room("房源" + i, "朝阳", "望京花园", 3000 + i));
        }
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(12)".equals(text(rooms, R.id.title)));
        MGRecyclerView list = rooms.getView().findViewById(R.id.recyclerview);
        assertEquals(10, rows(list));

        // Scrolls to the last item, the footer, and then reports the idle scroll state by hand, so
        // the list's load-more check runs.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 12 = 10 + 2: the second page appends the two remaining rooms.
        await(() -> rows(list) == 12);
    }

    @Test
    public void aBrokerWithoutRoomsSeesTheEmptyState() {
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(0)".equals(text(rooms, R.id.title)));
        MGRecyclerView list = rooms.getView().findViewById(R.id.recyclerview);
        // Idles so the empty-state message is in place before it is looked up.
        ShadowLooper.idleMainLooper();
        assertEquals("您还没有房源，快去添加吧", ((TextView) list.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void aFirstPageTheServerCannotGiveShowsTheErrorState() {
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(0)".equals(text(rooms, R.id.title)));
        MGRecyclerView list = rooms.getView().findViewById(R.id.recyclerview);
        // Stopping the server makes the refresh's first-page request fail. The message view may
        // not exist yet, hence the null check inside the await.
        api.server.stop();
        list.refresh();
        await(() -> {
            TextView message = list.findViewById(R.id.tvMessage);
            return message != null && "服务器采蘑菇去了".equals(message.getText().toString());
        });
    }

    @Test
    public void aPriceRangeNarrowsTheList() {
        addThreeRooms();
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(3)".equals(text(rooms, R.id.title)));
        // The price ranges sit outside the fragment's own view, so they are found from the root
        // view. Their adapter may be set later, so it is awaited.
        RecyclerView ranges = rooms.getView().getRootView().findViewById(R.id.list_price);
        await(() -> ranges.getAdapter() != null);

        // Position 3 leaves one of the rents 4500, 2200 and 2800, and position 1 then leaves none.
        // The ranges' bounds are the app's, so only the counts are checked.
        row(ranges, 3).performClick();
        await(() -> "房源库(1)".equals(text(rooms, R.id.title)));
        row(ranges, 1).performClick();
        await(() -> "房源库(0)".equals(text(rooms, R.id.title)));
    }

    @Test
    public void searchNarrowsTheListAndKeepsTheKeywordUntilTheHistoryIsCleared() {
        addThreeRooms();
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(3)".equals(text(rooms, R.id.title)));
        // Tapping the search box adds SearchFragment as a child fragment under that tag. The idle
        // lets the transaction commit before the lookup.
        rooms.getView().findViewById(R.id.et_search).performClick();
        ShadowLooper.idleMainLooper();
        SearchFragment search = (SearchFragment) rooms.getChildFragmentManager().findFragmentByTag("SearchFragment");
        assertEquals("暂无历史搜索记录", ((TextView) search.getView().findViewById(R.id.txt_tip)).getText().toString());

        ((EditText) search.getView().findViewById(R.id.et_search_keyword)).setText("望京");
        // Typing the keyword fills the same list that shows the history, this time with three
        // suggestions.
        RecyclerView found = search.getView().findViewById(R.id.rv_search_history);
        await(() -> found.getAdapter().getItemCount() == 3);
        // Choosing the first suggestion narrows the list to two of the three rooms.
        row(found, 0).findViewById(R.id.tv_content).performClick();
        await(() -> "房源库(2)".equals(text(rooms, R.id.title)));

        rooms.getView().findViewById(R.id.et_search).performClick();
        ShadowLooper.idleMainLooper();
        // Reopening search shows the history: the one keyword searched is kept.
        RecyclerView history = search.getView().findViewById(R.id.rv_search_history);
        assertEquals(1, history.getAdapter().getItemCount());
        View kept = row(history, 0);
        assertEquals("望京", ((TextView) kept.findViewById(R.id.tv_content)).getText().toString());
        kept.findViewById(R.id.txt_delete).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // The database is opened under the same name and version, so the check reads the store the
        // history comes from.
        assertTrue(new SearchHistoryDB(rooms.getContext(), "SearchHistory_db", null, 1).queryAllHistory().isEmpty());
    }

    @Test
    public void aRoomOpensItsDetailAndFollowAndTheOwnersPhoneIsSaved() {
        Room listed = new Room("望京两居室", "朝阳", "望京花园", 4500);
        listed.mainPic = "room/1.jpg";
        // addRoom returns the server's own record, so the id it assigned, and later the owner
        // phone the app writes, can be read from it.
        Room room = RoomListApi.of(api.server).addRoom(MOBILE, listed);
        RoomFragment rooms = openRoomsTab();
        await(() -> "房源库(1)".equals(text(rooms, R.id.title)));
        MGRecyclerView list = rooms.getView().findViewById(R.id.recyclerview);
        // getItemHead is the number of header rows, which makes it the position of the first room.
        View row = row(list, list.getItemHead());

        clearStarted();
        row.findViewById(R.id.ll_parent_item).performClick();
        // The detail start carries the room's id and main picture. The image's extra key comes
        // from the generated router class.
        Intent detail = nextStarted();
        assertEquals(RoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(room.id, detail.getIntExtra("roomId", 0));
        assertEquals("room/1.jpg", detail.getStringExtra(RoomDetailActivity_Router.EXTRA_IMAGEURL));
        // The follow start is found with started, which skips any other starts queued since.
        row.findViewById(R.id.btn_follow).performClick();
        assertTrue(started(RoomFollowActivity.class));

        // Tapping the owner opens an input dialog, and confirming saves the number on the server,
        // so the record's ownerCellPhone is awaited.
        row.findViewById(R.id.tv_owner).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("13912345678");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "13912345678".equals(room.ownerCellPhone));
    }

    private void addThreeRooms() {
        RoomListApi rooms = RoomListApi.of(api.server);
        rooms.addRoom(MOBILE, new Room("望京两居室", "朝阳", "望京花园", 4500));
        rooms.addRoom(MOBILE, new Room("回龙观一居", "昌平", "回龙观新村", 2200));
        rooms.addRoom(MOBILE, new Room("望京开间", "朝阳", "望京花园", 2800));
    }

    /**
     * Logs in and taps the rooms tab of the home screen the login opens.
     */
    private RoomFragment openRoomsTab() {
        screens.logIn(MOBILE).findViewById(R.id.navigation_room).performClick();
        ShadowLooper.idleMainLooper();
        return HomeActivity.roomFragment;
    }

    private static String text(RoomFragment rooms, int id) {
        return ((TextView) rooms.getView().findViewById(id)).getText().toString();
    }

    /**
     * The rooms the list holds: its rows less the refresh header and the load-more footer.
     */
    private static int rows(MGRecyclerView list) {
        // For example, 10 rooms with one header make 12 items, and 12 - 1 - 1 = 10. The footer is
        // always counted as present.
        return list.getAdapter().getItemCount() - list.getItemHead() - 1;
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
}
