/*
 * Describes one record that links a door (door_id, door_name) to a user (user_id, user_name,
 * user_type). It also holds an open_type and an open period given by start and end date strings.
 * All ids and types are primitive ints, so missing values read as 0, while missing strings read as
 * null. Dates are not parsed, so nothing checks that the start comes before the end.
 */
package com.zd.www.edu_app.bean;

public class TempAuthDetail {
    private int door_id;
    private String door_name;
    private int id;
    private String open_end_date;
    private String open_start_date;
    /**
     * A plain int; the meaning of each number is not defined in this class.
     */
    private int open_type;
    private int user_id;
    private String user_name;
    private int user_type;

    public int getDoor_id() {
        return door_id;
    }

    public void setDoor_id(int door_id) {
        this.door_id = door_id;
    }

    public String getDoor_name() {
        return door_name;
    }

    public void setDoor_name(String door_name) {
        this.door_name = door_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpen_end_date() {
        return open_end_date;
    }

    public void setOpen_end_date(String open_end_date) {
        this.open_end_date = open_end_date;
    }

    public String getOpen_start_date() {
        return open_start_date;
    }

    public void setOpen_start_date(String open_start_date) {
        this.open_start_date = open_start_date;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
