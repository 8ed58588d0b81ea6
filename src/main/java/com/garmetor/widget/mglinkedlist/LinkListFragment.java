/*
 * Builds a dialog view holding a column container, a shade and two buttons, then tells the
 * LinkListOnItemClick callback, if one is set, that loading has finished. A tap on the shade is
 * forwarded to the ViewShadeListener when present. A global layout listener keeps the container no
 * taller than a fixed share of the screen height.
 */
package com.garmetor.widget.mglinkedlist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class LinkListFragment extends DialogFragment {

    private LinkListOnItemClick ontemClick;
    private View rootView;
    private LinearLayout layouGroup;
    private View viewShade;
    private TextView btnReset;
    private TextView btnConfirm;
    private LinearLayout llOperat;

    private int selectColor = R.color.link_text_color_select;

    private int tempGroup = -1;
    private boolean isLoad = false;

    private HashMap<Integer, View> listViewMap = new HashMap<>();
    private HashMap<Integer, List<Level>> levelCache = new HashMap<>();
    private List<Integer> keyList = new ArrayList<>();
    /**
     * Share of screen height the container may reach, e.g. at most 800 px on a 2000 px screen.
     */
    private float ratio = 0.4f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated without a parent, so the root gets no parent-generated layout
        // params.
        rootView = inflater.inflate(R.layout.layout_linklist_recylerview, null);
        layouGroup = rootView.findViewById(R.id.layout_group);//存放RecylerView的容器
        viewShade = rootView.findViewById(R.id.view_shade);
        btnReset = rootView.findViewById(R.id.btn_reset);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        llOperat = rootView.findViewById(R.id.ll_operat);
        // The views are found and the flag is set before the callback runs, so they are available
        // inside it.
        isLoad = true;
        if (ontemClick != null) {
            ontemClick.OnLoadListener(this, true);
        }
        viewShade.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Without a listener the shade tap does nothing.
                if (viewShadeListener != null) {
                    viewShadeListener.onClickEvent();
                }
            }
        });

        /**
         * 容器高度随数据量增大，最多占屏幕高度的 ratio 比例
         */
        layouGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and runs on every layout pass; once the cap is
                // applied the height equals heightMax, so later passes skip the branch instead of
                // looping.
                int height = layouGroup.getHeight();
                int heightMax = (int) (ScreenUtils.getScreenHeight(rootView.getContext()) * ratio);
                if (height > heightMax) {
                    // The new params replace any earlier ones, setting full width and the capped
                    // height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, heightMax);
                    layouGroup.setLayoutParams(layoutParams);
                    layouGroup.requestLayout();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    private ViewShadeListener viewShadeListener;

    public interface ViewShadeListener {
        void onClickEvent();
    }

}
