/*
 * Robolectric tests of the member module. Each test logs a broker in against the StandInServer
 * rule, seeds credit, trial or payment state through the server's APIs, and opens a screen by
 * route through MemberScreens. It then polls with await until the views show the server's answers.
 * The helpers read texts from views, list rows and attached fragments. Tests that read credit
 * records first wait out the record cache, because that cache lasts across tests.
 */
package com.oblabex.broker.member.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.member.MemberScreens;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.fragment.CreditGetFragment;
import com.oblabex.broker.member.fragment.CreditRecordFragment;
import com.oblabex.broker.member.fragment.MyCreditFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.PayApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.member.MemberScreens.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Declared before screens: field initialisers run in textual order, and screens captures this
     * rule when it is built.
     */
    @Rule
    public StandInServer api = new StandInServer();

    private final MemberScreens screens = new MemberScreens(api);

    /**
     * Throws ClassCastException when the id is not a TextView and NullPointerException when the
     * view is absent, so a wrong id fails the test at once.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The texts of the views with this id in the rows of a list, in order.
     */
    private static List<String> column(RecyclerView list, int id) {
        // Only rows that exist as laid-out children are read, so the result covers what is
        // attached rather than the whole adapter. Rows without a TextView under the id are
        // skipped, and the others keep their order.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Every text shown under this view.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown drops hidden TextViews, so a footer text that is present but not visible does
        // not count. Any other non-group view adds nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The text a MaterialFancyButton shows (its only TextView).
     */
    private static String buttonText(View button) {
        // Returns the first TextView child, or null when there is none. The cast fails if the
        // button is not a ViewGroup.
        ViewGroup group = (ViewGroup) button;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type. This finds pager pages other than the
        // current one once they are added. The AssertionError names the missing type, so the
        // failure says what was absent.
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private MemberActivity openMemberPage() {
        MemberActivity page = screens.open("mogoBroker:///home/memberPage", MemberActivity.class);
        // The test treats a tag on the open button as the sign that the member info has loaded.
        // Without this wait, the texts checked next could be read before the server answered.
        await(() -> page.findViewById(R.id.open).getTag() != null);
        return page;
    }

    @Test
    public void theMemberPageOffersVipAndAPrivilegeOpensItsDialog() {
        screens.logIn();
        MemberActivity page = openMemberPage();
        assertEquals("立即开通", text(page, R.id.open));
        assertTrue(text(page, R.id.info).contains("享受全部特权仅需99.00元/年"));
        RecyclerView rights = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Rows appear only after the rights load, so it waits for exactly three rows before
        // reading their names.
        await(() -> rights.getChildCount() == 3);
        assertEquals("房源置顶", column(rights, R.id.name).get(0));

        rights.getChildAt(0).performClick();
        // The dialog may be shown on a later step of the looper, so it waits until the latest
        // dialog is a MaterialDialog before casting.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("房源置顶", dialog.getTitleView().getText().toString());
        assertEquals("每日置顶1套房源", text(dialog.getCustomView(), com.oblabex.commonlib.R.id.tv_content));

        page.findViewById(R.id.open).performClick();
        // Only the started intent is checked; the steps screen itself is not built.
        assertEquals(OpenStepsActivity.class.getName(), MemberScreens.started(page).getComponent().getClassName());
    }

    @Test
    public void theCreditPageOpensOnTheTabTheRouteAsksForWithTasksAndRecords() throws InterruptedException {
        // Waits first so that a record list cached by an earlier test is stale before this test
        // reads records.
        MemberScreens.letTheRecordCacheExpire();
        // the day's first login earns its points
        screens.logIn();
        // The login record and this posting's +5 are the two records. The 7 points asserted below
        // leave 2 for the login.
        screens.memberApi().earn(MOBILE, "ADD_ROOM");
        // tabIndex=1 selects the second tab, which is the records page, as the next two assertions
        // check.
        CreditActivity credit = screens.open("mogoBroker:///member/credit?tabIndex=1", CreditActivity.class);
        ViewPager pager = (ViewPager) credit.findViewById(R.id.vp_credit);
        TabLayout tabs = (TabLayout) credit.findViewById(R.id.tl_credit);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("信用记录", tabs.getTabAt(1).getText().toString());

        View records = fragment(credit, CreditRecordFragment.class).getView();
        await(() -> "当前信用分7分".equals(text(records, R.id.tv_tips)));
        RecyclerView recordList = (RecyclerView) records.findViewById(R.id.rv_credit);
        await(() -> column(recordList, R.id.tv_title).size() == 2);
        assertEquals("发布房源", column(recordList, R.id.tv_title).get(0));
        assertEquals("+5", column(recordList, R.id.tv_score).get(0));

        // The tasks fragment is read even though its tab is not selected, because fragment() finds
        // any attached fragment.
        View tasks = fragment(credit, CreditGetFragment.class).getView();
        await(() -> "今日已获得7分".equals(text(tasks, R.id.tv_tips)));
        RecyclerView taskList = (RecyclerView) tasks.findViewById(R.id.rv_credit);
        await(() -> column(taskList, R.id.tv_title).size() == 3);
        // Index 1 is the second task row, whose operation text asks the user to go and post.
        assertEquals("去发布", column(taskList, R.id.tv_operation).get(1));
    }

    @Test
    public void creditRecordsComeInPagesOfTenAndTheLastSaysNoMore() throws InterruptedException {
        MemberScreens.letTheRecordCacheExpire();
        screens.logIn();
        // 11 shares plus the day's login make 12 records. With pages of ten, the first page holds
        // ten and the second holds the other two, including the login, which is the oldest.
        for (int i = 0; i < 11; i++) {
            screens.memberApi().earn(MOBILE, "SHARE_ROOM");
        }
        CreditActivity credit = screens.open("mogoBroker:///member/credit?tabIndex=1", CreditActivity.class);
        RecyclerView list = (RecyclerView) fragment(credit, CreditRecordFragment.class).getView()
                .findViewById(R.id.rv_credit);
        await(() -> column(list, R.id.tv_title).contains("分享房源"));
        // the list is cached for two seconds under one key for all pages (MemberRepository)
        MemberScreens.letTheRecordCacheExpire();
        // Scrolling toward the end of the list is what asks the list for its next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // the second page comes below the first: follow the end of the list until it says no more
        await(() -> {
            // It scrolls inside the condition because each new page grows the item count, so the
            // end of the list moves as rows arrive.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多了");
        });
        // the oldest record is the twelfth, on the second page
        assertTrue(texts(list).contains("每日登录"));
    }

    @Test
    public void myCreditShowsTheScoreLevelAndPrivileges() {
        screens.logIn();
        // Posting a room brings the score to 7. With 93 more needed, as asserted below, the next
        // level starts at 7 + 93 = 100.
        screens.memberApi().earn(MOBILE, "ADD_ROOM");
        // A path without the scheme also reaches the router, as does the full mogoBroker URI used
        // elsewhere.
        MyCreditActivity activity = screens.open("/member/myCredit", MyCreditActivity.class);
        View view = fragment(activity, MyCreditFragment.class).getView();
        await(() -> "信用分 7".equals(text(view, R.id.tv_vip_and_score)));
        assertEquals("再得93分升级白银", text(view, R.id.tv_tips_vip));
        assertEquals(View.VISIBLE, view.findViewById(R.id.vip_progress).getVisibility());
        RecyclerView privileges = (RecyclerView) view.findViewById(R.id.rv_privilege);
        await(() -> privileges.getChildCount() == 3);
        assertEquals("会员特权", text(view, R.id.tv_member_privilege));
        assertEquals("优先推荐", column(privileges, R.id.tv_title).get(1));
    }

    @Test
    public void payingForVipGoesToTheCashierAndVipOpensOnlyOnceTheOrderIsPaid() {
        screens.logIn();
        PayForVipActivity vip = screens.open("mogoBroker:///user/openMember", PayForVipActivity.class);
        View pay = vip.findViewById(R.id.btn_sign_in);
        await(() -> "立即支付99.00元".equals(buttonText(pay)));
        pay.performClick();
        // The cashier is not built. Only the tradeNo that the pay screen put on the intent is
        // read, and it is used to query and then set the order's paid state.
        Intent cashier = MemberScreens.started(vip);
        assertEquals("com.oblabex.broker.pay.business.view.activity.MGPaymentActivity",
                cashier.getComponent().getClassName());
        String tradeNo = cashier.getStringExtra("tradeNo");
        assertNotNull(tradeNo);

        // the billing stand-in answers unpaid: the membership stays closed
        assertFalse(PayApi.of(api.server).isPaid(tradeNo));
        // The member page is opened fresh, so it shows the server's current state: while the order
        // is unpaid, the open button stays visible.
        assertEquals(View.VISIBLE, openMemberPage().findViewById(R.id.open).getVisibility());

        PayApi.of(api.server).setPaid(tradeNo);
        MemberActivity page = openMemberPage();
        // The same route opened again after setPaid now hides the open button and shows a validity
        // text, so membership follows the order's paid state.
        assertEquals(View.GONE, page.findViewById(R.id.open).getVisibility());
        assertTrue(text(page, R.id.info).startsWith("会员有效期至"));
    }

    @Test
    public void aFreeTrialOpensVipAtOnceAndGoesToTheMemberPage() {
        screens.logIn();
        // With a free trial offered, the pay screen's button turns into a claim button, and
        // clicking it goes straight to the member page.
        screens.memberApi().offerFreeTrial(MOBILE);
        PayForVipActivity vip = screens.open("mogoBroker:///user/openMember", PayForVipActivity.class);
        View claim = vip.findViewById(R.id.btn_sign_in);
        await(() -> "免费领取".equals(buttonText(claim)));
        claim.performClick();
        assertEquals(MemberActivity.class.getName(), MemberScreens.started(vip).getComponent().getClassName());
        // The pay screen finishes itself after starting the member page, so back does not return
        // to it.
        assertTrue(vip.isFinishing());
    }

    @Test
    public void theOpenStepsListTheStepsAndGoOnToOpenVip() {
        screens.logIn();
        OpenStepsActivity steps = screens.open("/member/process", OpenStepsActivity.class);
        await(() -> "仅需99.00元开通会员".equals(text(steps, R.id.tip)));
        RecyclerView list = (RecyclerView) steps.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        assertEquals("支付会员费", column(list, R.id.ps).get(1));
        steps.findViewById(R.id.open).performClick();
        assertEquals(PayForVipActivity.class.getName(), MemberScreens.started(steps).getComponent().getClassName());
    }

    @Test
    public void aFailedLoadOfMyCreditIsShown() {
        screens.logIn();
        // The server is stopped before the screen opens, so its load fails. The test waits for the
        // error toast, then checks that no score text was filled in.
        api.server.stop();
        MyCreditActivity activity = screens.open("/member/myCredit", MyCreditActivity.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", text(fragment(activity, MyCreditFragment.class).getView(), R.id.tv_vip_and_score));
    }
}
