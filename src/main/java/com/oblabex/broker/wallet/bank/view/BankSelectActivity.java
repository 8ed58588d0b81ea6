/*
 * Lets the user pick a bank from a list and returns the choice to the caller. The presenter
 * delivers the names to setBankCardNameList, which fills in each pinyin, sorts by its first letter
 * and feeds the adapter. Dragging along the letter bar jumps to the first row for that letter.
 * Typing in the search box swaps in a filtered adapter, and the full one comes back once the box
 * is empty. Tapping a row sets RESULT_OK with the pick under the extra key "result" and finishes.
 */
package com.oblabex.broker.wallet.bank.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.partner.utils.KeyboardUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.adapter.BankSelectAdapter;
import com.oblabex.broker.wallet.bank.contract.BankCardNameContract;
import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.broker.wallet.bank.presenter.BankCardNamePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.PinYin;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.SlideLettersMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择银行页面.
 *
 */
@MogoRoute("/bank/name/select")
public class BankSelectActivity extends BaseActivity implements SearchView.OnQueryTextListener, BankCardNameContract.View, SlideLettersMenu.OnSlideListener {

    private List<BankCardName> mData = new ArrayList<>();//银行数据

    Toolbar toolbar;
    MGMultiStatusRelativeLayout statusView;
    SearchView search;
    MGRecyclerView recyclerView;
    SlideLettersMenu slideBar;
    TextView tvResult;

    private BankSelectAdapter adapter;//银行列表的适配器
    private LinearLayoutManager layoutManager;

    /**
     * mShouldScroll and mToPosition carry an unfinished smooth scroll from smoothMoveToPosition to
     * the scroll listener, which then repeats the move.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    private boolean isLoc = false;

    BankSelectAdapter.OnCityClickListener listener = name -> {
        setResult(RESULT_OK, new Intent().putExtra("result", name));
        KeyboardUtils.hideSoftInput(this);
        finish();
    };

    BankCardNameContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_bank_select);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusView = (MGMultiStatusRelativeLayout) findViewById(R.id.statusView);
        search = (SearchView) findViewById(R.id.search);
        recyclerView = (MGRecyclerView) findViewById(R.id.recyclerView);
        slideBar = (SlideLettersMenu) findViewById(R.id.slide_bar);
        tvResult = (TextView) findViewById(R.id.tvResult);
        init();
    }

    @Override
    public void init() {
        initToolBar("", toolbar);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setmOpenAnimationEnable(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before the call so the follow-up move runs once; the call
                // sets it again only if the target is still below the visible rows.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });
        slideBar.setOnSlideListener(this);
        search.setOnQueryTextListener(this);
        // Posted so that focus is cleared after the view is laid out, which leaves the search box
        // unfocused when the page opens.
        search.post(() -> search.clearFocus());

        new BankCardNamePresenter(this);
        statusView.show(1);
        presenter.getBankCardNameList();
    }

    @Override
    public void onStartSlide(int position) {

    }

    @Override
    public void onStopSlide(String tag) {

    }

    @Override
    public void onSliding(String letter) {
        if (adapter != null) {
            int position = adapter.getLetterPosition(letter);
            // getLetterPosition gives -1 when no row has that letter, and the list then stays put;
            // otherwise the row is pinned to the top with offset 0.
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * 监听搜索框
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query rebuilds the full-list adapter over mData, brings back the letter bar and
        // hides the result heading.
        if (TextUtils.isEmpty(newText)) {
            MGRecyclerView mgRecyclerView = recyclerView;
            adapter = new BankSelectAdapter(getContext(), mData);
            adapter.setOnCityClickListener(listener);
            slideBar.setVisibility(View.VISIBLE);
            mgRecyclerView.setAdapter(adapter);
            statusView.showContent();
            tvResult.setVisibility(View.GONE);
        } else {
            slideBar.setVisibility(View.GONE);
            List<BankCardName> changeList = new ArrayList<>();
            for (BankCardName city : mData) {
                // A row stays if its name or its pinyin contains the query as a case-sensitive
                // substring; the filtered list keeps the sorted order of mData.
                if (city.name.contains(newText) || city.pinyin.contains(newText)) {
                    changeList.add(city);
                }
            }
            // The filtered adapter stays local, so the field adapter keeps the full list.
            BankSelectAdapter tempAdapter = new BankSelectAdapter(getContext(), changeList, false);
            tempAdapter.setOnCityClickListener(listener);
            MGRecyclerView mgRecyclerView = recyclerView;
            mgRecyclerView.setAdapter(tempAdapter);
            // With matches, the heading reads as a results title. With none, it becomes a larger
            // not-found line quoting the query, and the status layout is left as it was.
            if (changeList.size() > 0) {
                tvResult.setText("查询结果");
                tvResult.setTextColor(getResources().getColor(R.color.tx_color_999));
                tvResult.setTextSize(13);
                statusView.showContent();
            } else {
                tvResult.setTextSize(15);
                tvResult.setText(String.format("没有找到与“%s”有关的结果", newText));
                tvResult.setTextColor(getResources().getColor(R.color.tx_color_333));
            }
            tvResult.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * 移动到规定位置
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        // Compares the target with the first and last attached children. Above them, it
        // smooth-scrolls there; inside them, it scrolls by the target child's top so the target
        // lands at the top; below them, it flags a second pass. For example, with rows 10 to 20 on
        // screen, a target of 15 scrolls by the top of child 5.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A smooth scroll downward stops once the target comes into view, usually at the
            // bottom edge, so the listener runs this method again to lift the target to the top.
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void setPresenter(BankCardNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBankCardNameList(List<BankCardName> list) {
        // pinyin is filled in before sorting because both the comparator and the search filter
        // read it.
        for (BankCardName name : list) {
            name.pinyin = PinYin.getPinyin(name.name);
        }
        // Collections.sort is stable, so banks that share a first pinyin letter keep the order the
        // presenter sent.
        Collections.sort(list, new CityComparator());
        mData = list;
        // The first delivery creates and attaches the adapter; a later one, such as after a retry,
        // only replaces its data.
        if (adapter == null) {
            adapter = new BankSelectAdapter(this, mData);
            adapter.setOnCityClickListener(listener);
            recyclerView.setAdapter(adapter);
            if (!isLoc) {
                isLoc = true;
            }
        } else {
            adapter.setData(list);
        }
        statusView.showContent();
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showGetBankCardNameListError(Throwable e) {
        // Status 3 shows the error message, and its button shows status 1 and asks the presenter
        // for the list again.
        statusView.show(3).setMessage(e.getMessage()).setButtonClickListener(view -> {
            statusView.show(1);
            presenter.getBankCardNameList();
        });
    }

    public static class CityComparator implements Comparator<BankCardName> {
        @Override
        public int compare(BankCardName lhs, BankCardName rhs) {
            // Only the first character of each pinyin is compared, so "abc" and "axy" compare
            // equal, while "bcd" sorts after both.
            return lhs.pinyin.substring(0, 1).compareTo(rhs.pinyin.substring(0, 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
