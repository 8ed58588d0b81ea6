/*
 * Uploads a batch of local images and reports the outcome to subclass hooks. It drops images
 * already marked SUCCESS, compresses each remaining file and reads its format from its first three
 * bytes, then asks the server once for upload tokens for the comma-joined extension list. It then
 * PUTs each file's bytes to the storage host, using the path, date and token returned for it.
 * compressComplate runs once the tokens arrive. Afterwards either uploadImageOnSuccessCallback
 * receives the list rewritten to remote URLs, or uploadOnFail runs; both are skipped while the
 * context is a finishing Activity. respImageInfoMap carries token info, keyed by compressed local
 * path, from the token step to completion.
 */
package com.oblabex.commonlib.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.garmetor.sdk.mghttp.request.PutRequest;
import com.garmetor.sdk.mghttp.subsciber.ProgressSubscriber;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.commonlib.data.RespImageInfo;
import com.oblabex.commonlib.data.RespImageUpload;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ConvertUtils;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.compress.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class UploadImagePresenter2 {
    /**
     * 图片上传成功
     */
    public final int SUCCESS = 0;
    public static String MG_IMAGE_URL = "http://image.host.example";
    public static String UPY_IMAGE_URL = "http://v0.api.upyun.com/demo-bucket";
    private static final String TAG = UploadImagePresenter.class.getSimpleName();
    /**
     * Filled while tokens are handed out and read in onComplete; entries are never removed, so
     * they pile up across calls on the same presenter.
     */
    private Map<String, RespImageInfo> respImageInfoMap = new HashMap<>();
    /**
     * Holds the running upload subscription, set in onStart, so it can be disposed later.
     */
    protected Disposable uploadDisposable;

    public void uploadImages(final Context context, int imageType, int extraType, final List<ImageVo> imageVos) {
        uploadImages(context, imageType, extraType, imageVos, true);
    }

    /**
     * The caller's list is changed in place: finished items are removed, and each imageUrl becomes
     * the compressed path and then the remote URL. A null or empty list returns without any
     * callback, and showLoading only controls the progress dialog, not the callbacks.
     */
    public void uploadImages(final Context context, int imageType, int extraType, final List<ImageVo> imageVos, final boolean showLoading) {
        if (EmptyUtils.isEmpty(imageVos)) {
            return;
        }

        // 遍历副本，以便在过滤时从原列表中移除已上传的图片
        Observable.fromIterable(new ArrayList<>(imageVos))
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ImageVo>() {
                    @Override
                    public boolean test(ImageVo imageVo) throws Exception {
                        // Removing finished items keeps imageVos index-aligned with the extension
                        // list and token results. For example, [A(SUCCESS), B, C] becomes [B, C],
                        // so token 0 goes to B.
                        if (SUCCESS == imageVo.imageStatus) {
                            imageVos.remove(imageVo);
                        }
                        return SUCCESS != imageVo.imageStatus;
                    }
                })
                .concatMap(new Function<ImageVo, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ImageVo imageVo) throws Exception {
                        File temp = new File(imageVo.imageUrl);
                        // imageUrl is replaced with the compressed file's path so that later steps
                        // and the map key use that file. concatMap keeps the input order, which
                        // keeps the extensions in the same order as imageVos.
                        temp = ImageCompressor.get(context).setGear(ImageCompressor.STRONG_GEAR).load(temp).launch();
                        temp = ImageCompressor.get(context).setGear(ImageCompressor.STRONG_GEAR).load(temp).launch();
                        imageVo.imageUrl = temp.getPath();
                        ImageCompressor.get(context).setGear(-1);
                        String extension = getFileType(temp.getAbsolutePath());
                        return Observable.just(extension);
                    }
                })
                .collect(new Callable<StringBuffer>() {
                    @Override
                    public StringBuffer call() throws Exception {
                        return new StringBuffer();
                    }
                }, new BiConsumer<StringBuffer, String>() {
                    @Override
                    public void accept(StringBuffer sBuilder, String s) throws Exception {
                        if (sBuilder.length() != 0) {
                            sBuilder.append(",");
                        }
                        sBuilder.append(s);
                    }
                })
                .flatMap(new Function<StringBuffer, SingleSource<RespImageUpload>>() {
                    @Override
                    public SingleSource<RespImageUpload> apply(StringBuffer s) {
                        // One token request covers the whole batch; imageType is sent as bizType.
                        PostRequest request = MGSimpleHttp.post("picture/getPictureToken")
                                .params("bizType", String.valueOf(imageType))
                                .params("extensionList", s.toString());

                        return Single.fromObservable(request.execute(RespImageUpload.class));
                    }
                })
                .flatMapObservable(new Function<RespImageUpload, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RespImageUpload respImageUpload) {
                        compressComplate();
                        List<RespImageInfo> infoList = respImageUpload.result;
                        List<Observable<String>> resultList = new ArrayList<>();
                        // Pairs token results with images by position only, and labels each one
                        // with its imageIndex and compressed local path.
                        for (int i = 0, len = infoList.size(); i < len; i++) {
                            RespImageInfo info = infoList.get(i);
                            info.name = imageVos.get(i).imageIndex + "";
                            info.localUrl = imageVos.get(i).imageUrl;
                            respImageInfoMap.put(info.localUrl, info);
                            resultList.add(upImage2Upayun(info));
                        }

                        // merge runs the uploads concurrently, so onComplete fires only after
                        // every PUT finishes, and any single failure reaches onError.
                        return Observable.merge(resultList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(context, ProgressHelper.getProgressDialog(context)) {

                    @Override
                    public void onStart() {
                        if (showLoading) {
                            super.onStart();
                        }
                        // The subscriber itself serves as the disposable that cancels the whole
                        // chain.
                        uploadDisposable = this;
                    }

                    @Override
                    public void onNext(String value) {
                        if (showLoading) {
                            super.onNext(value);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (showLoading) {
                            super.onComplete();
                        }
                        // The lookup key is the compressed path set earlier. Marking each item
                        // SUCCESS makes a repeat call skip it.
                        for (ImageVo imageVo : imageVos) {
                            imageVo.imageUrl = respImageInfoMap.get(imageVo.imageUrl).url;
                            imageVo.imageStatus = SUCCESS;
                        }

                        if (!isActivityFinished(context)) {
                            uploadImageOnSuccessCallback(imageVos);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (showLoading) {
                            super.onError(e);
                        }
                        uploadDisposable.dispose();
                        if (!isActivityFinished(context)) {
                            uploadOnFail();
                        }
                    }

                });
    }

    /**
     * Reads the whole file into memory. If the file is missing or unreadable, the error is only
     * printed and the PUT still goes out with an empty or partial body. The request targets the
     * storage base plus info.url, is signed with the server-issued date and token, and retries up
     * to 3 times, 2000 ms apart.
     */
    protected Observable<String> upImage2Upayun(RespImageInfo info) {
        byte[] bfile = new byte[0];
        File file = new File(info.localUrl);
        if (file.exists() && file.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                int len = inputStream.available();
                bfile = new byte[len];
                inputStream.read(bfile);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        PutRequest request = MGSimpleHttp.put(UPY_IMAGE_URL + info.url)
                .headers("Date", info.date)
                .headers("Content-Length", String.valueOf(bfile.length))
                .headers("Authorization", info.token)
                .retryCount(3)
                .retryDelay(2000);
        return request.upBytes(bfile).execute(String.class);
    }

    /**
     * 压缩图片完成调用
     */
    protected abstract void compressComplate();

    /**
     * 图片上传成功后回调方法
     */
    protected abstract void uploadImageOnSuccessCallback(List<ImageVo> imageVoList);

    /**
     * 图片上传失败后回调方法
     */
    protected abstract void uploadOnFail();

    /**
     * A null or non-Activity context counts as not finished, so callbacks still run.
     */
    private boolean isActivityFinished(Context context) {
        boolean isFinished = false;
        if (null != context && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            isFinished = activity.isFinishing();
        }
        return isFinished;
    }

    /**
     * 获取现有图片的id
     *
     * @return 图片路径的hashCode，本地文件后接"local"，否则后接"network"
     */
    public String getImageId(ImageVo imageVo) {
        // The id is computed once and cached on the ImageVo, so whether the file exists is checked
        // only on the first call.
        if (TextUtils.isEmpty(imageVo.imageId)) {
            File file = new File(imageVo.imageUrl);
            StringBuffer buffer = new StringBuffer();
            buffer.append(imageVo.imageUrl.hashCode());
            if (file.exists()) {
                buffer.append("local");
            } else {
                buffer.append("network");
            }
            imageVo.imageId = buffer.toString();
        }
        return imageVo.imageId;
    }

    /**
     * Matches the first-bytes hex string against known signatures in order; contains means a match
     * can start anywhere in the six characters. An unmatched or unreadable header falls back to
     * ".jpg".
     */
    private String getFileType(String filePath) {
        String in = getFileHeader(filePath);
        if (in.contains("FFD8FF")) {
            return ".jpg";
        } else if (in.contains("89504E")) {
            return ".png";
        } else if (in.contains("474946")) {
            return ".gif";
        } else if (in.contains("49492A")) {
            return ".tif";
        } else if (in.contains("424D")) {
            return ".bmp";
        }
        return ".jpg";
    }

    /**
     * Reads at most three bytes; any exception leaves the result "", and an unread tail stays
     * zero-filled before hex conversion.
     */
    private String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = "";
        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[3];
            is.read(b, 0, b.length);
            value = ConvertUtils.bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }
}
