/*
 * Shows the steps for opening a membership: a highlighted tip line, a vertical list of steps from
 * an OpenMember, and a button that opens the OpenMember's jump scheme. onCreate inflates the
 * layout and starts an OpenStepsPresenter. The views are looked up in init, which this class does
 * not call itself, so showDetail and clicks depend on init having run first. The presenter stored
 * by setPresenter is destroyed with the activity.
 */
package com.oblabex.broker.member.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.adapter.OpenStepAdapter;
import com.oblabex.broker.member.contract.OpenStepsContract;
import com.oblabex.broker.member.data.OpenMember;
import com.oblabex.broker.member.presenter.OpenStepsPresenter;
import com.oblabex.commonlib.BaseActivity;

@MogoRoute("/member/process")
public class OpenStepsActivity extends BaseActivity implements View.OnClickListener, OpenStepsContract.View {

    Toolbar toolbar;
    TextView tip;
    Button open;
    RecyclerView recyclerView;
    private OpenStepsContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_open_steps);
        new OpenStepsPresenter(this).start();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike the member page, the route opens without a request code, so no result comes back
        // here.
        String scheme = (String) v.getTag();
        if (!TextUtils.isEmpty(scheme)){
            MogoRouter.getInstance().build(scheme).open(this);
        }
    }

    @Override
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        tip = findViewById(R.id.tip);
        open = findViewById(R.id.open);
        recyclerView = findViewById(R.id.recyclerView);
        initToolBar("开通趣开单会员", toolbar);
        open.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,
            false));
    }

    @Override
    public void setPresenter(OpenStepsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes setPresenter has already run; a null presenter here would throw.
        presenter.destroy();
    }

    @Override
    public void showDetail(OpenMember openMember) {
        open.setTag(openMember.getJumpScheme());
        open.setText(openMember.getBottomButtonName());
        // split treats getOutstand as a regular expression. For example, title "Join VIP today"
        // with outstand "VIP" gives "Join " and " today", formatted as "Join ", "VIP", " today".
        // Without a match, or with the word at the end, only one part remains and the third
        // argument is empty.
        String[] openTitles = openMember.getOpenTitle().split(openMember.getOutstand());
        String text = openTitles.length>1? String
            .format(getResources().getString(R.string.openstep_tip), openTitles[0], openMember
                .getOutstand(), openTitles[1]) : String
            .format(getResources().getString(R.string.openstep_tip), openTitles[0], openMember
                .getOutstand(), "");
        tip.setText(Html.fromHtml(text));
        recyclerView.setAdapter(new OpenStepAdapter(this, openMember.getProcessList()));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
