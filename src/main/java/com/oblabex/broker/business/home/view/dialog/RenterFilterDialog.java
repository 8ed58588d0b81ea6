/*
 * Shows a bottom sheet of filter options grouped into sections in a three-span grid, and turns the
 * chosen options into a JSONObject of parameters. Confirm clears resultData, then setFilterData
 * walks every non-empty section, writing a single value for single-choice sections and a JSON
 * array of values for the others, and collects each selected key. At the end, listener.confirm
 * receives both and the sheet dismisses. Reset clears every isSelected flag and refreshes the
 * adapter, while genFilterData works the other way, setting the flags from a JSONObject and
 * rebuilding the adapter.
 */
package com.oblabex.broker.business.home.view.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.RenterMoreFilterAdapter;
import com.oblabex.broker.business.home.data.model.FilterInternalKey;
import com.oblabex.broker.business.home.data.model.FilterInternalSection;
import com.oblabex.commonlib.widget.MyBottomSheetDialog;
import com.oblabex.commonlib.widget.sectionadapter.SectionedSpanSizeLookup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenterFilterDialog extends MyBottomSheetDialog {
    private OnFliterClickListener listener;
    private RecyclerView rv_filter;
    /**
     * Keys chosen at the last confirm; cleared before each confirm and by removeResultData, and
     * passed out to both confirm and dismiss.
     */
    private List<FilterInternalKey> resultData = new ArrayList<>();
    private Context context;
    /**
     * Held by reference: resetDate and genFilterData change isSelected on the caller's keys in
     * place, and genName writes their showValue.
     */
    private List<FilterInternalSection> filterData;
    /**
     * Holds the paraKey that genFilterMuilty is currently processing.
     */
    private String key;
    private NestedScrollView nestedScrollView;

    private RenterMoreFilterAdapter filterAdapter;

    public RenterFilterDialog(Context context, List<FilterInternalSection> data) {
        super(context);
        this.context = context;
        this.filterData = data;
        // The views and the adapter exist once the constructor returns, so genFilterData can run
        // before show.
        createView();
    }

    public interface OnFliterClickListener {
        void confirm(JSONObject jsonObject, List<FilterInternalKey> resultData);

        void reset();

        void dismiss(List<FilterInternalKey> resultData);
    }

    /**
     * 加载布局
     */
    private void createView() {
        View root = getLayoutInflater().inflate(R.layout.dialog_renter_more_filter, null);
        setContentView(root);
        initView(root);
    }

    private void initView(View root) {
        nestedScrollView = (NestedScrollView)root.findViewById(R.id.layout_scroll);
        Button btn_reset = root.findViewById(R.id.btn_filter_reset);
        Button btn_confirm = root.findViewById(R.id.btn_filter_confirm);
        ImageView btn_cancel = root.findViewById(R.id.btn_filter_cancel);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the flags are reset; the sheet stays open and resultData keeps the keys
                // from the last confirm.
                resetDate();
                if (listener != null) {
                    listener.reset();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cleared first because both collection paths append to resultData; without this,
                // a second confirm would also carry the earlier keys.
                resultData.clear();
                setFilterData();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });


        rv_filter = root.findViewById(R.id.rv_filter);
        // With nested scrolling off, the list does not pass its scroll on to nested-scrolling
        // parents.
        rv_filter.setNestedScrollingEnabled(false);
        initFilter();
    }

    private void initFilter() {
        filterAdapter = new RenterMoreFilterAdapter(context, filterData);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // SectionedSpanSizeLookup, built over this adapter, decides how many of the three spans
        // each position takes.
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(filterAdapter, layoutManager));
        rv_filter.setLayoutManager(layoutManager);
        rv_filter.setAdapter(filterAdapter);
    }

    /**
     * 汇总选中项：单选写入值，多选写入数组
     */
    private void setFilterData() {
        if (filterData != null) {
            // showValue is refreshed before collecting, so the keys handed to confirm carry the
            // names genName builds.
            genName();
            JSONObject json = new JSONObject();

            // Sections are read on an io thread; the groups are delivered on the main thread, and
            // the outer onComplete that calls DataFinish runs there too.
            Observable.fromIterable(filterData)
                    //过滤internalArray为空的项
                    .filter(new Predicate<FilterInternalSection>() {
                        @Override
                        public boolean test(FilterInternalSection filterInternalSection) throws Exception {
                            return filterInternalSection.internalArray != null && filterInternalSection.internalArray.size() != 0;
                        }
                    })
                    //将section分为singleSelected和multiSelcted两种
                    .groupBy(new Function<FilterInternalSection, Integer>() {
                        @Override
                        public Integer apply(FilterInternalSection filterInternalSection) throws Exception {

                            // Any sectionTypeNumber other than 0 counts as multi-choice, so e.g. 1
                            // and 2 both land in group 1.
                            return filterInternalSection.sectionTypeNumber == 0 ? 0 : 1;
                        }
                    }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableObserver<GroupedObservable<Integer, FilterInternalSection>>() {
                        @Override
                        public void onNext(final GroupedObservable<Integer, FilterInternalSection> integerFilterInternalSectionGroupedObservable) {

                            switch (integerFilterInternalSectionGroupedObservable.getKey()) {
                                //singleSelect
                                case 0:
                                    integerFilterInternalSectionGroupedObservable
                                            //只保留有选中项的组
                                            .filter(new Predicate<FilterInternalSection>() {
                                                @Override
                                                public boolean test(FilterInternalSection filterInternalSection) throws Exception {

                                                    // A section with no selected key is dropped here and
                                                    // adds nothing. Because the filter runs on each
                                                    // section before its keys are emitted, the removals
                                                    // in judgeSingleGroupSelect happen before the puts
                                                    // below.
                                                    return judgeSingleGroupSelect(filterInternalSection, json);
                                                }
                                            })
                                            .flatMap(new Function<FilterInternalSection, ObservableSource<FilterInternalKey>>() {
                                                @Override
                                                public ObservableSource<FilterInternalKey> apply(FilterInternalSection filterInternalSection) throws Exception {

                                                    return Observable.fromIterable(filterInternalSection.internalArray);
                                                }
                                            })
                                            .subscribe(new DisposableObserver<FilterInternalKey>() {
                                                @Override
                                                public void onNext(FilterInternalKey filterInternalKey) {

                                                    if (filterInternalKey.isSelected) {
                                                        try {
                                                            resultData.add(filterInternalKey);
                                                            // The value is stored directly, e.g. {"sort": "2"};
                                                            // if two selected keys share a paraKey, the later
                                                            // put wins.
                                                            json.put(filterInternalKey.paraKey, filterInternalKey.paraValue);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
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
                                //multi
                                case 1:
                                    integerFilterInternalSectionGroupedObservable.

                                            flatMap(new Function<FilterInternalSection, ObservableSource<FilterInternalKey>>() {
                                                @Override
                                                public ObservableSource<FilterInternalKey> apply(FilterInternalSection filterInternalSection) throws Exception {
                                                    return Observable.fromIterable(filterInternalSection.internalArray);
                                                }
                                            })
                                            .subscribe(new DisposableObserver<FilterInternalKey>() {
                                                @Override
                                                public void onNext(FilterInternalKey filterInternalKey) {
                                                    // Every key in a multi-choice section comes here,
                                                    // selected or not, so deselected values are taken
                                                    // out of an existing array.
                                                    genFilterMuilty(filterInternalKey, json);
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
                            // Runs once the outer stream completes and hands json and resultData
                            // on together.
                            DataFinish(json);
                        }
                    });


        }

    }

    /**
     * 单选直接写入值，多选把值加入或移出对应数组
     */
    private void genFilterMuilty(FilterInternalKey filterInternalKey, JSONObject json) {

        try {
            key = filterInternalKey.paraKey.toString();
            // An unselected single-choice key removes its mapping, since JSONObject.put with a
            // null value removes the name.
            if (filterInternalKey.sectionTypeNumber == 0) {//single
                if (filterInternalKey.isSelected) {
                    resultData.add(filterInternalKey);
                    json.put(filterInternalKey.paraKey, filterInternalKey.paraValue);
                } else {
                    json.put(filterInternalKey.paraKey, null);
                }
            } else {
                // Example for paraKey "room" with A("1", selected), B("2", not) and C("3",
                // selected) in order: A starts ["1"], B finds no "2" to remove, and C appends,
                // giving {"room": ["1","3"]} with A and C in resultData.
                JSONArray array = null;
                // isNull is true both when the key is absent and when it maps to null, so either
                // case starts a fresh array.
                if (!json.isNull(key)) {
                    array = (JSONArray) json.get(key);
                }

                if (array != null) {
                    if (filterInternalKey.isSelected) {
                        resultData.add(filterInternalKey);
                        // The containment check keeps each value in the array at most once.
                        if (isArrayContain(array, filterInternalKey.paraValue.toString()) == -1) {
                            array.put(filterInternalKey.paraValue.toString());
                        }

                    } else {
                        if (isArrayContain(array, filterInternalKey.paraValue.toString()) != -1) {
                            // Removes at the index that isArrayContain found, which is the last
                            // matching entry.
                            array.remove(isArrayContain(array, filterInternalKey.paraValue.toString()));
                        }

                    }
                } else if (array == null && filterInternalKey.isSelected) {

                    // There is no array yet and the key is selected, so start one; an unselected
                    // key with no array changes nothing.
                    resultData.add(filterInternalKey);

                    JSONArray ja = new JSONArray();
                    ja.put(filterInternalKey.paraValue.toString());
                    json.put(key, ja);
                }

            }

        } catch (Exception e) {
            // Any failure, such as a null paraKey or paraValue, is printed and the rest of this
            // key's handling is skipped.
            e.printStackTrace();
        }

    }

    /**
     * Returns true if at least one key in the section is selected, removing each unselected key's
     * paraKey mapping from json along the way; an exception ends the scan with the flag as set so
     * far.
     */
    private Boolean judgeSingleGroupSelect(FilterInternalSection filterInternalSection, JSONObject json) {

        Boolean flag = false;
        try {
            for (FilterInternalKey filterInternalKey : filterInternalSection.internalArray) {

                if (filterInternalKey.isSelected) {
                    flag = true;
                } else {
                    json.put(filterInternalKey.paraKey, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * confirm runs before dismiss, so listener.dismiss then receives the same resultData, already
     * filled.
     */
    private void DataFinish(JSONObject json) {

        if (listener != null) {
            listener.confirm(json, resultData);
        }
        dismiss();
    }

    /**
     * Returns the index of the last element whose string equals paraValue, or -1 if none matched;
     * e.g. ["1","2","1"] searched for "1" gives 2.
     */
    private int isArrayContain(JSONArray filterValueArray, String paraValue) {

        int isContain = -1;
        try {
            if (filterValueArray.length() > 0) {
                for (int i = 0; i < filterValueArray.length(); i++) {
                    if (filterValueArray.getString(i).equals(paraValue)) {
                        isContain = i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isContain;
    }


    /**
     * Overridden so each close, including the cancel icon and the close after confirm, reports
     * resultData to the listener.
     */
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.dismiss(resultData);
        }
    }

    public void show() {
        super.show();
        // Sets the inherited bottomSheetBehavior to expanded right after showing, so the sheet
        // opens at full height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void resetDate() {
        if (filterData != null) {

            // Deselects every key in every section, then onComplete hands the same list back to
            // the adapter and redraws.
            Observable.fromIterable(filterData)
                    .flatMap(filterInternalSection -> {
                        return Observable.fromIterable(filterInternalSection.internalArray);
                    })
                    .subscribe(new DisposableObserver<FilterInternalKey>() {
                        @Override
                        public void onNext(FilterInternalKey filterInternalKey) {

                            filterInternalKey.isSelected = false;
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
     * Restores selections from a JSONObject shaped like the one confirm builds. A key is selected
     * when its paraKey maps to a string equal to its paraValue, or to an array containing it; a
     * missing or null mapping deselects it.
     */
    public void genFilterData(JSONObject initData) {

        if (initData != null && filterData != null) {
            Observable.fromIterable(filterData)
                    .flatMap(filterInternalSection -> Observable.fromIterable(filterInternalSection.internalArray)).subscribe(new DisposableObserver<FilterInternalKey>() {
                @Override
                public void onNext(FilterInternalKey filterInternalKey) {
                    try {
                        if (!initData.isNull(filterInternalKey.paraKey)) {
                            // getString returns an array mapping as its JSON text, so the leading
                            // '[' test below tells the two shapes apart.
                            String filterValue = initData.getString(filterInternalKey.paraKey);
                            if (filterValue.equals(filterInternalKey.paraValue.toString())) {
                                filterInternalKey.isSelected = true;
                            } else {
                                if (filterValue.length() > 0) {
                                    char[] chars = filterValue.substring(0, 1).toCharArray();
                                    if (chars[0] == '[') {
                                        // E.g. a value of ["1","3"] is re-read as an array:
                                        // paraValue "3" is found at index 1 and selected, while
                                        // "2" is deselected.
                                        JSONArray filterValueArray = initData.getJSONArray(filterInternalKey.paraKey);
                                        if (isArrayContain(filterValueArray, filterInternalKey.paraValue.toString()) != -1) {
                                            filterInternalKey.isSelected = true;
                                        } else {
                                            filterInternalKey.isSelected = false;
                                        }
                                    } else {
                                        if (filterValue.equals(filterInternalKey.paraValue.toString())) {
                                            filterInternalKey.isSelected = true;
                                        } else {
                                            filterInternalKey.isSelected = false;
                                        }
                                    }
                                } else {
                                    if (filterValue.equals(filterInternalKey.paraValue.toString())) {
                                        filterInternalKey.isSelected = true;
                                    } else {
                                        filterInternalKey.isSelected = false;
                                    }
                                }


                            }

                        } else {
                            filterInternalKey.isSelected = false;
                        }

                    } catch (JSONException e) {
                        // A read failure leaves this key's flag unchanged and the stream moves on
                        // to the next key.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                    // Builds a new adapter over the updated flags instead of notifying the old
                    // one.
                    initFilter();
                }
            });


        }

    }

    /**
     * 清除选中项
     */
    public void removeResultData() {
        // Clears only the collected list; the keys keep their isSelected flags, so the next
        // listener.dismiss gets an empty list until confirm runs again.
        resultData.clear();
    }

    /**
     * 生成显示名称：不足5个字的加上组名前缀
     */
    public void genName() {
        for (int i = 0; i < filterData.size(); i++) {
            for (FilterInternalKey key : filterData.get(i).internalArray) {
                // E.g. sectionName "Area" with value "Big" (3 chars) gives "AreaBig", while a
                // value of 5 or more chars such as "Downtown" is used as is; value itself is never
                // changed, so repeated runs give the same result.
                if (key.value.length() < 5) {
                    key.showValue = filterData.get(i).sectionName + key.value;
                } else {
                    key.showValue = key.value;

                }
            }

        }
    }


    /**
     * Replaces any earlier listener; with none set, confirm, reset and dismiss still update the
     * dialog's own state.
     */
    public void setClickListener(OnFliterClickListener listener) {
        this.listener = listener;
    }
}
