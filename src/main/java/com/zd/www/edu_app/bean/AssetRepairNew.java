/*
 * Holds an asset-repair record in the same outer shape as AssetRepair: status flags plus one
 * SettingBean. Its nested classes differ: the value-list element types carry fields, FieldsBean
 * gains restrict and listOption, and SettingBean has an inner Process object. All methods are
 * plain getters and setters. The only logic is in the getters of the three list-element classes,
 * which turn a stored null into "". Objects are linked only by containment, so callers build a
 * SettingBean, fill its lists and nested objects, then attach it with setSetting.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * Declares no supertype, so it is unrelated to AssetRepair despite the matching members. A value
 * of one type can't be assigned to or cast to the other, and their nested classes with the same
 * names are distinct types too.
 */
public class AssetRepairNew {

    /**
     * Null until setSetting is called. The getter returns exactly the stored reference.
     */
    private SettingBean setting;
    /**
     * Independent flags, both false by default. Nothing stops both from being true at once.
     */
    private boolean isOk;
    private boolean isFail;


    /**
     * The isIsOk/isIsFail names make JavaBeans introspection report the properties "isOk" and
     * "isFail".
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

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    /**
     * Static nested class, created without an outer instance. It is in turn the required enclosing
     * instance for its inner class Process.
     */
    public static class SettingBean {

        /**
         * int fields default to 0 and String fields to null. Sibling fields sharing a stem (_id,
         * _value, _text) are never synchronised by this class.
         */
        private int area_id;
        private String asset_type_text;
        private int asset_type_id;
        private int manage_user_id;
        private String asset_name;
        private String asset_no_value;
        private String asset_type;
        private String purchase_date_value;
        private String use_dept_name;
        private int id;
        /**
         * int, unlike the other *_value fields, which are Strings. Callers must convert any text
         * value before storing it.
         */
        private int asset_type_value;
        private int asset_name_id;
        private int use_dept_name_id;
        private int service_life_id;
        private int asset_no_id;
        private int purchase_date_id;
        private int storage_place_id;
        private String use_user_name;
        private int asset_oa_id;
        private String asset_name_value;
        private String asset_no;
        private String service_life;
        private String updated_by;
        private String updated_date;
        private String purchase_date;
        private int use_user_name_id;


        private String manage_user;
        private String manage_user_text;
        /**
         * Inside SettingBean the simple name Process refers to the member class declared at the
         * end of this class, not to java.lang.Process.
         */
        private Process process;
        private String manage_user_value;
        private String service_life_value;
        private String asset_oa;
        private String storage_place;
        private List<UseDeptValueBean> use_dept_value;
        /**
         * Typed with UseUserValueBean rather than a wildcard, so elements can be read with their
         * name and id accessors without a cast.
         */
        private List<UseUserValueBean> use_user_value;
        private List<StoragePlaceValueBean> storage_place_value;
        /**
         * The four list fields start as null, not empty. Setters store the caller's list reference
         * without copying it.
         */
        private List<FieldsBean> fields;

        /**
         * Returns null until setProcess is called. Creating a value to pass in needs a SettingBean
         * instance, because Process is an inner class.
         */
        public Process getProcess() {
            return process;
        }

        public void setProcess(Process process) {
            this.process = process;
        }

        public String getManage_user_text() {
            return manage_user_text;
        }

        public void setManage_user_text(String manage_user_text) {
            this.manage_user_text = manage_user_text;
        }

        public String getManage_user_value() {
            return manage_user_value;
        }

        public void setManage_user_value(String manage_user_value) {
            this.manage_user_value = manage_user_value;
        }

        public String getService_life_value() {
            return service_life_value;
        }

        public void setService_life_value(String service_life_value) {
            this.service_life_value = service_life_value;
        }

        public String getAsset_oa() {
            return asset_oa;
        }

        public void setAsset_oa(String asset_oa) {
            this.asset_oa = asset_oa;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getStorage_place() {
            return storage_place;
        }

        public void setStorage_place(String storage_place) {
            this.storage_place = storage_place;
        }

        public String getAsset_type_text() {
            return asset_type_text;
        }

        public void setAsset_type_text(String asset_type_text) {
            this.asset_type_text = asset_type_text;
        }

        public int getAsset_type_id() {
            return asset_type_id;
        }

        public void setAsset_type_id(int asset_type_id) {
            this.asset_type_id = asset_type_id;
        }

        public int getManage_user_id() {
            return manage_user_id;
        }

        public void setManage_user_id(int manage_user_id) {
            this.manage_user_id = manage_user_id;
        }

        public String getAsset_name() {
            return asset_name;
        }

        public void setAsset_name(String asset_name) {
            this.asset_name = asset_name;
        }

        public String getAsset_no_value() {
            return asset_no_value;
        }

        public void setAsset_no_value(String asset_no_value) {
            this.asset_no_value = asset_no_value;
        }

        public String getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

        public String getPurchase_date_value() {
            return purchase_date_value;
        }

        public void setPurchase_date_value(String purchase_date_value) {
            this.purchase_date_value = purchase_date_value;
        }

        public String getUse_dept_name() {
            return use_dept_name;
        }

        public void setUse_dept_name(String use_dept_name) {
            this.use_dept_name = use_dept_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAsset_type_value() {
            return asset_type_value;
        }

        public void setAsset_type_value(int asset_type_value) {
            this.asset_type_value = asset_type_value;
        }

        public int getAsset_name_id() {
            return asset_name_id;
        }

        public void setAsset_name_id(int asset_name_id) {
            this.asset_name_id = asset_name_id;
        }

        public int getUse_dept_name_id() {
            return use_dept_name_id;
        }

        public void setUse_dept_name_id(int use_dept_name_id) {
            this.use_dept_name_id = use_dept_name_id;
        }

        public int getService_life_id() {
            return service_life_id;
        }

        public void setService_life_id(int service_life_id) {
            this.service_life_id = service_life_id;
        }

        public int getAsset_no_id() {
            return asset_no_id;
        }

        public void setAsset_no_id(int asset_no_id) {
            this.asset_no_id = asset_no_id;
        }

        public int getPurchase_date_id() {
            return purchase_date_id;
        }

        public void setPurchase_date_id(int purchase_date_id) {
            this.purchase_date_id = purchase_date_id;
        }

        public int getStorage_place_id() {
            return storage_place_id;
        }

        public void setStorage_place_id(int storage_place_id) {
            this.storage_place_id = storage_place_id;
        }

        public String getUse_user_name() {
            return use_user_name;
        }

        public void setUse_user_name(String use_user_name) {
            this.use_user_name = use_user_name;
        }

        public int getAsset_oa_id() {
            return asset_oa_id;
        }

        public void setAsset_oa_id(int asset_oa_id) {
            this.asset_oa_id = asset_oa_id;
        }

        public String getAsset_name_value() {
            return asset_name_value;
        }

        public void setAsset_name_value(String asset_name_value) {
            this.asset_name_value = asset_name_value;
        }

        public String getAsset_no() {
            return asset_no;
        }

        public void setAsset_no(String asset_no) {
            this.asset_no = asset_no;
        }

        public String getService_life() {
            return service_life;
        }

        public void setService_life(String service_life) {
            this.service_life = service_life;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getPurchase_date() {
            return purchase_date;
        }

        public void setPurchase_date(String purchase_date) {
            this.purchase_date = purchase_date;
        }

        public int getUse_user_name_id() {
            return use_user_name_id;
        }

        public void setUse_user_name_id(int use_user_name_id) {
            this.use_user_name_id = use_user_name_id;
        }

        public String getManage_user() {
            return manage_user;
        }

        public void setManage_user(String manage_user) {
            this.manage_user = manage_user;
        }

        /**
         * Returns the stored list itself, so changes made to it through the caller are visible
         * here.
         */
        public List<UseDeptValueBean> getUse_dept_value() {
            return use_dept_value;
        }

        public void setUse_dept_value(List<UseDeptValueBean> use_dept_value) {
            this.use_dept_value = use_dept_value;
        }

        public List<UseUserValueBean> getUse_user_value() {
            return use_user_value;
        }

        public void setUse_user_value(List<UseUserValueBean> use_user_value) {
            this.use_user_value = use_user_value;
        }

        public List<StoragePlaceValueBean> getStorage_place_value() {
            return storage_place_value;
        }

        public void setStorage_place_value(List<StoragePlaceValueBean> storage_place_value) {
            this.storage_place_value = storage_place_value;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        /**
         * Element of use_dept_value, pairing an int department id with a name.
         */
        public static class UseDeptValueBean {

            private int use_dept_id;
            private String use_dept_name;

            public int getUse_dept_id() {
                return use_dept_id;
            }

            public void setUse_dept_id(int use_dept_id) {
                this.use_dept_id = use_dept_id;
            }

            /**
             * Converts a stored null to an empty string, so callers never receive null from this
             * getter. For example, after setUse_dept_name(null) this returns "".
             */
            public String getUse_dept_name() {
                return use_dept_name == null ? "" : use_dept_name;
            }

            /**
             * Stores the argument as given, including null. The field can hold null even though
             * the getter hides it.
             */
            public void setUse_dept_name(String use_dept_name) {
                this.use_dept_name = use_dept_name;
            }
        }

        /**
         * Element of use_user_value. Unlike the AssetRepair version, it carries a name and an int
         * id.
         */
        public static class UseUserValueBean {

            private String use_user_name;
            private int use_user_id;

            /**
             * Returns "" when the stored name is null. The field itself keeps whatever
             * setUse_user_name received.
             */
            public String getUse_user_name() {
                return use_user_name == null ? "" : use_user_name;
            }

            public void setUse_user_name(String use_user_name) {
                this.use_user_name = use_user_name;
            }

            /**
             * Plain int. 0 is returned both when the id was never set and when it was set to 0.
             */
            public int getUse_user_id() {
                return use_user_id;
            }

            public void setUse_user_id(int use_user_id) {
                this.use_user_id = use_user_id;
            }
        }

        /**
         * Element of storage_place_value, holding a single String.
         */
        public static class StoragePlaceValueBean {

            private String storage_place;

            /**
             * Same null-to-"" rule as the other element getters. A stored null reads back as "".
             */
            public String getStorage_place() {
                return storage_place == null ? "" : storage_place;
            }

            public void setStorage_place(String storage_place) {
                this.storage_place = storage_place;
            }
        }

        /**
         * Same members as AssetRepair.SettingBean.FieldsBean plus restrict and listOption, but a
         * distinct type. Values of the two classes are not interchangeable.
         */
        public static class FieldsBean {

            private String name;
            private int table_id;
            private int area_id;
            private boolean is_abstract;
            private boolean required;
            private int order_by;
            private int width;
            private int id;
            private boolean forbit;
            private String hiddenValue;
            private boolean is_active;
            private boolean is_key;
            private boolean is_view;
            private int length;
            private String format;
            private String same_as;
            private boolean writeable;
            /**
             * Extra String not present in the AssetRepair version. It is stored and returned
             * unchanged, and nothing here reads it.
             */
            private String restrict;
            private boolean keyword;
            /**
             * List of BaseStruct entries attached to this field. It starts as null, and the setter
             * keeps the caller's list reference.
             */
            private List<BaseStruct> listOption;

            public List<BaseStruct> getListOption() {
                return listOption;
            }

            public void setListOption(List<BaseStruct> listOption) {
                this.listOption = listOption;
            }

            /**
             * nameValue and hiddenValue are set separately from name. None of them is derived from
             * another.
             */
            public String getNameValue() {
                return nameValue;
            }

            public void setNameValue(String nameValue) {
                this.nameValue = nameValue;
            }

            private String nameValue;

            public String getHiddenValue() {
                return hiddenValue;
            }

            public void setHiddenValue(String hiddenValue) {
                this.hiddenValue = hiddenValue;
            }


            /**
             * is_active, is_key and is_view default to false and are exposed through isIs_*
             * getters, so introspected property names keep the is_ prefix.
             */
            public boolean isIs_active() {
                return is_active;
            }

            public void setIs_active(boolean is_active) {
                this.is_active = is_active;
            }

            public boolean isIs_key() {
                return is_key;
            }

            public void setIs_key(boolean is_key) {
                this.is_key = is_key;
            }

            public boolean isIs_view() {
                return is_view;
            }

            public void setIs_view(boolean is_view) {
                this.is_view = is_view;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getSame_as() {
                return same_as;
            }

            public void setSame_as(String same_as) {
                this.same_as = same_as;
            }

            public boolean isWriteable() {
                return writeable;
            }

            public void setWriteable(boolean writeable) {
                this.writeable = writeable;
            }

            public int getTable_id() {
                return table_id;
            }

            public void setTable_id(int table_id) {
                this.table_id = table_id;
            }

            /**
             * Returns the raw restrict string. No parsing or validation takes place.
             */
            public String getRestrict() {
                return restrict;
            }

            public void setRestrict(String restrict) {
                this.restrict = restrict;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public boolean isIs_abstract() {
                return is_abstract;
            }

            public void setIs_abstract(boolean is_abstract) {
                this.is_abstract = is_abstract;
            }

            public boolean isRequired() {
                return required;
            }

            public void setRequired(boolean required) {
                this.required = required;
            }

            /**
             * name may be null. Unlike the list-element classes, this getter does not substitute
             * "".
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getOrder_by() {
                return order_by;
            }

            public void setOrder_by(int order_by) {
                this.order_by = order_by;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Stored and returned unchanged, like the other boolean flags.
             */
            public boolean isForbit() {
                return forbit;
            }

            public void setForbit(boolean forbit) {
                this.forbit = forbit;
            }

            public boolean isKeyword() {
                return keyword;
            }

            public void setKeyword(boolean keyword) {
                this.keyword = keyword;
            }
        }

        /**
         * Non-static inner class, so every instance is tied to an enclosing SettingBean and must
         * be created as setting.new Process(). A plain new Process() compiles only inside
         * SettingBean's instance code.
         */
        public class Process {

            /**
             * Plain accessor for id, which is also public. Reading it directly or through this
             * getter gives the same value.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Public field, so code can change it without going through setId. It defaults to 0.
             */
            public int id;
        }
    }
}
