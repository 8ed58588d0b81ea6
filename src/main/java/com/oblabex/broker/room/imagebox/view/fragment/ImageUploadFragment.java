/*
 * Android fragment where the user picks photos, sorts them into room categories and saves them,
 * with an ImageUploadFragmentPresenter holding the image list, the category counts and the upload
 * work. onViewCreated creates the presenter through init() and builds the list adapter over the
 * presenter's own section cache and image list. The add-photo menu item opens the Matisse picker,
 * the chosen paths go back to the presenter, and getImageVo later appends the resulting images to
 * the adapter. The isDataChanged flag is set by edits and by opening the sliding summary panel,
 * and onBackPressed reads it to decide whether to ask before leaving.
 */
package com.oblabex.broker.room.imagebox.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.garmetor.widget.mgsectionimagesview.SectionImagesView;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.ImageUploadContract;
import com.oblabex.broker.room.imagebox.adapter.ImageUploadAdapter;
import com.oblabex.broker.room.imagebox.callback.BackFragmentInterface;
import com.oblabex.broker.room.imagebox.callback.ImageUploadInterface;
import com.oblabex.broker.room.imagebox.contract.ImageUploadFragmentContract;
import com.oblabex.broker.room.imagebox.data.ImageCategoryVo;
import com.oblabex.broker.room.imagebox.presenter.ImageUploadFragmentPresenter;
import com.oblabex.broker.room.imagebox.util.GlideImageLoader;
import com.oblabex.broker.room.imagebox.util.JumpPermissionManagement;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
import com.oblabex.broker.room.imagebox.widgets.HorizontalSpaceDecoration;
import com.oblabex.broker.room.imagebox.widgets.SlidingUpPanelLayout;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imagepreview.ImagePreviewParams;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.ImageExFilter;
import com.oblabex.commonlib.util.ImageSizeFilter;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadFragment extends BaseFragment implements
        BackFragmentInterface,
        ImageUploadInterface,
        ImageUploadFragmentContract.View {

    /**
     * ButterKnife fills these views in onCreateView, and they stay valid only until
     * unbinder.unbind() runs in onDestroyView.
     */
    @BindView(R.id.bedroom_ll)
    LinearLayout v_bedroom;
    @BindView(R.id.kitchen_ll)
    LinearLayout v_kitchen;
    @BindView(R.id.bathroom_ll)
    LinearLayout bathroomLayout;
    @BindView(R.id.parlour_ll)
    LinearLayout parlourLayout;
    @BindView(R.id.save_btn)
    MaterialFancyButton mSaveBtn;
    @BindView(R.id.recyclerview)
    MGRecyclerView mRecyclerview;
    @BindView(R.id.horizontal_indicator_view)
    SectionImagesView sectionImagesView;
    @BindView(R.id.horizontal_drag_view)
    LinearLayout mDragView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;

    @BindView(R.id.curtain_view)
    View curtain_view;

    @BindView(R.id.expand_view)
    ImageButton mExpandView;

    /**
     * Shown only while the sliding panel is collapsed. The panel listener in onViewCreated
     * switches it.
     */
    @BindView(R.id.number_frame)
    LinearLayout mNumberFame;

    /**
     * Per-category count labels filled by updateIndicatorViews from indexes 0 to 3 of the
     * presenter's counts array.
     */
    @BindView(R.id.living_room_tv)
    TextView mLivingRoomTv;
    @BindView(R.id.bedroom_tv)
    TextView mBedroomTv;
    @BindView(R.id.bathroom_tv)
    TextView mBathroomTv;
    @BindView(R.id.kitchen_tv)
    TextView mKitchenTv;

    /**
     * Show counts[4] and counts[5] of the same array.
     */
    @BindView(R.id.house_maps_tv)
    TextView mHouseMapsTv;
    @BindView(R.id.house_other)
    TextView mHouseOtherTv;

    @BindView(R.id.living_room_l_tv)
    TextView mLivingRoomLTv;
    @BindView(R.id.bedroom_l_tv)
    TextView mBedroomLTv;
    @BindView(R.id.bathroom_l_tv)
    TextView mBathroomLTv;
    @BindView(R.id.kitchen_l_tv)
    TextView mKitchenLTv;

    @BindView(R.id.house_maps_l_tv)
    TextView mHouseMapsLTv;

    /**
     * Created in init() during onViewCreated. setPresenter can replace it, but its cast throws
     * ClassCastException for any other presenter type.
     */
    ImageUploadFragmentPresenter mPresenter;
    /**
     * Its data list is the image count that openMatisse checks against the 13-image cap.
     */
    private MGBaseAdapter<ImageVo> mAdapter;
    private MaterialDialog permissionDialog;
    /**
     * Assigned in onViewCreated. showLoading and dismiss use it without a null check, so they must
     * only run after that.
     */
    private Dialog loadingDialog;

    Unbinder unbinder;
    /**
     * Set to true on add, remove, classification change and panel expansion. Nothing in this class
     * resets it to false.
     */
    private boolean isDataChanged = false;

    public ImageUploadFragment() {
    }

    /**
     * The empty Bundle makes getArguments() in onViewCreated return an empty bundle instead of
     * null.
     */
    public static ImageUploadFragment newInstance() {
        Bundle args = new Bundle();
        ImageUploadFragment fragment = new ImageUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_image_upload_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because it creates mPresenter and every following line uses it.
        init();

        loadingDialog = ProgressHelper.getProgressDialog(view.getContext()).getDialog();
        // The presenter must be initialised from the arguments before the parlour and bathroom
        // counts below are read.
        mPresenter.init(getArguments());

        // A room type with a count of zero has its summary row hidden entirely.
        if (mPresenter.getParlourNum() == 0) {
            parlourLayout.setVisibility(View.GONE);
        }
        if (mPresenter.getBathRoomNum() == 0) {
            bathroomLayout.setVisibility(View.GONE);
        }

        // The adapter is handed the presenter's cache and list, so changes the presenter makes are
        // seen by the adapter.
        mAdapter = new ImageUploadAdapter(this,
                mPresenter.getSectionCache(),
                mPresenter.getImageVos(),
                R.layout.layout_image_item,
                this);

        mRecyclerview.setAdapter(mAdapter);
        // The header takes leading positions, which is why scrollTo and getItemHead add the header
        // offset to data indexes.
        mRecyclerview.addHeaderView(createHeaderView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setPullRefreshEnabled(false);
        HorizontalSpaceDecoration decoration = new HorizontalSpaceDecoration(DensityUtils.dp2px(getActivity(), 10));
        mRecyclerview.addItemDecoration(decoration);

        // Only COLLAPSED restores the count frame. Every other state shows the curtain, reloads
        // the section view from the presenter and marks the data as changed.
        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mNumberFame.setVisibility(View.VISIBLE);
                    mExpandView.setImageResource(R.drawable.ic_top_arrow);
                    curtain_view.setVisibility(View.GONE);
                } else {
                    mNumberFame.setVisibility(View.GONE);
                    mExpandView.setImageResource(R.drawable.ic_down_arrow);
                    curtain_view.setVisibility(View.VISIBLE);
                    isDataChanged = true;
                    sectionImagesView.setData(mPresenter.freshDataCategory());
                }
            }
        });

        // With touch off, the panel moves only through setPanelState calls from the expand and
        // curtain clicks and the menu handler.
        mSlidingLayout.setTouchEnabled(false);

        sectionImagesView.setImageLoader(new GlideImageLoader());
        sectionImagesView.setDisplayCover(true);
        sectionImagesView.setEditEnable(true);

        updateIndicatorViews();
    }

    /**
     * Expects an array of at least six counts in this order: living room, bedroom, bathroom,
     * kitchen, house maps, other. A category with zero images gets the selected state. For
     * example, {2,0,1,0,3,0} selects the bedroom and kitchen rows and the living-room label reads
     * "2".
     */
    private void updateIndicatorViews() {
        int[] counts = mPresenter.getImageCategoryCount();

        parlourLayout.setSelected(counts[0] == 0);
        v_bedroom.setSelected(counts[1] == 0);
        bathroomLayout.setSelected(counts[2] == 0);
        v_kitchen.setSelected(counts[3] == 0);

        mLivingRoomTv.setText(String.valueOf(counts[0]));
        mBedroomTv.setText(String.valueOf(counts[1]));
        mBathroomTv.setText(String.valueOf(counts[2]));
        mKitchenTv.setText(String.valueOf(counts[3]));

        mHouseMapsTv.setText(String.valueOf(counts[4]));
        mHouseOtherTv.setText(String.valueOf(counts[5]));
    }

    @Override
    public void setPresenter(ImageUploadContract.Presenter presenter) {
        mPresenter = (ImageUploadFragmentPresenter) presenter;
    }

    @Override
    public void init() {
        // Also turns on the options menu so the add-photo item appears.
        mPresenter = new ImageUploadFragmentPresenter(this);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onBackPressed() {
        // Every branch returns true, so the fragment always consumes back. With no activity
        // attached, nothing else happens.
        ImageBoxActivity activity = (ImageBoxActivity) getActivity();
        if (activity == null) {
            return true;
        }

        // With no edits, the screen closes at once with RESULT_CANCELED.
        if (!isDataChanged) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return true;
        }

        // With edits, a confirm dialog asks whether to leave the unsaved images. Only the positive
        // button finishes; cancel keeps the user on the screen.
        new MaterialDialog.Builder(activity)
                .content("当前图片未保存，确定离开？")
                .positiveText(getString(R.string.confirm)).negativeText(getString(R.string.cancel))
                .onPositive((dialog, which) -> {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }).show();
        return true;
    }

    /**
     * Builds the tips header. Tapping it opens the photo-tips page from the H5 protocol settings,
     * but only when that URL is not empty.
     */
    private View createHeaderView() {
        Activity activity = getActivity();
        TextView tipsView = new TextView(activity);
        int padding = DensityUtils.dp2px(activity, 15);
        tipsView.setPadding(padding, padding, padding, 0);
        tipsView.setText(mPresenter.tipShow());
        tipsView.setTextSize(13);
        tipsView.setTextColor(getResources().getColor(R.color.tx_color_gray));

        tipsView.setOnClickListener(v -> {
            String photoTipsUrl = H5ProtocalDao.getProtocolH5(getContext()).photoTipsH5;
            if (!TextUtils.isEmpty(photoTipsUrl)) {
                Browser.load(getActivity(), photoTipsUrl);
            }
        });

        return tipsView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onUploadOnFail() {
        // The null check lets upload failure callbacks arrive safely before or without the loading
        // dialog being created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public List<ImageCategoryVo> getCategory() {
        return mPresenter.getmCategoryVos();
    }

    @Override
    public void onImageUploadSuccess(List<ImageVo> imageVos) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.take_photo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VdsAgent calls report the result on both return paths of this analytics-instrumented
        // handler.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.add_photo) {
            // Clears the presenter's for-result flag before the picker opens.
            mPresenter.setForResult(false);
            if (mPresenter.getHasPermission()) {
                openMatisse();
            } else {
                goToSetting();
            }
            // The summary panel collapses whether the picker opened or the permission dialog was
            // shown.
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            boolean b = true;
            VdsAgent.handleClickResult(new Boolean(b));
            return b;
        }
        boolean b = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(b));
        return b;
    }

    private void openMatisse() {

        // Caps the total at 13 images. With 10 already listed, maxSelectable is 13 - 10 = 3. At 13
        // or more, a toast is shown and the picker does not open.
        int itemCount = mAdapter.getData().size();
        if (itemCount >= 13){
            ToastUtil.showShortToastCenter(getString(R.string.add_image_over));
            return;
        }
        Matisse.from(ImageUploadFragment.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), true)
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(13 - itemCount)
                .theme(R.style.Mogo_Matisse)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.oblabex.broker.fileProvider"))
                // at most 20 MB per image
                .addFilter(new ImageSizeFilter(1, 1, 20 * 1024 * 1024))
                .addFilter(new ImageExFilter())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85F)
                .imageEngine(new MgGlideEngine())
                .forResult(1002);
    }

    @Override
    public void dismiss() {
        // Unlike onUploadOnFail, this has no null check, so loadingDialog must already exist.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (1002 == requestCode) {

            // The presenter converts the paths into image objects, then adds them through
            // getImageVo.
            List<String> paths = Matisse.obtainPathResult(data);
            mPresenter.convertImagePathsToImageVos(paths);
        }

        // The preview result holds images grouped in nested lists, which are flattened in order.
        // Rotations are copied by index, so the flattened list must match the adapter's order and
        // hold at least getItemCount() entries.
        if (requestCode == 10086){
            ImagePreviewParams params = (ImagePreviewParams)data.getSerializableExtra("value");
            List<ImageVo> imageVos = new ArrayList<>();
            for (List<ImageVo> imageVoList : params.images){
                imageVos.addAll(imageVoList);
            }
            int mCount = mAdapter.getItemCount();
            for (int i = 0 ; i < mCount; i++){
                mAdapter.getData().get(i).rotate = imageVos.get(i).rotate;
            }
            // A full refresh is used because any item's rotation may have changed.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void addSectionImageVo(ImageVo imageVo) {
        mPresenter.addSectionImageVo(imageVo);
    }

    @Override
    public void dataChange() {
        updateIndicatorViews();
        isDataChanged = true;
    }

    @Override
    public void removeSectionImageVo(ImageVo imageVo) {
        mPresenter.removeSectionImageVo(imageVo);
    }

    @Override
    public int getItemHead() {
        return mRecyclerview.getItemHead();
    }

    @Override
    public void notifyItemRemoved(int position) {
        mPresenter.removeImage(position);
        mRecyclerview.notifyItemRemoved(mPresenter.getImageVos(), position);
        updateIndicatorViews();
        isDataChanged = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        ImageBoxActivity activity = (ImageBoxActivity) getActivity();
        if (activity != null) {
            activity.setBackFragmentInterface(this);
        }
        mPresenter.checkPermission();
    }

    @Override
    public void freshListUI(List<ImageVo> dataCacheMap) {
        mAdapter.setData(dataCacheMap);
        updateIndicatorViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released in onDestroy, not onDestroyView, so it outlives view
        // recreation.
        mPresenter.destroy();
    }

    @Override
    public void compressComplate() {

    }

    /**
     * The dialog is built once and reused. The isShowing check stops repeated taps from stacking
     * copies. The positive button jumps to the permission settings.
     */
    private void goToSetting() {

        if (permissionDialog == null) {
            permissionDialog = new MaterialDialog.Builder(getContext())
                    .title(getString(R.string.tips))
                    .content("你相关权限未开启，请去设置界面开启权限")
                    .positiveText("去设置").negativeText(getString(R.string.cancel))
                    .onPositive((dialog, which) -> JumpPermissionManagement.GoToSetting(getActivity())).build();
        }

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }

    }

    @Override
    public void showErrorDialog(String errorMsg) {
        showConfirmDialog(errorMsg, (dialog, which) -> {
        });
    }

    @OnClick({R.id.expand_view, R.id.curtain_view, R.id.save_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.expand_view) {
            if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                int[] counts = mPresenter.getImageCategoryCount();
                boolean c = false;
                for (int ic : counts) {
                    if (ic > 0) {
                        c = true;
                        break;
                    }
                }

                if (c) {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    mRecyclerview.scrollToPosition(0);
                    ToastUtil.showShortToastCenter("请先对照片做分类");
                    return;
                }
            }
        } else if (id == R.id.curtain_view) {
            if (mSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else if (id == R.id.save_btn) {
            // Saving is handled entirely by the presenter, which can call back scrollTo or
            // showErrorDialog.
            mPresenter.save();
        }
    }

    @Override
    public void getImageVo(List<ImageVo> imageVos) {
        for (ImageVo imageVo:imageVos) {
            imageVo.imageId = mPresenter.getImageId(imageVo);
        }

        List<ImageVo> oldCache = mAdapter.getData();

        if (oldCache == null || oldCache.isEmpty()){
            imageVos.get(0).isCover = true;
        }
        isDataChanged = true;
        mAdapter.addData(imageVos);
        mPresenter.packageUploadOperation();
    }


    @Override
    public void scrollTo(int pos) {
            mRecyclerview.scrollToPosition(pos + mRecyclerview.getItemHead());
            ToastUtil.showShortToastCenter("还有未选择分类的照片，请选择");
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }





}
