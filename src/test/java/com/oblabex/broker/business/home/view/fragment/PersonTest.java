package com.oblabex.broker.business.home.view.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.business.home.HomeScreens;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.member.activity.MemberActivity;
import com.oblabex.broker.user.view.SettingActivity;
import com.oblabex.broker.wallet.wallet.view.MyWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.MemberApi;
import standin.server.PersonApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.business.home.HomeScreens.clearStarted;
import static com.oblabex.broker.business.home.HomeScreens.nextStarted;
import static com.oblabex.broker.business.home.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "me" tab as the broker reaches it from home: his page from PersonApi, his credit from
 * MemberApi, and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private static final String MOBILE = "13800000005";

    @Rule
    public StandInServer api = new StandInServer();

    @Rule
    public HomeScreens screens = new HomeScreens();

    @Test
    public void meShowsTheBrokersPageAndItsEntriesOpenTheirRoutes() {
        PersonApi.Person person = PersonApi.of(api.server).person(MOBILE);
        person.bannerList.add(new PersonApi.Banner(api.server.url() + "files/me.png", "/member/credit"));
        person.serviceTel = "400-620-8855";
        // Login runs on its own, not through screens.logIn, so the earnings below land before the
        // home screen and its tabs first ask for data.
        StandInServer.logInOnScreen(MOBILE);
        // the points and level are his credit's: 2 for the login, 100 for rooms
        for (int i = 0; i < 20; i++) {
            MemberApi.of(api.server).earn(MOBILE, "ADD_ROOM");
        }
        HomeActivity home = screens.open();
        home.findViewById(R.id.navigation_my).performClick();
        ShadowLooper.idleMainLooper();
        View page = HomeActivity.personFragment.getView();
        // 102 = 2 + 20 × 5: each ADD_ROOM earning is worth 5.
        await(() -> "102".equals(text(page, R.id.star)));
        // The level text is read by position, as the member layout's third child.
        assertEquals("白银会员", ((TextView) ((ViewGroup) page.findViewById(R.id.layout_member)).getChildAt(2)).getText().toString());
        assertEquals("未实名认证", text(page, R.id.tv_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());
        assertEquals("400-620-8855", text(page, R.id.tv_phone));

        // Clears earlier starts so that each started check sees only the entry just clicked.
        clearStarted();
        page.findViewById(R.id.layout_wallet).performClick();
        assertTrue(started(MyWalletActivity.class));
        page.findViewById(R.id.layout_member).performClick();
        assertTrue(started(MemberActivity.class));
        page.findViewById(R.id.layout_setting).performClick();
        // The settings start is taken itself, not just looked for, so that its extras can be read.
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The service phone seeded on the server is handed to settings as the servicePhone extra.
        assertEquals("400-620-8855", settings.getStringExtra("servicePhone"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
