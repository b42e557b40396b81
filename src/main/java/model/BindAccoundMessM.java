package model;

/**
 * Third-party bindings of the account: object.qqBindId and object.wechatBindId, "" when unbound.
 */
public class BindAccoundMessM {

    private String info;
    private ObjectBean object;

    public String getInfo() { return info; }

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String qqBindId;
        private String wechatBindId;

        public String getQqBindId() { return qqBindId; }

        public String getWechatBindId() { return wechatBindId; }
    }
}
