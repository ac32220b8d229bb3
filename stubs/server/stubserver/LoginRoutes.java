package stubserver;

import com.google.gson.JsonObject;

/**
 * Sign-in by SMS code. Franchisee accounts are the "franchisees" records, recipient accounts the
 * "recipients" records, both found by "phone". sendsms makes a fresh code for a known number
 * (logged, see {@link StubServer#sendSms}); login accepts only that code and answers the token and
 * the account record as data.
 */
public class LoginRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        s.open("/franchisee/login/sendsms", req -> sendsms(s, "franchisees", req.param("mobile")));
        s.open("/franchisee/login/login", req -> login(s, "franchisees", req.param("account"), req.param("code")));
        s.open("/franchisee/Recipient/sendsms", req -> sendsms(s, "recipients", req.param("mobile")));
        s.open("/franchisee/Recipient/login", req -> login(s, "recipients", req.param("account"), req.param("code")));
    }

    private static JsonObject sendsms(StubServer s, String table, String phone) {
        if (phone == null || s.store.first(table, "phone", phone) == null) {
            return StubServer.fail("0", "该手机号未注册");
        }
        s.sendSms(phone);
        return StubServer.fail("1", "发送成功");
    }

    private static JsonObject login(StubServer s, String table, String phone, String code) {
        JsonObject account = phone == null ? null : s.store.first(table, "phone", phone);
        if (account == null) {
            return StubServer.fail("0", "该手机号未注册");
        }
        if (!s.checkSms(phone, code)) {
            return StubServer.fail("0", "验证码错误");
        }
        JsonObject answer = StubServer.ok("200", "登录成功", account);
        answer.addProperty("token", s.signIn(table, account));
        return answer;
    }
}
