package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CellIDInfo objects from a parcel, and the marker byte passed in is always zero.
 */
final class CellIdInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new CellIDInfo(paramParcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    // The array is left with null slots for the caller to fill.
    return new CellIDInfo[paramInt];
  }
}
