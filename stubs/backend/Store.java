package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** In-memory store of the backend stand-in. Requests run one at a time, holding this class's lock. */
public class Store {
    static final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    static final Map<String, User> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>(); // last code sent, by mobile
    public static final Map<String, Map<String, Object>> companies = new LinkedHashMap<>(); // by companyId
    public static final List<Map<String, Object>> circles = new ArrayList<>(); // business circles, newest first
    public static final Map<String, byte[]> files = new HashMap<>(); // uploaded files, by path
    private static final Random random = new Random();
    private static int lastId;

    static synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public static synchronized User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static synchronized User byId(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    public static synchronized User byMobile(String mobile) {
        return users.get(mobile);
    }

    /** The last SMS code sent to a phone (the SMS itself goes to the log). */
    public static synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    static synchronized String sendSmsCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the SMS code sent to a phone. */
    static synchronized void useSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new BackendServer.Refusal("验证码错误");
        smsCodes.remove(mobile);
    }

    public static synchronized User register(String mobile, String password) {
        if (users.containsKey(mobile)) throw new BackendServer.Refusal("该手机号已注册");
        User u = new User(newId(), mobile, password);
        users.put(mobile, u);
        return u;
    }

    /** Checks the password and hands the token: the user's id, as the app takes its token for its account id. */
    public static synchronized String login(String mobile, String password) {
        User u = users.get(mobile);
        if (u == null) throw new BackendServer.Refusal("该手机号未注册");
        if (!u.password.equals(password)) throw new BackendServer.Refusal("密码错误");
        String token = u.id;
        tokens.put(token, u);
        return token;
    }
}
