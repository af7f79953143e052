/*
 * Singleton around a Baidu LocationClient that requests a location with address fields and saves a
 * readable place into ACache under ACacheKey.CITY and ACacheKey.STREET. The client and its
 * listener are set up once in the constructor. Callers then use start and stop, and the cache is
 * written only from the listener.
 */
package com.rennemex.nuggets.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {
    private static LocationUtil sInstance;
    private LocationClient mLocClient;

    /**
     * The first context passed is kept by the client and the listener; contexts given on later
     * calls are ignored.
     */
    public static LocationUtil getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new LocationUtil(context);
        }
        return sInstance;
    }

    private LocationUtil(final Context context) {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix without an address (no city) leaves the cached place as it is.
                if (null != bdLocation && null != bdLocation.getCity()) {
                    String city;
                    // When province and city are equal, the province is not repeated. Province
                    // "X", city "X" and district "D" give "XD", while a distinct province "P" and
                    // city "C" give "PCD".
                    if (TextUtils.equals(bdLocation.getProvince(), bdLocation.getCity())) {
                        city = bdLocation.getCity() + bdLocation.getDistrict();
                    } else {
                        city = bdLocation.getProvince() + bdLocation.getCity()
                                + bdLocation.getDistrict();
                    }

                    // Each fix with an address overwrites both keys, so readers see only the latest
                    // location.
                    ACache.get(context).put(ACacheKey.CITY, city);
                    ACache.get(context).put(ACacheKey.STREET, bdLocation.getStreet()
                            + bdLocation.getStreetNumber());
                }
            }
        });
        LocationClientOption locationClientOption = new LocationClientOption();
        // The address must be requested, since the listener depends on getCity and the other
        // address fields.
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setIsNeedLocationDescribe(true);
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setScanSpan(0);
        mLocClient.setLocOption(locationClientOption);
    }

    public void start() {
        if (mLocClient != null) {
            mLocClient.start();
        }
    }

    public void stop() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

}
