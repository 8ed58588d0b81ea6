/*
 * Shows one past feedback, read only, from the FeadbackBean in value. onCreate finds the views and
 * lets the router fill value from the launch extras. init then copies type, status, creation time
 * and detail into the text views, and shows the image only when there is one. Nothing is fetched
 * except that image, and value has to be set before init runs.
 */
package com.oblabex.broker.user.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.data.model.FeadbackBean;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * 一条历史反馈的详情，数据全部来自列表传来的 value
 */
@MogoRoute("/user/feedbackdetail")
public class FeedbackDetailActivity extends BaseActivity {

    Toolbar toolbar;
    TextView tvType;
    TextView tvStatus;
    TextView tvTime;
    TextView tvDetail;
    ImageView ivImage;

    FeadbackBean value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feedback_detail);
        toolbar = findViewById(R.id.toolbar);
        tvType = findViewById(R.id.tv_type);
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.tv_time);
        tvDetail = findViewById(R.id.tv_detail);
        ivImage = findViewById(R.id.iv_image);
        // Has to come before init, which reads value. The only assignment shown for value is
        // FeedbackDetailActivity_Router.bind, which takes it from the "value" extra.
        MogoRouter.bind(this);
        init();
    }

    private void init() {
        initToolBar(getString(R.string.user_feedback_detail), toolbar);
        tvType.setText(value.getType());
        tvStatus.setText(value.getStatus());
        tvTime.setText(value.getCreateTime());
        tvDetail.setText(value.getDetail());
        // TextUtils.isEmpty is true for both null and "", so either one hides the image view. Any
        // other string goes to Glide to load into it.
        if (TextUtils.isEmpty(value.getImage())) {
            ivImage.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(value.getImage()).into(ivImage);
        }
    }
}
