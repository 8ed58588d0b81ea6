// Part of the broker API stand-in (see BrokerApiServer): SMS codes, login by code or password,
// password reset and the first password. It stands in for the SMS gateway too: each code it sends
// is printed with its number on the console.
package standin.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

class AccountApi {

    static final String WRONG_CODE = "20001";
    static final String WRONG_PASSWORD = "20002";
    static final String BAD_MOBILE = "20003";
    static final String UNKNOWN_MOBILE = "20004";

    private final BrokerApiServer server;
    private final SecureRandom random = new SecureRandom();
    /**
     * The last code sent to each mobile, until it is used.
     */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<BrokerApiServer, AccountApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    AccountApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);
        server.on("broker/sendEntryVerifyCode", call -> {
            String mobile = mobile(call.param("phone"));
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            Map<String, Object> sent = new HashMap<>();
            sent.put("result", true);
            sent.put("VCode", code);
            return sent;
        });
        server.on("broker/login", call -> {
            String mobile = mobile(call.param("phone"));
            useCode(mobile, call.param("verifyCode"));
            Account account = server.accountsByMobile.computeIfAbsent(mobile, this::register);
            return issueToken(account);
        });
        server.on("broker/loginByPwd", call -> {
            Account account = server.accountsByMobile.get(mobile(call.param("phone")));
            if (account == null || account.password == null || !account.password.equals(call.param("password"))) {
                throw new ApiError(WRONG_PASSWORD, "手机号或密码错误");
            }
            return issueToken(account);
        });
        server.on("broker/resetPwd", call -> {
            String mobile = mobile(call.param("phone"));
            Account account = server.accountsByMobile.get(mobile);
            if (account == null) {
                throw new ApiError(UNKNOWN_MOBILE, "该手机号未注册");
            }
            useCode(mobile, call.param("verifyCode"));
            setPassword(account, call.param("password"));
            return null;
        });
        server.onLoggedIn("broker/setFirstPwd", call -> {
            setPassword(call.account, call.param("password"));
            return null;
        });
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(BAD_MOBILE, "请输入正确的手机号");
        }
        return mobile;
    }

    static AccountApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * Uses up the code last sent to the mobile; any other code is refused.
     */
    void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new ApiError(WRONG_CODE, "验证码错误");
        }
        codes.remove(mobile);
    }

    private Account register(String mobile) {
        Account account = new Account();
        account.brokerId = server.accountsByMobile.size() + 1;
        account.mobile = mobile;
        account.name = "经纪人" + mobile.substring(7);
        account.setFirstPwd = true;
        return account;
    }

    private Account issueToken(Account account) {
        if (account.token != null) {
            server.accountsByToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString();
        server.accountsByToken.put(account.token, account);
        MemberApi.of(server).loggedIn(account);
        return account;
    }

    private static void setPassword(Account account, String password) {
        account.password = password;
        account.setFirstPwd = false;
    }
}
