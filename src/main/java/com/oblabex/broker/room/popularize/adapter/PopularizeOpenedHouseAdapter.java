/*
 * Binds house entries to rows that show a picture, a title, and one of two displays: a horizontal
 * strip of pushed platform icons, or a not-yet-pushed label. Which display appears depends on
 * whether pushedIconList is empty. The sold-out text is shown only together with the icons and
 * routes to platform management with push=false. The push button is shown only when pushButtonDesc
 * is non-empty; it calls the listener set through setListener, or routes with push=true when none
 * is set.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PopularizeOpenedHouseAdapter extends MGBaseAdapter<PopularizeHouseEntity> {

    private Context context;
    private OnHouseAdapterClickListener listener;

    public void setListener(OnHouseAdapterClickListener listener) {
        this.listener = listener;
    }

    public PopularizeOpenedHouseAdapter(List<PopularizeHouseEntity> datas, Context context) {
        super(datas, R.layout.item_popularize_opened_house);
        this.context = context;

    }

    @Override
    public void onBindView(MGSimpleHolder holder, PopularizeHouseEntity data, int position) {
        //图片
        GlideApp.with(context).load(data.mainPic).error(R.drawable.ic_list_empty).into(holder.getImageView(R.id.img));
        //标题
        holder.getTextView(R.id.tv_title).setText(data.communityDesc);
        //未推广显示
        TextView tvPushable = holder.getTextView(R.id.tv_pushable);
        //站点显示
        TextView tvSoldOut = holder.getTextView(R.id.tv_sold_out);
        //图标集合
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_platform);
        //图标是否显示
        if (!ListUtils.isEmpty(data.pushedIconList)) {
            // With icons present, the not-pushed label is hidden and the icon strip and sold-out
            // text are shown. The else branch reverses all three, so a recycled row never keeps
            // stale visibility.
            tvPushable.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            initRecyclerView(recyclerView, data);
            tvSoldOut.setVisibility(View.VISIBLE);
            // The route carries the house id as roomId.
            tvSoldOut.setOnClickListener(v ->
                    MogoRouter.getInstance().build("mogoBroker:///house/platformManage?push=false&roomId=" + data.id)
                            .open(context));
        } else {
            tvPushable.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvSoldOut.setVisibility(View.GONE);
        }
        TextView tvPushed = holder.getTextView(R.id.tv_pushed);
        if (TextUtils.isEmpty(data.pushButtonDesc)) {
            tvPushed.setVisibility(View.GONE);
        } else {
            tvPushed.setVisibility(View.VISIBLE);
            tvPushed.setText(data.pushButtonDesc);
            tvPushed.setOnClickListener(v ->
            {
                // A registered listener takes precedence over the default push=true route.
                if (listener != null) {
                    listener.clickPopularize(data);
                } else {
                    MogoRouter.getInstance().build("mogoBroker:///house/platformManage?push=true&roomId=" + data.id).open(context);
                }
            });
        }
    }

    /**
     * 设置列表
     */
    private void initRecyclerView(RecyclerView recyclerView, PopularizeHouseEntity data) {
        // This runs on every bind of a recycled row, so a fresh layout manager and ImageAdapter
        // replace the previous row's ones each time.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A null or empty pushedIconList is replaced with a new empty list and written back into
        // the entity, so ImageAdapter is never handed null.
        data.pushedIconList = ListUtils.isEmpty(data.pushedIconList) ? new ArrayList<>(1) : data.pushedIconList;
        recyclerView.setAdapter(new ImageAdapter(context, data.pushedIconList));
    }

    public interface OnHouseAdapterClickListener {
        void clickPopularize(PopularizeHouseEntity data);
    }

}
