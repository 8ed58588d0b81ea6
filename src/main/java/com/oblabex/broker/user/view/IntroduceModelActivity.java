/*
 * Shows example introductions, fetched once in onCreate through UserRepository.showExample behind
 * a progress dialog. The adapter starts empty and is filled from the model's list. Using an
 * example returns its text with RESULT_OK under IntroduceActivity_Router.EXTRA_VALUE and closes,
 * and IntroduceActivity then puts that text into its editor.
 */
package com.oblabex.broker.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.adapter.IntroduceModelAdapter;
import com.oblabex.broker.user.data.model.IntroduceModel;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.net.ProgressHelper;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Example introductions from the server; "use" hands the chosen text back to the introduction
 * being edited.
 */
@MogoRoute("/user/introducemodel")
public class IntroduceModelActivity extends BaseActivity {

    private IntroduceModelAdapter adapter;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_introduce_model);
        initToolBar(getString(R.string.user_introduce_model), (Toolbar) findViewById(R.id.toolbar));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntroduceModelAdapter(new ArrayList<>());
        // The cast gives the lambda its target type, a use-click listener carrying the example's
        // text as a String.
        adapter.setUseClick((IntroduceModelAdapter.IntroduceUseClick<String>) content -> {
            setResult(RESULT_OK, new Intent().putExtra(IntroduceActivity_Router.EXTRA_VALUE, content));
            finish();
        });
        recyclerView.setAdapter(adapter);

        disposable = UserRepository.getInstance().showExample(new ProgressDialogCallBack<IntroduceModel>(ProgressHelper.getProgressDialog(this)) {
            @Override
            public void onSuccess(IntroduceModel model) {
                // A null model or null list leaves the adapter empty.
                if (model != null && model.list != null) {
                    adapter.setData(model.list);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Errors only show a toast. There is no retry, and the list stays empty.
                toast(e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the example request if the screen closes before it answers.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
