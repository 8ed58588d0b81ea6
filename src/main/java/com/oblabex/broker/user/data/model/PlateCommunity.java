/*
 * Serializable group with dis and biz ids and names, whose getSections regroups the flat rooms
 * list into SectionInfo entries, one per distinct communityName.
 */
package com.oblabex.broker.user.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 区域下的园区
 */
public class PlateCommunity implements Serializable {
    public int showIndex;
    public String disId;
    public String disName;
    public String bizId;
    public String bizName;
    public List<SectionInfo> sections;
    public List<RoomShowInfo> rooms;


    /**
     * Rebuilds sections from rooms on every call and replaces any earlier list. When rooms is
     * null, the existing sections field is returned unchanged and may be null. The order of the
     * sections follows HashMap iteration, not the order of the rooms.
     */
    public List<SectionInfo> getSections() {
        if (rooms != null) {
            sections = new ArrayList<>();
            Map<String, List<RoomShowInfo>> map = new HashMap<>();

            for (int i = 0; i < rooms.size(); i++) {
                // Rooms that share a communityName go into one list in their original order, so
                // rooms A(x), B(y) and C(x) give x:[A,C] and y:[B]. A null name is a valid HashMap
                // key and forms its own section.
                if (!map.containsKey(rooms.get(i).communityName)) {
                    List<RoomShowInfo> list = new ArrayList<>();
                    list.add(rooms.get(i));
                    map.put(rooms.get(i).communityName, list);
                } else {
                    map.get(rooms.get(i).communityName).add(rooms.get(i));
                }

            }

            Set<Map.Entry<String, List<RoomShowInfo>>> entrySet = map.entrySet();
            for (Map.Entry<String, List<RoomShowInfo>> en : entrySet) {
                SectionInfo sectionInfo = new SectionInfo();
                sectionInfo.sectionName = en.getKey();
                sectionInfo.rooms = en.getValue();
                sections.add(sectionInfo);
            }

        }
        return sections;
    }
}
