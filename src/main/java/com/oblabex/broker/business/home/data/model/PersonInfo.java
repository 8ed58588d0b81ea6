/*
 * Profile page data: rank and its icon, and addresses for several pages (caUrl, rank, points,
 * shop, purse, member, feedback). It also holds coupon and shop status, account status, a service
 * phone number, points with a remark, banners and grades.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class PersonInfo implements Serializable {

    /**
     * rankIcon : /5a870c0438088.png
     * rank : 0
     * bannerList : [{"picUrl":"/112233/site","jumpUrl":"jumpUrl"}]
     * dpstGoodsName : 经纪人中介费
     * labelIcon :
     * hasCoupon : true
     * shopStatus : 促销中
     * shareUrl : null
     * accountStatus : 1
     * memberStatus : null
     * points : 736
     * pointRemark : 点击兑换商品可以看到这里
     */

    public String rankIcon;
    public int rank;
    public String caUrl;
    public String rankUrl;
    public String myPointUrl;
    public String myShopUrl;
    public String dpstGoodsName;
    public String myPurseUrl;
    public String feedbackUrl;
    public String labelIcon;
    public String brokerRankName;
    public boolean hasCoupon;
    public String shopStatus;
    public String pointTask;
    public String shareUrl;
    public String myMemberUrl;
    public int accountStatus;
    public String serviceTel;
    public String memberStatus;
    /**
     * points is kept as a string. rank and accountStatus are ints and default to 0 in a new
     * instance.
     */
    public String points;
    public String pointRemark;
    public List<PersonBanner> bannerList;
    public List<GradesEnity> grades;

}
