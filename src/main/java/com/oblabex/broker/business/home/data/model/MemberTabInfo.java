/*
 * Member tab data in three groups: footer offer texts, the upgrade goods block, and the header
 * with user level, points, share info and jump targets. Three lists follow: process steps, points
 * bands and privileges. The class is Parcelable. writeToParcel and the Parcel constructor walk the
 * same thirty fields in the same order, so any change must be made to both. Three jump fields
 * start with default schemes when built with the no-argument constructor. The Parcel constructor
 * replaces them with whatever was written.
 */
package com.oblabex.broker.business.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.broker.member.data.PrivilegeEntity;
import com.oblabex.commonlib.share.ShareInfo;

import java.util.List;

public class MemberTabInfo implements Parcelable {

    // <editor-folder desc="底部会员开通信息">
    /**
     * footRightJump : null
     * footRightTex : 查看
     * footSubTitle : 开通会员双卡新一轮活动优惠降价，全年节省2800元；开通会员组合产品，服务助力盈利加分!
     * footTitle : 会员优惠
     */
    public String footRightJump;
    public String footRightTex;
    public String footSubTitle;
    public String footTitle;

    // </editor-folder>

    // <editor-folder desc="”升级“中间信息">
    /**
     * goodsJump : mogoBroker:///equity/my
     * goodsName : 双卡
     * goodsNameColor : #FFFFFF
     * goodsRemark : 12个月￥4999
     * haveMembership : false
     */
    public String goodsJump = "mogoBroker:///equity/my";
    public String goodsName;
    public String goodsNameColor;
    public String goodsRemark;
    public String goodsShowIcon;
    public boolean haveMembership;

    // </editor-folder>

    // <editor-folder desc="顶部中间信息">
    /**
     * headContent : 帮找客下单2越率高66%排名第2
     * headContentJumpInfo : mogoBroker:///user/personalInfo
     * headJump : null
     * headJumpUrl : null
     * headRemark : 03月28日 更新
     * headShare :
     * headTitle : 很棒，继续加油
     * topContentTxt : 今 年 超 越 全 国 94 %经 纪 人
     * topSubTitle : 超越96%
     * topSubTiltleJump : mogoBroker:///user/personalInfo
     * topUserLevel : null
     * topUserPoint : -10
     */
    // 副标题
    public String headContent;
    // 副标题跳转
    public String headContentJumpInfo = "mogoBroker:///user/personalInfo";
    // 更新标题
    public String headJump;
    // 更新标题跳转
    public String headJumpUrl;
    // 更新时间
    public String headRemark;
    // 分享
    public ShareInfo headShare;
    // 主标题
    public String headTitle;
    // 背景
    public String topBackGroundIcon;
    // 超越内容
    public String topContentTxt;
    // 右侧文案
    public String topSubTitle;
    // 右侧文案跳转
    public String topSubTiltleJump;
    // 用户等级
    public String topUserLevel;
    // 用户等级图标
    public String topUserLevelIcon;
    // 用户昵称
    public String topUserName;
    // 用户超越积分
    public int topUserPoint;
    // 用户头像
    public String topheadIcon;
    // 头部背景跳转地址
    public String headBackGroundJumpInfo = "mogoBroker:///equity/my";
    /**
     * 客户跟进过程
     **/
    public List<ClientsFunction> headProcessList;
    /**
     * 会员积分等级
     **/
    public List<MemberScoreLevelEntity> memberPoints;
    /**
     * 权益功能
     **/
    public List<PrivilegeEntity> footRightInfo;


    // </editor-folder>
    public MemberTabInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes footer, goods and header fields in declaration order, with topUserPoint as an int and
     * the three lists last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.footRightJump);
        dest.writeString(this.footRightTex);
        dest.writeString(this.footSubTitle);
        dest.writeString(this.footTitle);
        dest.writeString(this.goodsJump);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsNameColor);
        dest.writeString(this.goodsRemark);
        dest.writeString(this.goodsShowIcon);
        // The boolean is stored as a byte: 1 for true, 0 for false.
        dest.writeByte(this.haveMembership ? (byte) 1 : (byte) 0);
        dest.writeString(this.headContent);
        dest.writeString(this.headContentJumpInfo);
        dest.writeString(this.headJump);
        dest.writeString(this.headJumpUrl);
        dest.writeString(this.headRemark);
        // headShare is written with Java serialization rather than as a Parcelable, and the read
        // side casts it back to ShareInfo.
        dest.writeSerializable(this.headShare);
        dest.writeString(this.headTitle);
        dest.writeString(this.topBackGroundIcon);
        dest.writeString(this.topContentTxt);
        dest.writeString(this.topSubTitle);
        dest.writeString(this.topSubTiltleJump);
        dest.writeString(this.topUserLevel);
        dest.writeString(this.topUserLevelIcon);
        dest.writeString(this.topUserName);
        dest.writeInt(this.topUserPoint);
        dest.writeString(this.topheadIcon);
        dest.writeString(this.headBackGroundJumpInfo);
        // A null list is written as a length of -1, so it reads back as null rather than as an
        // empty list.
        dest.writeTypedList(this.headProcessList);
        dest.writeTypedList(this.memberPoints);
        dest.writeTypedList(this.footRightInfo);
    }

    /**
     * Field initializers run before this body, so the three default jump schemes are set first and
     * then overwritten by the parcel's values. A null written for one of them reads back as null,
     * not as the default.
     */
    protected MemberTabInfo(Parcel in) {
        this.footRightJump = in.readString();
        this.footRightTex = in.readString();
        this.footSubTitle = in.readString();
        this.footTitle = in.readString();
        this.goodsJump = in.readString();
        this.goodsName = in.readString();
        this.goodsNameColor = in.readString();
        this.goodsRemark = in.readString();
        this.goodsShowIcon = in.readString();
        this.haveMembership = in.readByte() != 0;
        this.headContent = in.readString();
        this.headContentJumpInfo = in.readString();
        this.headJump = in.readString();
        this.headJumpUrl = in.readString();
        this.headRemark = in.readString();
        // Reads whatever writeSerializable stored at this same position. A null headShare comes
        // back as null.
        this.headShare = (ShareInfo) in.readSerializable();
        this.headTitle = in.readString();
        this.topBackGroundIcon = in.readString();
        this.topContentTxt = in.readString();
        this.topSubTitle = in.readString();
        this.topSubTiltleJump = in.readString();
        this.topUserLevel = in.readString();
        this.topUserLevelIcon = in.readString();
        this.topUserName = in.readString();
        this.topUserPoint = in.readInt();
        this.topheadIcon = in.readString();
        this.headBackGroundJumpInfo = in.readString();
        // Each list is rebuilt with its element class's CREATOR. footRightInfo uses the
        // PrivilegeEntity imported from the member data package, so that class's write and read
        // order governs these entries.
        this.headProcessList = in.createTypedArrayList(ClientsFunction.CREATOR);
        this.memberPoints = in.createTypedArrayList(MemberScoreLevelEntity.CREATOR);
        this.footRightInfo = in.createTypedArrayList(PrivilegeEntity.CREATOR);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor, and size
     * typed arrays.
     */
    public static final Creator<MemberTabInfo> CREATOR = new Creator<MemberTabInfo>() {
        @Override
        public MemberTabInfo createFromParcel(Parcel source) {
            return new MemberTabInfo(source);
        }

        @Override
        public MemberTabInfo[] newArray(int size) {
            return new MemberTabInfo[size];
        }
    };
}
