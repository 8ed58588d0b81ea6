/*
 * Fragment that shows the paged history of credit points, acting as the view in a presenter/view
 * contract. The presenter stores the page number. Pull-to-refresh resets it to 1 and load-more
 * increments it, and each then requests the list. showCreditList replaces the rows on a refresh
 * and appends them on load-more, and it ends paging once the server marks the last page. The
 * presenter is created in onViewCreated and must exist before onResume calls start.
 */
package com.oblabex.broker.member.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.adapter.CreditRecordAdapter;
import com.oblabex.broker.member.contract.CreditRecordContract;
import com.oblabex.broker.member.data.CreditRecordListEntity;
import com.oblabex.broker.member.presenter.CreditRecordPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ListUtils;

import java.util.ArrayList;

public class CreditRecordFragment extends BaseFragment implements CreditRecordContract.View {
    private CreditRecordContract.Presenter mPresenter;
    Unbinder unbinder;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.rv_credit)
    MGRecyclerView rvCredit;

    private CreditRecordAdapter mAdapter;

    public CreditRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreditRecordFragment.
     */
    public static CreditRecordFragment newInstance() {

        return new CreditRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.member_fragment_credit_record, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter reloads on every resume.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call tvTips and rvCredit are null until the view is recreated.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released with the fragment, not with its view.
        mPresenter.destroy();
    }

    /**
     * 初始化操作
     */
    public void init() {
        // The adapter is created first so that results arriving through showCreditList always find
        // it.
        initRecyclerView();

        // the presenter registers itself through setPresenter
        new CreditRecordPresenter(this);

    }


    @Override
    public void setPresenter(CreditRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCreditList(CreditRecordListEntity creditListEntity, boolean isLoadMore) {

        // Late responses after onDestroyView are dropped, because the views are null at that
        // point.
        if (tvTips == null) {
            return;
        }

        tvTips.setText(creditListEntity.dayTotalScore);

        // An empty or null page becomes an empty list, so addData and setData never receive null.
        if (ListUtils.isEmpty(creditListEntity.pointDetlDTOList)) {
            creditListEntity.pointDetlDTOList = new ArrayList<>();
            // TODO: 显示没有数据

        }


        // For load-more the rows are appended; for a refresh they replace the old list.
        if (isLoadMore) {
            mAdapter.addData(creditListEntity.pointDetlDTOList);
        } else {
            mAdapter.setData(creditListEntity.pointDetlDTOList);
        }


        // For example, isEnd 1 calls setNoMore(true) and stops further load-more; any other value
        // turns it back on. If page is null, the previous setting stays as it was.
        if (creditListEntity.page != null) {
            rvCredit.setNoMore(creditListEntity.page.isEnd == 1);

        }
    }

    @Override
    public void closeRefresh() {
        if (rvCredit != null) {
            rvCredit.loadMoreComplete();
            rvCredit.refreshComplete();
        }
    }

    private void initRecyclerView() {
        mAdapter = new CreditRecordAdapter(new ArrayList<>());

        rvCredit.setHasFixedSize(true);
        rvCredit.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCredit.setAdapter(mAdapter);
        // Paging is on here, unlike the task list, and onLoadMore drives it.
        rvCredit.setLoadingMoreEnabled(true);

        rvCredit.setRefreshProgressStyle(26);
        rvCredit.setLoadingMoreProgressStyle(7);
        rvCredit.setArrowImageView(R.drawable.iconfont_downgrey);

        rvCredit.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page.
                mPresenter.setPageNum(1);
                mPresenter.loadCreditRecordList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, for example from 2 to 3, so the
                // presenter asks for the next page.
                mPresenter.setPageNum(mPresenter.getPageNum() + 1);
                mPresenter.loadCreditRecordList();
            }
        });

    }

}
