package model;

/**
 * One fixed price choice (10 to 100) in the think-tank price picker; check 1 marks the picked one.
 */
public class MoneyBean {
    private String id;
    private String money;
    private int check;

    public void setId(String id) { this.id = id; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public int getCheck() { return check; }
    public void setCheck(int check) { this.check = check; }
}
