/*
 * Robolectric tests for the coupon, feedback, city and business-area screens. Each test logs in
 * through the login screen and seeds the StandInServer server through the standin.server APIs. It
 * then opens a screen by route and follows later screens with `next`, which reads the intent a
 * screen started and builds the target activity from it. Views are found by their visible text
 * after a forced layout, and clicks go to the nearest ancestor that has a listener. `await` polls
 * until asynchronous answers arrive. Results are checked both on screen and in the records the
 * server APIs keep.
 */
package com.oblabex.broker.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.user.data.model.CouponStatus;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import standin.server.CityApi;
import standin.server.CouponApi;
import standin.server.FeedbackApi;
import standin.server.PictureApi;
import standin.server.UserApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupon redemption and the discount list, feedback with a photo and its history, the city and
 * the business areas (from personal data), each opened by its route as a logged-in broker.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponFeedbackCityTest {

    private static final String MOBILE = "13800000031";

    @Rule
    public StandInServer api = new StandInServer();

    private void logIn() {
        // Logs in on screen, then drops every intent queued during that flow. The first intent
        // `next` reads is then the one the test triggers.
        StandInServer.logInOnScreen(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private <T extends Activity> T open(String path, Class<T> screen) {
        // The route is opened from a bare host Activity, since the router only queues an intent
        // for `next` to build.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        return next(from, screen);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Waits for a queued intent and checks its target class, so a wrong route fails right
        // here. The activity is then built with setup, which creates, starts and resumes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The shown view with exactly this text, after a layout pass; null if there is none.
     */
    private static TextView find(Activity activity, String text) {
        // The 640-pixel height matters. A RecyclerView only binds rows that fit, so text further
        // down a list is not found, and the city test relies on that.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 640);
        return find(root, text);
    }

    private static TextView find(View view, String text) {
        // Depth-first search that returns the first shown TextView with exactly this text. isShown
        // skips views inside hidden parents.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view with this text, or the row holding it that takes the click.
     */
    private static void click(Activity activity, String text) {
        // Searches again after await, because await only reports presence. The loop climbs from a
        // row's label to the row that holds the listener. If no ancestor has one, it stops at the
        // decor view, where performClick does nothing.
        await(() -> find(activity, text) != null);
        View view = find(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        // The id must exist and be a TextView, or this throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        // Waits until the latest dialog is a showing MaterialDialog, then presses its positive
        // button.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void couponsShowTheJoinPageOrTheBrokersPromotionAndItsDiscounts() {
        logIn();
        // Before the broker joins, the route shows CouponNotBookFragment with the join page.
        CouponActivity notJoined = open("mogoBroker:///user/coupon", CouponActivity.class);
        await(() -> notJoined.getSupportFragmentManager().findFragmentById(R.id.fl_coupon) instanceof CouponNotBookFragment);
        CouponNotBookFragment join = (CouponNotBookFragment) notJoined.getSupportFragmentManager().findFragmentById(R.id.fl_coupon);
        assertTrue(shadowOf(join.webView).getLastLoadedUrl().endsWith("coupon/join.html"));

        // The broker then joins, a room and a coupon are added, and the coupon is redeemed
        // directly through UserRepository. This gives the booked page one redeemed house to count.
        CouponApi coupons = CouponApi.of(api.server);
        coupons.join(MOBILE);
        String roomId = coupons.addRoom(MOBILE, "望京", "望京花园", "3号楼301");
        int couponId = coupons.addCoupon("C3001", "租房立减券", "200元", "王五", "13900000003").couponId;
        // A one-element holder lets the anonymous callback pass its result to the lambda given to
        // await.
        CouponStatus[] status = new CouponStatus[1];
        UserRepository.getInstance().accountCoupon(couponId, roomId, "", new ProgressDialogCallBack<CouponStatus>(null) {
            @Override
            public void onSuccess(CouponStatus s) {
                status[0] = s;
            }
        });
        await(() -> status[0] != null);

        // Same route again. The server now reports the broker as joined, so the booked fragment is
        // chosen and both house fields read one set.
        CouponActivity joined = open("mogoBroker:///user/coupon", CouponActivity.class);
        // the booked page comes with the server's answer
        await(() -> joined.findViewById(R.id.tv_content_house_price) != null && "1套".equals(text(joined, R.id.tv_content_house_price)));
        assertEquals("1套", text(joined, R.id.tv_content_house));
        CouponBookedFragment booked = (CouponBookedFragment) joined.getSupportFragmentManager().findFragmentById(R.id.fl_coupon);
        assertTrue(shadowOf(booked.webView).getLastLoadedUrl().endsWith("coupon/promotion.html"));

        // The discounts menu item starts CouponDiscountsDetailsActivity, which must list the
        // redeemed coupon by name.
        shadowOf(joined).clickMenuItem(R.id.action_discounts_detail);
        CouponDiscountsDetailsActivity discounts = next(joined, CouponDiscountsDetailsActivity.class);
        await(() -> find(discounts, "租房立减券") != null);

        // The rule link starts an activity during the click, with a url extra ending in
        // coupon/rules.html.
        booked.getView().findViewById(R.id.tv_coupon_rule).performClick();
        assertTrue(shadowOf(joined).getNextStartedActivity().getStringExtra("url").endsWith("coupon/rules.html"));
    }

    @Test
    public void aScannedCouponIsRedeemedOnAPickedRoomOnceOnly() {
        logIn();
        CouponApi coupons = CouponApi.of(api.server);
        coupons.join(MOBILE);
        coupons.addRoom(MOBILE, "望京", "望京花园", "3号楼301");
        CouponApi.Coupon coupon = coupons.addCoupon("C1001", "租房立减券", "200元", "张三", "13900000001");

        // The scanned code in the route matches the seeded coupon, so its name, user and rules
        // load.
        CouponAccountActivity account = open("mogoBroker:///qrcode/coupon?code=C1001", CouponAccountActivity.class);
        await(() -> "租房立减券".equals(text(account, R.id.tv_coupon_name)));
        assertEquals("使用人：张三 13900000001", text(account, R.id.tv_user));
        assertTrue(text(account, R.id.tv_rules).startsWith("租房立减券抵扣200元。"));

        // The room picker finishes with a result. receiveResult hands it to the account screen
        // together with the intent that opened the picker.
        account.findViewById(R.id.tv_room).performClick();
        HousingSelectActivity houses = next(account, HousingSelectActivity.class);
        Intent opened = houses.getIntent();
        click(houses, "3号楼301");
        assertTrue(houses.isFinishing());
        shadowOf(account).receiveResult(opened, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        assertEquals("望京花园 3号楼301", text(account, R.id.tv_room));

        // Confirming redeems the coupon, and the server-side coupon records the picked room in
        // useRoom.
        account.findViewById(R.id.btn_confirm).performClick();
        await(account::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("望京花园 3号楼301", coupon.useRoom);

        // Opening the same code again shows the error layout and leaves confirm disabled, because
        // the coupon is already used.
        CouponAccountActivity again = open("mogoBroker:///qrcode/coupon?code=C1001", CouponAccountActivity.class);
        await(() -> again.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertFalse(again.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void theDiscountListShowsRedeemedCouponsAndOpensOne() {
        logIn();
        CouponApi coupons = CouponApi.of(api.server);
        coupons.join(MOBILE);
        String roomId = coupons.addRoom(MOBILE, "望京", "望京花园", "3号楼301");
        int couponId = coupons.addCoupon("C2001", "租房立减券", "200元", "李四", "13900000002").couponId;
        CouponStatus[] status = new CouponStatus[1];
        // from only serves as a Context for the intent that builds the list below.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserRepository.getInstance().accountCoupon(couponId, roomId, "", new ProgressDialogCallBack<CouponStatus>(null) {
            @Override
            public void onSuccess(CouponStatus s) {
                status[0] = s;
            }
        });
        await(() -> status[0] != null);
        // The redemption must succeed before the list is read.
        assertTrue(status[0].result);

        // CouponActivity opens it from its menu.
        CouponDiscountsDetailsActivity list = Robolectric.buildActivity(CouponDiscountsDetailsActivity.class,
                new Intent(from, CouponDiscountsDetailsActivity.class)).setup().get();
        // The list row opens the coupon's detail as a CouponAccountActivity, showing the room it
        // was used on.
        click(list, "租房立减券");
        CouponAccountActivity detail = next(list, CouponAccountActivity.class);
        await(() -> "望京花园 3号楼301".equals(text(detail, R.id.tv_room)));
        assertEquals("使用人：李四 13900000002", text(detail, R.id.tv_user));
    }

    @Test
    public void withNoRoomsToPickTheHouseListSaysSoAndCloses() {
        logIn();
        // No rooms are seeded, so the picker shows its empty toast and finishes itself.
        HousingSelectActivity houses = open("mogoBroker:///house/select?from=0", HousingSelectActivity.class);
        await(houses::isFinishing);
        assertEquals("暂无可选的房源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithAPhotoIsSubmittedAndShowsInTheHistory() throws Exception {
        logIn();
        FeedbackApi feedbackApi = FeedbackApi.of(api.server);
        // Two types are seeded, and the second is picked by its label.
        feedbackApi.addType(1, "功能建议");
        feedbackApi.addType(2, "问题反馈");

        FeedbackActivity feedback = open("/center/opinion", FeedbackActivity.class);
        click(feedback, "问题反馈");
        // A real 20x20 PNG in the cache dir becomes the picked photo. receiveResult returns its
        // file Uri as the ACTION_GET_CONTENT answer.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        feedback.findViewById(R.id.iv_add).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ViewGroup photos = feedback.findViewById(R.id.ll_photos);
        // Waits until the photo strip holds two children, which is the state after the photo is
        // added.
        await(() -> photos.getChildCount() == 2);

        ((EditText) feedback.findViewById(R.id.et_content)).setText("房源列表的筛选条件不能保存");
        // Submitting uploads the photo and sends the feedback. The saved image must sit under
        // /picture/2/ on the picture host, and its path (the image minus the host) must have been
        // uploaded.
        feedback.findViewById(R.id.btn_submit).performClick();
        await(feedback::isFinishing);
        FeedbackApi.Feedback saved = feedbackApi.feedbacks(MOBILE).get(0);
        assertEquals("问题反馈", saved.type);
        assertTrue(saved.image.startsWith(PictureApi.of(api.server).host() + "/picture/2/"));
        assertNotNull(PictureApi.of(api.server).uploaded(saved.image.substring(PictureApi.of(api.server).host().length())));

        // The history lists the feedback by its content. Its detail shows the type, a pending
        // status and the text.
        FeedbackListActivity list = open("/user/feedbacklist", FeedbackListActivity.class);
        click(list, "房源列表的筛选条件不能保存");
        FeedbackDetailActivity detail = next(list, FeedbackDetailActivity.class);
        assertEquals("问题反馈", text(detail, R.id.tv_type));
        assertEquals("待处理", text(detail, R.id.tv_status));
        assertEquals("房源列表的筛选条件不能保存", text(detail, R.id.tv_detail));
    }

    @Test
    public void feedbackWithoutATypeOrWithShortTextIsNotSent() {
        logIn();
        FeedbackApi.of(api.server).addType(1, "功能建议");
        FeedbackActivity feedback = open("/center/opinion", FeedbackActivity.class);
        // Waits for the types to load, so the first submit fails only on the missing type.
        await(() -> find(feedback, "功能建议") != null);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("房源列表的筛选条件不能保存");
        feedback.findViewById(R.id.btn_submit).performClick();
        await(() -> "请选择反馈类型".equals(ShadowToast.getTextOfLatestToast()));

        // With a type picked, content of two spaces is still refused by the length rule. Nothing
        // reaches the server and the screen stays open.
        click(feedback, "功能建议");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  ");
        feedback.findViewById(R.id.btn_submit).performClick();
        await(() -> "反馈内容不能少于10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(FeedbackApi.of(api.server).feedbacks(MOBILE).isEmpty());
    }

    @Test
    public void citiesAreGroupedByLetterAndThePickedCityIsSaved() {
        logIn();
        CityApi cities = CityApi.of(api.server);
        String[] names = {"北京", "上海", "广州", "深圳", "长沙", "成都", "大连", "杭州", "合肥", "济南", "南京",
                "宁波", "青岛", "苏州", "天津", "武汉", "西安", "郑州", "珠海", "无锡"};
        // Ids are assigned 1 to 20 in array order, so the city 上海 gets id 2, which the last
        // assertion expects as the saved cityId.
        for (int i = 0; i < names.length; i++) {
            cities.addCity(i + 1, names[i]);
        }

        CitySelectActivity select = open("/city/select", CitySelectActivity.class);
        // Sorted by pinyin, with a letter over the first city of each letter.
        await(() -> find(select, "北京") != null);
        assertNotNull(find(select, "B"));
        assertNotNull(find(select, "C"));
        // 上海 falls under S, below the rows that fit in the 640-pixel layout, so it is not found
        // yet.
        assertNull(find(select, "上海"));

        View bar = select.findViewById(R.id.slide_bar);
        // y is 18.5/27 of the bar's height, the middle of slot 18 when counted from 0 among 27
        // equal slots. The test expects this touch to jump the list to the S group and push the B
        // rows out of view.
        float y = bar.getHeight() * (18.5f / 27);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertNotNull(find(select, "S"));
        assertNull(find(select, "北京"));

        // Picking a city asks for confirmation. After it, the screen finishes with a CityInfo
        // result, and both the app's user and the server profile hold the new city.
        click(select, "上海");
        confirmDialog();
        await(select::isFinishing);
        CityInfo picked = (CityInfo) shadowOf(select).getResultIntent().getSerializableExtra("cityInfo");
        assertEquals("上海", picked.cityName);
        assertEquals("上海", AppConfig.getInstance().getUser().cityName);
        assertEquals(2, UserApi.of(api.server).profile(MOBILE).cityId);
    }

    @Test
    public void businessAreasOfTheCityArePickedAndSaved() {
        logIn();
        CityApi cities = CityApi.of(api.server);
        // 朝阳 gets two areas and 海淀 one, all in city 1.
        cities.addCity(1, "北京");
        String chaoyang = cities.addDistrict(1, "朝阳");
        cities.addArea(chaoyang, "望京");
        cities.addArea(chaoyang, "三里屯");
        cities.addArea(cities.addDistrict(1, "海淀"), "中关村");

        // from personal data, as a new broker gets there: the city first, then 业务板块
        PersonalDataActivity personal = open("mogoBroker:///user/personalinfo", PersonalDataActivity.class);
        personal.findViewById(R.id.layout_city).performClick();
        CitySelectActivity city = next(personal, CitySelectActivity.class);
        click(city, "北京");
        confirmDialog();
        await(city::isFinishing);
        // With the city set, the plate row opens BusinessAreaActivity.
        personal.findViewById(R.id.layout_plate).performClick();
        BusinessAreaActivity areas = next(personal, BusinessAreaActivity.class);
        // Clicking a district lists its areas, and clicking an area toggles it. Two picks show
        // both in the selected text and a count of 2 on the district. A second click on one area
        // removes it.
        click(areas, "朝阳");
        click(areas, "望京");
        click(areas, "三里屯");
        assertEquals("已选：望京、三里屯", text(areas, R.id.tv_selected));
        assertNotNull(find(areas, "朝阳 (2)"));
        click(areas, "三里屯");
        assertEquals("已选：望京", text(areas, R.id.tv_selected));

        // Saving finishes the screen. The server keeps only the remaining area, and personal data
        // shows it.
        shadowOf(areas).clickMenuItem(R.id.action_save);
        await(areas::isFinishing);
        assertEquals(Collections.singletonList("望京"), cities.areaNames(MOBILE));
        // saved, not only held
        assertEquals("望京", new UserManager(RuntimeEnvironment.getApplication()).getUser().buisessList.get(0).businessName);
        assertEquals("望京", text(personal, R.id.tv_plate));

        // Reopening by route with cityId=1 must show the saved area again, with the district count
        // back at 1.
        BusinessAreaActivity again = open("mogoBroker:///user/business?online=true&cityId=1", BusinessAreaActivity.class);
        await(() -> "已选：望京".equals(text(again, R.id.tv_selected)) && find(again, "朝阳 (1)") != null);
    }
}
