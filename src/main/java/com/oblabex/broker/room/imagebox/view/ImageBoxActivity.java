/*
 * Hosts the room-photo flow and swaps between a picker fragment and an upload fragment in one
 * content frame. Callers launch it with start for a result, passing optional picture JSON plus
 * parlour and bathroom counts. When JSON is present the presenter parses it and reports back
 * through getDataFromJson; a non-empty list goes to the upload fragment, otherwise the picker is
 * shown. The picker later hands its chosen images back through displayUploadFragment. Back presses
 * go first to whichever fragment registered through setBackFragmentInterface.
 */
package com.oblabex.broker.room.imagebox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.feedroom.utils.RoomRequestCode;
import com.oblabex.broker.room.imagebox.callback.BackFragmentInterface;
import com.oblabex.broker.room.imagebox.contract.ImageBoxContract;
import com.oblabex.broker.room.imagebox.presenter.ImageBoxPresenter;
import com.oblabex.broker.room.imagebox.view.fragment.ImageBoxFragment;
import com.oblabex.broker.room.imagebox.view.fragment.ImageUploadFragment;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.FragmentUtils;

import java.util.ArrayList;

/**
 * description: 看图取景器
 */

public class ImageBoxActivity extends BaseActivity implements ImageBoxContract.View {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only in setPresenter, so every call on it depends on the presenter constructor in
     * init having invoked that method first.
     */
    ImageBoxContract.Presenter presenter;
    private int parlourNum = 0;
    private int bathRoomNum = 0;
    /**
     * Set by a child fragment; when it returns true from onBackPressed the activity does not
     * finish.
     */
    private BackFragmentInterface mBackFragmentInterface;
    private boolean packageUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_box);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.image_box_title), mToolbar);
        // the presenter registers itself through setPresenter
        new ImageBoxPresenter(this);
        // Must follow the presenter construction: until setPresenter runs, this field is null and
        // the call would throw.
        presenter.start();
        Intent intent = getIntent();
        parlourNum = intent.getIntExtra("parlour", 0);
        bathRoomNum = intent.getIntExtra("bathRoom", 0);
        // Defaults to true, which is what the four-argument start produces since it never writes
        // this extra.
        packageUpload = intent.getBooleanExtra("packageUpload",true);
        // start only writes pictureJson when it is non-empty, so a missing extra means there are
        // no earlier pictures to edit.
        if (intent.hasExtra("pictureJson")) {
            String pictureJson = intent.getStringExtra("pictureJson");
            presenter.parsePictureJson(pictureJson);
        } else {
            displayImageBoxFragment();
        }
    }

    @Override
    public void setPresenter(ImageBoxContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getDataFromJson(ArrayList<ImageVo> imageVo) {
        // An empty parse result falls back to the picker, matching the case where no JSON was
        // passed at all.
        if (imageVo.isEmpty()) {
            displayImageBoxFragment();
        } else {
            displayUploadFragment(imageVo);
        }
    }

    /**
     * Also called by the picker fragment once chosen paths have been converted to ImageVo items.
     */
    public void displayUploadFragment(ArrayList<ImageVo> datas) {
        ImageUploadFragment imageUploadFragment = ImageUploadFragment.newInstance();
        // Adds to the Bundle the fragment already carries, so anything newInstance placed there is
        // kept.
        Bundle arg = imageUploadFragment.getArguments();
        arg.putParcelableArrayList("data", datas);
        arg.putInt("parlour", parlourNum);
        arg.putInt("bathRoom", bathRoomNum);
        arg.putBoolean("packageUpload",packageUpload);
        imageUploadFragment.setArguments(arg);
        FragmentUtils.replace(getSupportFragmentManager(), imageUploadFragment, R.id.contentFrame);
    }

    /**
     * The picker receives only the room counts; packageUpload is passed on later, when the upload
     * fragment is built.
     */
    public void displayImageBoxFragment() {
        ImageBoxFragment imageBoxFragment = ImageBoxFragment.newInstance();
        Bundle arg = new Bundle();
        arg.putInt("parlour", parlourNum);
        arg.putInt("bathRoom", bathRoomNum);
        imageBoxFragment.setArguments(arg);
        FragmentUtils.replace(getSupportFragmentManager(), imageBoxFragment, R.id.contentFrame);
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order matters: onBackPressed on the fragment is only invoked when one is
        // registered.
        if (mBackFragmentInterface != null && mBackFragmentInterface.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void setBackFragmentInterface(BackFragmentInterface backFragmentInterface) {
        this.mBackFragmentInterface = backFragmentInterface;
    }

    /**
     * 描述：start ImageBoxActivity ForResult
     *
     * @param activity     宿主Activity
     * @param pictureJson  图片的json
     * @param parlourNum   客厅数
     * @param bathRoomNum  浴室数
     */
    public static void start(Activity activity, String pictureJson, int parlourNum, int bathRoomNum) {
        // The result comes back to the caller under REQUEST_CODE_ROOM_IMAGE and is read with
        // obtainPictureJson and obtainPictureCount.
        Intent intent = new Intent(activity, ImageBoxActivity.class);
        if (!TextUtils.isEmpty(pictureJson)) {
            intent.putExtra("pictureJson", pictureJson);
        }
        intent.putExtra("parlour", parlourNum);
        intent.putExtra("bathRoom", bathRoomNum);
        activity.startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_IMAGE);
    }

    /**
     * 描述：start ImageBoxActivity ForResult
     *
     * @param activity     宿主Activity
     * @param pictureJson  图片的json
     * @param parlourNum   客厅数
     * @param bathRoomNum  浴室数
     * @param packageUpload 传给上传页的packageUpload标记
     */
    public static void start(Activity activity, String pictureJson, int parlourNum, int bathRoomNum,boolean packageUpload) {
        // Same as the four-argument form, except that the caller sets packageUpload explicitly.
        Intent intent = new Intent(activity, ImageBoxActivity.class);
        if (!TextUtils.isEmpty(pictureJson)) {
            intent.putExtra("pictureJson", pictureJson);
        }
        intent.putExtra("parlour", parlourNum);
        intent.putExtra("bathRoom", bathRoomNum);
        intent.putExtra("packageUpload",packageUpload);
        activity.startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_IMAGE);
    }

    /**
     * Reads the picture JSON from a result intent; it is null when the extra was not set.
     */
    public static String obtainPictureJson(Intent intent) {
        return intent.getStringExtra("RoomPicture");
    }

    public static int obtainPictureCount(Intent intent) {
        // Returns 0 when the result intent has no count.
        return intent.getIntExtra("imageCount", 0);
    }

}
