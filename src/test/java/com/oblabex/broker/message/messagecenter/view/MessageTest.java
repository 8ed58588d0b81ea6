/*
 * Robolectric tests of the message center and message list. Every test logs one broker in, seeds
 * messages with send, and opens the screens. Rows are read only after list(...) forces a measure
 * and layout, because a RecyclerView creates row children only when it is laid out, and the height
 * decides how many it creates. Unread badges are read by reflection from the badge helper. The
 * list's return to the center is played back with receiveResult, and a freshly built center then
 * checks that read state persists.
 */
package com.oblabex.broker.message.messagecenter.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.message.R;
import com.oblabex.commonlib.widget.badgeview.BGABadgeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import standin.server.MessageApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String MOBILE = "13800000031";

    @Rule
    public StandInServer api = new StandInServer();

    @Before
    public void logIn() {
        // Runs before each test, so every message sent below goes to this broker.
        StandInServer.logIn(MOBILE);
    }

    private void send(int categoryId, String categoryName, int count) {
        for (int i = 1; i <= count; i++) {
            // Titles are the category name plus i, so the twelfth message is titled with 12. The
            // day digit i % 9 + 1 gives 2 for i = 1, 9 for i = 8 and 1 for i = 9, which keeps one
            // digit after the fixed 0.
            MessageApi.of(api.server).send(MOBILE, categoryId, categoryName, categoryName + i, "内容" + i, "2026-12-0" + (i % 9 + 1) + " 10:00");
        }
    }

    private static MGRecyclerView list(Activity activity, int height) {
        MGRecyclerView list = activity.findViewById(R.id.recyclerview);
        // Exact specs force this size, so layout creates as many row children as fit in the
        // height, which is 720 pixels wide by the given height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
        return list;
    }

    /**
     * The row of a category in the message center (the list's first child is its refresh header).
     */
    private static View row(MessageCenterActivity center, String name) {
        // The refresh header and other rows without a name view are skipped by the null check.
        RecyclerView list = list(center, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.message_category_name_view);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The unread badge of a category's row: its text, or null when hidden (the badge only draws
     * it, so it is read from its helper).
     */
    private static String badge(MessageCenterActivity center, String name) {
        BGABadgeView badge = row(center, name).findViewById(R.id.unread_count_view);
        // The badge draws its text instead of holding a child view, so visibility and text come
        // from the helper's fields. Null means the badge is hidden, not that its count is zero.
        boolean shown = ReflectionHelpers.getField(badge.getBadgeViewHelper(), "mIsShowBadge");
        return shown ? ReflectionHelpers.getField(badge.getBadgeViewHelper(), "mBadgeText") : null;
    }

    /**
     * Started as the home tab starts it.
     */
    private static MessageCenterActivity openCenter() {
        // Built with a plain explicit intent and no extras.
        return Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
    }

    /**
     * The title of the first message on screen: the newest.
     */
    private static String firstTitle(MessageListActivity messages) {
        // Only 300 pixels tall, so just the top rows are laid out, and the first row with a title
        // is the newest message.
        RecyclerView list = list(messages, 300);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.message_title_view);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    /**
     * How many rows of the list show this view: all rows fit at this height.
     */
    private static int rows(Activity activity, int viewId) {
        // 20000 pixels tall, so every loaded row becomes a child and is counted.
        RecyclerView list = list(activity, 20000);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(viewId) != null) {
                rows++;
            }
        }
        return rows;
    }

    private static int shown(MessageListActivity messages) {
        return rows(messages, R.id.message_title_view);
    }

    @Test
    public void theCenterShowsEachCategoryWithItsUnreadCount() {
        send(1, "系统消息", 3);
        send(2, "房源消息", 1);
        MessageCenterActivity center = openCenter();
        await(() -> row(center, "房源消息") != null);
        assertEquals("3", badge(center, "系统消息"));
        assertEquals("1", badge(center, "房源消息"));
    }

    @Test
    public void aCategoryOpensItsListInPagesAndStaysRead() {
        send(1, "系统消息", 12);
        MessageCenterActivity center = openCenter();
        await(() -> row(center, "系统消息") != null);
        row(center, "系统消息").performClick();
        // The click starts the list for a result. The same intent is used both to build the list
        // and to hand the result back to the center.
        Intent toList = shadowOf(center).getNextStartedActivityForResult().intent;

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, toList).setup();
        MessageListActivity messages = controller.get();
        // Of the 12 messages sent, the first page shows ten.
        await(() -> shown(messages) == 10);
        assertEquals("系统消息", messages.getSupportActionBar().getTitle().toString());
        assertEquals("系统消息12", firstTitle(messages));

        MGRecyclerView list = list(messages, 300);
        // Scrolling to the last row and reporting the idle state is what makes the list load more.
        // The second page brings the other two rows, for 12 in all.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        list(messages, 300).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> shown(messages) == 12);

        messages.onBackPressed();
        // Returning RESULT_OK to the center is what makes it reload, after which the badge for the
        // category is hidden.
        shadowOf(center).receiveResult(toList, Activity.RESULT_OK, null);
        await(() -> badge(center, "系统消息") == null);
        // read stays read: a new visit to the center still shows no unread
        MessageCenterActivity again = openCenter();
        await(() -> row(again, "系统消息") != null);
        assertNull(badge(again, "系统消息"));
    }

    @Test
    public void theListRouteWithoutACategoryLoadsNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("/message/list").open(from);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes the intent, so it must be stored on the very call that returns it.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(MessageListActivity.class.getName(), next[0].getComponent().getClassName());
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, next[0]).setup().get();
        assertEquals("消息列表", messages.getSupportActionBar().getTitle().toString());
        // Without a category the list stays empty, and the action bar shows its default title.
        assertEquals(0, shown(messages));
    }

    @Test
    public void aServerErrorIsShownInTheCenter() {
        // With the server stopped, the center's load fails, so it shows a toast and no category
        // rows.
        api.server.stop();
        MessageCenterActivity center = openCenter();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, rows(center, R.id.message_category_name_view));
    }
}
