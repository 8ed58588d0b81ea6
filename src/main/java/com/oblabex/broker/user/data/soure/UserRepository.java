/*
 * Wraps each personal-centre server call in one method that builds a POST request through
 * MGSimpleHttp, adds form parameters, starts it with the caller's callback and returns the RxJava
 * Disposable. Results and errors reach the caller only through that callback, so the returned
 * Disposable is the caller's only handle for cancelling a request; presenters keep it and dispose
 * it on teardown. The class holds no state beyond its lazily created singleton. Every parameter is
 * sent as a string: ints go through String.valueOf or concatenation, and booleans become "1" or
 * "2". Most calls use the client's default caching, the two identity calls turn caching off, and
 * the feedback type list goes through a keyed cache.
 */
package com.oblabex.broker.user.data.soure;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.oblabex.broker.user.config.UserHttpAction;
import com.oblabex.broker.user.data.model.AboutBean;
import com.oblabex.broker.user.data.model.BrokerInfo;
import com.oblabex.broker.user.data.model.Communities;
import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.broker.user.data.model.CouponAllInfo;
import com.oblabex.broker.user.data.model.CouponStatus;
import com.oblabex.broker.user.data.model.Coupons;
import com.oblabex.broker.user.data.model.FeedbackContent;
import com.oblabex.broker.user.data.model.IntroduceDetail;
import com.oblabex.broker.user.data.model.IntroduceModel;
import com.oblabex.broker.user.data.model.RespUrlAndImage;
import com.oblabex.broker.user.data.model.ShareAppBody;
import com.oblabex.commonlib.data.BusinessAreaEnitys;
import com.oblabex.commonlib.data.BusinessLevels;
import com.oblabex.commonlib.data.CityInfos;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.RespUrl;
import com.oblabex.commonlib.data.UserInfo;

import io.reactivex.disposables.Disposable;

/**
 * 个人中心
 */
public class UserRepository {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees a fully
     * constructed object; the double-checked locking in getInstance depends on this.
     */
    private static volatile UserRepository instance = null;

    public static UserRepository getInstance() {
        // The check outside the lock avoids synchronizing on every call once the singleton exists.
        if (instance == null) {
            synchronized (UserRepository.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited; without it two threads that both saw null would
                // each create one.
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前所有开通城市列表
     */
    public Disposable getCityList(ProgressDialogCallBack<CityInfos> callBack) {
        // No parameters are sent; the parsed CityInfos reaches the callback, and the returned
        // Disposable cancels the request.
        Disposable disposable = MGSimpleHttp.post("broker/community/findCityList")
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取板块
     */
    public Disposable findCityBusinessList(String cityId, ProgressDialogCallBack<BusinessLevels> callBack) {
        // cityId is sent unchanged; BusinessAreaPresenter reads the flat level list from the
        // BusinessLevels result and splits it into districts and blocks.
        Disposable disposable = MGSimpleHttp.post("broker/community/findCityBusinessList")
                .params("cityId", cityId)
                .execute(callBack);
        return disposable;
    }

    /**
     * 添加板块
     *
     * @param districtId   行政区id
     * @param businessId   板块id
     * @param districtName 行政区名字
     * @param businessName 板块名字
     */
    public Disposable addBrokerBusiness(String districtId, String businessId, String districtName, String businessName, ProgressDialogCallBack<Object> callBack) {
        // The district and block ids go out with their display names as four separate form fields;
        // BusinessAreaPresenter fills the district name from its own map before calling.
        Disposable disposable = MGSimpleHttp.post("broker/community/addBrokerBusiness")
                .params("districtId", districtId)
                .params("businessId", businessId)
                .params("districtName", districtName)
                .params("businessName", businessName)
                .execute(callBack);
        return disposable;
    }

    /**
     * Removes one selected block by its id alone; the callback is typed to Object because no
     * result is read.
     */
    public Disposable deleteBrokerBusiness(String businessId, ProgressDialogCallBack<Object> callBack) {
        Disposable disposable = MGSimpleHttp.post("broker/community/deleteBrokerBusiness")
                .params("businessId", businessId)
                .execute(callBack);
        return disposable;
    }

    /**
     * Replaces the broker's whole block selection in one request; businessIds is a comma-joined
     * list such as "3,5", or an empty string when nothing is selected, as BusinessAreaPresenter
     * builds it.
     */
    public Disposable updateBrokerBusinessList(String businessIds, ProgressDialogCallBack<Object> callBack) {
        Disposable disposable = MGSimpleHttp.post("broker/community/updateBrokerBusinessList")
                .params("businessIds", businessIds)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取所有个人信息
     */
    public Disposable getUserInfo(ProgressDialogCallBack<UserInfo> callBack) {
        // No broker id is passed; the response is parsed into UserInfo.
        Disposable disposable = MGSimpleHttp.post("broker/findBrokerDetail")
                .execute(callBack);
        return disposable;
    }

    /**
     * 设置芝麻认证是否在详情页展示
     *
     * @param isShowZhima 是否显示芝麻认证 1：显示；2：隐藏
     */
    public Disposable setZhimaShow(boolean isShowZhima, ProgressDialogCallBack<Object> callBack) {
        // The flag goes out as a string: true becomes "1" (show) and false becomes "2" (hide),
        // never "0".
        Disposable disposable = MGSimpleHttp.post("broker/modifyBrokerZhiMaShow")
                .params("zhimaShow", isShowZhima ? "1" : "2")
                .execute(callBack);
        return disposable;
    }

    /**
     * 设置姓名等认证是否在详情页展示
     *
     * @param isShowRealName 是否显示姓名等认证 1：显示；2：隐藏
     */
    public Disposable setRealNameShow(boolean isShowRealName, ProgressDialogCallBack<Object> callBack) {
        // Same mapping as setZhimaShow but under the field whetherShow: true sends "1" and false
        // sends "2".
        Disposable disposable = MGSimpleHttp.post("broker/modifyBrokerNameAndImageShow")
                .params("whetherShow", isShowRealName ? "1" : "2")
                .execute(callBack);
        return disposable;
    }

    /**
     * 修改经纪人城市
     */
    public Disposable changeBrokerCity(String cityId, ProgressDialogCallBack<Object> callBack) {
        // Sends only the new cityId; no response body is used.
        Disposable disposable = MGSimpleHttp.post("broker/changeBrokerCity")
                .params("cityId", cityId)
                .execute(callBack);
        return disposable;
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     * @param type  类型
     */
    public Disposable sendSMSCode(String phone, String type, ProgressDialogCallBack<RespCode> callBack) {
        // phone and type are passed through unchanged, and the RespCode result comes back through
        // the callback.
        Disposable disposable = MGSimpleHttp.post("broker/sendEntryVerifyCode")
                .params("phone", phone)
                .params("type", type)
                .execute(callBack);
        return disposable;
    }

    /**
     * 修改手机号码
     */
    public Disposable modifyPhone(String identityId, String phone, String code, ProgressDialogCallBack<Object> callBack) {
        // All three values are sent as given, and an empty or null field is not checked here; any
        // rejection arrives through the callback's onError.
        Disposable disposable = MGSimpleHttp.post("broker/modifyPhone")
                .params("identityId", identityId)
                .params("phone", phone)
                .params("code", code)
                .execute(callBack);
        return disposable;
    }

    /**
     * 重设交易密码
     */
    public Disposable modifyTradePassword(String identityId, String password, String code, ProgressDialogCallBack<Object> callBack) {
        // Same shape as modifyPhone: identityId, the new password and code go out as three form
        // fields.
        Disposable disposable = MGSimpleHttp.post("broker/modifyTransaction")
                .params("identityId", identityId)
                .params("password", password)
                .params("code", code)
                .execute(callBack);
        return disposable;
    }

    /**
     * 修改头像
     *
     * @param image 头像url
     */
    public Disposable modifyTradePassword(String image, ProgressDialogCallBack<RespUrl> callBack) {
        // This two-argument overload posts only the image URL to broker/modifyBrokerImage and
        // returns a RespUrl; it differs from the three-argument version by its parameter list
        // alone.
        Disposable disposable = MGSimpleHttp.post("broker/modifyBrokerImage")
                .params("image", image)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取用户板块列表
     */
    public Disposable getUserPlateList(ProgressDialogCallBack<BusinessAreaEnitys> callBack) {
        // Returns the blocks the broker has already chosen; in online mode BusinessAreaPresenter
        // calls it before it fetches the city block list.
        Disposable disposable = MGSimpleHttp.post("broker/community/findBusinessList")
                .execute(callBack);
        return disposable;
    }

    /**
     * 查询房源所在小区列表
     */
    public Disposable getCommunityList(ProgressDialogCallBack<Communities> progressDialogCallBack) {
        // The path comes from UserHttpAction.getCommunityList and is shared with the
        // SimpleCallBack overload below; presenters build the ProgressDialogCallBack around a
        // progress dialog.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.getCommunityList)
                .execute(progressDialogCallBack);
        return disposable;
    }

    /**
     * 接待中小区列表
     */
    public Disposable getCustomerCommunityList(ProgressDialogCallBack<Communities> progressDialogCallBack) {
        Disposable disposable = MGSimpleHttp.post("room/getTakeCustomRooms")
                .execute(progressDialogCallBack);
        return disposable;
    }


    /**
     * 查询房源所在小区列表
     */
    public Disposable getCommunityList(final SimpleCallBack<Communities> simpleCallBack) {
        // Sends the same request as the ProgressDialogCallBack overload; Java picks this version
        // when the caller passes a plain SimpleCallBack.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.getCommunityList)
                .execute(simpleCallBack);
        return disposable;
    }


    /**
     * 预约优惠券
     *
     * @param brokerId 经纪人id
     */
    public Disposable bookCoupon(int brokerId, final ProgressDialogCallBack<CouponStatus> callBack) {
        // The int brokerId is sent as its decimal string, so 42 goes out as "42".
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.bookCoupon)
                .params("brokerId", String.valueOf(brokerId))
                .execute(callBack);
        return disposable;
    }

    /**
     * 核销优惠券
     *
     * @param code 优惠券码
     */
    public Disposable checkCoupon(String code, final ProgressDialogCallBack<Coupon> callBack) {
        // The coupon code is sent unchanged, and the matching Coupon comes back through the
        // callback.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.checkCoupon)
                .params("code", code)
                .execute(callBack);
        return disposable;
    }

    /**
     * 结算优惠券
     *
     * @param couponId 优惠券id
     * @param roomId   房源id
     * @param renterId 租客ID
     */
    public Disposable accountCoupon(int couponId, String roomId, String renterId, final ProgressDialogCallBack<CouponStatus> callBack) {
        // couponId is converted with String.valueOf while roomId and renterId pass through as
        // strings; all three go out in one request.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.accountCoupon)
                .params("couponId", String.valueOf(couponId))
                .params("roomId", roomId)
                .params("renterId", renterId)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取经纪人详情
     *
     * @param brokerId 经纪人id
     */
    public Disposable getBrokerDetail(int brokerId, final ProgressDialogCallBack<BrokerInfo> callBack) {
        // Posts brokerId to the UserHttpAction.getCouponInfo endpoint and parses the reply as
        // BrokerInfo.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.getCouponInfo)
                .params("brokerId", String.valueOf(brokerId))
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取租赁券详情
     *
     * @param couponId 优惠券id
     */
    public Disposable getCouponDetail(String couponId, final ProgressDialogCallBack<Coupon> callBack) {
        // Unlike the int ids that the other coupon calls convert, couponId is already a String and
        // is sent as is.
        PostRequest simpleHttp = MGSimpleHttp.post(UserHttpAction.couponDetail);
        Disposable disposable = simpleHttp
                .params("couponId", couponId)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取某经纪人的所有优惠券
     *
     * @param brokerId 经纪人id
     */
    public Disposable getCouponAllInfo(int brokerId, final ProgressDialogCallBack<CouponAllInfo> callBack) {
        // The int brokerId is converted before sending; the reply holds all of that broker's
        // coupons as CouponAllInfo.
        PostRequest simpleHttp = MGSimpleHttp.post(UserHttpAction.getCouponAllInfo);
        Disposable disposable = simpleHttp
                .params("brokerId", String.valueOf(brokerId))
                .execute(callBack);
        return disposable;
    }

    /**
     * 查询所有优惠券
     */
    public Disposable getDiscountsList(final ProgressDialogCallBack<Coupons> callBack) {
        // No parameters; the whole coupon list comes back as Coupons.
        PostRequest simpleHttp = MGSimpleHttp.post(UserHttpAction.discountsList);
        Disposable disposable = simpleHttp.execute(callBack);
        return disposable;
    }

    /**
     * 查询优惠券使用状态
     */
    public Disposable checkCouponHouseUse(final ProgressDialogCallBack<CouponStatus> callBack){
        // Takes no arguments; the result is parsed into CouponStatus.
        PostRequest simpleHttp = MGSimpleHttp.post(UserHttpAction.checkCouponHouseUse);
        Disposable disposable = simpleHttp.execute(callBack);
        return disposable;
    }

    /**
     * 实名认证
     *
     * @param name     名字
     * @param idCard   身份证号码
     * @param userPics 身份证
     */
    public Disposable realNameAuth(String name, String idCard, String userPics, final ProgressDialogCallBack<RespUrlAndImage> callBack) {
        // The ID card number goes out under the field cardId and the picture under image; NO_CACHE
        // keeps this identity request out of the response cache.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.realNameAuth)
                .params("name", name)
                .params("cardId", idCard)
                .params("image", userPics)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callBack);
        return disposable;
    }

    /**
     * 芝麻认证
     *
     * @param zmScore  芝麻分
     * @param zmOpenId 芝麻用户id
     */
    public Disposable updateZmScore(int zmScore, String zmOpenId, final ProgressDialogCallBack<Object> callBack) {
        // zmScore is sent as its decimal string under zhimaScore, so 650 becomes "650", with
        // zmOpenId under zhimaOpenid; caching is off, as in realNameAuth.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.updateZmScore)
                .params("zhimaScore", String.valueOf(zmScore))
                .params("zhimaOpenid", zmOpenId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取签约合同
     *
     * @param code 认证凭证
     */
    public Disposable signAgreement(String code, final ProgressDialogCallBack<Object> callBack) {
        // Sends the credential code to UserHttpAction.newCaSigning; no response body is used.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.newCaSigning)
                .params("code", code)
                .execute(callBack);
        return disposable;
    }

    /**
     * 加载用户反馈反馈类别
     */
    public Disposable loadFeedbackTypeList(SimpleCallBack<FormListEntity> callback) {
        // Uses CacheMode.FIRSTCACHE with a cache time of 60 and the action path as the cache key,
        // so repeated loads of the feedback categories can be answered from the client cache.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.loadFeedbackTypeList)
                .cacheTime(60)
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey(UserHttpAction.loadFeedbackTypeList)
                .execute(callback);
        return disposable;
    }

    /**
     * 获取反馈历史记录
     */
    public Disposable historyFeedbackList(int pageNo, final SimpleCallBack<FeedbackContent> callBack) {
        // pageNo is concatenated with an empty string, so page 1 is sent as "1" under the field
        // pageNum.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.historyFeedbackList)
                .params("pageNum", pageNo + "")
                .execute(callBack);
        return disposable;
    }

    /**
     * 经纪人反馈提交
     *
     * @param type            反馈类别
     * @param feedbackContent 反馈内容
     * @param picturePath     图片链接
     */
    public Disposable submitFeedbackInfo(int type, String feedbackContent, String picturePath, final ProgressDialogCallBack<Object> callBack) {
        // source is fixed to "1" for every submission, and the int category becomes a string, so 3
        // is sent as "3".
        PostRequest post = MGSimpleHttp.post(UserHttpAction.submitFeedbackInfo);
        Disposable disposable = post
                .params("source", "1")
                .params("type", String.valueOf(type))
                .params("desc", feedbackContent)
                .params("picturePath", picturePath)
                .execute(callBack);
        return disposable;
    }

    /**
     * Loads an example introduction with no parameters, parsed into IntroduceModel.
     */
    public Disposable showExample(final ProgressDialogCallBack<IntroduceModel> callBack) {
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.showExample)
                .execute(callBack);
        return disposable;
    }

    /**
     * Sends the text under the field selfIntroduction; the callback is typed to String.
     */
    public Disposable saveIntroduce(String content, final ProgressDialogCallBack<String> callBack) {
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.saveIntroduce)
                .params("selfIntroduction", content)
                .execute(callBack);
        return disposable;
    }

    /**
     * Reads the saved introduction back as IntroduceDetail.
     */
    public Disposable showIntroduce(final ProgressDialogCallBack<IntroduceDetail> callBack) {
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.showIntroduce)
                .execute(callBack);
        return disposable;
    }

    /**
     * 获取app关于页面
     */
    public Disposable getAbout(ProgressDialogCallBack<AboutBean> callBack) {
        // Takes no parameters; AboutPresenter stores the AboutBean result and passes it to the
        // view.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.aboutUs)
                .execute(callBack);
        return disposable;
    }

    /**
     * 经纪人分享app
     */
    public Disposable shareApp(ProgressDialogCallBack<ShareAppBody> callBack) {
        // Takes no parameters; AboutPresenter stores the ShareAppBody result for later
        // getShareBody calls.
        Disposable disposable = MGSimpleHttp.post(UserHttpAction.shareApp)
                .execute(callBack);
        return disposable;
    }
}
