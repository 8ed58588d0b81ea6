/*
 * A price filter panel: the caller passes preset price ranges to setData, which shows them in a
 * vertical list and wires a range bar whose two pins set minP and maxP. Tapping a preset marks it
 * as the only selected row, moves the pins to its bounds and reports it through
 * priceListener.itemClick. The OK button reports the pin range through priceChange and clears the
 * selection, and resetData returns the list and pins to 0–10000. Both report ranges as a map built
 * by getMap, where the upper value 10000 means no upper limit.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.RoomPrice;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.rangebar.RangeBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HousePriceView extends LinearLayout {

    /**
     * The RecyclerView holding the price presets; it has no adapter until setData is called.
     */
    private RecyclerView linkedView;

    private priceAdapter adapter;
    private RangeBar rangeBar;

    private MaterialFancyButton btnOK;
    private priceListener listener;

    /**
     * Current pin range, updated only by the range bar listener that setData registers; 0 and
     * 10000 are the full span and match the values resetData restores.
     */
    private int minP = 0;
    private int maxP = 10000;

    public HousePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HousePriceView(Context context) {
        this(context, null, -1);
    }

    /**
     * Inflates the layout into this view and wires the OK button; the list's adapter and the range
     * bar listener are set later by setData.
     */
    private void initView(final Context context) {
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.layout_house_price, this);
        linkedView = (RecyclerView) convertView.findViewById(R.id.list_price);
        rangeBar = (RangeBar) convertView.findViewById(R.id.rangebar);
        btnOK = (MaterialFancyButton) convertView.findViewById(R.id.save_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linkedView.setLayoutManager(layoutManager);

        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setData there is no adapter, so a tap on OK does nothing, not even a
                // callback.
                if(adapter == null){
                    return;
                }

                // The reported range is the last pin position, not the selected preset, because
                // the pins move to match any preset that is tapped.
                if (listener != null) {
                    listener.priceChange(getMap(minP,maxP),minP,maxP);
                }

                // After the range is reported, no preset stays highlighted.
                for (int i=0;i<adapter.getData().size();i++){
                    adapter.getData().get(i).isSelected = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Must be called before OK, resetData or preset taps do anything, since it creates the adapter
     * and registers the range bar listener.
     */
    public void setData(final List<RoomPrice> list) {
        adapter = new priceAdapter(list);
        linkedView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object object, int position) {
                if(listener != null){

                    // The map is built from the preset's own low and high, so a preset with high
                    // -1 reports "rentPriceHigh" as "-1" directly.
                    listener.itemClick(getMap(((RoomPrice) object).low,((RoomPrice) object).high),((RoomPrice) object));
                }

                // Single selection: only the tapped position is set, and every other row is
                // cleared.
                for (int i=0;i<list.size();i++){
                    if(i == position){
                        list.get(i).isSelected = true;
                    }else{
                        list.get(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();

                // A bound of -1 opens that side of the range: low -1 puts the left pin at 0, and
                // high -1 puts the right pin at 10000.
                int minValue = ((RoomPrice) object).low == -1?0:((RoomPrice) object).low;
                int maxValue = ((RoomPrice) object).high == -1? 10000:((RoomPrice) object).high;

                // For a preset whose bounds end up reversed the pins stay where they were, though
                // the selection and callback above have already run.
                if (minValue > maxValue) {
                    return;
                }
                rangeBar.setRangePinsByValue(minValue,maxValue);

            }

            @Override
            public void onEmptyClick(View view, String emptyTip) {

            }
        });


        // Each pin index is counted in steps of 100, so indices 15 and 40 give minP 1500 and maxP
        // 4000.
        rangeBar.setOnRangeBarChangeListener((rangeBar,leftPinIndex,rightPinIndex,leftPinValue,rightPinValue)-> {
            minP = leftPinIndex*100;
            maxP = rightPinIndex*100;
        });
    }

    public void setListener(priceListener listener) {
        this.listener = listener;
    }


    /**
     * Clears the selection and moves the pins back to 0–10000 without calling the listener; it
     * does nothing before setData.
     */
    public void resetData(){
        if(adapter == null){
            return;
        }
        for (int i=0;i<adapter.getData().size();i++){
            adapter.getData().get(i).isSelected = false;
        }
        adapter.notifyDataSetChanged();
        minP = 0;
        maxP = 10000;
        rangeBar.setRangePinsByValue(minP,maxP);//重置可控范围滑块

    }

    /**
     * Binds each RoomPrice to a row that shows its name, with the row's selected state following
     * isSelected.
     */
    private class priceAdapter extends MGBaseAdapter<RoomPrice>{

        public priceAdapter(List<RoomPrice> data) {
            super(data, R.layout.item_price);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, RoomPrice carBrandEntity, int pos) {
            holder.getTextView(R.id.continent_text).setText(carBrandEntity.name);
            // Both branches are needed because rows are recycled, so a reused view must lose any
            // selection it had before.
            if (carBrandEntity.isSelected){
                holder.getTextView(R.id.continent_text).setSelected(true);
            }else{
                holder.getTextView(R.id.continent_text).setSelected(false);
            }
        }
    }

    /**
     * Builds the request map: "rentPriceLow" is the lower value as text, and an upper value of
     * exactly 10000 becomes "-1", so 500–10000 gives low "500" and high "-1".
     */
    private Map<String,String> getMap(int minValue, int maxValue){
        Map<String, String> priceMap = new HashMap<>();
        priceMap.put("rentPriceLow", String.valueOf(minValue));
        if(maxValue == 10000){
            priceMap.put("rentPriceHigh", "-1");
        }else{
            priceMap.put("rentPriceHigh", String.valueOf(maxValue));
        }
        return priceMap;
    }

    /**
     * Callbacks to the host: itemClick for a tapped preset and priceChange for a range confirmed
     * with OK.
     */
    public interface priceListener{
        void itemClick(Map<String,String> priceMap,RoomPrice mRoomPrice);
        void priceChange(Map<String,String> priceMap,int minValue,int maxValue);

    }
}
