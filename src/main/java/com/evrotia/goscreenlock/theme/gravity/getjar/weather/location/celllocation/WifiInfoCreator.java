package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WifiInfo objects from a parcel, passing a marker byte of zero.
 */
final class WifiInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // Reads only the name string, matching what WifiInfo writes.
    return new WifiInfo(paramParcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new WifiInfo[paramInt];
  }

  /**
   * Marks the end of one cell locate; no Wi-Fi readings are kept between locates, so nothing is
   * left to release.
   */
  static void onLocateFinished()
  {
  }
}
