/*
 * Shows a bottom-sheet dialog with a title and a four-column grid of strings drawn as
 * single-choice radio buttons. Callers fill a Builder and call build(), which requires a Context.
 * The constructor inflates the layout, binds the title and grid views, stores the values and then
 * creates the adapter. Tapping an item first calls the listener with its text, then stores it as
 * the selection, and dismisses the dialog 200 ms later through a Handler.
 */
package com.oblabex.broker.room.feedroom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetor.lib.mgutils.SizeUtils;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.widget.decoration.SpacesItemDecoration;
import com.oblabex.commonlib.widget.CancelableRadioButton;

import java.util.ArrayList;
import java.util.List;

public class GridBottomSheetDialog extends BottomSheetDialog{

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Uses the looper of the thread that builds the dialog, and only runs the delayed dismiss.
     */
    private Handler mHandler = new Handler();
    private MGSimpleBaseAdapter<String> mAdapter;
    private List<String> mData;
    /**
     * Holds the text of the selected item, compared with equals on each bind; a click overwrites
     * it.
     */
    private String mSelectRoomNo;
    /**
     * Items in this list are bound as disabled buttons; a null or empty list means setEnabled is
     * never called.
     */
    private List<String> disableData;
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Private, so the dialog is only made through Builder.build(); the fields must be set before
     * initView because the adapter reads them.
     */
    private GridBottomSheetDialog(Context context, String title, List<String> data, String selectRoomNo, List<String> disabledata,OnItemSelectedListener listener) {
        super(context);
        setContentView(R.layout.room_layout_bottom_grid);
        // Must follow setContentView, since it looks up title_view and recyclerView in the
        // dialog's content.
        ButterKnife.bind(this);
        titleView.setText(title);

        mData = data;
        mSelectRoomNo = selectRoomNo;
        disableData = disabledata;
        mOnItemSelectedListener = listener;
        initView(context);
    }

    private void initView(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 10 dp is converted to pixels and passed as both decoration arguments.
        int space = SizeUtils.dp2px(context, 10.0F);
        SpacesItemDecoration decoration = new SpacesItemDecoration(space, space);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new MGSimpleBaseAdapter<String>(mData, R.layout.room_item_single_select) {
            @Override
            public void onBindView(MGSimpleHolder adapterHolder, String item, int position) {
                CancelableRadioButton view = (CancelableRadioButton) adapterHolder.getItemView();
                // Holders are recycled, so the id is reset on each bind and matches the item's
                // position, giving ids 0 to n-1.
                view.setId(position);
                view.setText(item);
                view.setParentLayout(mRecyclerView);
                // Recycled views need this on every bind; with the selection "302" and items
                // "301", "302", only the second is checked, and a null or empty selection checks
                // none.
                view.setChecked(!TextUtils.isEmpty(mSelectRoomNo) && mSelectRoomNo.equals(item));
                if(disableData != null && !disableData.isEmpty()){
                    view.setEnabled(!disableData.contains(item));
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The listener is called without a null check, so Builder.listener must be given before
        // any tap.
        mAdapter.setOnItemClickListener((item, position) -> {
            mOnItemSelectedListener.onItemSelected(item);
            mSelectRoomNo = item;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 200);
        });
    }

    /**
     * Defaults are an empty title and empty data and disabled lists; the selection and listener
     * stay null unless set; each setter returns the builder so calls can chain.
     */
    public static class Builder{
        String title = "";
        List<String> mData = new ArrayList<>();
        String mSelectRoomNo;
        List<String> disableData = new ArrayList<>();
        Context mContext;
        OnItemSelectedListener mListener;

        public Builder with(Context context){
            mContext = context;
            return this;
        }

        public Builder title(String title){
            this.title = title;
            return this;
        }

        /**
         * The list reference goes to the adapter as is, with no copy made here.
         */
        public Builder data(List<String> data){
            mData = data;
            return this;
        }

        public Builder selectedData(String selected){
            mSelectRoomNo = selected;
            return this;
        }

        public Builder disableData(List<String> data){
            disableData = data;
            return this;
        }

        public Builder listener(OnItemSelectedListener listener){
            mListener = listener;
            return this;
        }

        public GridBottomSheetDialog build(){
            // Only the Context is checked; every other value may keep its default.
            if(mContext == null)throw new IllegalArgumentException("没有设置Context");
            return new GridBottomSheetDialog(mContext,title,mData,mSelectRoomNo,disableData,mListener);
        }
    }
    /**
     * Receives the text of the tapped grid item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String itemData);
    }
}
