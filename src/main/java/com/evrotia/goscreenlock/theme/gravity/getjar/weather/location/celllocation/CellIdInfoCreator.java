/*
 * Lets the platform unmarshal CellIDInfo values: createFromParcel hands the parcel to CellIDInfo's
 * parcel constructor, and newArray allocates a typed CellIDInfo array.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CellIDInfo objects from a parcel.
 */
final class CellIdInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    return new CellIDInfo(source);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new CellIDInfo[size];
  }
}
