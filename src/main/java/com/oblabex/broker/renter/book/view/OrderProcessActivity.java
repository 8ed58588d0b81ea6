/*
 * Screen where a broker handles a renter's viewing appointment: it either confirms, optionally
 * moving the time, or declines with a reason, then submits. Route extras fill the protected
 * fields, ButterKnife binds the views, and the presenter created in init registers itself back
 * through setPresenter. Calling the owner reports the call first and dials once the phone
 * permission is granted; when no number is known, the broker types one, which is dialed and saved.
 * A successful submit posts a ClueEvent carrying pos and closes the screen after a short success
 * dialog.
 */
package com.oblabex.broker.renter.book.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.renter.R;
import com.oblabex.broker.renter.book.contract.OrderProcessContract;
import com.oblabex.broker.renter.book.presenter.OrderProcessPresenter;
import com.oblabex.broker.renter.book.view.dialog.TimeDialogUtil;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.RenterEventItem;
import com.oblabex.commonlib.data.event.ClueEvent;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.FadeInTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.HashMap;
import java.util.Map;

@MogoRoute("/renter/oder_process")
public class OrderProcessActivity extends BaseActivity implements OrderProcessContract.View, View.OnTouchListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_time)
    FadeInTextView txtTime;
    @BindView(R.id.btn_call)
    Button btnCall;
    @BindView(R.id.btn_sure)
    CancelableRadioButton btnSure;
    @BindView(R.id.btn_cancel)
    CancelableRadioButton btnCancel;
    @BindView(R.id.btn_submit)
    MaterialFancyButton btnSubmit;
    @BindView(R.id.btn_change_time)
    Button btnChangeTime;
    @BindView(R.id.desc_content_view)
    MsgForm descContentView;

    /**
     * Filled from the launching bundle by MogoRouter.bind in onCreate; any extra that was not
     * supplied stays null. ownerCellPhone and ownerName are compared with the text "null" before
     * use.
     */
    protected String showTime;
    protected String ownerCellPhone;
    protected String ownerName;
    protected String calllogId;
    protected String id_2;
    protected String pos;
    protected String clueTime;
    protected String roomId;


    OrderProcessContract.Presenter presenter;
   /**
    * Appointment time that will be submitted; it starts as showTime and changes only when the
    * picker returns a different value.
    */
   private String lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_activity_order_process);
        // ButterKnife needs the layout already set, and MogoRouter.bind must run before init
        // because initView and lastTime read showTime.
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar("预约处理", toolbar);
        initView();
        lastTime = showTime;
        descContentView.getValueView().setOnTouchListener(this);
        // The new object is not kept here: the presenter's constructor calls setPresenter, which
        // assigns the field used on the next line.
        new OrderProcessPresenter(this);
        presenter.start();
    }

    private void initView() {
        btnCancel.setCancelable(false);
        btnSure.setCancelable(false);
        // With no showTime, the label is left untouched.
        if (!TextUtils.isEmpty(showTime)) {
            txtTime.setText(getString(R.string.renter_see_time, showTime));
        }
    }


    @Override
    public void setPresenter(OrderProcessContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_call, R.id.btn_sure, R.id.btn_change_time, R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_call) {
            callDialog();
        } else if (id == R.id.btn_sure) {
            // Confirming lets the time be changed and hides the reason form; declining does the
            // reverse.
            btnChangeTime.setVisibility(View.VISIBLE);
            descContentView.setVisibility(View.GONE);
        } else if (id == R.id.btn_change_time) {
            showDatePicker();
        } else if (id == R.id.btn_cancel) {
            btnChangeTime.setVisibility(View.GONE);
            descContentView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_submit) {
            // type stays empty when neither option is checked, and that blocks the submit with a
            // prompt.
            String type = "";
            if (btnSure.isChecked()) {
                type = "1";

            } else if (btnCancel.isChecked()) {
                type = "2";
            }

            if (TextUtils.isEmpty(type)) {
                ToastUtil.showShortToast("请先选择");
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("id", id_2);
            data.put("type", type);
            String reason = descContentView.getValue();
            // A reason is required only when declining, but any non-empty reason is sent, even
            // after switching back to confirm while the form still holds text.
            if (type.equals("2") && TextUtils.isEmpty(reason)) {
                ToastUtil.showShortToast("请输入无法带看原因");
                return;
            }
            if (!TextUtils.isEmpty(reason))
                data.put("reason", reason);
            // appointTime is sent even when unchanged: confirming without picking, with showTime
            // set, gives id, type "1" and appointTime equal to showTime.
            if (!TextUtils.isEmpty(lastTime)) {
                data.put("appointTime", lastTime);
            }

            presenter.dealSubmit(data);
        }
    }

    /**
     * 显示日期对话框
     */
    private void showDatePicker() {
        TimeDialogUtil dateDailogUtil = new TimeDialogUtil();
        // clueTime is turned into seconds and multiplied by 1000 for milliseconds, for example
        // 1500000000 becomes 1500000000000.
        dateDailogUtil.init(getContext(), (DateUtil.getStringToDate(clueTime) * 1000L), new TimeDialogUtil.dateListener() {
            @Override
            public void submit(String time) {
                // Picking the time already shown does nothing, so no colour change or animation
                // runs.
                if (time.equals(lastTime))
                    return;
                // The colour marks whether the time differs from the original: with showTime A,
                // picking B turns it accent; from B, picking A turns it grey; from B, picking C
                // leaves it accent.
                if (TextUtils.equals(lastTime, showTime)) {
                    txtTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else if (time.equals(showTime)) {
                    txtTime.setTextColor(ContextCompat.getColor(getContext(), R.color.tx_color_999));
                }
                txtTime.setTextString(getString(R.string.renter_see_time, time)).startFadeInAnimation();
                lastTime = time;
            }
        });
        dateDailogUtil.show();
    }

    private void callDialog() {
        // The stored number can be the text "null"; in that case no dialog is shown and the broker
        // is asked to enter a number.
        if (!ownerCellPhone.equals("null"))
            new MaterialDialog.Builder(getContext()).title(ownerName.equals("null") ? "业主" : ownerName)
                    .content(ownerCellPhone).positiveText(R.string.call).negativeText(R.string.cancel).onPositive((dialog, which) -> {
                // The call is reported before the permission request, so it is sent even if
                // permission is refused; a missing calllogId is sent as "0".
                presenter.callBack(calllogId == null ? "0" : calllogId, AppConfig.getInstance().getUser().mobile, AppConfig.getInstance().getUser().name);
                PermissionUtil.instance().with(this).permission(Manifest.permission.CALL_PHONE).request(new PermissionCallBack(){
                    @Override
                    public void onRequestAllow(String permissionName) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ownerCellPhone));
                        ActivityCompat.startActivity(getContext(), intent, null);
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {

                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {

                    }

                    @Override
                    public void onRequestError(Throwable throwable) {

                    }
                });
            }).show();
        else editPhone();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the reason field's inner EditText is handled; returning false lets the field still
        // process the touch itself.
        if (v.getId() == R.id.et_value) {
            if (canVerticalScroll(descContentView.getValueView())) {
                // While the field can scroll, the parent is told not to take the gesture, so the
                // text scrolls instead; the hold is released when the finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }
    //滚动条依赖于滚动范围 返回是否存在可滑动的范围
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDiffer = scrollRange - scrollExtent;
        if (scrollDiffer == 0) {
            return false;
        }

        // Example: content 300 px high and 200 px visible gives a difference of 100, so scrollY 0
        // returns true; content shorter than the view gives a negative difference, and 0 is never
        // below it minus one, so the result is false.
        return scrollY > 0 || scrollY < scrollDiffer - 1;
    }

    private void editPhone() {
        // Input is limited to 7 to 11 digits; confirming both dials the number and saves it for
        // the room.
        new MaterialDialog.Builder(getContext())
                .title(R.string.renter_room_add_call_title)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRangeRes(7, 11, R.color.colorAccent)
                .positiveText(R.string.call)
                .negativeText(R.string.cancel)
                .input(getString(R.string.renter_room_add_call_content),
                        "",
                        false,
                        (dialog, input) -> {
                            callPhone(input.toString());
                            // Saving runs whatever happens to the call; on success the presenter
                            // passes the number to setPhone, so the next call tap skips this
                            // prompt.
                            presenter.savePhone(roomId, input.toString());
                        })
                .show();
    }
    public void callPhone(String phone) {
        // Unlike callDialog, this asks for permission first and shows the confirm dialog only
        // after it is granted.
        PermissionUtil.instance().with(this).permission(Manifest.permission.CALL_PHONE).request(new PermissionCallBack(){
            @Override
            public void onRequestAllow(String permissionName) {
                // The title appends the owner name unless it is the text "null".
                new MaterialDialog.Builder(getContext()).title("业主" + (!ownerName.equals("null") ? ownerName : ""))
                        .content(phone).positiveText(R.string.call).negativeText(R.string.cancel).onPositive((dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    ActivityCompat.startActivity(getContext(), intent, null);
                }).onNeutral((dialog, which) -> {

                }).show();
            }

            @Override
            public void onRequestRefuse(String permissionName) {

            }

            @Override
            public void onRequestNeverAsk(String permissionName) {

            }

            @Override
            public void onRequestError(Throwable throwable) {

            }
        });
    }

    @Override
    public void submitSuceess(String msg, RenterEventItem cursor) {
        // pos must hold an integer string; the event carries it together with the item returned by
        // the server.
        RxBusManager.getInstance().post(new ClueEvent(Integer.valueOf(pos), cursor));
        Dialog dialog = ProgressHelper.getSuccessProgressDialog(getContext(), msg, true);
        dialog.show();
        // After one second the dialog closes and the screen finishes; the isDestroyed check skips
        // this if the activity is already gone.
        new Handler().postDelayed(() -> {
            if (isDestroyed())
                return;
            dialog.dismiss();
            finish();
        }, 1000);
    }

    @Override
    public void setPhone(String phone) {
        // Replaces the route-supplied number so that callDialog dials the saved one.
        this.ownerCellPhone = phone;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
