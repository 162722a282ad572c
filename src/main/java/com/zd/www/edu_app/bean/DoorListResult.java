/*
 * Wraps a page of door rows with a total count and two status flags, as a mutable bean. The rows
 * list holds DoorInfo objects, while the nested RowsBean class carries a similar door record with
 * wrapper types and two extra fields, and the outer list is not typed to it. Nothing here ties
 * total to the size of rows or makes isOk and isFail exclusive.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class DoorListResult {

    /**
     * Integer, so a missing count stays null, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer total;
    /**
     * Both flags default to false and are set independently, so both, one or neither can be true
     * at once.
     */
    private boolean isOk;
    private boolean isFail;
    private List<DoorInfo> rows;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * The getter is isIsOk because the field name already starts with is; isIsFail follows the
     * same pattern.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<DoorInfo> getRows() {
        return rows;
    }

    /**
     * Stores the passed list itself rather than a copy, and a null here stays null for getRows.
     */
    public void setRows(List<DoorInfo> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so it can be created without an outer DoorListResult. It mirrors most
     * DoorInfo fields, adds belong_type and feedback, and lacks openStatus, onlineStatus and
     * enableStatus.
     */
    public static class RowsBean {
        /**
         * Numeric fields here are Integer, so absent values stay null rather than 0 as in
         * DoorInfo, while the booleans still default to false.
         */
        private Integer auth_type;
        private Integer relate_id;
        private boolean table_day;
        private boolean rest_day;
        private boolean rest_relate;
        private Integer door_no;
        private String name;
        private Integer belong_type;
        private boolean time_day;
        private boolean table_relate;
        private Integer id;
        private boolean time_relate;
        /**
         * Kept as the text given; no date parsing is done.
         */
        private String created_date;
        private Integer building_id;
        private String building_name;
        /**
         * A single string, as in DoorInfo; any list it holds is not split here.
         */
        private String auth_ids;
        private String careted_by;
        private Integer controller_id;
        /**
         * The only boolean beyond the six day and relate flags; like them it has an is getter.
         */
        private boolean feedback;
        private Integer type;
        private Integer area_id;
        private String relate_name;

        public Integer getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(Integer auth_type) {
            this.auth_type = auth_type;
        }

        public Integer getRelate_id() {
            return relate_id;
        }

        public void setRelate_id(Integer relate_id) {
            this.relate_id = relate_id;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getArea_id() {
            return area_id;
        }

        public void setArea_id(Integer area_id) {
            this.area_id = area_id;
        }

        public String getRelate_name() {
            return relate_name;
        }

        public void setRelate_name(String relate_name) {
            this.relate_name = relate_name;
        }

        public boolean isFeedback() {
            return feedback;
        }

        public void setFeedback(boolean feedback) {
            this.feedback = feedback;
        }

        public Integer getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(Integer belong_type) {
            this.belong_type = belong_type;
        }

        public String getCareted_by() {
            return careted_by;
        }

        public void setCareted_by(String careted_by) {
            this.careted_by = careted_by;
        }

        public Integer getController_id() {
            return controller_id;
        }

        public void setController_id(Integer controller_id) {
            this.controller_id = controller_id;
        }

        /**
         * Boolean getters in this class use the is prefix, while DoorInfo uses get for the same
         * flags, so code copying values between them must call different names.
         */
        public boolean isTable_day() {
            return table_day;
        }

        public void setTable_day(boolean table_day) {
            this.table_day = table_day;
        }

        public boolean isRest_relate() {
            return rest_relate;
        }

        public void setRest_relate(boolean rest_relate) {
            this.rest_relate = rest_relate;
        }

        public Integer getDoor_no() {
            return door_no;
        }

        public void setDoor_no(Integer door_no) {
            this.door_no = door_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isTime_day() {
            return time_day;
        }

        public void setTime_day(boolean time_day) {
            this.time_day = time_day;
        }

        public boolean isTable_relate() {
            return table_relate;
        }

        public void setTable_relate(boolean table_relate) {
            this.table_relate = table_relate;
        }

        public boolean isRest_day() {
            return rest_day;
        }

        public void setRest_day(boolean rest_day) {
            this.rest_day = rest_day;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public boolean isTime_relate() {
            return time_relate;
        }

        public void setTime_relate(boolean time_relate) {
            this.time_relate = time_relate;
        }

        public Integer getBuilding_id() {
            return building_id;
        }

        public void setBuilding_id(Integer building_id) {
            this.building_id = building_id;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getAuth_ids() {
            return auth_ids;
        }

        public void setAuth_ids(String auth_ids) {
            this.auth_ids = auth_ids;
        }
    }
}
