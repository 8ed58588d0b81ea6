/*
 * Drives the order-process screen of one renter viewing appointment against the server behind the
 * api rule. Before each test the broker logs in and one appointment is stored. openOrderProcess
 * then routes to the screen with that appointment's id and the other extras. Tests press buttons
 * through tap, so each click is handled before the next one. Results are read from the screen
 * (toasts, visibility, finishing), from the server through RenterApi, and, for confirming, from
 * the ClueEvent stream on RxBusManager.
 */
package com.oblabex.broker.renter.book.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.StandInServer;
import com.oblabex.commonlib.data.event.ClueEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.RenterApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenterTest {

    /**
     * Login number of the broker; the call test expects it back as the call log's userPhone.
     */
    private static final String MOBILE = "13800000041";

    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Id the server gave the appointment in setup; it goes into the route's id extra and is what
     * the confirm test expects on the ClueEvent and reads back from the server.
     */
    private String appointmentId;

    @Before
    public void logInWithAnAppointment() {
        StandInServer.logIn(MOBILE);

        RenterApi.Appointment appointment = new RenterApi.Appointment();
        appointment.renterName = "李女士";
        appointment.ownerName = "王先生";
        appointment.ownerCellPhone = "13900000000";
        appointment.roomId = 5;
        appointment.clueTime = "2026-12-14 09:00:00";
        appointment.orderTime = "2026-12-20 10:00:00";
        // The orderTime stored here is the time the screen must show, and the time confirming must
        // leave unchanged on the server.
        appointmentId = RenterApi.of(api.server).addAppointment(MOBILE, appointment);
    }

    /**
     * Opened by its route with the eight extras, as the clue list's "handle" does.
     */
    private OrderProcessActivity openOrderProcess() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras mirror the stored appointment; pos=3 and calllogId=77 are what the confirm
        // and call tests later find on the ClueEvent and on the server's call log.
        MogoRouter.getInstance().build("mogoBroker:///renter/oder_process?showTime=2026-12-20%2010:00:00"
                + "&ownerCellPhone=13900000000&ownerName=王先生&calllogId=77&id=" + appointmentId
                + "&pos=3&clueTime=2026-12-14%2009:00:00&roomId=5").open(from);
        Intent[] next = new Intent[1];
        // The route is waited for rather than taken as immediate: this polls until the plain host
        // activity has recorded a started Intent, and keeps it for building the real screen.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(OrderProcessActivity.class, next[0]).setup().get();
    }

    /**
     * Taps a button; the buttons' debouncing listener takes the next tap only after the main
     * looper ran.
     */
    private static void tap(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOrderShowsTheTimeTheRenterAskedFor() {
        OrderProcessActivity order = openOrderProcess();
        assertEquals("看房时间：2026-12-20 10:00:00", order.txtTime.getText().toString());
        assertEquals(View.GONE, order.btnChangeTime.getVisibility());
    }

    @Test
    public void confirmingTheViewingReachesTheServerAndTellsTheList() {
        OrderProcessActivity order = openOrderProcess();
        List<ClueEvent> events = new ArrayList<>();
        // Subscribed before any tap, so an event posted while submitting is captured.
        RxBusManager.getInstance().toObservable(ClueEvent.class).subscribe(events::add);
        tap(order.btnSure);
        tap(order.btnSubmit);
        await(() -> !events.isEmpty());
        assertEquals(3, events.get(0).position);
        assertEquals(appointmentId, events.get(0).clueItem.id);
        RenterApi.Appointment dealt = RenterApi.of(api.server).appointment(appointmentId);
        // The confirmed choice reaches the server as dealType "1", and the order time stays the
        // one stored in setup.
        assertEquals("1", dealt.dealType);
        assertEquals("2026-12-20 10:00:00", dealt.orderTime);
        // The screen finishes within a second after submitting, so the main looper's clock is
        // moved on one second before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(order.isFinishing());
    }

    @Test
    public void callingTheOwnerLogsTheCallAndDialsTheOwner() {
        // Granted before the screen opens, so confirming the call leads straight to the dial
        // Intent checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderProcessActivity order = openOrderProcess();
        tap(order.btnCall);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog shows the owner's number taken from the ownerCellPhone extra.
        assertEquals("13900000000", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The call is logged on the server asynchronously; this polls until it is there, then
        // checks it carries the route's calllogId and the broker's number.
        await(() -> !RenterApi.of(api.server).callLogs().isEmpty());
        RenterApi.CallLog log = RenterApi.of(api.server).callLogs().get(0);
        assertEquals("77", log.calllogId);
        assertEquals(MOBILE, log.userPhone);
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void decliningNeedsAReason() {
        OrderProcessActivity order = openOrderProcess();
        tap(order.btnCancel);
        tap(order.btnSubmit);
        assertEquals("请输入无法带看原因", ShadowToast.getTextOfLatestToast());
        // An empty dealType shows the appointment on the server was left untouched by the refused
        // submit.
        assertEquals("", RenterApi.of(api.server).appointment(appointmentId).dealType);
    }

    @Test
    public void submittingWithNothingChosenAsksToChoose() {
        OrderProcessActivity order = openOrderProcess();
        tap(order.btnSubmit);
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
    }
}
