/*
 * Shows one home-page region as either a horizontal card list or a single call-to-action card,
 * chosen on each setData call by whether the region's needOpen is null. The list half binds
 * homePageUnit into an inner adapter whose item taps go first to the optional outside listener and
 * then to MogoRouter when the item has a jumpScheme. The card half fills four views reached
 * through WrapView fields that share one ViewFinder, which initView gives the inflated layout. A
 * fade-in animation plays on the first setData call only, tracked by the isFirst flag.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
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

public class HomeTaskView extends RelativeLayout {
    private TextView tvTitle, tvMore;
    private RecyclerView rcv;
    private MainTaskAdapter adapter;
    private HomeShareView.OnItemClickListener mItemClickListener;
    /**
     * False until the first setData call; once set it is never cleared, so the entrance animation
     * plays once per view instance.
     */
    private boolean isFirst;

    private ImageView imgArr;
    private ConstraintLayout layoutRV, layoutOP;
    /**
     * The four WrapView fields below are created at field initialisation, before the layout
     * exists, so their get() calls in setData depend on initView having passed the inflated view
     * to this finder.
     */
    private ViewFinder finder = new ViewFinder();
    private WrapView<ImageView> opImg = finder.apply(R.id.img);
    private WrapView<TextView> opTitle = finder.apply(R.id.tv_title);
    private WrapView<TextView> opContent = finder.apply(R.id.tv_content);
    private WrapView<MaterialFancyButton> opBtn = finder.apply(R.id.btn);

    public HomeTaskView(Context context) {
        this(context, null);
    }

    public HomeTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors chain here with null attrs and -1 as defStyleAttr, so every
     * construction path inflates the layout.
     */
    public HomeTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_home_list, this);
        // Runs right after inflation and before setData can call get() on the op-card WrapView
        // fields.
        finder.findFrom(view);
        layoutRV = (ConstraintLayout) view.findViewById(R.id.layout_rv);
        layoutOP = (ConstraintLayout) view.findViewById(R.id.layout_op);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        imgArr = (ImageView) view.findViewById(R.id.img_arrow);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(manager);
        // Stops the horizontal list from taking part in nested scrolling with its parents.
        rcv.setNestedScrollingEnabled(false);
        rcv.addItemDecoration(new BlankItemDecoration(0, DensityUtils.dp2px(getContext(), 5), false));
        // Starts with an empty list, so the adapter's empty view is what shows until setData
        // supplies homePageUnit.
        adapter = new MainTaskAdapter(new ArrayList<>());
        adapter.setEmptyViewCenter(true);
        adapter.setEmptyText("暂无数据");
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object item, int position) {
                // The outside listener is told first, and routing to jumpScheme still follows
                // whether a listener is set or not.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClicked(position, (HomeRvData) item);
                HomeRvData data = (HomeRvData) item;
                if (!TextUtils.isEmpty(data.jumpScheme))
                    MogoRouter.getInstance().build(data.jumpScheme).open(getContext());
            }

            @Override
            public void onEmptyClick(View v, String messgage) {

            }
        });
    }


    /**
     * A null needOpen selects list mode and hides the card layout; a non-null needOpen selects
     * card mode and hides the list. The two branches never both show.
     */
    public void setData(final HomeRvRegionData data) {
        if (data.needOpen == null) {
            layoutOP.setVisibility(GONE);
            layoutRV.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(data.title);
            } else {
                // INVISIBLE rather than GONE keeps the title's space in the layout when it is
                // empty.
                tvTitle.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.subtitle)) {
                tvMore.setVisibility(VISIBLE);
                tvMore.setText(data.subtitle);
            } else {
                tvMore.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.jumpScheme)) {
                imgArr.setVisibility(VISIBLE);
                // The tap target is the subtitle text, and the arrow only signals that it leads
                // somewhere.
                tvMore.setOnClickListener(v -> MogoRouter.getInstance().build(data.jumpScheme).open(getContext()));
            } else {
                imgArr.setVisibility(INVISIBLE);
            }
            adapter.setData(data.homePageUnit);
            adapter.notifyDataSetChanged();
        } else {
            layoutOP.setVisibility(VISIBLE);
            layoutRV.setVisibility(GONE);
            // With an empty imageURL the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(data.needOpen.imageURL)) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(opImg.get(), data.needOpen.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            }
            opTitle.get().setText(data.needOpen.title);
            opContent.get().setText(data.needOpen.content);
            opBtn.get().setText(data.needOpen.actionTitle);
            // The button is always clickable; with an empty jumpScheme a tap does nothing.
            opBtn.get().setOnClickListener(v -> {
                if (!TextUtils.isEmpty(data.needOpen.jumpScheme)) {
                    MogoRouter.getInstance().build(data.needOpen.jumpScheme).open(getContext());
                }
            });
        }
        if (!isFirst) {
            // Waits 100 ms, then plays a 450 ms FadeInDown on the whole view.
            new Handler().postDelayed(() -> YoYo.with(Techniques.FadeInDown).duration(450).playOn(HomeTaskView.this), 100);
            isFirst = true;
        }
    }

    public void setOnItemClickListener(HomeShareView.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Binds each HomeRvData to the item_home_score layout, one cell per entry in the horizontal
     * list.
     */
    class MainTaskAdapter extends MGBaseAdapter<HomeRvData> {
        private List<HomeRvData> mDate;

        public MainTaskAdapter(List<HomeRvData> data) {
            super(data, R.layout.item_home_score);
            this.mDate = data;
        }

        @Override
        public void onBindView(MGSimpleHolder holder, HomeRvData data, int position) {
            // content goes to the name field and title to the value field.
            holder.getTextView(R.id.txt_rec_name).setText(data.content);
            holder.getTextView(R.id.txt_rec_value).setText(data.title);
            // A recycled holder with an empty imageURL is cleared so it does not keep the image
            // of the item it showed before.
            if (!TextUtils.isEmpty(data.imageURL)) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(holder.getImageView(R.id.img_rec), data.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                holder.getImageView(R.id.img_rec).setImageDrawable(null);
            }
        }
    }

}
