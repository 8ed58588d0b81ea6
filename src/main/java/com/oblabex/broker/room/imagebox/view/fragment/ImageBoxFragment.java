/*
 * Picker screen of the room-photo flow: it shows an add button and a tip line, requests camera and
 * storage permissions, then opens the Matisse gallery. Chosen file paths go to the presenter,
 * which returns ImageVo items through getImageVo; these are passed to the host ImageBoxActivity,
 * which swaps in the upload fragment. A refused permission instead posts a single reusable dialog
 * that leads to the app's settings page. Views are bound in onCreateView and unbound in
 * onDestroyView, and the presenter is released in onDestroy.
 */
package com.oblabex.broker.room.imagebox.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.imagebox.contract.ImageBoxFragmentContract;
import com.oblabex.broker.room.imagebox.data.SimplePermissionCallBack;
import com.oblabex.broker.room.imagebox.presenter.ImageBoxFragmentPresenter;
import com.oblabex.broker.room.imagebox.util.JumpPermissionManagement;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.util.ImageExFilter;
import com.oblabex.commonlib.util.ImageSizeFilter;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 看图取景器
 */

public class ImageBoxFragment extends BaseFragment implements ImageBoxFragmentContract.View {
    @BindView(R2.id.add_btn)
    TextView mAddBtn;
    @BindView(R2.id.tips_content)
    TextView tipView;
    Unbinder unbinder;
    /**
     * Created in init; onActivityResult and onDestroy both assume init has already run.
     */
    ImageBoxFragmentContract.Presenter mPresenter;

    /**
     * Built on the first refusal and reused afterwards, so repeated refusals never stack several
     * dialogs.
     */
    private MaterialDialog permissionDialog;

    public ImageBoxFragment() {
    }

    public static ImageBoxFragment newInstance() {
        Bundle args = new Bundle();
        ImageBoxFragment fragment = new ImageBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_image_box_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void setPresenter(ImageBoxFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void init() {
        mPresenter = new ImageBoxFragmentPresenter(this);
        // The arguments carry the parlour and bathroom counts written by
        // ImageBoxActivity.displayImageBoxFragment.
        mPresenter.convertTip(getArguments());

        SpannableStringBuilder spann = new SpannableStringBuilder();
        spann.append(getString(R.string.add_image_tips));
        // The span start is recorded before appending, so only the two spaces and the title after
        // the fixed tip text are coloured.
        int position = spann.toString().length();
        // The server-provided title is used only when an H5 model exists and that title is
        // non-empty; otherwise a built-in default title is shown.
        spann.append("  " + (AppConfig.getH5Model()!=null && !TextUtils.isEmpty(H5ProtocalDao.getProtocolH5(getContext()).photoTipsTitle) ? H5ProtocalDao.getProtocolH5(getContext()).photoTipsTitle : "拍出完美照片的五大窍门"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0095fe"));
        spann.setSpan(colorSpan, position, spann.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipView.setText(spann);

        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String photoTipsUrl = H5ProtocalDao.getProtocolH5(getContext()).photoTipsH5;
                // The whole tip line is clickable, but nothing opens when no tips URL is
                // configured.
                if (!TextUtils.isEmpty(photoTipsUrl)) {
                    Browser.load(getActivity(), photoTipsUrl);
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R2.id.add_frame)
    public void onViewClicked() {
        // Collects granted permission names for this tap only; the gallery opens on the callback
        // that completes the set of three.
        List<String> permissions = new ArrayList<>();
        PermissionUtil.instance().with(getActivity()).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new SimplePermissionCallBack() {
            @Override
            public void onRequestAllow(String permissionName) {
                permissions.add(permissionName);
                if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        permissions.contains(Manifest.permission.CAMERA) &&
                        permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openMatisse();
                }

            }

            @Override
            public void onRequestNeverAsk(String permissionName) {
                // Any single permission marked never-ask leads to the settings dialog, even if the
                // others were granted.
                super.onRequestNeverAsk(permissionName);

                goToSetting();
            }

            @Override
            public void onRequestRefuse(String permissionName) {
                super.onRequestRefuse(permissionName);
                // A plain refusal is handled the same way as never-ask.
                goToSetting();
            }

            @Override
            public void onRequestError(Throwable e) {
                super.onRequestError(e);
            }
        });
    }

    /**
     * 描述：选择照片
     */
    private void openMatisse() {
        // Allows JPEG and PNG only, up to 13 countable selections, and in-gallery camera capture
        // stored through the app's file provider. Images must pass ImageSizeFilter, with 20 × K ×
        // K given as its size bound, and ImageExFilter. Results come back under request code 1001.
        Matisse.from(ImageBoxFragment.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), true)
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(13)
                .theme(R.style.Mogo_Matisse)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(false, "com.oblabex.broker.fileProvider"))
                .addFilter(new ImageSizeFilter(1, 1, 20 * Filter.K * Filter.K))
                .addFilter(new ImageExFilter())
                .gridExpectedSize(getResources()
                        .getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MgGlideEngine())
                .forResult(1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must use the same code as openMatisse; a cancelled gallery returns another result code
        // and is ignored.
        if (1001 == requestCode && resultCode == Activity.RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // The converted list arrives in getImageVo.
            mPresenter.convertImagePathsToImageVos(paths);
        }
    }

    @Override
    public void getImageVo(List<ImageVo> mData) {
        // The cast requires this fragment to be hosted by ImageBoxActivity; a detached fragment
        // gets null and the result is dropped.
        ImageBoxActivity activity = (ImageBoxActivity) getActivity();
        if (activity != null) {
            // The cast succeeds only if the presenter supplies an ArrayList.
            activity.displayUploadFragment((ArrayList<ImageVo>) mData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * 跳转设置界面  允许改权限
     */
    private void goToSetting() {
        // Posting defers building and showing the dialog out of the permission callback onto this
        // thread's message loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (permissionDialog == null) {
                    permissionDialog = new MaterialDialog.Builder(getContext()).title(getString(R.string.tips)).content("你相关权限未开启，请去设置界面开启权限").positiveText("去设置").negativeText(getString(R.string.cancel)).onPositive((dialog, which) -> {
                        JumpPermissionManagement.GoToSetting(ImageBoxFragment.this.getActivity());
                    }).build();
                }

                // Prevents showing a dialog that is already on screen when several permissions are
                // refused together.
                if (!permissionDialog.isShowing()) {
                    // Dialog instances are shown through VdsAgent; any other type is shown
                    // directly.
                    if(permissionDialog instanceof Dialog)
                        VdsAgent.showDialog((Dialog)permissionDialog);
                    else
                        permissionDialog.show();
                }
            }
        });

    }
}
