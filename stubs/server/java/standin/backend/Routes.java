/*
 * Stand-in for the app's backend server: the handlers of BackendStandIn, one small one per path of
 * the app's API interfaces, grouped by family (log-in and user, appliances, recipes, categories,
 * zones, health, posts, news and events, comments, the WeChat and image-recognition stand-ins).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.backend.BackendStandIn.Call;
import standin.backend.BackendStandIn.Raw;
import standin.backend.BackendStandIn.Refused;
import standin.backend.BackendStandIn.Store;
import stubs.appliance.Appliance;

import static standin.backend.BackendStandIn.array;
import static standin.backend.BackendStandIn.badRequest;
import static standin.backend.BackendStandIn.hasInList;
import static standin.backend.BackendStandIn.number;
import static standin.backend.BackendStandIn.text;

final class Routes {

    private final BackendStandIn server;
    private final Store store;
    /** The time the seed was loaded: seeded messages count as sent then. */
    private final String started = now();

    private Routes(BackendStandIn server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(BackendStandIn server) {
        Routes r = new Routes(server);
        r.login();
        r.user();
        r.appliances();
        r.recipes();
        r.categories();
        r.zones();
        r.health();
        r.posts();
        r.news();
        r.comments();
        r.vision();
    }

    // ---------------------------------------------------------------- log-in, WeChat, user

    private void login() {
        server.open("POST", "auth/sms-code", c -> {
            String phone = c.need("phone");
            if (!phone.matches("1\\d{10}")) throw badRequest("手机号格式错误");
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
            server.phoneCodes.put(phone, code);
            return code; // no SMS here: the code comes back in data
        });
        server.open("POST", "auth/token", c -> {
            if (!"password".equals(c.str("grant_type"))) throw new Refused(400, 400, "不支持的授权类型");
            return new Raw(token(phoneUser(c, c.need("phone"))));
        });
        server.open("POST", "auth/wechat/bind", c -> {
            JsonObject user = phoneUser(c, c.need("phone"));
            user.addProperty("unionid", c.need("unionid"));
            if (text(user, "avatar") == null && c.str("headimgurl") != null) user.addProperty("avatar", c.str("headimgurl"));
            if (c.str("nickname") != null && text(user, "name").startsWith("用户")) user.addProperty("name", c.str("nickname"));
            return new Raw(token(user));
        });
        server.open("POST", "auth/wechat", c -> {
            JsonObject user = store.find("users", "unionid", c.str("openId"));
            if (user == null || c.str("sensitiveData") == null) throw new Refused(400, 400, "微信账号未绑定手机号");
            return new Raw(token(user));
        });
        // Unlike WeChat's OAuth access-token call, which checks the code with WeChat, needs the
        // app secret and takes each code only once, this handler accepts any code that comes with
        // an appid, never reads a secret, and answers a reused code again. The tokens and ids come
        // only from the appid and the code's account part, not from a real grant.
        server.open("GET", "wechat/access-token", c -> {
            JsonObject t = new JsonObject();
            if (c.str("code") == null || c.str("appid") == null || !"authorization_code".equals(c.str("grant_type"))) {
                t.addProperty("errcode", 40029);
                t.addProperty("errmsg", "invalid code");
                return new Raw(t);
            }
            // the code names the WeChat account that signed in (see standin.wechat.WeChatApp): each sign-in gets
            // fresh tokens, but one account keeps one openid/unionid
            String code = c.str("code");
            String account = c.str("appid") + ":" + (code.contains("@") ? code.substring(code.indexOf('@') + 1) : code);
            String key = digest(account);
            String id = Integer.toHexString(account.hashCode());
            t.addProperty("access_token", "wxat" + key);
            t.addProperty("refresh_token", "wxrt" + key);
            t.addProperty("openid", "openid" + id);
            t.addProperty("unionid", "union" + id);
            t.addProperty("scope", "snsapi_userinfo");
            t.addProperty("expires_in", 7200);
            store.add("wxTokens", t.deepCopy());
            return new Raw(t);
        });
        server.open("GET", "wechat/user-info", c -> {
            JsonObject t = store.find("wxTokens", "access_token", c.str("access_token"));
            JsonObject u = new JsonObject();
            if (t == null || !text(t, "openid").equals(c.str("openid"))) {
                u.addProperty("errcode", 40001);
                u.addProperty("errmsg", "invalid credential");
                return new Raw(u);
            }
            // WeChat answers with the signed-in account's own profile, but here the profile is
            // made up from the token row: sex is always 1, the nickname ends with the openid's
            // last four characters, and the picture link is built from the openid.
            u.addProperty("openid", text(t, "openid"));
            u.addProperty("unionid", text(t, "unionid"));
            u.addProperty("nickname", "微信用户" + text(t, "openid").substring(text(t, "openid").length() - 4));
            u.addProperty("sex", 1);
            u.addProperty("headimgurl", "https://img.example/wx/" + text(t, "openid") + ".png");
            return new Raw(u);
        });
        server.user("GET", "blade-baseservice/serviceConfig/snailWaiting", c -> {
            JsonObject s = new JsonObject();
            s.addProperty("requesterUuid", c.userId);
            s.addProperty("serviceList", "127.0.0.1");
            s.addProperty("servicePort", System.getProperty(BackendStandIn.MQTT_PORT_SETTING, "1883"));
            s.addProperty("serviceType", c.num("serviceType", 1));
            s.addProperty("encryptionType", 0);
            s.addProperty("snail", "tt-" + c.userId);
            s.addProperty("waiting", c.token);
            return s;
        });
    }

    /** The user of a phone whose code is right; a first log-in registers the phone. */
    private JsonObject phoneUser(Call c, String phone) throws Refused {
        String sent = server.phoneCodes.get(phone);
        if (sent == null || !sent.equals(c.str("code"))) throw new Refused(400, 400, "验证码错误");
        server.phoneCodes.remove(phone);
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("account", phone);
            user.addProperty("name", "用户" + phone.substring(7));
            user.addProperty("sex", 0);
            user.addProperty("status", 1);
            user.addProperty("isMember", false);
            user.addProperty("createTime", now());
            store.add("users", user);
        }
        return user;
    }

    private JsonObject token(JsonObject user) {
        String id = text(user, "id");
        JsonObject t = new JsonObject();
        t.addProperty("access_token", server.newToken(id));
        t.addProperty("token_type", "bearer");
        t.addProperty("refresh_token", digest("refresh" + id + System.nanoTime()));
        t.addProperty("expires_in", 7200);
        t.addProperty("user_id", id);
        t.addProperty("user_name", text(user, "account"));
        t.addProperty("account", text(user, "account"));
        t.addProperty("name", text(user, "name"));
        t.addProperty("avatar", text(user, "avatar"));
        t.addProperty("signature", text(user, "signature"));
        t.addProperty("client_id", "app");
        t.addProperty("scope", "all");
        return t;
    }

    private void user() {
        server.user("GET", "user/info", c -> {
            JsonObject info = me(c).deepCopy();
            info.addProperty("healthReportCount", store.where("healthReports", mine(c)).size());
            info.addProperty("userIncome", (int) income(c.userId));
            return info;
        });
        server.user("POST", "user/update", c -> {
            JsonObject me = me(c);
            for (String key : new String[]{"name", "avatar", "sex"}) if (c.str(key) != null) me.addProperty(key, c.str(key));
            return true;
        });
        server.user("POST", "user/signature", c -> {
            me(c).addProperty("signature", c.need("signature"));
            return true;
        });
        server.user("POST", "user/cancel", c -> {
            store.remove("users", u -> c.userId.equals(text(u, "id")));
            server.sessions.values().removeIf(c.userId::equals);
            return true;
        });
        server.user("GET", "user/member", c -> me(c).get("isMember").getAsBoolean());
        server.user("GET", "user/preferences", c -> {
            JsonObject chosen = new JsonObject();
            String config = text(me(c), "preferenceConfig");
            if (config != null) {
                for (JsonElement e : JsonParser.parseString(config).getAsJsonArray()) {
                    chosen.add(text(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("selectedIds"));
                }
            }
            JsonArray groups = new JsonArray();
            for (JsonObject p : store.all("preferences")) {
                JsonObject g = p.deepCopy();
                g.add("selectedIds", chosen.has(text(p, "id")) ? chosen.get(text(p, "id")) : new JsonArray());
                groups.add(g);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("isUsed", config != null);
            bean.add("preferences", groups);
            return bean;
        });
        server.user("POST", "user/preferences", c -> {
            String config = c.need("preferenceConfig");
            if (!JsonParser.parseString(config).isJsonArray()) throw badRequest("preferenceConfig 应为数组");
            me(c).addProperty("preferenceConfig", config);
            return true;
        });
        server.user("GET", "user/messages", c -> {
            String since = c.str("startTime");
            return sorted(store.where("messages", m -> text(m, "userId") == null || c.userId.equals(text(m, "userId"))), "createTime", true)
                    .stream().map(m -> {
                        JsonObject v = m.deepCopy();
                        if (text(v, "createTime") == null) v.addProperty("createTime", started);
                        return v;
                    }).filter(m -> since == null || text(m, "createTime").compareTo(since) >= 0).collect(Collectors.toList());
        });
        server.user("POST", "feedback", c -> {
            JsonObject row = c.body.deepCopy();
            row.addProperty("userId", c.userId);
            row.addProperty("createTime", now());
            if (text(row, "backContent") == null) throw badRequest("反馈内容为空");
            store.add("feedback", row);
            return true;
        });
        server.user("POST", "file/upload", c -> {
            if (c.file == null) throw badRequest("没有文件");
            String id = store.newId();
            String name = c.fileName == null ? "file" : c.fileName;
            store.files.put(id, c.file);
            JsonObject img = new JsonObject();
            img.addProperty("link", server.baseUrl() + "files/" + id + "/" + name);
            img.addProperty("name", id + "/" + name);
            img.addProperty("originalName", name);
            store.add("uploads", img.deepCopy()).addProperty("userId", c.userId);
            return img;
        });
        server.user("GET", "wallet/income-total", c -> income(c.userId));
        server.user("GET", "wallet/records", c -> pageOf(c, sorted(store.where("walletRecords",
                w -> c.userId.equals(text(w, "userId")) && (c.str("type") == null || c.str("type").equals(text(w, "type")))), "payTime", true)));
        server.open("GET", "app/version/latest", c -> store.where("appVersions", v -> String.valueOf(c.num("type", 1)).equals(text(v, "type")))
                .stream().max(Comparator.comparing(v -> text(v, "versionNo"))).map(this::withPackage).orElse(null));
        server.open("GET", "app/version/history", c -> pageOf(c, sorted(store.all("appVersions"), "createTime", true)));
    }

    /**
     * A version as answered: its package (attfile1, named attfile1Name) is a file this stand-in serves under files/,
     * a small one it makes from the version the first time it is asked for.
     */
    private JsonObject withPackage(JsonObject version) {
        String id = "apk-" + text(version, "id");
        store.files.computeIfAbsent(id, k -> ("stand-in package " + text(version, "versionNo") + "\n").repeat(1000).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = version.deepCopy();
        answer.addProperty("attfile1", server.baseUrl() + "files/" + id + "/" + text(version, "attfile1Name"));
        return answer;
    }

    /** The user's income in yuan. Records keep amounts in cents; isIncome 0 is an income, 1 a payment (as the app shows them). */
    private double income(String userId) {
        return store.where("walletRecords", w -> userId.equals(text(w, "userId")) && number(w, "isIncome") == 0)
                .stream().mapToDouble(w -> number(w, "incomeCnt")).sum() / 100;
    }

    // ---------------------------------------------------------------- appliances and third-party devices

    private void appliances() {
        server.user("GET", "device/list", c -> store.where("appliances", d -> isOwner(d, c.userId) || isMember(d, c.userId))
                .stream().map(d -> deviceView(d, c.userId)).collect(Collectors.toList()));
        server.user("POST", "device/bind", c -> {
            JsonObject d = appliance(c);
            String owner = text(d, "ownerId");
            if (owner != null && !owner.equals(c.userId)) throw badRequest("设备已被其他用户绑定");
            d.addProperty("ownerId", c.userId);
            d.addProperty("bindTime", now());
            if (!d.has("members")) d.add("members", new JsonArray());
            return true;
        });
        server.user("POST", "device/unbind", c -> {
            JsonObject d = usable(c);
            if (isOwner(d, c.userId)) {
                d.remove("ownerId");
                d.remove("nickName");
                d.add("members", new JsonArray());
            } else {
                removeMember(d, c.userId);
            }
            return true;
        });
        server.user("POST", "device/rename", c -> {
            JsonObject d = usable(c);
            String name = c.str("nickName", "name", "deviceName");
            if (name == null || name.isBlank()) throw badRequest("名称为空");
            d.addProperty("nickName", name);
            return true;
        });
        server.user("POST", "device/group/remove", c -> {
            JsonObject d = usable(c);
            String who = c.str("userId", "secondaryUserId");
            if (!isOwner(d, c.userId) && !c.userId.equals(who)) throw badRequest("只有主用户可以移除成员");
            removeMember(d, who);
            return true;
        });
        server.user("GET", "device/share/token", c -> {
            JsonObject t = new JsonObject();
            t.addProperty("token", digest("share" + c.userId + System.nanoTime()));
            t.addProperty("userId", c.userId);
            store.add("shareTokens", t);
            return text(t, "token");
        });
        server.user("POST", "device/share/join", c -> {
            JsonObject t = store.find("shareTokens", "token", c.str("weChatToken"));
            JsonObject d = appliance(c);
            if (t == null || !isOwner(d, text(t, "userId"))) throw badRequest("邀请已失效");
            if (isOwner(d, c.userId) || isMember(d, c.userId)) throw badRequest("已在共享组中");
            JsonObject join = new JsonObject();
            join.addProperty("joinId", store.newId());
            join.addProperty("sn", text(d, "sn"));
            join.addProperty("mainUserId", text(t, "userId"));
            join.addProperty("secondaryUserId", c.userId);
            join.addProperty("weChatToken", text(t, "token"));
            join.addProperty("state", "waiting");
            store.add("joinRequests", join);
            return true;
        });
        server.user("GET", "device/share/requests", c -> store.where("joinRequests",
                j -> c.userId.equals(text(j, "mainUserId")) && "waiting".equals(text(j, "state"))).stream().map(j -> {
            JsonObject asker = store.find("users", "id", text(j, "secondaryUserId"));
            JsonObject r = new JsonObject();
            r.addProperty("joinId", text(j, "joinId"));
            r.addProperty("sn", text(j, "sn"));
            r.addProperty("weChatToken", text(j, "weChatToken"));
            r.addProperty("name", text(asker, "name"));
            r.addProperty("avatar", text(asker, "avatar"));
            return r;
        }).collect(Collectors.toList()));
        server.user("POST", "device/share/answer", c -> {
            JsonObject j = store.find("joinRequests", "joinId", c.need("joinId"));
            if (j == null || !c.userId.equals(text(j, "mainUserId")) || !"waiting".equals(text(j, "state"))) throw badRequest("申请不存在");
            boolean agree = "1".equals(c.str("type"));
            j.addProperty("state", agree ? "agreed" : "refused");
            if (agree) {
                JsonObject d = store.find("appliances", "sn", text(j, "sn"));
                if (!isMember(d, text(j, "secondaryUserId"))) d.getAsJsonArray("members").add(text(j, "secondaryUserId"));
            }
            return agree;
        });
        // the user operating (cooking on or having booked) the caller's appliance, or "" when nobody is, as the app reads it:
        // sharing and unbinding wait for "", and an empty answer leaves the app's current operator as it was. From the
        // appliance's state (Appliance.STATE_SETTING): its work status and the user who booked, or none for a run started
        // at its panel, which is the owner's
        server.user("GET", "device/operator", c -> {
            JsonObject d = store.where("appliances", x -> isOwner(x, c.userId) || isMember(x, c.userId)).stream().findFirst().orElse(null);
            String[] state = d == null ? null : System.getProperty(Appliance.STATE_SETTING + text(d, "sn"), Appliance.STANDBY + " ").split(" ", 2);
            if (state == null || Integer.parseInt(state[0]) == Appliance.STANDBY) return "";
            return state[1].isEmpty() ? text(d, "ownerId") : state[1];
        });
        server.open("GET", "recipe/simple/detail", c -> store.find("simpleRecipes", "number", c.need("recipeNumber")));
        server.open("GET", "recipe/cloud/detail", c -> {
            JsonObject r = store.find("recipes", "number", c.need("recipeNumber"));
            return r == null ? null : recipeDetail(r, c.userId);
        });

        server.user("GET", "third-device/list", c -> store.where("thirdDevices", mine(c)));
        server.user("POST", "third-device/bind", c -> {
            String mac = c.need("deviceMacAddr");
            store.remove("thirdDevices", d -> c.userId.equals(text(d, "userId")) && mac.equals(text(d, "deviceMacAddr")));
            JsonObject d = new JsonObject();
            d.addProperty("userId", c.userId);
            d.addProperty("deviceMacAddr", mac);
            d.addProperty("deviceName", c.str("deviceName"));
            d.addProperty("deviceCompany", c.str("deviceCompany"));
            d.addProperty("deviceType", c.num("deviceType", 1));
            store.add("thirdDevices", d);
            return true;
        });
        server.user("POST", "third-device/unbind", c -> {
            String mac = c.need("deviceMacAddr");
            if (store.remove("thirdDevices", d -> c.userId.equals(text(d, "userId")) && mac.equals(text(d, "deviceMacAddr"))) == 0) {
                throw badRequest("设备未绑定");
            }
            return true;
        });
    }

    private JsonObject appliance(Call c) throws Refused {
        JsonObject d = store.find("appliances", "sn", c.str("deviceSn", "sn"));
        if (d == null) throw badRequest("设备不存在");
        return d;
    }

    /** An appliance the caller owns or shares. */
    private JsonObject usable(Call c) throws Refused {
        JsonObject d = appliance(c);
        if (!isOwner(d, c.userId) && !isMember(d, c.userId)) throw badRequest("未绑定该设备");
        return d;
    }

    private static boolean isOwner(JsonObject d, String userId) {
        return userId != null && userId.equals(text(d, "ownerId"));
    }

    private static boolean isMember(JsonObject d, String userId) {
        return d != null && hasInList(d, "members", userId);
    }

    private static void removeMember(JsonObject d, String userId) {
        JsonArray kept = new JsonArray();
        if (d.has("members")) for (JsonElement m : d.getAsJsonArray("members")) if (!m.getAsString().equals(userId)) kept.add(m);
        d.add("members", kept);
    }

    private JsonObject deviceView(JsonObject d, String userId) {
        JsonObject v = d.deepCopy();
        String owner = text(d, "ownerId");
        v.remove("members");
        // the caller's own binding: userId is the caller, accountType 0 the owner and 1 a member, as the app reads them
        v.addProperty("userId", userId);
        v.addProperty("accountType", isOwner(d, userId) ? 0 : 1);
        if (text(v, "nickName") == null) v.addProperty("nickName", text(d, "modleName"));
        JsonArray group = new JsonArray();
        List<String> ids = new ArrayList<>();
        ids.add(owner);
        if (d.has("members")) for (JsonElement m : d.getAsJsonArray("members")) ids.add(m.getAsString());
        for (String id : ids) {
            JsonObject u = store.find("users", "id", id);
            JsonObject g = new JsonObject();
            g.addProperty("deviceSn", text(d, "sn"));
            g.addProperty("userId", id);
            g.addProperty("userName", text(u, "name"));
            g.addProperty("avatar", text(u, "avatar"));
            g.addProperty("accountType", id.equals(owner) ? 0 : 1);
            group.add(g);
        }
        v.add("userGroupInfo", group);
        return v;
    }

    // ---------------------------------------------------------------- recipes

    private void recipes() {
        server.open("GET", "recipe/enums", c -> store.objects.get("enums"));
        server.open("GET", "recipe/recommend", c -> pageOf(c, views(c, onShelf(r -> number(r, "recommend") == 1
                && anyIn(r, "categoryIds", c.str("categoryIds")) && anyIn(r, "cuisineIds", c.str("cuisineIds")) && named(r, c.str("keyword"))))));
        server.open("GET", "recipe/search/category", c -> {
            if (c.str("categoryIds") == null && c.str("cuisineIds") == null) throw badRequest("缺少分类");
            // the category screen sends a menu category's id: its category, or one under it
            JsonObject menu = c.str("categoryIds") == null ? null : store.find("menuCategories", "id", c.str("categoryIds"));
            return pageOf(c, views(c, onShelf(r -> number(r, "freeStatus") == 1 && (menu != null ? inMenuCategory(r, text(menu, "categoryId"))
                    : someIn(r, "categoryIds", c.str("categoryIds")) || someIn(r, "cuisineIds", c.str("cuisineIds"))))));
        });
        server.open("GET", "recipe/page", c -> pageOf(c, views(c, onShelf(r -> (c.str("authorId") == null || c.str("authorId").equals(text(r, "authorId")))
                && anyIn(r, "categoryIds", c.str("categoryId")) && named(r, c.str("keyword"))))));
        server.open("GET", "recipe/function", c -> {
            String second = c.str("secondId");
            Set<String> wanted = new LinkedHashSet<>();
            if (second != null) wanted.add(second);
            else if (c.str("firstLevelId") != null) {
                wanted.add(c.str("firstLevelId"));
                for (JsonObject f : store.where("functionCategories", f -> c.str("firstLevelId").equals(text(f, "parentId")))) wanted.add(text(f, "id"));
            }
            return pageOf(c, views(c, onShelf(r -> (wanted.isEmpty() || wanted.stream().anyMatch(w -> hasInList(r, "categoryIds", w)))
                    && tagged(r, c.str("tagIds")))));
        });
        server.open("GET", "recipe/visible", c -> pageOf(c, views(c, onShelf(r -> anyIn(r, "categoryIds", c.str("categoryId")) && named(r, c.str("keyword"))))));
        server.open("GET", "recipe/detail", c -> {
            JsonObject r = store.find("recipes", "id", c.need("id"));
            if (r == null) throw badRequest("菜谱不存在");
            r.addProperty("views", (int) number(r, "views") + 1);
            return recipeDetail(r, c.userId);
        });
        server.open("GET", "shop/recipe-goods", c -> {
            JsonObject r = store.find("recipes", "id", c.str("recipeId"));
            JsonObject resp = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("total", r == null ? 0 : ingredients(r).size());
            resp.addProperty("status", r == null ? "404" : "100");
            resp.addProperty("msg", r == null ? "no goods" : "ok");
            resp.add("data", data);
            return new Raw(resp);
        });
        server.user("POST", "recipe/collect", c -> mark(c, "collects", "recipe", recipeId(c), true));
        server.user("POST", "recipe/collect/cancel", c -> mark(c, "collects", "recipe", recipeId(c), false));
        server.user("GET", "recipe/collected", c -> {
            String type = c.str("type");
            // the favourites' category tabs send a menu category's id: its category, or one under it
            JsonObject menu = store.find("menuCategories", "id", type);
            String category = menu == null ? type : text(menu, "categoryId");
            return pageOf(c, views(c, onShelf(r -> marked(c.userId, "collects", "recipe", text(r, "id")) && named(r, c.str("keyword"))
                    && (type == null || "recipe".equals(type) || inMenuCategory(r, category)))));
        });
        server.user("GET", "recipe/share/token", c -> {
            JsonObject r = store.find("recipes", "id", c.need("recipeId"));
            if (r == null) throw badRequest("菜谱不存在");
            JsonObject t = new JsonObject();
            t.addProperty("token", digest("recipe" + text(r, "id") + c.userId + System.nanoTime()));
            t.addProperty("recipeId", text(r, "id"));
            t.addProperty("userId", c.userId);
            store.add("recipeShares", t);
            return text(t, "token");
        });
        server.open("GET", "recipe/share/detail", c -> {
            JsonObject t = store.find("recipeShares", "token", c.need("shareToken"));
            if (t == null) throw badRequest("分享已失效");
            return recipeDetail(store.find("recipes", "id", text(t, "recipeId")), c.userId);
        });
        server.user("POST", "recipe/voice-code", c -> {
            JsonObject row = c.body.deepCopy();
            if (!row.has("recipeIdList") || row.getAsJsonArray("recipeIdList").size() == 0) throw badRequest("没有菜谱");
            if (!store.where("voiceCodes", v -> text(v, "code").equals(text(row, "code"))).isEmpty()) return false;
            row.addProperty("userId", c.userId);
            store.add("voiceCodes", row);
            return true;
        });
        server.open("GET", "recipe/search", c -> {
            String name = c.str("recipeName");
            if (name != null && c.userId != null) {
                store.remove("searchHistory", h -> c.userId.equals(text(h, "userId")) && name.equals(text(h, "content")));
                JsonObject h = new JsonObject();
                h.addProperty("userId", c.userId);
                h.addProperty("content", name);
                h.addProperty("createTime", now());
                store.add("searchHistory", h);
            }
            List<JsonObject> found = onShelf(r -> named(r, name));
            if (c.num("isTimeSort", 0) == 1 || c.num("newUnload", 0) == 1) found = sorted(found, "createTime", true);
            return pageOf(c, views(c, found));
        });
        server.user("GET", "recipe/search/history", c -> sorted(store.where("searchHistory", mine(c)), "createTime", true));
        server.user("POST", "recipe/search/history/clear", c -> store.remove("searchHistory", mine(c)) >= 0);
        server.open("GET", "recipe/ranking/cooked", c -> top(c, Comparator.comparingDouble((JsonObject r) -> -number(r, "cookingNum"))));
        server.open("GET", "recipe/ranking/newest", c -> top(c, Comparator.comparing((JsonObject r) -> text(r, "createTime")).reversed()));
        server.open("GET", "recipe/easy", c -> pageOf(c, views(c, onShelf(r -> r.has("easy") && r.get("easy").getAsBoolean()))));
        server.user("GET", "recipe/custom", c -> pageOf(c, views(c, onShelf(r -> marked(c.userId, "customRecipes", "recipe", text(r, "id"))))));
        server.open("GET", "recipe/family-package", c -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject combo : store.all("familyCombos")) for (JsonElement id : combo.getAsJsonArray("recipeIds")) ids.add(id.getAsString());
            return pageOf(c, views(c, onShelf(r -> ids.contains(text(r, "id")))));
        });
        server.open("GET", "recipe/custom-category", c -> pageOf(c, views(c, onShelf(r -> c.str("keyword") == null
                || hasInList(r, "healthIds", c.str("keyword")) || named(r, c.str("keyword"))))));
    }

    private List<JsonObject> top(Call c, Comparator<JsonObject> order) {
        return onShelf(r -> true).stream().sorted(order).limit(c.num("size", 5)).map(r -> {
            JsonObject t = new JsonObject();
            t.addProperty("recipeId", text(r, "id"));
            t.addProperty("recipeName", text(r, "defaultName"));
            t.addProperty("cookedCount", text(r, "cookingNum"));
            t.addProperty("createTime", text(r, "createTime"));
            t.addProperty("recipeType", (int) number(r, "kitRecipeType"));
            return t;
        }).collect(Collectors.toList());
    }

    private boolean inMenuCategory(JsonObject r, String id) {
        return hasInList(r, "categoryIds", id) || hasInList(r, "cuisineIds", id)
                || store.where("categories", k -> id.equals(text(k, "parentId"))).stream().anyMatch(k -> hasInList(r, "categoryIds", text(k, "id")));
    }

    private String recipeId(Call c) throws Refused {
        String id = c.str("recipeId", "id", "contentId");
        if (store.find("recipes", "id", id) == null) throw badRequest("菜谱不存在");
        return id;
    }

    private List<JsonObject> onShelf(Predicate<JsonObject> test) {
        return store.where("recipes", r -> number(r, "status") == 1 && test.test(r));
    }

    private List<JsonObject> views(Call c, List<JsonObject> recipes) {
        return recipes.stream().map(r -> recipeView(r, c.userId)).collect(Collectors.toList());
    }

    /** A recipe as the lists show it (CloudMenuBean). */
    private JsonObject recipeView(JsonObject r, String userId) {
        JsonObject v = r.deepCopy();
        v.remove("recipeIngredients");
        v.remove("recipeDeviceParameters");
        v.remove("kitRecipeNutrientsDtos");
        v.addProperty("recipeId", text(r, "id"));
        v.addProperty("recipeName", text(r, "defaultName"));
        boolean collected = marked(userId, "collects", "recipe", text(r, "id"));
        v.addProperty("isCollect", collected);
        v.addProperty("collect", collected);
        return v;
    }

    /** A recipe as its detail page shows it (CloudMenuDetailBean): tags by name, steps, nutrition. */
    private JsonObject recipeDetail(JsonObject r, String userId) {
        if (r == null) return null;
        JsonObject v = r.deepCopy();
        JsonArray tags = new JsonArray();
        if (r.has("recipeTags")) for (JsonElement t : r.getAsJsonArray("recipeTags")) tags.add(text(t.getAsJsonObject(), "tagName"));
        v.add("recipeTags", tags);
        v.add("recipeCategoryIds", r.get("categoryIds"));
        v.add("recipeTagIds", array(new ArrayList<>()));
        boolean collected = marked(userId, "collects", "recipe", text(r, "id"));
        v.addProperty("isCollect", collected);
        v.addProperty("collect", collected);
        v.addProperty("isLike", marked(userId, "likes", "2", text(r, "id")));
        return v;
    }

    private static List<String> ingredients(JsonObject r) {
        List<String> names = new ArrayList<>();
        JsonObject all = r.getAsJsonObject("recipeIngredients");
        if (all != null && all.has("mainMaterials")) for (JsonElement m : all.getAsJsonArray("mainMaterials")) names.add(text(m.getAsJsonObject(), "key"));
        return names;
    }

    private static boolean named(JsonObject r, String keyword) {
        return keyword == null || keyword.isBlank() || String.valueOf(text(r, "defaultName")).contains(keyword.trim())
                || ingredients(r).stream().anyMatch(i -> i.contains(keyword.trim()));
    }

    /** No ids given, or the row's list holds one of the comma-separated ids. */
    private static boolean anyIn(JsonObject r, String key, String ids) {
        return ids == null || someIn(r, key, ids);
    }

    private static boolean someIn(JsonObject r, String key, String ids) {
        return ids != null && Arrays.stream(ids.split(",")).anyMatch(id -> hasInList(r, key, id.trim()));
    }

    private static boolean tagged(JsonObject r, String tagIds) {
        if (tagIds == null) return true;
        Set<String> have = new LinkedHashSet<>();
        if (r.has("recipeTags")) for (JsonElement t : r.getAsJsonArray("recipeTags")) have.add(text(t.getAsJsonObject(), "id"));
        return Arrays.stream(tagIds.split(",")).anyMatch(t -> have.contains(t.trim()));
    }

    // ---------------------------------------------------------------- categories

    private void categories() {
        server.open("GET", "category/function/first", c -> pageOf(c, sorted(store.where("functionCategories",
                f -> "function".equals(text(f, "kind")) && text(f, "parentId") == null), "sort", false)));
        server.open("GET", "category/function/second", c -> {
            String parent = c.str("firstLevelId");
            return pageOf(c, sorted(store.where("functionCategories", f -> parent != null && parent.equals(text(f, "parentId"))
                    && (c.str("keyword") == null || text(f, "name").contains(c.str("keyword")))), "sort", false)
                    .stream().map(this::withRecipeCount).collect(Collectors.toList()));
        });
        server.open("GET", "category/nutrition", c -> pageOf(c, sorted(store.where("functionCategories",
                f -> "nutrition".equals(text(f, "kind"))), "sort", false).stream().map(this::withRecipeCount).collect(Collectors.toList())));
        server.open("GET", "category/menu", c -> store.where("menuCategories", m -> String.valueOf(c.num("kitType", 0)).equals(text(m, "kitType")))
                .stream().map(m -> {
                    JsonObject v = m.deepCopy();
                    String id = text(m, "categoryId");
                    v.addProperty("recipeTotal", onShelf(r -> hasInList(r, "categoryIds", id) || hasInList(r, "cuisineIds", id)
                            || store.where("categories", k -> id.equals(text(k, "parentId"))).stream().anyMatch(k -> hasInList(r, "categoryIds", text(k, "id")))).size());
                    return v;
                }).collect(Collectors.toList()));
        server.open("POST", "category/all", c -> sorted(store.where("categories", k -> "0".equals(text(k, "parentId"))
                && number(k, "showType") == 6), "sort", false).stream().map(k -> {
            JsonObject v = k.deepCopy();
            v.add("childrenList", array(sorted(store.where("categories", x -> text(k, "id").equals(text(x, "parentId"))), "sort", false)));
            return v;
        }).collect(Collectors.toList()));
        server.open("POST", "category/children", c -> sorted(store.where("categories", k -> c.str("parentId") != null
                && c.str("parentId").equals(text(k, "parentId"))), "sort", false));
        server.open("POST", "category/show", c -> sorted(store.where("categories", k -> "0".equals(text(k, "parentId"))
                && number(k, "showType") == c.num("showType", 3)), "sort", false));
    }

    private JsonObject withRecipeCount(JsonObject f) {
        JsonObject v = f.deepCopy();
        String id = text(f, "id");
        v.addProperty("recipeCnt", onShelf(r -> hasInList(r, "categoryIds", id) || hasInList(r, "nutritionIds", id) || hasInList(r, "healthIds", id)).size());
        return v;
    }

    // ---------------------------------------------------------------- zones: slideshows, tips, videos, combos

    private void zones() {
        server.open("GET", "slideshow/groups", c -> pageOf(c, store.where("slideshowGroups", g -> c.str("deviceModelId") != null
                && c.str("deviceModelId").equals(text(g, "deviceModelId")))));
        server.open("GET", "slideshow/banners", c -> sorted(store.where("banners", b -> c.str("groupId") != null
                && c.str("groupId").equals(text(b, "groupId")) && b.get("display").getAsBoolean()), "sort", false));
        server.open("GET", "tips", c -> sorted(store.where("tips", t -> String.valueOf(c.str("code")).equals(text(t, "code"))), "sort", false));
        server.open("GET", "video/types", c -> pageOf(c, store.where("videoTypes", t -> String.valueOf(c.str("deviceModelId")).equals(text(t, "deviceModelId")))));
        server.open("GET", "video/group", c -> pageOf(c, counted(c, "1", sorted(store.where("videos",
                v -> String.valueOf(c.str("groupId")).equals(text(v, "groupId"))), "createTime", true))));
        server.open("GET", "video/page", c -> pageOf(c, counted(c, "1", sorted(collectedOnly(c, "1", store.all("videos")), "createTime", true))));
        server.open("GET", "video/detail", c -> one(c, "videos", "1"));

        server.open("GET", "combo/family/names", c -> store.all("familyCombos").stream().map(x -> text(x, "name")).collect(Collectors.toList()));
        server.open("GET", "combo/family/recipes", c -> {
            JsonObject combo = store.find("familyCombos", "name", c.need("name"));
            return combo == null ? new ArrayList<>() : byIds(c, combo.getAsJsonArray("recipeIds"));
        });
        server.user("GET", "combo/family/custom", c -> store.where("customFamilyCombos", mine(c)).stream().map(x -> {
            JsonObject dto = new JsonObject();
            dto.add("recipeList", array(byIds(c, x.getAsJsonArray("recipeIds"))));
            return dto;
        }).collect(Collectors.toList()));
        server.open("GET", "combo/banquet/names", c -> store.all("banquetCombos").stream().map(x -> text(x, "name")).collect(Collectors.toList()));
        server.open("GET", "combo/banquet/recipes", c -> {
            JsonObject combo = store.find("banquetCombos", "name", c.need("name"));
            return combo == null ? null : banquet(c, combo);
        });
        server.user("GET", "combo/banquet/custom", c -> store.where("customBanquetCombos", mine(c)).stream()
                .map(x -> banquet(c, x)).collect(Collectors.toList()));
    }

    private JsonObject banquet(Call c, JsonObject combo) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : combo.getAsJsonArray("groups")) {
            JsonObject sort = new JsonObject();
            sort.addProperty("type", text(g.getAsJsonObject(), "type"));
            sort.add("recipeList", array(byIds(c, g.getAsJsonObject().getAsJsonArray("recipeIds"))));
            groups.add(sort);
        }
        JsonObject list = new JsonObject();
        list.add("banquetResponseVoList", groups);
        return list;
    }

    private List<JsonObject> byIds(Call c, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject r = store.find("recipes", "id", id.getAsString());
            if (r != null) out.add(recipeView(r, c.userId));
        }
        return out;
    }

    // ---------------------------------------------------------------- health

    private static final String[] REPORT_FIELDS = {"age", "basalMetabolicRate", "bmi", "bodyAge", "bodyFatRatio", "bodyMoisture",
            "boneMass", "cardiacIndex", "fatFreeWeight", "fatMass", "heartRate", "height", "measurementScore", "muscleMass", "protein",
            "sex", "skeletalMuscleRate", "subcutaneousFatRate", "target", "visceralFatGrade", "waistline", "weight"};

    private void health() {
        server.user("GET", "health/report", c -> {
            JsonObject last = lastReport(c.userId);
            return last == null ? new JsonObject() : last;
        });
        server.user("POST", "health/report", c -> report(c) != null);
        server.user("POST", "health/body-fat", c -> {
            if (c.str("weight") == null) throw badRequest("缺少体重");
            return report(c) != null;
        });
        server.user("GET", "health/analysis", c -> {
            JsonObject last = lastReport(c.userId);
            JsonObject a = new JsonObject();
            if (last == null) return a;
            a.addProperty("measurementScore", text(last, "measurementScore"));
            a.addProperty("measurementScoreDesc", number(last, "measurementScore") >= 80 ? "身体状况良好" : "建议调整饮食和运动");
            a.addProperty("measurementTime", text(last, "measurementTime"));
            JsonArray items = new JsonArray();
            // only the indices the report has (a questionnaire gives no body-fat ratio)
            if (text(last, "bmi") != null) items.add(analysis("BMI", text(last, "bmi"), "", 18.5f, 24f));
            if (text(last, "bodyFatRatio") != null) items.add(analysis("体脂率", text(last, "bodyFatRatio"), "%", 10f, 25f));
            if (text(last, "weight") != null) items.add(analysis("体重", text(last, "weight"), "kg",
                    (float) (18.5 * sq(number(last, "height") / 100)), (float) (24 * sq(number(last, "height") / 100))));
            a.add("analysisList", items);
            return a;
        });
        server.user("GET", "health/energy", c -> {
            JsonObject last = lastReport(c.userId);
            int advised = advisedCalorie(last);
            int taken = 0; // no call records what was eaten on the date
            JsonObject e = new JsonObject();
            e.addProperty("ingestedCalorie", taken);
            e.addProperty("recommendedIntakeCalorie", advised);
            e.addProperty("target", last == null ? null : text(last, "target"));
            e.addProperty("showWarning", last == null || taken > advised);
            e.addProperty("warningText", last == null ? "请先完善健康报告" : taken > advised ? "今日摄入已超出推荐量" : null);
            return e;
        });
        server.user("GET", "health/energy/recipes", c -> {
            int meal = advisedCalorie(lastReport(c.userId)) / 3;
            return onShelf(r -> number(r, "calorie") <= meal).stream().map(r -> {
                JsonObject h = new JsonObject();
                h.addProperty("recipeId", text(r, "id"));
                h.addProperty("recipeName", text(r, "defaultName"));
                h.addProperty("portraitImageUrl", text(r, "portraitImageUrl"));
                h.addProperty("landscapeImageUrl", text(r, "landscapeImageUrl"));
                h.addProperty("calorie", (int) number(r, "calorie"));
                h.addProperty("cookingTime", number(r, "cookingTime"));
                h.addProperty("freeStatus", (int) number(r, "freeStatus"));
                return h;
            }).collect(Collectors.toList());
        });
        server.open("GET", "health/indicators", c -> store.all("indicators"));
        server.user("GET", "health/chart", c -> {
            String type = c.need("type");
            String from = c.str("startDate");
            String to = c.str("endDate");
            return sorted(store.where("healthReports", mine(c)), "measurementTime", false).stream()
                    .filter(r -> text(r, type) != null)
                    .filter(r -> from == null || !day(text(r, "measurementTime")).isBefore(day(from)))
                    .filter(r -> to == null || !day(text(r, "measurementTime")).isAfter(day(to)))
                    .map(r -> {
                        JsonObject point = new JsonObject();
                        point.addProperty("createTime", text(r, "measurementTime"));
                        point.addProperty("value", text(r, type));
                        return point;
                    }).collect(Collectors.toList());
        });
        server.open("GET", "health/plan/configs", c -> store.all("healthPlanConfigs"));
    }

    /** A new report: the fields sent, over the user's last report; BMI and the score computed. */
    private JsonObject report(Call c) {
        JsonObject last = lastReport(c.userId);
        JsonObject r = new JsonObject();
        for (String f : REPORT_FIELDS) {
            String v = c.str(f);
            if (v == null && last != null) v = text(last, f);
            if (v != null) r.addProperty(f, v);
        }
        double h = number(r, "height") / 100;
        double w = number(r, "weight");
        if (h > 0 && w > 0 && c.str("bmi") == null) r.addProperty("bmi", String.format(Locale.ROOT, "%.1f", w / (h * h)));
        if (c.str("measurementScore") == null && number(r, "bmi") > 0) {
            r.addProperty("measurementScore", String.valueOf(Math.max(40, 100 - (int) Math.round(Math.abs(number(r, "bmi") - 21.5) * 6))));
        }
        r.addProperty("userId", c.userId);
        r.addProperty("measurementTime", now());
        r.addProperty("createTime", now());
        return store.add("healthReports", r);
    }

    private JsonObject lastReport(String userId) {
        List<JsonObject> all = store.where("healthReports", r -> userId.equals(text(r, "userId")));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Daily energy by the Mifflin-St Jeor rate, times 1.3 for light activity; 1800 without a report. */
    private static int advisedCalorie(JsonObject report) {
        if (report == null || number(report, "weight") <= 0 || number(report, "height") <= 0) return 1800;
        double bmr = 10 * number(report, "weight") + 6.25 * number(report, "height") - 5 * number(report, "age")
                + ("1".equals(text(report, "sex")) ? 5 : -161);
        return (int) Math.round(bmr * 1.3);
    }

    /** One body index: its value, its level (type, one of typeArray) over the ranges in scopeArray, and a line about it (desc). */
    private static JsonObject analysis(String title, String num, String unit, float low, float high) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("num", num);
        a.addProperty("unit", unit);
        double v;
        try {
            v = num == null ? 0 : Double.parseDouble(num);
        } catch (NumberFormatException e) {
            v = 0;
        }
        String level = v < low ? "偏低" : v <= high ? "标准" : "偏高";
        a.addProperty("type", level);
        a.addProperty("desc", title + level);
        JsonArray types = new JsonArray();
        types.add("偏低");
        types.add("标准");
        types.add("偏高");
        a.add("typeArray", types);
        JsonArray scope = new JsonArray();
        scope.add(low);
        scope.add(high);
        a.add("scopeArray", scope);
        return a;
    }

    private static double sq(double x) {
        return x * x;
    }

    // ---------------------------------------------------------------- community posts

    private void posts() {
        server.open("POST", "circle/list", c -> pageOf(c, sorted(store.where("posts", p -> number(p, "status") == 3), "pushTime", true)
                .stream().map(p -> postView(p, c.userId)).collect(Collectors.toList())));
        server.user("POST", "circle/mine", c -> pageOf(c, sorted(store.where("posts", p -> c.userId.equals(text(p, "userId"))
                && (c.str("status") == null || c.num("status", -1) == number(p, "status"))), "createTime", true)
                .stream().map(p -> postView(p, c.userId)).collect(Collectors.toList())));
        server.open("GET", "circle/detail", c -> {
            JsonObject p = store.find("posts", "id", c.need("id"));
            if (p == null || (number(p, "status") != 3 && !String.valueOf(text(p, "userId")).equals(c.userId))) throw badRequest("帖子不存在");
            return postView(p, c.userId);
        });
        server.user("POST", "circle/create", c -> {
            JsonObject p = new JsonObject();
            p.addProperty("userId", c.userId);
            p.addProperty("createTime", now());
            writePost(c, p);
            store.add("posts", p);
            return text(p, "id");
        });
        server.user("POST", "circle/update", c -> {
            writePost(c, ownPost(c));
            return true;
        });
        server.user("POST", "circle/delete", c -> {
            JsonObject p = ownPost(c);
            store.remove("posts", x -> x == p);
            store.remove("circleComments", x -> text(p, "id").equals(text(x, "circleId")));
            return true;
        });
        server.user("POST", "circle/revoke", c -> {
            ownPost(c).addProperty("status", 0);
            return true;
        });
        // status is the state before the tap: 1 when it was liked (so the tap takes the like back)
        server.user("POST", "circle/like", c -> {
            if (store.find("posts", "id", c.need("id")) == null) throw badRequest("帖子不存在");
            return mark(c, "likes", "circle", c.str("id"), c.num("status", 0) != 1);
        });
        server.open("POST", "circle/comments", c -> pageOf(c, sorted(store.where("circleComments", x -> String.valueOf(c.str("circleId")).equals(text(x, "circleId"))
                && isTop(x)), "createTime", true).stream().map(x -> {
            JsonObject v = commentView(x, c.userId);
            List<JsonObject> replies = replies(x, c.userId);
            v.addProperty("secondLevelEvaluateCount", replies.size());
            v.add("replyList", array(replies));
            return v;
        }).collect(Collectors.toList())));
        server.open("GET", "circle/replies", c -> {
            JsonObject parent = store.find("circleComments", "id", c.need("parentId"));
            return parent == null ? new ArrayList<>() : replies(parent, c.userId);
        });
        server.user("POST", "circle/comment", c -> {
            String circleId = c.need("circleId");
            if (store.find("posts", "id", circleId) == null) throw badRequest("帖子不存在");
            String content = c.need("content");
            String parent = c.str("parentId");
            if (parent != null && !"0".equals(parent) && store.find("circleComments", "id", parent) == null) throw badRequest("评论不存在");
            JsonObject x = new JsonObject();
            x.addProperty("circleId", circleId);
            x.addProperty("parentId", parent == null ? "0" : parent);
            x.addProperty("userId", c.userId);
            x.addProperty("content", content);
            x.addProperty("createTime", now());
            return text(store.add("circleComments", x), "id");
        });
        server.user("POST", "circle/comment/delete", c -> {
            JsonObject x = store.find("circleComments", "id", c.need("id"));
            if (x == null || !c.userId.equals(text(x, "userId"))) throw badRequest("评论不存在");
            store.remove("circleComments", y -> y == x || text(x, "id").equals(text(y, "parentId")));
            return true;
        });
        server.user("POST", "circle/comment/like", c -> {
            if (store.find("circleComments", "id", c.need("id")) == null) throw badRequest("评论不存在");
            return mark(c, "likes", "circleComment", c.str("id"), c.num("status", 0) != 1);
        });
        server.user("POST", "circle/comment/report", c -> {
            if (store.find("circleComments", "id", c.need("id")) == null) throw badRequest("评论不存在");
            return mark(c, "reports", "circleComment", c.str("id"), true);
        });
    }

    private JsonObject ownPost(Call c) throws Refused {
        JsonObject p = store.find("posts", "id", c.need("id"));
        if (p == null || !c.userId.equals(text(p, "userId"))) throw badRequest("帖子不存在");
        return p;
    }

    /** The post fields of an UploadPostVo; pictures come as "link#_w#_h" joined by ';'. */
    private static void writePost(Call c, JsonObject p) throws Refused {
        if (c.str("title") == null && c.str("content") == null) throw badRequest("标题和内容为空");
        for (String key : new String[]{"title", "content", "coverUrl", "viewUrl"}) p.addProperty(key, c.str(key));
        p.addProperty("showType", c.num("showType", 0));
        p.addProperty("status", c.num("status", 0));
        JsonArray pictures = new JsonArray();
        String joined = c.str("pictureUrl");
        if (joined != null) for (String link : joined.split(";")) if (!link.isBlank()) pictures.add(link);
        p.add("pictureUrl", pictures);
        p.addProperty("pushTime", now());
    }

    private JsonObject postView(JsonObject p, String userId) {
        JsonObject v = p.deepCopy();
        JsonObject author = store.find("users", "id", text(p, "userId"));
        v.addProperty("userName", text(author, "name"));
        v.addProperty("avatarUrl", text(author, "avatar"));
        v.addProperty("likeNum", count("likes", "circle", text(p, "id")));
        v.addProperty("commentNum", store.where("circleComments", x -> text(p, "id").equals(text(x, "circleId"))).size());
        v.addProperty("isLike", marked(userId, "likes", "circle", text(p, "id")));
        return v;
    }

    private static boolean isTop(JsonObject comment) {
        String parent = text(comment, "parentId");
        return parent == null || parent.isEmpty() || "0".equals(parent);
    }

    private List<JsonObject> replies(JsonObject parent, String userId) {
        return sorted(store.where("circleComments", y -> text(parent, "id").equals(text(y, "parentId"))), "createTime", false)
                .stream().map(y -> commentView(y, userId)).collect(Collectors.toList());
    }

    private JsonObject commentView(JsonObject x, String userId) {
        JsonObject v = x.deepCopy();
        JsonObject author = store.find("users", "id", text(x, "userId"));
        v.addProperty("userName", text(author, "name"));
        v.addProperty("avatarUrl", text(author, "avatar"));
        v.addProperty("likeNum", count("likes", "circleComment", text(x, "id")));
        v.addProperty("isLike", marked(userId, "likes", "circleComment", text(x, "id")));
        return v;
    }

    // ---------------------------------------------------------------- news, tips, help, events

    private void news() {
        server.open("GET", "news/page", c -> pageOf(c, counted(c, "5", sorted(collectedOnly(c, "5", store.where("news",
                n -> c.str("classify") == null || c.str("classify").equals(text(n, "classify")) || c.str("classify").equals(text(n, "kind")))),
                "publishedTime", true))));
        server.open("GET", "news/information", c -> pageOf(c, counted(c, "5", sorted(store.where("news", n -> "news".equals(text(n, "kind"))), "publishedTime", true))));
        server.open("GET", "news/model", c -> pageOf(c, counted(c, "5", sorted(store.where("news",
                n -> String.valueOf(c.str("deviceModelId")).equals(text(n, "deviceModelId"))), "publishedTime", true))));
        server.open("GET", "news/detail", c -> one(c, "news", "5"));
        server.open("GET", "news/official/seconds", c -> pageOf(c, store.all("newsSeconds")));
        server.open("GET", "news/official", c -> pageOf(c, counted(c, "5", sorted(store.where("news", n -> "news".equals(text(n, "kind"))
                && (c.str("secondId") == null || c.str("secondId").equals(text(n, "secondId")))), "publishedTime", true))));
        server.open("GET", "news/cooking-tips", c -> pageOf(c, counted(c, "5", sorted(store.where("news", n -> "tips".equals(text(n, "kind"))), "publishedTime", true))));
        server.open("GET", "news/help", c -> pageOf(c, counted(c, "5", sorted(store.where("news", n -> "help".equals(text(n, "kind"))), "publishedTime", true))));
        server.open("GET", "activity/page", c -> pageOf(c, staged(counted(c, "4", sorted(collectedOnly(c, "4", store.all("activities")), "beginTime", true)))));
        server.open("GET", "activity/detail", c -> staged(List.of(one(c, "activities", "4"))).get(0));
    }

    /** Events (copies) with their stage worked out from beginTime and endTime against now: 1 not started, 2 ongoing, 3 ended. */
    private static List<JsonObject> staged(List<JsonObject> events) {
        String now = now();
        for (JsonObject e : events) {
            e.addProperty("status", now.compareTo(text(e, "beginTime")) < 0 ? 1 : now.compareTo(text(e, "endTime")) <= 0 ? 2 : 3);
        }
        return events;
    }

    /** The rows the user collected when isCollected is set (which needs a log-in), else all. */
    private List<JsonObject> collectedOnly(Call c, String contentType, List<JsonObject> rows) throws Refused {
        if (!c.flag("isCollected")) return rows;
        String user = c.user();
        return rows.stream().filter(r -> marked(user, "collects", contentType, text(r, "id"))).collect(Collectors.toList());
    }

    /** Rows with their like and collect counts, and the caller's own like and collect state. */
    private List<JsonObject> counted(Call c, String contentType, List<JsonObject> rows) {
        return rows.stream().map(r -> {
            JsonObject v = r.deepCopy();
            String id = text(r, "id");
            v.addProperty("likeCount", (int) number(r, "likeCount") + count("likes", contentType, id));
            v.addProperty("collectCount", (int) number(r, "collectCount") + count("collects", contentType, id));
            v.addProperty("likeState", marked(c.userId, "likes", contentType, id));
            v.addProperty("collectState", marked(c.userId, "collects", contentType, id));
            return v;
        }).collect(Collectors.toList());
    }

    private JsonObject one(Call c, String table, String contentType) throws Refused {
        JsonObject row = store.find(table, "id", c.need("id"));
        if (row == null) throw badRequest("内容不存在");
        return counted(c, contentType, List.of(row)).get(0);
    }

    // ---------------------------------------------------------------- comments, likes, collections, reports on content

    private static final String[] MARK_TABLES = {null, "likes", "collects", "reports"};

    private void comments() {
        server.open("GET", "content/comments", c -> pageOf(c, sorted(store.where("contentComments",
                x -> String.valueOf(c.str("contentId")).equals(text(x, "contentId"))
                        && String.valueOf(c.num("contentType", 0)).equals(text(x, "contentType"))), "createTime", true).stream().map(x -> {
            JsonObject v = x.deepCopy();
            JsonObject author = store.find("users", "id", text(x, "userId"));
            v.addProperty("userName", text(author, "name"));
            v.addProperty("avatar", text(author, "avatar"));
            v.addProperty("likeCount", count("likes", "3", text(x, "id")));
            v.addProperty("likeState", marked(c.userId, "likes", "3", text(x, "id")));
            v.addProperty("replyCount", store.where("contentComments", y -> text(x, "id").equals(text(y, "contentId"))).size());
            return v;
        }).collect(Collectors.toList())));
        server.user("POST", "content/comment", c -> {
            JsonObject x = new JsonObject();
            x.addProperty("userId", c.userId);
            x.addProperty("contentId", c.need("contentId"));
            x.addProperty("contentType", String.valueOf(c.num("contentType", 0)));
            x.addProperty("contentState", c.num("contentState", 1));
            x.addProperty("comment", c.need("comment"));
            x.addProperty("replyUid", c.str("replyUid"));
            x.addProperty("createTime", now());
            return text(store.add("contentComments", x), "id");
        });
        server.user("POST", "content/operate", c -> {
            int op = c.num("operation", 0);
            if (op < 1 || op > 3) throw badRequest("未知操作");
            return mark(c, MARK_TABLES[op], String.valueOf(c.num("contentType", 0)), c.need("contentId"), !"false".equals(c.str("state")));
        });
        server.user("POST", "content/comment/delete", c -> {
            JsonObject x = store.find("contentComments", "id", c.need("id"));
            if (x == null || !c.userId.equals(text(x, "userId"))) throw badRequest("评论不存在");
            store.remove("contentComments", y -> y == x || text(x, "id").equals(text(y, "contentId")));
            return true;
        });
    }

    /** Sets (on) or takes back (off) the user's like, collection or report of one item. */
    private boolean mark(Call c, String table, String type, String id, boolean on) throws Refused {
        String user = c.user();
        store.remove(table, m -> user.equals(text(m, "userId")) && type.equals(text(m, "type")) && id.equals(text(m, "targetId")));
        if (on) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", user);
            m.addProperty("type", type);
            m.addProperty("targetId", id);
            m.addProperty("createTime", now());
            store.add(table, m);
        }
        return on;
    }

    private boolean marked(String userId, String table, String type, String id) {
        return userId != null && !store.where(table, m -> userId.equals(text(m, "userId")) && type.equals(text(m, "type"))
                && String.valueOf(id).equals(text(m, "targetId"))).isEmpty();
    }

    private int count(String table, String type, String id) {
        return store.where(table, m -> type.equals(text(m, "type")) && String.valueOf(id).equals(text(m, "targetId"))).size();
    }

    // ---------------------------------------------------------------- image recognition

    private void vision() {
        // A real token service refuses unknown client credentials, but here any non-null client_id
        // and client_secret with the client_credentials grant get a token.
        server.open("POST", "vision/token", c -> {
            JsonObject t = new JsonObject();
            boolean ok = "client_credentials".equals(c.str("grant_type")) && c.str("client_id") != null && c.str("client_secret") != null;
            String key = ok ? digest(c.str("client_id") + ":" + c.str("client_secret") + System.nanoTime()) : "";
            t.addProperty("access_token", ok ? "24." + key : "");
            t.addProperty("expires_in", ok ? 2592000 : 0);
            t.addProperty("refresh_token", ok ? "25." + key : "");
            t.addProperty("scope", ok ? "brain_all_scope" : "");
            t.addProperty("session_key", ok ? key : "");
            t.addProperty("session_secret", ok ? digest(key) : "");
            if (ok) store.add("visionTokens", t.deepCopy());
            return new Raw(t);
        });
        // The names found are the seed's ingredients named in the image bytes (text), else three
        // picked by the image's hash; the scores come from the hash too.
        server.open("POST", "vision/recognize", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("log_id", System.nanoTime());
            if (store.find("visionTokens", "access_token", c.str("access_token")) == null) {
                r.addProperty("error_code", 110);
                r.addProperty("error_msg", "Access token invalid or no longer valid");
                return new Raw(r);
            }
            String image = c.str("image");
            if (image == null && c.str("imgUrl") == null) {
                r.addProperty("error_code", 216200);
                r.addProperty("error_msg", "empty image");
                return new Raw(r);
            }
            // Nothing here looks at what the picture shows, as a real recognizer would. Only the
            // decoded bytes, or the text of imgUrl, are searched and hashed, so the same bytes
            // always give the same names and scores.
            byte[] bytes = image != null ? decode(image) : c.str("imgUrl").getBytes(StandardCharsets.UTF_8);
            String asText = new String(bytes, StandardCharsets.UTF_8);
            List<String> all = new ArrayList<>(new LinkedHashSet<>(store.all("recipes").stream()
                    .flatMap(x -> ingredients(x).stream()).collect(Collectors.toList())));
            List<String> found = all.stream().filter(asText::contains).collect(Collectors.toList());
            int hash = Math.abs(Arrays.hashCode(bytes));
            for (int i = 0; found.isEmpty() && i < 3 && !all.isEmpty(); i++) {
                String pick = all.get((hash / (i + 1)) % all.size());
                if (!found.contains(pick)) found.add(pick);
            }
            JsonArray scores = new JsonArray();
            for (int i = 0; i < found.size(); i++) {
                JsonObject s = new JsonObject();
                s.addProperty("name", found.get(i));
                s.addProperty("score", 0.95f - i * 0.1f - (hash % 7) / 100f);
                scores.add(s);
            }
            JsonObject ingredient = new JsonObject();
            ingredient.add("result", scores);
            ingredient.addProperty("log_id", hash);
            JsonObject result = new JsonObject();
            result.add("ingredient", ingredient);
            r.add("result", result);
            r.addProperty("result_num", found.size());
            return new Raw(r);
        });
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return base64.getBytes(StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject me(Call c) throws Refused {
        JsonObject user = store.find("users", "id", c.user());
        if (user == null) throw BackendStandIn.notLoggedIn();
        return user;
    }

    private static Predicate<JsonObject> mine(Call c) {
        return row -> c.userId != null && c.userId.equals(text(row, "userId"));
    }

    /** One page of rows, by the page and size keys the calls use. */
    private static JsonObject pageOf(Call c, List<? extends JsonElement> rows) {
        int page = c.num("page", c.num("currentPageNo", c.num("pageNum", 1)));
        int size = c.num("size", c.num("pageSize", c.num("limit", 20)));
        return BackendStandIn.page(rows, page, size);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean newestFirst) {
        Comparator<JsonObject> order = Comparator.comparing((JsonObject r) -> {
            String t = text(r, key);
            if (t == null) return "";
            return t.matches("-?\\d+(\\.\\d+)?") ? String.format(Locale.ROOT, "%020.4f", Double.parseDouble(t)) : t;
        });
        rows.sort(newestFirst ? order.reversed() : order);
        return rows;
    }

    /** The day of a date or time, written with or without leading zeros ("2024-03-05", "2024-3-5 08:00:00"). */
    private static LocalDate day(String dateOrTime) {
        return LocalDate.parse(dateOrTime.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d", Locale.ROOT));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String digest(String s) {
        return Integer.toHexString(s.hashCode()) + Long.toHexString(ThreadLocalRandom.current().nextLong());
    }
}
