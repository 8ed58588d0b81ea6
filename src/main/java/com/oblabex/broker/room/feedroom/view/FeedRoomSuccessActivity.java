/*
 * Screen shown after a room is added. onCreate binds the views, then lets the router fill isFull,
 * tip, vipTip, roomId and depositPrompts from the launch extras, and only then runs init, which
 * builds the message and decides which buttons show. Each button either opens another route and
 * finishes, or just finishes; the VIP button opens its route and leaves this screen open.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.FeedRoomSuccessContract;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomSuccessPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.widget.CTickView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;

/**
 * 房源录入成功页：the tip the server gave for the new room, its deposit notes, and the ways on:
 * see the room, add another one (when the broker may still add), done; a VIP tip with its button
 * when the server sent one.
 */
public class FeedRoomSuccessActivity extends BaseActivity implements FeedRoomSuccessContract.View {

    LinearLayout parent;
    LinearLayout layoutBtn;
    CTickView successView;
    TextView txtTitle;
    TextView txtContent;
    MaterialFancyButton btnSee;
    MaterialFancyButton btnSee2;
    MaterialFancyButton btnComplete;
    Button btnAction;
    ConstraintLayout layoutVip;
    Toolbar mToolbar;

    /**
     * 1: the broker may add more rooms, so "continue" is offered.
     */
    Integer isFull;
    String tip;
    String vipTip;
    String roomId;
    ArrayList<String> depositPrompts;

    private FeedRoomSuccessContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_feed_room_success);
        ButterKnife.bind(this);
        // Must run before init, because init reads the fields this call fills.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar("录入成功", mToolbar);
        // Only setPresenter assigns mPresenter, so the start() call below relies on this
        // constructor having called it.
        new FeedRoomSuccessPresenter(this);
        mPresenter.start();

        txtTitle.setText("房源录入成功");
        // For example, tip "T" with prompts [a, b] gives "T\na\nb"; with no tip the first prompt
        // starts the text, because a newline is added only after text that is already there.
        StringBuilder content = new StringBuilder(tip == null ? "" : tip);
        if (depositPrompts != null) {
            for (String prompt : depositPrompts) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(prompt);
            }
        }
        txtContent.setText(content);
        // Hidden when neither a tip nor any prompt was given.
        txtContent.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);

        // isFull is checked for null first, because unboxing a missing value would throw.
        btnSee2.setVisibility(isFull != null && isFull == 1 ? View.VISIBLE : View.GONE);
        layoutVip.setVisibility(TextUtils.isEmpty(vipTip) ? View.GONE : View.VISIBLE);
        ((TextView) layoutVip.findViewById(R.id.txt_vip_tip)).setText(vipTip);

        btnSee.setOnClickListener(v -> {
            MogoRouter.getInstance().build("mogoBroker:///house/roomdetail?roomId=" + roomId).open(this);
            finish();
        });
        btnSee2.setOnClickListener(v -> {
            MogoRouter.getInstance().build("/house/addaddress").open(this);
            finish();
        });
        btnComplete.setOnClickListener(v -> finish());
        // Unlike the other buttons this one doesn't finish, so pressing back returns to this
        // screen.
        btnAction.setOnClickListener(v -> MogoRouter.getInstance().build("/user/openMember").open(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(FeedRoomSuccessContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when no presenter was ever set.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
