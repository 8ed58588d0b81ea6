/*
 * Popup that lists NavMenu entries as rows, each with an icon, a title and a badge. bind rebuilds
 * the rows from a list, and show places the popup below an anchor view. Clicking a row reports
 * that row to the single registered listener and then dismisses the popup. The popup takes focus
 * and closes on touches outside it.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.hybrid.mgwebkit.model.NavMenu;

import java.util.List;

class DropDownMenu extends PopupWindow {
    DropDownMenu(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.mgwebkit_popup_dropdown, null);
        setContentView(view);
        linearLayout = view.findViewById(R.id.llMenus);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable is set because older Android versions only
        // dismiss a PopupWindow on outside touch when it has a background.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                DropDownMenu.this.dismiss();
            }
        });
    }

    private Context mContext;
    private LinearLayout linearLayout;

    /**
     * One row of the menu; it keeps the NavMenu it was bound to, so the click listener can read it
     * back through getBean.
     */
    class MenuViewItem extends RelativeLayout {
        public NavMenu getBean() {
            return mBean;
        }

        ImageView ivIcon;

        TextView tvTitle;

        BadgeView tvBadge;

        NavMenu mBean;

        public MenuViewItem(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            inflate(context, R.layout.mgwebkit_layout_dropdown_menu, this);
            ivIcon = findViewById(R.id.ivIcon);
            tvTitle = findViewById(R.id.tvTitle);
            tvBadge = findViewById(R.id.tvBadge);
        }

        /**
         * A null badge hides the badge view and an empty one shows a dot (see BadgeView). Each
         * call replaces the row's click listener.
         */
        public void bind(NavMenu bean) {
            mBean = bean;
            tvBadge.setBadge(bean.badge);
            tvTitle.setText(bean.text);
            MGWebkit.Helper.imageLoad(getContext(), ivIcon, bean.icon);
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener field is read at click time, so a listener set after bind still
                    // applies; with none set, a click only dismisses the popup.
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClickListener(MenuViewItem.this);
                    }
                    DropDownMenu.this.dismiss();
                }
            });
        }
    }

    /**
     * Removes the old rows first, so a second bind shows only the new list; an empty list leaves
     * the popup with no rows.
     */
    void bind(List<NavMenu> menus) {
        linearLayout.removeAllViews();
        for (NavMenu menu : menus) {
            MenuViewItem item = new MenuViewItem(mContext);
            item.bind(menu);
            linearLayout.addView(item);
        }
    }

    public interface onMenuItemClickListener {
        void onMenuItemClickListener(MenuViewItem item);
    }

    onMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(onMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /**
     * This object is always a PopupWindow, so display always goes through VdsAgent.showAsDropDown,
     * with an x offset of 10 px and a y offset of 0 from the anchor.
     */
    void show(View anchor) {
        if (!(this instanceof PopupWindow)) {
            showAsDropDown(anchor, 10, 0);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, anchor, 10, 0);
        }
    }
}
