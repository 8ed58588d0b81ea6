/*
 * Two-pane room picker. The presenter is told the from mode, then delivers plates through
 * showCategroyList. The left list shows the plates, and the right list flattens the chosen plate's
 * sections into one row per room. Tapping a plate swaps the right list. Tapping a room returns the
 * plate, section and room indexes with the RoomShowInfo as the result, then closes. The incoming
 * temp positions mark the earlier choice, which opens on its plate and shows highlighted.
 */
package com.oblabex.broker.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.HousingSelectContract;
import com.oblabex.broker.user.data.model.PlateCommunity;
import com.oblabex.broker.user.data.model.RoomShowInfo;
import com.oblabex.broker.user.data.model.SectionInfo;
import com.oblabex.broker.user.presenter.HousingSelectPresenter;
import com.oblabex.commonlib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房源：左边是板块，右边是所选板块下按小区分组的房源；点房源把它和三个位置返回给调用方
 */
@MogoRoute("/house/select")
public class HousingSelectActivity extends BaseActivity implements HousingSelectContract.View {

    /**
     * Result extra holding the chosen RoomShowInfo; the three positions go back under the route's
     * parameter names.
     */
    public static final String EXTRA_ROOM = "room";

    Toolbar toolbar;
    RecyclerView rvLeft;
    RecyclerView rvRight;

    /**
     * Earlier choice passed in by the caller. tempLPosition picks the plate opened first, and all
     * three together pick the room drawn selected.
     */
    int tempLPosition;
    int tempRSection;
    int tempRPosition;
    /**
     * 1: communities with rooms taking customers; otherwise the rooms a coupon can be used on.
     */
    int from;

    private HousingSelectContract.Presenter mPresenter;
    /**
     * Replaced whole by showCategroyList. PlateAdapter reads it directly and showRooms indexes
     * into it.
     */
    private List<PlateCommunity> plates = new ArrayList<>();
    /**
     * Index of the plate whose rooms fill the right list. Both adapters read it while binding.
     */
    private int leftPosition;
    private final PlateAdapter plateAdapter = new PlateAdapter();
    private final RoomAdapter roomAdapter = new RoomAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_housing_select);
        toolbar = findViewById(R.id.toolbar);
        rvLeft = findViewById(R.id.rv_left);
        rvRight = findViewById(R.id.rv_right);
        // Must run before init, which passes from to the presenter.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_select_house), toolbar);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvLeft.setAdapter(plateAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setAdapter(roomAdapter);

        new HousingSelectPresenter(this);
        // Set before start so the first load already uses the mode.
        mPresenter.setFrom(from);
        mPresenter.start();
    }

    @Override
    public void setPresenter(HousingSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCategroyList(List<PlateCommunity> list) {
        plates = list;
        // Falls back to the first plate when the earlier plate index is past the end. For example,
        // tempLPosition 5 with 3 plates gives 0.
        leftPosition = tempLPosition < list.size() ? tempLPosition : 0;
        plateAdapter.notifyDataSetChanged();
        showRooms(leftPosition);
    }

    /**
     * Redraws every plate row so the highlight moves, then rebuilds the room rows for the new
     * plate.
     */
    private void showRooms(int position) {
        leftPosition = position;
        plateAdapter.notifyDataSetChanged();
        roomAdapter.setSections(plates.get(position).getSections());
    }

    private void selectRoom(int section, int position, RoomShowInfo room) {
        Intent data = new Intent();
        // leftPosition is sent back, not tempLPosition, so a plate switched to here becomes the
        // earlier plate on the next launch.
        data.putExtra(HousingSelectActivity_Router.EXTRA_TEMPLPOSITION, leftPosition);
        data.putExtra(HousingSelectActivity_Router.EXTRA_TEMPRSECTION, section);
        data.putExtra(HousingSelectActivity_Router.EXTRA_TEMPRPOSITION, position);
        data.putExtra(EXTRA_ROOM, room);
        setResult(Activity.RESULT_OK, data);
        // setResult has to come before this; Finish just calls finish.
        Finish();
    }

    @Override
    public void Finish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * Used by both adapters. name is filled in every row, title only in room rows.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView name;

        TextHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
        }
    }

    class PlateAdapter extends RecyclerView.Adapter<TextHolder> {

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_area_left, parent, false));
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            PlateCommunity plate = plates.get(position);
            holder.name.setText(plate.bizName);
            holder.name.setSelected(position == leftPosition);
            // The shown plate gets an opaque white background and the others a light grey,
            // together with the selected state.
            holder.name.setBackgroundColor(position == leftPosition ? 0xFFFFFFFF : 0xFFF4F4F4);
            holder.name.setOnClickListener(v -> {
                // The position is read at click time, because the one captured at bind time can be
                // stale. NO_POSITION means the row is no longer in the adapter's data, and the
                // click is then ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    showRooms(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return plates.size();
        }
    }

    /**
     * One row per room; the first room of each community also shows the community's name.
     */
    class RoomAdapter extends RecyclerView.Adapter<TextHolder> {
        /**
         * Each entry is {section index, room index}. For example, sections with 2 and 1 rooms give
         * [0,0], [0,1], [1,0]. A section with no rooms gets no row, so its name never shows.
         */
        private final List<int[]> rows = new ArrayList<>();
        private List<SectionInfo> sections = new ArrayList<>();

        void setSections(List<SectionInfo> sections) {
            // A null list is treated as empty, which leaves the right pane blank.
            this.sections = sections == null ? new ArrayList<>() : sections;
            rows.clear();
            for (int i = 0; i < this.sections.size(); i++) {
                for (int j = 0; j < this.sections.get(i).rooms.size(); j++) {
                    rows.add(new int[]{i, j});
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_house_room, parent, false));
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            final int section = rows.get(position)[0];
            final int index = rows.get(position)[1];
            SectionInfo sectionInfo = sections.get(section);
            final RoomShowInfo room = sectionInfo.rooms.get(index);
            // Only a section's first room shows the section title. With the rows above, positions
            // 0 and 2 have titles.
            holder.title.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            holder.title.setText(sectionInfo.sectionName);
            holder.name.setText(room.showInfo);
            // Matching section and index alone is not enough; the shown plate must also be the
            // earlier one, so the same slot under another plate is not marked.
            holder.name.setSelected(leftPosition == tempLPosition && section == tempRSection && index == tempRPosition);
            // section and index are final locals, so each row's listener returns its own room.
            holder.name.setOnClickListener(v -> selectRoom(section, index, room));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
