/*
 * Connects a RoomFragment to its inflated layout. The constructor finds each required view by id
 * in the source view, casts it to the field's type and stores it on the fragment. Five of those
 * views also get a debounced click listener that forwards to target.onViewClicked. Those five
 * views are also kept in this object's own fields so that unbind can remove their listeners.
 * unbind works once after construction: it nulls the fragment's view fields, detaches the
 * listeners, and throws if it is called again.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.MyViewPager;
import com.oblabex.commonlib.widget.fliterdown.FilterDownView;

public class RoomFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private RoomFragment target;

    /**
     * These views each hold a click listener. They are kept here so unbind can still clear the
     * listeners after the fragment's fields have been nulled.
     */
    private View txtRoomClickable;
    private View searchClickable;
    private View layoutPromptClickable;
    private View searchCancelClickable;
    private View promotionClickable;

    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source. The description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.txt_room, "field 'txtRoom' and method 'onViewClicked'");
        // castView checks the found view against ImageView and fails with the field name if the
        // layout holds another type.
        target.txtRoom = Utils.castView(view, R.id.txt_room, "field 'txtRoom'", ImageView.class);
        txtRoomClickable = view;
        // The debouncing listener ignores further clicks until it has re-enabled itself on the
        // main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener in this class calls the same target method, passing the
                // clicked view.
                target.onViewClicked(p0);
            }
        });

        // 搜索
        view = Utils.findRequiredView(source, R.id.search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.search, "field 'imgSearch'", ImageView.class);
        searchClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views without click handling are found and cast in a single step.
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", FrameLayout.class);

        target.roomPager = Utils.findRequiredViewAsType(source, R.id.room_pager, "field 'roomPager'", MyViewPager.class);

        target.txtPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'txtPrompt'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.layout_prompt, "field 'layoutPrompt' and method 'onViewClicked'");
        target.layoutPrompt = Utils.castView(view, R.id.layout_prompt, "field 'layoutPrompt'", LinearLayout.class);
        layoutPromptClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mFilterDownView = Utils.findRequiredViewAsType(source, R.id.filterDownView, "field 'mFilterDownView'", FilterDownView.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", RelativeLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.llTool = Utils.findRequiredViewAsType(source, R.id.ll_tool, "field 'llTool'", RelativeLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.iv_search_cancel, "field 'searchCancel'", TextView.class);
        searchCancelClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // statusBar is typed as plain View, so no cast is needed.
        target.statusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'statusBar'");

        // promotion is also a plain View, so it is assigned directly without castView.
        view = Utils.findRequiredView(source, R.id.promotion, "field 'promotion' and method 'onViewClicked'");
        target.promotion = view;
        promotionClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edSearch'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        RoomFragment target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's references lets the view hierarchy be released while the fragment
        // object itself lives on.
        target.txtRoom = null;
        target.imgSearch = null;
        target.layoutMenu = null;
        target.roomPager = null;
        target.txtPrompt = null;
        target.title = null;
        target.layoutPrompt = null;
        target.mFilterDownView = null;
        target.llStatus = null;
        target.appbarLayout = null;
        target.llTool = null;
        target.llSearch = null;
        target.searchCancel = null;
        target.statusBar = null;
        target.promotion = null;
        target.edSearch = null;
        target.toolbar = null;

        // Listeners are removed through the kept views, because the fragment fields were already
        // nulled above.
        txtRoomClickable.setOnClickListener(null);
        txtRoomClickable = null;
        searchClickable.setOnClickListener(null);
        searchClickable = null;
        layoutPromptClickable.setOnClickListener(null);
        layoutPromptClickable = null;
        searchCancelClickable.setOnClickListener(null);
        searchCancelClickable = null;
        promotionClickable.setOnClickListener(null);
        promotionClickable = null;
    }
}
