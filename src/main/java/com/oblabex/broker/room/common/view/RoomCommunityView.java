/*
 * Shows a two-column picker of districts and their communities, lets the user tick communities,
 * and reports the chosen community ids when confirm is pressed. setData fills or merges the
 * district column from RoomDistrict data, and clicking a district rebuilds the community column
 * with a leading "全部" entry. Two pairs of lists share state: mDistrictLevel1/2 hold what is on
 * screen and being edited, while mResultLevel1/2 hold deep copies taken on confirm, setData or
 * resetData. restoreData copies that snapshot back to discard unconfirmed edits. Both constructors
 * run initView, which must happen before any public method touches linkedView.
 */
package com.oblabex.broker.room.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garmetor.widget.mglinkedlist.Level;
import com.garmetor.widget.mglinkedlist.LinkedView;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.common.data.RoomCommunity;
import com.oblabex.broker.room.common.data.RoomDistrict;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:小区多选
 */

public class RoomCommunityView extends LinearLayout {
    private LinkedView linkedView;
    private MaterialFancyButton reset, confirm;
    private onQuickFilterListener listener;

    //Results
    private List<Level> mResultLevel1 = new ArrayList<>();
    /**
     * Committed snapshot of both columns; it is only ever replaced by deep copies, so changes to
     * on-screen Level objects do not reach it.
     */
    private List<Level> mResultLevel2 = new ArrayList<>();
    //District
    private List<Level> mDistrictLevel1 = new ArrayList<>();
    /**
     * Working lists given to the LinkedView: group 0 holds districts, group 1 holds the
     * communities of the clicked district, with the "全部" entry first when built by a click.
     */
    private List<Level> mDistrictLevel2 = new ArrayList<>();
    /**
     * Source data from the last setData call; it stays null until then, and the reset button
     * returns early in that case.
     */
    private List<RoomDistrict> districtsList;
    /**
     * Ids gathered on confirm; this same list object is handed to the listener and is cleared at
     * the start of the next confirm.
     */
    private List<String> result = new ArrayList<>();

    public RoomCommunityView(Context context) {
        this(context, null, -1);
    }

    public RoomCommunityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_community, this);
        linkedView = (LinkedView) view.findViewById(R.id.list);
        reset = (MaterialFancyButton) view.findViewById(R.id.btn_filter_reset);
        confirm = (MaterialFancyButton) view.findViewById(R.id.btn_filter_confirm);
        linkedView.setOnLinkedViewClickListener(new LinkedView.LinkedViewClickListener() {
            @Override
            public void OnItemClick(View view, final Level level, int position, boolean isSelected) {
                // Only position 0 rebuilds the community column, matching the clicked level's id
                // against districtId; the column is rebuilt from scratch, so earlier ticks in it
                // are lost.
                if (position == 0) {
                    mDistrictLevel2.clear();
                    // The "全部" entry uses id "-10000" and starts selected, so confirming without
                    // touching the column selects every community of the district.
                    Level all = new Level();
                    all.groupId = 1;
                    all.id = "-10000";
                    all.name = "全部";
                    all.isSelected = true;
                    mDistrictLevel2.add(all);
                    // fromIterable runs on this thread with no scheduler, so onComplete pushes the
                    // finished list to group 1 once, after all communities are appended; a
                    // district with an empty communityList leaves only the "全部" entry.
                    Observable.fromIterable(districtsList)
                            .filter(district -> district.districtId.equals(level.id))
                            .flatMap(district -> Observable.fromIterable(district.communityList))
                            .subscribe(new DisposableObserver<RoomCommunity>() {
                                @Override
                                public void onNext(RoomCommunity value) {
                                    Level level = new Level();
                                    level.groupId = 1;
                                    level.id = value.communityId;
                                    level.name = value.communityName;
                                    mDistrictLevel2.add(level);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    linkedView.addGroupDataList(mDistrictLevel2, 1, true, true);
                                }
                            });
                }
            }
        });
        confirm.setOnClickListener(v -> {
            // Ids from a previous confirm are dropped first.
            result.clear();
            // With no community column the listener is still called, with an empty list and
            // "communityIds" mapped to "".
            if (mDistrictLevel2.size() > 0) {
                Observable.fromIterable(mDistrictLevel2)
                        .filter(level -> level.isSelected)
                        .subscribe(new DisposableObserver<Level>() {
                            @Override
                            public void onNext(Level value) {
                                // A selected "全部" entry expands to every other id in the column,
                                // e.g. [全部 selected, A, B] gives [A, B]; otherwise each ticked
                                // community adds its own id.
                                if (value.id.equals("-10000")) {
                                    for (int i = 0; i < mDistrictLevel2.size(); i++) {
                                        if (!mDistrictLevel2.get(i).id.equals("-10000"))
                                            result.add(mDistrictLevel2.get(i).id);
                                    }
                                } else {
                                    result.add(value.id);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // The snapshot is taken only after all ids are collected, so
                                // restoreData later returns to exactly this confirmed state.
                                mResultLevel1 = copyList(mDistrictLevel1);
                                mResultLevel2 = copyList(mDistrictLevel2);
                                if (listener != null) {
                                    listener.onFinishBtnClick(getMap(result), result);
                                }
                            }
                        });
            } else {
                mResultLevel1 = copyList(mDistrictLevel1);
                mResultLevel2 = copyList(mDistrictLevel2);
                if (listener != null) {
                    listener.onFinishBtnClick(getMap(result), result);
                }
            }
        });
        // The reset button clears the on-screen choice only and leaves the snapshot alone, so
        // restoreData can still bring back the last confirmed state; resetData differs by also
        // resetting the snapshot.
        reset.setOnClickListener(v -> {
            if (districtsList == null) {
                return;
            }
            mDistrictLevel1.clear();
            mDistrictLevel2.clear();
            for (int i = 0; i < districtsList.size(); i++) {
                Level level = new Level();
                level.groupId = 0;
                level.id = districtsList.get(i).districtId;
                level.name = districtsList.get(i).districtName;
                mDistrictLevel1.add(level);
            }
            linkedView.addGroupDataList(mDistrictLevel1, 0, false);
            // removeViews(0) is the same call restoreData and resetData make whenever the
            // community column should be empty.
            linkedView.removeViews(0);
        });
    }

    /**
     * The first call builds the district column and its snapshot; later calls merge into the
     * existing lists, so current selections survive a refresh.
     */
    public void setData(List<RoomDistrict> districtsList) {
        this.districtsList = districtsList;
        if (mDistrictLevel1.size() == 0) {
            for (int i = 0; i < this.districtsList.size(); i++) {
                Level level = new Level();
                level.groupId = 0;
                level.id = this.districtsList.get(i).districtId;
                level.name = this.districtsList.get(i).districtName;
                mDistrictLevel1.add(level);
            }
            linkedView.addGroupDataList(mDistrictLevel1, 0, false);
            mResultLevel1 = copyList(mDistrictLevel1);
        } else {
            // Incoming districts not yet listed are appended unselected, and existing entries keep
            // their state. district records the index, in the incoming list, of a district whose
            // on-screen entry is selected; if several are selected, the last one wins.
            List<String> districtIds = new ArrayList<>();
            int district = -1;
            for (int i = 0; i < this.districtsList.size(); i++) {
                boolean exist = false;
                for (int j = 0; j < mDistrictLevel1.size(); j++) {
                    if (this.districtsList.get(i).districtId.equals(mDistrictLevel1.get(j).id)) {
                        exist = true;
                        // remember which incoming district is the currently selected one
                        if (mDistrictLevel1.get(j).isSelected) {
                            district = i;
                        }
                    }
                }
                if (!exist) {
                    Level level = new Level();
                    level.groupId = 0;
                    level.id = this.districtsList.get(i).districtId;
                    level.name = this.districtsList.get(i).districtName;
                    mDistrictLevel1.add(level);
                }
            }
            linkedView.addGroupDataList(mDistrictLevel1, 0, false);
            mResultLevel1 = copyList(mDistrictLevel1);
            // For that district, communities not already in the column are appended, e.g. column
            // [全部, A] with incoming [A, C] gives [全部, A, C], which is then shown and snapshotted.
            // With no selected district, the community column and its snapshot are left unchanged.
            if (district != -1) {
                for (int i = 0; i < this.districtsList.get(district).communityList.size(); i++) {
                    boolean exist = false;
                    for (int j = 0; j < mDistrictLevel2.size(); j++) {
                        if (this.districtsList.get(district).communityList.get(i).communityId.equals(mDistrictLevel2.get(j).id)) {
                            exist = true;
                        }
                    }
                    if (!exist) {
                        Level level = new Level();
                        level.groupId = 1;
                        level.id = this.districtsList.get(district).communityList.get(i).communityId;
                        level.name = this.districtsList.get(district).communityList.get(i).communityName;
                        mDistrictLevel2.add(level);
                    }
                }
                linkedView.addGroupDataList(mDistrictLevel2, 1, true, true);
                mResultLevel2 = copyList(mDistrictLevel2);
            }
        }
    }

    /**
     * Replaces the working lists with fresh copies of the snapshot, so later edits on screen
     * cannot alter the snapshot itself.
     */
    public void restoreData() {
        mDistrictLevel1 = copyList(mResultLevel1);
        linkedView.addGroupDataList(mDistrictLevel1, 0, false);
        if (mResultLevel2.size() > 0) {
            mDistrictLevel2 = copyList(mResultLevel2);
            linkedView.addGroupDataList(mDistrictLevel2, 1, true, true);
        } else {
            linkedView.removeViews(0);
        }
    }

    /**
     * Unlike the reset button, this also resets the snapshot, so a later restoreData yields the
     * unselected district column and no communities.
     */
    public void resetData() {
        mDistrictLevel1.clear();
        mDistrictLevel2.clear();
        if (ListUtils.isEmpty(districtsList)) {
            districtsList = new ArrayList<>();
        }
        for (int i = 0; i < districtsList.size(); i++) {
            Level level = new Level();
            level.groupId = 0;
            level.id = districtsList.get(i).districtId;
            level.name = districtsList.get(i).districtName;
            mDistrictLevel1.add(level);
        }
        linkedView.addGroupDataList(mDistrictLevel1, 0, false);
        linkedView.removeViews(0);
        mResultLevel1 = copyList(mDistrictLevel1);
        mResultLevel2.clear();
    }

    public void setListener(onQuickFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Puts a comma after every id, the last one included: [A, B] gives "A,B,", and an empty list
     * gives "". The key is always "communityIds".
     */
    private Map<String, String> getMap(List<String> result) {
        Map<String, String> map = new HashMap<>();
        if (result.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < result.size(); i++) {
                str.append(result.get(i));
                str.append(",");
            }
            map.put("communityIds", str.toString());
        } else {
            map.put("communityIds", "");
        }
        return map;
    }

    /**
     * Copies one Level at a time so the snapshot and working lists never share Level objects;
     * changing an entry in one list leaves the other intact.
     */
    private List<Level> copyList(List<Level> mDistrictLevel) {
        List<Level> tempList = new ArrayList<>();
        for (Level m : mDistrictLevel) {
            tempList.add(cloneLevel(m));
        }
        return tempList;
    }

    /**
     * Copies isSelected, id, groupId, name and parentid; any other Level field keeps its default
     * in the copy.
     */
    private Level cloneLevel(Level l) {
        Level level = new Level();
        level.isSelected = l.isSelected;
        level.id = l.id;
        level.groupId = l.groupId;
        level.name = l.name;
        level.parentid = l.parentid;
        return level;
    }

    /**
     * Called on confirm with a map holding the joined ids under "communityIds" and the raw id
     * list.
     */
    public interface onQuickFilterListener {
        void onFinishBtnClick(Map<String, String> map, List<String> result);
    }
}
