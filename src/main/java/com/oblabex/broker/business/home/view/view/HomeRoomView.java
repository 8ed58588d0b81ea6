/*
 * Shows a titled vertical list of rental rooms on the home screen. The constructors inflate the
 * shared home-list layout and set up a RecyclerView with an empty LandlordRoomAdapter. setData
 * later fills the title, the optional see-more link and the rows. Each row binds its texts, a main
 * picture, styled price and commission strings and a strip of label images. A row tap goes first
 * to the optional external listener and then to the router when the row carries a jump scheme.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgfloatview.utils.DensityUtil;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.data.model.LandlordRoom;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.widget.MGDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole subtree in the constructor, so setData can be called as soon as the view
 * exists; until then the list shows the adapter's empty state.
 */
public class HomeRoomView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvMore;
    private RecyclerView rcv;
    private TextView seeMore;
    private ImageView imgArr;
    /**
     * False until the first setData call, so the fade-in animation plays only once per view
     * instance, not on every refresh.
     */
    private boolean isFirst;

    public HomeRoomView(Context context) {
        // The one- and two-argument constructors pass -1 as defStyleAttr and chain to the
        // three-argument constructor, so initView runs exactly once whichever constructor the
        // inflater or code uses.
        this(context, null, -1);
    }

    public HomeRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_list,this);
        tvTitle =  view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        rcv = view.findViewById(R.id.rcv);
        imgArr = view.findViewById(R.id.img_arrow);
        seeMore = view.findViewById(R.id.see_more);
        tvTitle.setVisibility(VISIBLE);
        // This view uses the separate seeMore link instead of tvMore and the arrow, so both stay
        // hidden for its whole life.
        tvMore.setVisibility(GONE);
        imgArr.setVisibility(GONE);
        rcv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setLayoutManager(linearLayoutManager);
        // Turning off nested scrolling lets the list move with an enclosing scroll container
        // instead of scrolling on its own.
        rcv.setNestedScrollingEnabled(false);
        rcv.addItemDecoration(new MGDecoration(getContext(), MGDecoration.VERTICAL_LIST));

        // Starts with an empty list so the RecyclerView has an adapter before any data arrives;
        // setData swaps the rows in later.
        adapter = new LandlordRoomAdapter(new ArrayList<>());
        adapter.setEmptyViewCenter(true);
        adapter.setEmptyText("暂无数据");
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<LandlordRoom>() {

            @Override
            public void itemClick(LandlordRoom data, int position) {
                // The external listener is optional and is told first; routing then still happens,
                // so a row with a jump scheme both notifies and navigates.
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
     * Package-private and declared after initView, but assigned inside it during construction, so
     * it is non-null by the time setData runs.
     */
    LandlordRoomAdapter adapter;

    /**
     * Expects a non-null data object, since its title is read right away. Each call replaces the
     * see-more click handler, and that handler captures this call's data.
     */
    public void setData(final HomeLandRoom data) {
        tvTitle.setText(data.title);
        if (!TextUtils.isEmpty(data.moreJumpScheme)) {
            seeMore.setVisibility(VISIBLE);
            seeMore.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MogoRouter.getInstance().build(data.moreJumpScheme).open(getContext());
                }
            });
        } else {
            seeMore.setVisibility(GONE);
        }
        // Replaces the adapter's rows and asks for a full rebind; no diff is done, so every
        // visible row is bound again.
        adapter.setData(data.vieRoomList);
        adapter.notifyDataSetChanged();
        if (!isFirst) {
            // The Handler is bound to the calling thread's Looper, so setData must run on a thread
            // that has one, normally the main thread. The fade starts 100 ms after the first call
            // and lasts 450 ms.
            new Handler().postDelayed(() ->
                    YoYo.with(Techniques.FadeIn).duration(450).playOn(this), 100
            );
            isFirst = true;
        }
    }

    class LandlordRoomAdapter extends com.oblabex.commonlib.adapter.MGBaseAdapter<LandlordRoom> {

        public LandlordRoomAdapter(List<LandlordRoom> datas) {
            super(datas, R.layout.item_room_landlord);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, LandlordRoom data, int position) {
            ImageView imgPic = holder.getImageView(R.id.img_icon);
            holder.getTextView(R.id.txt_title).setText(data.title);

            holder.getTextView(R.id.txt_info).setText(data.roomIntro);
            holder.getTextView(R.id.txt_area).setText(data.subwayDesc);
            ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions.Builder(imgPic, data.mainPic)
                    .placeholder(R.drawable.ic_list_empty)
                    .build();
            ImageLoaderManager.getInstance().showImage(imageLoaderOptions);

            // Builds "price + unit" with the price bold and the unit at 0.75 size. With rentPrice
            // "3500" and an empty priceDesc the text is "3500元/月": bold on 0–4, smaller on 4–7. A
            // non-empty priceDesc replaces the default unit.
            if (!TextUtils.isEmpty(data.rentPrice)) {
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(data.rentPrice).append(TextUtils.isEmpty(data.priceDesc) ? "元/月" : data.priceDesc);
                style.setSpan(new StyleSpan(Typeface.BOLD), 0, data.rentPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(new RelativeSizeSpan(0.75f), data.rentPrice.length(),
                              style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.getTextView(R.id.txt_price).setText(style);
            } else {
                holder.getTextView(R.id.txt_price).setText("");
            }

            // Same pattern for the commission: brokerageCharge "5" gives "5%佣金", bold on 0–1 and
            // 0.75 size on 1–4.
            if (!TextUtils.isEmpty(data.brokerageCharge)) {
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(data.brokerageCharge).append("%佣金");
                style.setSpan(new StyleSpan(Typeface.BOLD), 0, data.brokerageCharge.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(new RelativeSizeSpan(0.75f), data.brokerageCharge.length(),
                              style.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.getTextView(R.id.txt_brokerage).setText(style);
            } else {
                holder.getTextView(R.id.txt_brokerage).setText("");
            }

            LinearLayout layoutAttribute = holder.getItemView().findViewById(R.id.layout_attr_type);
            // Old label images are removed in both branches so recycled rows never pile up labels.
            // Each label is capped at 14 dp high, with adjustViewBounds keeping its aspect ratio,
            // and gets a 4 dp gap to its right.
            if (data.labelURLs != null && data.labelURLs.size() > 0) {
                layoutAttribute.removeAllViews();
                for (String label : data.labelURLs) {
                    ImageView imgLabel = new ImageView(getContext());
                    imgLabel.setMaxHeight(DensityUtil.dip2px(AppContext.getInstance(), 14));
                    imgLabel.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil.dip2px(AppContext.getInstance(), 4);
                    imgLabel.setLayoutParams(layoutParams);
                    Glide.with(getContext()).load(label).into(imgLabel);
                    layoutAttribute.addView(imgLabel);
                }
            } else {
                layoutAttribute.removeAllViews();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Set through setOnItemClickListener and may stay null, which the item-click handler checks
     * before calling it.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(int position, LandlordRoom data);
    }

}
