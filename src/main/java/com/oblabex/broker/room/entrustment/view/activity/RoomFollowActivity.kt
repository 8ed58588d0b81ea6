/*
 * Screen for adding a follow-up record to a room. The user picks a time from a dialog and types
 * the content. The save button checks both and passes them, with the room id from the intent, to
 * the presenter. mTime holds -1 until a time is picked, and that value blocks saving. The
 * submitSuccess contract callback posts a refresh event over RxBus and closes the screen. The
 * presenter is attached at construction and detached in onDestroy.
 */
package com.oblabex.broker.room.entrustment.view.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.garmetor.widget.mgitem.MsgForm
import com.garmetor.widget.mgitem.TextSpinnerForm
import com.oblabex.broker.room.R
import com.oblabex.broker.room.entrustment.contract.RoomFollowContract
import com.oblabex.broker.room.entrustment.presenter.RoomFollowPresenter
import com.oblabex.broker.room.entrustment.view.dialog.TimeDialogUtil
import com.oblabex.commonlib.BaseActivity
import com.oblabex.commonlib.data.event.RefreshRoomEvent
import com.oblabex.commonlib.rxbus.RxBusManager
import com.oblabex.commonlib.util.DateUtil
import com.oblabex.commonlib.util.ToastUtil
import com.oblabex.commonlib.widget.button.MaterialFancyButton

/**
 * 描述：新增跟进页面
 */
class RoomFollowActivity : BaseActivity(), View.OnTouchListener, RoomFollowContract.View {


    /**
     * 房间id
     */
    private lateinit var roomId: String

    private val mPresenter: RoomFollowPresenter by lazy { RoomFollowPresenter() }

    /**
     * Stays -1 until the dialog callback stores the picked time in milliseconds.
     */
    private var mTime = -1L

    init {
        // The init block runs when the object is built, before onCreate, so the lazy presenter is
        // created and attached here.
        mPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.room_activity_roomfollow)
        roomId = intent.getStringExtra("roomId")
        initView()
    }

    private fun initView() {
        initToolBar("新增跟进", findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextSpinnerForm>(R.id.time_picker).setOnClickListener {
            showCheckInBottomDialog()
        }

        findViewById<MsgForm>(R.id.content_view).valueView.setOnTouchListener(this)

        findViewById<MaterialFancyButton>(R.id.save_btn).setOnClickListener {
            if (mTime == -1L) {
                ToastUtil.showShortToast("请输入跟进时间")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<MsgForm>(R.id.content_view).value)) {
                ToastUtil.showShortToast("请输入跟进内容")
                return@setOnClickListener
            }
            // The time is sent as a millisecond count in string form.
            mPresenter.SaveFollow(mTime.toString(), findViewById<MsgForm>(R.id.content_view).value, roomId)
        }
    }


    override fun submitSuccess() {
        ToastUtil.showShortToast("提交成功")
        RxBusManager.getInstance().post(RefreshRoomEvent())
        finish()
    }

    private fun showCheckInBottomDialog() {
        val StartTime = DateUtil.getBeforedaysDate(7)
        val EndTime = DateUtil.getYesterdayDate()
        val timeDialog = TimeDialogUtil()
        // The pickable range starts seven days back and ends at the current moment.
        timeDialog.init(getContext(), StartTime, System.currentTimeMillis(), object : TimeDialogUtil.dateListener{
            override fun submit(time: String) {
                findViewById<TextSpinnerForm>(R.id.time_picker).value = time
                // The parsed value is scaled by 1000, so 1700000000 becomes 1700000000000.
                mTime = DateUtil.getStringToDate(time) * 1000
            }
        })
        timeDialog.show()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == R.id.et_value) {
            val contentView = findViewById<MsgForm>(R.id.content_view)
            if (canVerticalScroll(contentView.valueView)) {
                // Keeps the scrolling parent from taking the gesture so the text field scrolls its
                // own overflowing content.
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    // On ACTION_UP the parent may intercept again, and performClick keeps click
                    // handling and accessibility working.
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    view.performClick()
                }
            }
        }
        // Returning false lets the EditText still process the touch normally.
        return false
    }

    private fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        // Text height minus the visible text area, for example 500 - (300 - 20 - 20) = 240.
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        // With a range of 240, scrollY 0 gives 0 < 239, so the field counts as scrollable; a range
        // of 0 means the text fits.
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun getContext(): Context {
        return this
    }
}
