/*
 * Binds a list of bank names into rows that can carry a letter header, for a bank picker. A row
 * shows its header only when its pinyin's first letter differs from the previous row's, so letters
 * group only when the data arrives sorted by pinyin. The two-argument constructor also records
 * where each letter starts, for jumping to a letter. Taps on a name are passed to the registered
 * OnCityClickListener.
 */
package com.oblabex.broker.wallet.bank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.commonlib.util.PinYin;

import java.util.HashMap;
import java.util.List;

public class BankSelectAdapter extends MGSimpleBaseAdapter<BankCardName> {
    private Context context;
    private List<BankCardName> cities;
    /**
     * Maps a first letter to the position of the first row that starts with it; only the
     * two-argument constructor fills it.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;
    private BankSelectAdapter.OnCityClickListener onCityClickListener;
    private boolean isShowLetter = true;

    public BankSelectAdapter(Context context, List<BankCardName> data) {
        super(data, R.layout.wallet_item_layout_city);
        this.context = context;
        this.cities = data;

        // Suppose getFirstLetter gives G, G, J for three rows. Row 0 differs from the empty
        // previous letter and row 2 differs from G, so the map becomes G to 0 and J to 2; row 1
        // repeats G and is skipped.
        int size = data.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        for (int i = 0; i < size; i++) {
            String currentLetter = PinYin.getFirstLetter(data.get(i).pinyin);

            String previousLetter = i >= 1 ? PinYin.getFirstLetter(data.get(i - 1).pinyin) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }

        }
    }

    /**
     * Builds no letter index; whether headers appear depends on isShowLetter alone.
     */
    public BankSelectAdapter(Context context, List<BankCardName> data, boolean isShowLetter) {
        super(data, R.layout.wallet_item_layout_city);
        this.context = context;
        this.cities = data;
        this.isShowLetter = isShowLetter;
    }



    /**
     * Swaps in the rows and the list that onBindView reads for headers, and redraws them. The
     * letter index is left as built in the constructor.
     */
    public void setData(List<BankCardName> data) {
        this.cities = data;
        setDate(data);
    }

    /**
     * Returns the row where the given letter's group starts, or -1 when no row starts with that
     * letter.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        if (integer == null) {
            return -1;
        } else {
            return integer.intValue();
        }
    }

    @Override
    public void onBindView(MGSimpleHolder holder, BankCardName cityInfo, int position) {
        holder.getTextView(R.id.textcity).setText(cityInfo.name);

        if (isShowLetter) {
            String currentLetter = PinYin.getFirstLetter(cityInfo.pinyin);
            // Compares against the previous item in cities, so the header choice follows whatever
            // list setData last supplied.
            String previousLetter = position >= 1 ? PinYin.getFirstLetter(cities.get(position - 1).pinyin) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                holder.getTextView(R.id.textword).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.textword).setText(currentLetter);
            } else {
                holder.getTextView(R.id.textword).setVisibility(View.GONE);
            }
        } else {
            holder.getTextView(R.id.textword).setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so a tap reports the item this recycled row
        // currently shows.
        holder.getTextView(R.id.textcity).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(cityInfo);
                }
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(BankCardName city);
    }

}
