/*
 * Holds a filled-report publish result: success and failure flags, lists of value-and-text pairs
 * for content status and fill type, and two lists of publish entries. PublishesBean is the only
 * type here that implements Parcelable, so a single entry can travel through an Android Parcel
 * while the outer result and the enum beans cannot. Its writeToParcel method and Parcel
 * constructor must handle the same fields in the same order with matching read and write calls.
 * This matters because a Parcel carries values by position, not by name.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyFilledReportPublishResult {
    private boolean isFail;
    private boolean isOk;
    /**
     * Each list is null until set, and this class never looks up a text by its value.
     */
    private List<ContentStatusEnumBean> contentStatusEnum;
    private List<FillTypeEnumBean> fillTypeEnum;
    private List<PublishesBean> publishes;
    /**
     * publishes and publish are separate lists of the same element type, each with its own
     * accessors. Neither is copied into or checked against the other, so a caller must read the
     * one its source fills.
     */
    private List<PublishesBean> publish;

    public List<PublishesBean> getPublish() {
        return publish;
    }

    public void setPublish(List<PublishesBean> publish) {
        this.publish = publish;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<ContentStatusEnumBean> getContentStatusEnum() {
        return contentStatusEnum;
    }

    public void setContentStatusEnum(List<ContentStatusEnumBean> contentStatusEnum) {
        this.contentStatusEnum = contentStatusEnum;
    }

    public List<FillTypeEnumBean> getFillTypeEnum() {
        return fillTypeEnum;
    }

    public void setFillTypeEnum(List<FillTypeEnumBean> fillTypeEnum) {
        this.fillTypeEnum = fillTypeEnum;
    }

    public List<PublishesBean> getPublishes() {
        return publishes;
    }

    public void setPublishes(List<PublishesBean> publishes) {
        this.publishes = publishes;
    }

    public static class PublishesBean implements Parcelable {
        private int area_id;
        private String begin_time;
        private String create_by;
        private int create_id;
        private String create_time;
        private boolean delay;
        private String end_time;
        private boolean fill_later;
        /**
         * Unlike the other numeric fields, this one is boxed, so an absent fill type is null
         * rather than 0.
         */
        private Integer fill_type;
        private int id;
        private int model_id;
        private String model_name;
        private String name;
        private int publish_status;
        private int table_id;
        private String update_by;
        private String update_time;
        private String delay_time;

        /**
         * Returns name as the text form of the entry, so rendering it as text shows its name; if
         * name was never set, this returns null.
         */
        @Override
        public String toString() {
            return name;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getCreate_by() {
            return create_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public boolean isDelay() {
            return delay;
        }

        public void setDelay(boolean delay) {
            this.delay = delay;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public boolean isFill_later() {
            return fill_later;
        }

        public void setFill_later(boolean fill_later) {
            this.fill_later = fill_later;
        }

        public Integer getFill_type() {
            return fill_type;
        }

        public void setFill_type(Integer fill_type) {
            this.fill_type = fill_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getModel_id() {
            return model_id;
        }

        public void setModel_id(int model_id) {
            this.model_id = model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPublish_status() {
            return publish_status;
        }

        public void setPublish_status(int publish_status) {
            this.publish_status = publish_status;
        }

        public int getTable_id() {
            return table_id;
        }

        public void setTable_id(int table_id) {
            this.table_id = table_id;
        }

        public String getUpdate_by() {
            return update_by;
        }

        public void setUpdate_by(String update_by) {
            this.update_by = update_by;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the flattened form holds no file descriptors, only ints, strings,
            // bytes and one boxed Integer.
            return 0;
        }

        /**
         * Writes fields in a fixed order that PublishesBean(Parcel) reads back one for one.
         * Inserting, removing or reordering a write without the same change there shifts every
         * later value into the wrong field; for example, dropping the area_id write would make the
         * constructor read the next written value as area_id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.area_id);
            dest.writeString(this.begin_time);
            dest.writeString(this.create_by);
            dest.writeInt(this.create_id);
            dest.writeString(this.create_time);
            // Each boolean travels as one byte, 1 for true and 0 for false, and the constructor
            // turns any nonzero byte back into true.
            dest.writeByte(this.delay ? (byte) 1 : (byte) 0);
            dest.writeString(this.end_time);
            dest.writeByte(this.fill_later ? (byte) 1 : (byte) 0);
            // fill_type is sent and read as a nullable value, so a copy rebuilt from a parcel
            // keeps a null fill_type as null.
            dest.writeValue(this.fill_type);
            dest.writeInt(this.id);
            dest.writeInt(this.model_id);
            dest.writeString(this.model_name);
            dest.writeString(this.name);
            dest.writeInt(this.publish_status);
            dest.writeInt(this.table_id);
            dest.writeString(this.update_by);
            dest.writeString(this.update_time);
            dest.writeString(this.delay_time);
        }

        public PublishesBean() {
        }

        /**
         * CREATOR calls this constructor to rebuild an entry from the values that writeToParcel
         * stored.
         */
        protected PublishesBean(Parcel in) {
            this.area_id = in.readInt();
            this.begin_time = in.readString();
            this.create_by = in.readString();
            this.create_id = in.readInt();
            this.create_time = in.readString();
            this.delay = in.readByte() != 0;
            this.end_time = in.readString();
            this.fill_later = in.readByte() != 0;
            // readValue returns Object, so the result is cast to Integer. Passing the Integer
            // class loader lets the boxed value be recreated, and a stored null comes back as
            // null.
            this.fill_type = (Integer) in.readValue(Integer.class.getClassLoader());
            this.id = in.readInt();
            this.model_id = in.readInt();
            this.model_name = in.readString();
            this.name = in.readString();
            this.publish_status = in.readInt();
            this.table_id = in.readInt();
            this.update_by = in.readString();
            this.update_time = in.readString();
            this.delay_time = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild PublishesBean objects from a
         * Parcel, so it must stay public, static and named CREATOR.
         */
        public static final Creator<PublishesBean> CREATOR = new Creator<PublishesBean>() {
            @Override
            public PublishesBean createFromParcel(Parcel source) {
                return new PublishesBean(source);
            }

            @Override
            public PublishesBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null, for code that
                // unparcels a typed array of entries.
                return new PublishesBean[size];
            }
        };
    }

    public static class FillTypeEnumBean {
        /**
         * This value is a primitive int, so a missing one reads as 0, whereas
         * ContentStatusEnumBean uses a boxed Integer that can hold null.
         */
        private int value;
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class ContentStatusEnumBean {
        private String text;

        /**
         * Returns text so the entry renders as its label; the result is null if text was never
         * set.
         */
        @Override
        public String toString() {
            return text;
        }

        private Integer value;

        /**
         * Builds a complete pair in one call; for example, new ContentStatusEnumBean(label, null)
         * yields an entry whose value is null.
         */
        public ContentStatusEnumBean(String text, Integer value) {
            this.text = text;
            this.value = value;
        }

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one. This
         * empty constructor keeps it possible to create a blank instance and fill it through the
         * setters.
         */
        public ContentStatusEnumBean() {
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }
}
