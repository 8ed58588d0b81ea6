/*
 * Shows one column of Level items in a RecyclerView, colors the selected rows and flips selection
 * when a row is tapped. Selection lives in each Level's isSelected flag, so the list given to the
 * constructor is changed in place, and outside code that clears those flags works on the same
 * objects. A tap first reports the item to the registered listener, still in its old state;
 * setChecked then updates the flags, and notifyDataSetChanged rebinds every row from them. The
 * isLast and isMultiple flags decide whether a selected row shows a divider with a tinted
 * background or a check icon.
 */
package com.garmetor.widget.mglinkedlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.MyViewHolder> {

    private List<Level> mDates;
    private Context mContext;
    private boolean isLast = false;

    private boolean isMultiple = false;
    private boolean selectFirst = false;
    /**
     * A color resource id; onBindViewHolder uses it both as a text color and as the divider's
     * drawable.
     */
    private int selectColor = R.color.link_text_color_select;
    private String checkedId;
    private List<String> CheckedIds = new ArrayList<>();

    // 末级列表的未选中/选中图标
    private int[] mLastCheckableDrawables;

    private OnItemClickListner mOnItemClickListner;

    public LevelAdapter(Context context, List<Level> dates, boolean isLast, boolean isMultiple, int selectColor) {
        this.mContext = context;
        this.mDates = dates;
        this.isLast = isLast;
        this.isMultiple = isMultiple;
        this.selectColor = selectColor;
    }

    public void setSelectFirst(boolean selectFirst) {
        this.selectFirst = selectFirst;
    }

    private void setChecked(int position) {
        if (isMultiple) {
            // Multi-select: when the first item's name contains either of the two checked words,
            // that item excludes the others. Example with [first (selected), A, B]: tapping A
            // clears the first item and selects A, and tapping the first item later clears A and
            // B, then toggles itself. Reading item 0 needs a non-empty list, which holds whenever
            // a row was tapped.
            Level level = mDates.get(0);
            if (level.name.contains("不限") || level.getName().contains("全部")) {
                if (position != 0) {
                    level.setSelected(false);
                } else {
                    int size = mDates.size();
                    for (int i = 0; i < size; i++) {
                        if (i != 0) {
                            Level level1 = mDates.get(i);
                            level1.setSelected(false);
                        }
                    }
                }
            }
            mDates.get(position).isSelected = !mDates.get(position).isSelected;
        } else {
            // Single-select: tapping the selected row deselects it and leaves nothing selected;
            // any other tap clears every row and selects only that one.
            if (mDates.get(position).isSelected) {
                mDates.get(position).isSelected = false;
            } else {
                Iterator<Level> iterator = mDates.iterator();
                while (iterator.hasNext()) {
                    iterator.next().isSelected = false;
                }
                mDates.get(position).isSelected = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout's own root params are dropped, and
        // full-width, wrap-height params are set by hand.
        View view = View.inflate(parent.getContext(), R.layout.item_linklist_level, null);
        LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(bodyLayoutParams);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(mDates.get(position).name)) {
            holder.textName.setText(mDates.get(position).name);
        }
        // Marks the first item selected the first time row 0 is bound while selectFirst is on;
        // later taps are then left to decide the selection.
        if (selectFirst && position == 0) {
            mDates.get(0).isSelected = true;
            selectFirst = false;
        }
        if (mDates.get(position).isSelected) {
            holder.textName.setTextColor(ContextCompat.getColor(mContext, selectColor));
            holder.divider.setBackground(mContext.getResources().getDrawable(selectColor));
            // Non-last columns mark the selection with a visible divider and a tinted background;
            // the last column stays white instead and, in multi-select, shows the checked icon at
            // index 1.
            if (!isLast) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.link_background));
                holder.ivChecked.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if (isMultiple) {
                    // 多选
                    holder.ivChecked.setVisibility(View.VISIBLE);
                    if (mLastCheckableDrawables != null && mLastCheckableDrawables[1] != 0) {
                        holder.ivChecked.setImageResource(mLastCheckableDrawables[1]);
                    }
                } else {
                    // 单选
                    holder.ivChecked.setVisibility(View.GONE);
                }
            }
        } else {
            // Unselected rows undo every change the selected branch makes, since holders are
            // reused across positions.
            holder.textName.setTextColor(ContextCompat.getColor(mContext, R.color.link_text_color));
            holder.divider.setVisibility(View.GONE);
            if (isLast && isMultiple) {
                // Index 0 holds the unselected icon; an id of 0 means none, so the icon is hidden.
                if (mLastCheckableDrawables != null && mLastCheckableDrawables[0] != 0) {
                    holder.ivChecked.setVisibility(View.VISIBLE);
                    holder.ivChecked.setImageResource(mLastCheckableDrawables[0]);
                } else {
                    holder.ivChecked.setVisibility(View.GONE);
                }
            } else {
                holder.ivChecked.setVisibility(View.GONE);
            }
            // Restores the theme's selectableItemBackground, replacing the plain color a selected
            // binding may have left on this reused row.
            TypedValue typedValue = new TypedValue();
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            Drawable backgroundDrawable = typedArray.getDrawable(0);
            holder.itemView.setBackground(backgroundDrawable);
        }
        // The sub-name is hidden when empty, so stale text from a reused holder never shows.
        if (!TextUtils.isEmpty(mDates.get(position).getSubName())) {
            holder.subName.setVisibility(View.VISIBLE);
            holder.subName.setText(mDates.get(position).getSubName());
        } else {
            holder.subName.setVisibility(View.GONE);
        }

        // One exact name gets a flag icon enlarged by 1.2, e.g. a 20×12 drawable is bounded to
        // 24×14; every other name clears the compound drawables left by earlier bindings.
        if (TextUtils.equals(mDates.get(position).getName(), "蘑菇平台")) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_mogo_flag);
            drawable.setBounds(0, 0, (int) (1.2 * drawable.getIntrinsicWidth()), (int) (1.2 * drawable.getIntrinsicHeight()));
            holder.textName.setCompoundDrawables(null, null, drawable, null);
            holder.textName.setCompoundDrawablePadding(5);
        } else {
            holder.textName.setCompoundDrawables(null, null, null, null);
        }

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 单选的非末级列表中，已选中项再次点击不处理
                if (!mDates.get(position).isSelected || isMultiple || isLast) {
                    if (mOnItemClickListner != null) {
                        // The listener runs before setChecked, so it receives the item with the
                        // selection state it had before this tap.
                        mOnItemClickListner.onItemClick(view, mDates.get(position));
                    }
                    checkedId = mDates.get(position).getId();
                    // position was captured at bind time; it stays current because setChecked
                    // rebinds all rows through notifyDataSetChanged.
                    setChecked(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mDates != null ? mDates.size() : 0;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textName;
        TextView subName;
        View divider;
        ImageView ivChecked;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            textName = itemView.findViewById(R.id.continent_text);
            subName = itemView.findViewById(R.id.tv_subName);
            divider = itemView.findViewById(R.id.divider);
            ivChecked = itemView.findViewById(R.id.iv_checked);
        }
    }

    public interface OnItemClickListner {
        void onItemClick(View view, Level level);
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        mOnItemClickListner = onItemClickListner;
    }

    public void setLastCheckableDrawable(int[] mLastCheckableDrawables) {
        // The array is kept by reference: index 0 is the unselected icon, index 1 the selected
        // one, and 0 means no icon.
        this.mLastCheckableDrawables = mLastCheckableDrawables;
    }
}
