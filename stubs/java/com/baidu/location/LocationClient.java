/*
 * Stand-in for the location SDK's client (the device's location is not rebuilt here).
 * start() hands one location to the registered listeners on the main thread; its city code is
 * the setting location.cityCode (a system property), null where that is not set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored in this stub, unlike the SDK's client, which locates according to the
     * options it holds.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        BDLocation location = new BDLocation(System.getProperty("location.cityCode"));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : listeners)
                listener.onReceiveLocation(location);
        });
    }
}
