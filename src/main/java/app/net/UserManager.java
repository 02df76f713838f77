/*
 * Keeps the signed-in user's token and profile as key–value pairs in one named preferences file,
 * reached afresh through sp() on every call. All members are static, so any screen reads or
 * changes a value without holding an instance. Login writes the token, phone and union id
 * together; profile screens write the other fields one at a time; logout wipes the whole file.
 */
package app.net;

import com.blankj.utilcode.util.SPUtils;
import com.welvevio.kqcj.bean.LoginBean;

/**
 * The logged-in user: the token that every request sends and the profile the screens show, kept in
 * the app's preferences so that they outlive a restart.
 */
public class UserManager {

    /**
     * Names under which each value is stored; renaming one leaves values saved under the old name
     * unreadable after an update.
     */
    private static final String KEY_TOKEN = "jwtToken";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_UNION_ID = "unionId";
    private static final String KEY_HEAD = "headImg";
    private static final String KEY_NICK = "nickName";
    private static final String KEY_SEX = "sex";
    private static final String KEY_COUPON_TOTAL = "couponTotal";
    private static final String KEY_AGE = "ageDicStr";
    private static final String KEY_JOB = "jobDicStr";

    /**
     * Every read and write goes to this one named file, which is why clearLogin can drop
     * everything with a single clear.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance("kqcj_user");
    }

    public static String getToken() {
        // When no login was saved, this yields the library's default for a missing string rather
        // than a stored token.
        return sp().getString(KEY_TOKEN);
    }

    /** Keeps the login the server answered (token and phone). */
    public static void saveLogin(LoginBean loginBean) {
        // Each value is a separate put, and only these three keys are touched, so the nickname,
        // head image and other profile values of an earlier user remain until clearLogin runs.
        sp().put(KEY_TOKEN, loginBean.getJwtToken());
        sp().put(KEY_PHONE, loginBean.getUserMobile());
        sp().put(KEY_UNION_ID, loginBean.getUnionId());
    }

    public static void saveLoginInfo(LoginBean loginBean) {
        saveLogin(loginBean);
    }

    /** Forgets the user and profile. */
    public static void clearLogin() {
        // Clears the whole file, not just the login keys, so the profile values and the coupon
        // total are removed too.
        sp().clear();
    }

    public static void logout() {
        clearLogin();
    }

    public static String getPhone() {
        return sp().getString(KEY_PHONE);
    }

    public static void updatePhone(String phone) {
        sp().put(KEY_PHONE, phone);
    }

    public static String getHeadUrl() {
        return sp().getString(KEY_HEAD);
    }

    public static void setHeadImg(String headImg) {
        sp().put(KEY_HEAD, headImg);
    }

    public static String getNickName() {
        return sp().getString(KEY_NICK);
    }

    public static void setNickName(String nickName) {
        sp().put(KEY_NICK, nickName);
    }

    /** 1 man, 2 woman, 0 not given. */
    public static int getSex() {
        // 0 is also what a fresh install or a cleared file reads as, since no value is stored
        // under the key.
        return sp().getInt(KEY_SEX, 0);
    }

    public static void setSex(int sex) {
        sp().put(KEY_SEX, sex);
    }

    public static int getCouponTotal() {
        // Reads 0 when no total was ever stored or after logout.
        return sp().getInt(KEY_COUPON_TOTAL, 0);
    }

    public static void setCouponTotal(int couponTotal) {
        sp().put(KEY_COUPON_TOTAL, couponTotal);
    }

    public static String getAgeName() {
        return sp().getString(KEY_AGE);
    }

    public static void setAgeDicStr(String ageDicStr) {
        sp().put(KEY_AGE, ageDicStr);
    }

    public static String getJobName() {
        return sp().getString(KEY_JOB);
    }

    public static void setJobDicStr(String jobDicStr) {
        sp().put(KEY_JOB, jobDicStr);
    }
}
