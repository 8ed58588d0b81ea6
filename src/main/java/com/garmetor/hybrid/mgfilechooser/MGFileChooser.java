/*
 * Lets a web page's file input get one image, either from the gallery or from the camera, and
 * hands the chosen Uri back to the page. showFileChooser stores the page's callback and opens a
 * two-item dialog. The gallery path starts a GET_CONTENT activity. The camera path first requests
 * storage and camera permissions, then builds an output Uri and starts the capture activity. Both
 * paths return through onActivityResult, which reads mSourceIntent, the last launched intent, to
 * recover the camera's output Uri. Cancelling the dialog, refusing permission or a non-OK result
 * answers the page with null.
 */
package com.garmetor.hybrid.mgfilechooser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.garmetor.hybrid.mgwebkit.FileChooser;
import com.garmetor.hybrid.mgwebkit.JSPermissionRequester;

import java.io.File;

public class MGFileChooser extends FileChooser {
    /**
     * Pending page callbacks; after answering, answerNothing and the success branch of
     * onActivityResult set them back to null so they are not answered again.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * The intent most recently started; onActivityResult reads its EXTRA_OUTPUT for camera
     * results, so it is assigned before each startActivityForResult.
     */
    private Intent mSourceIntent;
    /**
     * Two distinct request codes let onActivityResult skip results that carry any other code.
     */
    private int REQUEST_CODE_PICK_IMAGE = 20001;
    private int REQUEST_CODE_IMAGE_CAPTURE = 20002;

    public MGFileChooser(Fragment fragment) {
        super(fragment);
    }

    /**
     * Dialog item index 0 opens the gallery and any other index opens the camera; cancelling the
     * dialog answers null so the page's callback does not stay pending.
     */
    private void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择操作");
        builder.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    choosePicture();
                } else {
                    imageCapture();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerNothing();
            }
        });
        builder.show();
    }

    private void choosePicture() {
        mSourceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mSourceIntent.setType("image/*");
        Intent.createChooser(mSourceIntent, null);
        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 拍照
     */
    private void imageCapture() {
        // The accept callback builds and starts the capture intent, while reject shows a toast and
        // answers null.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        requestPermissions(new JSPermissionRequester.Callback() {
            @Override
            public void accept() {
                mSourceIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getNewPhotoPath gives <external storage>/<package name>/images/<current
                // millis>.jpg.
                File file = new File(getNewPhotoPath());
                Uri outPutUri;
                //为了解决Android相机Uri策略收紧的问题
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSourceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mSourceIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    outPutUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    // Before N the camera app can be given the file Uri directly.
                    outPutUri = Uri.fromFile(file);
                }

                // Resolves the output Uri back to a filesystem path so the images directory exists
                // before the camera writes; if no path is found, no directory is created.
                String newFilePath = getRealFilePath(getContext(), outPutUri);
                if (!TextUtils.isEmpty(newFilePath)) {
                    File photoFile = new File(newFilePath);
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }
                }
                // EXTRA_OUTPUT tells the camera where to save; the result intent may then carry no
                // data, which is why retrievePath falls back to this extra.
                mSourceIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
            }

            @Override
            public void reject() {
                Toast.makeText(getContext(), "提示：需要打开相机权限才能拍照！", Toast.LENGTH_SHORT).show();
                answerNothing();
            }
        }, permissions);
    }

    /**
     * Answers the web page's pending file input with no file, so it can ask again.
     */
    private void answerNothing() {
        // Both callbacks are checked because either kind may be pending.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    private String getNewPhotoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getApplicationContext().getPackageName() + "/images/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A Uri with no scheme or the file scheme gives its path directly, and a content Uri gives the
     * MediaStore DATA column of its first row; a null Uri, another scheme, a null cursor, no rows
     * or a missing column gives null.
     */
    private String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Prefers the data of the returned intent (the gallery case) and otherwise uses the
     * EXTRA_OUTPUT stored on the launched intent (the camera case). A Uri whose scheme starts with
     * "file" is rebuilt from its path with Uri.fromFile, and null means neither source had a Uri.
     */
    private static Uri retrievePath(Context callbackCtx, Intent sourceIntent, Intent dataIntent) {
        Uri uri = null;
        if (dataIntent != null) {
            uri = dataIntent.getData();
            Log.w("MGFileChooser",
                    String.format("retrievePath failed from dataIntent:%s, extras:%s", dataIntent, dataIntent.getExtras()));
        }
        if (sourceIntent != null) {
            if (uri == null) {
                uri = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            }
        }

        if (uri != null) {
            String scheme = uri.getScheme();
            if (null != scheme && scheme.startsWith("file")) {
                uri = Uri.fromFile(new File(uri.getPath()));
            }
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry any other request code are left untouched.
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // mSourceIntent still holds the intent from the last launch here, which gives
                    // the camera branch its EXTRA_OUTPUT.
                    Uri result = retrievePath(getContext(), mSourceIntent, data);
                    if (result == null) {
                        // A missing Uri is turned into an exception so the catch below shows a
                        // toast and answers null.
                        throw new RuntimeException("sourcePath empty");
                    }
                    // The single-Uri callback is used when it is set; otherwise the Uri is wrapped
                    // in a one-element array for the Uri[] callback.
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(result);
                        mUploadMsg = null;
                    } else {
                        mUploadMsg5Plus.onReceiveValue(new Uri[]{result});
                        mUploadMsg5Plus = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "拍照失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    if (mUploadMsg != null) {
                        mUploadMsg.onReceiveValue(null);
                    }
                    if (mUploadMsg5Plus != null) {
                        mUploadMsg5Plus.onReceiveValue(null);
                    }
                }
            } else {
                // A cancelled or failed activity answers the page with null.
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(null);
                }
            }
        }
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> uploadMsg) {
        // The callback is held until the flow ends, in onActivityResult or in answerNothing.
        mUploadMsg5Plus = uploadMsg;
        show();
    }
}
