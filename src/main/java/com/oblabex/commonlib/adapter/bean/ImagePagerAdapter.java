/*
 * Shows a flat, swipeable list of zoomable, rotatable images that come grouped in containers. The
 * constructor flattens each container's rotateBeanList into one list in container order. It then
 * builds every PhotoView page up front, stores each view on its RotateBean and indexes the bean by
 * its code. The pager only attaches and detaches these prebuilt views, so a rotation applied
 * through rotate survives paging. getTabPosition and getIndexByTab map between a flat page
 * position and a container.
 */
package com.oblabex.commonlib.adapter.bean;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Containers as given; the sizes of their lists set the flat position ranges that
     * getTabPosition walks.
     */
    private List<RotateBeanContainer> datas;
    private List<RotateBean> mImages;
    /**
     * Beans keyed by getCode, which caches its value after the first call, so each lookup finds
     * the same bean again.
     */
    private Map<Integer, RotateBean> maps;
    private Context mContext;

    public ImagePagerAdapter(Context context, List<RotateBeanContainer> datas) {
        this.mContext = context;
        this.datas = datas;
        mImages = new ArrayList<>();
        maps = new HashMap<>();
        for (RotateBeanContainer data : datas) {
            mImages.addAll(data.rotateBeanList);
        }
        init();
    }

    private void init() {
        for (RotateBean path : mImages) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setMaximumScale(5f);
            String imagePath = path.url;
            // A path starting with http, or one FileUtils accepts as a file, is used as is;
            // anything else is prefixed with UploadImagePresenter.MG_IMAGE_URL.
            if (!imagePath.startsWith("http") && !FileUtils.isFile(imagePath)) {
                imagePath = UploadImagePresenter.MG_IMAGE_URL + imagePath;
            }
            ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(photoView, imagePath)
                    .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                    .build());
            // Applies any angle the bean already carries, so an earlier rotation shows on first
            // display.
            photoView.setRotationTo(path.degree);
            path.photoView = photoView;
            maps.put(path.getCode(), path);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is why isViewFromObject can compare by
        // identity.
        PhotoView photoView = getPhotoView(position).photoView;
        container.addView(photoView);
        return photoView;
    }

    public void rotate(int position) {
        RotateBean bean = getPhotoView(position);
        PhotoView photoView = bean.photoView;
        // Degrees add up without wrapping: starting at 0, four calls leave 360.
        bean.degree = bean.degree + 90f;
        photoView.setRotationTo(bean.degree);
    }

    /**
     * Walks the containers, summing their sizes until the running total passes position. With
     * sizes 3 and 2, position 4 gives a sum of 3 and then 5, so it returns 1. Position 5, or a
     * null or empty container list, returns -1.
     */
    public int getTabPosition(int position) {
        if (datas != null && !datas.isEmpty()) {
            int len = datas.size();
            int sum = 0;
            for (int i=0; i<len; i++) {
                sum=sum+datas.get(i).rotateBeanList.size();
                if (position<sum) {
                    return i;
                }
            }
        }
        return -1;
    }
    public int getIndexByTab(int position) {
        // Returns -1 for a container index at or past the number of containers.
        if (datas.size()>position) {
            return datas.get(position).startIndex;
        }
        return -1;
    }
    public RotateBean getPhotoView(int position) {
        return maps.get(mImages.get(position).getCode());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays on its bean, and instantiateItem attaches it again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
