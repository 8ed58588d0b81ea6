/*
 * Launches the Matisse picker for JPEG and PNG images from an Activity or support Fragment once
 * the storage and camera permissions are granted, and starts the system crop action on a chosen
 * image. Selection runs selectImages → listenerPermissionStatus → showMatisse → initMatisse. The
 * pick count is held in the static maxCount from the first step to the last. Cropping writes to a
 * new timestamped file and leaves its path in avatarUrl, for the caller to read after the crop
 * result arrives; refreshImage and deleteCropImage act on the crop folder. All state is static and
 * shared by every caller.
 */
package com.oblabex.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Objects;

public class ImageSelectUtils {
    private static final String TAG = ImageSelectUtils.class.getSimpleName();
    /**
     * Path of the most recent crop output, set each time a crop intent is built. Read it after the
     * crop result comes back and before another crop starts, because the next call overwrites it.
     */
    public static String avatarUrl;
    /**
     * Limit for the next picker. Each selectImages overload writes it before asking for
     * permissions, and initMatisse reads it when the picker opens, so two overlapping requests
     * share whichever value was written last.
     */
    private static int maxCount = 1;
    /**
     * Folder for crop outputs. It is used to build each output file path and is also the target of
     * scanning and deletion.
     */
    private static String avatarFile = AppConstants.TEMP_PHOTO_FOLDER + "crop";

    /**
     * Picks a single image with the small size filter; the result returns to the activity's
     * onActivityResult with requestCode.
     */
    public static void selectImages(Activity activity, int requestCode) {
        selectImages(activity, requestCode, 1, false);
    }

    /**
     * count sets how many images may be picked, and isBigImage selects the stricter size filter
     * (see getImageSizeFilter). A fresh three-flag array tracks the grants for this request only.
     */
    public static void selectImages(Activity activity, int requestCode, int count, boolean isBigImage) {
        maxCount = count;
        listenerPermissionStatus(activity, requestCode, new boolean[]{false, false, false}, isBigImage, PermissionUtil.instance().with(activity));
    }

    public static void selectImages(Fragment fragment, int requestCode) {
        selectImages(fragment, requestCode, 1, false);
    }

    /**
     * Works like the Activity form, but the picker is started from the fragment so the result goes
     * to the fragment; the permission helper is bound to the host activity.
     */
    public static void selectImages(Fragment fragment, int requestCode, int count, boolean isBigImage) {
        maxCount = count;
        listenerPermissionStatus(fragment, requestCode, new boolean[]{false, false, false}, isBigImage, PermissionUtil.instance().with(fragment.getActivity()));
    }

    /**
     * Requests storage read, storage write and camera together, and opens the picker once all
     * three have been reported allowed. Indices 0, 1 and 2 of hasPermission stand for those three
     * permissions, in that order.
     */
    private static void listenerPermissionStatus(final Activity context, final int requestCode, final boolean[] hasPermission, final boolean isBigImage, PermissionUtil permissionUtil) {
        permissionUtil.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request(new PermissionCallBack() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        // onRequestAllow may arrive once per permission, so each call sets only
                        // its own flag, and the picker opens on the call that completes the set. A
                        // name outside the three sets nothing.
                        if (TextUtils.equals(permissionName, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            hasPermission[0] = true;
                        }
                        if (TextUtils.equals(permissionName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            hasPermission[1] = true;
                        }
                        if (TextUtils.equals(permissionName, Manifest.permission.CAMERA)) {
                            hasPermission[2] = true;
                        }

                        if (hasPermission[0] && hasPermission[1] && hasPermission[2]) {
                            showMatisse(context, requestCode, isBigImage);
                        }
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {
                        // A refusal, a permanent denial or a request error each shows the same
                        // toast, and the picker is not opened.
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }
                });
    }

    /**
     * Fragment twin of the method above. Here getString comes from the fragment, so the fragment
     * must be attached when a callback fires.
     */
    private static void listenerPermissionStatus(final Fragment context, final int requestCode, final boolean[] hasPermission, final boolean isBigImage, PermissionUtil permissionUtil) {
        permissionUtil.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request(new PermissionCallBack() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        if (TextUtils.equals(permissionName, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            hasPermission[0] = true;
                        }
                        if (TextUtils.equals(permissionName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            hasPermission[1] = true;
                        }
                        if (TextUtils.equals(permissionName, Manifest.permission.CAMERA)) {
                            hasPermission[2] = true;
                        }
                        if (hasPermission[0] && hasPermission[1] && hasPermission[2]) {
                            showMatisse(context, requestCode, isBigImage);
                        }
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        ToastUtil.showShortToast(context.getString(R.string.no_permission_to_open));
                    }
                });
    }

    /**
     * 显示照相机和相册功能
     *
     * @param activity    当前activity
     * @param requestCode 返回code
     */
    private static void showMatisse(Activity activity, int requestCode, boolean isBigImage) {
        Matisse matisse = Matisse.from(activity);
        initMatisse(activity, requestCode, matisse, isBigImage);
    }

    /**
     * 显示照相机和相册功能
     *
     * @param fragment    当前fragment
     * @param requestCode 返回code
     */
    private static void showMatisse(Fragment fragment, int requestCode, boolean isBigImage) {
        // Building the picker from the fragment ties its result to the fragment.
        Matisse matisse = Matisse.from(fragment);
        // requireNonNull throws NullPointerException when the fragment has no context, for example
        // after it is detached, instead of the failure happening later inside initMatisse.
        initMatisse(Objects.requireNonNull(fragment.getContext()), requestCode, matisse, isBigImage);
    }

    /**
     * Configures and starts the picker: JPEG and PNG only, in-picker camera capture saved through
     * the given file provider authority, the size and format filters, portrait orientation, and
     * MgGlideEngine for loading. With maxCount 3, items show numbers and up to three can be
     * picked; with 1, items are not numbered. The picked items come back under requestCode.
     */
    private static void initMatisse(Context context, int requestCode, Matisse matisse, boolean isBigImage) {
        matisse.choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false) // 选择 mime 的类型
                //. 计数或序数 默认是计数
                .countable(maxCount != 1)
                .showSingleMediaType(true)
                .maxSelectable(maxCount) // 图片选择的最多数量
                .theme(R.style.Mogo_Matisse)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.oblabex.broker.fileProvider"))
                .addFilter(getImageSizeFilter(isBigImage)) // 图片大小拦截
                .addFilter(new ImageExFilter())// 图片格式拦截
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MgGlideEngine())
                .forResult(requestCode);
    }


    /**
     * Large mode needs at least 320×320 and at most 20971520 bytes (20 × 1024 × 1024, i.e. 20 MB).
     * The default needs at least 100×100 and at most 5242880 bytes (5 MB).
     */
    private static ImageSizeFilter getImageSizeFilter(boolean isBigImage) {
        if (isBigImage) {
            return new ImageSizeFilter(320, 320, 20971520);
        } else {
            return new ImageSizeFilter(100, 100, 5242880);
        }

    }

    /**
     * 对Activity获取的图片进行裁剪
     *
     * @param activity    当前activity
     * @param uri         原图片路径
     * @param outputX     输出图片宽度
     * @param outputY     输出的图片高度
     * @param requestCode 返回code
     */
    public static void cropImageUri(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        // A null uri is logged and nothing is started, so the caller never gets a result for
        // requestCode.
        if (uri == null) {
            Log.e(TAG, "uri == null");
            return;
        }
        Intent intent = initCropImage(uri, outputX, outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 对fragment获取的图片进行裁剪
     *
     * @param fragment    当前fragment
     * @param uri         原图片路径
     * @param outputX     输出图片宽度
     * @param outputY     输出的图片高度
     * @param requestCode 返回code
     */
    public static void cropImageUri(Fragment fragment, Uri uri, int outputX, int outputY, int requestCode) {
        if (uri == null) {
            Log.e(TAG, "uri == null");
            return;
        }
        Intent intent = initCropImage(uri, outputX, outputY);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the intent for a square (1:1) crop scaled to outputX × outputY. With return-data
     * false, the cropped image is written to the EXTRA_OUTPUT file instead of being returned in
     * the result intent. The read and write grant flags let the cropping app open the source uri.
     */
    private static Intent initCropImage(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("return-data", false);// 无需回调
        // The name is a millisecond timestamp, so each crop writes a new file inside avatarFile
        // instead of replacing the last one.
        String fileName = System.currentTimeMillis() + ".jpg";
        avatarUrl = CommonUtils.getFilePath(avatarFile, "/" + fileName);
        // The output is handed over as a file: uri built from avatarUrl, which is the same path
        // the caller later reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + avatarUrl));// 输出到文件的路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    public static void refreshImage(Context context) {

        // Asks the media scanner to rescan the crop folder path so the media index matches what is
        // on disk.
        MediaScannerConnection.scanFile(context, new String[]{(avatarFile)}, null, null);
    }

    public static void deleteCropImage(Context context) {
        // Deletes the whole crop folder, then rescans it with the application context so the
        // removed files drop out of the media index.
        FileUtils.deleteDir(avatarFile);
        refreshImage(context.getApplicationContext());
    }

}
