/*
 * A BroadcastReceiver whose onReceive reads the incoming intent's action and takes no other step.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络监听广播
 */
public class NetReceiver extends BroadcastReceiver {


    private int first = 0;


    @Override
    public void onReceive(final Context context, Intent intent) {
        intent.getAction();
    }

}
