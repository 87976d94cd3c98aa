package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WifiInfo objects from a parcel.
 */
final class WifiInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    // Reads only the name string, matching what WifiInfo writes.
    return new WifiInfo(source);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new WifiInfo[size];
  }

  /**
   * Marks the end of one cell locate; no Wi-Fi readings are kept between locates, so nothing is
   * left to release.
   */
  static void onLocateFinished()
  {
  }
}
