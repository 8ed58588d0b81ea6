/*
 * Hosts two fragments in one container, the list of houses that can be promoted and the list
 * already promoted, and shows one of them depending on VIP status. init either reuses both
 * fragments restored by tag after recreation or adds fresh ones hidden. onResume picks which one
 * to show each time the activity comes to the front.
 */
package com.oblabex.broker.room.popularize.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 一键推广房源 包含可推广房源列表和已推广列表 页面布局不同
 */
@MogoRoute("/house/makeItPublic")
public class OneKeyPopularizeHouseActivity extends BaseActivity {

  FrameLayout frameLayout;

  List<BaseFragment> mFragmentList;

  private static final String TAG_OPENABLE = "popularize_openable";
  private static final String TAG_OPENED = "popularize_opened";


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_one_key_popularize_house);
    init();
  }

  public void init() {
    frameLayout = (FrameLayout) findViewById(R.id.container);

    // The order matters: onResume treats index 0 as the openable list and index 1 as the opened
    // list.
    mFragmentList = new ArrayList<>(2);
    BaseFragment openable = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_OPENABLE);
    BaseFragment opened = (BaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_OPENED);
    // Both restored fragments are reused only when both tags are found; otherwise new instances
    // are created and added.
    if (openable != null && opened != null) {
      mFragmentList.add(openable);
      mFragmentList.add(opened);
      return;
    }
    mFragmentList.add(PopularizeHouseOpenableFragment.newInstance());
    mFragmentList.add(PopularizeHouseOpenedFragment.newInstance());

    // Both fragments are added hidden, so nothing is visible until onResume chooses one.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.container, mFragmentList.get(0), TAG_OPENABLE)
        .add(R.id.container, mFragmentList.get(1), TAG_OPENED)
        .hide(mFragmentList.get(0))
        .hide(mFragmentList.get(1))
        .commit();
  }

  @Override
  protected void onResume() {
    super.onResume();
    User user = AppConfig.getInstance().getUser();
    // A VIP user sees the opened list; a null user or a non-VIP user sees the openable list.
    if (user != null && user.isVip()) {
      // commitAllowingStateLoss does not throw if the state has already been saved, at the cost of
      // possibly losing this show/hide change.
      getSupportFragmentManager().beginTransaction().show(mFragmentList.get(1)).hide(mFragmentList.get(0)).commitAllowingStateLoss();
    } else {
      getSupportFragmentManager().beginTransaction().show(mFragmentList.get(0)).hide(mFragmentList.get(1)).commitAllowingStateLoss();
    }
  }
}
