/*
 * Lets the user pick filter options in a three-column sectioned grid and turns the picks into a
 * JSONObject plus a list of the chosen FilterInternalKey items, both handed to an
 * OnFliterClickListener. setDate must come first: it stores the section list and wires the reset
 * and confirm buttons. Selection state lives on the shared FilterInternalKey objects, which the
 * adapter, resetDate, genFilterData and the confirm pipeline all read and change in place. On
 * confirm, sections are split into single-choice ones (sectionTypeNumber 0), which write one value
 * per paraKey, and all others, which collect a JSON array of values per paraKey. genFilterData
 * does the reverse, marking keys selected from an outside JSONObject.
 */
package com.oblabex.broker.business.home.view.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.RenterMoreFilterAdapter;
import com.oblabex.broker.business.home.data.model.FilterInternalKey;
import com.oblabex.broker.business.home.data.model.FilterInternalSection;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.sectionadapter.SectionedSpanSizeLookup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseFilterView extends LinearLayout {
    private MaterialFancyButton resetButton, confirmButton;
    private Context context;
    private RecyclerView rv_filter;
    private RenterMoreFilterAdapter filterAdapter;
    private String key;
    private OnFliterClickListener listener;
    /**
     * The same list the adapter shows; items are mutated in place rather than copied.
     */
    private List<FilterInternalSection> filterData;
    /**
     * Filled during confirm and passed to the listener as this same list object, which the next
     * confirm clears.
     */
    private List<FilterInternalKey> resultData = new ArrayList<>();

    public HouseFilterView(Context context) {
        this(context, null, -1);
    }

    public HouseFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be called before either button can respond, since the click listeners are only set in
     * initDate.
     */
    public void setDate(List<FilterInternalSection> data) {
        this.filterData = data;
        initDate();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_more_fliter, this);
        resetButton = (MaterialFancyButton) view.findViewById(R.id.btn_filter_reset);
        confirmButton = (MaterialFancyButton) view.findViewById(R.id.btn_filter_confirm);
        rv_filter = (RecyclerView) view.findViewById(R.id.rv_filter);
    }

    /**
     * The reset path clears selections before telling the listener, so the listener sees an
     * already-reset state.
     */
    private void initDate() {
        resetButton.setOnClickListener(v -> {
            resetDate();
            if (listener != null)
                listener.reset();
        });
        confirmButton.setOnClickListener(v -> {
            // Cleared on every confirm so keys from an earlier confirm do not pile up.
            resultData.clear();
            setFilterData();
        });
        initFilter();
    }

    /**
     * Builds the adapter and grid once; later calls only refresh it, so a new filterData list
     * passed to setDate reaches an existing adapter only through notifyDataSetChanged.
     */
    private void initFilter() {
        if (filterAdapter == null) {
            filterAdapter = new RenterMoreFilterAdapter(context, filterData);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            // Gives section rows their own span size in the 3-column grid, as worked out by
            // SectionedSpanSizeLookup from the adapter.
            manager.setSpanSizeLookup(new SectionedSpanSizeLookup(filterAdapter, manager));
            rv_filter.setLayoutManager(manager);
            rv_filter.setAdapter(filterAdapter);
        } else {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * genName runs first so each key's showValue is filled before the keys are reported. Sections
     * whose internalArray is null or empty are dropped, and the rest are grouped into key 0
     * (single choice) or 1 (any other type number).
     */
    private void setFilterData() {
        if (filterData != null) {
            genName();
            final JSONObject json = new JSONObject();
            Observable.fromIterable(filterData)
                    .filter(new Predicate<FilterInternalSection>() {
                        @Override
                        public boolean test(FilterInternalSection filterInternalSection) throws Exception {
                            if (filterInternalSection.internalArray != null && filterInternalSection.internalArray.size() != 0)
                                return true;
                            return false;
                        }
                    })
                    .groupBy(section -> {
                        int number = section.sectionTypeNumber;
                        if (number == 0)
                            return 0;
                        return 1;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GroupedObservable<Integer, FilterInternalSection>>() {
                        @Override
                        public void onNext(GroupedObservable<Integer, FilterInternalSection> value) {
                            switch (value.getKey()) {
                                case 0:
                                    // judgeSingleGroupSelect writes null for every unselected key
                                    // in the section, so any earlier value under that paraKey is
                                    // removed. Only sections with at least one selected key pass
                                    // on to write their selected values.
                                    value.filter(section -> judgeSingleGroupSelect(section, json))
                                            .flatMap(sec -> Observable.fromIterable(sec.internalArray))
                                            .subscribe(new DisposableObserver<FilterInternalKey>() {
                                                @Override
                                                public void onNext(FilterInternalKey internal) {
                                                    if (internal.isSelected)
                                                        try {
                                                            resultData.add(internal);
                                                            json.put(internal.paraKey, internal.paraValue);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    break;
                                case 1:
                                    // Every key of a multi-choice section goes through
                                    // genFilterMuilty, selected or not, so unselected keys can
                                    // take their values back out of an array already in the JSON.
                                    value.flatMap(section -> Observable.fromIterable(section.internalArray))
                                            .subscribe(new DisposableObserver<FilterInternalKey>() {
                                                @Override
                                                public void onNext(FilterInternalKey internal) {
                                                    genFilterMuilty(internal, json);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.printStackTrace();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                    break;
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // The result JSON and resultData go to the listener from the outer
                            // group stream's completion.
                            DataFinish(json);
                        }
                    });
        }
    }

    /**
     * Stores the key's paraKey in the key field and branches on the key's own sectionTypeNumber.
     * For example, selected keys with paraKey "tag" and values 2 and 5 yield {"tag":["2","5"]}.
     * Any exception is printed and the key is skipped.
     */
    private void genFilterMuilty(FilterInternalKey key, JSONObject resultJson) {
        try {
            this.key = key.paraKey.toString();
            JSONArray jsonArray = null;
//            单选的操作
            if (key.sectionTypeNumber == 0) {
                if (key.isSelected) {
                    resultData.add(key);
                    resultJson.put(key.paraKey, key.paraValue);
                } else {
                    // With org.json, putting null removes the name, so an unselected single-choice
                    // key deletes its entry.
                    resultJson.put(key.paraKey, null);
                }
//                多选的操作
            } else {
                if (!resultJson.isNull(this.key))
                    jsonArray = (JSONArray) resultJson.get(this.key);
                if (jsonArray != null) {
                    if (key.isSelected) {
                        resultData.add(key);
                        // Values are compared as strings, so a value already in the array is not
                        // added twice.
                        if (isArrayContain(jsonArray, key.paraValue.toString()) == -1) {
                            jsonArray.put(key.paraValue.toString());
                        }
                    } else {
                        if (isArrayContain(jsonArray, key.paraValue.toString()) != -1) {
                            jsonArray.remove(isArrayContain(jsonArray, key.paraValue.toString()));
                        }
                    }
                } else {
                    // No array exists yet: a selected key starts a new one-element array, while an
                    // unselected key leaves the JSON unchanged.
                    if (jsonArray == null) {
                        if (key.isSelected) {
                            resultData.add(key);
                            JSONArray json = new JSONArray();
                            json.put(key.paraValue.toString());
                            resultJson.put(this.key, json);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any key in the section is selected, and as a side effect puts null for each
     * unselected key. If an exception is thrown, it returns what it had found up to that point.
     */
    private Boolean judgeSingleGroupSelect(FilterInternalSection internalSection, JSONObject jsonObject) {
        boolean isSelect = false;
        try {
            for (FilterInternalKey internalKey : internalSection.internalArray) {
                if (internalKey.isSelected) {
                    isSelect = true;
                } else {
                    jsonObject.put(internalKey.paraKey, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSelect;
    }

    /**
     * 所有结果计算完成后的回调
     */
    private void DataFinish(JSONObject resultJson) {
        if (listener != null)
            listener.confirm(resultJson, resultData);
    }

    /**
     * 查看是否已经包含了key对应的值
     */
    private int isArrayContain(JSONArray array, String value) {
        // Returns the index of the last match, or -1 if there is none or reading the array fails.
        // For example, ["1","3","1"] searched for "1" gives 2.
        int key = -1;
        try {
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);
                    if (str.equals(value)) {
                        key = i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * 重置筛选器的数据
     */
    private void resetDate() {
        // Clears isSelected on every key in every section, then hands the same list back to the
        // adapter and redraws it.
        if (filterData != null) {
            Observable.fromIterable(filterData)
                    .flatMap(internalSection -> Observable.fromIterable(internalSection.internalArray))
                    .subscribe(new DisposableObserver<FilterInternalKey>() {
                        @Override
                        public void onNext(FilterInternalKey value) {
                            value.isSelected = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            if (filterAdapter != null) {
                                filterAdapter.setData(filterData);
                                filterAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 根据外界的值来生成过滤的数据
     */
    public void genFilterData(JSONObject initData) {
        // Needs setDate to have run; with no data or no initial JSON it returns without changing
        // any selection.
        if (initData == null || filterData == null)
            return;
        Observable.fromIterable(filterData)
                .flatMap(internalSection -> Observable.fromIterable(internalSection.internalArray))
                .subscribe(new DisposableObserver<FilterInternalKey>() {
                    @Override
                    public void onNext(FilterInternalKey value) {
                        String key;
                        JSONArray jsonArray = null;
                        try {
                            // A key is selected when its paraKey entry equals its paraValue as a
                            // string. It is also selected when the entry's string form starts with
                            // '[' and the array read from it holds the value. For example,
                            // {"rent":["1000","2000"]} selects the rent key whose paraValue is
                            // 2000. A missing or null entry deselects the key.
                            if (!initData.isNull(value.paraKey)) {
                                key = initData.getString(value.paraKey);
                                if (key.equals(value.paraValue.toString())) {
                                    value.isSelected = true;
                                } else if (key.length() > 0) {
                                    // If the entry is a plain string that only starts with '[',
                                    // getJSONArray throws. The catch below then leaves that key's
                                    // selection unchanged.
                                    if (key.substring(0, 1).toCharArray()[0] == '[') {
                                        jsonArray = initData.getJSONArray(value.paraKey);
                                    }
                                    if (jsonArray != null && isArrayContain(jsonArray, value.paraValue.toString()) != -1) {
                                        value.isSelected = true;
                                    } else {
                                        value.isSelected = false;
                                    }
                                } else {
                                    if (key != null && key.equals(value.paraValue.toString())) {
                                        value.isSelected = true;
                                    } else {
                                        value.isSelected = false;
                                    }
                                }
                            } else {
                                value.isSelected = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The grid is built or refreshed only after every key has been updated.
                        initFilter();
                    }
                });
    }

    /**
     * 生成筛选器组里的名字
     */
    public void genName() {
        // Labels under five characters get the section name put in front, and longer ones stand
        // alone. For example, section "Area" and value "50" give showValue "Area50". filterData
        // must be non-null here, as there is no check.
        for (int i = 0; i < filterData.size(); i++) {
            for (FilterInternalKey internalKey : filterData.get(i).internalArray) {
                if (internalKey.value.length() < 5) {
                    internalKey.showValue = filterData.get(i).sectionName + internalKey.value;
                } else {
                    internalKey.showValue = internalKey.value;
                }
            }
        }
    }

    public void setClickListener(OnFliterClickListener listener) {
        this.listener = listener;
    }

    /**
     * reset is called after all selections have been cleared. confirm receives the built JSON and
     * the list of selected keys.
     */
    public interface OnFliterClickListener {
        void reset();

        void confirm(JSONObject rseultJson, List<FilterInternalKey> reusltData);
    }
}
