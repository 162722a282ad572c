/*
 * Carries one wage record with its list of header items, and lets Android pass it between
 * components by writing it to a Parcel and rebuilding it from one. writeToParcel and the protected
 * Parcel constructor must handle the same fields in the same order with matching types, because a
 * Parcel stores no field names and any mismatch shifts every later read. The nested HeadersBean is
 * parceled the same way inside the outer list, and its fastjson objects cross the Parcel as JSON
 * text. Apart from getNote, the accessors only read and write fields.
 */
package com.zd.www.edu_app.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is marked for API 29 (Q), though its parceling needs no Parcel call of that level;
 * the nullable show_note goes through writeValue and readValue.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class WageListStruct implements Parcelable {

    /**
     * amount is a double, while addAmount and cutAmount are Strings; nothing here computes one
     * from the others or keeps them consistent.
     */
    private double amount;
    private String wages_date;
    private String user_name;
    private int wages_number;
    private int area_id;
    private String created_by;
    private String card_no;
    private String wages_name;
    private int user_id;
    private String wages_date_text;
    private String updated_by;
    private int order_by;
    private int id;
    private String identity_no;
    private String created_date;
    private String updated_date;
    private String wages_content;
    private int wages_id;
    private List<HeadersBean> headers;
    private Boolean show_note;
    private String note;
    private String addAmount ;
    private String cutAmount ;

    public String getAddAmount() {
        return addAmount ;
    }

    public void setAddAmount(String addAmount) {
        this.addAmount = addAmount;
    }
    public String getCutAmount() {
        return cutAmount ;
    }

    public void setCutAmount(String cutAmount) {
        this.cutAmount = cutAmount;
    }



    public String getNote() {
        // A null note becomes an empty string, so callers can use the result without a null check;
        // the field itself stays null, and writeToParcel writes that null, not the empty string.
        return note==null?"":note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getShow_note() {
        // Returns null when show_note was never set; assigning the result to a primitive boolean
        // then throws NullPointerException, so callers must check for null first.
        return show_note;
    }

    public void setShow_note(Boolean show_note) {
        this.show_note = show_note;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getWages_date() {
        return wages_date;
    }

    public void setWages_date(String wages_date) {
        this.wages_date = wages_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getWages_number() {
        return wages_number;
    }

    public void setWages_number(int wages_number) {
        this.wages_number = wages_number;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getWages_name() {
        return wages_name;
    }

    public void setWages_name(String wages_name) {
        this.wages_name = wages_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getWages_date_text() {
        return wages_date_text;
    }

    public void setWages_date_text(String wages_date_text) {
        this.wages_date_text = wages_date_text;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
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

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public String getWages_content() {
        return wages_content;
    }

    public void setWages_content(String wages_content) {
        this.wages_content = wages_content;
    }

    public int getWages_id() {
        return wages_id;
    }

    public void setWages_id(int wages_id) {
        this.wages_id = wages_id;
    }

    public List<HeadersBean> getHeaders() {
        return headers;
    }

    public void setHeaders(List<HeadersBean> headers) {
        this.headers = headers;
    }

    /**
     * One header item of the wage record. It is parceled on its own so it can travel inside the
     * outer headers list, and its writeToParcel order must match its Parcel constructor.
     */
    public static class HeadersBean implements Parcelable {

        /**
         * total is a boxed Double so that it can be null, which is why it goes through writeValue
         * and readValue instead of writeDouble.
         */
        private Double total;
        private boolean cut_payment;
        private String head_name;
        private int id;
        private int sort;
        private int area_id;
        private int wages_id;
        /**
         * The fastjson JSONObject and JSONArray fields are not Parcelable, so they cross the
         * Parcel as JSON text.
         */
        private JSONObject remarksValue;
        private JSONArray remarkList;

        public JSONObject getRemarksValue() {
            return remarksValue;
        }

        public void setRemarksValue(JSONObject remarksValue) {
            this.remarksValue = remarksValue;
        }

        public JSONArray getRemarkList() {
            return remarkList;
        }

        public void setRemarkList(JSONArray remarkList) {
            this.remarkList = remarkList;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public boolean isCut_payment() {
            return cut_payment;
        }

        public void setCut_payment(boolean cut_payment) {
            this.cut_payment = cut_payment;
        }

        public String getHead_name() {
            return head_name;
        }

        public void setHead_name(String head_name) {
            this.head_name = head_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getWages_id() {
            return wages_id;
        }

        public void setWages_id(int wages_id) {
            this.wages_id = wages_id;
        }

        public HeadersBean() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value with its type, so a null total is written as null and read
            // back as null rather than as 0.
            dest.writeValue(this.total);
            // The boolean becomes a single byte, 1 for true and 0 for false, and the constructor
            // turns any nonzero byte back into true.
            dest.writeByte(this.cut_payment ? (byte) 1 : (byte) 0);
            dest.writeString(this.head_name);
            dest.writeInt(this.id);
            dest.writeInt(this.sort);
            dest.writeInt(this.area_id);
            dest.writeInt(this.wages_id);
            // A null JSON field is written as a null string, which readString returns as null, so
            // the constructor restores null instead of parsing; a value such as {"a":1} is written
            // as that text and parsed back into a JSONObject with the same content.
            dest.writeString(this.remarksValue == null ? null : this.remarksValue.toJSONString());
            dest.writeString(this.remarkList == null ? null : this.remarkList.toJSONString());

        }

        protected HeadersBean(Parcel in) {
            // Each read mirrors one write in writeToParcel, in the same position; adding, removing
            // or reordering a field in only one of the two methods makes every later field read
            // the wrong bytes.
            this.total = (Double) in.readValue(Double.class.getClassLoader());
            this.cut_payment = in.readByte() != 0;
            this.head_name = in.readString();
            this.id = in.readInt();
            this.sort = in.readInt();
            this.area_id = in.readInt();
            this.wages_id = in.readInt();
            String remarksText = in.readString();
            // The text came from toJSONString in writeToParcel, so parseObject and parseArray
            // rebuild values with the same content.
            this.remarksValue = remarksText == null ? null : JSONObject.parseObject(remarksText);
            String remarkListText = in.readString();
            this.remarkList = remarkListText == null ? null : JSONArray.parseArray(remarkListText);

        }

        /**
         * Android uses this static CREATOR to rebuild items when the outer headers list is read;
         * createFromParcel delegates to the protected constructor, and newArray returns an array
         * of nulls of the requested size.
         */
        public static final Creator<HeadersBean> CREATOR = new Creator<HeadersBean>() {
            @Override
            public HeadersBean createFromParcel(Parcel source) {
                return new HeadersBean(source);
            }

            @Override
            public HeadersBean[] newArray(int size) {
                return new HeadersBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parceled data holds no file descriptors.
            return 0;
        }
    }

    /**
     * Marked for API 29 like the class; no call below needs it.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive ints and the double are written with fixed-size calls, while strings use
        // writeString, which accepts null and keeps it.
        dest.writeDouble(this.amount);
        dest.writeString(this.wages_date);
        dest.writeString(this.user_name);
        dest.writeInt(this.wages_number);
        dest.writeInt(this.area_id);
        dest.writeString(this.created_by);
        dest.writeString(this.card_no);
        dest.writeString(this.wages_name);
        dest.writeInt(this.user_id);
        dest.writeString(this.wages_date_text);
        dest.writeString(this.updated_by);
        dest.writeInt(this.order_by);
        dest.writeInt(this.id);
        dest.writeString(this.identity_no);
        dest.writeString(this.created_date);
        dest.writeString(this.updated_date);
        dest.writeString(this.wages_content);
        dest.writeInt(this.wages_id);
        // writeList writes each HeadersBean with its class name followed by its own writeToParcel
        // output; a null headers list is written as a length of -1.
        dest.writeList(this.headers);
        // show_note is a Boolean and may be null, so it goes through writeValue, which keeps a null.
        dest.writeValue(this.show_note);
        // note is written straight from the field, not through getNote, so a null note is still
        // null after the round trip.
        dest.writeString(this.note);
        dest.writeString(this.addAmount);
        dest.writeString(this.cutAmount);
    }

    public WageListStruct() {
    }

    protected WageListStruct(Parcel in) {
        // The first read is readDouble because the first write is writeDouble; reading a different
        // type or skipping a value shifts every later field, so a field added to writeToParcel
        // needs its read at the same position here.
        this.amount = in.readDouble();
        this.wages_date = in.readString();
        this.user_name = in.readString();
        this.wages_number = in.readInt();
        this.area_id = in.readInt();
        this.created_by = in.readString();
        this.card_no = in.readString();
        this.wages_name = in.readString();
        this.user_id = in.readInt();
        this.wages_date_text = in.readString();
        this.updated_by = in.readString();
        this.order_by = in.readInt();
        this.id = in.readInt();
        this.identity_no = in.readString();
        this.created_date = in.readString();
        this.updated_date = in.readString();
        this.wages_content = in.readString();
        this.wages_id = in.readInt();
        // read in the same order as writeToParcel writes
        this.headers = new ArrayList<HeadersBean>();
        // HeadersBean's class loader is passed so that readList can find HeadersBean.CREATOR for
        // each element.
        in.readList(this.headers, HeadersBean.class.getClassLoader());
        // The cast is to Boolean, not to boolean, so a null written by writeValue comes back as
        // null instead of throwing.
        this.show_note = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.note = in.readString();
        this.addAmount = in.readString();
        this.cutAmount = in.readString();
    }

    /**
     * Parcelable requires this creator to rebuild instances; createFromParcel calls the protected
     * constructor, which reads the fields in write order, and newArray only allocates.
     */
    public static final Parcelable.Creator<WageListStruct> CREATOR = new Parcelable.Creator<WageListStruct>() {
        @Override
        public WageListStruct createFromParcel(Parcel source) {
            return new WageListStruct(source);
        }

        @Override
        public WageListStruct[] newArray(int size) {
            return new WageListStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
