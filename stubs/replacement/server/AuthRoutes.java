// Replacement for the app's backend, which can't be had: accounts (api.md §2.A) — login by password,
// SMS code or third-party account, register/reset, verify codes, phone and third-party binding.
package replacement.server;

import com.alibaba.fastjson.JSONObject;

import static replacement.server.Server.fail;
import static replacement.server.Server.ok;

final class AuthRoutes {
    private AuthRoutes() {
    }

    /** Field of the user holding the open id of each third-party class, by login_class and third_class. */
    static String loginField(String loginClass) {
        return "2".equals(loginClass) ? "qq_uid" : "3".equals(loginClass) ? "wechat_uid" : "4".equals(loginClass) ? "weibo_uid" : null;
    }

    static String thirdField(String thirdClass) {
        return "1".equals(thirdClass) ? "qq_uid" : "2".equals(thirdClass) ? "wechat_uid" : "3".equals(thirdClass) ? "weibo_uid" : null;
    }

    static void register(Server s) {
        Db db = s.db();
        s.on(r -> {
            db.issueCode(mobile(r.any("mobile", "mobile_num")));
            return ok();
        }, "utils/verifyCode", "Users_reg/get_mobile_num");
        s.on(r -> login(db, r), "passport/login");
        s.on(r -> {
            String mobile = mobile(r.any("mobile", "mobile_num"));
            JSONObject u = codeUser(db, mobile, r.any("cvcode", "Verify_code"));
            if (r.s("token") != null) u.put("push_token", r.s("token"));
            return session(db, r, u);
        }, "Users_reg/Verify_code");
        s.on(r -> {
            String mobile = mobile(r.s("mobile")), pwd = r.p.get("pwd");
            if (pwd == null || pwd.length() < 6) throw fail("密码至少6位");
            if (r.p.containsKey("pwd_real") && !pwd.equals(r.p.get("pwd_real"))) throw fail("两次输入的密码不一致");
            JSONObject u = db.find("users", "mobile", mobile);
            boolean reset = r.p.containsKey("pwd_real");
            if (reset && u == null) throw fail("该手机号未注册");
            if (!reset && u != null) throw fail("该手机号已注册");
            if (!db.useCode(mobile, r.p.get("cvcode"))) throw fail("验证码错误或已过期");
            if (u == null) u = newUser(db, mobile, "游客" + mobile.substring(7), "");
            u.put("pwd", Db.sha256(pwd));
            return ok("msg", reset ? "密码已重置" : "注册成功");
        }, "passport/pwdReg");
        s.on(r -> {
            JSONObject third = r.user();
            String mobile = mobile(r.s("mobile"));
            if (!db.useCode(mobile, r.s("cvcode"))) throw fail("验证码错误或已过期");
            JSONObject u = db.find("users", "mobile", mobile);
            if (u == null) {
                third.put("mobile", mobile);
                u = third;
            } else if (u != third) {
                for (String f : new String[]{"qq_uid", "wechat_uid", "weibo_uid"}) {
                    if (third.getString(f) != null) u.put(f, third.getString(f));
                }
                db.t("users").remove(third);
            }
            return session(db, r, u);
        }, "passport/bindMobile");
        s.on(r -> {
            JSONObject u = r.user(), d = new JSONObject(true);
            d.put("qq_bound", u.getString("qq_uid") == null ? "0" : "1");
            d.put("weichat_bound", u.getString("wechat_uid") == null ? "0" : "1");
            d.put("weibo_bound", u.getString("weibo_uid") == null ? "0" : "1");
            return ok("data", d);
        }, "profile/bound");
        s.on(r -> {
            JSONObject u = r.user();
            String field = thirdField(r.s("third_class")), uid = r.s("uid");
            if (field == null || uid == null) throw fail("参数错误");
            JSONObject other = db.find("users", field, uid);
            if (other != null && other != u) throw fail("该账号已绑定其他用户");
            u.put(field, uid);
            return ok("msg", "绑定成功");
        }, "profile/bindThird");
    }

    private static JSONObject login(Db db, Server.Req r) {
        String cls = r.s("login_class", "1");
        JSONObject u;
        if ("1".equals(cls)) {
            String mobile = mobile(r.s("mobile"));
            if (r.p.get("pwd") != null) {
                u = db.find("users", "mobile", mobile);
                if (u == null) throw fail("该手机号未注册");
                if (!Db.sha256(r.p.get("pwd")).equals(u.getString("pwd"))) throw fail("密码错误");
            } else {
                u = codeUser(db, mobile, r.s("cvcode"));
            }
        } else {
            String field = loginField(cls), uid = r.s("uid");
            if (field == null || uid == null) throw fail("参数错误");
            u = db.find("users", field, uid);
            if (u == null) {
                u = newUser(db, "", r.s("nickname", "游客"), r.s("pic_head", ""));
                u.put(field, uid);
            }
        }
        return session(db, r, u);
    }

    /** SMS login: the code must match; a phone seen for the first time gets an account. */
    private static JSONObject codeUser(Db db, String mobile, String code) {
        if (!db.useCode(mobile, code)) throw fail("验证码错误或已过期");
        JSONObject u = db.find("users", "mobile", mobile);
        return u != null ? u : newUser(db, mobile, "游客" + mobile.substring(7), "");
    }

    private static JSONObject session(Db db, Server.Req r, JSONObject u) {
        String sid = db.newSession(u);
        r.setCookies.add("session_id=" + sid + "; Path=/");
        JSONObject o = ok("data", ProfileRoutes.view(db, u));
        o.put("row", o.get("data"));
        o.put("session_id", sid);
        return o;
    }

    static JSONObject newUser(Db db, String mobile, String nickname, String album) {
        JSONObject u = new JSONObject(true);
        u.put("mobile", mobile);
        u.put("nickname", nickname);
        u.put("user_album", album.isEmpty() ? Server.IMG + "avatar/default.png" : album);
        u.put("signature", "");
        u.put("sex", "0");
        u.put("birthday", "");
        u.put("pro_name", "湖南省");
        u.put("city_name", "衡阳市");
        u.put("is_vip", "0");
        u.put("insert_time", Db.now());
        return db.insert("users", "user_id", u);
    }

    static String mobile(String m) {
        if (m == null || !m.trim().matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m.trim();
    }
}
