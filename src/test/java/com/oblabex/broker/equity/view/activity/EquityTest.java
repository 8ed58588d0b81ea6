package com.oblabex.broker.equity.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.lib.payment.unionpay.UnionPayAssistActivity;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.view.fragment.EquityOpenedFragment;
import com.oblabex.broker.equity.view.fragment.EquityUnopenedFragment;
import com.oblabex.broker.member.MemberScreens;
import com.oblabex.broker.pay.business.view.activity.MoGoPayActivity;
import com.oblabex.broker.wallet.wallet.view.MyWalletActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.MemberApi;
import standin.server.PayApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.member.MemberScreens.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquityTest {

    @Rule
    public StandInServer api = new StandInServer();

    private final MemberScreens screens = new MemberScreens(api);

    /**
     * Returns the view of the first fragment of the given type. If the page has added none, an
     * AssertionError names the type.
     */
    private static View fragmentView(MyEquityActivity activity, Class<? extends Fragment> type) {
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return each.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView rows(View unopened) {
        RecyclerView fees = (RecyclerView) unopened.findViewById(R.id.rv_fee);
        // Waits until both fee rows are laid out. The first holds the deposit's sign-in button and
        // the second the goods list.
        await(() -> fees.getChildCount() == 2);
        return fees;
    }

    /**
     * The next intent started for the cash desk (the screens opened before are passed over).
     */
    private static Intent payment(MyEquityActivity equity) {
        // A one-element array lets the lambda keep what it found across await's retries, because
        // locals a lambda captures must be effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            ShadowActivity.IntentForResult next;
            // Each pass drains the started-for-result intents until the pay action turns up. Other
            // intents are thrown away, and a later retry goes on with what was started since.
            while (found[0] == null && (next = shadowOf(equity).getNextStartedActivityForResult()) != null) {
                if ("com.oblabex.broker.pay.open".equals(next.intent.getAction())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Pays at the cash desk the intent opens, through UnionPay's control, with the billing
     * service's notice that the order is paid; the desk shows the result and completes.
     */
    private void payAtTheCashDesk(Intent open) {
        // Built from the intent the equity page started, so the desk gets the goods the page
        // chose.
        MoGoPayActivity desk = Robolectric.buildActivity(MoGoPayActivity.class, open).setup().get();
        TextView channel = desk.findViewById(com.oblabex.broker.pay.R.id.channel_tv);
        // Waiting for the channel text ensures the desk's data has loaded before paying.
        await(() -> "支付宝".equals(channel.getText().toString()));
        while (shadowOf(desk).getNextStartedActivity() != null) {
            // the desk's own start is still queued
        }
        desk.findViewById(com.oblabex.broker.pay.R.id.pay_confirm_btn).performClick();
        // The confirm click starts the assist screen. Its intent is used to build that screen,
        // which in turn starts the control for a result.
        Intent toAssist = MemberScreens.started(desk);
        UnionPayAssistActivity assist = Robolectric.buildActivity(UnionPayAssistActivity.class, toAssist).setup().get();
        Intent toControl = shadowOf(assist).getNextStartedActivityForResult().intent;
        UPPayAssistEx.setPaid(toControl.getStringExtra("tn"));
        PayApi.of(api.server).setPaid(toControl.getStringExtra("tn"));
        PayActivity control = Robolectric.buildActivity(PayActivity.class, toControl).setup().get();
        // Results are not passed between activities built this way, so the control's result code
        // and intent are handed back to the assist by hand.
        shadowOf(assist).receiveResult(toControl, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
        await(() -> desk.findViewById(com.oblabex.broker.pay.R.id.pay_content_view) != null && "支付成功".equals(
                ((TextView) desk.findViewById(com.oblabex.broker.pay.R.id.pay_content_view)).getText().toString()));
        desk.findViewById(com.oblabex.broker.pay.R.id.complete_btn).performClick();
        assertTrue(desk.isFinishing());
    }

    @Test
    public void unopenedEquityPaysTheDepositIntoTheWalletAndTheVipFeeOpensVip() {
        screens.logIn();
        MyEquityActivity equity = screens.open("/equity/my", MyEquityActivity.class);
        View unopened = fragmentView(equity, EquityUnopenedFragment.class);
        RecyclerView rows = rows(unopened);
        assertTrue(unopened.isShown());
        assertEquals("开通权益，享受会员特权", ((TextView) unopened.findViewById(R.id.tv_tips_title)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.btn_sign_in).performClick();
        Intent deposit = payment(equity);
        assertEquals(MemberApi.DEPOSIT_GOODS_ID, deposit.getIntExtra("goodsId", 0));
        payAtTheCashDesk(deposit);

        RecyclerView fees = (RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_goods);
        // Once the deposit is in, the second row's goods list shows one VIP fee.
        await(() -> fees.getChildCount() == 1);
        fees.getChildAt(0).findViewById(R.id.tv_vip_action).performClick();
        Intent vip = payment(equity);
        assertEquals(MemberApi.VIP_GOODS_ID, vip.getIntExtra("goodsId", 0));
        payAtTheCashDesk(vip);

        // Opened again, the page shows the opened fragment, and the wallet's bond value reflects
        // the deposit paid in.
        View opened = fragmentView(screens.open("/equity/my", MyEquityActivity.class), EquityOpenedFragment.class);
        await(() -> "普通会员".equals(((TextView) opened.findViewById(R.id.tv_vip_level)).getText().toString()));
        MyWalletActivity wallet = screens.open("/wallet/MyWallet", MyWalletActivity.class);
        TextView paid = wallet.findViewById(com.oblabex.broker.wallet.R.id.txt_bond_value);
        await(() -> "300.00".equals(paid.getText().toString()));
    }

    @Test
    public void aFreeEquityOpensAfterConfirmingAndThePageThenShowsTheVipCard() {
        screens.logIn();
        // The free trial adds a second goods entry, so two entries are awaited and the second
        // one's action is taken.
        screens.memberApi().offerFreeTrial(MOBILE);
        MyEquityActivity equity = screens.open("/equity/my", MyEquityActivity.class);
        RecyclerView fees = (RecyclerView) rows(fragmentView(equity, EquityUnopenedFragment.class))
                .getChildAt(1).findViewById(R.id.rv_goods);
        await(() -> fees.getChildCount() == 2);
        fees.getChildAt(1).findViewById(R.id.tv_vip_action).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认开通30天体验会员？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The page finishes after the confirmation, so a fresh one is opened to read the new
        // state.
        await(equity::isFinishing);

        MyEquityActivity again = screens.open("/equity/my", MyEquityActivity.class);
        View opened = fragmentView(again, EquityOpenedFragment.class);
        await(() -> "普通会员".equals(((TextView) opened.findViewById(R.id.tv_vip_level)).getText().toString()));
        assertTrue(opened.isShown());
        assertTrue(((TextView) opened.findViewById(R.id.tv_vip_days_remaining)).getText().toString().startsWith("剩余"));
    }
}
