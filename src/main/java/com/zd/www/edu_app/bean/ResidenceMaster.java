/*
 * Describes one master assigned to a duty, with the rooms covered given as a room id list String,
 * a room name list String and a room_num count, plus a group master name list String. The lists
 * are single Strings and room_num is stored on its own, so nothing here keeps the count equal to
 * the number of entries in either list.
 */
package com.zd.www.edu_app.bean;

public class ResidenceMaster {
    private int duty_id;
    private String duty_name;
    private String group_master_name_list;
    /**
     * Only id is an Integer, so it alone can be null, while duty_id, master_id and room_num read
     * as 0 when unset.
     */
    private Integer id;
    private int master_id;
    private String master_name;
    private String room_id_list;
    private String room_name_list;
    private int room_num;

    public int getDuty_id() {
        return duty_id;
    }

    public void setDuty_id(int duty_id) {
        this.duty_id = duty_id;
    }

    public String getDuty_name() {
        return duty_name;
    }

    public void setDuty_name(String duty_name) {
        this.duty_name = duty_name;
    }

    public String getGroup_master_name_list() {
        return group_master_name_list;
    }

    public void setGroup_master_name_list(String group_master_name_list) {
        this.group_master_name_list = group_master_name_list;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getRoom_id_list() {
        return room_id_list;
    }

    public void setRoom_id_list(String room_id_list) {
        this.room_id_list = room_id_list;
    }

    public String getRoom_name_list() {
        return room_name_list;
    }

    public void setRoom_name_list(String room_name_list) {
        this.room_name_list = room_name_list;
    }

    public int getRoom_num() {
        return room_num;
    }

    public void setRoom_num(int room_num) {
        this.room_num = room_num;
    }
}
