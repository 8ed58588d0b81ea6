package com.oblabex.broker.business.home.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgbanner.Banner;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.HomeData;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.presenter.HomePresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.BannerEntity;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.util.BannerImageLoder;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.dialog.MemberUpgradeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.server.HomeApi;
import standin.server.MemberApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's parts that build without HomeActivity (which waits for the room and me tabs):
 * its cards, banner and pop-up ads through HomePresenter as HomeFragment shows them, and the member
 * upgrade dialog as HomeActivity shows it, hosted in a plain activity against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String MOBILE = "13800000004";

    @Rule
    public StandInServer api = new StandInServer();

    private AppCompatActivity host;

    @Before
    public void logIn() {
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
    public void theTaskCardShowsTheServersTasksAndATapOpensTheTasksRoute() {
        HomeApi.Section tasks = new HomeApi.Section();
        tasks.title = "今日任务";
        HomeApi.Unit task = new HomeApi.Unit();
        task.title = "3";
        task.content = "待回访租客";
        task.jumpScheme = "/login";
        tasks.homePageUnit.add(task);
        HomeApi.of(api.server).home(MOBILE).tasks = tasks;

        HomeTaskView card = new HomeTaskView(host);
        host.setContentView(card);
        List<HomeData> shown = new ArrayList<>();
        HomePresenter presenter = new HomePresenter(new HomeViewOf(host) {
            @Override
            public void setHomeData(HomeData data) {
                card.setData(data.tasks);
                shown.add(data);
            }
        });
        presenter.reqHomeDataAuto();
        await(() -> !shown.isEmpty());

        assertEquals("今日任务", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = card.findViewById(R.id.rcv);
        View row = row(list, 0);
        assertEquals("待回访租客", ((TextView) row.findViewById(R.id.txt_rec_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.txt_rec_value)).getText().toString());
        // The screens the login opened are left behind; only the tap's one is asked about.
        while (shadowOf(host).getNextStartedActivity() != null) ;
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aBannerTapIsReportedAndThePopUpAdShowsOnce() {
        HomeApi.Banner banner = new HomeApi.Banner();
        banner.image = api.server.url() + "files/banner.png";
        banner.advertId = "88";
        HomeApi.of(api.server).addBanner(banner);
        HomeApi.PopAd popAd = new HomeApi.PopAd();
        popAd.advertId = "99";
        popAd.title = "新功能";
        HomeApi.of(api.server).addPopAd(popAd);

        Banner view = new Banner(host);
        host.setContentView(view);
        List<BannerEntity> banners = new ArrayList<>();
        List<List<HomeAdContent>> popUps = new ArrayList<>();
        HomeViewOf home = new HomeViewOf(host) {
            @Override
            public void showBanner(List<BannerEntity> list) {
                banners.addAll(list);
                List<String> images = new ArrayList<>();
                for (BannerEntity entity : list) images.add(entity.image);
                view.setImageLoader(new BannerImageLoder())
                        .setOnBannerListener(position -> presenter.clickAds(banners.get(position).advertId, AppConstants.AdType.HOME_BANNER))
                        .setImages(images).start();
            }

            @Override
            public void showAdDialog(List<HomeAdContent> list) {
                popUps.add(list);
            }
        };
        new HomePresenter(home).start();
        await(() -> !banners.isEmpty() && !popUps.isEmpty());
        ShadowLooper.idleMainLooper();
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        await(() -> HomeApi.of(api.server).clicks("88") == 1);
        assertEquals("新功能", popUps.get(0).get(0).title);

        popUps.clear();
        new HomePresenter(home).reqAdDialogInfo();
        await(() -> !popUps.isEmpty());
        assertTrue(popUps.get(0).isEmpty());
    }

    @Test
    public void theUpgradeIsToldOnceAfterPointsRaiseTheLevel() {
        MemberLevelEntity first = upgradeInfo();
        assertFalse(first.haveUpInfo);

        for (int i = 0; i < 20; i++) {
            MemberApi.of(api.server).earn(MOBILE, "ADD_ROOM");
        }
        MemberLevelEntity risen = upgradeInfo();
        assertTrue(risen.haveUpInfo);
        Dialog dialog = new MemberUpgradeDialog(host, risen.levelName, risen.remark, risen.userName, risen.levelIcon, risen.shareUrl);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals("白银", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_level)).getText().toString());

        MemberLevelEntity again = upgradeInfo();
        assertFalse(again.haveUpInfo);
    }

    /**
     * The home tab as its presenter sees it; each test overrides what it looks at.
     */
    private static class HomeViewOf implements HomeContract.HomeView {
        private final Context context;
        HomeContract.HomePresenter presenter;

        HomeViewOf(Context context) {
            this.context = context;
        }

        @Override
        public void setPresenter(HomeContract.HomePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void init() {
        }

        @Override
        public void setHomeRoom(HomeLandRoom homeRoom) {
        }

        @Override
        public void setHomeData(HomeData data) {
        }

        @Override
        public void hideHomeRoom() {
        }

        @Override
        public void savePhone(ContactsInfo contactsInfo) {
        }

        @Override
        public void setRefresh(boolean refresh) {
        }

        @Override
        public void showBanner(List<BannerEntity> banners) {
        }

        @Override
        public void hideBanner() {
        }

        @Override
        public void showMessageUnread(int num) {
        }

        @Override
        public void showAdDialog(List<HomeAdContent> list) {
        }
    }

    private static MemberLevelEntity upgradeInfo() {
        Wait<MemberLevelEntity> info = new Wait<MemberLevelEntity>() {};
        HomeRepository.getInstance().loadMemberLevelUpgradeInfo(info);
        return info.get();
    }

    /**
     * A callback whose result the test waits for; made as new Wait<Type>() {} so the client reads
     * the result type.
     */
    private abstract static class Wait<T> extends SimpleCallBack<T> {
        private T result;
        private ApiException error;
        private volatile boolean done;

        @Override
        public void onError(ApiException e) {
            error = e;
            done = true;
        }

        @Override
        public void onSuccess(T t) {
            result = t;
            done = true;
        }

        T get() {
            await(() -> done);
            if (error != null) throw new AssertionError(error.getMessage());
            return result;
        }
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
