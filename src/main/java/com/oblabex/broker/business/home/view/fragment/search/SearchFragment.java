/*
 * Full-width search dialog that reveals itself from its back button and lists stored history while
 * the field is blank. It passes typed keywords to an IOnSearchClickListener and accepts result
 * rows through setSearchData. The reveal starts on the first pre-draw, and the keyboard opens when
 * it ends. Back key, back button and outside tap all go through hideAnim, whose shrinking reveal
 * ends in onHideAnimationEnd, which clears the field and dismisses. History is read from
 * SearchHistoryDB into allHistorys, copied into historys and wrapped as type -10000 rows in
 * hisList.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.SearchEntity;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.MGDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener,
        ViewTreeObserver.OnPreDrawListener, CircularRevealAnim.AnimListener, IOnItemClickListener {
    private EditText etSearchKeyword;
    private View viewSearchOutside;
    private TextView ivSearchBack;
    private View view;
    private RecyclerView rvSearchHistory;
    private CircularRevealAnim mCircularRevealAnim;
    private View searchUnderline;
    //数据库
    private SearchHistoryDB searchHistoryDB;
    //搜索历史数据源
    private ArrayList<String> allHistorys = new ArrayList<>();
    /**
     * Mirrors allHistorys after setAllHistorys; its size decides whether searchUnderline shows.
     */
    private ArrayList<String> historys = new ArrayList<>();

    /**
     * Shared with the adapter by reference, so refilling or clearing it plus a notify updates the
     * list on screen.
     */
    private List<SearchEntity> hisList = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private IOnSearchClickListener iOnSearchClickListener;
    private TextView txtTip;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size and gravity need the dialog window, so they are applied here and again on
        // each restart.
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_search, container, false);
        init();
        return view;
    }


    private void init() {
        ivSearchBack = (TextView) view.findViewById(R.id.iv_search_back);
        etSearchKeyword = (EditText) view.findViewById(R.id.et_search_keyword);
        rvSearchHistory = (RecyclerView) view.findViewById(R.id.rv_search_history);
        searchUnderline = (View) view.findViewById(R.id.search_underline);
        viewSearchOutside = (View) view.findViewById(R.id.view_search_outside);
        txtTip = (TextView) view.findViewById(R.id.txt_tip);

        mCircularRevealAnim = new CircularRevealAnim();
        mCircularRevealAnim.setAnimListener(this);

        // getDialog() must be non-null here; the pre-draw listener delays the reveal until the
        // back button has been laid out.
        getDialog().setOnKeyListener(this);
        ivSearchBack.getViewTreeObserver().addOnPreDrawListener(this);

        //数据库
        searchHistoryDB = new SearchHistoryDB(getContext(), "SearchHistory_db", null, 1);
        allHistorys = searchHistoryDB.queryAllHistory();
        setAllHistorys();

        rvSearchHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        MGDecoration mgDecoration = new MGDecoration(getContext(), MGDecoration.VERTICAL_LIST, R.drawable.bg_divider);
        mgDecoration.setMargin(DensityUtils.dp2px(getContext(), 16.0F), 0);
        rvSearchHistory.addItemDecoration(mgDecoration);
        if (hisList.size() == 0) {
            setTipVisible("暂无历史搜索记录", true);
        } else {
            setTipVisible("", false);
        }
        searchAdapter = new SearchAdapter(getContext(), hisList);
        rvSearchHistory.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);

        etSearchKeyword.addTextChangedListener(new TextWatcherImpl());

        ivSearchBack.setOnClickListener(this);
        viewSearchOutside.setOnClickListener(this);

    }

    private void setTipVisible(String txt, boolean isShow) {
        txtTip.setText(txt);
        txtTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both views route to hideAnim, so closing always animates before dismissing.
        if (view.getId() == R.id.iv_search_back || view.getId() == R.id.view_search_outside) {
            hideAnim();
        }
    }

    /**
     * 初始化DialogFragment
     */
    private void initDialog() {
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels * 1; //设置宽度
        window.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.DialogEmptyAnimation);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back acts on key up and Enter on key down; Enter with an empty field shows a toast,
        // otherwise it only closes the keyboard. Every path returns false, leaving the event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            hideAnim();
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(etSearchKeyword.getText().toString())) {
                ToastUtil.showShortToast("请输入搜索内容");
                return false;
            }

            KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);

        }
        return false;
    }


    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the reveal run once; sizes and window positions, which the
        // radius needs, are known by now. Returning true lets this frame draw.
        ivSearchBack.getViewTreeObserver().removeOnPreDrawListener(this);
        mCircularRevealAnim.show(ivSearchBack, view);
        return true;
    }

    /**
     * 隐藏动画监听的事件回调
     */
    @Override
    public void onHideAnimationEnd() {
        // Clearing the text fires afterTextChanged, which reloads the history rows before the
        // dialog goes away.
        etSearchKeyword.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is also closed here, since dismiss can be called without going through
        // hideAnim.
        KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);
    }


    /**
     * 显示动画监听的事件回调
     */
    @Override
    public void onShowAnimationEnd() {
        // Skips the keyboard if the fragment was hidden or detached while the reveal ran.
        if (isVisible()) {
            KeyBoardUtils.openKeyboard(getContext(), etSearchKeyword);
        }
    }

    @Override
    public void onItemClick(SearchEntity entity) {
        // The host gets the row and the current keyword before history is updated.
        if (iOnSearchClickListener != null) {
            iOnSearchClickListener.OnResult(entity, etSearchKeyword.getText().toString());
        }
        String keyword = etSearchKeyword.getText().toString();
        boolean isAddToHis = true;
        // The keyword is stored unless a non-empty equal string is already in allHistorys; for eth
        // with history [btc, eth] nothing is inserted, and an empty keyword never matches, so it
        // is inserted.
        for (int i = 0; i < allHistorys.size(); i++) {
            if (!TextUtils.isEmpty(keyword) && keyword.equals(allHistorys.get(i))) {
                isAddToHis = false;
            }
        }

        if (isAddToHis) {
            // Only the database gains the keyword; allHistorys keeps the list read in init.
            searchHistoryDB.insertHistory(etSearchKeyword.getText().toString());
        }
        hideAnim();
    }

    @Override
    public void onItemHistoryClick(SearchEntity historys) {
        // Setting the text fires afterTextChanged, so a history tap starts a search for that
        // entry; the cursor then goes to its end, e.g. 3 for btc.
        etSearchKeyword.setText(historys.desc);
        etSearchKeyword.setSelection(historys.desc.length());//光标后移
    }

    @Override
    public void onItemDeleteClick() {
        // Clears storage and all three in-memory lists; the screen empties only while the adapter
        // holds hisList.
        searchHistoryDB.deleteAllHistory();
        allHistorys.clear();
        historys.clear();
        hisList.clear();
        searchUnderline.setVisibility(View.GONE);
        searchAdapter.notifyDataSetChanged();
    }

    private void hideAnim() {
        KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);
        mCircularRevealAnim.hide(ivSearchBack, view);
    }

    private class TextWatcherImpl implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            // Blank or whitespace-only text rebuilds the history view with no highlight; other
            // text is passed on untrimmed on every edit.
            if (TextUtils.isEmpty(keyword.trim())) {
                setAllHistorys();
                if (hisList.size() == 0) {
                    setTipVisible("暂无历史搜索记录", true);
                } else {
                    setTipVisible("", false);
                }
                searchAdapter.setData(hisList, "");
                searchAdapter.notifyDataSetChanged();
            } else {
                if (iOnSearchClickListener != null) {
                    iOnSearchClickListener.OnSearchClick(keyword);
                }
            }
        }
    }

    private void checkHistorySize() {
        if (historys.size() < 1) {
            searchUnderline.setVisibility(View.GONE);
        } else {
            searchUnderline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds hisList in place, tagging each row with type -10000 so the adapter treats it as
     * history.
     */
    private void setAllHistorys() {
        historys.clear();
        historys.addAll(allHistorys);
        hisList.clear();
        for (String his : historys) {
            SearchEntity entity = new SearchEntity();
            entity.type = -10000;
            entity.desc = his;
            hisList.add(entity);
        }
        checkHistorySize();
    }


    public void setOnSearchClickListener(IOnSearchClickListener iOnSearchClickListener) {
        this.iOnSearchClickListener = iOnSearchClickListener;
    }

    /**
     * An empty list shows a not-found tip; the adapter then displays this list by reference with
     * keyword highlighted.
     */
    public void setSearchData(List<SearchEntity> list, String keyword) {

        if (list.size() == 0) {
            setTipVisible("未找到结果，请调整关键字", true);
        } else {
            setTipVisible("", false);
        }
        searchAdapter.setData(list, keyword);
    }

    public void setKey(String key) {
        // Runs after 500 ms on a Handler bound to the calling thread's Looper; the view must exist
        // by then, and the new text starts a search through afterTextChanged.
        new Handler().postDelayed(() -> {
            etSearchKeyword.setText(key);
            etSearchKeyword.setSelection(key.length());
        }, 500);

    }
}
