/*
 * Response that holds the facility groups: the outer list has one ListBean per group, each with a
 * title and its ItemsBean entries, so a caller walks the list and then each group's items to reach
 * every id and name.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The facilities a room can have, in groups (a title and its items).
 */
public class RespFurnitrues implements Serializable {

    /**
     * There is no setter, so this is filled only by whatever deserializes the response; otherwise
     * it stays null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String title;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One facility entry: a numeric id and a display name, both settable.
         */
        public static class ItemsBean implements Serializable {

            private int id;
            private String furnitureName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFurnitureName() {
                return furnitureName;
            }

            public void setFurnitureName(String furnitureName) {
                this.furnitureName = furnitureName;
            }
        }
    }
}
