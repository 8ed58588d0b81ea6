// Part of the broker API stand-in (see BrokerApiServer): a broker's profile (detail, head photo,
// what renters are shown, self introduction), the bound phone, the trade password, real-name
// certification with the Zhima credit step, the agreement signing, and the about page. The real
// name and the trade password are kept in the broker's wallet (WalletApi), which reads them too.
// The about texts, the introduction examples and a broker's company and salesman are what a test
// set through of(server); the Zhima credit site can't be had, so its page is one this server puts
// up for each certification (a file under /files/).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class UserApi {

    /**
     * A refusal the app shows as a toast.
     */
    static final String REFUSED = "30001";

    private static final Map<BrokerApiServer, UserApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * What the server keeps of one broker beyond the account and the wallet.
     */
    public static class Profile {
        public String image;
        public int cityId;
        public String cityName;
        public String companyName;
        public String salesName;
        public String salesMobile;
        public String selfIntroduction;
        /**
         * 1 shown to renters, 2 hidden.
         */
        public int nameShow = 1;
        public int zhimaShow = 1;
        public int zhimaScore;
        public String zhimaOpenid;
        public boolean hasSignContract;
        /**
         * The name and card number sent for certification, until the Zhima step completes it.
         */
        String pendingName;
        String pendingCardId;
    }

    /**
     * The about page (AboutBean).
     */
    public static class About {
        public String logo;
        public String wechatAccount;
        public String platformIntroduction;
        public String platformRules;
    }

    public final About about = new About();
    /**
     * The example introductions (IntroduceModel.list).
     */
    public final List<String> examples = Collections.synchronizedList(new ArrayList<>());

    private final BrokerApiServer server;
    private final Map<Integer, Profile> profiles = new ConcurrentHashMap<>();

    UserApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.onLoggedIn("broker/findBrokerDetail", call -> detail(call.account));
        server.onLoggedIn("broker/modifyBrokerImage", call -> {
            // The app sends the upload's path on the image host.
            profile(call.account).image = PictureApi.of(server).host() + call.param("image");
            Map<String, Object> url = new HashMap<>();
            url.put("url", profile(call.account).image);
            return url;
        });
        server.onLoggedIn("broker/modifyBrokerZhiMaShow", call -> {
            profile(call.account).zhimaShow = showFlag(call.param("zhimaShow"));
            return null;
        });
        server.onLoggedIn("broker/modifyBrokerNameAndImageShow", call -> {
            profile(call.account).nameShow = showFlag(call.param("whetherShow"));
            return null;
        });
        server.onLoggedIn("broker/modifyPhone", call -> {
            modifyPhone(call.account, call.param("identityId"), call.param("phone"), call.param("code"));
            return null;
        });
        // The app sends the SMS code as identityId and the repeated password as code.
        server.onLoggedIn("broker/modifyTransaction", call -> {
            AccountApi.of(server).useCode(call.account.mobile, call.param("identityId"));
            String password = call.param("password");
            if (!password.matches("\\d{6}")) {
                throw new ApiError(REFUSED, "支付密码为6位数字");
            }
            if (!password.equals(call.param("code"))) {
                throw new ApiError(REFUSED, "两次输入的密码不一致");
            }
            WalletApi.of(server).wallet(call.account).tradePassword = password;
            call.account.isSetPassword = true;
            return null;
        });
        server.onLoggedIn("broker/realNameAuth", call -> realNameAuth(call.account, call));
        server.onLoggedIn("broker/saveRealName", call -> {
            saveRealName(call.account, call.param("zhimaScore"), call.param("zhimaOpenid"));
            return null;
        });
        server.onLoggedIn("broker/newCaSigning", call -> {
            if (!WalletApi.of(server).wallet(call.account).realName) {
                throw new ApiError(REFUSED, "请先完成实名认证");
            }
            AccountApi.of(server).useCode(call.account.mobile, call.param("code"));
            profile(call.account).hasSignContract = true;
            return null;
        });
        server.onLoggedIn("broker/selfIntroduction/show", call -> {
            Map<String, Object> detail = new HashMap<>();
            detail.put("selfIntroduction", profile(call.account).selfIntroduction);
            return detail;
        });
        server.onLoggedIn("broker/selfIntroduction/save", call -> {
            String text = call.param("selfIntroduction");
            if (text.trim().isEmpty()) {
                throw new ApiError(REFUSED, "请输入自我介绍");
            }
            profile(call.account).selfIntroduction = text;
            return "";
        });
        server.onLoggedIn("broker/selfIntroduction/showExample", call -> {
            Map<String, Object> model = new HashMap<>();
            model.put("list", new ArrayList<>(examples));
            return model;
        });
        server.on("sys/aboutUs", call -> about);
        server.on("share/app", call -> {
            Map<String, Object> body = new HashMap<>();
            body.put("list", new ArrayList<>());
            return body;
        });
    }

    public static UserApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The profile of the broker with this mobile (who must have logged in once).
     */
    public Profile profile(String mobile) {
        return profile(server.accountsByMobile.get(mobile));
    }

    Profile profile(Account account) {
        return profiles.computeIfAbsent(account.brokerId, id -> new Profile());
    }

    private static int showFlag(String flag) {
        return "1".equals(flag) ? 1 : 2;
    }

    /**
     * The broker as the profile screen reads it (UserInfo).
     */
    private Map<String, Object> detail(Account account) {
        Profile profile = profile(account);
        WalletApi.Wallet wallet = WalletApi.of(server).wallet(account);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brokerId", account.brokerId);
        info.put("mobile", account.mobile);
        info.put("name", wallet.realName ? wallet.realNameText : account.name);
        info.put("cardId", wallet.idCard);
        info.put("hasRealName", wallet.realName);
        info.put("isSetPassword", wallet.tradePassword != null);
        info.put("image", profile.image);
        info.put("cityId", profile.cityId);
        info.put("cityName", profile.cityName);
        info.put("companyName", profile.companyName);
        info.put("salesName", profile.salesName);
        info.put("salesMobile", profile.salesMobile);
        info.put("nameShow", profile.nameShow);
        info.put("zhimaShow", profile.zhimaShow);
        info.put("zhimaScore", profile.zhimaScore);
        info.put("zhimaOpenid", profile.zhimaOpenid);
        info.put("hasSignContract", profile.hasSignContract);
        return info;
    }

    /**
     * A certified broker gives the card number on file; the new phone must have got the code and
     * be no other broker's.
     */
    private void modifyPhone(Account account, String identityId, String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(REFUSED, "请输入正确的手机号");
        }
        WalletApi.Wallet wallet = WalletApi.of(server).wallet(account);
        if (wallet.realName && !identityId.equalsIgnoreCase(wallet.idCard)) {
            throw new ApiError(REFUSED, "身份证号与实名认证不符");
        }
        Account other = server.accountsByMobile.get(phone);
        if (other != null && other != account) {
            throw new ApiError(REFUSED, "该手机号已被使用");
        }
        AccountApi.of(server).useCode(phone, code);
        server.accountsByMobile.remove(account.mobile);
        account.mobile = phone;
        server.accountsByMobile.put(phone, account);
    }

    /**
     * Checks the name and card number and answers with the Zhima credit page to authorise on;
     * the certification completes when that page's result comes back (saveRealName).
     */
    private Map<String, Object> realNameAuth(Account account, BrokerApiServer.Call call) {
        String name = call.param("name").trim();
        String cardId = call.param("cardId").trim().toUpperCase();
        if (name.isEmpty()) {
            throw new ApiError(REFUSED, "请输入真实姓名");
        }
        if (!cardId.matches("\\d{17}[\\dX]")) {
            throw new ApiError(REFUSED, "身份证号格式不正确");
        }
        Profile profile = profile(account);
        profile.pendingName = name;
        profile.pendingCardId = cardId;
        if (!call.param("image").isEmpty()) {
            profile.image = PictureApi.of(server).host() + call.param("image");
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>芝麻信用授权</title></head><body>"
                + "<p>" + name + "，授权查询芝麻分</p>"
                + "<button onclick=\"zmCredit.zmCreditResult(JSON.stringify({success:true,score:" + profile.zhimaScore
                + ",openid:'zm" + account.brokerId + "'}))\">授权</button></body></html>";
        Map<String, Object> result = new HashMap<>();
        result.put("url", server.putFile("zmxy/authorize-" + account.brokerId + ".html", page.getBytes(StandardCharsets.UTF_8)));
        result.put("image", profile.image);
        return result;
    }

    private void saveRealName(Account account, String score, String openid) {
        Profile profile = profile(account);
        if (profile.pendingName == null) {
            throw new ApiError(REFUSED, "请先提交实名信息");
        }
        WalletApi.Wallet wallet = WalletApi.of(server).wallet(account);
        wallet.realName = true;
        wallet.realNameText = profile.pendingName;
        wallet.idCard = profile.pendingCardId;
        profile.zhimaScore = Integer.parseInt(score);
        profile.zhimaOpenid = openid;
        profile.pendingName = null;
        profile.pendingCardId = null;
    }
}
