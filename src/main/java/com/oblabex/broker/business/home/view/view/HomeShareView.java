/*
 * Shows a home-screen section in one of two modes, chosen on each setData call by whether the data
 * carries a needOpen block. Without one, a two-column grid of image tiles appears with an optional
 * title, subtitle and arrow link. With one, a single promotional panel shows an image, texts and
 * an action button that routes to its jump scheme. Tile taps go first to an optional external
 * listener and then to the router. The first setData call also fades the view in once.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.os.Handler;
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.oblabex.commonlib.widget.BlankItemDecoration;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;

public class HomeShareView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvMore;
    private RecyclerView rcv;
    private ImageView imgArr;
    private ConstraintLayout layoutOP;
    private ConstraintLayout layoutRV;
    private boolean isFirst;
    /**
     * The WrapView fields are created in field initializers, which run before the constructor
     * body; finder.findFrom in initView then binds them to the inflated layout. Their get() calls
     * are only made later, in setData.
     */
    private ViewFinder finder = new ViewFinder();
    private WrapView<ImageView> opImg = finder.apply(R.id.img);
    private WrapView<TextView> opTitle = finder.apply(R.id.tv_title);
    private WrapView<TextView> opContent = finder.apply(R.id.tv_content);
    private WrapView<MaterialFancyButton> opBtn = finder.apply(R.id.btn);

    public HomeShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeShareView(Context context) {
        this(context, null, -1);
    }

    public HomeShareView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView(Context context) {
        // Uses the same layout as HomeRoomView; this view switches between its layout_rv and
        // layout_op sections.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_list, this);
        finder.findFrom(view);
        layoutRV = view.findViewById(R.id.layout_rv);
        layoutOP = view.findViewById(R.id.layout_op);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        rcv = view.findViewById(R.id.rcv);
        imgArr = view.findViewById(R.id.img_arrow);
        rcv.setHasFixedSize(true);
        // Two columns per row; the decoration adds 6 dp of spacing and 10 dp of extra space below
        // the last item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rcv.setLayoutManager(gridLayoutManager);
        rcv.setNestedScrollingEnabled(false);
        rcv.addItemDecoration(
                new BlankItemDecoration(0,
                                        DensityUtils.dp2px(
                                                getContext(), 6),
                                        false
                ).lastItemBottomSpace(DensityUtils.dp2px(getContext(), 10))
        );

        adapter = new MainShareAdapter(new ArrayList<>());
        adapter.setEmptyViewCenter(true);
        adapter.setEmptyText("暂无数据");
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<HomeRvData>() {

            @Override
            public void itemClick(HomeRvData data, int position) {
                // The external listener is optional and is told first; routing still follows when
                // the tile has a jump scheme.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClicked(position, data);
                }
                if (!TextUtils.isEmpty(data.jumpScheme)) {
                    MogoRouter.getInstance().build(data.jumpScheme).open(getContext());
                }
            }

            @Override
            public void onEmptyClick(View view, String message) {

            }
        });
    }

    /**
     * Package-private, and assigned in initView during construction.
     */
    MainShareAdapter adapter;

    /**
     * Expects non-null data. A null needOpen selects list mode, and anything else selects the
     * promotional panel; the other section is hidden each time, so repeated calls can switch modes
     * in either direction.
     */
    public void setData(final HomeRvRegionData data) {
        if (data.needOpen == null) {
            layoutOP.setVisibility(GONE);
            layoutRV.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(data.title);
            } else {
                // An empty title removes the title entirely, while an empty subtitle below uses
                // INVISIBLE so its space in the header row is kept.
                tvTitle.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(data.subtitle)) {
                tvMore.setVisibility(VISIBLE);
                tvMore.setText(data.subtitle);
            } else {
                tvMore.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.jumpScheme)) {
                // The arrow shows only when a jump scheme exists, and the click target is the
                // subtitle text, not the arrow.
                imgArr.setVisibility(VISIBLE);
                tvMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        MogoRouter.getInstance().build(data.jumpScheme).open(getContext());
                    }
                });
            } else {
                imgArr.setVisibility(INVISIBLE);
            }
            // Full replace and rebind of the tiles; no diffing.
            adapter.setData(data.homePageUnit);
            adapter.notifyDataSetChanged();
        } else {
            layoutOP.setVisibility(VISIBLE);
            layoutRV.setVisibility(GONE);
            // The image load is skipped when the URL is empty.
            if (!TextUtils.isEmpty(data.needOpen.imageURL)) {
                ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder(opImg.get(), data.needOpen.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(imageLoaderOptions);
            }
            opTitle.get().setText(data.needOpen.title);
            opContent.get().setText(data.needOpen.content);
            opBtn.get().setText(data.needOpen.actionTitle);
            opBtn.get().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The jump scheme is read and checked when the button is clicked, so a button
                    // with an empty scheme does nothing.
                    if (!TextUtils.isEmpty(data.needOpen.jumpScheme)) {
                        MogoRouter.getInstance().build(data.needOpen.jumpScheme).open(getContext());
                    }
                }
            });
        }
        // Runs after either mode is set up, but only on the first call. It waits 600 ms, then
        // slides the view down and in over 400 ms, using a Handler on the calling thread's Looper.
        if (!isFirst) {
            new Handler().postDelayed(() ->
                    YoYo.with(Techniques.FadeInDown).duration(400).playOn(this), 600
            );
            isFirst = true;
        }
    }

    class MainShareAdapter extends MGBaseAdapter<HomeRvData> {

        public MainShareAdapter(List<HomeRvData> datas) {
            super(datas, R.layout.item_home_share);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, HomeRvData data, int position) {
            // An empty imageURL clears the recycled label image, and the badge below is hidden
            // whenever it is empty.
            if (!TextUtils.isEmpty(data.imageURL)) {
                ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder(holder.getImageView(R.id.label), data.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(imageLoaderOptions);
            } else {
                holder.getImageView(R.id.label).setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(data.badge)) {
                // The badge view is made visible before its load starts, so a tile recycled from
                // one without a badge shows this one.
                holder.getImageView(R.id.label_rec).setVisibility(VISIBLE);
                ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder(holder.getImageView(R.id.label_rec), data.badge)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(imageLoaderOptions);
            } else {
                holder.getImageView(R.id.label_rec).setVisibility(GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Optional; stays null until setOnItemClickListener is called, and the click handler checks
     * for that.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(int position, HomeRvData data);
    }

}
