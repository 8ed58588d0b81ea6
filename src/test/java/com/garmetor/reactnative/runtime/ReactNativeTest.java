/*
 * Exercises the app's React Native runtime under Robolectric against the StandInServer rule's HTTP
 * server: pages opened by MogoRouter routes, bundle upgrades published through ReactNativeApi and
 * applied by MGReactNative.checkUpdate, and native modules called with the maps and callbacks JS
 * would pass. open builds a caller activity, routes from it and builds the MGReactActivity it
 * started; rootView takes that page's first content child, and module pulls a NativeModule out of
 * the root's current React context. upgrade clears upgradeEvents, records success and error
 * callbacks into it, and blocks in await until onComplete. RNConfig is a process-wide singleton,
 * so it is reloaded before every test.
 */
package com.garmetor.reactnative.runtime;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.garmetor.reactnative.runtime.constants.FileConstant;
import com.garmetor.reactnative.runtime.model.ReactPkgInfo;
import com.garmetor.reactnative.runtime.module.MGCalendar;
import com.garmetor.reactnative.runtime.module.MGHttp;
import com.garmetor.reactnative.runtime.module.MGPage;
import com.garmetor.reactnative.runtime.module.MGRouter;
import com.garmetor.reactnative.runtime.module.MGUser;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.business.home.HomeScreens;
import com.oblabex.broker.business.home.view.activity.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.ReactNativeApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * React Native pages on the stand-in host (route /react), the bundle upgrade from the server
 * stand-in (the app's start runs it), and the app's native modules called as the JS side calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeTest {

    /**
     * Server rule; tests publish bundles, register handlers and log users in through it, and
     * startApp points the app at its url().
     */
    @Rule
    public StandInServer api = new StandInServer();

    /**
     * HomeScreens rule, used to log in and reach HomeActivity when a test needs the clients tab.
     */
    @Rule
    public HomeScreens screens = new HomeScreens();

    /**
     * Filled only by upgrade(): a "succeed <pkgCode>" or "error <throwable>" string per callback,
     * cleared at the start of each upgrade and passed as the assertion message so a failure shows
     * what happened.
     */
    private final List<String> upgradeEvents = new ArrayList<>();

    @Before
    public void readBundleOfThisApp() {
        // RNConfig is one per process; each test's application has its own files folder.
        RNConfig.getInstance().reload();
    }

    @Test
    public void routeOpensComponentOnHost() {
        // Query parameters other than component become the root view's app properties, so
        // roomId=12 arrives as the string "12".
        MGReactActivity page = open("mogoBroker:///react?component=EnterViewHouse&roomId=12");

        ReactRootView root = rootView(page);
        assertEquals("EnterViewHouse", root.getJSModuleName());
        assertEquals("12", root.getAppProperties().getString("roomId"));
        // The page must reuse the application host's instance manager rather than build its own,
        // so all pages share one JS context.
        assertSame(MGReactApplication.getInstance().getReactNativeHost().getReactInstanceManager(),
                root.getReactInstanceManager());
    }

    @Test
    public void newerBundleReachesTheClientsTabAfterAStart() throws IOException {
        // Publishing version 2 before the start means the check that the start runs finds a newer
        // package.
        ReactNativeApi.of(api.server).publish(2, bundleZip(2, "// bundle 2"));

        startApp();
        // Waits for two things: RNConfig reports package code 2 and nothing remains at
        // getJSPathLocalPath; waiting on the code alone could let the rest of the test race the
        // clean-up of that file.
        await(() -> RNConfig.getInstance().getRNPkgCode() == 2 && !new File(FileConstant.getJSPathLocalPath()).exists());

        HomeActivity home = screens.logIn("13800000152");
        // Clicking the renter tab shows the customer fragment; idling runs the posted fragment
        // transaction so its view exists.
        home.findViewById(R.id.navigation_renter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The customer fragment's view is itself the ReactRootView; its manager must load from the
        // local bundle path and hold the text published as version 2.
        ReactInstanceManager manager = ((ReactRootView) HomeActivity.customerFragment.getView()).getReactInstanceManager();
        assertEquals(FileConstant.getJSBundleLocalPath(), manager.getJSBundleFile());
        assertEquals("// bundle 2", manager.getJSBundle());
    }

    @Test
    public void brokenZipKeepsOldBundle() throws IOException {
        // A good version 2 is installed first, so there is an older bundle for the failed upgrade
        // to keep.
        ReactNativeApi.of(api.server).publish(2, bundleZip(2, "// bundle 2"));
        upgrade();
        // Version 3 is announced with bytes that are not a zip, so unpacking must fail.
        ReactNativeApi.of(api.server).publish(3, "not a zip".getBytes(StandardCharsets.UTF_8));

        upgrade();

        // After the failed attempt both the version info and the bundle file on disk must still be
        // version 2's.
        assertEquals(2, MGReactNative.getVersionInfo().versionCode);
        assertEquals("// bundle 2", new String(Files.readAllBytes(new File(FileConstant.getJSBundleLocalPath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void zipWithoutFolderEntriesIsApplied() throws IOException {
        // Built by hand without the "bundle/" directory entry that bundleZip writes, so the
        // unpacker must create the folder from the file paths alone.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("bundle/version.json"));
            out.write("{\"moduleName\":\"broker\",\"versionCode\":2}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("bundle/index.android.bundle"));
            out.write("// bundle 2".getBytes(StandardCharsets.UTF_8));
        }
        ReactNativeApi.of(api.server).publish(2, zip.toByteArray());

        upgrade();

        assertEquals(upgradeEvents.toString(), 2, MGReactNative.getVersionInfo().versionCode);
    }

    @Test
    public void zipEntryOutsideBundleFolderIsRejected() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A single entry whose name climbs one level out of the unpack folder.
            out.putNextEntry(new ZipEntry("../evil.js"));
            out.write(1);
        }
        ReactNativeApi.of(api.server).publish(2, zip.toByteArray());

        upgrade();

        // get(0) throws if no callback arrived, which fails the test too; the first event must be
        // an error.
        assertTrue(upgradeEvents.toString(), upgradeEvents.get(0).startsWith("error"));
        // Nothing may exist at the path the entry would resolve to, and the stored package code
        // must stay at 0.
        assertFalse(new File(FileConstant.getJSPathLocalFolder(), "../evil.js").exists());
        assertEquals(0, RNConfig.getInstance().getRNPkgCode());
    }

    @Test
    public void httpModulePostsToServer() {
        // The server answers rn/checkVersion with the published code 4, so finding it in the reply
        // proves the module's POST reached the server.
        ReactNativeApi.of(api.server).publish(4, new byte[1]);
        WritableNativeMap params = new WritableNativeMap();
        // Sent as a double, the way a JS number arrives in a map.
        params.putDouble("pkgCode", 1.0);
        String[] reply = new String[1];

        module(open("mogoBroker:///react?component=Home"), MGHttp.class)
                .post("rn/checkVersion", params, body -> reply[0] = (String) body[0], error -> reply[0] = (String) error[0]);

        await(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("\"pkgCode\":4"));
    }

    @Test
    public void httpModuleSendsAWholeNumberBeyondIntAsItIs() {
        // The handler echoes the time parameter as the body, so the reply shows how the module
        // serialized the number.
        api.server.on("rn/echo", call -> call.param("time"));
        WritableNativeMap params = new WritableNativeMap();
        // 1765700000000 is larger than Integer.MAX_VALUE (2147483647) but whole; the reply must
        // contain those digits, which a form like 1.7657E12 would not.
        params.putDouble("time", 1765700000000.0);
        String[] reply = new String[1];

        module(open("mogoBroker:///react?component=Home"), MGHttp.class)
                .get("rn/echo", params, body -> reply[0] = (String) body[0], error -> reply[0] = (String) error[0]);

        await(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("1765700000000"));
    }

    @Test
    public void httpModuleHandsServerErrorToJsAsReply() {
        String[] reply = new String[1];

        // No handler exists for rn/none; the error body carrying code "10004" must come to the
        // success callback, because the error callback's "error" would fail the check.
        module(open("mogoBroker:///react?component=Home"), MGHttp.class)
                .get("rn/none", null, body -> reply[0] = (String) body[0], error -> reply[0] = "error");

        await(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("\"code\":\"10004\""));
    }

    @Test
    public void httpModuleReportsUnreachableServer() {
        String[] error = new String[1];

        module(open("mogoBroker:///react?component=Home"), MGHttp.class)
                .get("http://127.0.0.1:1/broker-app/rn/checkVersion", null, body -> error[0] = "reply", args -> error[0] = (String) args[0]);

        await(() -> error[0] != null);
        assertTrue(error[0], error[0].startsWith("{\"code\":"));
    }

    @Test
    public void routerOpensPageAndGetsItsResult() {
        MGReactActivity list = open("mogoBroker:///react?component=CustomerList");
        Object[] result = new Object[1];

        // The callback fires only when the picker's result comes back; until then result[0] stays
        // null.
        module(list, MGRouter.class).open("mogoBroker:///react?component=CustomerPicker", args -> result[0] = args[0]);
        // Idling lets the router start the picker for a result on the list page.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The picker is built from the exact intent the list started, as the system would do.
        MGReactActivity picker = Robolectric.buildActivity(MGReactActivity.class, started.intent).setup().get();
        assertEquals("CustomerPicker", rootView(picker).getJSModuleName());
        WritableNativeMap picked = new WritableNativeMap();
        picked.putString("customerId", "7");
        // Closing with a map must finish the picker and set its result; receiveResult then hands
        // that code and intent back to the list, which passes the map to the JS callback.
        module(picker, MGPage.class).close(picked);
        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("7", ((WritableNativeMap) result[0]).getString("customerId"));
    }

    @Test
    public void routerHandsAnArrayOrListInAPagesResultToJs() {
        MGReactActivity list = open("mogoBroker:///react?component=CustomerList");
        Object[] result = new Object[1];

        module(list, MGRouter.class).open("mogoBroker:///react?component=CustomerPicker", args -> result[0] = args[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Delivers a result with an int[] and an ArrayList<String> extra straight to the list,
        // with no picker page built.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra("customerIds", new int[]{7, 9})
                .putStringArrayListExtra("customerNames", new ArrayList<>(Arrays.asList("张三", "李四"))));

        // Checked via toString: both extras must reach JS as lists, e.g. customerIds=[7, 9],
        // inside the map.
        String map = result[0].toString();
        assertTrue(map, map.contains("customerIds=[7, 9]") && map.contains("customerNames=[张三, 李四]"));
    }

    @Test
    public void userModuleGivesLoggedInUser() {
        StandInServer.logIn("13800000151");
        String[] user = new String[1];

        // The assertion follows with no await, so getUserInfo must answer before it returns, with
        // the number logged in above.
        module(open("mogoBroker:///react?component=Home"), MGUser.class).getUserInfo(args -> user[0] = (String) args[0]);

        assertTrue(user[0], user[0].contains("13800000151"));
    }

    @Test
    public void calendarModuleAddsReminder() {
        // A provider with one calendar row, so the module finds a calendar to insert into.
        CalendarProvider provider = calendar(true);
        Object[] answer = new Object[1];

        module(open("mogoBroker:///react?component=Home"), MGCalendar.class).addToCalendar(reminder(), args -> answer[0] = args[0]);
        await(() -> answer[0] != null);

        assertTrue(((WritableNativeMap) answer[0]).getBoolean("result"));
        assertEquals("看房", provider.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // timeOffset 900 is given in seconds; the reminder row must hold 15 minutes, i.e. 900 /
        // 60.
        assertEquals(15, (int) provider.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void calendarWithoutAccountAddsNothing() {
        // Without an account query returns an empty cursor, so the module must answer with its
        // message and insert no event.
        CalendarProvider provider = calendar(false);
        Object[] answer = new Object[1];

        module(open("mogoBroker:///react?component=Home"), MGCalendar.class).addToCalendar(reminder(), args -> answer[0] = args[0]);
        await(() -> answer[0] != null);

        assertEquals("无日历账号,无法添加提醒", ((WritableNativeMap) answer[0]).getString("message"));
        assertTrue(provider.events.isEmpty());
    }

    /**
     * Starts the app again (BKApplication) with its API setting pointing at the stand-in.
     */
    private void startApp() {
        // API_BASE_URL is written into the package metadata before onCreate, so the restarted app
        // and the upgrade check it runs talk to this test's server.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("API_BASE_URL", api.server.url());
        app.onCreate();
    }

    private MGReactActivity open(String path) {
        // A plain activity serves as the route's caller; its shadow records the intent the router
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        // The router may post the start to the main looper, so it is idled before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MGReactActivity.class, intent).setup().get();
    }

    private static ReactRootView rootView(Activity page) {
        // The page's content view holds the ReactRootView as its first child; the cast fails if
        // anything else comes first.
        return (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static <T extends NativeModule> T module(Activity page, Class<T> type) {
        ReactApplicationContext context = rootView(page).getReactInstanceManager().getCurrentReactContext();
        // The React context exists only once the instance manager has started; null means the page
        // never started it.
        assertNotNull(context);
        return context.getNativeModule(type);
    }

    private void upgrade() {
        // Cleared so the assertions see only this run's callbacks.
        upgradeEvents.clear();
        boolean[] done = new boolean[1];
        MGReactNative.checkUpdate("rn/checkVersion", 0, new OnReactNativeUpgradeCallback() {
            @Override
            public void onBeginUpdate(ReactPkgInfo reactPkgInfo) {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onSucceed(ReactPkgInfo reactPkgInfo) {
                upgradeEvents.add("succeed " + reactPkgInfo.pkgCode);
            }

            @Override
            public void onError(Throwable e) {
                upgradeEvents.add("error " + e);
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Blocks until onComplete; tests then read upgradeEvents for the outcome.
        await(() -> done[0]);
    }

    private static byte[] bundleZip(int versionCode, String bundle) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // Writes the directory entry first, then version.json carrying versionCode and the
            // bundle file, e.g. bundleZip(2, "// bundle 2") yields a package of version 2 whose
            // bundle is that text.
            out.putNextEntry(new ZipEntry("bundle/"));
            out.putNextEntry(new ZipEntry("bundle/version.json"));
            out.write(("{\"moduleName\":\"broker\",\"versionCode\":" + versionCode + "}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("bundle/index.android.bundle"));
            out.write(bundle.getBytes(StandardCharsets.UTF_8));
        }
        return zip.toByteArray();
    }

    private static WritableNativeMap reminder() {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("title", "看房");
        map.putString("location", "望京SOHO");
        // startTimes in yyyy-MM-dd HH:mm form; timeOffset 900 gives the 15-minute reminder
        // asserted above.
        map.putString("startTimes", "2026-12-20 09:30");
        map.putInt("timeOffset", 900);
        map.putString("notes", "带钥匙");
        return map;
    }

    private static CalendarProvider calendar(boolean withAccount) {
        // Both calendar permissions are granted so the module's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // Registered under the com.android.calendar authority that CalendarContract URIs use, so
        // the module's queries and inserts reach this provider.
        CalendarProvider provider = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        provider.withAccount = withAccount;
        return provider;
    }

    /**
     * The device's calendar provider: one calendar account (or none), and the events and reminders
     * inserted.
     */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Set after registration; decides whether query returns a calendar row.
         */
        boolean withAccount;
        /**
         * Inserted rows kept in order, for tests to read back.
         */
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets a single _ID column: one row with id 1 when withAccount, none
            // otherwise, whatever the URI or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            if (withAccount) {
                cursor.addRow(new Object[]{1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A path starting with /events goes to events, anything else to reminders; the
            // returned id is the list's new size, so the first insert gets id 1.
            List<ContentValues> table = uri.getPath().startsWith("/events") ? events : reminders;
            table.add(values);
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
