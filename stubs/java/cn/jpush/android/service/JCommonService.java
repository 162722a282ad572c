// Stand-in for the JPush SDK (cn.jpush.android), which talks to its maker's service and is not served
// here: the base of the app's push service, which has nothing to serve.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
