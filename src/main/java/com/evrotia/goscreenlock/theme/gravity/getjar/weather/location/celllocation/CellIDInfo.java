/*
 * Holds one tower's cell id and area code as ints and its country and network codes as strings,
 * and writes them to and reads them from a Parcel.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell tower the device sees.
 */
public class CellIDInfo implements Parcelable {
    /**
     * The platform rebuilds Parcelable objects through this static field.
     */
    public static final Creator CREATOR = new CellIdInfoCreator();
    int cellId;
    int locationAreaCode;
    String mobileCountryCode;
    String mobileNetworkCode;

    public CellIDInfo() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them; changing one order
     * without the other would mix up the fields.
     */
    CellIDInfo(Parcel parcel) {
        cellId = parcel.readInt();
        locationAreaCode = parcel.readInt();
        mobileCountryCode = parcel.readString();
        mobileNetworkCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(cellId);
        parcel.writeInt(locationAreaCode);
        parcel.writeString(mobileCountryCode);
        parcel.writeString(mobileNetworkCode);
    }
}
