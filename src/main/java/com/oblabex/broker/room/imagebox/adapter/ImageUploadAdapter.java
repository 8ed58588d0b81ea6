/*
 * Binds each uploaded image in a grid: an error overlay, a single-choice row of category tags, a
 * thumbnail, a delete button and a cover toggle. Tapping a tag changes the image's groupId in
 * place and moves it between sections through ImageUploadInterface, always removing it from its
 * old section before adding it to the new one. The shared sectionCache is only read, to refuse a
 * move into a full group. The public constructor takes a Fragment, which is used to open the image
 * preview.
 */
package com.oblabex.broker.room.imagebox.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgflowlayout.FlowLayout;
import com.garmetor.widget.mgflowlayout.TagAdapter;
import com.garmetor.widget.mgflowlayout.TagFlowLayout;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.garmetor.widget.mgsectionimagesview.SectionImageVo;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.imagebox.callback.ImageUploadInterface;
import com.oblabex.broker.room.imagebox.data.ImageCategoryVo;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imagepreview.ImagePreviewActivity_Router;
import com.oblabex.commonlib.imagepreview.ImagePreviewParams;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageUploadAdapter extends MGBaseAdapter<ImageVo> {
    private Context context;
    private Fragment fragment;
    /**
     * Maps a groupId to its section. It is read only for the size check, and every change to a
     * section goes through the interface.
     */
    private final Map<Integer, SectionImageVo> sectionCache;
    /**
     * Fetched once at construction. Tag positions in each row are indexes into this list, so the
     * click listener and getCurrentGroupIndex can use them directly.
     */
    private List<ImageCategoryVo> category;

    private ImageUploadInterface imageUploadInterface;

    /**
     * The fragment field stays null after this constructor alone, and the preview click needs it;
     * only the public constructor sets it.
     */
    private ImageUploadAdapter(Context context, Map<Integer, SectionImageVo> sectionCache,
                               List<ImageVo> datas, int layoutId, ImageUploadInterface imageUploadInterface) {
        super(datas, layoutId);
        this.context = context;
        this.sectionCache = sectionCache;
        this.imageUploadInterface = imageUploadInterface;
        category = imageUploadInterface.getCategory();
    }

    /**
     * Fragment.getContext() is null while the fragment is detached, and this context is used for
     * every tag view, toast and dialog.
     */
    public ImageUploadAdapter(Fragment fragment, Map<Integer, SectionImageVo> sectionCache,
                              List<ImageVo> datas, int layoutId, ImageUploadInterface imageUploadInterface) {
        this(fragment.getContext(), sectionCache, datas, layoutId, imageUploadInterface);
        this.fragment = fragment;
    }

    @Override
    public void onBindView(final MGSimpleHolder holder, final ImageVo data, int position) {
        // Status 2 shows the error overlay. Tapping its tip opens the error dialog only when a
        // status name is present.
        if (data.imageStatus == 2) {
            holder.getView(R.id.status_frame).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.status_tip_view).setOnClickListener(v -> {
                final String imageStatusName = data.imageStatusName;
                if (!TextUtils.isEmpty(imageStatusName) && imageUploadInterface != null) {
                    imageUploadInterface.showErrorDialog(imageStatusName);
                }
            });
        } else {
            holder.getView(R.id.status_frame).setVisibility(View.GONE);
        }
        // A new TagAdapter is built on every bind because holders are recycled. setSelected marks
        // the tag whose groupId equals the image's, and the row allows one choice.
        final TagFlowLayout view = holder.getView(R.id.flowlayout);
        view.setMaxSelectCount(1);
        view.setAdapter(new TagAdapter<ImageCategoryVo>(category) {
            @Override
            public View getView(FlowLayout parent, int position, ImageCategoryVo s) {
                TextView tv = new TextView(context);
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.image_category_btn_bg));
                tv.setTextColor(ContextCompat.getColorStateList(context, R.color.image_category_text_color));
                tv.setText(s.name);
                tv.setTextSize(13);
                int dp14 = DensityUtils.dp2px(context, 14);
                int dp5 = DensityUtils.dp2px(context, 5);
                tv.setPadding(dp14, dp5, dp14, dp5);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ImageCategoryVo t) {
                return data.groupId == t.groupId;
            }
        });

        // An image with groupId 0 belongs to no group and matches nothing, so no tag is
        // preselected.
        int currentGroupIndex = getCurrentGroupIndex(data);
        if (currentGroupIndex >= 0) {
            view.getAdapter().setSelectedList(currentGroupIndex);
        }
        if (!TextUtils.isEmpty(data.imageBigUrl)) {
            holder.getImageView(R.id.highPic).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.highPic).setVisibility(View.INVISIBLE);
        }
        // Returning true lets the flow layout apply the toggle, and returning false leaves the
        // selection as it was.
        view.setOnTagClickListener((view1, position1, parent) -> {
            boolean result = true;
            ImageCategoryVo categoryVo = category.get(position1);
            // Before an image joins group 5, every adapter image already in group 5 is taken out
            // of its section and reset to 0. After the move, this image is the only one there.
            if (categoryVo.groupId == 5 && data.groupId != 5) {
                for (ImageVo image : getData()) {
                    if (image.groupId == 5) {
                        imageUploadInterface.removeSectionImageVo(image);
                        image.groupId = 0;
                        notifyDataSetChanged();
                    }
                }
            }
            // Every group other than 5 is capped at 10 images; returning false rejects a move into
            // a full group, leaving the group unchanged. Deselecting the image's own group is
            // always allowed.
            if (categoryVo.groupId != 5 && data.groupId != categoryVo.groupId) {
                SectionImageVo sectionImageVo = sectionCache.get(categoryVo.groupId);
                if (sectionImageVo != null && sectionImageVo.imageList.size() >= 10) {
                    ToastUtil.showShortToastCenter(context.getString(R.string.add_image_over_load));
                    return false;
                }
            }
            // Sections hold only images with a positive groupId, so the image is removed from its
            // old section first. For example, an image in group 3 that taps 3 is removed and ends
            // at 0, and one that taps 4 is removed from 3, set to 4, then added.
            if (data.groupId > 0) {
                imageUploadInterface.removeSectionImageVo(data);
            }
            if (data.groupId == categoryVo.groupId) {
                data.groupId = 0;
            } else {
                data.groupId = categoryVo.groupId;
                imageUploadInterface.addSectionImageVo(data);
            }
            // Called after every accepted tap, so the host can refresh the sections.
            imageUploadInterface.dataChange();
            return result;
        });
        ImageView imageview = holder.getView(R.id.iv);
        int width = DensityUtils.dp2px(context, 100);
        // A relative URL gets the image base prefixed only when the status is not negative. With a
        // negative status, or a URL that starts with "http", imageUrl is loaded unchanged.
        String baseUrl = "";
        if (data.imageStatus >= 0) {
            if (!data.imageUrl.startsWith("http")) {
                baseUrl = getImageBaseUrl();
            }
        }
        // Loaded as a 100dp square with center crop. The stored rotation is applied to the view
        // rather than to the bitmap.
        ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(imageview, baseUrl + data.imageUrl)
                .isCrossFade(true).override(width, width)
                .imageTransformations(ImageLoaderOptions.ImageTransformations.CENTERCROP)
                .build());
        imageview.setRotation(data.rotate);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The preview gets the whole adapter list as its single tab with rotation allowed,
                // opened at the position captured at bind time. Its result returns to the
                // fragment.
                ImagePreviewParams params = new ImagePreviewParams();
                params.isCanRotation = true;// 允许旋转图片
                params.index = position;
                List<List<ImageVo>> images = new ArrayList<>();
                images.add(getData());
                params.images = images;
                List<String> tabTitles = new ArrayList<>();
                tabTitles.add("上传图片");
                params.tabTitles = tabTitles;
                ImagePreviewActivity_Router.intent(fragment).params(params).startForResult(10086);
            }
        });
        ImageView iv = holder.getImageView(R.id.delete_iv);
        iv.setOnClickListener(view12 -> {
            new MaterialDialog.Builder(context).title(R.string.tips).content("确定删除")
                    .positiveText(context.getString(R.string.confirm))
                    .negativeText(context.getString(R.string.cancel))
                    .onPositive((dialog, which) -> {
                        // The position is read when the user confirms, not at bind time, then the
                        // interface's header count is subtracted. For example, adapter position 3
                        // with 1 header gives index 2. The interface performs the removal.
                        int position1 = holder.getAdapterPosition() - imageUploadInterface.getItemHead();
                        imageUploadInterface.notifyItemRemoved(position1);
                    }).show();
        });

        // The label and colour show whether this image is the cover.
        TextView coverHint = holder.getTextView(R.id.cover_iv);
        if (data.isCover) {
            coverHint.setText("封面");
            coverHint.setBackgroundColor(context.getResources().getColor(R.color.cover));
        } else {
            coverHint.setText("设为封面");
            coverHint.setBackgroundColor(context.getResources().getColor(R.color.not_cover));
        }
        // Tapping marks this image as the cover and clears isCover on every other item that is not
        // equal to it. Then the whole list rebinds so each label updates.
        coverHint.setOnClickListener(view1 -> {
            data.isCover = true;
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ImageVo imageVo = getData().get(i);
                if (!imageVo.equals(data)) imageVo.isCover = false;
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Returns the index in category of the first entry whose positive groupId equals the image's
     * groupId, or -1. Entries with groupId 0 or less never match.
     */
    private int getCurrentGroupIndex(ImageVo data) {
        int size = category.size();
        for (int i = 0; i < size; i++) {
            ImageCategoryVo categoryVo = category.get(i);
            if (categoryVo.groupId > 0) {
                if (categoryVo.groupId == data.groupId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Used as the prefix for relative image URLs.
     */
    private String getImageBaseUrl() {
        return UploadImagePresenter.MG_IMAGE_URL;
    }
}
