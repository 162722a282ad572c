/*
 * Holds one asset row in a user's asset inventory list: quantities, manager and department
 * references, asset type, and a few flags and counters about inventory state. All accessors store
 * and return values unchanged, with no checks between related fields. The four fields declared
 * first are absent from the sample payload keys, while most of the rest mirror them.
 */
package com.zd.www.edu_app.bean;

/**
 * 我的资产类型列表
 */
public class MyAssetInventory {

    private boolean canInventory;//是否可以盘点
    private boolean doneInventory;//是否已盘点
    private boolean done_alteration;//有做过的记录，但未发布
    /**
     * indexNum is a plain int that reads 0 until set; this class imposes no ordering or range on
     * it.
     */
    private int indexNum;

    /**
     * area_id : 65
     * inventory_surplus : 0
     * id : 2
     * original_num : 1
     * asset_name : 认真底
     * manage_info : 认真底
     * asset_type_id : 6
     * asset_no : null
     * manage_name : null
     * surplus_number : 4.0
     * service_life :
     * manage_id : null
     * original_number : 4.0
     * dept_duty_id_list : null
     * manage_name_list :
     * purchase_date :
     * inventory : 0
     * inventory_number : null
     * asset_type_text : 01-01-01
     * status : true
     * asset_id : 2
     * asset_type : 1
     * dept_duty_name_list : null
     */


    private int area_id;
    /**
     * inventory_number is a nullable Double (null in the sample), whereas inventory is an int.
     * Unboxing a null inventory_number throws NullPointerException.
     */
    private Double inventory_number;
    /**
     * inventory_surplus (int) and surplus_number (Double) are separate fields; the sample gives 0
     * and 4.0. Neither is derived from the other here.
     */
    private int inventory_surplus;
    private int id;
    /**
     * original_num (int) and original_number (Double) are likewise independent; the sample has 1
     * and 4.0. Read the one whose type you need rather than converting.
     */
    private int original_num;
    private String asset_name;
    private String manage_info;
    private int asset_type_id;
    private String asset_no;
    private String manage_name;
    private Double surplus_number;
    private String service_life;
    /**
     * manage_id is typed Object, as are dept_duty_id_list and dept_duty_name_list, so callers must
     * check the runtime type before use.
     */
    private Object manage_id;
    private Double original_number;
    private Object dept_duty_id_list;
    /**
     * manage_name_list and manage_id_list are plain strings stored separately. Nothing here keeps
     * their entries aligned.
     */
    private String manage_name_list;
    private String purchase_date;
    private int inventory;
    private String asset_type_text;
    /**
     * status is a boolean here, while the member record uses an int status.
     */
    private boolean status;
    private int asset_id;
    private int asset_type;
    private Object dept_duty_name_list;

    /**
     * The accessors for this field are get_manage_info_title and set_manage_info_title. The
     * setter's parameter has no underscore but still assigns this field.
     */
    private String _manage_info_title;
    private int publish_id;
    /**
     * alteration_log_id is typed Object and may be null. publish_id is an int and reads 0 when
     * unset.
     */
    private Object alteration_log_id;
    private String manage_id_list;

    public boolean isCanInventory() {
        return canInventory;
    }

    public void setCanInventory(boolean canInventory) {
        this.canInventory = canInventory;
    }

    public String getManage_id_list() {
        return manage_id_list;
    }

    public void setManage_id_list(String manage_id_list) {
        this.manage_id_list = manage_id_list;
    }

    public Double getInventory_number() {
        return inventory_number;
    }

    public void setInventory_number(Double inventory_number) {
        this.inventory_number = inventory_number;
    }

    public int getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(int asset_id) {
        this.asset_id = asset_id;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getDept_duty_id_list() {
        return dept_duty_id_list;
    }

    public void setDept_duty_id_list(Object dept_duty_id_list) {
        this.dept_duty_id_list = dept_duty_id_list;
    }

    public String getAsset_type_text() {
        return asset_type_text;
    }

    public void setAsset_type_text(String asset_type_text) {
        this.asset_type_text = asset_type_text;
    }

    public boolean isDoneInventory() {
        return doneInventory;
    }

    public void setDoneInventory(boolean doneInventory) {
        this.doneInventory = doneInventory;
    }

    public int getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(int asset_type_id) {
        this.asset_type_id = asset_type_id;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getManage_name_list() {
        return manage_name_list;
    }

    public void setManage_name_list(String manage_name_list) {
        this.manage_name_list = manage_name_list;
    }

    public int getAsset_type() {
        return asset_type;
    }

    public void setAsset_type(int asset_type) {
        this.asset_type = asset_type;
    }

    public Double getOriginal_number() {
        return original_number;
    }

    public void setOriginal_number(Double original_number) {
        this.original_number = original_number;
    }

    public String get_manage_info_title() {
        return _manage_info_title;
    }

    public void set_manage_info_title(String manage_info_title) {
        _manage_info_title = manage_info_title;
    }

    public int getInventory_surplus() {
        return inventory_surplus;
    }

    public void setInventory_surplus(int inventory_surplus) {
        this.inventory_surplus = inventory_surplus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public Double getSurplus_number() {
        return surplus_number;
    }

    public void setSurplus_number(Double surplus_number) {
        this.surplus_number = surplus_number;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public Object getAlteration_log_id() {
        return alteration_log_id;
    }

    public void setAlteration_log_id(Object alteration_log_id) {
        this.alteration_log_id = alteration_log_id;
    }

    public int getOriginal_num() {
        return original_num;
    }

    public void setOriginal_num(int original_num) {
        this.original_num = original_num;
    }

    public String getAsset_no() {
        return asset_no;
    }

    public void setAsset_no(String asset_no) {
        this.asset_no = asset_no;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
    }

    public String getService_life() {
        return service_life;
    }

    public void setService_life(String service_life) {
        this.service_life = service_life;
    }

    public Object getDept_duty_name_list() {
        return dept_duty_name_list;
    }

    public void setDept_duty_name_list(Object dept_duty_name_list) {
        this.dept_duty_name_list = dept_duty_name_list;
    }

    public Object getManage_id() {
        return manage_id;
    }

    public void setManage_id(Object manage_id) {
        this.manage_id = manage_id;
    }

    public boolean isDone_alteration() {
        return done_alteration;
    }

    public void setDone_alteration(boolean done_alteration) {
        this.done_alteration = done_alteration;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
