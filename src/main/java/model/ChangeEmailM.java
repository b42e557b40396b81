package model;

/**
 * Answer to changing one profile field; object carries the stored wechat and qq.
 */
public class ChangeEmailM {

    private ObjectBean object;

    public ObjectBean getObject() { return object; }

    public static class ObjectBean {
        private String wechat;
        private String qq;

        public String getWechat() { return wechat; }

        public String getQq() { return qq; }
    }
}
