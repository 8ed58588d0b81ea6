/*
 * Shows the conditions for opening the Alipay platform and lets the user apply or phone customer
 * service. init sets up the toolbar, click listeners and an empty condition list, then builds and
 * starts a presenter, which pushes its data back through showCondition. Both buttons and
 * onDestroyView use mPresenter, which is assigned only through setPresenter. The call link asks
 * for confirmation, then requests CALL_PHONE before dialling. When onTipsCallBack runs, the
 * fragment posts a PopularizeManageEvent over RxBus and closes its host activity.
 */
package com.oblabex.broker.room.popularize.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.AlipayConditionAdapter;
import com.oblabex.broker.room.popularize.contract.BindAlipayPlatformContract;
import com.oblabex.broker.room.popularize.data.model.AlipayConditionInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizeManageEvent;
import com.oblabex.broker.room.popularize.presenter.BindAlipayPlatformPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;

/**
 * Des: 绑定支付宝
 */

@MogoRoute("/house/openAlipayPlatform")
public class BindAlipayPlatformFragment extends BaseFragment implements BindAlipayPlatformContract.View {

  /**
   * Assigned only in setPresenter; the sign-in click, callService and onDestroyView all
   * dereference it, so it must be set by the time any of them runs.
   */
  BindAlipayPlatformContract.Presenter mPresenter;

  MaterialFancyButton btnSignIn;
  TextView tvCall;
  RecyclerView rvCondition;
  TextView tvTitleTips;
  Toolbar toolbar;

  private AlipayConditionAdapter mAdapter;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_bind_alipay_platform, container, false);
    btnSignIn = (MaterialFancyButton) view.findViewById(R.id.btn_sign_in);
    tvCall = (TextView) view.findViewById(R.id.tv_call);
    rvCondition = (RecyclerView) view.findViewById(R.id.rv_condition);
    tvTitleTips = (TextView) view.findViewById(R.id.tv_title_tips);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init();
  }

  @Override
  public void init() {
    // The cast needs a BaseActivity host; the null check skips toolbar setup when the fragment is
    // not attached.
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      activity.initToolBar(getString(R.string.room_title_alipay_open), toolbar);
    }

    tvCall.setOnClickListener(view -> {
      callService();
    });

    btnSignIn.setOnClickListener(view -> {
      mPresenter.requestOpenAlipayPlatform();
    });

    // Starts with an empty list so the RecyclerView has an adapter at once; showCondition fills it
    // later.
    mAdapter = new AlipayConditionAdapter(getContext(), new ArrayList<>());
    // The list's own size does not depend on its contents, so item changes do not trigger a fresh
    // layout of the RecyclerView.
    rvCondition.setHasFixedSize(true);
    rvCondition.setLayoutManager(new LinearLayoutManager(getContext()));
    rvCondition.setAdapter(mAdapter);

    // The presenter is not kept here; the fragment reaches it only through mPresenter.
    new BindAlipayPlatformPresenter(this).start();
  }

  @Override
  public void setPresenter(BindAlipayPlatformContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void showCondition(AlipayConditionInfo data) {
    tvTitleTips.setText(data.title);
    btnSignIn.setText(data.applyMsg);
    // Applying is possible only when applyState is exactly 1; for example, 0 or 2 leaves the
    // button disabled but still shows applyMsg.
    btnSignIn.setEnabled(data.applyState == 1);

    // A null or empty mobile falls back to the bundled service number string.
    String serviceTel = TextUtils.isEmpty(data.mobile) ? getString(R.string.service_tel) : data.mobile;
    tvCall.setText(serviceTel);

    // A null list is replaced in the data object itself, so setData always receives a list.
    if (null == data.dtoList) {
      data.dtoList = new ArrayList<>();
    }
    mAdapter.setData(data.dtoList);
  }

  /**
   * The dialog shows the presenter's service text. Confirming requests CALL_PHONE and dials on
   * grant. A refusal, a "never ask" or an error all show the same toast. The second lambda makes
   * cancelling do nothing.
   */
  private void callService() {
    String tips = mPresenter.getServiceTel();
    showBasicDialog(getString(R.string.tips), tips, (dialog, action) -> {
      PermissionUtil.instance()
          .with(getActivity())
          .permission(Manifest.permission.CALL_PHONE)
          .request(new PermissionCallBack() {
            @Override
            public void onRequestAllow(String s) {
              // ACTION_CALL places the call directly rather than opening the dialer, which is why
              // CALL_PHONE is requested first; the number is read from the presenter again at
              // grant time.
              Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPresenter.getServiceTel()));
              startActivity(intent);
            }

            @Override
            public void onRequestRefuse(String s) {
              ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
            }

            @Override
            public void onRequestNeverAsk(String s) {
              // Shows the same message as onRequestRefuse.
              ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
            }

            @Override
            public void onRequestError(Throwable throwable) {
              ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
            }
          });
    }, (dialog, action) -> {
    });
  }

  @Override
  protected void onTipsCallBack() {
    super.onTipsCallBack();
    RxBusManager.getInstance().post(new PopularizeManageEvent());
    // Finishes only a host that is still present and neither finishing nor destroyed, so a late
    // callback does not act on a dead activity.
    if (null != getActivity() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
      getActivity().finish();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is released together with the view, not when the fragment itself is destroyed.
    mPresenter.destroy();
  }
}
