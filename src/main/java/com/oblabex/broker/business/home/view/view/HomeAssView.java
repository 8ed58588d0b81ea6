/*
 * Home-screen section that shows either a three-column grid of service entries or, when the region
 * data carries a needOpen block, a single promotional card with an image, texts and an action
 * button. The constructors inflate one layout that holds both panels and wire up the grid's
 * adapter. setData then picks which panel is visible and fills it. Taps on grid items go first to
 * an optional external listener and then, if the item has a jump scheme, through MogoRouter. The
 * first setData call also plays a one-time fade-in animation.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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

public class HomeAssView extends RelativeLayout {

    private RecyclerView rcv;
    private MainServiceAdapter adapter;
    private TextView tvTitle, tvMore;

    /**
     * Each WrapView is registered against an id here, before any layout exists; initView passes
     * the inflated layout to finder.findFrom, and get() on these wrappers is only called later, in
     * setData.
     */
    private ViewFinder finder = new ViewFinder();
    private WrapView<ImageView> opImg = finder.apply(R.id.img);
    private WrapView<TextView> opTitle = finder.apply(R.id.tv_title);
    private WrapView<TextView> opContent = finder.apply(R.id.tv_content);
    private WrapView<MaterialFancyButton> opBtn = finder.apply(R.id.btn);


    private ConstraintLayout layoutRV, layoutOP;
    private ImageView imgArr;


    /**
     * False until the first setData call schedules the entrance animation; it is set to true right
     * after, so later refreshes don't replay it.
     */
    private boolean isFirst;


    public HomeAssView(Context context) {
        this(context, null);
    }

    public HomeAssView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeAssView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view, so both the grid panel
        // (layout_rv) and the card panel (layout_op) become its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_list, this);
        finder.findFrom(view);

        layoutRV = (ConstraintLayout) view.findViewById(R.id.layout_rv);
        layoutOP = (ConstraintLayout) view.findViewById(R.id.layout_op);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        imgArr = (ImageView) view.findViewById(R.id.img_arrow);

        tvMore.setTextColor(context.getResources().getColor(R.color.home_tip));

        // Three columns; nested scrolling is off so the grid doesn't scroll on its own inside a
        // scrolling parent, and items are spaced by a BlankItemDecoration built with 4dp.
        rcv.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rcv.setLayoutManager(layoutManager);
        rcv.setNestedScrollingEnabled(false);
        rcv.addItemDecoration(new BlankItemDecoration(0, DensityUtils.dp2px(getContext(), 4), false));
        // The adapter starts with an empty list and is set up with a centred empty text until
        // setData supplies homePageUnit.
        adapter = new MainServiceAdapter(new ArrayList<>());
        adapter.setEmptyViewCenter(true);
        adapter.setEmptyText("暂无数据");
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object t, int pos) {
                // The external listener runs before routing, and it is called even when the item
                // has no jump scheme.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClicked(pos, (HomeRvData) t);
                }
                //点击事件
                HomeRvData data = (HomeRvData) t;
                if (!TextUtils.isEmpty(data.jumpScheme)) {
                    MogoRouter.getInstance().build(data.jumpScheme)
                            .open(getContext());
                }
            }

            @Override
            public void onEmptyClick(View view, String type) {

            }
        });
    }


    /**
     * Picks the panel by whether needOpen is null. Null shows the grid with its title, subtitle
     * and arrow; non-null hides the grid and fills the card. The click lambdas capture the data
     * passed in, so a tap reads the values from the call that set that listener.
     */
    public void setData(HomeRvRegionData data) {
        if (data.needOpen == null) {
            //正常显示
            layoutOP.setVisibility(GONE);
            layoutRV.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(data.title);
            } else {
                // INVISIBLE rather than GONE keeps the header's space reserved when the title is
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

                // The listener is only attached when a scheme exists, and it routes to this call's
                // data.jumpScheme when tapped.
                tvMore.setOnClickListener(
                        (v) -> {
                            MogoRouter.getInstance().build(data.jumpScheme)
                                    .open(getContext());
                        }

                );
            } else {
                imgArr.setVisibility(GONE);
            }


            // The adapter gets the new list followed by a full refresh of every cell.
            adapter.setData(data.homePageUnit);
            adapter.notifyDataSetChanged();
        } else {
            //开通特色服务
            layoutOP.setVisibility(VISIBLE);
            layoutRV.setVisibility(GONE);



            // Without an image URL, the card keeps whatever image it already showed.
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
                    (v) -> {
                        if (!TextUtils.isEmpty(data.needOpen.jumpScheme)) {
                            MogoRouter.getInstance().build(data.needOpen.jumpScheme)
                                    .open(getContext());
                        }

                    }
            );
        }

        // Only on the first call: wait 200 ms, then run a 400 ms FadeInDown on the whole view
        // through YoYo. new Handler() binds to the calling thread's Looper, so setData has to run
        // on a thread that has one, normally the main thread.
        if (!isFirst) {
            final View view = this;
            new Handler().postDelayed(
                    () -> {
                        YoYo.with(Techniques.FadeInDown)
                                .duration(400)
                                .playOn(view);
                    }
                    , 200

            );
            isFirst = true;
        }


    }


    /**
     * Optional; when it is null, item taps still route by jump scheme.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, HomeRvData data);
    }


    /**
     * Binds each HomeRvData to item_home_service: its title, an optional icon, and content text
     * with one emphasised substring.
     */
    class MainServiceAdapter extends MGBaseAdapter<HomeRvData> {

        public MainServiceAdapter(List<HomeRvData> data) {
            super(data, R.layout.item_home_service);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, HomeRvData data, int position) {
            holder.getTextView(R.id.txt_op)
                    .setText(data.title);

            if (!TextUtils.isEmpty(data.imageURL)) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(
                        holder.getImageView(R.id.label), data.imageURL)
                        .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                // Holders are recycled, so the icon is cleared to keep a reused cell from showing
                // the previous item's image.
                holder.getImageView(R.id.label).setImageDrawable(null);
            }


            // Only the first occurrence of emphasisContent inside content is styled: bold, 1.25
            // times larger and in colorPrimary. For content "Save 30% now" and emphasis "30%",
            // index is 5 and all three spans cover characters 5 to 8. If the substring isn't
            // found, content is shown plain.
            if (!TextUtils.isEmpty(data.emphasisContent)) {
                int index = data.content.indexOf(data.emphasisContent);
                if (index != -1) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(data.content);
                    //加粗
                    builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + data.emphasisContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //粗大
                    builder.setSpan(new RelativeSizeSpan(1.25f), index, index + data.emphasisContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    //高亮
                    builder.setSpan(new ForegroundColorSpan(HomeAssView.this.getContext().getResources().getColor(R.color.colorPrimary)), index, index + data.emphasisContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


                    holder.getTextView(R.id.txt_content).setText(builder);
                } else {
                    holder.getTextView(R.id.txt_content)
                            .setText(data.content);
                }
            } else {
                holder.getTextView(R.id.txt_content)
                        .setText(data.content);
            }


        }
    }
}
