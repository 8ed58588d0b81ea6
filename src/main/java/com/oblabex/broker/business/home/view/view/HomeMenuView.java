/*
 * Home-screen menu section: a four-column grid of icon entries with optional text badges, or the
 * same promotional card as the service section when the region data has a needOpen block. It
 * reuses layout_home_list, but at construction it strips the grid panel's padding and hides the
 * title. The grid starts with eight blank entries, so cells exist before setData replaces them
 * with homePageUnit. Item taps go to the optional external listener and then through MogoRouter
 * when a jump scheme is set. The cell bound at position 4 is kept for callers through getTipView.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.HomeRvData;
import com.oblabex.broker.business.home.data.model.HomeRvRegionData;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.wrapview.ViewFinder;
import com.oblabex.commonlib.util.wrapview.WrapView;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuView extends RelativeLayout {

    private RecyclerView rcv;
    private MuneAdapter adapter;
    private TextView tvTitle, tvMore;
    /**
     * Item view of the cell last bound at adapter position 4, returned by getTipView; it is null
     * until that position has been bound.
     */
    private View view;

    private ViewFinder finder = new ViewFinder();
    private WrapView<ImageView> opImg = finder.apply(R.id.img);
    private WrapView<TextView> opTitle = finder.apply(R.id.tv_title);
    private WrapView<TextView> opContent = finder.apply(R.id.tv_content);
    private WrapView<MaterialFancyButton> opBtn = finder.apply(R.id.btn);


    private ConstraintLayout layoutRV, layoutOP;
    private ImageView imgArr;


    public HomeMenuView(Context context) {
        this(context, null);
    }

    public HomeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // This local view is the inflated layout and shadows the field of the same name, which
        // only onBindView assigns.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_list, this);
        finder.findFrom(view);

        layoutRV = (ConstraintLayout) view.findViewById(R.id.layout_rv);
        layoutOP = (ConstraintLayout) view.findViewById(R.id.layout_op);

        // The grid panel loses its padding and the title is hidden up front; setData shows the
        // title again when one is provided.
        layoutRV.setPadding(0,0,0,0);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        imgArr = (ImageView) view.findViewById(R.id.img_arrow);
        tvTitle.setVisibility(GONE);
        // A 4dp bottom padding is the only spacing; no item decoration is added.
        rcv.setPadding(0,0,0,DensityUtils.dp2px(getContext(),4));


        rcv.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rcv.setLayoutManager(layoutManager);
        rcv.setNestedScrollingEnabled(false);

        // Eight empty HomeRvData items, two full rows of four, act as placeholder cells until
        // setData supplies real entries.
        List<HomeRvData> data = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            data.add(new HomeRvData());
        }

        adapter = new MuneAdapter(data);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object t, int pos) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClicked(pos, (HomeRvData) t);
                }
                HomeRvData data = (HomeRvData) t;
                if(!TextUtils.isEmpty(data.jumpScheme)) {
                    MogoRouter.getInstance().build(data.jumpScheme)
                            .open(getContext());
                }
            }

            @Override
            public void onEmptyClick(View view, String type) {

            }
        });
    }


    public void setData(HomeRvRegionData data) {

        // Same panel choice as the service section, except that an empty title or subtitle becomes
        // GONE and collapses its space.
        if (data.needOpen == null) {
            //正常显示
            layoutOP.setVisibility(GONE);
            layoutRV.setVisibility(VISIBLE);


            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(data.title);
            } else {
                tvTitle.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(data.subtitle)) {
                tvMore.setVisibility(VISIBLE);
                tvMore.setText(data.subtitle);
            } else {
                tvMore.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(data.jumpScheme)) {
                imgArr.setVisibility(VISIBLE);

                tvMore.setOnClickListener(
                        (v)->{
                            MogoRouter.getInstance().build(data.jumpScheme)
                                    .open(getContext());
                        }

                );
            } else {
                imgArr.setVisibility(GONE);
            }


            // The placeholder list is replaced by homePageUnit and every cell is rebound.
            adapter.setData(data.homePageUnit);
            adapter.notifyDataSetChanged();
        } else {
            layoutOP.setVisibility(VISIBLE);
            layoutRV.setVisibility(GONE);


            if (!TextUtils.isEmpty(data.needOpen.imageURL)) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(
                        opImg.get(), data.needOpen.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            }

            opTitle.get().setText(data.needOpen.title);
            opContent.get().setText(data.needOpen.content);
            opBtn.get().setText(data.needOpen.actionTitle);

            // Tapping the button does nothing when needOpen has no jump scheme.
            opBtn.get().setOnClickListener(
                    (v)->{
                        if(!TextUtils.isEmpty(data.needOpen.jumpScheme)){
                            MogoRouter.getInstance().build(data.needOpen.jumpScheme)
                                    .open(getContext());
                        }

                    }
            );
        }


    }


    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, HomeRvData data);
    }


    class MuneAdapter extends MGBaseAdapter<HomeRvData> {

        public MuneAdapter(List<HomeRvData> data) {
            super(data, R.layout.item_home_menu);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, HomeRvData data, int position) {

            // The icon is a BGABadgeImageView taken straight from the item view, because it
            // carries the badge as well as the image.
            BGABadgeImageView img = (BGABadgeImageView) holder.getItemView().findViewById(R.id.btn);

            if(!TextUtils.isEmpty(data.imageURL)) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(
                        img, data.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                img.setImageDrawable(null);
            }
            // A badge shows only for a non-empty value other than "0". For example, "3" shows a
            // badge reading 3, while "0" or an empty value hides it.
            if(!TextUtils.isEmpty(data.badge) && !data.badge.equals("0")) {
                img.showTextBadge(data.badge);
            } else {
                img.hiddenBadge();
            }
            // An empty title leaves the cell's existing text unchanged.
            if(!TextUtils.isEmpty(data.title)) {
                holder.getTextView(R.id.title).setText(data.title);
            }

            // With four columns, position 4 is the first cell of the second row; each bind there
            // overwrites the stored view with that holder's item view.
            if (position == 4) {
                HomeMenuView.this.view =holder.getItemView();
            }
        }
    }

    /**
     * Returns null until position 4 has been bound, and the latest item view bound there after
     * that.
     */
    public View getTipView() {
        return view;
    }

}
