/*
 * Carries a reservation as five string fields (place name, place type, target name, begin time and
 * end time) and can be written into an Android Parcel. The Parcel constructor reads the five
 * strings in exactly the order writeToParcel writes them, and the public CREATOR connects the two
 * when a Parcel is turned back into an object.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Reservation implements Parcelable {
    private String placeName;
    private String placeType;
    private String reservationTargetName;
    private String timeBegin;
    private String timeEnd;

    public Reservation() {
    }

    /**
     * Reads placeName, placeType, reservationTargetName, timeBegin and timeEnd in that order,
     * matching writeToParcel. Changing the order in only one place would swap values, for example
     * putting the place type into placeName.
     */
    protected Reservation(Parcel in) {
        placeName = in.readString();
        placeType = in.readString();
        reservationTargetName = in.readString();
        timeBegin = in.readString();
        timeEnd = in.readString();
    }

    /**
     * Every field is a String, and writeString accepts null, so a reservation with unset fields
     * still packs without error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeName);
        dest.writeString(placeType);
        dest.writeString(reservationTargetName);
        dest.writeString(timeBegin);
        dest.writeString(timeEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by its exact name to rebuild a Reservation, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Reservation> CREATOR = new Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel in) {
            return new Reservation(in);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getReservationTargetName() {
        return reservationTargetName;
    }

    public void setReservationTargetName(String reservationTargetName) {
        this.reservationTargetName = reservationTargetName;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
