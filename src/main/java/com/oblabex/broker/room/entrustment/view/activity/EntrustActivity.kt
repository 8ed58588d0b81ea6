/*
 * Runs the screen where a broker uploads proof of entrustment for one room, either as a written
 * package (entrustment photos, property certificate photos, two ID card sides and a date) or as an
 * owner phone number. On create it reads the room id, phone and list position from the intent,
 * asks the presenter for any saved record, and setData fills the form from that record. Picked
 * images come back through onActivityResult, go to the presenter for upload with their request
 * code, and return through showPhotos, which uses that code to choose the target list. The preview
 * screen returns rotated images that are routed by the request code stored in each image's type.
 * The two radio buttons flip a card animation between the written panel and the phone panel,
 * tracked by mIsShowBack.
 */
package com.oblabex.broker.room.entrustment.view.activity

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.ExifInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.garmetor.router.annotation.MogoRoute
import com.garmetor.router.core.MogoRouter
import com.garmetor.sdk.mgimageloader.ImageLoaderManager
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions
import com.garmetor.widget.mgitem.TextInputForm
import com.garmetor.widget.mgitem.TextSpinnerForm
import com.garmetor.widget.mgsectionimagesview.ImageVo
import com.oblabex.broker.room.R
import com.oblabex.broker.room.entrustment.contract.EntrustContract
import com.oblabex.broker.room.entrustment.data.model.DeleInfo
import com.oblabex.broker.room.entrustment.presenter.EntrustPresenter
import com.oblabex.broker.room.entrustment.view.dialog.EntrustTipDialog
import com.oblabex.commonlib.AppContext
import com.oblabex.commonlib.BaseActivity
import com.oblabex.commonlib.adapter.ImageGridAdapter
import com.oblabex.commonlib.data.ImageVo2
import com.oblabex.commonlib.data.event.RoomUpEvent
import com.oblabex.commonlib.imagepreview.ImagePreviewActivity_Router
import com.oblabex.commonlib.imagepreview.ImagePreviewParams
import com.oblabex.commonlib.metadata.APPBaseDao
import com.oblabex.commonlib.rxbus.RxBusManager
import com.oblabex.commonlib.util.DateUtil
import com.oblabex.commonlib.util.DensityUtils
import com.oblabex.commonlib.util.ImageSelectUtils
import com.oblabex.commonlib.util.ListUtils
import com.oblabex.commonlib.util.ToastUtil
import com.oblabex.commonlib.util.UpyunImageUtil
import com.oblabex.commonlib.widget.CancelableRadioButton
import com.oblabex.commonlib.widget.itemDecoration.GridDividerItemDecoration
import com.zhihu.matisse.Matisse

import java.util.Calendar

/**
 * 上传委托证明页面.
 */
@MogoRoute("/room/delegate")
class EntrustActivity : BaseActivity(), EntrustContract.View {

    /**
     * Request code for the entrustment photo grid; each request code here is also written into
     * ImageVo2.type, so lists that return from the preview screen can be routed back to their
     * slot.
     */
    private val REQUEST_IMAGE_FEEDBACK = 4097
    // 房产证
    private val REQUEST_CER_FEEDBACK = 4098
    /**
     * Request code for the front side of the ID card, a slot that holds a single image.
     */
    private val REQUEST_ID1_FEEDBACK = 4099
    /**
     * Request code for the back side of the ID card, also a single-image slot.
     */
    private val REQUEST_ID2_FEEDBACK = 4100

    /**
     * Limit for each photo grid; addImage asks the picker for the remaining room, e.g. with 1
     * photo already present it allows up to 3 more.
     */
    private val MAX_COUNT_IMAGE = 4

    /**
     * Request code for the preview screen, whose result carries the edited image list under the
     * "value" extra.
     */
    private val REQUEST_CODE_EDITPISC = 4112

    /**
     * Created lazily, but the init block touches it, so it is built when the activity object is
     * constructed.
     */
    private val mPresenter: EntrustPresenter by lazy { EntrustPresenter() }
    /**
     * Wraps imgList; setData clears and refills imgList in place and then only notifies this
     * adapter, so imgList has to stay the list this grid shows.
     */
    private val mImgEntruAdapter: ImageGridAdapter by lazy { ImageGridAdapter(this@EntrustActivity, imgList, MAX_COUNT_IMAGE, R.layout.item_image_grid_rectangle) }
    private val mImgCertificationAdapter: ImageGridAdapter by lazy { ImageGridAdapter(this@EntrustActivity, imgCerList, MAX_COUNT_IMAGE, R.layout.item_image_grid_rectangle) }

    /**
     * Phone number from the intent; only a non-blank value is copied into the phone field.
     */
    private var phone: String? = null
    /**
     * Set in onCreate before any presenter callback; setData and onCreate both call toInt on it,
     * so it must be a decimal number string.
     */
    lateinit var roomId: String
    // 房源列表position
    private var pos = -1
    /**
     * Image lists for the four slots; every item carries its slot's request code in type.
     */
    private var imgList = ArrayList<ImageVo2>()
    private var imgCerList = ArrayList<ImageVo2>()
    /**
     * The ID lists hold at most one image: when empty a tap opens the picker, otherwise it opens
     * the preview.
     */
    private var imgID1 = ArrayList<ImageVo2>()
    private var imgID2 = ArrayList<ImageVo2>()

    /**
     * Loaded from room_row_anim_in and room_row_anim_out respectively; only mRightOutSet gets a
     * listener, so panel visibility and keyboard handling follow that set alone.
     */
    private var mRightOutSet: AnimatorSet? = null
    private var mLeftInSet: AnimatorSet? = null
    /**
     * True means the written panel is the one left visible, false means the phone panel is.
     * flipCard flips it right after starting the animators, so onAnimationEnd reads the new value.
     */
    private var mIsShowBack = true

    /**
     * Record that is sent on submit; setData replaces it with the server copy, and every field the
     * form edits is written back here.
     */
    private var mInfo = DeleInfo()

    /**
     * Runs at construction, so the presenter has its view before onCreate triggers any request.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * The order matters: the layout must be set before initView and setCameraDistance look up
     * views, roomId must be read before brokerRoomId is set, and the animators must exist before
     * any radio change can call flipCard.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.room_activity_entrust)
        MogoRouter.bind(this)
        roomId = intent.getStringExtra("roomId")
        phone = intent.getStringExtra("phone")
        pos = intent.getIntExtra("position", -1)
        // The room id travels as text in the intent but as a number in the record, e.g. "1024"
        // becomes 1024.
        mInfo.brokerRoomId = roomId.toInt()
        initView()
        setAnimators()
        setCameraDistance()
        mPresenter.requestDelegate(roomId)
        // The tip dialog is shown only when the presenter reports a first visit.
        if (mPresenter.isFirst()) {
            EntrustTipDialog(this@EntrustActivity).show()
        }
    }

    private fun initView() {
        initToolBar("上传委托证明", findViewById(R.id.toolbar) as Toolbar)
        initRV()
        if (phone != null && !phone!!.isBlank()) {
            (findViewById(R.id.tv_phone) as TextInputForm).setValue(phone)
        }
        (findViewById(R.id.btn_write) as CancelableRadioButton).setCancelable(false)
        (findViewById(R.id.btn_phone) as CancelableRadioButton).setCancelable(false)
        // post waits until layout has run so the width is known; height is then width*5/8, e.g. a
        // 320 px wide slot becomes 200 px tall. Both ID slots use the same rule.
        findViewById<View>(R.id.iv_id1).post {
            var lp:ConstraintLayout.LayoutParams=findViewById<View>(R.id.iv_id1).getLayoutParams() as ConstraintLayout.LayoutParams
            lp.height=findViewById<View>(R.id.iv_id1).getWidth()*5/8
            findViewById<View>(R.id.iv_id1).setLayoutParams(lp)
        }
        findViewById<View>(R.id.iv_id2).post {
            var lp:ConstraintLayout.LayoutParams=findViewById<View>(R.id.iv_id2).getLayoutParams() as ConstraintLayout.LayoutParams
            lp.height=findViewById<View>(R.id.iv_id2).getWidth()*5/8
            findViewById<View>(R.id.iv_id2).setLayoutParams(lp)
        }
        (findViewById(R.id.btn_write) as CancelableRadioButton).setOnCheckedChangeListener { compoundButton, b -> if (b)flipCard() }
        (findViewById(R.id.btn_phone) as CancelableRadioButton).setOnCheckedChangeListener { compoundButton, b -> if (b)flipCard() }
        (findViewById<View>(R.id.iv_id1)).setOnClickListener {
            // Asks the picker for exactly one image.
            if (imgID1.isEmpty()){
                ImageSelectUtils.selectImages(this@EntrustActivity, REQUEST_ID1_FEEDBACK, 1, true);
            }else{
                showPreview(imgID1,0)
            }

        }
        (findViewById<View>(R.id.iv_id2)).setOnClickListener {
            if (imgID2.isEmpty()){
                ImageSelectUtils.selectImages(this@EntrustActivity, REQUEST_ID2_FEEDBACK, 1, true);
            }else{
                showPreview(imgID2,0)
            }

        }
        (findViewById<View>(R.id.time_picker)).setOnClickListener { showCheckInBottomDialog() }
        (findViewById<View>(R.id.next_btn)).setOnClickListener {
            // Builds a comma-joined URL string with a trailing comma, e.g. "a.jpg,b.jpg,"; setData
            // skips empty pieces when splitting, so the trailing comma does not make an extra
            // image.
            var protocolPics = ""
            for (image in mImgEntruAdapter.data) {
                protocolPics = protocolPics + image.imageUrl + ","
            }
            // A delegateTime of -1 counts as no date chosen, both here and in setData.
            if (mInfo.delegateTime == -1L) {
                ToastUtil.showShortToast(getString(R.string.entrust_upload_time));
                return@setOnClickListener
            }

            // Entrustment photos are required for a written submit; the property certificate
            // photos and ID images are not checked and may be empty.
            if (protocolPics.isBlank()) {
                ToastUtil.showShortToast(getString(R.string.entrust_upload_cer))
                return@setOnClickListener
            }

            var houseCardPics = ""
            for (image in mImgCertificationAdapter.data) {
                houseCardPics = houseCardPics + image.imageUrl + ","
            }
            mInfo.protocolPicsStr = protocolPics
            mInfo.houseCardPicsStr = houseCardPics
            // An absent ID side is sent as null instead of keeping a value loaded earlier.
            if (imgID1.size>0){
                mInfo.idCardPositivePic =imgID1?.get(0)?.imageUrl
            }else{
                mInfo.idCardPositivePic=null
            }
            if (imgID2.size>0){
                mInfo.idCardOppositePic=imgID2?.get(0)?.imageUrl
            }else{
                mInfo.idCardOppositePic=null
            }
            // Type 1 marks a written submit and type 2 a phone submit; setData selects the phone
            // button when a loaded record has type 2.
            mInfo.type = 1
            mPresenter.addDelegate(mInfo)
        }
        (findViewById<View>(R.id.next_btn_phone)).setOnClickListener {
            // The phone path does no validation and reuses mInfo, so date and picture fields set
            // earlier stay in the record sent.
            mInfo.phone = (findViewById(R.id.tv_phone) as TextInputForm).value
            mInfo.type = 2
            mPresenter.addDelegate(mInfo)
        }
        (findViewById<View>(R.id.iv_delete1)).setOnClickListener {
            // Emptying the list makes the next tap on the slot open the picker again; the slot
            // then shows its placeholder drawable.
            imgID1.clear()
            (findViewById<View>(R.id.iv_delete1)).visibility=View.GONE
            (findViewById(R.id.iv_id1) as ImageView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.img_id1))
        }
        (findViewById<View>(R.id.iv_delete2)).setOnClickListener {
            imgID2.clear()
            (findViewById<View>(R.id.iv_delete2)).visibility=View.GONE
            (findViewById(R.id.iv_id2) as ImageView).setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.img_id2))
        }

    }

    /**
     * Both grids get the same setup: three columns, 6 dp white dividers and nested scrolling off,
     * so they scroll with the page.
     */
    private fun initRV() {
        (findViewById(R.id.rv_entrust_photo) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.rv_entrust_photo) as RecyclerView).addItemDecoration(GridDividerItemDecoration(DensityUtils.dp2px(this, 6f), ContextCompat.getColor(this@EntrustActivity, R.color.white)))
        (findViewById(R.id.rv_entrust_photo) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById(R.id.rv_entrust_photo) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (findViewById(R.id.rv_entrust_photo) as RecyclerView).adapter = mImgEntruAdapter
        // The listener links grid taps to preview, picker and removal for the entrustment photos.
        mImgEntruAdapter.setImageClickListener(object : ImageGridAdapter.ImageClickListener {
            override fun showImage(position: Int) {
                // Opens the preview at the tapped index; the edited list comes back with
                // REQUEST_CODE_EDITPISC.
                showPreview(mImgEntruAdapter.data as ArrayList<ImageVo2>, position)
            }

            override fun addImage() {
                // Requests only as many images as the grid still has room for under
                // MAX_COUNT_IMAGE.
                ImageSelectUtils.selectImages(this@EntrustActivity, REQUEST_IMAGE_FEEDBACK, MAX_COUNT_IMAGE - mImgEntruAdapter.data.size, true);
            }

            override fun deleteImage(position: Int) {
                // Removal edits the adapter's data directly; submit reads that same data, so a
                // removed image is not sent.
                mImgEntruAdapter.data.removeAt(position)
                mImgEntruAdapter.notifyDataSetChanged()
            }
        })

        (findViewById(R.id.rv_certificate_photo) as RecyclerView).setHasFixedSize(true)
        (findViewById(R.id.rv_certificate_photo) as RecyclerView).addItemDecoration(GridDividerItemDecoration(DensityUtils.dp2px(this, 6f), ContextCompat.getColor(this@EntrustActivity, R.color.white)))
        (findViewById(R.id.rv_certificate_photo) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById(R.id.rv_certificate_photo) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (findViewById(R.id.rv_certificate_photo) as RecyclerView).adapter = mImgCertificationAdapter
        // Same wiring as the entrustment grid, with REQUEST_CER_FEEDBACK as the code.
        mImgCertificationAdapter.setImageClickListener(object : ImageGridAdapter.ImageClickListener {
            override fun showImage(position: Int) {
                showPreview(mImgCertificationAdapter.data as ArrayList<ImageVo2>, position)
            }

            override fun addImage() {
                ImageSelectUtils.selectImages(this@EntrustActivity, REQUEST_CER_FEEDBACK, MAX_COUNT_IMAGE - mImgCertificationAdapter.data.size, true);
            }

            override fun deleteImage(position: Int) {
                mImgCertificationAdapter.data.removeAt(position)
                mImgCertificationAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Fills the form from the server record; brokerRoomId is set again because the record replaces
     * the local one.
     */
    override fun setData(info: DeleInfo) {
        mInfo = info
        mInfo.brokerRoomId = roomId.toInt()
        imgList.clear()
        imgCerList.clear()
        (findViewById(R.id.tv_phone) as TextInputForm).value = info.phone
        // Splits the stored comma list and skips empty pieces, e.g. "u1,,u2," gives two images, u1
        // and u2, each using the URL as both small and big image.
        var str = info.protocolPicsStr
        if (str != null && !str.isBlank()) {
            var ids = str.split(",")
            for (s in ids) {
                if (!TextUtils.isEmpty(s)) {
                    var vo = ImageVo2()
                    vo.imageBigUrl = s
                    vo.imageUrl = s
                    // The type tag lets a later preview result route this list back to the
                    // entrustment grid.
                    vo.type = REQUEST_IMAGE_FEEDBACK
                    imgList.add(vo)
                }
            }
            mImgEntruAdapter.notifyDataSetChanged()
        }
        str = info.houseCardPicsStr
        if (str != null && !str.isBlank()) {
            var ids = str.split(",")
            for (s in ids) {
                if (!TextUtils.isEmpty(s)) {
                    var vo = ImageVo2()
                    vo.imageBigUrl = s
                    vo.imageUrl = s
                    vo.type = REQUEST_CER_FEEDBACK
                    imgCerList.add(vo)
                }
            }
            mImgCertificationAdapter.notifyDataSetChanged()
        }
        // Shows the date only when one is set, -1 meaning none.
        if (info.delegateTime != -1L) {
            (findViewById(R.id.time_picker) as TextSpinnerForm).value = DateUtil.formatDate(info.delegateTime)
        }
        // Adds to imgID1 without clearing it first and reveals the delete button so the loaded
        // image can be removed.
        if (info.idCardPositivePic  != null ) {
            (findViewById<View>(R.id.iv_delete1)).visibility=View.VISIBLE
            var vo = ImageVo2()
            vo.imageUrl=info.idCardPositivePic
            vo.type=REQUEST_ID1_FEEDBACK
            imgID1. add(vo)
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(findViewById(R.id.iv_id1) as ImageView, info.idCardPositivePic))
        }
        if (info.idCardOppositePic  != null) {
            (findViewById<View>(R.id.iv_delete2)).visibility=View.VISIBLE
            var vo = ImageVo2()
            vo.imageUrl=info.idCardOppositePic
            vo.type=REQUEST_ID2_FEEDBACK
            imgID2. add(vo)
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(findViewById(R.id.iv_id2) as ImageView, info.idCardOppositePic))
        }
        // Checking the phone button fires its change listener, which calls flipCard and switches
        // to the phone panel.
        if (info.type != null && info.type == 2) {
            (findViewById(R.id.btn_phone) as CancelableRadioButton).isChecked = true
            (findViewById(R.id.btn_write) as CancelableRadioButton).isChecked = false
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or preview leaves the form as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // For the four picker codes the result is read as Matisse local file paths; an empty
            // list returns early without an upload.
            var list = Matisse.obtainPathResult(data)
            if (requestCode == REQUEST_IMAGE_FEEDBACK) {
                if (ListUtils.isEmpty(list)) {
                    return
                }
                try {
                    ExifInterface(list[0])
                } catch (e: Exception) {
                }
                // The code passed here is the one showPhotos switches on when the uploaded images
                // come back.
                mPresenter.uploadImages(list as ArrayList<String>, REQUEST_IMAGE_FEEDBACK)
            } else if (requestCode == REQUEST_CER_FEEDBACK) {
                if (ListUtils.isEmpty(list)) {
                    return
                }
                mPresenter.uploadImages(list as ArrayList<String>, REQUEST_CER_FEEDBACK)
            } else if (requestCode == REQUEST_ID1_FEEDBACK) {
                if (ListUtils.isEmpty(list)) {
                    return
                }
                mPresenter.uploadImages(list as ArrayList<String>, REQUEST_ID1_FEEDBACK)
            } else if (requestCode == REQUEST_ID2_FEEDBACK) {
                if (ListUtils.isEmpty(list)) {
                    return
                }
                mPresenter.uploadImages(list as ArrayList<String>, REQUEST_ID2_FEEDBACK)
            } else if (requestCode == REQUEST_CODE_EDITPISC) {
                // The preview result holds a list of image lists, one per tab; they are flattened
                // into one list.
                val imageParams = data!!.getSerializableExtra("value") as ImagePreviewParams
                var virtualResources = ArrayList<ImageVo2>()
                for (listVirtual in imageParams.images) {
                    virtualResources.addAll(listVirtual as ArrayList<ImageVo2>)
                }
                // Applies each image's rotation through UpyunImageUtil.getUrl and resets rotate to
                // 0, so a later preview starts from the already rotated URL.
                for (list in virtualResources) {
                    list.imageUrl = UpyunImageUtil.getUrl(list.rotate.toInt(), list.imageUrl)
                    list.rotate = 0f
                }
                // The target slot is chosen by the type tag of the first image, which is why every
                // list tags its items with its request code.
                if (virtualResources[0].type == REQUEST_IMAGE_FEEDBACK) {
                    imgList = virtualResources
                    mImgEntruAdapter.setData(imgList)
                } else if (virtualResources[0].type == REQUEST_CER_FEEDBACK) {
                    imgCerList = virtualResources
                    mImgCertificationAdapter.setData(imgCerList)
                } else if (virtualResources[0].type == REQUEST_ID1_FEEDBACK) {
                    imgID1 = virtualResources
                    // A URL that does not start with "http" is treated as relative and prefixed
                    // with the MgImageHost of the app settings.
                    if (virtualResources[0].imageUrl.startsWith("http")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderOptions.Builder(findViewById(R.id.iv_id1) as ImageView, virtualResources[0].imageUrl)
                                .placeholder(com.oblabex.commonlib.R.drawable.ic_list_empty).build())
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderOptions.Builder(findViewById(R.id.iv_id1) as ImageView, APPBaseDao.getBaseAPPBean(AppContext.getInstance()).MgImageHost + virtualResources[0].imageUrl)
                                .placeholder(com.oblabex.commonlib.R.drawable.ic_list_empty).build())
                    }
                } else if (virtualResources[0].type == REQUEST_ID2_FEEDBACK) {
                    imgID2= virtualResources
                    if (virtualResources[0].imageUrl.startsWith("http")) {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderOptions.Builder(findViewById(R.id.iv_id2) as ImageView, virtualResources[0].imageUrl)
                                .placeholder(com.oblabex.commonlib.R.drawable.ic_list_empty).build())
                    } else {
                        ImageLoaderManager.getInstance().showImage(ImageLoaderOptions.Builder(findViewById(R.id.iv_id2) as ImageView, APPBaseDao.getBaseAPPBean(AppContext.getInstance()).MgImageHost + virtualResources[0].imageUrl)
                                .placeholder(com.oblabex.commonlib.R.drawable.ic_list_empty).build())
                    }
                }
            }
        }
    }

    /**
     * Posts a RoomUpEvent carrying the list position passed in at launch and delegate status "1",
     * then closes the screen.
     */
    override fun submitSuccess() {
        var event: RoomUpEvent = RoomUpEvent()
        event.position = pos
        // The phone is copied only when the record has one.
        if (mInfo.phone != null) {
            event.ownerCellPhone = mInfo.phone
        }
        event.delegateStatus = "1"
        RxBusManager.getInstance().post(event)
        ToastUtil.showShortToast("提交成功")
        finish()
    }

    /**
     * The grids append the new images; an ID slot instead takes the returned list as its own, tags
     * its first item and shows that item's big image URL.
     */
    override fun showPhotos(images: List<ImageVo2>, requestCode: Int) {
        if (requestCode == REQUEST_IMAGE_FEEDBACK) {
            mImgEntruAdapter.addData(images)
        } else if (requestCode == REQUEST_CER_FEEDBACK) {
            mImgCertificationAdapter.addData(images)
        } else if (requestCode == REQUEST_ID1_FEEDBACK) {
            (findViewById<View>(R.id.iv_delete1)).visibility = View.VISIBLE
            imgID1 = images as ArrayList<ImageVo2>
            imgID1.get(0).type=REQUEST_ID1_FEEDBACK
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(findViewById(R.id.iv_id1) as ImageView, imgID1.get(0).imageBigUrl))
        }else if (requestCode==REQUEST_ID2_FEEDBACK){
            (findViewById<View>(R.id.iv_delete2)).visibility = View.VISIBLE
            imgID2 = images as ArrayList<ImageVo2>
            imgID2.get(0).type=REQUEST_ID2_FEEDBACK
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(findViewById(R.id.iv_id2) as ImageView, imgID2.get(0).imageBigUrl))
        }
    }

    /**
     * The activity itself serves as the view's context.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Loads both animator sets; the listener shows both panels while the card turns and hides one
     * of them once it stops.
     */
    @SuppressLint("ResourceType")
    private fun setAnimators() {
        mRightOutSet = AnimatorInflater.loadAnimator(this@EntrustActivity, R.anim.room_row_anim_in) as AnimatorSet
        mLeftInSet = AnimatorInflater.loadAnimator(this@EntrustActivity, R.anim.room_row_anim_out) as AnimatorSet

        if (mRightOutSet != null) {
            mRightOutSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    (findViewById<View>(R.id.ll_formal)).visibility = (View.VISIBLE)
                    (findViewById<View>(R.id.ll_phone)).visibility = (View.VISIBLE)
                    // Hides the keyboard when the flag is false, which is the state while the
                    // phone panel is showing.
                    if (!mIsShowBack) {
                        this@EntrustActivity.hideInputMethod()
                    }
                }

                // Reads the flag already flipped by flipCard: true hides the phone panel, false
                // hides the written panel, focuses the phone field and opens the keyboard.
                override fun onAnimationEnd(animator: Animator?) {
                    super.onAnimationEnd(animator)
                    if (mIsShowBack) {
                        (findViewById<View>(R.id.ll_phone)).visibility = (View.GONE)
                    } else {
                        (findViewById<View>(R.id.ll_formal)).visibility = (View.GONE)
                        (findViewById(R.id.tv_phone) as TextInputForm).editText.isFocusable = true
                        // Puts the cursor after any existing text in the phone field.
                        if ((findViewById(R.id.tv_phone) as TextInputForm).value.length > 0) {
                            (findViewById(R.id.tv_phone) as TextInputForm).editText
                                    .setSelection((findViewById(R.id.tv_phone) as TextInputForm).
                                            value.toString().length)
                        }
                        this@EntrustActivity.showInputMethod()
                    }
                }
            })
        }
    }

    /**
     * Sets the camera distance to density times 16000, e.g. 48000 on a density of 3, which limits
     * perspective stretching while the panels rotate.
     */
    private fun setCameraDistance() {
        val distance = 16000
        val scale = resources.displayMetrics.density * distance

        (findViewById<View>(R.id.ll_formal)).cameraDistance = scale
        (findViewById<View>(R.id.ll_phone)).cameraDistance = scale
    }

    /**
     * Each call swaps the roles of the two panels and flips mIsShowBack. Either radio button
     * becoming checked calls it without checking which one, so it stays in step only while the
     * checks alternate.
     */
    private fun flipCard() {
        if (!mIsShowBack) {
            mRightOutSet?.setTarget((findViewById(R.id.ll_formal)))
            mLeftInSet?.setTarget((findViewById(R.id.ll_phone)))
            mRightOutSet?.start()
            mLeftInSet?.start()
            mIsShowBack = true
        } else {
            mRightOutSet?.setTarget((findViewById(R.id.ll_phone)))
            mLeftInSet?.setTarget((findViewById(R.id.ll_formal)))
            mRightOutSet?.start()
            mLeftInSet?.start()
            mIsShowBack = false
        }
    }

    /**
     * 委托时间 picker.
     */
    private fun showCheckInBottomDialog() {
        // The dialog opens on the saved date, or on today when none is set (a value of 0 or less).
        var mCalendar: Calendar = Calendar.getInstance()
        var ct = mInfo.delegateTime
        if (ct <= 0) ct = System.currentTimeMillis()
        mCalendar.timeInMillis = ct
        // The date-set listener is empty; the positive button set below replaces the confirm
        // handling.
        var mDatePickDialog = DatePickerDialog(getContext(),
                R.style.MyDatePickerDialogTheme,
                DatePickerDialog.OnDateSetListener { _, _, _, _ -> },
                mCalendar[Calendar.YEAR],
                mCalendar[Calendar.MONTH],
                mCalendar[Calendar.DATE])
        mDatePickDialog.setCancelable(true)
        mDatePickDialog.setCanceledOnTouchOutside(true)
        // Reads year, month and day from the picker into the shared calendar. Because that
        // calendar is reset to now plus 365 days below, the stored time carries the time of day at
        // which the dialog opened, not midnight.
        mDatePickDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm))
        { di, _ ->
            run {
                val dateDialog = di as DatePickerDialog
                val datePicker = dateDialog.getDatePicker()
                mCalendar.set(Calendar.YEAR, datePicker.getYear())
                mCalendar.set(Calendar.MONTH, datePicker.getMonth())
                mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth())
                val checkIn = mCalendar.getTimeInMillis()
                mInfo.delegateTime = checkIn
                (findViewById(R.id.time_picker) as TextSpinnerForm).value = DateUtil.formatDate(checkIn)
            }
        }

        // Calendar is reset to now for the allowed range; the dialog has already taken its
        // starting date.
        mCalendar.timeInMillis = System.currentTimeMillis()//to set current date
        val datePicker = mDatePickDialog.datePicker
        // Two seconds before now, so today's date stays selectable.
        datePicker.minDate = mCalendar.timeInMillis - 2000 // set minimal date to today
        // The allowed range is one year from today.
        mCalendar.add(Calendar.DAY_OF_YEAR, 365) // Add one year
        datePicker.maxDate = mCalendar.timeInMillis // set max date to a year later.
        mDatePickDialog.show()
    }

    /**
     * Opens the preview with one untitled tab and rotation enabled; the edited list returns
     * through onActivityResult with REQUEST_CODE_EDITPISC.
     */
    private fun showPreview(images: ArrayList<ImageVo2>, index: Int) {
        var params = ImagePreviewParams()
        params.isCanRotation = true
        params.index = index
        var imageList =  ArrayList<List<ImageVo>>()
        imageList.add(images as List<ImageVo>)

        var title =ArrayList<String>()
        title.add("")
        params.images=imageList
        params.tabTitles=title
        ImagePreviewActivity_Router.intent(this@EntrustActivity).params(params)
                .startForResult(REQUEST_CODE_EDITPISC)
    }

    /**
     * Detaches the view so presenter callbacks do not reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
