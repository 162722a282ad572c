/*
 * Declares a one-method callback that receives a chosen place's building name, place name,
 * category and id.
 */
package com.zd.www.edu_app.bean;

public interface SelPlaceReservationCallback {
    /**
     * Having a single abstract method makes this a valid lambda target, and placeId arrives as a
     * String.
     */
    void fun(String buildingName, String placeName, String placeCategory, String placeId);
}
