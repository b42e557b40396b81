package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

/** Stand-in for the update-app library: hears that the user declined the update. */
public interface IUpdateDialogFragmentListener {

    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
