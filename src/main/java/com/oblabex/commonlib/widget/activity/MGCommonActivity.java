/*
 * Hosts a fragment chosen by route: onCreate binds the schema extra through the router and
 * finishes when it is empty, and onResume asks the router to build that schema into a Fragment and
 * adds it to the container.
 */
package com.oblabex.commonlib.widget.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.R;

/**
 * 输入参数，打开对应的Fragment
 */
@MogoRoute("/common/activity")
public class MGCommonActivity extends BaseActivity {

    String schema;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mg_common);
        MogoRouter.bind(this);
        if (TextUtils.isEmpty(schema)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container is already filled, for example on a later resume or after a state restore,
        // so no second fragment is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        Fragment fragment = (Fragment) MogoRouter.getInstance().build(schema).open(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

}
