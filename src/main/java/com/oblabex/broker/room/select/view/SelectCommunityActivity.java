/*
 * Lets the user pick a community, either from data the presenter loads on open or from a live
 * keyword search, then posts the chosen item on the RxBus and closes. onCreate binds the views,
 * builds the presenter and then asks it for data. The contract's show and set methods update the
 * screen, and typed text is debounced into searches whose results the subscription here handles
 * directly. Both result paths flag items whose businessId matches one of the current user's
 * business areas. The top handle bar, the list's visibility and the multi-status layout together
 * switch between the list, not-found and error states.
 */
package com.oblabex.broker.room.select.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.garmetor.partner.utils.KeyboardUtils;
import com.garmetor.partner.utils.WidgetsUtil;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.garmetor.widget.mgmultistatus.MGStatusViewSettings;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.select.adapter.SearchItemAdapter;
import com.oblabex.broker.room.select.contract.SelectCommunityContract;
import com.oblabex.broker.room.select.data.model.CommunityItem;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommHisList;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommList;
import com.oblabex.broker.room.select.presenter.SelectCommunityPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.BusinessAreaEnity;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

@MogoRoute(value = "/room/select/community")
public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener, SearchItemAdapter.OnItemClickListener<CommunityItem>, SelectCommunityContract.View {

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_top_handle)
    LinearLayout layoutTopHandle;
    @BindView(R.id.tv_notFound)
    TextView tvNotFound;
    @BindView(R.id.tv_add_comm)
    TextView tvAddComm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_status)
    MGMultiStatusRelativeLayout layoutStatus;

    /**
     * Taken from the logged-in user's cityId in initData and passed to every search; stays null
     * when there is no user.
     */
    private String cityId;
    private SearchItemAdapter adapter;

    /**
     * Created in init; setPresenter can replace it.
     */
    private SelectCommunityContract.Presenter mPrestener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist, and init must run before
        // initData because initData calls the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_select_community);
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
        initView();
        initData();
    }

    @Override
    public void setPresenter(SelectCommunityContract.Presenter prestener) {
        this.mPrestener = prestener;
    }

    @Override
    public void init() {
        mPrestener = new SelectCommunityPresenter(this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchItemAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CustomItemDecoration(this, true));
        adapter.setOnItemClickListener(this);
        bindEditTextEvent(etKeyword);
    }

    /**
     * Also re-run by the delete button to reload the initial data after the keyword is cleared.
     */
    private void initData() {
        User user = AppConfig.getInstance().getUser();
        if (user != null) {
            cityId = String.valueOf(user.cityId);
        }
        mPrestener.getUserPlateList();
    }

    /**
     * Posts the tapped item on the RxBus for whichever subscriber waits for the pick, then closes;
     * the typed keyword makes no difference to what is posted.
     */
    @Override
    public void onItemClick(View view, CommunityItem communityItem, int position) {
        if (TextUtils.isEmpty(etKeyword.getText().toString().trim())) {
            RxBusManager.getInstance().post(communityItem);
        } else {
            RxBusManager.getInstance().post(communityItem);
        }
        finish();
    }

    @Override
    public void showHistoryEmpty() {
        // An empty initial list hides the top handle bar entirely rather than showing a not-found
        // message.
        layoutTopHandle.setVisibility(View.GONE);
        layoutStatus.showContent();
        adapter.clearDataList();
    }

    @Override
    public void showSearchEmpty() {
        layoutStatus.showContent();
        adapter.clearDataList();
        // This call hides the list and shows the bar; its placeholder text is replaced below by
        // the formatted message.
        showTopHandleLayout(false, "没有你想要的小区？");
        String keyWord = etKeyword.getText().toString().trim();
        // The search_empty string is formatted with the trimmed keyword and rendered as HTML; API
        // 24 and later use the flags overload, and older versions only have the one-argument
        // fromHtml.
        String text = String.format(getResources().getString(R.string.search_empty), keyWord);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvNotFound.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvNotFound.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void showError(String message) {
        // Shows the multi-status layout's state 3 with this message and a retry button.
        layoutStatus.show(3, new MGStatusViewSettings.Builder()
                .message(message)
                .buttonClickListener(v -> {
                    // Retry repeats a keyword search when the box holds non-blank text, and
                    // otherwise reloads the history list.
                    String keyWord = etKeyword.getText().toString().trim();
                    if (keyWord.length() > 0) {
                        mPrestener.getCommunitysByName(cityId, keyWord);
                    } else {
                        mPrestener.findCommHisList();
                    }
                }).build());
    }

    @Override
    public void setHistoryData(RespFindCommHisList historyModel) {
        layoutStatus.showContent();
        // Passes an empty keyword to the adapter, since history rows do not come from a typed
        // search.
        adapter.setKeyWords("");
        // An item is marked isAdd when its string businessId equals the decimal form of any of the
        // user's businessId values, so "12" matches 12. Flags are only ever set here, never
        // cleared.
        if (AppConfig.getInstance().getUser().buisessList != null) {
            for (CommunityItem bean : historyModel.communityList) {
                for (BusinessAreaEnity business : AppConfig.getInstance().getUser().buisessList) {
                    if (String.valueOf(business.businessId).equals(bean.businessId)) {
                        bean.isAdd = true;
                    }
                }
            }
        }
        adapter.setDataList(historyModel.getSearchResultBeanList());
    }

    @Override
    public void setSearchData(RespFindCommList search) {
        layoutStatus.showContent();
        // Uses the current box text as the adapter's keyword.
        adapter.setKeyWords(WidgetsUtil.getTextContent(etKeyword));
        if (AppConfig.getInstance().getUser().buisessList != null) {
            for (CommunityItem bean : search.dataList) {
                for (BusinessAreaEnity business : AppConfig.getInstance().getUser().buisessList) {
                    if (String.valueOf(business.businessId).equals(bean.businessId)) {
                        bean.isAdd = true;
                    }
                }
            }
        }
        adapter.setDataList(search.getSearchResultBeanList());
        // Shows the top bar with its question text while keeping the found list visible beneath
        // it.
        showTopHandleLayout(true, "没有你想要的小区？");
    }

    private void bindEditTextEvent(EditText editText) {
        // Text changes are debounced by 300 ms on the main thread. The filter stops blank input
        // from searching and also toggles the delete icon. switchMap drops the result of a
        // superseded keyword, so only the latest query updates the list. A failed search shows
        // its notice and ends only its own request, so later typing searches again.
        RxTextView.textChanges(editText)
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {

                        // Blank means whitespace only, because the text is trimmed before its
                        // length is checked.
                        if (charSequence.toString().trim().length() > 0) {
                            return showDeleteIcon(true);
                        } else {
                            return showDeleteIcon(false);
                        }
                    }
                })
                .switchMap(new Function<CharSequence, Observable<RespFindCommList>>() {
                    @Override
                    public Observable<RespFindCommList> apply(CharSequence charSequence) throws Exception {
                        String keyWord = charSequence.toString().trim();
                        // The adapter receives the keyword before the request for it starts.
                        adapter.setKeyWords(keyWord);
                        return mPrestener.getCommunityListByName(cityId, keyWord)
                                .doOnError(throwable -> showTopHandleLayout(false, "网络异常，请稍后再试"))
                                .onErrorResumeNext(Observable.empty());

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RespFindCommList>() {
                    @Override
                    public void accept(RespFindCommList resp) throws Exception {
                        // A null or empty dataList counts as no match and shows the not-found
                        // message instead of a list.
                        if (resp.dataList != null && resp.dataList.size() > 0) {
                            setSearchData(resp);
                        } else {
                            showSearchEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error that escapes switchMap ends this whole subscription, after
                        // which typing no longer triggers searches.
                        showTopHandleLayout(false, "网络异常，请稍后再试");
                    }
                });


        // 键盘高级按钮
        RxTextView.editorActions(editText).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                String keyWord = editText.getText().toString().trim();
                // Only the search key with non-blank text triggers a search; this path skips the
                // debounce and also hides the soft keyboard.
                if (integer != null && integer == EditorInfo.IME_ACTION_SEARCH && keyWord.length() > 0) {
                    mPrestener.getCommunitysByName(cityId, keyWord);
                    KeyboardUtils.hideSoftInput(SelectCommunityActivity.this);
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the text box does not shift. Returning
     * the argument lets the filter use it directly as its result.
     */
    private boolean showDeleteIcon(boolean isShow) {
        if (isShow) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
        return isShow;
    }

    private void showTopHandleLayout(boolean isFound, String text) {
        // The bar is always shown; isFound only decides whether the list beneath it is visible,
        // and the text replaces whatever the bar showed before.
        layoutTopHandle.setVisibility(View.VISIBLE);
        if (isFound) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        tvNotFound.setText(text);
    }


    @OnClick({R.id.tv_cancel, R.id.iv_delete, R.id.tv_add_comm})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_delete) {
            // Clearing the text also reaches the debounced stream, whose filter hides the delete
            // icon without starting a search.
            etKeyword.setText("");
            layoutTopHandle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initData();
        } else if (id == R.id.tv_add_comm) {
            // Opens the add-community screen and closes this one, so going back from there skips
            // the picker.
            AddCommunityActivity_Router.intent(this).start();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        mPrestener.destroy();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the contract's context.
        return this;
    }
}
