/*
 * Shows the channels a room can be sent to and lets the user tick some of them, then either
 * promotes the room to them or takes it down from them, depending on `push`. The router fills
 * `roomId` and `push` before `init` runs. The adapter's change callback recounts the ticked rows
 * and syncs the select-all checkbox, while that checkbox writes its state back into every row. The
 * action button joins the ticked channel codes and passes them to the presenter.
 */
package com.oblabex.broker.room.popularize.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.PopularizePlatformManageAdapter;
import com.oblabex.broker.room.popularize.contract.PopularizePlatformManageContract;
import com.oblabex.broker.room.popularize.data.model.ChannelEntity;
import com.oblabex.broker.room.popularize.data.model.ChannelInfo;
import com.oblabex.broker.room.popularize.presenter.PopularizePlatformManagePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;

@MogoRoute("/house/platformManage")
public class PopularizePlatformManageActivity extends BaseActivity implements PopularizePlatformManageContract.View {

  /**
   * Keeps "0" when the launching intent carries no roomId extra.
   */
  String roomId = "0";

  /**
   * Picks the mode: true shows the promote title and label and counts only rows with `selectable
   * == 1`; false counts every ticked row for take-down.
   */
  boolean push;

  private PopularizePlatformManageContract.Presenter mPresenter;

  private PopularizePlatformManageAdapter manageAdapter;

  Toolbar toolbar;
  RecyclerView rvPlatform;
  AppCompatCheckBox checkBox;
  MaterialFancyButton btnSign;
  /**
   * Count of ticked rows that the action will include; the button refuses to act while it is zero.
   */
  private int checkCount;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_popularize_platform_manage);
    // Must run before `init`, because `init` reads `push` to choose the title, the button text and
    // the adapter mode.
    MogoRouter.bind(this);
    init();
  }

  @Override public void init() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    rvPlatform = (RecyclerView) findViewById(R.id.rv_platform);
    checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
    btnSign = (MaterialFancyButton) findViewById(R.id.btn_sign_in);

    String title;
    if (push) {
      title = getString(R.string.house_one_key_popularize);
      btnSign.setText("一键推广");
    } else {
      title = getString(R.string.house_select_platform_out);
      btnSign.setText("下架");
    }
    initToolBar(title, toolbar);

    initCheckListener();

    manageAdapter = new PopularizePlatformManageAdapter(this, new ArrayList<>(1), push);
    rvPlatform.setLayoutManager(new LinearLayoutManager(this));
    rvPlatform.setHasFixedSize(true);
    rvPlatform.setAdapter(manageAdapter);
    btnSign.setOnClickListener(v -> {
      if (checkCount > 0) {
        dealPlatform(push);
      } else {
        toast("请先选择渠道");
      }
    });

    // Recount example in push mode: A ticked and selectable 1, B unticked and selectable 0, C
    // ticked and selectable 1 gives a count of 2. B is skipped, so the select-all box stays
    // ticked. Any unticked row that counts would clear it.
    manageAdapter.setListener(aBoolean -> {
      checkCount = 0;
      boolean platformCheck = true;
      for (ChannelEntity entity : manageAdapter.getData()) {
        if (entity.checked) {
          if (push) {
            if (entity.selectable == 1) {
              checkCount++;
            }
          } else {
            checkCount++;
          }
        }
        if (!entity.checked && platformCheck) {
          if (push) {
            if (entity.selectable != 1) {
              continue;
            }
          }
          platformCheck = false;
        }
      }
      if (push) {
        btnSign.setText(getString(R.string.house_popularise_one_key_button, checkCount));
      } else {
        btnSign.setText(getString(R.string.house_sold_out_button, checkCount));
      }
      setCheckboxChecked(platformCheck);
    });

    // `mPresenter` is set only through `setPresenter`, so the `start` call below depends on this
    // constructor having called it.
    new PopularizePlatformManagePresenter(this, roomId, push);
    mPresenter.start();
  }

  private void setCheckboxChecked(boolean platformCheck) {
    // Detaching first keeps this programmatic change from firing the select-all listener, which
    // would overwrite every row's `checked` flag.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(platformCheck);
    initCheckListener();
  }

  private void initCheckListener() {
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Resets the count and label to zero; they are recounted only when the adapter's callback
      // next runs.
      initCheck();
      for (ChannelEntity entity : manageAdapter.getData()) {
        entity.checked = isChecked;
      }
      manageAdapter.notifyDataSetChanged();
    });
  }

  /**
   * Joins the matching codes with commas, so codes "a" and "b" give "a,b". In push mode, ticked
   * rows without `selectable == 1` are left out even though select-all ticks them.
   */
  private void dealPlatform(boolean push) {
    String channelCodes = "";
    for (ChannelEntity entity : manageAdapter.getData()) {
      if (push) {
        if (entity.checked && entity.selectable == 1) {
          channelCodes +=
              (TextUtils.isEmpty(channelCodes) ? entity.channelCode : ("," + entity.channelCode));
        }
      } else {
        if (entity.checked) {
          channelCodes +=
              (TextUtils.isEmpty(channelCodes) ? entity.channelCode : ("," + entity.channelCode));
        }
      }
    }
    Log.d(TAG, "dealPlatform: " + channelCodes);
    mPresenter.dealPlatform(push, channelCodes);
  }

  @Override public void setPresenter(PopularizePlatformManageContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override public void showPopularizePlatformList(ChannelInfo channelInfo) {
    // An empty list leaves the rows already shown in place.
    if (!ListUtils.isEmpty(channelInfo.dtoList)) {
      manageAdapter.setData(channelInfo.dtoList);
    }
  }

  private void initCheck() {
    checkCount = 0;
    if (push) {
      btnSign.setText(getString(R.string.house_popularise_one_key_button, checkCount));
    } else {
      btnSign.setText(getString(R.string.house_sold_out_button, checkCount));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Lets the presenter release its work when the screen closes.
    mPresenter.destroy();
  }

  @Override public Context getContext() {
    return this;
  }
}
