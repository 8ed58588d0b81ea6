/*
 * Keeps an image list grouped into category sections, uploads local images and finally returns the
 * picture list as JSON to the calling activity. init must run first, because it reads the bundle,
 * builds the categories and creates the caches the other methods use. Saving goes from save to
 * finalUpload, which requires every image to have a category, filters the list through
 * doNextOperation and then either uploads or builds the result. Upload state lives in two maps
 * keyed by getImageId: uploadingMap holds images in flight, and uploadedCache holds finished ones
 * with their server URLs. A deferred observable resumes saving once in-flight uploads report
 * success.
 */
package com.oblabex.broker.room.imagebox.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.garmetor.widget.mgsectionimagesview.SectionImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.data.model.RoomPicture;
import com.oblabex.broker.room.feedroom.presenter.ImageUploadPresenter;
import com.oblabex.broker.room.feedroom.utils.FileUtil;
import com.oblabex.broker.room.imagebox.contract.ImageUploadFragmentContract;
import com.oblabex.broker.room.imagebox.data.ImageCategoryVo;
import com.oblabex.broker.room.imagebox.data.SimplePermissionCallBack;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.compress.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUploadFragmentPresenter extends ImageUploadPresenter implements ImageUploadFragmentContract.Presenter {
    /**
     * Keyed by groupId. It is filled in init, grown by addSectionImageVo and pruned by
     * removeSectionImageVo when a section empties.
     */
    private Map<Integer, SectionImageVo> sectionCache; // 分组图片集合缓存
    private List<ImageCategoryVo> mCategoryVos; //图片类别
    /**
     * Flat list of every image in display order. removeImage, doNextOperation, checkCategory and
     * packageJson all work on it, and initSection puts these same objects into the sections.
     */
    private ArrayList<ImageVo> imageVos;
    /**
     * Keys come from getImageId. Entries are added in uploadImageOnSuccessCallback and read by
     * doNextOperation and packageJson.
     */
    private Map<String, String> uploadedCache; //已上传图片的Cache，格式：id+url
    /**
     * Filled by upload before each request, emptied per image on success and wholly on failure.
     * While it is non-empty, finalUpload defers saving.
     */
    private Map<String, String> uploadingMap; //正在上传图片的Map，格式：id+url
    private int parlourNum; //客厅的数量
    private int bathRoomNum; //卫生间的数量
    /**
     * Set true by convertImagePathsToImageVos and changed by setForResult; it is read only in the
     * permission callback.
     */
    private boolean forResult; //为true时，获取权限后不再自动执行上传操作
    /*
    是否使用打包接口
     */
    private boolean packageUpload = true;
    private int picGroupId = 16;

    /**
     * Stays null until the permission request answers; once it is set, checkPermission does
     * nothing more.
     */
    private Boolean hasPermission; //用于判断是否获取到相关权限

    /**
     * Deferred continuation that finalUpload creates while uploads are still running. Subscribing
     * to it runs finalUpload or packageUploadOperation, and uploadOnFail clears it.
     */
    private Observable<Object> observable;
    private ImageUploadFragmentContract.View mView;
    /**
     * Set by save. Without it, the deferred continuation runs packageUploadOperation instead of
     * finalUpload.
     */
    private boolean saveClick = false; //判断是否需要在图片上传完成时调用保存接口

    public ImageUploadFragmentPresenter(ImageUploadFragmentContract.View mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    /**
     * The order matters: generateImageCategories reads the parlour and bathroom counts set by
     * initData, and initSection needs both the categories and sectionCache.
     */
    public void init(Bundle bundle) {
        initData(bundle);
        sectionCache = new HashMap<>();
        uploadedCache = new HashMap<>();
        uploadingMap = new HashMap<>();
        generateImageCategories();
        initSection();
    }

    @Override
    public void destroy() {
        MGSimpleHttp.cancelSubscription(uploadDisposable);
        super.destroy();
    }

    public void convertImagePathsToImageVos(List<String> imagePaths) {
        // Once this is set, a later permission grant does not start packageUploadOperation on its
        // own.
        forResult = true;
        List<ImageVo> imageVos = new ArrayList<>();
        if (imagePaths != null && !imagePaths.isEmpty()) {
            for (String path : imagePaths) {
                ImageVo imageVo = new ImageVo();
                imageVo.imageUrl = path;
                // -100 marks a local file awaiting upload; doNextOperation only handles items with
                // this status.
                imageVo.imageStatus = -100;
                int[] sizes = ImageUtils.getImageSize(imageVo.imageUrl);
                int width = sizes[0];
                int height = sizes[1];

                // An image counts as high definition at 600x800 or larger in either orientation:
                // 700x900 and 900x700 qualify, but 700x700 does not. packageJson later turns a
                // non-empty imageBigUrl into the highdefinition flag.
                if ((width >= 600) && (height >= 800)) {
                    imageVo.imageBigUrl = imageVo.imageUrl;
                } else if ((width >= 800) && (height >= 600)) {
                    imageVo.imageBigUrl = imageVo.imageUrl;
                } else {
                    imageVo.imageBigUrl = "";
                }
                imageVo.height = height;
                imageVo.width = width;
                imageVos.add(imageVo);
            }
        }
        mView.getImageVo(imageVos);
    }

    @Override
    protected void compressComplate() {
        mView.compressComplate();
    }

    /**
     * 初始化数据
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            // The list stored under "data" becomes the working list; if it is absent, the null
            // check below supplies an empty one.
            imageVos = bundle.getParcelableArrayList("data");
            parlourNum = bundle.getInt("parlour", 0);
            bathRoomNum = bundle.getInt("bathRoom", 0);
            // Bundle.getBoolean returns false for a missing key, so a bundle without this key
            // turns package upload off.
            packageUpload = bundle.getBoolean("packageUpload");
        }

        // This also covers a null bundle, so imageVos is non-null after init.
        if (imageVos == null) {
            imageVos = new ArrayList<>();
        }
    }

    /**
     * 生成图片类型
     */
    private void generateImageCategories() {
        mCategoryVos = new ArrayList<>();
        String[] strings = mView.getContext().getResources().getStringArray(R.array.image_category_arrays);
        int length = strings.length;
        // groupId is the index plus one, so a skipped entry leaves a gap rather than renumbering.
        // With parlourNum 0 the categories start at group 2, and with bathRoomNum 0 group 3 is
        // missing too.
        for (int i = 0; i < length; i++) {
            if ((parlourNum == 0) && i == 0) {
                //如果没有客厅，则不添加该项
            } else if (bathRoomNum == 0 && i == 2) {
                //如果没有卫生间，则不添加该项
            } else {
                ImageCategoryVo imageCategoryVo = new ImageCategoryVo();
                imageCategoryVo.groupId = i + 1;
                imageCategoryVo.name = strings[i];
                mCategoryVos.add(imageCategoryVo);
            }
        }
    }

    /**
     * 初始化展示图片
     */
    private void initSection() {
        // Only images that already carry a group above 0 get a section; uncategorised ones stay
        // only in the flat list.
        for (ImageVo imageVo : imageVos) {
            if (imageVo.groupId > 0) {
                addSectionImageVo(imageVo);
            }
        }
    }

    /**
     * 分组添加图片数据
     */
    public void addSectionImageVo(ImageVo imageVo) {
        // A section is created on the first image of its group. Its name comes from the matching
        // category and stays unset if no category has that groupId, for example group 3 when
        // bathRoomNum is 0.
        SectionImageVo sectionImageVo = sectionCache.get(imageVo.groupId);
        if (sectionImageVo == null) {
            sectionImageVo = new SectionImageVo();
            sectionImageVo.imageList = new ArrayList<>();
            for (ImageCategoryVo imageCategoryVo : mCategoryVos) {
                if (imageCategoryVo.groupId == imageVo.groupId) {
                    sectionImageVo.name = imageCategoryVo.name;
                    break;
                }
            }

            sectionCache.put(imageVo.groupId, sectionImageVo);
        }
        sectionImageVo.imageList.add(imageVo);
    }

    public List<SectionImageVo> freshDataCategory() {
        List<SectionImageVo> list = new ArrayList<>();
        // Iterating categories rather than the map returns sections in category order and leaves
        // out any section whose group has no category.
        for (ImageCategoryVo categoryVo : mCategoryVos) {
            if (sectionCache.containsKey(categoryVo.groupId)) {
                list.add(sectionCache.get(categoryVo.groupId));
            }
        }
        return list;
    }

    public ImageVo removeImage(int position) {
        // position indexes the flat list; an out-of-range value throws IndexOutOfBoundsException
        // from ArrayList.
        ImageVo remove = imageVos.remove(position);
        removeSectionImageVo(remove);
        return remove;
    }

    /**
     * 根据分组去除分组内图片
     */
    public void removeSectionImageVo(ImageVo imageVo) {
        SectionImageVo sectionImageVo = sectionCache.get(imageVo.groupId);
        if (sectionImageVo != null) {
            sectionImageVo.imageList.remove(imageVo);
            // An emptied section is dropped, so freshDataCategory and checkCategory no longer see
            // its group.
            if (sectionImageVo.imageList.isEmpty()) {
                sectionCache.remove(imageVo.groupId);
            }
        }
    }

    /**
     * 获取不同类型的图片数量
     */
    public int[] getImageCategoryCount() {
        // Six slots are indexed by groupId - 1, so group 1 lands in slot 0 and group 6 in slot 5.
        // Images with groupId 0 or below are not counted.
        int[] value = new int[]{0, 0, 0, 0, 0, 0};
        for (ImageVo imageVo : imageVos) {
            if (imageVo.groupId > 0)
                value[imageVo.groupId - 1] += 1;
        }
        return value;
    }

    /**
     * 上传完成回调
     */
    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo> imageList) {
        String localPath;
        String url;
        for (ImageVo imageVo : imageList) {
            // Each finished image moves from uploadingMap to uploadedCache under the same
            // getImageId key, with its current imageUrl stored as the uploaded URL.
            localPath = getImageId(imageVo);
            url = imageVo.imageUrl;
            uploadedCache.put(localPath, url);
            uploadingMap.remove(localPath);
        }

        // In package mode finalUpload sent all pending images in one call, so this success goes
        // straight to building the result.
        if (packageUpload) {
            //如果是打包上传，则回调json到前一页
            packageJson();
        } else {
            //循环上传下个需要上传的图片
            List<ImageVo> newImageVos = doNextOperation(imageVos);

            // null means an image file vanished and the list was refreshed, so nothing continues.
            // An empty list means nothing is left to upload, which releases any continuation
            // finalUpload left waiting.
            if (newImageVos != null) {
                if (!newImageVos.isEmpty()) {
                    upload(newImageVos, packageUpload);
                } else {
                    if (observable != null) {
                        // Subscribing runs the ObservableOnSubscribe body on this thread, which
                        // resumes the save.
                        observable.subscribe();
                    }
                }
            }
        }
    }

    /**
     * 上传失败回调
     */
    @Override
    protected void uploadOnFail() {
        // Clearing both the map and the pending continuation makes the next save start over
        // instead of resuming an earlier deferred one.
        uploadingMap.clear();
        observable = null;
        super.uploadOnFail();
    }

    /**
     * 权限检测
     */
    public void checkPermission() {
        // Grants are collected across callbacks, because each callback reports a single
        // permission.
        final List<String> permission = new ArrayList<String>();
        if (hasPermission == null) {
            PermissionUtil.instance().with((Activity) mView.getContext())
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new SimplePermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            permission.add(permissionName);
                            // Only the two storage permissions decide success. The camera is
                            // requested but is not needed for hasPermission to become true.
                            if (permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permission.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                hasPermission = true;

                                //如果不是返回操作走该方法
                                if (!forResult) {
                                    packageUploadOperation();
                                }
                            }
                        }

                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            super.onRequestNeverAsk(permissionName);
                            // A refusal records false, which also stops later checkPermission
                            // calls from asking again.
                            hasPermission = false;
                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            super.onRequestRefuse(permissionName);
                            hasPermission = false;
                        }
                    });
        }
    }

    /**
     * 保存按钮的处理操作
     */
    public void save() {
        // A non-empty tip means no cover was found; at least one image must be marked as cover
        // before saving.
        String errorTips = "请先设置封面图片";
        //判断是否设置封面
        for (ImageVo imageVo : imageVos) {
            if (imageVo.isCover) {
                errorTips = "";
                break;
            }
        }

        if (!TextUtils.isEmpty(errorTips)) {
            ToastUtil.showShortToastCenter(errorTips);
            return;
        }

        // This is recorded so that, if saving must wait for uploads, the deferred continuation
        // retries finalUpload rather than packageUploadOperation.
        saveClick = true;
        finalUpload();
    }

    /**
     * 上传时候调用的操作
     */
    public void finalUpload() {
        //检测空的地方
        if (checkCategory() == 0) {
            // This only runs when checkCategory found no uncategorised image; otherwise
            // checkCategory has already scrolled to the first one. checkCategory also numbers
            // imageIndex, which packageJson later writes out.
            List<ImageVo> imageVos = doNextOperation(this.imageVos);
            //如果imageVos不为空
            if (imageVos != null) {
                //如果imageVos没有内容，那么就说明没有图片需要上传，则直接提交数据(判断uploadingMap是否为空也算做一次判断，因为上传队列的判断是上传成功后再判断，所以有可能没判断出来，会走这里)
                if (imageVos.isEmpty()) {
                    // Loading is shown before either branch, and packageJson dismisses the view
                    // when it finishes.
                    mView.showLoading();
                    if (uploadingMap.isEmpty()) {
                        packageJson();
                    } else {
                        //等待上传完成的回调，再保存到后台
                        observable = Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                // finalUpload checks the categories and the list again, so the
                                // resumed save uses the state at the moment the last upload
                                // finished.
                                if (saveClick)
                                    finalUpload();
                                else
                                    packageUploadOperation();
                            }
                        });
                    }

                } else {
                    //如果是打包上传，那么就先上传图片
                    if (packageUpload) {
                        // Package mode uploads every pending image in one call, and its success
                        // callback then builds the result directly.
                        upload(imageVos, true);
                    } else {
                        packageUploadOperation();
                    }
                }
            }
        }
    }

    /**
     * 封装上传完成后的操作
     */
    public void packageUploadOperation() {
        //如果不是打包上传，那么就要判断是否需要处理上传队列
        if (!packageUpload) {
            //如果没有图片，那么提交保存的时候总会走这一步
            if (imageVos.isEmpty()) {
                // An empty list has nothing to upload, so the result is built at once.
                packageJson();
            } else {
                for (ImageVo imageVo : imageVos) {
                    // Each imageId is set to its getImageId value, the key used by both upload
                    // maps.
                    imageVo.imageId = getImageId(imageVo);
                }
                List<ImageVo> uploadImageVos = doNextOperation(imageVos);
                // Both null (a file was removed) and empty (nothing pending) skip the upload.
                if (uploadImageVos != null && !uploadImageVos.isEmpty()) {
                    upload(uploadImageVos, packageUpload);
                }
            }
        }
    }

    /**
     * 检测是否有未设置分类的图片，如果有那么滚动到相关位置；同时设置图片序号
     */
    private int checkCategory() {
        // emptyCount counts uncategorised images, and emptyPosition keeps the position of the
        // first one found.
        int emptyCount = 0;
        int emptyPosition = -1;
        for (ImageCategoryVo imageCategoryVo : mCategoryVos) {
            SectionImageVo sectionImageVo = sectionCache.get(imageCategoryVo.groupId);
            if (sectionImageVo != null) {
                // Images are numbered 1, 2, 3 in order within each section, so each section starts
                // its own sequence at 1.
                for (int i = 0, size = sectionImageVo.imageList.size(); i < size; i++) {
                    ImageVo imageVo = sectionImageVo.imageList.get(i);
                    if (imageVo.groupId <= 0) {
                        if (emptyPosition == -1) {
                            emptyPosition = i;
                        }
                        emptyCount++;
                    }
                    imageVo.imageIndex = i + 1;
                }
            }
        }

        int positionTemp = 1;
        for (int i = 0; i < imageVos.size(); i++) {
            ImageVo imageVo = imageVos.get(i);
            // Uncategorised images are in no section, so they are counted here.
            if (imageVo.groupId <= 0) {
                if (emptyPosition == -1) {
                    emptyPosition = i;
                }
                emptyCount++;
            }
            // Images still at index 0 after the section pass get a running number from 1; images
            // whose imageIndex is already set keep it.
            if (imageVo.imageIndex == 0) {
                imageVo.imageIndex = positionTemp++;
            }
        }
        if (emptyCount > 0) {
            // The view scrolls to the first uncategorised image, and the non-zero count returned
            // stops the save in finalUpload.
            mView.scrollTo(emptyPosition);
        }
        return emptyCount;
    }

    /**
     * 循环处理图片列表：过滤已上传的图片、删除本地文件已不存在的图片、过滤正在上传的图片
     *
     * @return 需要上传的图片列表，返回空则表示有图片被删除、返回的长度为0表示所有图片都已上传完毕
     */
    private List<ImageVo> doNextOperation(List<ImageVo> imageVos) {
        List<ImageVo> uploadData = new ArrayList<>();
        String localPath;
        boolean needFresh = false;
        if (EmptyUtils.isNotEmpty(imageVos)) {
            // Iterating from the end lets remove(i) drop an item without shifting the indexes
            // still to be visited.
            for (int i = imageVos.size() - 1; i > -1; i--) {
                ImageVo imageVo = imageVos.get(i);
                if (imageVo.imageStatus != -100) { //如果是服务器的图片则跳过
                    continue;
                }
                localPath = getImageId(imageVo);
                String url = uploadedCache.get(localPath);
                if (TextUtils.isEmpty(url)) { //如果本地地址没有对应的服务器地址则判断本地文件是否存在
                    // A missing file removes the image from both the flat list and its section.
                    if (!FileUtil.isFileExists(imageVo.imageUrl)) { //本地文件已经被删除
                        imageVos.remove(i);
                        removeSectionImageVo(imageVo);
                        needFresh = true;
                    } else { //本地文件存在但未上传
                        if (TextUtils.isEmpty(uploadingMap.get(getImageId(imageVo)))) { //过滤正在上传的图片
                            uploadData.add(imageVo);
                        }
                    }
                } else {
                    // Already uploaded: swap in the server URL and set status SUCCESS, so the item
                    // is skipped next time.
                    imageVo.imageUrl = url;
                    imageVo.imageStatus = SUCCESS;
                }
            }
        }
        // Any removal makes the whole pass return null even when other images were pending. For
        // example, three pending images with one deleted file return null, not two items, so the
        // caller stops and the user sees the refreshed list first.
        if (needFresh) {
            ToastUtil.showShortToastCenter("某个图片被删除了，请确认图片是否存在");
            mView.freshListUI(imageVos);
            return null;
        } else
            return uploadData;
    }

    private void upload(List<ImageVo> imageVos, boolean packageUpload) {
        String localPath;
        for (ImageVo imageVo : imageVos) {
            // Each image is registered as in flight before the request starts, so a
            // doNextOperation pass during the upload skips it and finalUpload waits instead of
            // saving.
            localPath = getImageId(imageVo);
            String url = imageVo.imageUrl;
            uploadingMap.put(localPath, url);
        }
        uploadImages(mView.getContext(), 1, picGroupId, imageVos, packageUpload);
    }

    /**
     * 生成Json数据，包含跳转
     */
    @SuppressWarnings("all")
    private void packageJson() {
        Context context = mView.getContext();
        if (context != null) {
            // The view's context must be an Activity, because the result goes back through
            // setResult and finish.
            Activity activity = (Activity) context;

            // A finishing activity can no longer take a result, so building it is skipped.
            if (activity.isFinishing())
                return;

            List<RoomPicture> pictures = new ArrayList<>();
            for (ImageVo imageVo : imageVos) {
                final RoomPicture picture = new RoomPicture();
                // An uploaded image uses the URL stored in uploadedCache; any other image keeps
                // its own imageUrl.
                String url = uploadedCache.get(getImageId(imageVo));
                String id = getImageId(imageVo);
                Integer integerId = null;
                // A non-numeric id, such as one containing letters or slashes, leaves picId null.
                try {
                    integerId = Integer.parseInt(id);
                } catch (NumberFormatException e) {

                }
                picture.setPicId(integerId);
                if (TextUtils.isEmpty(url)) {
                    url = getUrl((int) imageVo.rotate, imageVo.imageUrl);
                    // When rotation changes the URL, the old picId is cleared. For example,
                    // rotating a.jpg by 90 gives a.jpg!/rotate/90 and a null picId.
                    if (!url.equals(imageVo.imageUrl))
                        picture.setPicId(null);
                    picture.setPath(url);
                } else {
                    String newUrl = getUrl((int) imageVo.rotate, url);
                    if (!newUrl.equals(url))
                        picture.setPicId(null);
                    picture.setPath(newUrl);
                }

                picture.setPicIndex(imageVo.imageIndex);
                // High definition means exactly a non-empty imageBigUrl, matching how
                // convertImagePathsToImageVos and ImageBoxPresenter set that field.
                picture.setHighdefinition(!TextUtils.isEmpty(imageVo.imageBigUrl));
                picture.setType(imageVo.groupId);
                picture.setIsApproved(0);
                picture.setWidth(imageVo.width);
                picture.setHeight(imageVo.height);
                picture.setCover(imageVo.isCover);
                picture.setIsApproved(imageVo.imageStatus);
                picture.setApprovalMemo(imageVo.imageStatusName);
                pictures.add(picture);
            }
            mView.dismiss();
            // Sorting uses RoomPicture's own ordering, so the JSON order may differ from the
            // on-screen list.
            Collections.sort(pictures);
            ToastUtil.showShortToast(mView.getContext().getString(R.string.save_success));
            String json = GsonUtils.getGson().toJson(pictures);
            Intent intent = new Intent();
            // The JSON array goes under RoomPicture and its length under imageCount.
            intent.putExtra("RoomPicture", json);
            intent.putExtra("imageCount", pictures.size());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Adds the rotation in anger to any rotate step already in the URL, for both the !/rotate/ and
     * /rotate/ forms. For example, a.jpg with 90 gives a.jpg!/rotate/90, and a.jpg!/fw/100 with 90
     * gives a.jpg!/fw/100/rotate/90. For a.jpg!/rotate/90/x with 270, the sum is 360, which wraps
     * to 0, so the segment is dropped and the result is a.jpg!/x.
     */
    private String getUrl(int anger, String url) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(url))
            return url;
        if (url.contains("!/rotate/")) {
            String[] split = url.split("!/rotate/");
            // A marker with nothing after it splits into one part, because String.split drops
            // trailing empty strings; in that case the bare marker is simply removed.
            if (split.length >= 2) {
                int oAnger = getDegree(split[1]);
                int newAnger = getDegreeAbs(anger + oAnger);
                if (newAnger == 0) {
                    if (url.contains("!/rotate/" + oAnger + "/")) {
                        return url.replace("!/rotate/" + oAnger + "/", "!/");
                    }
                    // Without a following slash the segment sits at the end and is removed
                    // entirely; for example, a.jpg!/rotate/270 with 90 gives a.jpg.
                    return url.replace("!/rotate/" + oAnger, "");
                }
                // For example, a.jpg!/rotate/90 with 90 becomes a.jpg!/rotate/180.
                return url.replace("!/rotate/" + oAnger, "!/rotate/" + newAnger);
            } else {
                return url.replace("!/rotate/", "");
            }
        } else if (url.contains("/rotate/")) {
            String[] split = url.split("/rotate/");
            if (split.length >= 2) {
                int oAnger = getDegree(split[1]);
                int newAnger = getDegreeAbs(anger + oAnger);
                if (newAnger == 0) {
                    return url.replace("/rotate/" + oAnger, "");
                }
                return url.replace("/rotate/" + oAnger, "/rotate/" + newAnger);
            } else {
                return url.replace("/rotate/", "");
            }
        } else {
            if (getDegreeAbs(anger) == 0) {
                return url;
            }
            // A URL that already has a ! section gets /rotate appended; otherwise a new ! section
            // is started.
            if (url.contains("!")) {
                return url + "/rotate/" + getDegreeAbs(anger);
            } else {
                return url + "!/rotate/" + getDegreeAbs(anger);
            }
        }
    }

    /**
     * Reads the number before the first slash, so 90/x gives 90; text that is not a number gives
     * 0.
     */
    private int getDegree(String str) {
        int out = 0;
        String[] split1 = str.split("/");
        try {
            out = Integer.parseInt(split1[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Wraps by remainder, so 450 gives 90 and 360 gives 0. Java's % keeps the sign, so -90 stays
     * -90.
     */
    private int getDegreeAbs(int anger) {
        return anger % 360;
    }

    public ArrayList<ImageVo> getImageVos() {
        return imageVos;
    }

    public Map<Integer, SectionImageVo> getSectionCache() {
        return sectionCache;
    }

    public int getParlourNum() {
        return parlourNum;
    }

    public int getBathRoomNum() {
        return bathRoomNum;
    }

    public List<ImageCategoryVo> getmCategoryVos() {
        return mCategoryVos;
    }

    /**
     * 获取是否有权限
     */
    public boolean getHasPermission() {
        // Null means no answer has been recorded yet, and it reads as false.
        return hasPermission == null ? false : hasPermission;
    }

    /**
     * Lets the view set or clear the flag that stops a permission grant from starting an upload.
     */
    public void setForResult(boolean forResult) {
        this.forResult = forResult;
    }
}
