/*
 * Answers one locate request from a network cell provider and passes on either the fix or a step
 * code to a LocationListener2. requestLocation first checks for an active, connected network.
 * Without one, it reports step 7 at once. For a non-Chinese language setting it reports step 5.
 * Otherwise it registers itself with a lazily created CellLocationProvider. onLocationChanged then
 * delivers the result unless cancel was called, and in both cases it unregisters and disables the
 * provider.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.gravity.getjar.weather.common.LanguageUtils;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationListener2;
import com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.LocationProviderBase;
import com.mapbar.android.location.CellLocationProvider;

public final class CellLocationListener extends LocationProviderBase
  implements LocationListener
{
  private LocationListener2 listener;
  private CellLocationProvider locationProvider;
  /**
   * Set by cancel and checked only when a fix arrives, so a request that has already started still
   * runs but its result is dropped.
   */
  private boolean cancelled = false;

  public CellLocationListener(Context context, CityLocator locator)
  {
    super(context, locator);
  }

  @Override
  public final void cancel()
  {
    this.cancelled = true;
  }

  /**
   * Returns false only when there is no connected network. In the non-Chinese branch it returns
   * true, although no provider was started and step 5 has already been reported.
   */
  @Override
  public final boolean requestLocation(int step, LocationListener2 listener)
  {
    this.listener = listener;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    boolean connected;
    if ((this.context != null)
        && ((connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null)
        && ((networkInfo = connectivityManager.getActiveNetworkInfo()) != null)
        && (networkInfo.isConnected()))
      connected = true;
    else
      connected = false;

    boolean requested;
    if (!connected)
    {
      WifiInfoCreator.onLocateFinished();
      this.listener.onLocateStep(7);
      requested = false;
    }
    else
    {
      // The cell provider is only used when the shared check allows it
      if (LanguageUtils.isChinese(this.context))
      {
        // The provider is created once and reused for later requests, and onLocationChanged relies
        // on it existing.
        if (this.locationProvider == null)
          this.locationProvider = new CellLocationProvider(this.context);
        this.locationProvider.addLocationListener(this);
        this.locationProvider.enableLocation();
        requested = true;
      }
      else
      {
        this.listener.onLocateStep(5);
        requested = true;
      }
    }
    return requested;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    if (!this.cancelled)
    {
      WifiInfoCreator.onLocateFinished();

      if (location != null)
        this.listener.onLocation(location);
      else
        this.listener.onLocateStep(5);
    }
    // Teardown runs even after cancel, so the provider stops after its first update either way.
    this.locationProvider.clearLocationListener();
    this.locationProvider.disableLocation();
  }

  @Override
  public final void onProviderDisabled(String provider)
  {
  }

  @Override
  public final void onProviderEnabled(String provider)
  {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
