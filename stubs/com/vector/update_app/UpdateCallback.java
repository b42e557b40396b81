package com.vector.update_app;

/** Stand-in for the update-app library: the caller's reading of the update check's answer, and what follows. */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    public void onBefore() {
    }

    public void onAfter() {
    }

    public void noNewApp(String error) {
        noNewApp();
    }

    public void noNewApp() {
    }
}
