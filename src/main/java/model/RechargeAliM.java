/*
 * Holds a payment reply through plain getters and setters: info, code and an object string, plus
 * three boolean flags, with no checks.
 */
package model;

public class RechargeAliM {


    /**
     * info : success
     * code : 0
     * close : true
     * success : true
     * refrsh : true
     */

    private String info;
    private String code;
    /**
     * object is plain text here, unlike the shown reply models whose object is a nested bean, so
     * any structure inside it needs its own parsing.
     */
    private String object;
    /**
     * success, close and refrsh are primitives, so a missing value reads as false rather than
     * null, and isSuccess on an unset reply returns false.
     */
    private boolean success;
    private boolean close;
    private boolean refrsh;

    public String getInfo() {
        return info;
    }

    /**
     * The parameter is named msg but fills info, and setCode's msgcode parameter fills code.
     */
    public void setInfo(String msg) {
        this.info = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String msgcode) {
        this.code = msgcode;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isRefrsh() {
        return refrsh;
    }

    public void setRefrsh(boolean refrsh) {
        this.refrsh = refrsh;
    }
}
