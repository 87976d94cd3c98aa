/*
 * Parcelable holder for a single Wi-Fi name string, written to a parcel and read back through its
 * CREATOR.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    /**
     * The creator builds instances through the package-private constructor that takes a parcel.
     */
    public static final Creator CREATOR = new WifiInfoCreator();
    String name;

    public WifiInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same single string that writeToParcel writes, so both sides must change together.
     */
    WifiInfo(Parcel parcel) {
        name = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }

}
