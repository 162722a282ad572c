/*
 * Carries two option lists and a list of ids, and lets the whole structure be written to and
 * rebuilt from an Android Parcel. The outer class writes each list with writeTypedList and reads
 * it back with createTypedArrayList. Each element type writes and reads its own fields, so nesting
 * works by delegating to each element's CREATOR. The option beans also implement IPickerViewData,
 * so a picker can show them by their text. Fields must be written and read in exactly the same
 * order, or later values are read from the wrong bytes.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class TempAuthList implements Parcelable {
    private List<OpenTypeEnumBean> openTypeEnum;
    private List<UserTypeEnumBean> userTypeEnum;
    private List<ValuesBean> values;

    public TempAuthList() {
    }

    /**
     * Reads openTypeEnum, userTypeEnum and values in the order writeToParcel wrote them. Swapping
     * two of these lines would feed one type's bytes into another type's CREATOR. A list written
     * as null comes back as null.
     */
    protected TempAuthList(Parcel in) {
        openTypeEnum = in.createTypedArrayList(OpenTypeEnumBean.CREATOR);
        userTypeEnum = in.createTypedArrayList(UserTypeEnumBean.CREATOR);
        values = in.createTypedArrayList(ValuesBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(openTypeEnum);
        dest.writeTypedList(userTypeEnum);
        dest.writeTypedList(values);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; without it,
     * unparceling fails.
     */
    public static final Creator<TempAuthList> CREATOR = new Creator<TempAuthList>() {
        @Override
        public TempAuthList createFromParcel(Parcel in) {
            return new TempAuthList(in);
        }

        @Override
        public TempAuthList[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            return new TempAuthList[size];
        }
    };

    public List<OpenTypeEnumBean> getOpenTypeEnum() {
        return openTypeEnum;
    }

    public void setOpenTypeEnum(List<OpenTypeEnumBean> openTypeEnum) {
        this.openTypeEnum = openTypeEnum;
    }

    public List<UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    public void setUserTypeEnum(List<UserTypeEnumBean> userTypeEnum) {
        this.userTypeEnum = userTypeEnum;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * Serves both as a parcelled element and as a picker entry; the picker shows text, and value
     * travels alongside it.
     */
    public static class OpenTypeEnumBean implements Parcelable, IPickerViewData {
        private String text;
        private int value;

        public OpenTypeEnumBean() {
        }

        protected OpenTypeEnumBean(Parcel in) {
            // The order, string then int, must match writeToParcel; reading the int first would
            // misread the stream.
            text = in.readString();
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OpenTypeEnumBean> CREATOR = new Creator<OpenTypeEnumBean>() {
            @Override
            public OpenTypeEnumBean createFromParcel(Parcel in) {
                return new OpenTypeEnumBean(in);
            }

            @Override
            public OpenTypeEnumBean[] newArray(int size) {
                return new OpenTypeEnumBean[size];
            }
        };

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

        @Override
        public String getPickerViewText() {
            // Returns null when text is unset.
            return text;
        }
    }

    /**
     * Same shape and parcel layout as OpenTypeEnumBean, a String text then an int value, so it can
     * feed the same kind of picker.
     */
    public static class UserTypeEnumBean implements Parcelable, IPickerViewData {
        private String text;
        private int value;

        public UserTypeEnumBean() {
        }

        protected UserTypeEnumBean(Parcel in) {
            text = in.readString();
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserTypeEnumBean> CREATOR = new Creator<UserTypeEnumBean>() {
            @Override
            public UserTypeEnumBean createFromParcel(Parcel in) {
                return new UserTypeEnumBean(in);
            }

            @Override
            public UserTypeEnumBean[] newArray(int size) {
                return new UserTypeEnumBean[size];
            }
        };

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

        @Override
        public String getPickerViewText() {
            return text;
        }
    }

    /**
     * Parcels only its id as a single int, so an id of 0 after unparceling may mean it was never
     * set.
     */
    public static class ValuesBean implements Parcelable {
        private int id;

        public ValuesBean() {
        }

        protected ValuesBean(Parcel in) {
            id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // With one field, the layout is one int per element; adding a field means adding
            // matching read and write calls in the same order.
            dest.writeInt(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ValuesBean> CREATOR = new Creator<ValuesBean>() {
            @Override
            public ValuesBean createFromParcel(Parcel in) {
                return new ValuesBean(in);
            }

            @Override
            public ValuesBean[] newArray(int size) {
                return new ValuesBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
