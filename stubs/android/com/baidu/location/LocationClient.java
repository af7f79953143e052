/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location), which cannot be had here. It hands on to
 * Android's LocationManager for the fix (the last known one, else the next update) and to Geocoder for the
 * province, city, district, street and number, and hands the BDLocation to the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Geocoder geocoder;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private LocationListener systemListener;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        stop();
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<String>();
        if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        final boolean once = option.scanSpan < 1000;
        try {
            Location last = null;
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                deliver(last);
                if (once) {
                    return;
                }
            }
            systemListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(location);
                    if (once) {
                        stop();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
    }

    public void stop() {
        if (systemListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
            systemListener = null;
        }
    }

    /** Looks the address up off the main thread, then hands the fix to the listeners on it. */
    private void deliver(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fix keeps Android's coordinates as they are and ignores the coorType set on
                // the option, whereas the Baidu SDK returns them converted to the requested
                // system, such as gcj02.
                final BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude());
                if (option.isNeedAddress && Geocoder.isPresent()) {
                    try {
                        List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            Address a = found.get(0);
                            // The address comes from Android's Geocoder, not from Baidu's address
                            // service, so parts the geocoder lacks stay null.
                            bd.setAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                                    a.getThoroughfare(), a.getSubThoroughfare());
                        }
                    } catch (IOException e) {
                        // no address for this fix
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                            listener.onReceiveLocation(bd);
                        }
                    }
                });
            }
        }, "location").start();
    }
}
