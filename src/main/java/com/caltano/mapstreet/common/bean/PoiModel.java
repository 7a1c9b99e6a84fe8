/*
 * Holds one place's names, codes, coordinates, accuracy, kind and baidu flag, with plain getters
 * and setters, and moves between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a parcel carries no field
 * names. The public CREATOR is what the platform uses to rebuild instances.
 */
package com.caltano.mapstreet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltano.mapstreet.common.TypePoi;

/** A place: a search result, a route end or the device's own location. */
public class PoiModel implements Parcelable {
    private String uid;
    private String name;
    private String address;
    private String city;
    private String adcode;
    private double latitude;
    private double longitude;
    private double accuracy;
    /**
     * A new instance counts as POINT until a setter or a parcel says otherwise.
     */
    private TypePoi typePoi = TypePoi.POINT;
    private boolean baidu;

    public PoiModel() {
    }

    protected PoiModel(Parcel in) {
        // Reads in exactly writeToParcel's order: five strings, three doubles, then two ints.
        uid = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        adcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readDouble();
        // The kind travels as its ordinal, so it depends on TypePoi's declaration order: BUS_LINE
        // is written as 3, and values()[3] gives BUS_LINE back.
        typePoi = TypePoi.values()[in.readInt()];
        // The flag is stored as the int 1 or 0, and only 1 reads back as true.
        baidu = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(adcode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(accuracy);
        dest.writeInt(typePoi.ordinal());
        dest.writeInt(baidu ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable needs this static field under exactly this name; newArray sizes the arrays the
     * platform fills.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }

    public boolean isBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }
}
