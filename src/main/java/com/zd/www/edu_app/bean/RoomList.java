/*
 * Wraps a list of room rows. Each row describes a room by id and name, building and floor, an
 * address title, course and master names, a person count, two camera port numbers, and the
 * allow_book and is_active flags. Accessors keep the underscore names, including the leading
 * underscore of _address_title.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RoomList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String _address_title;
        private boolean allow_book;
        private String building_name;
        /**
         * The two camera ports are separate ints that read 0 when unset. Nothing here checks their
         * range.
         */
        private int camera_port_1;
        private int camera_port_2;
        private String course_name;
        private int floor;
        private int id;
        private boolean is_active;
        private String master_name;
        private String name;
        /**
         * person_count is stored as given and reads 0 when unset.
         */
        private int person_count;

        /**
         * The accessor keeps the leading underscore, so under bean naming this property reads as
         * _address_title. Renaming the field or the accessor changes that name.
         */
        public String get_address_title() {
            return _address_title;
        }

        public void set_address_title(String _address_title) {
            this._address_title = _address_title;
        }

        public boolean isAllow_book() {
            return allow_book;
        }

        public void setAllow_book(boolean allow_book) {
            this.allow_book = allow_book;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public int getCamera_port_1() {
            return camera_port_1;
        }

        public void setCamera_port_1(int camera_port_1) {
            this.camera_port_1 = camera_port_1;
        }

        public int getCamera_port_2() {
            return camera_port_2;
        }

        public void setCamera_port_2(int camera_port_2) {
            this.camera_port_2 = camera_port_2;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Uses the get prefix instead of is for a boolean, which bean introspection also accepts,
         * giving the property name is_active. allow_book uses isAllow_book instead.
         */
        public boolean getIs_active() {
            return is_active;
        }

        public void setIs_active(boolean is_active) {
            this.is_active = is_active;
        }

        public String getMaster_name() {
            return master_name;
        }

        public void setMaster_name(String master_name) {
            this.master_name = master_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPerson_count() {
            return person_count;
        }

        public void setPerson_count(int person_count) {
            this.person_count = person_count;
        }
    }
}
