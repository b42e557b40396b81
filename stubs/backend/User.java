package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A user of the backend stand-in: the profile fields by the names the app's models read (LoginM, MineM, DataInitM),
 * all text as the app expects. Gson writes only the map, so the password never leaves the store.
 */
public class User extends LinkedHashMap<String, Object> {
    public final String id;
    public String mobile;
    String password;

    User(String id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        put("accountInfoId", id);
        put("telephone", mobile);
        for (String k : ("userName nickName userhead age birthday address email qq companyId companyName positionName"
                + " busCard goodAt hobby introduce motto gesturepwd areaId areaName userLat userLng lastLoginDevice").split(" ")) {
            put(k, "");
        }
        put("authType", "NoAuth");
        for (String k : "sex disturb gesture addMeNeedVerify initPassword".split(" ")) put(k, "0");
        put("circleScope", "ANYONE");
        put("dataScope", "ANYONE");
        put("qrode", qr(id));
        put("rongToken", "rong-" + id);
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("vipLeavel", "普通会员");
        vip.put("vipTypeCode", "0");
        vip.put("vipTypeName", "");
        put("vipInfo", vip);
    }

    /** A QR code of the text as a Base64 PNG: the user's card (qrode) holds their id. */
    static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String s(String key) {
        Object v = get(key);
        return v == null ? "" : v.toString();
    }

    /** A copy of the named fields, for answers that nest part of a user. */
    public Map<String, Object> pick(String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, get(k));
        return m;
    }
}
