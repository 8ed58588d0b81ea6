/*
 * Fragment that shows the point tasks a user can complete, acting as the view in a presenter/view
 * contract. onCreateView inflates the layout and binds views, and onViewCreated builds the list.
 * It then creates CreditGetPresenter, which hands itself back through setPresenter. onResume and
 * pull-to-refresh both call the presenter, so mPresenter must be set before either can run. The
 * presenter returns data through showCreditList and ends the loading animation through
 * closeRefresh.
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
import com.oblabex.broker.member.adapter.CreditGetAdapter;
import com.oblabex.broker.member.contract.CreditGetContract;
import com.oblabex.broker.member.data.CreditTaskListEntity;
import com.oblabex.broker.member.presenter.CreditGetPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ListUtils;

import java.util.ArrayList;

public class CreditGetFragment extends BaseFragment implements CreditGetContract.View {
    private CreditGetContract.Presenter mPresenter;

    Unbinder unbinder;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.rv_credit)
    MGRecyclerView rvCredit;

    CreditGetAdapter mAdapter;


    public CreditGetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreditGetFragment.
     */
    public static CreditGetFragment newInstance() {

        return new CreditGetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.member_fragment_credit_get, container, false);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets tvTips and rvCredit to null, which is why showCreditList and closeRefresh
        // check for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released here rather than in onDestroyView, matching the fragment's
        // whole lifetime.
        mPresenter.destroy();
    }

    /**
     * 初始化操作
     */
    public void init() {
        // The adapter must exist before the presenter is created, because results are delivered
        // into mAdapter.
        initRecyclerView();
        // the presenter registers itself through setPresenter
        new CreditGetPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so the task list reloads each time the fragment comes back
        // into view.
        mPresenter.start();

    }

    @Override
    public void setPresenter(CreditGetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showCreditList(CreditTaskListEntity creditTaskListEntity) {
        // A response can arrive after onDestroyView has cleared the views; a null tvTips means
        // there is nothing left to update.
        if (tvTips == null) {
            return;
        }
        tvTips.setText(creditTaskListEntity.dayGetScore);

        // A null or empty task list is replaced with a new empty list, so the adapter always
        // receives a non-null list.
        if (ListUtils.isEmpty(creditTaskListEntity.brokPointTaskDTOS)) {
            creditTaskListEntity.brokPointTaskDTOS = new ArrayList<>();
            // TODO: 显示没有数据

        }

        mAdapter.setData(creditTaskListEntity.brokPointTaskDTOS);
        mAdapter.setShareInfo(creditTaskListEntity.shareRoomDTO);


    }

    @Override
    public void closeRefresh() {
        if (rvCredit != null) {
            // Both indicators are stopped because this method does not know which gesture started
            // the request.
            rvCredit.loadMoreComplete();
            rvCredit.refreshComplete();
        }
    }

    private void initRecyclerView() {
        mAdapter = new CreditGetAdapter(getContext(), new ArrayList<>());

        rvCredit.setHasFixedSize(true);
        rvCredit.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCredit.setAdapter(mAdapter);

        // Load-more stays off because the task list is loaded as a single request with no page
        // number, which is why onLoadMore is empty.
        rvCredit.setLoadingMoreEnabled(false);

        rvCredit.setRefreshProgressStyle(26);
        rvCredit.setArrowImageView(R.drawable.iconfont_downgrey);

        rvCredit.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadCreditGetList();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }


}
