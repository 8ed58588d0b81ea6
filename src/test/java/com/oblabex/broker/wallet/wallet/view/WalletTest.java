/*
 * Tests the wallet screens against the StandInServer: the balance and deposit page, withdrawals
 * held back by certification, trade password and amount checks, the paged trade history, quitting
 * or paying the deposit, and the VIP step in front of it. Each test edits the wallet object from
 * logIn before opening a screen. It then checks the screen and the same object once the server has
 * acted. Routes leading out of the wallet are captured with recordRoutes and compared in order,
 * while screens started directly are taken from shadow intents. Helpers set up a broker who may
 * withdraw, walk to the withdrawal screen, type into the password dialog and reach the trade
 * list's adapter by reflection.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.widget.mgpassworddialog.PasswordDialog;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.member.activity.MemberActivity;
import com.oblabex.broker.member.activity.PayForVipActivity;
import com.oblabex.broker.pay.business.view.activity.MGPaymentActivity;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.WalletScreens;
import com.oblabex.broker.wallet.wallet.adapter.TradeListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;

import standin.server.MemberApi;
import standin.server.PayApi;
import standin.server.WalletApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.wallet.WalletScreens.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final StandInServer api = new StandInServer();
    private final WalletScreens screens = new WalletScreens(api);

    /**
     * The server wraps WalletScreens, so the route interceptor is cleared before the server stops.
     */
    @Rule
    public RuleChain rules = RuleChain.outerRule(api).around(screens);

    /**
     * A wrong id fails the test through the cast or a null view rather than giving empty text.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A broker who may withdraw: certified, with a balance, a bound card and a trade password.
     */
    private WalletApi.Wallet readyToWithdraw() {
        // Each condition is set on the object the server reads, so a test that undoes one of them,
        // such as tradePassword set to null, reaches exactly that check.
        WalletApi.Wallet wallet = screens.logIn();
        wallet.realName = true;
        // 1000.00 is both the figure openWithdrawal waits for and the limit the amount checks
        // compare against.
        wallet.balance = new BigDecimal("1000.00");
        wallet.tradePassword = "123456";
        WalletApi.Card card = new WalletApi.Card();
        card.bankCardId = 9;
        card.bankName = "招商银行";
        // The withdrawal screen shows the bank name with this number's last four digits, 5678.
        card.number = "6225880212345678";
        wallet.card = card;
        return wallet;
    }

    private WithDrawalActivity openWithdrawal() {
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        // Waiting for the formatted balance ensures the server has answered before the withdrawal
        // button is pressed.
        await(() -> "1000.00".equals(text(myWallet, R.id.txt_money_value)));
        myWallet.findViewById(R.id.btn_take_money).performClick();
        WithDrawalActivity withdrawal = screens.next(myWallet, WithDrawalActivity.class);
        // contains rather than equals, since the balance label carries text around the figure.
        await(() -> text(withdrawal, R.id.tvBalance).contains("1000.00"));
        return withdrawal;
    }

    /**
     * Types the trade password into the dialog the withdrawal opened.
     */
    private static void enterTradePassword(WithDrawalActivity withdrawal, String password) {
        // The password dialog is a fragment added under an empty tag; the wait lasts until both
        // the fragment and its Dialog exist, before any view is read.
        await(() -> withdrawal.getFragmentManager().findFragmentByTag("") instanceof PasswordDialog
                && ((PasswordDialog) withdrawal.getFragmentManager().findFragmentByTag("")).getDialog() != null);
        PasswordDialog dialog = (PasswordDialog) withdrawal.getFragmentManager().findFragmentByTag("");
        ViewGroup grid = (ViewGroup) dialog.getDialog().findViewById(com.garmetor.widget.mgpassworddialog.R.id.pswView);
        // Every EditText cell in the grid gets the whole password. No button is pressed
        // afterwards, so the tests rely on this entry alone to submit the withdrawal.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(password);
            }
        }
    }

    @Test
    public void theWalletShowsTheBalanceAndTheDeposit() {
        WalletApi.Wallet wallet = screens.logIn();
        wallet.balance = new BigDecimal("1234.5");
        wallet.deposit = new BigDecimal("500");
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        // The screen formats to two decimals: 1234.5 shows as 1234.50 and 500 as 500.00.
        await(() -> "1234.50".equals(text(myWallet, R.id.txt_money_value)));
        assertEquals("500.00", text(myWallet, R.id.txt_bond_value));
        // With a deposit on the wallet, the deposit button offers to quit it; with none it offers
        // to pay, as the VIP test shows.
        assertEquals("申请退出", text(myWallet, R.id.btn_quit));
    }

    @Test
    public void withoutCertificationTheEntriesAskForItFirst() {
        screens.logIn().balance = new BigDecimal("100");
        // The certification route is recorded, so confirming each dialog adds an entry instead of
        // leaving the wallet.
        screens.recordRoutes("/user/certification");
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "100.00".equals(text(myWallet, R.id.txt_money_value)));
        myWallet.findViewById(R.id.btn_take_money).performClick();
        confirmDialog();
        myWallet.findViewById(R.id.btn_bank).performClick();
        confirmDialog();
        // Both the withdrawal and the bank entry ask for certification, giving two identical
        // entries in click order.
        assertEquals(Collections.nCopies(2, "/user/certification"), screens.routed);
    }

    @Test
    public void withoutATradePasswordTheWithdrawalAsksToSetOne() {
        // Everything else is ready, so the missing trade password is the only check that stops the
        // withdrawal.
        readyToWithdraw().tradePassword = null;
        screens.recordRoutes("/user/set_trade_psw");
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "1000.00".equals(text(myWallet, R.id.txt_money_value)));
        myWallet.findViewById(R.id.btn_take_money).performClick();
        confirmDialog();
        assertEquals(Collections.singletonList("/user/set_trade_psw"), screens.routed);
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheTradeDetail() {
        WalletApi.Wallet wallet = readyToWithdraw();
        WithDrawalActivity withdrawal = openWithdrawal();
        assertEquals("招商银行(尾号5678)", text(withdrawal, R.id.tvBankInfo));
        ((EditText) withdrawal.findViewById(R.id.edtAmount)).setText("300");
        withdrawal.findViewById(R.id.btnWithdraw).performClick();
        enterTradePassword(withdrawal, "123456");
        await(withdrawal::isFinishing);
        // compareTo ignores scale where equals would not: 1000.00 minus 300 leaves 700.00, which
        // equals 700 only by compareTo.
        assertEquals(0, new BigDecimal("700").compareTo(wallet.balance));

        TradeDetailActivity detail = screens.open("/wallet/tradedetail", TradeDetailActivity.class);
        // The withdrawal is the only trade, listed with a signed amount: 300 shows as -300.00.
        await(() -> trades(detail).getItemCount() == 1);
        assertEquals("提现", trades(detail).getDate().get(0).detlName);
        assertEquals("-300.00", trades(detail).getDate().get(0).detlAmount);
    }

    @Test
    public void anAmountIsCheckedAgainstTheBalanceBeforeThePasswordIsAsked() {
        readyToWithdraw();
        WithDrawalActivity withdrawal = openWithdrawal();
        // Three checks, each on a fresh press: empty input, zero, and 1000.01, one cent over the
        // 1000.00 balance.
        withdrawal.findViewById(R.id.btnWithdraw).performClick();
        await(() -> "请输入提现金额".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) withdrawal.findViewById(R.id.edtAmount)).setText("0");
        withdrawal.findViewById(R.id.btnWithdraw).performClick();
        await(() -> "请输入正确的提现金额".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) withdrawal.findViewById(R.id.edtAmount)).setText("1000.01");
        withdrawal.findViewById(R.id.btnWithdraw).performClick();
        await(() -> "提现金额不能超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three opened the password dialog, whose fragment would sit under the empty
        // tag.
        assertNull(withdrawal.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void aWrongTradePasswordShowsTheServersMessageAndKeepsTheBalance() {
        WalletApi.Wallet wallet = readyToWithdraw();
        WithDrawalActivity withdrawal = openWithdrawal();
        ((EditText) withdrawal.findViewById(R.id.edtAmount)).setText("300");
        withdrawal.findViewById(R.id.btnWithdraw).performClick();
        enterTradePassword(withdrawal, "654321");
        // The server's refusal arrives as a toast; the screen stays open and the balance keeps its
        // 1000.
        await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdrawal.isFinishing());
        assertEquals(0, new BigDecimal("1000").compareTo(wallet.balance));
    }

    @Test
    public void theTradeDetailLoadsThePagesOneAfterAnother() {
        WalletApi.Wallet wallet = screens.logIn();
        // 25 trades make a full first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            WalletApi.Trade trade = new WalletApi.Trade();
            trade.dateGroup = "2026年12月";
            trade.detlName = "提现" + i;
            trade.detlAmount = "-1.00";
            wallet.trades.add(trade);
        }
        TradeDetailActivity detail = screens.open("/wallet/tradedetail", TradeDetailActivity.class);
        RecyclerView list = detail.recyclerview;
        await(() -> trades(detail).getItemCount() == 20);
        // Scrolling to the end and laying out at a fixed size brings the last row into view; the
        // idle scroll state then asks for the next page.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        detail.recyclerview.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> trades(detail).getItemCount() == 25);
        // Trades keep the server's order across pages, so index 24 is the last one added.
        assertEquals("提现24", trades(detail).getDate().get(24).detlName);
    }

    @Test
    public void theDepositQuitTakesAReasonAndIsSubmitted() {
        WalletApi.Wallet wallet = screens.logIn();
        wallet.realName = true;
        wallet.deposit = new BigDecimal("500");
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "申请退出".equals(text(myWallet, R.id.btn_quit)));
        myWallet.findViewById(R.id.btn_quit).performClick();
        BondQuitActivity quit = screens.next(myWallet, BondQuitActivity.class);
        RecyclerView reasons = quit.recyclerview;
        // Waits for the reason rows to exist before touching the list.
        await(() -> reasons.getChildCount() > 0);
        // with no reason picked, submitting asks nothing
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.btn_change).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // the first row of the list is MGRecyclerView's refresh header
        reasons.getChildAt(2).performClick();
        // Picking a reason enables submit; the row at child index 2 is the reason the server later
        // records.
        assertTrue(quit.findViewById(R.id.btn_change).isEnabled());
        quit.findViewById(R.id.btn_change).performClick();
        // Submitting asks for confirmation before the request; the screen finishes once the server
        // accepts it.
        confirmDialog();
        await(quit::isFinishing);
        assertEquals("服务费太高", wallet.quitReason);
    }

    @Test
    public void aQuitTheServerRefusesShowsItsMessage() {
        WalletApi.Wallet wallet = screens.logIn();
        wallet.realName = true;
        wallet.deposit = new BigDecimal("500");
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "申请退出".equals(text(myWallet, R.id.btn_quit)));
        // the deposit went back meanwhile
        wallet.deposit = null;
        myWallet.findViewById(R.id.btn_quit).performClick();
        // The refusal is shown as a MaterialDialog's content rather than a toast, and no quit
        // screen starts.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "您还没有缴纳押金".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        assertNull(shadowOf(myWallet).getNextStartedActivity());
    }

    @Test
    public void theDepositToPayAsksForVipFirstThenAMemberPaysItAtTheCashier() {
        screens.logIn().realName = true;
        // A free trial is offered to this broker, so the VIP screen's button claims it instead of
        // paying.
        MemberApi.of(api.server).offerFreeTrial(WalletScreens.MOBILE);
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        // With no deposit the button offers to pay, and a broker who is not yet a member is first
        // asked in a dialog to become one.
        await(() -> "去缴纳".equals(text(myWallet, R.id.btn_quit)));
        myWallet.findViewById(R.id.btn_quit).performClick();
        confirmDialog();
        PayForVipActivity vip = screens.next(myWallet, PayForVipActivity.class);
        View claim = vip.findViewById(R.id.btn_sign_in);
        // The button gets its listener only after the VIP screen has loaded its data.
        await(claim::hasOnClickListeners);
        claim.performClick();
        await(vip::isFinishing);
        // the claim opens the member page; it is taken here so the cashier is not mistaken for it
        assertEquals(MemberActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // A fresh wallet page, now for a member, goes straight to the cashier with no dialog.
        MyWalletActivity member = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "去缴纳".equals(text(member, R.id.btn_quit)));
        member.findViewById(R.id.btn_quit).performClick();
        await(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(member).getNextStartedActivity();
        assertEquals(MGPaymentActivity.class.getName(), cashier.getComponent().getClassName());
        // Marking the cashier's trade number as paid makes the next wallet page show a 300.00
        // deposit and the quit button.
        PayApi.of(api.server).setPaid(cashier.getStringExtra("tradeNo"));
        MyWalletActivity paid = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        await(() -> "300.00".equals(text(paid, R.id.txt_bond_value)));
        assertEquals("申请退出", text(paid, R.id.btn_quit));
    }

    @Test
    public void whileAVipFeeIsBeingPaidTheDepositIsNotQuit() {
        WalletApi.Wallet wallet = screens.logIn();
        wallet.realName = true;
        wallet.deposit = new BigDecimal("300");
        // Opened by a scheme-prefixed path, which the router resolves like the plain ones.
        PayForVipActivity vip = screens.open("mogoBroker:///user/openMember", PayForVipActivity.class);
        View pay = vip.findViewById(R.id.btn_sign_in);
        await(pay::hasOnClickListeners);
        pay.performClick();
        // the cashier opens for the order, which stays unpaid
        await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        MyWalletActivity myWallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        // The deposit still shows as quittable, yet the server refuses the quit while the VIP
        // order is unpaid, and says so in a toast.
        await(() -> "申请退出".equals(text(myWallet, R.id.btn_quit)));
        myWallet.findViewById(R.id.btn_quit).performClick();
        await(() -> "会员费支付处理中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The screen's own adapter: MGRecyclerView hands RecyclerView a wrapper around it.
     */
    private static TradeListAdapter trades(TradeDetailActivity detail) {
        try {
            // A renamed or missing field turns into an AssertionError carrying the cause, not a
            // silent null.
            Field field = TradeDetailActivity.class.getDeclaredField("tradeListAdapter");
            field.setAccessible(true);
            return (TradeListAdapter) field.get(detail);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
