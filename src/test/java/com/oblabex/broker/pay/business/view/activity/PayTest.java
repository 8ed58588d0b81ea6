/*
 * Robolectric tests of the cashier, the goods cash desk and the UnionPay step. A single
 * BrokerApiServer serves both the HTTP base URL and the pay host, which is written into the
 * app_base file before each test. A test creates an order on the server, opens the cashier by
 * route, waits for its two channels and confirms. It then drives the assist activity and the bank
 * control by hand, passing the control's result back with receiveResult. Outcomes are read from
 * toasts, views, RxBus events and the server's paid flag.
 */
package com.oblabex.broker.pay.business.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmetor.lib.payment.MGPayment;
import com.garmetor.lib.payment.unionpay.UnionPayAssistActivity;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.pay.R;
import com.oblabex.commonlib.data.event.PaymentSuccessEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.BrokerApiServer;
import standin.server.PayApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String MOBILE = "13800000013";

    /**
     * HttpAction reads the pay host once per run, so the cashier's tests share one stand-in.
     */
    private static BrokerApiServer server;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        if (server == null) {
            server = new BrokerApiServer().start(0);
        }
        // Set before every test along with app_base below, so both the general HTTP client and the
        // pay host point at this same server.
        MGSimpleHttp.getInstance().setBaseUrl(server.url());
        // The metadata file app_base (APPBaseBean) as the metadata CDN would have saved it.
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = app.openFileOutput("app_base", Context.MODE_PRIVATE)) {
            // The pay host is the server URL plus payapi/v1/. MODE_PRIVATE replaces the file, so
            // every test writes the same content.
            out.write(("{\"MgPayHost\":\"" + server.url() + "payapi/v1/\"}").getBytes(StandardCharsets.UTF_8));
        }
        StandInServer.logIn(MOBILE);
    }

    /**
     * Opens the cashier by its route, as the member and H5 pages do.
     */
    private static MGPaymentActivity openCashier(String tradeNo) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("mogoBroker:///common/payment?tradeNo=" + tradeNo).open(from);
        // The started intent is removed from the queue, so a later nextStarted on this activity
        // does not see it again.
        Intent started = nextStarted(from);
        return Robolectric.buildActivity(MGPaymentActivity.class, started).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Polls until a start is queued and keeps the intent from the call that removed it.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static RecyclerView channels(MGPaymentActivity cashier) {
        RecyclerView list = cashier.findViewById(com.garmetor.lib.payment.R.id.recyclerView);
        // Laid out at 720 by 1000 pixels so that the channel rows exist as children and can be
        // counted or clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list;
    }

    private static MGPaymentActivity cashierWithChannels(String tradeNo) {
        MGPaymentActivity cashier = openCashier(tradeNo);
        // Two children means both channels have loaded; confirming earlier could act on an empty
        // list.
        await(() -> channels(cashier).getChildCount() == 2);
        return cashier;
    }

    private static void confirm(MGPaymentActivity cashier) {
        cashier.findViewById(com.garmetor.lib.payment.R.id.btn_confirm).performClick();
    }

    /**
     * The card payment goes to UnionPay's control, which answers, and its result comes back to the
     * cashier. Paid only when the test pays: the control and the billing service's notice to the
     * server then say so.
     */
    private static UnionPayAssistActivity payAtUnionPay(MGPaymentActivity cashier, String tradeNo, boolean paid) {
        Intent toAssist = nextStarted(cashier);
        assertEquals(UnionPayAssistActivity.class.getName(), toAssist.getComponent().getClassName());
        UnionPayAssistActivity assist = Robolectric.buildActivity(UnionPayAssistActivity.class, toAssist).setup().get();
        // The assist activity starts the bank control for a result, and the trade number must
        // travel as the tn extra.
        Intent toControl = shadowOf(assist).getNextStartedActivityForResult().intent;
        assertEquals(tradeNo, toControl.getStringExtra("tn"));
        // Paying marks both sides: the control's answer and the order's state on the server.
        // Without the payment, both stay unpaid.
        if (paid) {
            UPPayAssistEx.setPaid(tradeNo);
            PayApi.of(server).setPaid(tradeNo);
        }
        PayActivity control = Robolectric.buildActivity(PayActivity.class, toControl).setup().get();
        // Hands the control's result code and intent back to the assist activity, which is how the
        // result reaches the cashier.
        shadowOf(assist).receiveResult(toControl, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        return assist;
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCashierShowsTheOrderThatWasMadeAndItsChannels() {
        String tradeNo = PayApi.of(server).createOrder("VIP会员一个月", "会员", "12.5");
        MGPaymentActivity cashier = cashierWithChannels(tradeNo);
        assertEquals("VIP会员一个月", text(cashier, com.garmetor.lib.payment.R.id.tv_price_title));
        // The order amount of 12.5 is shown with two decimals after the currency sign.
        assertEquals("￥12.50", text(cashier, com.garmetor.lib.payment.R.id.tv_price));
        assertEquals("支付宝", ((TextView) channels(cashier).getChildAt(0)).getText().toString());
        assertEquals("微信", ((TextView) channels(cashier).getChildAt(1)).getText().toString());
    }

    @Test
    public void theBankAnswersUnpaidAndTheCashierSaysPaymentFailed() {
        String tradeNo = PayApi.of(server).createOrder("押金", "押金", "100");
        MGPaymentActivity cashier = cashierWithChannels(tradeNo);
        confirm(cashier);
        UnionPayAssistActivity assist = payAtUnionPay(cashier, tradeNo, false);
        assertTrue(assist.isFinishing());
        awaitToast("支付失败了(＞︿＜)");
        // No fragment was added, so a failed payment leaves the cashier without a success page.
        assertTrue(cashier.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aPaidOrderShowsSuccessAndCompletingTellsTheApp() {
        String tradeNo = PayApi.of(server).createOrder("押金", "押金", "100");
        MGPaymentActivity cashier = cashierWithChannels(tradeNo);
        confirm(cashier);
        payAtUnionPay(cashier, tradeNo, true);
        awaitToast("支付成功");
        await(() -> cashier.findViewById(R.id.pay_content_view) != null
                && "支付成功".equals(text(cashier, R.id.pay_content_view)));
        assertEquals("100.00元", text(cashier, R.id.price_view));

        List<PaymentSuccessEvent> events = new ArrayList<>();
        // It subscribes before the click so that the event posted by complete is collected. get(0)
        // fails if no event arrived.
        RxBusManager.getInstance().toObservable(PaymentSuccessEvent.class).subscribe(events::add);
        cashier.findViewById(R.id.complete_btn).performClick();
        assertEquals(tradeNo, events.get(0).tradeNo);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppSaysToInstallIt() {
        String tradeNo = PayApi.of(server).createOrder("押金", "押金", "100");
        MGPaymentActivity cashier = cashierWithChannels(tradeNo);
        // The second child is the WeChat channel, as the first test shows. Confirming without the
        // WeChat app only shows the toast, and the order stays unpaid.
        channels(cashier).getChildAt(1).performClick();
        confirm(cashier);
        awaitToast("请先安装微信客户端");
        assertFalse(PayApi.of(server).isPaid(tradeNo));
    }

    @Test
    public void withoutATradeNumberTheCashierLoadsNothing() {
        // Built with no intent extras, so there is no tradeNo to load.
        MGPaymentActivity cashier = Robolectric.buildActivity(MGPaymentActivity.class).setup().get();
        awaitToast("数据获取失败，请重试");
        // selectPayment is set even when nothing loads.
        assertNotNull(cashier.selectPayment);
        assertEquals(0, channels(cashier).getChildCount());
    }

    @Test
    public void theCashDeskOfGoodsShowsThemAndPaysThroughTheDefaultChannel() {
        PayApi.of(server).addGoods(7, "押金权益", "99");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as EquityRouter.displayMoGoPayment opens it
        Intent open = new Intent("com.oblabex.broker.pay.open").putExtra("goodsId", 7);
        from.startActivityForResult(open, 1);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(MoGoPayActivity.class.getName(),
                from.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        MoGoPayActivity desk = Robolectric.buildActivity(MoGoPayActivity.class, started).setup().get();
        await(() -> "支付宝".equals(text(desk, R.id.channel_tv)));
        assertEquals("押金权益", text(desk, R.id.payment_title_view));
        assertEquals("99元", text(desk, R.id.payment_amount_view));

        // Drains every start queued on the desk, so the next start read after the confirm click is
        // the one that click made.
        while (shadowOf(desk).getNextStartedActivity() != null) {
            // the desk's own start is still queued
        }
        desk.findViewById(R.id.pay_confirm_btn).performClick();
        Intent toAssist = nextStarted(desk);
        UnionPayAssistActivity assist = Robolectric.buildActivity(UnionPayAssistActivity.class, toAssist).setup().get();
        Intent toControl = shadowOf(assist).getNextStartedActivityForResult().intent;
        PayActivity control = Robolectric.buildActivity(PayActivity.class, toControl).setup().get();
        shadowOf(assist).receiveResult(toControl, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        // The result is read as soon as the control answers, with nothing marked paid.
        assertEquals("支付出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardPaymentStepRecreatedWhileTheBankControlIsOpenStartsNoSecondPayment() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the assist activity on from, and the next start queued there is used to build it.
        MGPayment.aliPay(from, "tn-1", "order-1", null);
        ActivityController<UnionPayAssistActivity> assist = Robolectric.buildActivity(UnionPayAssistActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        assertEquals(PayActivity.class.getName(),
                shadowOf(assist.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The assist activity is recreated while the bank control is still open. Afterwards, none
        // of its queued starts may open the control a second time.
        assist.recreate();
        // Pops every start-for-result queued on the recreated activity and fails if any of them
        // targets the bank control.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(assist.get()).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        }
    }
}
