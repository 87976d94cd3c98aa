/*
 * Stand-in for the Mapbar cell-location SDK, which can't be had here. It hands the locate on to the
 * platform's LocationManager (network provider) and passes each fix to the added listeners.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CellLocationProvider implements LocationListener {
    private final LocationManager manager;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    public CellLocationProvider(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addLocationListener(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearLocationListener() {
        listeners.clear();
    }

    public void enableLocation() {
        try {
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            } else {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            onLocationChanged((Location) null);
        }
    }

    public void disableLocation() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            listener.onLocationChanged(location);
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
}
