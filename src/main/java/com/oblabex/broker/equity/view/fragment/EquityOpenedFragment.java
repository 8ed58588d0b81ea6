/*
 * Shows the first EquityVo of a list as a card with logo, level, content, validity and remaining
 * days, plus a status button that is visible only when the item has status text. onCreateView
 * binds the views and sets up the toolbar and a steady lighting animation. showData can then fill
 * them and can make the status bar transparent with content drawn under it. The bound views are
 * null after onDestroyView, so showData has to run between those two points.
 */
package com.oblabex.broker.equity.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.R2;
import com.oblabex.broker.equity.data.model.EquityVo;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.List;

/**
 * <p/>
 * Function：黄金会员开通后的界面
 * </p>
 */
public class EquityOpenedFragment extends BaseFragment {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.cl)
    ConstraintLayout cl;
    @BindView(R2.id.iv_lighting)
    ImageView ivLighting;
    @BindView(R2.id.btn_vip_status)
    MaterialFancyButton btnVipStatus;
    @BindView(R2.id.iv_vip_logo)
    ImageView ivVipLogo;
    @BindView(R2.id.tv_vip_level)
    TextView tvVipLevel;
    @BindView(R2.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R2.id.tv_vip_indate)
    TextView tvVipIndate;
    @BindView(R2.id.tv_vip_days_remaining)
    TextView tvVipDaysRemaining;
    Unbinder unbinder;

    public EquityOpenedFragment() {
    }

    /**
     * Takes no arguments; all data arrives later through showData.
     */
    public static EquityOpenedFragment newInstance() {
        return new EquityOpenedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_equity_opened, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init runs before the view is returned and casts the host activity to BaseActivity, so
        // the fragment must be attached to one.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        ((BaseActivity) getActivity()).initToolBar("", toolbar);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.equity_vip_lighting);
        // The linear interpolator keeps the lighting moving at a constant rate instead of the
        // default ease in and out.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        ivLighting.setAnimation(anim);
    }

    public void showData(List<EquityVo> myEquityVoList, boolean isStatusBar) {
        // An empty or null list, or a null first item, returns before anything changes, status bar
        // included; later items are ignored.
        if (ListUtils.isEmpty(myEquityVoList) || myEquityVoList.get(0) == null) {
            return;
        }
        if (isStatusBar) initStatus();
        EquityVo myEquityVo = myEquityVoList.get(0);
        // Only the button's visibility depends on showStatus; its text is not set here.
        if (TextUtils.isEmpty(myEquityVo.showStatus)) {
            btnVipStatus.setVisibility(View.GONE);
        } else {
            btnVipStatus.setVisibility(View.VISIBLE);
        }
        // Falls back to the ic_huangjin drawable when loading goodsImg fails.
        GlideApp.with(this).load(myEquityVo.goodsImg).error(R.drawable.ic_huangjin).into(ivVipLogo);
        tvVipLevel.setText(myEquityVo.showTile);
        tvVipContent.setText(myEquityVo.showContent);
        tvVipIndate.setText(myEquityVo.showRemark);
        tvVipDaysRemaining.setText(myEquityVo.showRightContent);

    }

    private void initStatus(){
        // Below API 21 nothing changes; setStatusBarColor takes effect only when the window draws
        // bar backgrounds and is not translucent, hence the two flag calls before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(),
 R.color
                    .transparent_light));
        }
    }
}
