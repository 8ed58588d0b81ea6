// Part of the broker API stand-in (see BrokerApiServer): member level, credit, VIP and equity.
// Each broker has a credit score made of the points he earned (the rules below are the tasks the
// credit page lists: the day's first login, a room created through RoomApi, a completed share the
// app reports to broker/point/afterShare); the score sets his level, which the "me" tab
// (PersonApi) and the upgrade notice (HomeApi) show too. VIP opens free (when a free trial is on
// offer) or when an order that pay/apply made for the VIP goods is paid (PayApi: only a test's
// setPaid stands in for the billing service's notice). Equity shows the deposit (paid or not, as
// the wallet holds it) and the VIP fees while VIP is closed, the VIP card once it is open.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import standin.server.BrokerApiServer.Account;
import standin.server.BrokerApiServer.ApiError;

public class MemberApi {

    static final String NO_RULE = "40001";
    static final String NO_FREE_TRIAL = "40002";

    /**
     * The VIP goods sold at the cashier, and the free trial.
     */
    public static final int VIP_GOODS_ID = 1001;
    public static final int FREE_VIP_GOODS_ID = 1000;
    public static final int DEPOSIT_GOODS_ID = 2001;
    static final String VIP_NAME = "趣开单会员";
    static final String VIP_PRICE = "99.00";
    static final String DEPOSIT_NAME = "住房合同保障押金";
    static final String DEPOSIT_PRICE = "300.00";
    static final int VIP_DAYS = 365;
    static final int FREE_VIP_DAYS = 30;
    static final int PAGE_SIZE = 10;

    private static final Map<BrokerApiServer, MemberApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    public static MemberApi of(BrokerApiServer server) {
        return APIS.get(server);
    }

    /**
     * A task that earns points: code, name, points, what to do, and where the app goes to do it.
     */
    static class Rule {
        final String code;
        final String name;
        final int score;
        final String desc;
        final String linkName;
        final String linkUrl;

        Rule(String code, String name, int score, String desc, String linkName, String linkUrl) {
            this.code = code;
            this.name = name;
            this.score = score;
            this.desc = desc;
            this.linkName = linkName;
            this.linkUrl = linkUrl;
        }
    }

    /**
     * The levels: a level starts at its points.
     */
    static final String[] LEVEL_NAMES = {"普通", "白银", "黄金", "钻石"};
    static final int[] LEVEL_STARTS = {0, 100, 300, 600};

    /**
     * The privileges, with the level that unlocks each (index into LEVEL_NAMES).
     */
    static final String[][] PRIVILEGES = {
            {"房源置顶", "每日置顶1套房源", "0"},
            {"优先推荐", "房源优先推荐给租客", "1"},
            {"专属客服", "一对一客服", "2"},
    };

    static class Record {
        int id;
        String ruleCode;
        String ruleName;
        int score;
        long time;
    }

    static class Member {
        final List<Record> records = new ArrayList<>();
        final List<String> vipTradeNos = new ArrayList<>();
        boolean freeTrialOffered;
        long freeVipUntil;
        long paidVipSince;

        synchronized int score() {
            int score = 0;
            for (Record record : records) {
                score += record.score;
            }
            return score;
        }
    }

    private final BrokerApiServer server;
    private final Map<String, Rule> rules = new LinkedHashMap<>();
    private final Map<Integer, Member> members = new ConcurrentHashMap<>();
    private int nextRecordId = 1;

    MemberApi(BrokerApiServer server) {
        this.server = server;
        APIS.put(server, this);
        rule(new Rule("LOGIN", "每日登录", 2, "每天登录一次", "", ""));
        rule(new Rule("ADD_ROOM", "发布房源", 5, "每发布一套房源", "去发布", "mogoBroker:///house/addaddress"));
        rule(new Rule("SHARE_ROOM", "分享房源", 1, "每分享一次房源", "", ""));
        PayApi pay = PayApi.of(server);
        pay.addGoods(VIP_GOODS_ID, VIP_NAME, VIP_PRICE);
        pay.addGoods(DEPOSIT_GOODS_ID, DEPOSIT_NAME, DEPOSIT_PRICE);

        server.onLoggedIn("broker/point/findPointTaskList", call -> {
            Member member = member(call.account);
            List<Map<String, Object>> tasks = new ArrayList<>();
            int id = 1;
            for (Rule rule : rules.values()) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("id", id++);
                task.put("ruleName", rule.name);
                task.put("ruleScore", "+" + rule.score);
                task.put("taskDesc", rule.desc);
                task.put("linkName", rule.linkName);
                task.put("linkUrl", rule.linkUrl);
                task.put("status", doneToday(member, rule.code) ? 1 : 0);
                tasks.add(task);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("brokPointTaskDTOS", tasks);
            list.put("dayGetScore", "今日已获得" + todayScore(member) + "分");
            return list;
        });
        server.onLoggedIn("broker/point/afterShare", call -> earn(call.account, "SHARE_ROOM"));
        server.onLoggedIn("broker/point/findPointDetlList", call -> {
            Member member = member(call.account);
            int pageNum = Math.max(parseInt(call.param("pageNum"), 1), 1);
            List<Record> newestFirst;
            synchronized (member) {
                newestFirst = new ArrayList<>(member.records);
            }
            Collections.reverse(newestFirst);
            List<Map<String, Object>> page = new ArrayList<>();
            int from = (pageNum - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, newestFirst.size()); i++) {
                Record record = newestFirst.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", record.id);
                item.put("ruleCode", record.ruleCode);
                item.put("ruleName", record.ruleName);
                item.put("ruleScore", (record.score >= 0 ? "+" : "") + record.score);
                item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(record.time)));
                item.put("showColor", record.score >= 0 ? "#F5A623" : "#333333");
                page.add(item);
            }
            int totalPage = (newestFirst.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            Map<String, Object> pageInfo = new LinkedHashMap<>();
            pageInfo.put("pageNum", pageNum);
            pageInfo.put("pageSize", PAGE_SIZE);
            pageInfo.put("total", newestFirst.size());
            pageInfo.put("totalPage", totalPage);
            pageInfo.put("isEnd", pageNum >= totalPage ? 1 : 0);
            pageInfo.put("nextPage", pageNum + 1);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("pointDetlDTOList", page);
            list.put("page", pageInfo);
            list.put("dayTotalScore", "当前信用分" + member.score() + "分");
            return list;
        });
        server.onLoggedIn("member/loadPointMemberInfo", call -> {
            Member member = member(call.account);
            int score = member.score();
            int level = level(score);
            boolean vip = isVip(member);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("topUserName", call.account.name);
            info.put("topUserPoint", score);
            info.put("topUserLevel", LEVEL_NAMES[level] + "会员");
            info.put("haveMembership", vip);
            info.put("topSubTitle", "信用分 " + score);
            info.put("topSubTiltleJump", "mogoBroker:///member/credit?tabIndex=1");
            info.put("topContentTxt", level + 1 < LEVEL_STARTS.length
                    ? "再得" + (LEVEL_STARTS[level + 1] - score) + "分升级" + LEVEL_NAMES[level + 1]
                    : "已是最高等级");
            info.put("bannerLink", vip ? "" : "mogoBroker:///user/openMember");
            List<Map<String, Object>> points = new ArrayList<>();
            for (int i = 0; i < LEVEL_STARTS.length; i++) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("pintIndex", i);
                point.put("pointName", LEVEL_NAMES[i]);
                point.put("pointStart", LEVEL_STARTS[i]);
                point.put("pointEnd", i + 1 < LEVEL_STARTS.length ? LEVEL_STARTS[i + 1] - 1 : Integer.MAX_VALUE);
                points.add(point);
            }
            info.put("memberPoints", points);
            info.put("footTitle", "会员特权");
            info.put("footRightTex", "如何赚信用分");
            info.put("footRightJump", "mogoBroker:///member/credit?tabIndex=0");
            List<Map<String, Object>> privileges = new ArrayList<>();
            for (int i = 0; i < PRIVILEGES.length; i++) {
                int needed = Integer.parseInt(PRIVILEGES[i][2]);
                Map<String, Object> privilege = new LinkedHashMap<>();
                privilege.put("rightsIndex", i);
                privilege.put("rightsName", PRIVILEGES[i][0]);
                privilege.put("rightsRemark", PRIVILEGES[i][1]);
                privilege.put("haveRights", vip && level >= needed);
                privilege.put("levelName", LEVEL_NAMES[needed]);
                privilege.put("alertContent", LEVEL_NAMES[needed] + "会员可享：" + PRIVILEGES[i][1]);
                privilege.put("jumpInfo", "");
                privileges.add(privilege);
            }
            info.put("footRightInfo", privileges);
            return info;
        });
        server.onLoggedIn("member/loadMemberInfoForV6", call -> {
            Member member = member(call.account);
            boolean vip = isVip(member);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("brokerName", call.account.name);
            info.put("openStatus", vip);
            info.put("openButton", "立即开通");
            info.put("jumpScheme", "mogoBroker:///member/process");
            info.put("highLighWords", VIP_PRICE + "元/年");
            info.put("openNotice", vip
                    ? "会员有效期至" + day(vipUntil(member))
                    : "开通趣开单会员\n享受全部特权仅需" + VIP_PRICE + "元/年");
            info.put("footTitle", "会员特权");
            List<Map<String, Object>> rights = new ArrayList<>();
            for (String[] privilege : PRIVILEGES) {
                Map<String, Object> right = new LinkedHashMap<>();
                right.put("rightsName", privilege[0]);
                right.put("alertContent", privilege[1]);
                right.put("jumpInfo", "");
                rights.add(right);
            }
            info.put("footRightInfo", rights);
            return info;
        });
        server.onLoggedIn("member/openMember", call -> {
            Map<String, Object> open = new LinkedHashMap<>();
            open.put("openTitle", "仅需" + VIP_PRICE + "元开通会员");
            open.put("outstand", VIP_PRICE + "元");
            open.put("bottomButtonName", "立即开通");
            open.put("jumpScheme", "mogoBroker:///user/openMember");
            List<Map<String, Object>> steps = new ArrayList<>();
            steps.add(step("第一步", "选择会员", "实名认证", ""));
            steps.add(step("第二步", "支付会员费", VIP_NAME, VIP_PRICE + "元/年"));
            steps.add(step("第三步", "开通成功", "享受全部特权", ""));
            open.put("processList", steps);
            return open;
        });
        server.onLoggedIn("member/loadMemberPayment", call -> {
            Member member = member(call.account);
            boolean free = member.freeTrialOffered;
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("free", free);
            payment.put("serviceGoodsId", free ? FREE_VIP_GOODS_ID : VIP_GOODS_ID);
            payment.put("topTitle", free ? "免费领取" + FREE_VIP_DAYS + "天会员" : "开通会员，享受全部特权");
            payment.put("outstandWorlds", free ? "免费" : "全部特权");
            payment.put("buttonName", free ? "免费领取" : "立即支付" + VIP_PRICE + "元");
            payment.put("bottomHighlight", "有效期" + (free ? FREE_VIP_DAYS : VIP_DAYS) + "天");
            payment.put("bottomNotice", "开通即表示同意《会员服务协议》");
            return payment;
        });
        server.onLoggedIn("rights/openRights", call -> {
            Member member = member(call.account);
            int goodsId = parseInt(call.param("goodsId"), 0);
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (member) {
                if (goodsId != FREE_VIP_GOODS_ID || !member.freeTrialOffered) {
                    result.put("result", false);
                    result.put("reason", "该权益需付费开通");
                    return result;
                }
                member.freeTrialOffered = false;
                member.freeVipUntil = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(FREE_VIP_DAYS);
            }
            result.put("result", true);
            return result;
        });
        server.onLoggedIn("rights/myRights", call -> {
            Member member = member(call.account);
            boolean vip = isVip(member);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasRights", vip);
            info.put("topContentMid", vip ? "" : "开通权益，享受会员特权");
            info.put("topContentRight", vip ? "" : "开通流程");
            info.put("topContentRightUrl", vip ? "" : "mogoBroker:///member/process");
            info.put("clause", "");
            List<Map<String, Object>> goodsList = new ArrayList<>();
            if (vip) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("goodsId", VIP_GOODS_ID);
                card.put("hasFee", 2);
                card.put("showTile", LEVEL_NAMES[level(member.score())] + "会员");
                card.put("showContent", "已享受全部会员特权");
                card.put("showRemark", "有效期至" + day(vipUntil(member)));
                long left = TimeUnit.MILLISECONDS.toDays(vipUntil(member) - System.currentTimeMillis());
                card.put("showRightContent", "剩余" + left + "天");
                card.put("showStatus", "已开通");
                goodsList.add(card);
            } else {
                Map<String, Object> deposit = new LinkedHashMap<>();
                deposit.put("goodsId", DEPOSIT_GOODS_ID);
                deposit.put("hasFee", WalletApi.of(server).wallet(call.account).deposit == null ? 0 : 2);
                deposit.put("showTile", DEPOSIT_NAME);
                deposit.put("showContent", "缴纳" + DEPOSIT_PRICE + "元押金，获得住房合同保障服务");
                deposit.put("showContentColor", DEPOSIT_PRICE + "元");
                goodsList.add(deposit);
                Map<String, Object> vipItem = new LinkedHashMap<>();
                vipItem.put("goodsId", VIP_GOODS_ID);
                vipItem.put("hasFee", 0);
                vipItem.put("showTile", VIP_NAME);
                vipItem.put("showContent", "开通会员，享受全部特权");
                List<Map<String, Object>> fees = new ArrayList<>();
                // operType 0 opens the rights at once (rights/openRights), any other goes to the cashier
                fees.add(fee(VIP_GOODS_ID, 1, VIP_NAME, VIP_PRICE, "199.00", "5折", "有效期" + VIP_DAYS + "天"));
                if (member.freeTrialOffered) {
                    fees.add(fee(FREE_VIP_GOODS_ID, 0, FREE_VIP_DAYS + "天体验会员", "0.00", "", "", "限领一次"));
                }
                vipItem.put("serverFeeList", fees);
                goodsList.add(vipItem);
            }
            info.put("goodsList", goodsList);
            return info;
        });
        server.onLoggedIn("rights/canBuyCheck", call -> {
            Map<String, Object> check = new LinkedHashMap<>();
            boolean paid = WalletApi.of(server).wallet(call.account).deposit != null;
            check.put("canBuy", !paid);
            check.put("remark", paid ? "您已缴纳押金" : "");
            return check;
        });
        server.onLoggedIn("pay/payCheck", call -> {
            Member member = member(call.account);
            int goodsId = parseInt(call.param("goodsId"), 0);
            Map<String, Object> result = new LinkedHashMap<>();
            if (isVip(member)) {
                result.put("result", false);
                result.put("mesg", "您已开通会员，请在到期后续费");
            } else if (goodsId == FREE_VIP_GOODS_ID && !member.freeTrialOffered) {
                result.put("result", false);
                result.put("mesg", "体验会员已领取过");
            } else {
                result.put("result", true);
            }
            return result;
        });
    }

    /**
     * The order pay/apply made for the VIP goods: VIP opens once it is paid.
     */
    void vipOrdered(Account account, String tradeNo) {
        Member member = member(account);
        synchronized (member) {
            member.vipTradeNos.add(tradeNo);
        }
    }

    /**
     * Whether an order for the VIP goods waits to be paid while VIP is closed.
     */
    boolean vipPaying(Account account) {
        Member member = member(account);
        if (isVip(member)) {
            return false;
        }
        synchronized (member) {
            for (String tradeNo : member.vipTradeNos) {
                if (PayApi.of(server).isPaying(tradeNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isVip(Account account) {
        return isVip(member(account));
    }

    /**
     * A login: the day's first earns the daily login's points.
     */
    void loggedIn(Account account) {
        Member member = member(account);
        synchronized (member) {
            if (!doneToday(member, "LOGIN")) {
                earn(account, "LOGIN");
            }
        }
    }

    /**
     * The broker earned the points of this rule (tests).
     */
    public void earn(String mobile, String ruleCode) {
        earn(server.accountsByMobile.get(mobile), ruleCode);
    }

    /**
     * The broker's credit score: the points he earned.
     */
    public int score(String mobile) {
        return member(server.accountsByMobile.get(mobile)).score();
    }

    /**
     * The broker earned the points of this rule by what he did (a login, a room, a share): the record.
     */
    Record earn(Account account, String ruleCode) {
        Rule rule = rules.get(ruleCode);
        if (rule == null) {
            throw new ApiError(NO_RULE, "没有这个积分规则");
        }
        Member member = member(account);
        synchronized (member) {
            Record record = new Record();
            record.id = nextRecordId++;
            record.ruleCode = rule.code;
            record.ruleName = rule.name;
            record.score = rule.score;
            record.time = System.currentTimeMillis();
            member.records.add(record);
            return record;
        }
    }

    /**
     * Offers the broker a free VIP trial (an operator's campaign; tests only).
     */
    public void offerFreeTrial(String mobile) {
        member(server.accountsByMobile.get(mobile)).freeTrialOffered = true;
    }

    private void rule(Rule rule) {
        rules.put(rule.code, rule);
    }

    private Member member(Account account) {
        return members.computeIfAbsent(account.brokerId, id -> new Member());
    }

    /**
     * The broker's level now (an index into LEVEL_NAMES), from his points.
     */
    int level(Account account) {
        return level(member(account).score());
    }

    private boolean isVip(Member member) {
        return vipUntil(member) > System.currentTimeMillis();
    }

    /**
     * The end of VIP: the free trial's, or a year from when the first paid order was seen paid.
     */
    private long vipUntil(Member member) {
        synchronized (member) {
            if (member.paidVipSince == 0) {
                for (String tradeNo : member.vipTradeNos) {
                    if (PayApi.of(server).isPaid(tradeNo)) {
                        member.paidVipSince = System.currentTimeMillis();
                        break;
                    }
                }
            }
            long paidUntil = member.paidVipSince == 0 ? 0
                    : member.paidVipSince + TimeUnit.DAYS.toMillis(VIP_DAYS);
            return Math.max(paidUntil, member.freeVipUntil);
        }
    }

    private boolean doneToday(Member member, String ruleCode) {
        long dayStart = dayStart();
        synchronized (member) {
            for (Record record : member.records) {
                if (record.ruleCode.equals(ruleCode) && record.time >= dayStart) {
                    return true;
                }
            }
        }
        return false;
    }

    private int todayScore(Member member) {
        long dayStart = dayStart();
        int score = 0;
        synchronized (member) {
            for (Record record : member.records) {
                if (record.time >= dayStart) {
                    score += record.score;
                }
            }
        }
        return score;
    }

    private static int level(int score) {
        int level = 0;
        for (int i = 0; i < LEVEL_STARTS.length; i++) {
            if (score >= LEVEL_STARTS[i]) {
                level = i;
            }
        }
        return level;
    }

    private static long dayStart() {
        long now = System.currentTimeMillis();
        long offset = java.util.TimeZone.getDefault().getOffset(now);
        return (now + offset) / TimeUnit.DAYS.toMillis(1) * TimeUnit.DAYS.toMillis(1) - offset;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> step(String title, String subTitle, String rightName, String discountInfo) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("title", title);
        step.put("subTitle", subTitle);
        step.put("rightName", rightName);
        step.put("discountInfo", discountInfo);
        step.put("background", "");
        return step;
    }

    private static Map<String, Object> fee(int goodsId, int operType, String title, String price, String before,
                                           String discount, String content) {
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("goodsId", goodsId);
        fee.put("showTile", title);
        fee.put("operType", operType);
        fee.put("afterAmount", price);
        fee.put("beforAmount", before);
        fee.put("disCount", discount);
        fee.put("showContent", content);
        return fee;
    }
}
