/*
 * Stands in for the app's backend, which can't be had (served by BackendServer): the rules, with
 * the state of each user kept in memory by sid. Fixed values come from backend-settings.json only.
 *
 * Endpoints (fields are strings; every one takes "sid", an empty or unknown sid opens a new user):
 *   config                              app config + "sid" + userData (isNew until the red packet is claimed,
 *                                        the charging gold settings)
 *   appVersion                          the newest app version: {version_code, version_name, notes, url}
 *   cancelAccount                       closes the account: every later request answers 10001 ("exit")
 *   newUserRedPacket                    once per user: {hongbao_gold, did}                       (11100)
 *   doubleRedPacket   did, extra        once, for the user's own red packet                      (11101-11103)
 *   signIn                              once a day, gold by streak day: {gold}                   (11010)
 *   flowGold          gold              flow gold credited, capped per day: {gold}
 *   taskReward        task_id           once per task id (tasks and H5 ads): {task_id, gold}     (11200, 11201);
 *                                       the video task's: done until its wait (video_task_wait s) ends
 *   userInfo                            gold, money, rules grid, WeChat, H5 ads ... (withdraw page)
 *   withdraw          withdraw_id       rule, once a day, unlock, balance, WeChat, phone          (11001-11007, 11012)
 *   unlockWithdraw    withdraw_id       unlocks a locked rule
 *   bindWechat        code              binds WeChat: {nickname}                                  (11009)
 *   verifyPhoneToken  token             phone verified by one-key token                           (11009)
 *   sendSms           phone             SMS code; this stand-in has no SMS gateway, so the answer carries it
 *   verifySms         phone, code       phone verified by SMS code                                (11008)
 *   withdrawRecords                     the user's withdrawals, newest first
 *   homeList                            {user: gold + sign-in calendar + flow settings + lottery, tasks: [.. done],
 *                                        the fixed home rows (tools, image tasks, video task, titles),
 *                                        the video task's remain_time: seconds left of its wait}
 *   bannerAds         position          H5 ads of a position, hasGot from the user's task rewards
 *   reportAction      action            kept and counted: {count}
 *   reportAdEvent     ad_id, platform, position, type, ecpm   kept and counted: {count}
 *   reportWifiCheck                     kept and counted; answers the check items (WiFiSafeBean list)
 *   reportContent     behavior          kept and counted; rewards configured behaviours once a day (11300)
 */
package com.garrilix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Backend {

    /**
     * The parsed settings document, read afresh on each request; objects taken from it are
     * deep-copied before any property is added or removed, so the loaded tree stays as it was.
     */
    private final JsonObject settings;
    /**
     * Users by sid; entries are only added and never removed, so a cancelled user stays here and
     * its sid keeps answering 10001.
     */
    private final Map<String, User> users = new HashMap<>();
    private final Random random = new Random();
    /**
     * Counter for red packet ids across all users: the first claimed packet gets "rp1", the next
     * "rp2".
     */
    private int nextDid = 1;

    /**
     * All state of one user, held only in memory, so a restart of the process forgets every user.
     */
    static class User {
        String sid;
        int gold;
        /**
         * Null until the new-user red packet is claimed; once set it marks the user as old (isNew
         * 0, oldUser true) and is the did that doubleRedPacket must be given.
         */
        String redPacketDid;
        boolean redPacketDoubled;
        boolean cancelled;
        final Set<LocalDate> signDays = new HashSet<>();
        final Set<String> rewardedTasks = new HashSet<>();
        /**
         * The day that flowGoldToday counts for; flowGold resets the count when the date changes.
         */
        LocalDate goldDay;
        int flowGoldToday;
        /**
         * Epoch millis of the last video task reward; it is 0 until the first one, which leaves
         * videoWait at 0.
         */
        long videoRewardTime;
        /**
         * Day of the last withdrawal, which allows one withdrawal per calendar day whatever the
         * rule.
         */
        LocalDate lastWithdrawDay;
        final Set<String> unlockedRules = new HashSet<>();
        String wechatNickname;
        boolean phoneVerified;
        String smsPhone;
        String smsCode;
        /**
         * Money still withdrawable through ltv-type rules, starting at user.remain_withdraw_ltv
         * and lowered by each ltv withdrawal.
         */
        double remainLtv;
        final JsonArray withdrawRecords = new JsonArray();
        final JsonArray reports = new JsonArray();
        final Map<String, Integer> reportCounts = new HashMap<>();
        /**
         * Per behavior, the last day its content reward was paid.
         */
        final Map<String, LocalDate> contentRewardDays = new HashMap<>();
    }

    Backend(JsonObject settings) {
        this.settings = settings;
    }

    /** The answer of an endpoint, or null when there is none by that name. */
    JsonObject answer(String endpoint, JsonObject p) {
        // The user is resolved before the switch, so even an unknown endpoint with an empty sid
        // creates a user, and a cancelled user gets 10001 for every endpoint, unknown ones
        // included.
        User u = user(str(p, "sid"));
        if (u.cancelled) {
            return error(10001);
        }
        switch (endpoint) {
            case "config": return ok(config(u));
            case "appVersion": return ok(settings.get("app_version"));
            // Cancelling only sets the flag; from the next request on, the check above answers
            // 10001.
            case "cancelAccount": u.cancelled = true; return ok(null);
            case "newUserRedPacket": return newUserRedPacket(u);
            case "doubleRedPacket": return doubleRedPacket(u, str(p, "did"));
            case "signIn": return signIn(u);
            case "flowGold": return flowGold(u, p);
            case "taskReward": return taskReward(u, str(p, "task_id"));
            case "userInfo": return ok(userInfo(u));
            case "withdraw": return withdraw(u, str(p, "withdraw_id"));
            case "unlockWithdraw": return unlockWithdraw(u, str(p, "withdraw_id"));
            case "bindWechat": return bindWechat(u, str(p, "code"));
            case "verifyPhoneToken": return verifyPhoneToken(u, str(p, "token"));
            case "sendSms": return sendSms(u, str(p, "phone"));
            case "verifySms": return verifySms(u, str(p, "phone"), str(p, "code"));
            case "withdrawRecords": return ok(newestFirst(u.withdrawRecords));
            case "homeList": return ok(homeList(u));
            case "bannerAds": return ok(bannerAds(u, str(p, "position")));
            case "reportAction":
            // Both kinds are recorded under their endpoint name and answer the running count for
            // that name, e.g. a user's third reportAction answers {count: 3}.
            case "reportAdEvent": return ok(count(u, report(u, endpoint, p)));
            // The WiFi check is recorded and counted, but its answer is the fixed wifi_check list
            // rather than the count.
            case "reportWifiCheck": report(u, endpoint, p); return ok(settings.get("wifi_check"));
            case "reportContent": return reportContent(u, p);
            // Null rather than an error answer, which lets the caller tell an unknown endpoint
            // from an answered one.
            default: return null;
        }
    }

    private User user(String sid) {
        // An empty sid gets a fresh random 32-character hex id (a UUID without dashes); an unknown
        // non-empty sid is kept as given.
        if (sid.isEmpty()) {
            sid = UUID.randomUUID().toString().replace("-", "");
        }
        User u = users.get(sid);
        if (u == null) {
            u = new User();
            u.sid = sid;
            // The ltv allowance is set once, when the user is created.
            u.remainLtv = section("user").get("remain_withdraw_ltv").getAsDouble();
            users.put(sid, u);
        }
        return u;
    }

    private JsonObject config(User u) {
        // Deep copy, because sid and userData are added per user.
        JsonObject config = settings.getAsJsonObject("config").deepCopy();
        config.addProperty("sid", u.sid);
        JsonObject newUser = section("new_user");
        JsonObject userData = new JsonObject();
        // isNew stays 1 until the red packet is claimed, whether or not it is later doubled.
        userData.addProperty("isNew", u.redPacketDid == null ? 1 : 0);
        userData.add("money", newUser.get("money"));
        userData.add("flow_first_gold", newUser.get("flow_first_gold"));
        userData.add("recharge_first_gold", newUser.get("recharge_first_gold"));
        // Each key of the power section is copied flat into userData; a key also set above, such
        // as money, would replace that value.
        for (Map.Entry<String, JsonElement> power : section("power").entrySet()) {
            userData.add(power.getKey(), power.getValue());
        }
        config.add("userData", userData);
        return config;
    }

    private JsonObject newUserRedPacket(User u) {
        if (u.redPacketDid != null) {
            return error(11100);
        }
        // Claiming credits new_user.gold through redPacket and hands out the did that a later
        // doubleRedPacket must quote.
        u.redPacketDid = "rp" + nextDid++;
        return ok(redPacket(u));
    }

    private JsonObject doubleRedPacket(User u, String did) {
        // Doubling is refused outright (11103) when config.nuser_double_red_packet is 0, before
        // the did is even checked.
        if (settings.getAsJsonObject("config").get("nuser_double_red_packet").getAsInt() == 0) {
            return error(11103);
        }
        // The did must be the user's own; a user with no claimed packet (null did) also gets
        // 11101.
        if (u.redPacketDid == null || !u.redPacketDid.equals(did)) {
            return error(11101);
        }
        if (u.redPacketDoubled) {
            return error(11102);
        }
        u.redPacketDoubled = true;
        return ok(redPacket(u));
    }

    /**
     * Credits the same new_user.gold each time it runs, so a claim plus a double pays that amount
     * twice in all.
     */
    private JsonObject redPacket(User u) {
        int gold = section("new_user").get("gold").getAsInt();
        u.gold += gold;
        JsonObject data = new JsonObject();
        data.addProperty("hongbao_gold", gold);
        data.addProperty("did", u.redPacketDid);
        return data;
    }

    private JsonObject signIn(User u) {
        LocalDate today = LocalDate.now();
        // One sign-in per calendar day in the server's default time zone.
        if (u.signDays.contains(today)) {
            return error(11010);
        }
        // The day index is the unbroken run of signed days before today, modulo 7. With yesterday
        // and the day before signed, the streak is 2 and sign_gold[2] is paid; after 7 straight
        // days the round restarts at sign_gold[0]; a missed day resets it to 0.
        int day = streakBefore(u, today) % 7;
        int gold = settings.getAsJsonArray("sign_gold").get(day).getAsInt();
        u.signDays.add(today);
        u.gold += gold;
        JsonObject data = new JsonObject();
        // Gold goes out as a string here and in flowGold, but as a number in taskReward.
        data.addProperty("gold", String.valueOf(gold));
        return ok(data);
    }

    /**
     * Counts consecutive signed days ending the day before the given day; 0 if that day itself was
     * not signed.
     */
    private int streakBefore(User u, LocalDate day) {
        int streak = 0;
        for (LocalDate d = day.minusDays(1); u.signDays.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        return streak;
    }

    /** The seven days of the current sign-in round: signed days first, then today. */
    private JsonArray signCalendar(User u) {
        LocalDate today = LocalDate.now();
        boolean signedToday = u.signDays.contains(today);
        // Signed days of this round are the streak before today modulo 7, plus one if today is
        // signed. With streak 3 and no sign-in today, signed is 3 and today sits at index 3; once
        // signed today, signed is 4 and today is still index 3.
        int signed = signedToday ? streakBefore(u, today) % 7 + 1 : streakBefore(u, today) % 7;
        int todayIndex = signedToday ? signed - 1 : signed;
        JsonArray days = new JsonArray();
        JsonArray gold = settings.getAsJsonArray("sign_gold");
        for (int i = 0; i < gold.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("is_today", i == todayIndex);
            // is_today is a boolean, while is_signed is 1 or 0.
            day.addProperty("is_signed", i < signed ? 1 : 0);
            day.add("gold", gold.get(i));
            days.add(day);
        }
        return days;
    }

    private JsonObject flowGold(User u, JsonObject p) {
        LocalDate today = LocalDate.now();
        // The daily cap restarts on the first flowGold call of a new day; goldDay is null for a
        // new user and so never equals today.
        if (!today.equals(u.goldDay)) {
            u.goldDay = today;
            u.flowGoldToday = 0;
        }
        int max = section("flow").get("flow_max_gold").getAsInt();
        // An absent or empty gold counts as 0, and fractions are rounded, e.g. "12.5" gives 13.
        int asked = (int) Math.round(Double.parseDouble(str(p, "gold").isEmpty() ? "0" : str(p, "gold")));
        // The asked amount is clipped to what is left of flow_max_gold today and kept from going
        // negative: with max 100 and 90 already credited, asking 30 credits 10, and asking -5
        // credits 0.
        int gold = Math.max(0, Math.min(asked, max - u.flowGoldToday));
        u.flowGoldToday += gold;
        u.gold += gold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", String.valueOf(gold));
        return ok(data);
    }

    private JsonObject taskReward(User u, String taskId) {
        JsonObject task = findTask(taskId);
        if (task == null) {
            return error(11200);
        }
        // The video task can be rewarded again each time its wait runs out, and it never enters
        // rewardedTasks; every other task pays once, Set.add returning false on a repeat.
        boolean video = taskId.equals(videoTaskId());
        if (video ? videoWait(u) > 0 : !u.rewardedTasks.add(taskId)) {
            return error(11201);
        }
        if (video) {
            // Starts a new wait of video_task_wait seconds.
            u.videoRewardTime = System.currentTimeMillis();
        }
        int gold = task.get("gold").getAsInt();
        u.gold += gold;
        JsonObject data = new JsonObject();
        data.addProperty("task_id", taskId);
        data.addProperty("gold", gold);
        return ok(data);
    }

    private JsonObject findTask(String taskId) {
        // Searches the tasks list and then every banner_ads position, so H5 ads are rewarded
        // through taskReward too. The deep copy keeps addAll from growing the tasks array in
        // settings, and on a task_id found twice the first match wins, tasks before banner ads.
        JsonArray all = settings.getAsJsonArray("tasks").deepCopy();
        for (Map.Entry<String, JsonElement> position : settings.getAsJsonObject("banner_ads").entrySet()) {
            all.addAll(position.getValue().getAsJsonArray());
        }
        return find(all, "task_id", taskId);
    }

    private JsonObject userInfo(User u) {
        // Starts from the user section; the three keys removed next are used elsewhere (the
        // bindWechat answer, the withdraw answer and withdraw records) and are not sent here.
        JsonObject info = section("user").deepCopy();
        info.remove("wechat_nickname");
        info.remove("contact_tips");
        info.remove("withdraw_status_text");
        info.addProperty("uname", u.wechatNickname == null ? "" : u.wechatNickname);
        // The display name is user.nickName plus the last four characters of the sid, or the whole
        // sid if it is shorter.
        info.addProperty("nickName", section("user").get("nickName").getAsString() + u.sid.substring(Math.max(0, u.sid.length() - 4)));
        info.addProperty("gold", String.valueOf(u.gold));
        // money is gold divided by gold_per_yuan, with two decimals: 12345 gold at 10000 per yuan
        // gives "1.23".
        info.addProperty("money", money(u.gold / settings.get("gold_per_yuan").getAsDouble()));
        info.addProperty("remain_withdraw_ltv", u.remainLtv);
        info.addProperty("bind_wx", u.wechatNickname != null);
        // isTx "1" means a withdrawal was already made today.
        info.addProperty("isTx", LocalDate.now().equals(u.lastWithdrawDay) ? "1" : "0");
        info.addProperty("oldUser", u.redPacketDid != null);
        JsonArray rules = new JsonArray();
        for (JsonElement element : settings.getAsJsonArray("withdraw_rules")) {
            JsonObject rule = element.getAsJsonObject().deepCopy();
            String id = rule.get("withdraw_id").getAsString();
            // unlock is true for rules without lock and for rules this user unlocked; the raw lock
            // and verify_phone flags are removed from the copy and replaced by these per-user
            // values.
            rule.addProperty("unlock", !rule.remove("lock").getAsBoolean() || u.unlockedRules.contains(id));
            // isVerifyPhone is 1 only while the rule asks for a phone and the user has not
            // verified one.
            rule.addProperty("isVerifyPhone", rule.remove("verify_phone").getAsBoolean() && !u.phoneVerified ? 1 : 0);
            rules.add(rule);
        }
        info.add("withdraw_note_rules", rules);
        info.add("app_h5", bannerAds(u, "withdraw"));
        return info;
    }

    /**
     * Checks run in a fixed order and the first failure is answered: unknown rule 11001, already
     * withdrawn today 11004, locked 11005, new-user rule already used 11012, balance 11007 or
     * 11002, no WeChat 11003, phone 11006. Nothing changes until every check passes.
     */
    private JsonObject withdraw(User u, String withdrawId) {
        JsonObject rule = find(settings.getAsJsonArray("withdraw_rules"), "withdraw_id", withdrawId);
        if (rule == null) {
            return error(11001);
        }
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastWithdrawDay)) {
            return error(11004);
        }
        if (rule.get("lock").getAsBoolean() && !u.unlockedRules.contains(withdrawId)) {
            return error(11005);
        }
        // A rule whose is_nuser is "1" pays once per user, checked against that user's own
        // records.
        if ("1".equals(rule.get("is_nuser").getAsString()) && find(u.withdrawRecords, "withdraw_id", withdrawId) != null) {
            return error(11012);
        }
        double money = rule.get("money").getAsDouble();
        boolean ltv = "ltv".equals(rule.get("type").getAsString());
        // The gold cost is money times gold_per_yuan, rounded: 0.3 yuan at 10000 per yuan costs
        // 3000 gold. An ltv rule is checked against remainLtv in yuan instead, and leaves gold
        // alone.
        int cost = (int) Math.round(money * settings.get("gold_per_yuan").getAsDouble());
        if (ltv ? money > u.remainLtv : cost > u.gold) {
            return error(ltv ? 11007 : 11002);
        }
        if (u.wechatNickname == null) {
            return error(11003);
        }
        if (rule.get("verify_phone").getAsBoolean() && !u.phoneVerified) {
            return error(11006);
        }
        if (ltv) {
            u.remainLtv -= money;
        } else {
            u.gold -= cost;
        }
        // Setting the day blocks any further withdrawal today, of any rule.
        u.lastWithdrawDay = today;
        JsonObject record = new JsonObject();
        record.addProperty("withdraw_id", withdrawId);
        record.add("money", rule.get("money"));
        record.add("type", rule.get("type"));
        // Time stamp in the server's default zone; the status is the fixed
        // user.withdraw_status_text.
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        record.add("status", section("user").get("withdraw_status_text"));
        u.withdrawRecords.add(record);
        JsonObject data = new JsonObject();
        data.add("contact_tips", section("user").get("contact_tips"));
        data.addProperty("wechat_account", u.wechatNickname);
        return ok(data);
    }

    /**
     * Unlocking needs only a known rule id; no cost or condition is checked, and repeating it
     * changes nothing because the id goes into a set.
     */
    private JsonObject unlockWithdraw(User u, String withdrawId) {
        if (find(settings.getAsJsonArray("withdraw_rules"), "withdraw_id", withdrawId) == null) {
            return error(11001);
        }
        u.unlockedRules.add(withdrawId);
        JsonObject data = new JsonObject();
        data.addProperty("withdraw_id", withdrawId);
        data.addProperty("unlock", true);
        return ok(data);
    }

    /**
     * Any non-empty code binds; the nickname is always the fixed user.wechat_nickname, and binding
     * again just sets it again.
     */
    private JsonObject bindWechat(User u, String code) {
        if (code.isEmpty()) {
            return error(11009);
        }
        u.wechatNickname = section("user").get("wechat_nickname").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("nickname", u.wechatNickname);
        return ok(data);
    }

    /**
     * Any non-empty token counts as verified.
     */
    private JsonObject verifyPhoneToken(User u, String token) {
        if (token.isEmpty()) {
            return error(11009);
        }
        u.phoneVerified = true;
        return ok(null);
    }

    private JsonObject sendSms(User u, String phone) {
        if (phone.isEmpty()) {
            return error(11009);
        }
        u.smsPhone = phone;
        // A six-digit code, zero-padded so that 42 becomes "000042"; a new sendSms replaces the
        // previous code and phone.
        u.smsCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
        System.out.println("Backend stand-in: SMS code for " + phone + " is " + u.smsCode);
        JsonObject data = new JsonObject();
        data.addProperty("sms_code", u.smsCode);
        return ok(data);
    }

    private JsonObject verifySms(User u, String phone, String code) {
        // The code must match the latest one sent and come with the same phone; it is cleared once
        // used, so it works only once.
        if (u.smsCode == null || !u.smsCode.equals(code) || !phone.equals(u.smsPhone)) {
            return error(11008);
        }
        u.smsCode = null;
        u.phoneVerified = true;
        return ok(null);
    }

    private JsonObject homeList(User u) {
        // The user block merges the sign and flow sections, flow keys winning on a clash, with
        // per-user gold, today's sign-in state and the calendar.
        JsonObject user = section("sign").deepCopy();
        for (Map.Entry<String, JsonElement> flow : section("flow").entrySet()) {
            user.add(flow.getKey(), flow.getValue());
        }
        user.addProperty("gold", u.gold);
        user.addProperty("signed_finish", u.signDays.contains(LocalDate.now()));
        user.add("daily_gold", signCalendar(u));
        user.add("lottery", settings.get("lottery"));
        JsonArray tasks = settings.getAsJsonArray("tasks").deepCopy();
        for (JsonElement task : tasks) {
            String id = task.getAsJsonObject().get("task_id").getAsString();
            // && binds tighter than ||, so done is true for rewarded tasks, and for the video task
            // only while its wait runs.
            task.getAsJsonObject().addProperty("done", u.rewardedTasks.contains(id) || id.equals(videoTaskId()) && videoWait(u) > 0);
        }
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("tasks", tasks);
        // Each key of the home section becomes a top-level key; the video_task among them is then
        // replaced by a copy that carries remain_time.
        for (Map.Entry<String, JsonElement> row : section("home").entrySet()) {
            data.add(row.getKey(), row.getValue());
        }
        JsonObject videoTask = videoTask().deepCopy();
        videoTask.getAsJsonObject("data").addProperty("remain_time", videoWait(u));
        data.add("video_task", videoTask);
        return data;
    }

    private JsonArray bannerAds(User u, String position) {
        // An unknown position gives an empty list rather than an error.
        JsonElement ads = settings.getAsJsonObject("banner_ads").get(position);
        JsonArray list = ads == null ? new JsonArray() : ads.getAsJsonArray().deepCopy();
        for (JsonElement ad : list) {
            // hasGot reads rewardedTasks, which taskReward fills for H5 ads as it does for tasks.
            ad.getAsJsonObject().addProperty("hasGot", u.rewardedTasks.contains(ad.getAsJsonObject().get("task_id").getAsString()));
        }
        return list;
    }

    /**
     * Stores a copy of all request fields, sid included, with the kind and the server time, and
     * bumps the per-kind count; it returns the kind so the result can go straight to count.
     */
    private String report(User u, String kind, JsonObject p) {
        JsonObject report = p.deepCopy();
        report.addProperty("kind", kind);
        report.addProperty("time", System.currentTimeMillis());
        u.reports.add(report);
        u.reportCounts.merge(kind, 1, Integer::sum);
        return kind;
    }

    private static JsonObject count(User u, String kind) {
        JsonObject data = new JsonObject();
        // The count is always present, because report runs first for the same kind.
        data.addProperty("count", u.reportCounts.get(kind));
        return data;
    }

    /**
     * Records are appended in order, so walking them backwards gives newest first; the elements
     * are shared, not copied.
     */
    private static JsonArray newestFirst(JsonArray records) {
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            list.add(records.get(i));
        }
        return list;
    }

    private JsonObject reportContent(User u, JsonObject p) {
        String behavior = str(p, "behavior");
        // The report is recorded and counted before the reward check, so even a refused repeat
        // (11300) raises the count.
        report(u, "reportContent", p);
        // Only behaviours listed in content_rewards pay, each once a day; any other behaviour
        // answers gold 0 with no limit.
        JsonElement reward = settings.getAsJsonObject("content_rewards").get(behavior);
        int gold = 0;
        if (reward != null) {
            if (LocalDate.now().equals(u.contentRewardDays.get(behavior))) {
                return error(11300);
            }
            u.contentRewardDays.put(behavior, LocalDate.now());
            gold = reward.getAsInt();
            u.gold += gold;
        }
        JsonObject data = new JsonObject();
        data.addProperty("behavior", behavior);
        data.addProperty("gold", gold);
        data.add("count", count(u, "reportContent").get("count"));
        return ok(data);
    }

    private String videoTaskId() {
        return videoTask().getAsJsonObject("data").get("task_id").getAsString();
    }

    /** Seconds left of the wait after the user's last video task reward. */
    private long videoWait(User u) {
        // Whole seconds since the last reward, truncated: after 2.9 s, waited is 2, and with a 60
        // s wait, 58 remain; the result is kept from going below 0.
        long waited = (System.currentTimeMillis() - u.videoRewardTime) / 1000;
        return Math.max(0, settings.get("video_task_wait").getAsLong() - waited);
    }

    private JsonObject videoTask() {
        return section("home").getAsJsonObject("video_task");
    }

    private JsonObject section(String name) {
        return settings.getAsJsonObject(name);
    }

    /**
     * Returns the first object whose key, read as a string, equals the value; objects without the
     * key are skipped, and no match gives null.
     */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().has(key) && element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    /**
     * Absent or JSON null gives "", which the endpoints treat as missing; numbers come back in
     * their string form.
     */
    private static String str(JsonObject p, String key) {
        JsonElement value = p.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * msg is the text under messages "0"; a null data is stored by Gson as JSON null.
     */
    private JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("msg", settings.getAsJsonObject("messages").get("0"));
        answer.add("data", data);
        return answer;
    }

    /**
     * Unlike ok, this is visible to the package. An error answer has no data key, and msg is JSON
     * null when messages has no entry for the code.
     */
    JsonObject error(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("msg", settings.getAsJsonObject("messages").get(String.valueOf(code)));
        return answer;
    }
}
