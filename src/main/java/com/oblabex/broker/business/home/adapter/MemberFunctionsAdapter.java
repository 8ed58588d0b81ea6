/*
 * Binds one ClientsFunction per row, and button taps are routed through MogoRouter with the
 * context given at construction.
 */
package com.oblabex.broker.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.ClientsFunction;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

/**
 * Functions a member can open: title, content and, when the function can be opened
 * (canJump with a jumpInfo route), a button with its name that opens the route.
 */
public class MemberFunctionsAdapter extends MGBaseAdapter<ClientsFunction> {
    private final Context context;

    public MemberFunctionsAdapter(Context context, List<ClientsFunction> data) {
        super(data, R.layout.item_member_function);
        this.context = context;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, ClientsFunction data, int position) {
        holder.getTextView(R.id.txt_function_title).setText(data.procTitle);
        holder.getTextView(R.id.txt_function_content).setText(
                TextUtils.isEmpty(data.procContent) ? data.subTitle : data.procContent);
        TextView button = holder.getTextView(R.id.btn_function);
        if (data.canJump && !TextUtils.isEmpty(data.jumpInfo)) {
            button.setVisibility(View.VISIBLE);
            button.setText(data.buttonName);
            // The listener captures this bind's data, so a tap opens the route of the item the row
            // shows now.
            button.setOnClickListener(v -> MogoRouter.getInstance().build(data.jumpInfo).open(context));
        } else {
            button.setVisibility(View.GONE);
            // The listener is dropped along with the hidden button, so a recycled row cannot keep
            // the route of the item it showed before.
            button.setOnClickListener(null);
        }
    }
}
