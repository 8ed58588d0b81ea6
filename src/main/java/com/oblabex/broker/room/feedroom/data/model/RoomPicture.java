/*
 * Describes one picture of a room listing as a serializable bean: pixel size, id, display
 * position, type, path, review state and flags. compareTo orders pictures by picIndex, and
 * toString gives a short summary of the main fields.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;

public class RoomPicture implements Serializable,Comparable<RoomPicture>{

    /**
     * Width and height are primitive ints, so an unset size reads as 0 rather than null.
     */
    private int width;
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    private int height;
    private Integer picId;
    /** 图片顺序 */
    private Integer picIndex;
    /** 图片类型 */
    private Integer type;
    private String path;
    /**0审核中    1通过      2不通过**/
    private Integer isApproved;
    /** 审核描述 */
    private String approvedDesc;
    /*是否是高清大图*/
    private boolean highdefinition;
    /*低于800分辨率的图片拍摄建议*/
    private String approvalMemo;
    /*是否是房屋照片，用于标识房屋照片和地图*/
    private Boolean cover;
    /*图片类型文字描述，比如：图nn厅*/
    private String typeName;

    public Integer getPicId() {
        return picId;
    }

    public void setPicId(Integer picId) {
        this.picId = picId;
    }

    public Integer getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(Integer picIndex) {
        this.picIndex = picIndex;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public String getApprovedDesc() {
        return approvedDesc;
    }

    public void setApprovedDesc(String approvedDesc) {
        this.approvedDesc = approvedDesc;
    }

    /**
     * Prints only picId, picIndex, type, path and isApproved; size, cover flag and the text fields
     * are left out.
     */
    @Override
    public String toString() {
        return "[picId=" + picId + ", picIndex=" + picIndex + ", type=" + type + ", path="
                + path + ", isApproved=" + isApproved + "]";
    }

    /**
     * isCover and getCover both return the same boxed field, so either returns null when the flag
     * was never set, and assigning that to a boolean throws NullPointerException.
     */
    public Boolean isCover() {
        return cover;
    }

    public void setCover(Boolean cover) {
        this.cover = cover;
    }

    public String getApprovalMemo() {
        return approvalMemo;
    }

    public void setApprovalMemo(String approvalMemo) {
        this.approvalMemo = approvalMemo;
    }

    public Boolean getCover() {
        return cover;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Sorts by ascending picIndex: indexes 2 and 5 give 2 - 5 = -3, so index 2 comes first. If
     * either index is null the pair counts as equal (0), so a picture without an index has no
     * defined place in the order.
     */
    @Override
    public int compareTo(RoomPicture o) {
        if(this.picIndex==null||o.picIndex==null){
            return 0;
        }
        return this.picIndex-o.picIndex;
    }

    public boolean isHighdefinition() {
        return highdefinition;
    }

    public void setHighdefinition(boolean highdefinition) {
        this.highdefinition = highdefinition;
    }
}
