/*
 * Lists CityInfo rows and, when letters are shown, puts a header with the pinyin first letter
 * above the first city of each run of equal letters, so the list is expected in pinyin order. The
 * first constructor also builds a letter-to-position index, which getLetterPosition serves for
 * jumping to a section. Taps on a city name go to an optional OnCityClickListener.
 */
package com.oblabex.broker.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.user.R;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.util.PinYin;

import java.util.HashMap;
import java.util.List;

public class CitySelectAdapter extends MGSimpleBaseAdapter<CityInfo> {
    private Context context;
    private List<CityInfo> cities;
    /**
     * Holds the letter at the first position of each run and null elsewhere, with the same length
     * as the constructor's data.
     */
    private String[] sections;
    /**
     * Maps a first letter to the position of the first city that has it; only the first
     * constructor fills it.
     */
    private HashMap<String, Integer> letterIndexes;
    private OnCityClickListener onCityClickListener;
    private boolean isShowLetter = true;
    public CitySelectAdapter(Context context, List<CityInfo> data) {
        super(data, R.layout.user_item_layout_city);
        this.context = context;
        this.cities = data;
        int size = data.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        // Compares each city's first letter with the one before; for letters A, A, B the loop
        // records A at 0 and B at 2 and skips position 1.
        for (int i = 0; i < size; i++) {
            // 当前汉语拼音首字母
            String currentStr = PinYin.getFirstLetter(data.get(i).pinyin);
            // 上个首字母，如果不存在设为""
            String previewStr = (i - 1) >= 0 ? PinYin.getFirstLetter(data.get(i - 1).pinyin) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {// 字母不同
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }
    }

    /**
     * Builds no letter index or sections; passing false for isShowLetter hides every header.
     */
    public CitySelectAdapter(Context context, List<CityInfo> cities,boolean isShowLetter) {
        super(cities, R.layout.user_item_layout_city);
        this.context = context;
        this.cities = cities;
        this.isShowLetter = isShowLetter;
    }

    /**
     * The rows and their headers follow the new list, while the letter index still reflects the
     * constructor's data.
     */
    public void setData(List<CityInfo> data) {
        this.cities = data;
        // cities is replaced before the base adapter's setDate so that header checks during the
        // next bind read the new neighbours.
        setDate(data);
    }

    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        // Returns -1 when no city starts with that letter.
        return integer == null ? -1 : integer;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final CityInfo city, int position) {
        holder.getTextView(R.id.textcity).setText(city.cityName);
        // Repeats the constructor's neighbour comparison per row, so the header appears only on
        // the first city of a letter run; each branch sets visibility explicitly, so the result
        // never depends on what the view showed before.
        if(isShowLetter){
            // 当前汉语拼音首字母
            String currentStr = PinYin.getFirstLetter(city.pinyin);
            // 上个首字母，如果不存在设为""
            String previewStr = (position - 1) >= 0 ? PinYin.getFirstLetter(cities.get(position - 1).pinyin) : "";
            if (!TextUtils.equals(currentStr, previewStr)) {// 字母不同
                holder.getTextView(R.id.textword).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.textword).setText(currentStr);
            } else {
                holder.getTextView(R.id.textword).setVisibility(View.GONE);
            }
        }else{
            holder.getTextView(R.id.textword).setVisibility(View.GONE);
        }

        // Only the city text is clickable, not the letter header.
        holder.getTextView(R.id.textcity).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city);
                }
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(CityInfo city);
    }
}
