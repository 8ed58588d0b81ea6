/*
 * Carries what the member credit tab shows: the top user area with name, level, points and icons,
 * a head section with title, content, remark, jumps and a ShareInfo, a goods section, a banner, a
 * footer, the list of score levels and the list of rights as PrivilegeEntity. It is Parcelable. It
 * writes strings, a byte for haveMembership, an int for topUserPoint, a serialized ShareInfo and
 * two typed lists in one fixed order, and the Parcel constructor reads them back in that order.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.commonlib.share.ShareInfo;

import java.util.List;

public class MemberTabInfo implements Parcelable {

    /**
     * Three jump fields start with default in-app route strings, so an instance made with the
     * no-argument constructor has targets before any data is set.
     */
    public String goodsJump = "mogoBroker:///equity/my";
    public String headContentJumpInfo = "mogoBroker:///user/personalInfo";
    public String headBackGroundJumpInfo = "mogoBroker:///equity/my";
    public String footRightJump;
    public String footRightTex;
    public String footSubTitle;
    public String footTitle;
    public String goodsName;
    public String goodsNameColor;
    public String goodsRemark;
    public String goodsShowIcon;
    public boolean haveMembership;
    public String headContent;
    public String bannerIcon;
    public String bannerLink;
    public String headJump;
    public String headJumpUrl;
    public String headRemark;
    public ShareInfo headShare;
    public String headTitle;
    public String topBackGroundIcon;
    public String topContentTxt;
    public String topSubTitle;
    public String topSubTiltleJump;
    public String topUserLevel;
    public String topUserLevelIcon;
    public String topUserName;
    public int topUserPoint;
    public String topheadIcon;
    public List<MemberScoreLevelEntity> memberPoints;

    //权益字段
    public List<PrivilegeEntity> footRightInfo;

    public MemberTabInfo() {
    }

    /**
     * Reading from a Parcel replaces those defaults with whatever was written, including null, so
     * the defaults hold only for objects built with the no-argument constructor.
     */
    protected MemberTabInfo(Parcel in) {
        footRightJump = in.readString();
        footRightTex = in.readString();
        footSubTitle = in.readString();
        footTitle = in.readString();
        goodsJump = in.readString();
        goodsName = in.readString();
        goodsNameColor = in.readString();
        goodsRemark = in.readString();
        goodsShowIcon = in.readString();
        // haveMembership travels as one byte; any nonzero value reads as true, matching the 1 or 0
        // written.
        haveMembership = in.readByte() != 0;
        headContent = in.readString();
        bannerIcon = in.readString();
        bannerLink = in.readString();
        headContentJumpInfo = in.readString();
        headJump = in.readString();
        headJumpUrl = in.readString();
        headRemark = in.readString();
        // ShareInfo is read back by Java deserialization, and the cast must match what
        // writeToParcel stored.
        headShare = (ShareInfo) in.readSerializable();
        headTitle = in.readString();
        topBackGroundIcon = in.readString();
        topContentTxt = in.readString();
        topSubTitle = in.readString();
        topSubTiltleJump = in.readString();
        topUserLevel = in.readString();
        topUserLevelIcon = in.readString();
        topUserName = in.readString();
        topUserPoint = in.readInt();
        topheadIcon = in.readString();
        // headBackGroundJumpInfo sits near the end of the stream, after topheadIcon, not beside
        // the other head fields; the writer must keep it in this same slot.
        headBackGroundJumpInfo = in.readString();
        // Both lists are rebuilt through their element CREATORs; a list written as null reads back
        // as null.
        memberPoints = in.createTypedArrayList(MemberScoreLevelEntity.CREATOR);
        footRightInfo = in.createTypedArrayList(PrivilegeEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(footRightJump);
        dest.writeString(footRightTex);
        dest.writeString(footSubTitle);
        dest.writeString(footTitle);
        dest.writeString(goodsJump);
        dest.writeString(goodsName);
        dest.writeString(goodsNameColor);
        dest.writeString(goodsRemark);
        dest.writeString(goodsShowIcon);
        dest.writeByte(this.haveMembership ? (byte) 1 : (byte) 0);
        dest.writeString(headContent);
        dest.writeString(bannerIcon);
        dest.writeString(bannerLink);
        dest.writeString(headContentJumpInfo);
        dest.writeString(headJump);
        dest.writeString(headJumpUrl);
        dest.writeString(headRemark);
        dest.writeSerializable(headShare);
        dest.writeString(headTitle);
        dest.writeString(topBackGroundIcon);
        dest.writeString(topContentTxt);
        dest.writeString(topSubTitle);
        dest.writeString(topSubTiltleJump);
        dest.writeString(topUserLevel);
        dest.writeString(topUserLevelIcon);
        dest.writeString(topUserName);
        dest.writeInt(topUserPoint);
        dest.writeString(topheadIcon);
        dest.writeString(headBackGroundJumpInfo);
        dest.writeTypedList(memberPoints);
        dest.writeTypedList(footRightInfo);
    }

    public static final Creator<MemberTabInfo> CREATOR = new Creator<MemberTabInfo>() {
        @Override
        public MemberTabInfo createFromParcel(Parcel in) {
            return new MemberTabInfo(in);
        }

        @Override
        public MemberTabInfo[] newArray(int size) {
            return new MemberTabInfo[size];
        }
    };
}
