/*
 * Uploads a batch of local images in three stages. First it compresses each file and detects its
 * extension on an IO thread. Next it asks the server for per-image upload tokens for those
 * extensions. Finally it PUTs every file's bytes to the storage host in parallel. temp1 records
 * the images in the order they were processed, and token results are paired with it by index. When
 * all uploads complete, each image's imageUrl becomes its remote path and the subclass callback
 * receives the list, unless the hosting Activity is finishing.
 */
package com.oblabex.commonlib.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.subsciber.ProgressSubscriber;
import com.garmetor.sdk.mghttp.utils.RxUtil;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.data.RespImageInfo;
import com.oblabex.commonlib.data.RespImageUpload;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ConvertUtils;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.compress.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//上传图片处理
public abstract class UploadImagePresenter {

    private static final String TAG = UploadImagePresenter.class.getSimpleName();
    public static String UPY_IMAGE_URL = "http://v0.api.upyun.com/example-bucket";
    public static String MG_IMAGE_URL = "http://image.rental.example";
    /**
     * The caller's own list. It is handed back to the callback after its items are updated in
     * place.
     */
    private List<ImageVo2> imageVoList = new ArrayList<>();
    /**
     * Images in processing order. Token results and uploaded URLs are matched to this list by
     * index.
     */
    private List<ImageVo2> temp1 = new ArrayList<>();
    /**
     * Set on each upload call. The later asynchronous stages use it for dialogs, compression and
     * the finishing check.
     */
    private Context mContext;

    /**
     * 上传 图片
     *
     * @param context      Context
     * @param bizTypeLocal bizTypeLocal
     * @param num          num
     * @param imageVo2     图片
     */
    public void uploadImages(Context context, int bizTypeLocal, int num, ImageVo2 imageVo2) {
        // Wraps a single image in a list so both entry points share one path.
        List<ImageVo2> mlist = new ArrayList<>();
        mlist.add(imageVo2);
        uploadImages(context, bizTypeLocal, num, mlist);
    }

    public void uploadImages(final Context context, final int bizTypeLocal, final int num, List<ImageVo2> imageVos) {
        this.mContext = context;
        // Cleared before each batch so the indices line up with the new images only.
        temp1.clear();
        this.imageVoList = imageVos;
        // When EmptyUtils reports the list empty, nothing runs and no callback fires.
        if (EmptyUtils.isEmpty(imageVos)) return;
        Observable
                .fromIterable(imageVos)
                .subscribeOn(Schedulers.io())
                .filter(imageVo2 -> {
                    temp1.add(imageVo2);
                    return true;
                })
                .map(imageVo2 -> {
                    // Each image is compressed twice, with the second pass working on the first
                    // pass's output. imageUrl is rewritten to the final file, so later stages read
                    // the compressed copy. The stage emits the detected extension, such as ".png".
                    File file = new File(imageVo2.imageUrl);
                    File file1 = ImageCompressor.get(mContext).load(file).launch();
                    File file2 = ImageCompressor.get(mContext).load(file1).launch();
                    imageVo2.imageUrl = file2.getPath();
                    return getFileType(file2.getAbsolutePath());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(this.mContext, ProgressHelper.getProgressDialog(mContext)) {
                    // Builds text such as ".jpg,.png," across the onNext calls.
                    StringBuilder stringBuilder = new StringBuilder();

                    @Override
                    public void onNext(String o) {
                        super.onNext(o);
                        stringBuilder.append(o).append(",");
                    }

                    @Override
                    public void onCancelProgress() {
                        super.onCancelProgress();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        String exiticonts = stringBuilder.toString();//后缀名 指定的 文件类型 jpg png,gif,bmp,
                        // With no collected extensions there is nothing to upload, so the callback
                        // fires at once.
                        if (TextUtils.isEmpty(exiticonts)) {
                            //isActivityFinished(mContext) 表示当前activity是否结束
                            if (!isActivityFinished(mContext)) {
                                uploadImageOnSuccessCallback(imageVoList);
                            }
                            return;
                        }
                        // Drops the trailing comma, so ".jpg,.png," becomes ".jpg,.png".
                        if (exiticonts.endsWith(",")) {
                            int length = exiticonts.length();
                            exiticonts = exiticonts.substring(0, length - 1);
                        }
                        requestImagesToken(imageVos, bizTypeLocal, exiticonts);
                    }
                });

    }

    /**
     * 获取上传图片到 UPYUN 的 凭证信息
     *
     * @param mRespImageInfoList 图片信息列表
     * @param bizType            业务类型
     * @param extensionList      图片后缀名
     * @see #getFileType(String)
     */
    private void requestImagesToken(List<ImageVo2> mRespImageInfoList, int bizType, String extensionList) {
        // Sends bizType and the comma-joined extensions. Each returned RespImageInfo is labelled
        // with the matching temp1 entry's position and local path. A null or empty result shows a
        // toast and uploads nothing.
        MGSimpleHttp.post("picture/getPictureToken")
                .params("bizType", String.valueOf(bizType))
                .params("extensionList", extensionList)
                .execute(new ProgressDialogCallBack<RespImageUpload>(ProgressHelper.getProgressDialog(mContext)) {
                    @Override
                    public void onSuccess(RespImageUpload mRespImageUpload) {
                        Log.d(TAG, "call: " + mRespImageUpload);
                        if (mRespImageUpload != null && mRespImageUpload.result != null && mRespImageUpload.result.size() != 0) {
                            List<RespImageInfo> mRespImageInfoList = mRespImageUpload.result;
                            int size = mRespImageInfoList.size();
                            for (int i = 0; i < size; i++) {
                                // Result i is taken to describe image i in temp1.
                                mRespImageInfoList.get(i).name = temp1.get(i).position;
                                mRespImageInfoList.get(i).localUrl = temp1.get(i).imageUrl;
                            }
                            uploadImageToUpyun(mRespImageInfoList);
                        } else {
                            ToastUtil.showShortToast("获取图片参数错误!");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.d(TAG, "call: " + e);
                        e.printStackTrace();
                        // On failure the message is toasted, and the batch ends with no success
                        // callback.
                        ToastUtil.showShortToast(e.getMessage());
                    }
                });
    }

    /**
     * Builds one PUT per image and merges them so they run concurrently. onComplete fires only
     * after every upload has completed.
     */
    private void uploadImageToUpyun(List<RespImageInfo> mRespImageInfoList) {
        List<Observable<String>> observableList = new ArrayList<>();
        int size = mRespImageInfoList.size();
        for (int i = 0; i < size; i++) {
            observableList.add(upImage2Upayun(mRespImageInfoList.get(i)));
        }

        Observable.merge(observableList)
                .compose(RxUtil.io_main())
                .filter(response -> response.equals(""))
                .subscribe(new ProgressSubscriber<String>(mContext, ProgressHelper.getProgressDialog(mContext)) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        int size1 = mRespImageInfoList.size();
                        for (int i = 0; i < size1; i++) {
                            // Replaces each local path with the remote url from the token response
                            // and resets imageId and imageStatus, so the caller's objects now
                            // describe uploaded images.
                            temp1.get(i).imageUrl = mRespImageInfoList.get(i).url;
                            temp1.get(i).imageId = "";
                            temp1.get(i).imageStatus = 0;
                        }
                        //isActivityFinished(mContext) 表示当前activity是否结束
                        if (!isActivityFinished(mContext)) {
                            uploadImageOnSuccessCallback(imageVoList);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error in any merged upload ends the merged stream, so neither
                        // onComplete nor the success callback runs.
                        super.onError(e);
                        ToastUtil.showShortToast("上传有误,请重试");
                    }

                    @Override
                    public void onCancelProgress() {
                        super.onCancelProgress();
                    }
                });
    }

    /**
     * Reads the file into memory. A missing file or a read failure leaves an empty array, and the
     * PUT is still sent with Content-Length 0.
     */
    private Observable<String> upImage2Upayun(RespImageInfo mRespImageInfo) {
        byte[] bytes = new byte[0];
        File file = new File(mRespImageInfo.localUrl);
        if (file.exists() && file.isFile()) {
            try (InputStream is = new FileInputStream(file)) {
                bytes = new byte[is.available()];
                is.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The target is the bucket base joined with the server-given path. Date and Authorization
        // come from the token response, and a failed request is retried up to 3 times, 2000 ms
        // apart.
        return MGSimpleHttp.put(UPY_IMAGE_URL + mRespImageInfo.url)
                .headers("Date", mRespImageInfo.date)
                .headers("Content-Length", String.valueOf(bytes.length))
                .headers("Authorization", mRespImageInfo.token)
                .retryCount(3)
                .retryDelay(2000)
                .upBytes(bytes)
                .execute(String.class);
    }

    /**
     * 根据文件头判断后缀名
     *
     * @param filePath 图片路径
     */
    private String getFileType(String filePath) {
        // The prefixes are checked in order and the first match wins. The result falls back to
        // ".jpg" when none match, including when the header could not be read.
        String fileHead = getFileHeader(filePath);
        String extension = ".jpg";
        if (fileHead.contains("FFD8FF"))
            extension = ".jpg";
        else if (fileHead.contains("89504E"))
            extension = ".png";
        else if (fileHead.contains("474946"))
            extension = ".gif";
        else if (fileHead.contains("49492A"))
            extension = ".tif";
        else if (fileHead.contains("424D"))
            extension = ".bmp";
        return extension;
    }

    /**
     * 根据文件路径 获取文件头前3个字节的十六进制字符串
     */
    private String getFileHeader(String filePath) {
        // Reads up to three bytes and hex-encodes them with ConvertUtils. Any exception returns
        // the empty default, and the stream is closed whenever it was opened.
        FileInputStream is = null;
        String value = "";
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[3];
            is.read(b, 0, b.length);
            value = ConvertUtils.bytesToHexString(b);
        } catch (Exception e) {
            return value;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }
        }
        return value;
    }

    /**
     * 用来判断Activity是否已经结束了
     */
    private boolean isActivityFinished(Context mContext) {
        // True only for an Activity that is finishing. A null or non-Activity context counts as
        // not finished, so the callbacks still fire.
        return mContext != null && (mContext instanceof Activity) && ((Activity) mContext).isFinishing();
    }

    /**
     * 上传图片  成功回调
     *
     * @param imageVoList LIst<ImageVo2>
     */
    protected abstract void uploadImageOnSuccessCallback(List<ImageVo2> imageVoList);
}
