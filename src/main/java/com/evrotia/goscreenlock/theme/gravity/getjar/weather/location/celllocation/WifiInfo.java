package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    /**
     * The creator builds instances through the package-private constructor that takes a marker
     * byte.
     */
    public static final Creator CREATOR = new WifiInfoCreator();
    String name;

    /**
     * The marker byte is ignored; it only separates this constructor from the public no-argument
     * one.
     */
    WifiInfo(Parcel parcel, byte marker) {
        this(parcel);
    }

    public WifiInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    private WifiInfo(Parcel parcel) {
        name = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }

}
