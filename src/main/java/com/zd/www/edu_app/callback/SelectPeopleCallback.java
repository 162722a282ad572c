/*
 * Callback receiving people ids and names, each packed into a single String.
 */
package com.zd.www.edu_app.callback;

public interface SelectPeopleCallback {
    void fun( String peopleIds, String peopleNames);
}
