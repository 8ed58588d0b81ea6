/*
 * Tests the room edit screen on rooms made with RoomDetailTest.createRoom, checking each change on
 * the server and again on a reopened screen. open routes to the screen and waits until the title
 * field holds the expected title, which shows the room data has arrived. type and click drive form
 * fields and debounced buttons. The remark and basic-info screens are built from the Intent the
 * edit screen starts, and their result is handed back with receiveResult. myRooms reads the list
 * tab the app uses, as title plus rent, to see what was saved, renamed or deleted.
 */
package com.oblabex.broker.room.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgitem.MsgForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.detail.RoomDetailTest;
import com.oblabex.broker.room.edit.view.EditBasicInfoActivity;
import com.oblabex.broker.room.edit.view.EditRoomActivity;
import com.oblabex.broker.room.edit.view.EditRoomRemarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a room the broker entered (/room/edit): price and remark, and the basic info, saved and
 * shown in "my rooms" and when the room is opened again; a new title asks first; deleting it with a reason; an empty
 * rent stops the save.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRoomTest {

    private static final String MOBILE = "13800000092";

    @Rule
    public StandInServer api = new StandInServer();

    @Before
    public void logIn() {
        StandInServer.logIn(MOBILE);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditRoomActivity open(int roomId, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("mogoBroker:///room/edit?brokerRoomId=" + roomId).open(from);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        EditRoomActivity edit = Robolectric.buildActivity(EditRoomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Callers read and type into other fields right after open, so the room data must already
        // be on screen.
        await(() -> title.equals(((TextSpinnerForm) edit.findViewById(R.id.tsf_title)).getValue()));
        return edit;
    }

    /**
     * Types into a form field as the user does.
     */
    private static void type(Activity screen, int field, String text) {
        ((TextInputForm) screen.findViewById(field)).getEditText().setText(text);
    }

    private static void click(Activity screen, int id) {
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static MaterialDialog latestMaterialDialog() {
        // Dialogs here open after a click or a server reply; this polls until a showing
        // MaterialDialog is the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * "My rooms" as the tab asks for it: each room's title and rent.
     */
    private static List<String> myRooms() {
        List<String> rooms = new ArrayList<>();
        // Set by either callback so the wait also ends on an error; in that case the returned list
        // is empty.
        boolean[] done = {false};
        // Only page 1 is requested; callers look at the first entry or at emptiness.
        MGSimpleHttp.post("room/queryRoomTabList").params("pageNum", "1")
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    @Override
                    public void onError(ApiException e) {
                        done[0] = true;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Map<String, Object> reply) {
                        // The rooms sit under pageList.dataList; each becomes title, space,
                        // rentPriceDesc, for example "阳光小区两居 4500" for the room createRoom makes
                        // at 4500.
                        Map<String, Object> pageList = (Map<String, Object>) reply.get("pageList");
                        for (Map<String, Object> room : (List<Map<String, Object>>) pageList.get("dataList")) {
                            rooms.add(room.get("title") + " " + room.get("rentPriceDesc"));
                        }
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
        return rooms;
    }

    @Test
    public void savesTheNewPriceAndRemark() {
        int roomId = RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        EditRoomActivity edit = open(roomId, "阳光小区两居");
        // The rent field is filled from the room created at 4500.
        assertEquals("4500", ((TextInputForm) edit.findViewById(R.id.tif_room_price)).getValue());

        type(edit, R.id.tif_room_price, "5000");
        click(edit, R.id.remark_view);
        // This Intent builds the remark screen and is later the request that receiveResult
        // matches.
        Intent toRemark = shadowOf(edit).getNextStartedActivity();
        EditRoomRemarkActivity remark = Robolectric.buildActivity(EditRoomRemarkActivity.class, toRemark).setup().get();
        ((MsgForm) remark.findViewById(R.id.remark_content_view)).setValue("钥匙在物业");
        click(remark, R.id.btn_confirm);
        // Separately built activities are not linked, so the remark screen's result Intent is
        // handed to the edit screen by hand.
        shadowOf(edit).receiveResult(toRemark, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("钥匙在物业", ((TextSpinnerForm) edit.findViewById(R.id.remark_view)).getValue());

        // Saving posts the changes and finishes the screen; the list then shows the new rent of
        // 5000.
        click(edit, R.id.save_btn);
        await(edit::isFinishing);
        assertEquals("阳光小区两居 5000", myRooms().get(0));

        // Reopening loads from the server again, showing that price and remark were stored and not
        // only kept on screen.
        EditRoomActivity again = open(roomId, "阳光小区两居");
        assertEquals("5000", ((TextInputForm) again.findViewById(R.id.tif_room_price)).getValue());
        assertEquals("钥匙在物业", ((TextSpinnerForm) again.findViewById(R.id.remark_view)).getValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savesTheBasicInfo() {
        int roomId = RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        EditRoomActivity edit = open(roomId, "阳光小区两居");
        click(edit, R.id.tv_base_info_edit);
        Intent toBasic = shadowOf(edit).getNextStartedActivity();
        EditBasicInfoActivity basic = Robolectric.buildActivity(EditBasicInfoActivity.class, toBasic).setup().get();
        // The area sent as "80" comes back formatted as a decimal.
        assertEquals("80.0", ((TextInputForm) basic.findViewById(R.id.house_area_view)).getValue());
        type(basic, R.id.house_area_view, "95");
        click(basic, R.id.btn_confirm);
        // Confirming finishes the basic-info screen at once, without waiting for the server.
        assertTrue(basic.isFinishing());
        shadowOf(edit).receiveResult(toBasic, Activity.RESULT_OK, shadowOf(basic).getResultIntent());

        click(edit, R.id.save_btn);
        await(edit::isFinishing);
        EditRoomActivity again = open(roomId, "阳光小区两居");
        RecyclerView basicInfo = (RecyclerView) again.findViewById(R.id.recyclerView);
        // The reopened screen lists basic info as strings in its adapter; the new area 95 shows
        // with one decimal place and its unit.
        assertTrue(((MGSimpleBaseAdapter<String>) basicInfo.getAdapter()).getDate().contains("面积：95.0㎡"));
    }

    @Test
    public void aNewTitleIsSavedOnceTheBrokerConfirmsTheAuditNotice() {
        int roomId = RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        EditRoomActivity edit = open(roomId, "阳光小区两居");
        click(edit, R.id.tsf_title);
        Intent toTitle = shadowOf(edit).getNextStartedActivity();
        // Instead of building the title screen, its result is delivered carrying only the title
        // extra.
        shadowOf(edit).receiveResult(toTitle, Activity.RESULT_OK, new Intent().putExtra("title", "阳光小区精装两居"));

        click(edit, R.id.save_btn);
        // A save with a changed title first shows a notice whose text begins as asserted below.
        MaterialDialog notice = latestMaterialDialog();
        assertTrue(notice.getContentView().getText().toString().startsWith("修改标题后需重新审核"));
        // While the notice is open, the server still has the old title.
        assertEquals("阳光小区两居 4500", myRooms().get(0));
        // The positive button then saves the new title and finishes the screen.
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        await(edit::isFinishing);
        assertEquals("阳光小区精装两居 4500", myRooms().get(0));
    }

    @Test
    public void deletesTheRoomOnlyWithAReason() {
        int roomId = RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        EditRoomActivity edit = open(roomId, "阳光小区两居");
        click(edit, R.id.del_btn);
        MaterialDialog reasons = latestMaterialDialog();
        // Confirming with no reason chosen keeps the dialog open and asks for a reason with a
        // toast.
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "请选择删除原因".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reasons.isShowing());

        RecyclerView list = reasons.getRecyclerView();
        // A fixed-size layout gives position 0 a bound holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        await(edit::isFinishing);
        // After the delete, the room no longer appears in the list tab.
        assertTrue(myRooms().isEmpty());
    }

    @Test
    public void anEmptyRentIsNotSaved() {
        int roomId = RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        EditRoomActivity edit = open(roomId, "阳光小区两居");
        // A cleared rent blocks the save with a toast; the screen stays open and the server keeps
        // 4500.
        type(edit, R.id.tif_room_price, "");
        click(edit, R.id.save_btn);
        await(() -> "请输入租金".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("阳光小区两居 4500", myRooms().get(0));
    }
}
