// Stand-in for the IM service's client: no IM service is present, so callbacks get ErrorCode.IM_SERVICE_ABSENT.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode { IM_SERVICE_ABSENT }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static RongIMClient getInstance() { return INSTANCE; }

    public void logout() {}
}
