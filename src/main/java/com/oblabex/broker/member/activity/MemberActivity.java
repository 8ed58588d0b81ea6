/*
 * Member page showing the broker's avatar, name, an opening notice, a four-column grid of rights
 * and an open button, all filled by showData from a MemberInfo. onCreate finds the views, then
 * creates and starts a MemberPagePresenter. The open button carries its jump scheme as its view
 * tag. Tapping it opens that route with request code 10086, and a result for that code makes the
 * presenter stored by setPresenter reload member info.
 */
package com.oblabex.broker.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.adapter.MemberRightAdapter;
import com.oblabex.broker.member.contract.MemberPageContract;
import com.oblabex.broker.member.data.MemberInfo;
import com.oblabex.broker.member.presenter.MemberPagePresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseApplication;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.widget.CircleImageView;

@MogoRoute("/home/memberPage")
public class MemberActivity extends BaseActivity implements View.OnClickListener, MemberPageContract.View {

    Toolbar toolbar;
    CircleImageView avatar;
    TextView name;
    TextView info;
    LinearLayout top;
    TextView tip;
    RecyclerView recyclerView;
    Button open;
    MemberPageContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_page);
        // init must run first: the layout manager below needs recyclerView, which init looks up.
        init();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        new MemberPagePresenter(this).start();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag is null until showData sets it, so taps before data arrives open nothing.
        String scheme = (String) v.getTag();
        if (!TextUtils.isEmpty(scheme)) {
            MogoRouter.getInstance().build(scheme).withRequestCode(10086).open(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code used in onClick triggers a reload; the result code and data are not
        // checked.
        if (requestCode == 10086) {
            presenter.loadMemberInfoForV6();
        }
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        info = findViewById(R.id.info);
        tip = findViewById(R.id.tip);
        top = findViewById(R.id.top);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        open = findViewById(R.id.open);
        open.setOnClickListener(this);
        initToolBar("我的会员", toolbar);
    }

    @Override
    public void setPresenter(MemberPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(MemberInfo memberInfo) {
        open.setTag(memberInfo.getJumpScheme());
        GlideApp.with(BaseApplication.getAppContext()).load(memberInfo.getImage()).into(avatar);
        name.setText(memberInfo.getBrokerName());
        open.setText(memberInfo.getOpenButton());
        tip.setText(memberInfo.getFootTitle());
        recyclerView.setAdapter(new MemberRightAdapter(this, memberInfo.getFootRightInfo()));
        // The open notice is split on newlines. With two or more lines, info1 gets the first line,
        // the second line with the highlight words removed, and the highlight words themselves.
        // For example "Join now\nSave 30%" with highlight "30%" gives "Join now", "Save ", "30%".
        // With one line, only info2 and the first line are used; lines after the second are
        // dropped.
        String[] strings = memberInfo.getOpenNotice().split("\n");

        String text = strings.length >= 2 ? String.format(getResources().getString(R.string.info1), strings[0], strings[1].replace(memberInfo.getHighLighWords(), ""), memberInfo
            .getHighLighWords()) : String.format(getResources().getString(R.string.info2), strings[0]);
        // When the membership is already open, info3 with the first line replaces either text and
        // the open button is hidden.
        if (memberInfo.getOpenStatus()) {
            text = String.format(getResources().getString(R.string.info3),
                    strings[0]);
            open.setVisibility(View.GONE);
        }
        info.setText(Html.fromHtml(text));
        RxBusManager.getInstance().post(new UserEvent(false, true));
        updateVipOpenState(memberInfo.getOpenStatus());
    }

    private void updateVipOpenState(boolean status) {
        // Writes into the user object held by AppConfig, so other code reading hasRights sees the
        // new status.
        AppConfig.getInstance().getUser().hasRights = status;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
