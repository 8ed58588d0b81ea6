/*
 * Hosts a single MyCreditFragment: onCreate inflates the layout and puts a new fragment instance
 * into its container view, replacing whatever the container held.
 */
package com.oblabex.broker.member.activity;

import android.os.Bundle;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.fragment.MyCreditFragment;
import com.oblabex.commonlib.BaseActivity;

@MogoRoute("/member/myCredit")
public class MyCreditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_my_credit);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyCreditFragment.newInstance()).commit();
    }
}
