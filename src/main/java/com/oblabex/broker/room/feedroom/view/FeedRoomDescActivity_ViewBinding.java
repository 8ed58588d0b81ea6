/*
 * Binds the description screen's views into the activity's fields when constructed, and undoes
 * that in unbind. The constructor looks up each view in the source view and assigns it to the
 * target, and it wires the three bottom buttons to one shared click listener. unbind then nulls
 * every field and detaches those listeners, and it may be called only once.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/**
 * Binds the description screen's views and routes the bottom buttons to onBottomBtnClicked.
 */
public class FeedRoomDescActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind, which uses it both as the object to clear and as the sign that the
     * binding is still live.
     */
    private FeedRoomDescActivity target;

    /**
     * The three button views are kept apart from the typed fields so that unbind can still remove
     * their click listeners after it nulls the target's fields.
     */
    private View autoBtnView;
    private View clearBtnView;
    private View saveBtnView;

    public FeedRoomDescActivity_ViewBinding(final FeedRoomDescActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.descContentView = Utils.findRequiredViewAsType(source, R.id.desc_content_view, "field 'descContentView'", MsgForm.class);
        // One debouncing listener serves all three buttons, so onBottomBtnClicked receives the
        // clicked view and must tell the buttons apart itself; taps that follow too quickly are
        // dropped.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBottomBtnClicked(clickedView);
            }
        };
        // findRequiredView throws if the layout lacks the id, so every id looked up here must
        // exist in the layout.
        autoBtnView = Utils.findRequiredView(source, R.id.auto_btn, "field 'autoBtn' and method 'onBottomBtnClicked'");
        target.autoBtn = Utils.castView(autoBtnView, R.id.auto_btn, "field 'autoBtn'", TextView.class);
        autoBtnView.setOnClickListener(listener);
        clearBtnView = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onBottomBtnClicked'");
        target.clearBtn = Utils.castView(clearBtnView, R.id.clear_btn, "field 'clearBtn'", TextView.class);
        clearBtnView.setOnClickListener(listener);
        saveBtnView = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onBottomBtnClicked'");
        target.saveBtn = Utils.castView(saveBtnView, R.id.save_btn, "field 'saveBtn'", MaterialFancyButton.class);
        saveBtnView.setOnClickListener(listener);
        target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
        target.layoutPrompt = Utils.findRequiredViewAsType(source, R.id.layout_prompt, "field 'layoutPrompt'", LinearLayout.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TextView.class);
        target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txtReason'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedRoomDescActivity target = this.target;
        // A second call to unbind stops here with an exception, because the first call nulled the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.descContentView = null;
        target.autoBtn = null;
        target.clearBtn = null;
        target.saveBtn = null;
        target.layoutDesc = null;
        target.layoutPrompt = null;
        target.tvPrompt = null;
        target.mTipView = null;
        target.txtReason = null;

        // Removing the listeners releases the anonymous listener and, with it, the reference it
        // holds to the activity.
        autoBtnView.setOnClickListener(null);
        autoBtnView = null;
        clearBtnView.setOnClickListener(null);
        clearBtnView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
