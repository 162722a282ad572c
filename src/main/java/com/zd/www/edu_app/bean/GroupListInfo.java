/*
 * Holds a grades string and an ArrayList of DutyListBean entries, each a duty name and an id. Only
 * the nested entry implements Parcelable, so it alone can be written to and rebuilt from an
 * Android Parcel. The outer class does not implement Parcelable, so it cannot be put into a parcel
 * as a whole; its list or fields have to be passed separately.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupListInfo {
    private ArrayList<DutyListBean> dutyList;
    private String grades;

    public ArrayList<DutyListBean> getDutyList() {
        return dutyList;
    }

    public void setDutyList(ArrayList<DutyListBean> dutyList) {
        this.dutyList = dutyList;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public static class DutyListBean implements Parcelable {
        private String duty_name;
        private int id;

        public DutyListBean() {
        }

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            // Returns 0 because writeToParcel writes only a string and an int and no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the name before the id. The Parcel constructor reads them back in that same
            // order, so the two methods must change together or the values come back shifted.
            dest.writeString(this.duty_name);
            dest.writeInt(this.id);
        }

        /**
         * Rebuilds an entry from a parcel that writeToParcel produced; CREATOR calls it for each
         * entry.
         */
        protected DutyListBean(Parcel in) {
            this.duty_name = in.readString();
            this.id = in.readInt();
        }

        /**
         * The platform looks up this static CREATOR field when unparcelling entries.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the requested size whose slots are all null.
         */
        public static final Creator<DutyListBean> CREATOR = new Creator<DutyListBean>() {
            @Override
            public DutyListBean createFromParcel(Parcel source) {
                return new DutyListBean(source);
            }

            @Override
            public DutyListBean[] newArray(int size) {
                return new DutyListBean[size];
            }
        };
    }
}
