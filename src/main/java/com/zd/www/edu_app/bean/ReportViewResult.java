/*
 * Holds a list of report rows plus an isOk flag, and only the nested row type can be written into
 * an Android Parcel, so a single row can be packed into a Parcel on its own. The Parcel
 * constructor and writeToParcel must handle the twelve fields in exactly the same order, because a
 * Parcel holds no field names and values are read back purely by position. The three numeric
 * fields are Integers and go through writeValue and readValue, which keeps null; the string fields
 * use writeString and readString. The outer class does not implement Parcelable, so only rows can
 * be sent this way.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportViewResult {
    private boolean isOk;
    private List<RowsBean> rows;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * All fields are either String or Integer, and there is no primitive, so every field can be
     * null.
     */
    public static class RowsBean implements Parcelable {
        private String begin_time;
        private String create_by;
        private String create_time;
        private String delay_time;
        private String end_time;
        private String fill_later_time;
        private Integer fill_type;
        private Integer id;
        private Integer local_publish;
        private String model_name;
        private String name;
        private String time_status;

        public RowsBean() {
        }

        /**
         * Reads fields in the same order writeToParcel wrote them. Adding, removing or reordering
         * a field in only one of the two methods shifts every later read onto the wrong value, for
         * example a string being read where an Integer was written.
         */
        protected RowsBean(Parcel in) {
            begin_time = in.readString();
            create_by = in.readString();
            create_time = in.readString();
            delay_time = in.readString();
            end_time = in.readString();
            fill_later_time = in.readString();
            // readValue returns an Object that must be cast. When writeValue stored null,
            // readValue gives null back, so fill_type stays null instead of failing or turning
            // into 0.
            fill_type = (Integer) in.readValue(Integer.class.getClassLoader());
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            local_publish = (Integer) in.readValue(Integer.class.getClassLoader());
            model_name = in.readString();
            name = in.readString();
            time_status = in.readString();
        }

        /**
         * The order here is begin_time, create_by, create_time, delay_time, end_time,
         * fill_later_time, fill_type, id, local_publish, model_name, name, time_status, and the
         * Parcel constructor depends on that exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(begin_time);
            dest.writeString(create_by);
            dest.writeString(create_time);
            dest.writeString(delay_time);
            dest.writeString(end_time);
            dest.writeString(fill_later_time);
            // writeValue is used instead of writeInt because writeInt takes a primitive, and
            // unboxing a null Integer into it would throw a NullPointerException.
            dest.writeValue(fill_type);
            dest.writeValue(id);
            dest.writeValue(local_publish);
            dest.writeString(model_name);
            dest.writeString(name);
            dest.writeString(time_status);
        }

        /**
         * Returning 0 reports that this object carries no special contents such as file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android locates this static CREATOR field by name to rebuild rows from a Parcel, so the
         * field must remain public, static and named exactly CREATOR.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getFill_later_time() {
            return fill_later_time;
        }

        public void setFill_later_time(String fill_later_time) {
            this.fill_later_time = fill_later_time;
        }

        public Integer getFill_type() {
            return fill_type;
        }

        public void setFill_type(Integer fill_type) {
            this.fill_type = fill_type;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getLocal_publish() {
            return local_publish;
        }

        public void setLocal_publish(Integer local_publish) {
            this.local_publish = local_publish;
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

        public String getTime_status() {
            return time_status;
        }

        public void setTime_status(String time_status) {
            this.time_status = time_status;
        }
    }
}
