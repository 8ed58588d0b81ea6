/*
 * Shows a one-key house-promotion screen with a toolbar, a rule link, a top banner, a membership
 * image and a two-column grid of platforms. init creates a presenter, which must assign itself
 * through setPresenter, and starts it; the presenter then fills the screen through
 * showPopularizeInfo. Tapping the rule link shows rule text taken from the presenter, and tapping
 * the membership image routes to the member page.
 */
package com.oblabex.broker.room.popularize.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.PopularizeHouseOpenableAdapter;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseOpenableContract;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.presenter.PopularizeHouseOpenablePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;

import java.util.ArrayList;

public class PopularizeHouseOpenableFragment extends BaseFragment implements View.OnClickListener, PopularizeHouseOpenableContract.View {

    private Toolbar toolbar;
    private TextView tvRule;
    private ImageView ivBanner;
    private RecyclerView rvPlatform;
    private ImageView ivOpen;

    private PopularizeHouseOpenableAdapter mAdapter;

    /**
     * Passes an empty argument bundle, because the fragment takes no parameters.
     */
    public static PopularizeHouseOpenableFragment newInstance() {
        PopularizeHouseOpenableFragment fragment = new PopularizeHouseOpenableFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    PopularizeHouseOpenableContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popularize_house_openable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvRule = (TextView) view.findViewById(R.id.tv_rule);
        ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        ivOpen = (ImageView) view.findViewById(R.id.iv_open);
        rvPlatform = (RecyclerView) view.findViewById(R.id.rv_platform);
        init();
    }

    @Override
    public void init() {
        ((BaseActivity)(getActivity())).initToolBar(getString(R.string.house_one_key_popularize_house), toolbar);
        tvRule.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        mAdapter = new PopularizeHouseOpenableAdapter(new ArrayList<>(), getContext());
        rvPlatform.setHasFixedSize(true);
        // Two columns per row, which is why showPopularizeInfo pads the platform list to an even
        // size.
        rvPlatform.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvPlatform.setAdapter(mAdapter);
        // mPresenter, used on the next line, is only assigned by setPresenter, so the presenter
        // must call it when it is constructed.
        new PopularizeHouseOpenablePresenter(this);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the views that showPopularizeInfo updates.
        mPresenter.destroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_rule) {//推广规则
            // Shows the rule text held by the presenter, with a single acknowledging button that
            // only closes the dialog.
            showBasicDialog("推广规则", mPresenter.getRuleContent(), "知道了",
                    (dialog, which) -> {
                    }, null);
        } else if (i == R.id.iv_open) {
            //开通会员页
            MogoRouter.getInstance().build("/home/memberPage").open(this);

        }
    }

    @Override
    public void setPresenter(PopularizeHouseOpenableContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPopularizeInfo(PopularizePlatformInfo info) {

        //top banner
        if (info.banner != null) {
            // Falls back to a bundled image if loading fails; without a banner object, this view
            // gets no image or click handler here.
            GlideApp.with(this).load(info.banner.image)
                    .error(R.mipmap.house_popularize_openable_banner_title).into(ivBanner);
            ivBanner.setOnClickListener(v -> {
                // A banner with no jump target stays clickable but does nothing.
                if (!TextUtils.isEmpty(info.banner.jumpOtherValue)) {
                    MogoRouter.getInstance().build(info.banner.jumpOtherValue).open(getContext());
                }
            });
        }

        //介绍banner
        GlideApp.with(this).load(info.memberIcon)
                .error(R.mipmap.house_popularize_openable_banner).into(ivOpen);

        //平台列表
        if (!ListUtils.isEmpty(info.dtoList)) {
            // An odd count gets one empty entity appended so the last grid row is full, e.g. five
            // platforms become six cells; this changes info.dtoList itself.
            if (info.dtoList.size() % 2 != 0) {
                info.dtoList.add(new PopularizePlatformEntity());
            }
            // An empty or missing list leaves the adapter's current data unchanged.
            mAdapter.setDate(info.dtoList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
