/*
 * Drives the bank card screens against the StandInServer: binding a card through the manage, bind
 * and bank-select screens and the province and city picker, unbinding it, and the refusal an
 * uncertified broker gets. Each test first shapes the wallet object that logIn returns. It then
 * checks both the screens and that same object, which the server updates. Helpers read a TextView
 * by id and search a view tree for an exact text, laying the tree out when its lists have not yet
 * made rows.
 */
package com.oblabex.broker.wallet.bank.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.broker.StandInServer;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.WalletScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.WalletApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.wallet.WalletScreens.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * One server is shared by both rules, so the wallet that logIn returns is the one the screens
     * read.
     */
    private final StandInServer api = new StandInServer();
    private final WalletScreens screens = new WalletScreens(api);

    /**
     * outerRule puts the server outside WalletScreens: it starts first and ends last, so routes
     * are cleared while it still runs.
     */
    @Rule
    public RuleChain rules = RuleChain.outerRule(api).around(screens);

    /**
     * Sets the certified name and ID number, which the bind screen shows and the server requires;
     * the last test shows the refusal without them.
     */
    private WalletApi.Wallet certified() {
        WalletApi.Wallet wallet = screens.logIn();
        wallet.realName = true;
        wallet.realNameText = "张三";
        wallet.idCard = "110101199001011234";
        return wallet;
    }

    private static String text(Activity activity, int id) {
        // A wrong id fails the test through a ClassCastException or a NullPointerException rather
        // than returning empty text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The view showing this text under root, laying root out first when its lists have no rows
     * yet; null if none does.
     */
    private static View withText(View root, String text) {
        // A missed search gets exactly one measure and layout at a fixed 1080 by 1920, then a
        // second search; the result is still null if the text is absent.
        View found = find(root, text);
        if (found == null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found = find(root, text);
        }
        return found;
    }

    private static View find(View view, String text) {
        // Depth-first in child index order with an exact whole-text match, so the first match wins
        // when a text appears twice.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCardIsBoundWithItsBankAndCityAndThenListed() {
        WalletApi.Wallet wallet = certified();
        BankCardManageActivity manage = screens.open("/bank/bankcard", BankCardManageActivity.class);
        // The empty-list message shows once the screen knows there is no card, so Add is pressed
        // only after the load.
        await(() -> manage.findViewById(R.id.tvMessage) != null && manage.findViewById(R.id.tvMessage).isShown());
        manage.findViewById(R.id.btnAdd).performClick();

        BankCardBindActivity bind = screens.next(manage, BankCardBindActivity.class);
        // The name comes from the server, so its arrival marks the bind screen as loaded.
        await(() -> "张三".equals(text(bind, R.id.tvName)));
        ((TextView) bind.findViewById(R.id.edtBankCardNumVal)).setText("6225880212347890");
        // The field groups the digits in fours as they are typed: 16 digits become four groups
        // joined by three spaces.
        assertEquals("6225 8802 1234 7890", text(bind, R.id.edtBankCardNumVal));

        bind.findViewById(R.id.tvBankNameVal).performClick();
        BankSelectActivity select = screens.next(bind, BankSelectActivity.class);
        await(() -> withText(select.recyclerView, "招商银行") != null);
        withText(select.recyclerView, "招商银行").performClick();
        // Picking a bank finishes the selector. Its result is handed to the bind screen by hand
        // with receiveResult, since the two were built separately.
        assertTrue(select.isFinishing());
        shadowOf(bind).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("招商银行", text(bind, R.id.tvBankNameVal));

        bind.findViewById(R.id.tvBankAddressVal).performClick();
        View picker = bind.pickerPopupWindow.getContentView();
        // The server supplies four provinces and then two cities for the chosen one; the waits
        // keep the clicks from landing on an empty picker.
        await(() -> bind.mProvinceAdapter.getItemCount() == 4);
        withText(picker, "浙江省").performClick();
        await(() -> bind.mCityAdapter.getItemCount() == 2);
        withText(picker, "杭州市").performClick();
        // Choosing a city does not enable Add; only the picker's OK does, after it has filled the
        // address field.
        assertFalse(bind.findViewById(R.id.btnAdd).isEnabled());
        picker.findViewById(com.garmetor.widget.mglistpicker.R.id.tvOK).performClick();
        assertEquals("杭州市", text(bind, R.id.tvBankAddressVal));
        assertTrue(bind.findViewById(R.id.btnAdd).isEnabled());

        bind.findViewById(R.id.btnAdd).performClick();
        await(bind::isFinishing);
        // The server stores the number without the display spaces.
        assertEquals("6225880212347890", wallet.card.number);
        // No data comes back, only RESULT_OK; the manage screen then shows the card masked to its
        // last four digits, 7890.
        shadowOf(manage).receiveResult(bind.getIntent(), Activity.RESULT_OK, null);
        await(() -> "招商银行".equals(text(manage, R.id.tvBankName)));
        assertEquals("**** **** **** 7890", text(manage, R.id.tvBankCardNum));
    }

    @Test
    public void theBoundCardIsUnbound() {
        WalletApi.Wallet wallet = certified();
        WalletApi.Card card = new WalletApi.Card();
        // The card already sits on the server, so the manage screen opens showing it rather than
        // the empty message.
        card.bankCardId = 3;
        card.bankName = "中国银行";
        card.number = "6216610200001234";
        card.province = "上海市";
        card.city = "上海市";
        wallet.card = card;
        BankCardManageActivity manage = screens.open("/bank/bankcard", BankCardManageActivity.class);
        await(() -> "中国银行".equals(text(manage, R.id.tvBankName)));
        assertEquals("**** **** **** 1234", text(manage, R.id.tvBankCardNum));
        manage.findViewById(R.id.btnUnbind).performClick();
        // Unbinding asks for confirmation first; the toast then marks the server call as done.
        confirmDialog();
        await(() -> "银行卡已解绑".equals(ShadowToast.getTextOfLatestToast()));
        // The server dropped the card, and the screen went back to its empty message.
        assertNull(wallet.card);
        assertTrue(manage.findViewById(R.id.tvMessage).isShown());
    }

    @Test
    public void withoutCertificationTheBindScreenShowsTheServersRefusal() {
        screens.logIn();
        // Opened directly by route, skipping the manage screen, with the wallet left uncertified.
        BankCardBindActivity bind = screens.open("/bankcard/bind", BankCardBindActivity.class);
        await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows both as a toast and as text inside statusView.
        assertTrue(withText(bind.statusView, "请先完成实名认证").isShown());
    }
}
