/*
 * Sectioned RecyclerView adapter that shows filter options as radio buttons grouped under named
 * section headers. The base SimpleSectionedAdapter asks for section counts, item counts and header
 * titles, then calls the create and bind hooks for each option. Clicking an option writes the
 * checked state back into the shared FilterInternalSection list, so the list itself holds the
 * selection that callers read later.
 */
package com.oblabex.broker.business.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.FilterInternalSection;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.sectionadapter.SimpleSectionedAdapter;

import java.util.List;

public class RenterMoreFilterAdapter extends SimpleSectionedAdapter<RenterMoreFilterAdapter.FilterItemViewHolder> {

    protected Context context = null;
    /**
     * Shared with the caller: selection changes are written straight into these section items.
     */
    private List<FilterInternalSection> mData;

    public RenterMoreFilterAdapter(Context context, List<FilterInternalSection> data) {
        this.context = context;
        mData = data;
    }

    /**
     * Replaces the list without notifying; the caller must refresh the adapter for the change to
     * show.
     */
    public void setData(List<FilterInternalSection> data) {
        mData = data;
    }

    @Override
    protected String getSectionHeaderTitle(int sectionIndex) {
        // A null list yields a null title, matching the zero section count returned below.
        return mData == null ? null : mData.get(sectionIndex).sectionName;
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int sectionIndex) {
        return mData == null ? 0 : mData.get(sectionIndex).internalArray.size();
    }


    class FilterItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crb_filter)
        CancelableRadioButton button;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated button field through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void render(String text) {
            button.setText(text);
        }

        public void setChecked(boolean check) {
            button.setChecked(check);
        }
    }


    @Override
    protected FilterItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renter_filter, parent, false);
        return new FilterItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(FilterItemViewHolder holder, final int section, final int position) {
        // Text and checked state both come from the item at this section and in-section position.
        holder.render(mData.get(section).internalArray.get(position).value);
        holder.setChecked(mData.get(section).internalArray.get(position).isSelected);
        // The listener captures section and position at bind time, so it relies on rows being
        // re-bound after the data changes.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reads the button's state after the click has toggled it and stores it on the
                // item.
                boolean isSelected = holder.button.isChecked();
                mData.get(section).internalArray.get(position).isSelected = isSelected;
                // Section type 0 allows a single choice: clear the other items
                if (isSelected && mData.get(section).sectionTypeNumber == 0) {
                    for (int i = 0; i < mData.get(section).internalArray.size(); i++) {
                        if (i != position) {
                            mData.get(section).internalArray.get(i).isSelected = false;
                        }
                    }

                    // Redraws every row only when other items were cleared; for other section
                    // types or an uncheck, only the clicked button changes.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
