// Part of the broker API stand-in (see BrokerApiServer): a broker's wallet (balance, deposit and
// its quit, trades, the trade password check, withdrawal) and bank card (holder, banks, provinces
// and cities, bind, unbind). Each broker's wallet starts empty; the balance, the deposit, the real
// name and the trade password are what a test (or the endpoints of certification and of the trade
// password) set through of(server).wallet(mobile). An order of the deposit goods (PayApi: the
// equity cash desk, or the wallet's cashier) becomes the deposit once it is paid. The member status
// and a VIP fee being paid are the broker's VIP state (MemberApi).
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class WalletApi {

    /**
     * A refusal the app shows as it is (a toast or a dialog).
     */
    static final String REFUSED = "201";
    /**
     * No trade password yet: the app offers to set one.
     */
    static final String NO_TRADE_PASSWORD = "202";

    static final int PAGE_SIZE = 20;

    /**
     * Deposit states as MyWalletActivity reads dpstStatus: paid, quit applied (can be cancelled),
     * to be paid (a member goes to the cashier, anyone else is asked to open VIP first).
     */
    static final int DEPOSIT_PAID = 0;
    static final int DEPOSIT_QUIT_APPLIED = 1;
    static final int DEPOSIT_UNPAID = 3;

    private static final Map<BrokerApiServer, WalletApi> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The wallet of one broker.
     */
    public static class Wallet {
        public BigDecimal balance = BigDecimal.ZERO;
        /**
         * The deposit paid; null when there is none.
         */
        public BigDecimal deposit;
        /**
         * Orders of the deposit goods not seen paid yet, with their amounts.
         */
        final Map<String, BigDecimal> depositOrders = new ConcurrentHashMap<>();
        public boolean realName;
        public String realNameText;
        public String idCard;
        /**
         * null until one is set.
         */
        public String tradePassword;
        /**
         * false with the reason shown when the broker may not withdraw.
         */
        public boolean canWithdraw = true;
        public String withdrawReason;
        int depositStatus = DEPOSIT_PAID;
        public String quitReason;
        /**
         * The bound card; null when none is.
         */
        public Card card;
        /**
         * Newest first.
         */
        public final List<Trade> trades = Collections.synchronizedList(new ArrayList<>());
    }

    public static class Card {
        public int bankCardId;
        public int bankId;
        public String bankName;
        public String number;
        public String province;
        public String city;
        public int accountType;
    }

    /**
     * One entry of the trade detail (TradeItem).
     */
    public static class Trade {
        public String dateGroup;
        public String detlImg;
        public String detlDate;
        public String detlName;
        public String detlAmount;
        public String remark;
    }

    static class Bank {
        int id;
        int code;
        String name;
        String enName;
        String shortName;

        Bank(int id, String name, String enName, String shortName) {
            this.id = id;
            this.code = id;
            this.name = name;
            this.enName = enName;
            this.shortName = shortName;
        }
    }

    static class Place {
        int cityCode;
        String cityName;

        Place(int cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }
    }

    /**
     * The banks a card may be of.
     */
    static final List<Bank> BANKS = Arrays.asList(
            new Bank(1, "中国工商银行", "Industrial and Commercial Bank of China", "ICBC"),
            new Bank(2, "中国建设银行", "China Construction Bank", "CCB"),
            new Bank(3, "中国农业银行", "Agricultural Bank of China", "ABC"),
            new Bank(4, "中国银行", "Bank of China", "BOC"),
            new Bank(5, "招商银行", "China Merchants Bank", "CMB"),
            new Bank(6, "交通银行", "Bank of Communications", "BCOM"));

    /**
     * Provinces (code 0) and the cities of each, by the province's code.
     */
    static final Map<Integer, List<Place>> PLACES = new LinkedHashMap<>();

    static {
        PLACES.put(0, Arrays.asList(new Place(110000, "北京市"), new Place(310000, "上海市"),
                new Place(330000, "浙江省"), new Place(440000, "广东省")));
        PLACES.put(110000, Arrays.asList(new Place(110100, "北京市")));
        PLACES.put(310000, Arrays.asList(new Place(310100, "上海市")));
        PLACES.put(330000, Arrays.asList(new Place(330100, "杭州市"), new Place(330200, "宁波市")));
        PLACES.put(440000, Arrays.asList(new Place(440100, "广州市"), new Place(440300, "深圳市")));
    }

    private final BrokerApiServer server;
    private final Map<Integer, Wallet> wallets = new ConcurrentHashMap<>();
    private int nextCardId = 1;

    WalletApi(BrokerApiServer server) {
        this.server = server;
        byServer.put(server, this);

        server.onLoggedIn("wallet/myWallet", call -> myWallet(call.account, wallet(call.account)));
        server.onLoggedIn("wallet/acctDetail", call -> tradePage(wallet(call.account), call.param("page")));
        server.onLoggedIn("wallet/withdrawPage", call -> withdrawPage(wallet(call.account)));
        server.onLoggedIn("wallet/payPasswordCheck", call -> {
            checkTradePassword(wallet(call.account), call.param("password"));
            return null;
        });
        server.onLoggedIn("wallet/withdraw", call -> {
            withdraw(wallet(call.account), call.param("amount"), call.param("pwd"));
            return null;
        });
        server.onLoggedIn("wallet/quitApply", call -> quitApply(wallet(call.account)));
        server.onLoggedIn("wallet/quitConfirm", call -> {
            Wallet wallet = wallet(call.account);
            quitApply(wallet);
            wallet.depositStatus = DEPOSIT_QUIT_APPLIED;
            wallet.quitReason = call.param("reason");
            return null;
        });
        server.onLoggedIn("wallet/quitCancel", call -> {
            Wallet wallet = wallet(call.account);
            if (wallet.deposit == null || wallet.depositStatus != DEPOSIT_QUIT_APPLIED) {
                throw new ApiError(REFUSED, "没有待处理的退出申请");
            }
            wallet.depositStatus = DEPOSIT_PAID;
            wallet.quitReason = null;
            return null;
        });

        server.onLoggedIn("bank/mybankCard", call -> myBankCard(wallet(call.account)));
        server.onLoggedIn("bank/bankCardDate", call -> holder(call.account, wallet(call.account)));
        server.onLoggedIn("bank/bankName", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("bankNames", BANKS);
            return content;
        });
        server.onLoggedIn("bank/bankCity", call -> {
            List<Place> places = PLACES.get(parseInt(call.param("cityCode")));
            if (places == null) {
                throw new ApiError(REFUSED, "没有该省的城市");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("city", places);
            return content;
        });
        server.onLoggedIn("bank/bankCardBinding", call -> bind(wallet(call.account), call));
        server.onLoggedIn("bank/unbind", call -> {
            Wallet wallet = wallet(call.account);
            if (wallet.card == null || wallet.card.bankCardId != parseInt(call.param("bankCardId"))) {
                throw new ApiError(REFUSED, "银行卡不存在");
            }
            wallet.card = null;
            return null;
        });
    }

    public static WalletApi of(BrokerApiServer server) {
        return byServer.get(server);
    }

    /**
     * The wallet of the broker with this mobile (who must have logged in once).
     */
    public Wallet wallet(String mobile) {
        return wallet(server.accountsByMobile.get(mobile));
    }

    Wallet wallet(Account account) {
        Wallet wallet = wallets.computeIfAbsent(account.brokerId, id -> new Wallet());
        for (Map.Entry<String, BigDecimal> order : wallet.depositOrders.entrySet()) {
            if (PayApi.of(server).isPaid(order.getKey()) && wallet.depositOrders.remove(order.getKey()) != null) {
                wallet.deposit = order.getValue();
                wallet.depositStatus = DEPOSIT_PAID;
            }
        }
        return wallet;
    }

    /**
     * An order of the deposit goods (pay/apply): the deposit once it is paid.
     */
    void depositOrdered(Account account, String tradeNo, BigDecimal amount) {
        wallet(account).depositOrders.put(tradeNo, amount);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String tail(String number) {
        return number.substring(number.length() - 4);
    }

    private int depositStatus(Wallet wallet) {
        return wallet.deposit == null ? DEPOSIT_UNPAID : wallet.depositStatus;
    }

    private Map<String, Object> myWallet(Account account, Wallet wallet) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amountTitle", "账户余额(元)");
        content.put("amount", money(wallet.balance));
        content.put("realName", wallet.realName);
        content.put("havePwd", wallet.tradePassword != null);
        content.put("haveBankCard", wallet.card != null);
        content.put("canWithdraw", wallet.canWithdraw);
        content.put("withdrawReason", wallet.withdrawReason);
        int status = depositStatus(wallet);
        content.put("dpstStatus", status);
        boolean unpaid = status == DEPOSIT_UNPAID;
        content.put("haveDpst", !unpaid);
        content.put("dpstTitle", unpaid ? MemberApi.DEPOSIT_NAME : "已缴纳押金(元)");
        content.put("dpstAmount", unpaid ? "待缴纳" + MemberApi.DEPOSIT_PRICE + "元" : money(wallet.deposit));
        content.put("dpstRightShow", unpaid ? "去缴纳" : status == DEPOSIT_QUIT_APPLIED ? "取消申请" : "申请退出");
        content.put("dpsGoodsId", MemberApi.DEPOSIT_GOODS_ID);
        content.put("memberStatus", MemberApi.of(server).isVip(account) ? 1 : 0);
        content.put("openMemberUrl", "mogoBroker:///user/openMember");
        content.put("severFeePaying", MemberApi.of(server).vipPaying(account));
        return content;
    }

    private Map<String, Object> tradePage(Wallet wallet, String pageParam) {
        int pageNum = Math.max(1, parseInt(pageParam));
        List<Trade> all;
        synchronized (wallet.trades) {
            all = new ArrayList<>(wallet.trades);
        }
        int totalPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (pageNum - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", PAGE_SIZE);
        page.put("totalPage", totalPage);
        page.put("total", all.size());
        page.put("isEnd", pageNum >= totalPage ? 1 : 0);
        page.put("nextPage", pageNum >= totalPage ? pageNum : pageNum + 1);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("page", page);
        content.put("myWalletDetlDTOS", all.subList(from, to));
        return content;
    }

    private Map<String, Object> withdrawPage(Wallet wallet) {
        if (wallet.card == null) {
            throw new ApiError(REFUSED, "请先绑定银行卡");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("titleBankCardType", "到账银行卡");
        content.put("titleBankInfo", wallet.card.bankName + "(尾号" + tail(wallet.card.number) + ")");
        content.put("amount", money(wallet.balance));
        content.put("remark", "提现申请提交后1-3个工作日到账");
        return content;
    }

    private void checkTradePassword(Wallet wallet, String password) {
        if (wallet.tradePassword == null) {
            throw new ApiError(NO_TRADE_PASSWORD, "您还未设置交易密码");
        }
        if (!wallet.tradePassword.equals(password)) {
            throw new ApiError(REFUSED, "交易密码错误");
        }
    }

    private synchronized void withdraw(Wallet wallet, String amountParam, String password) {
        checkTradePassword(wallet, password);
        if (!wallet.canWithdraw) {
            throw new ApiError(REFUSED, wallet.withdrawReason == null ? "暂时无法提现" : wallet.withdrawReason);
        }
        if (wallet.card == null) {
            throw new ApiError(REFUSED, "请先绑定银行卡");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountParam);
        } catch (NumberFormatException e) {
            throw new ApiError(REFUSED, "提现金额有误");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new ApiError(REFUSED, "提现金额有误");
        }
        if (amount.compareTo(wallet.balance) > 0) {
            throw new ApiError(REFUSED, "可提现余额不足");
        }
        wallet.balance = wallet.balance.subtract(amount);
        Date now = new Date();
        Trade trade = new Trade();
        trade.dateGroup = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(now);
        trade.detlDate = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(now);
        trade.detlName = "提现";
        trade.detlAmount = "-" + money(amount);
        trade.remark = "到账至" + wallet.card.bankName + "(尾号" + tail(wallet.card.number) + ")";
        wallet.trades.add(0, trade);
    }

    private Map<String, Object> quitApply(Wallet wallet) {
        if (wallet.deposit == null) {
            throw new ApiError(REFUSED, "您还没有缴纳押金");
        }
        if (wallet.depositStatus == DEPOSIT_QUIT_APPLIED) {
            throw new ApiError(REFUSED, "退出申请已提交，请勿重复申请");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("remarkLineOne", "押金" + money(wallet.deposit) + "元将在审核通过后退回您的账户");
        content.put("remarkLineTwo", "审核期间可以取消申请");
        content.put("details", Arrays.asList("房源太少", "服务费太高", "不再从事经纪业务", "其他"));
        return content;
    }

    private Map<String, Object> myBankCard(Wallet wallet) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("haveBankCard", wallet.card != null);
        if (wallet.card != null) {
            content.put("bankCardId", wallet.card.bankCardId);
            content.put("bankCardName", wallet.card.bankName);
            content.put("cardNum", tail(wallet.card.number));
            content.put("bankCardType", "储蓄卡");
            content.put("remark", "提现将转入此卡，开户地：" + wallet.card.province + wallet.card.city);
        }
        return content;
    }

    private Map<String, Object> holder(Account account, Wallet wallet) {
        if (!wallet.realName) {
            throw new ApiError(REFUSED, "请先完成实名认证");
        }
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("typeId", 1);
        type.put("typeName", "个人账户");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userName", wallet.realNameText);
        content.put("idNum", wallet.idCard == null ? "" : wallet.idCard.replaceAll("(?<=.{4}).(?=.{4})", "*"));
        content.put("phoneNum", account.mobile.substring(0, 3) + "****" + account.mobile.substring(7));
        content.put("remark", "只能绑定" + wallet.realNameText + "本人的储蓄卡");
        content.put("accountType", Collections.singletonList(type));
        return content;
    }

    private synchronized Map<String, Object> bind(Wallet wallet, BrokerApiServer.Call call) {
        Map<String, Object> content = new LinkedHashMap<>();
        String refused = null;
        Bank bank = null;
        for (Bank each : BANKS) {
            if (each.id == parseInt(call.param("id"))) {
                bank = each;
            }
        }
        String number = call.param("cardNum");
        boolean change = parseInt(call.param("changeType")) != 0;
        if (!wallet.realName) {
            refused = "请先完成实名认证";
        } else if (bank == null) {
            refused = "请选择开户银行";
        } else if (!number.matches("\\d{12,19}")) {
            refused = "银行卡号有误";
        } else if (call.param("province").isEmpty() || call.param("city").isEmpty()) {
            refused = "请选择开户省市";
        } else if (!change && wallet.card != null) {
            refused = "您已绑定银行卡";
        }
        content.put("result", refused == null);
        content.put("reason", refused);
        if (refused == null) {
            Card card = new Card();
            card.bankCardId = nextCardId++;
            card.bankId = bank.id;
            card.bankName = bank.name;
            card.number = number;
            card.province = call.param("province");
            card.city = call.param("city");
            card.accountType = parseInt(call.param("accountType"));
            wallet.card = card;
        }
        return content;
    }
}
