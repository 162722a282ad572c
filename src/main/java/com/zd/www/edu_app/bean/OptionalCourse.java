/*
 * Pairs an elective publish record with its class information so that both travel as one object.
 * Either reference is null until its setter is called, and the setters store the given objects
 * without copying them.
 */
package com.zd.www.edu_app.bean;

public class OptionalCourse {

    ElecPublishInfo elecPublishInfo;
    ElectivesClassInfoNew electivesClassInfo;

    public ElecPublishInfo getElecPublishInfo() {
        return elecPublishInfo;
    }

    public void setElecPublishInfo(ElecPublishInfo elecPublishInfo) {
        this.elecPublishInfo = elecPublishInfo;
    }

    public ElectivesClassInfoNew getElectivesClassInfo() {
        return electivesClassInfo;
    }

    public void setElectivesClassInfo(ElectivesClassInfoNew electivesClassInfo) {
        this.electivesClassInfo = electivesClassInfo;
    }
}
