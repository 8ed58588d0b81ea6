/*
 * Binds the fragment's eight view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the fragment creates this object and returns it
 * as the Unbinder stored there.
 */
package com.oblabex.broker.equity.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.view.widget.CompatNestedScrollView;

public class EquityUnopenedFragment_ViewBinding implements Unbinder {
    private EquityUnopenedFragment target;

    public EquityUnopenedFragment_ViewBinding(EquityUnopenedFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        target.rvFee = Utils.findRequiredViewAsType(source, R.id.rv_fee, "field 'rvFee'", RecyclerView.class);
        target.tvDepositUrl = Utils.findRequiredViewAsType(source, R.id.tv_deposit_url, "field 'tvDepositUrl'", TextView.class);
        target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
        target.tvTipsAction = Utils.findRequiredViewAsType(source, R.id.tv_tips_action, "field 'tvTipsAction'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CompatNestedScrollView.class);
    }

    @Override
    public void unbind() {
        EquityUnopenedFragment target = this.target;
        // A second unbind throws. Nulling target first means the fields are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment must not touch these fields, so anything using them is released
        // in onDestroyView before unbind is called.
        target.toolbar = null;
        target.cl = null;
        target.llTips = null;
        target.rvFee = null;
        target.tvDepositUrl = null;
        target.tvTipsTitle = null;
        target.tvTipsAction = null;
        target.scrollView = null;
    }
}
