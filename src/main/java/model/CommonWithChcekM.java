/*
 * Mutable holder of two Strings and an int check, which starts at 0; fields are public, so they
 * can be changed without the setters.
 */
package model;

public class CommonWithChcekM {
    public String Ename;
    public String str;
    public int check;

    public String getEname() {
        return Ename;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
