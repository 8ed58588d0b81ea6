/*
 * Shows a two-column channel filter on a LinkedView: the first column lists channel groups, and
 * picking one fills the second with an "all" entry plus that group's channels. Two pairs of lists
 * hold the state: mChannelLevel1/2 back the columns while the user edits, and mResultLevel1/2 keep
 * the last confirmed state as deep copies. Confirm copies working to confirmed and reports the
 * chosen channel codes to the listener; restoreData copies confirmed back to working, discarding
 * unconfirmed edits; resetData clears both. setData supplies the groups, and later calls merge new
 * groups in.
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
import com.oblabex.broker.room.common.data.RoomChannel;
import com.oblabex.broker.room.common.data.RoomChannelClassify;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomChannelView extends LinearLayout {

    private LinkedView linkedView;

    /**
     * Replaced by setData with the caller's list; the reset button and the group click read it
     * again on each use.
     */
    public List<RoomChannelClassify> channelList = new ArrayList<>();

    private onQuickFilterListener listener;

    /**
     * Confirmed state, always assigned from copyList so it shares no Level objects with the
     * working lists.
     */
    private List<Level> mResultLevel1 = new ArrayList<>();
    private List<Level> mResultLevel2 = new ArrayList<>();
    /**
     * Working state behind the two columns; groupId 0 marks first-column levels and 1
     * second-column levels.
     */
    private List<Level> mChannelLevel1 = new ArrayList<>();
    private List<Level> mChannelLevel2 = new ArrayList<>();

    /**
     * One list reused by every confirm: it is cleared first and then handed to the listener, so a
     * listener keeping the reference sees it change on the next confirm.
     */
    private List<String> result = new ArrayList<>();

    public RoomChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RoomChannelView(Context context) {
        this(context, null, -1);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_community, this);
        linkedView = (LinkedView) view.findViewById(R.id.list);
        MaterialFancyButton btnReset = (MaterialFancyButton) view.findViewById(R.id.btn_filter_reset);
        MaterialFancyButton btnConfirm = (MaterialFancyButton) view.findViewById(R.id.btn_filter_confirm);

        linkedView.setOnLinkedViewClickListener(new LinkedView.LinkedViewClickListener() {
            @Override
            public void OnItemClick(View view, Level level, int pos, boolean isDouble) {
                // A click with pos 0 is handled as a group pick: the second column is rebuilt from
                // scratch with the "all" entry, id -10000 and preselected, followed by the options
                // of each group whose id equals the clicked level's id. No scheduler is applied,
                // so the stream runs synchronously and onComplete redraws the column before this
                // method returns. Other pos values are ignored.
                if (pos == 0) {
                    mChannelLevel2.clear();
                    final Level all = new Level();
                    all.groupId = 1;
                    all.id = "-10000";
                    all.name = "全部";
                    all.isSelected = true;
                    mChannelLevel2.add(all);
                    Observable.fromIterable(channelList)
                            .filter(districtEntity -> {
                                // Group ids must be non-null, since equals is called on them.
                                if (districtEntity.id.equals(level.id)) {
                                    return true;
                                }
                                return false;
                            })
                            .flatMap(districtEntity -> Observable.fromIterable(districtEntity.options))
                            .subscribe(new DisposableObserver<RoomChannel>() {
                                @Override
                                public void onNext(RoomChannel channel) {
                                    Level l = new Level();
                                    l.groupId = 1;
                                    l.id = channel.code;
                                    l.name = channel.name;
                                    mChannelLevel2.add(l);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    linkedView.addGroupDataList(mChannelLevel2, 1, true, true);
                                }
                            });
                }
            }
        });

        btnConfirm.setOnClickListener(v -> {
            result.clear();
            // With groups present, only selected second-column levels count; a selected "all"
            // entry adds every other code in the column, e.g. with only "all" selected in [all, a,
            // b] the result is [a, b], while a selected channel adds its own code.
            if (mChannelLevel1.size() > 0) {
                Observable.fromIterable(mChannelLevel2)
                        .filter(level -> {
                            return level.isSelected;
                        })
                        .subscribe(new DisposableObserver<Level>() {
                            @Override
                            public void onNext(Level level) {
                                if (level.id.equals("-10000")) {
                                    for (int i = 0; i < mChannelLevel2.size(); i++) {
                                        if (!mChannelLevel2.get(i).id.equals("-10000")) {
                                            result.add(mChannelLevel2.get(i).id);
                                        }
                                    }
                                } else {
                                    result.add(level.id);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Saved only after the selected codes are collected, so the
                                // confirmed state matches what the listener receives.
                                mResultLevel1 = copyList(mChannelLevel1);
                                mResultLevel2 = copyList(mChannelLevel2);
                                if (listener != null) {
                                    listener.onFinishBtnClick(getMap(result), result);
                                }
                            }
                        });
            } else {
                // With no groups, the result stays empty and the listener gets "channels" set to
                // "".
                mResultLevel1 = copyList(mChannelLevel1);
                mResultLevel2 = copyList(mChannelLevel2);
                if (listener != null) {
                    listener.onFinishBtnClick(getMap(result), result);
                }
            }
        });
        // Unlike resetData, this leaves the confirmed lists untouched, so restoreData can still
        // bring back the last confirmed choice.
        btnReset.setOnClickListener(v -> {
            if (mChannelLevel1 == null) {
                return;
            }
            mChannelLevel1.clear();
            mChannelLevel2.clear();
            for (int i = 0; i < channelList.size(); i++) {
                Level level = new Level();
                level.groupId = 0;
                level.id = channelList.get(i).id;
                level.name = channelList.get(i).name;
                mChannelLevel1.add(level);
            }
            linkedView.addGroupDataList(mChannelLevel1, 0, false);
            linkedView.removeViews(0);
        });
    }

    public void setData(List<RoomChannelClassify> list) {
        channelList = list;
        // An empty first column means first load: build it from the groups and commit it as
        // confirmed.
        if (mChannelLevel1.size() == 0) {
            for (int i = 0; i < channelList.size(); i++) {
                Level level = new Level();
                level.groupId = 0;
                level.id = channelList.get(i).id;
                level.name = channelList.get(i).name;
                mChannelLevel1.add(level);
            }
            linkedView.addGroupDataList(mChannelLevel1, 0, false);
            mResultLevel1 = copyList(mChannelLevel1);
        } else {
            // Later loads merge instead of replacing: existing levels keep their selection, groups
            // not yet present are appended, and active finds the selected group's position in the
            // new list. Example: column [A selected, B] and new list [B, A, C] append C and set
            // active to 1.
            List<Level> addLevel = new ArrayList<>();
            int active = -1;
            for (int i = 0; i < channelList.size(); i++) {
                boolean isHave = false;
                for (int j = 0; j < mChannelLevel1.size(); j++) {
                    if (channelList.get(i).id.equals(mChannelLevel1.get(j).id)) {
                        isHave = true;
                    }
                    // Records the index i of the outer loop when the selected item in the first
                    // column has the id of that group, so active is the index of the selected group.
                    if (mChannelLevel1.get(j).isSelected && channelList.get(i).id.equals(mChannelLevel1.get(j).id)) {
                        active = i;
                    }
                }
                if (!isHave) {
                    Level level = new Level();
                    level.groupId = 0;
                    level.id = channelList.get(i).id;
                    level.name = channelList.get(i).name;
                    mChannelLevel1.add(level);
                }
            }
            linkedView.addGroupDataList(mChannelLevel1, 0, false);
            mResultLevel1 = copyList(mChannelLevel1);
            // With a selected group, its options missing from the second column are appended by
            // code, then the column is redrawn and committed; otherwise the second column and its
            // confirmed copy stay as they were.
            if (active != -1) {
                for (int i = 0; i < channelList.get(active).options.size(); i++) {
                    boolean isHave = false;
                    for (int j = 0; j < mChannelLevel2.size(); j++) {
                        if (channelList.get(active).options.get(i).code.equals(mChannelLevel2.get(j).id)) {
                            isHave = true;
                        }
                    }
                    if (!isHave) {
                        Level level = new Level();
                        level.groupId = 1;
                        level.id = channelList.get(active).options.get(i).code;
                        level.name = channelList.get(active).options.get(i).name;
                        mChannelLevel2.add(level);
                    }
                }
                linkedView.addGroupDataList(mChannelLevel2, 1, true, true);
                mResultLevel2 = copyList(mChannelLevel2);
            }
        }
    }

    public void restoreData() {
        // Copies rather than reusing the confirmed lists, so later edits in the columns do not
        // alter the confirmed state.
        mChannelLevel1 = copyList(mResultLevel1);
        linkedView.addGroupDataList(mChannelLevel1, 0, false);
        // With no confirmed second column, removeViews(0) is called instead of drawing an empty
        // one.
        if (mResultLevel2.size() > 0) {
            mChannelLevel2 = copyList(mResultLevel2);
            linkedView.addGroupDataList(mChannelLevel2, 1, true, true);
        } else {
            linkedView.removeViews(0);
        }
    }

    public void resetData() {
        mChannelLevel1.clear();
        mChannelLevel2.clear();
        // A null channelList leaves the first column empty instead of failing.
        for (int i = 0; channelList != null && i < channelList.size(); i++) {
            Level level = new Level();
            level.groupId = 0;
            level.id = channelList.get(i).id;
            level.name = channelList.get(i).name;
            mChannelLevel1.add(level);
        }
        linkedView.addGroupDataList(mChannelLevel1, 0, false);
        linkedView.removeViews(0);
        // Columns and confirmed state both end up as the freshly built groups with no second
        // column.
        mResultLevel1 = copyList(mChannelLevel1);
        mResultLevel2.clear();
    }

    public void setListener(onQuickFilterListener listener) {
        this.listener = listener;
    }


    /**
     * Joins codes with a trailing comma under the key "channels", e.g. [a, b] gives "a,b,"; an
     * empty list gives "".
     */
    private Map<String, String> getMap(List<String> list) {
        Map<String, String> map = new HashMap<>();
        if (list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i)).append(",");
            }
            map.put("channels", sb.toString());
        } else {
            map.put("channels", "");
        }
        return map;
    }

    /**
     * Deep copy through cloneLevel, so a change to isSelected on a working Level never shows in
     * the confirmed list or the reverse.
     */
    private List<Level> copyList(List<Level> list) {
        List<Level> result = new ArrayList<>();
        for (Level level : list) {
            result.add(cloneLevel(level));
        }
        return result;
    }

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
     * Receives the "channels" query map and the same codes as the reused result list.
     */
    public interface onQuickFilterListener {
        void onFinishBtnClick(Map<String, String> query, List<String> query_);
    }
}
