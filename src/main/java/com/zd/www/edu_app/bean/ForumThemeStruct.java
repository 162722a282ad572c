/*
 * Holds one forum theme's data as mutable fields with getter and setter pairs, and lets Android
 * pass it between components through the Parcelable protocol. writeToParcel flattens every field
 * in a fixed order, and the protected Parcel constructor reads them back in that same order, with
 * CREATOR linking the two for the framework. The order in those two methods, not the order the
 * fields are declared in, defines the format, so any field added or moved must change both at the
 * same position. Apart from this, nothing computes or validates values, and related fields such as
 * limit_date and its begin and end strings are kept independently.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//论坛主题数据
public class ForumThemeStruct implements Parcelable {
    private int indexNum;
    private int limit_type;//0:中小学 1:大学 3:家校合一

    private String limit_date_begin;
    private String limit_date_end;
    private String add_date;//主题添加时间

    private String forum_num;//主题编号
    /**
     * Held apart from theme_title; each has its own setter and both are parcelled separately.
     */
    private String _theme_title_title;//添加一个标题字段

    private String userPhoto;

    private boolean forum_status;

    public boolean isForum_status() {
        return forum_status;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * No check keeps it to the listed values; any int is stored and parcelled.
     */
    private int theme_flag;//主题状态1可用 2不可用
    private String add_name;//添加人姓名

    private String forum_code;//论坛ID

    private int relation_id;//发布的班级或专业id
    //说明：theme_type为1时表示班级id，theme_type为2时表示专业id

    private String add_ip;

    private boolean send_sms;//是否发送短信

    public String getForum_num() {
        return forum_num;
    }

    public void setForum_num(String forum_num) {
        this.forum_num = forum_num;
    }

    public String get_theme_title_title() {
        return _theme_title_title;
    }

    public void set_theme_title_title(String theme_title_title) {
        this._theme_title_title = theme_title_title;
    }

    public void setForum_status(boolean forum_status) {
        this.forum_status = forum_status;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(int limit_type) {
        this.limit_type = limit_type;
    }

    public String getLimit_date_begin() {
        return limit_date_begin;
    }

    public void setLimit_date_begin(String limit_date_begin) {
        this.limit_date_begin = limit_date_begin;
    }

    public String getLimit_date_end() {
        return limit_date_end;
    }

    public void setLimit_date_end(String limit_date_end) {
        this.limit_date_end = limit_date_end;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    private boolean can_manage;//是否可修改

    public boolean isCan_manage() {
        return can_manage;
    }

    public void setCan_manage(boolean can_manage) {
        this.can_manage = can_manage;
    }

    public boolean isLimit_date() {
        return limit_date;
    }

    public void setLimit_date(boolean limit_date) {
        this.limit_date = limit_date;
    }

    /**
     * Declared after its accessors; Java field order has no effect here, and its parcel position
     * is set by writeToParcel, where it follows can_manage.
     */
    private boolean limit_date;//是否有使用时间限制

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getTheme_type() {
        return theme_type;
    }

    public void setTheme_type(int theme_type) {
        this.theme_type = theme_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public int getAdd_type() {
        return add_type;
    }

    public void setAdd_type(int add_type) {
        this.add_type = add_type;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getAdd_ip() {
        return add_ip;
    }

    public void setAdd_ip(String add_ip) {
        this.add_ip = add_ip;
    }

    public boolean isCan_reply() {
        return can_reply;
    }

    public void setCan_reply(boolean can_reply) {
        this.can_reply = can_reply;
    }

    /**
     * Its parcel slot is set by writeToParcel: area_id, theme_type and content go between
     * forum_num and relation_id, not in declaration order.
     */
    private int area_id;//地区id

    private int theme_type;//1班级2专业
    private String content;//主题内容

    private int add_type;//1管理员2教职工3学生4家长
    private int add_id;//添加人id

    private boolean can_reply;//是能回复

    public int getTheme_flag() {
        return theme_flag;
    }

    public void setTheme_flag(int theme_flag) {
        this.theme_flag = theme_flag;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForum_code() {
        return forum_code;
    }

    public void setForum_code(String forum_code) {
        this.forum_code = forum_code;
    }

    public boolean isSend_sms() {
        return send_sms;
    }

    public void setSend_sms(boolean send_sms) {
        this.send_sms = send_sms;
    }

    private int id;//主题id

    private String theme_title;//主题标题

    public String getTheme_title() {
        return theme_title;
    }

    public void setTheme_title(String theme_title) {
        this.theme_title = theme_title;
    }

    private String classify_text;

    public String getClassify_text() {
        return classify_text;
    }

    public void setClassify_text(String classify_text) {
        this.classify_text = classify_text;
    }

    private int classify_id;

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }
    //请求的路径
    private String attachment_url;
    //附件名称
    private String attachment_name;

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    private String theme_content;

    public String getTheme_content() {
        return theme_content;
    }

    public void setTheme_content(String theme_content) {
        this.theme_content = theme_content;
    }

    //收藏的话题的图片

    private List<Attr>fileMappings;

    public List<Attr> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<Attr> fileMappings) {
        // Stores the caller's list reference, so later changes to that list show through this
        // object.
        this.fileMappings = fileMappings;


    }

    /**
     * Public no-argument constructor so the bean can be built empty and filled through setters;
     * the Parcel constructor below is protected.
     */
    public ForumThemeStruct() {
    }

    /**
     * Returns 0 to report that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.indexNum);
        dest.writeInt(this.limit_type);
        dest.writeString(this.limit_date_begin);
        dest.writeString(this.limit_date_end);
        dest.writeString(this.add_date);
        dest.writeByte(this.can_manage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limit_date ? (byte) 1 : (byte) 0);
        dest.writeString(this.forum_num);
        dest.writeInt(this.area_id);
        dest.writeInt(this.theme_type);
        dest.writeString(this.content);
        dest.writeInt(this.relation_id);
        dest.writeInt(this.add_type);
        dest.writeInt(this.add_id);
        dest.writeString(this.add_ip);
        dest.writeByte(this.can_reply ? (byte) 1 : (byte) 0);
        dest.writeInt(this.theme_flag);
        dest.writeString(this.add_name);
        dest.writeInt(this.id);
        dest.writeString(this.forum_code);
        dest.writeByte(this.send_sms ? (byte) 1 : (byte) 0);
        dest.writeString(this.theme_title);
        dest.writeString(this._theme_title_title);
        dest.writeString(this.userPhoto);
        dest.writeByte(this.forum_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.classify_text);
        dest.writeInt(this.classify_id);
        dest.writeString(this.attachment_url);
        dest.writeString(this.attachment_name);
        dest.writeString(this.theme_content);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(this.fileMappings);
    }

    /**
     * Rebuilds the object by reading values in the exact order writeToParcel wrote them; reading
     * one out of turn would misalign every read after it.
     */
    protected ForumThemeStruct(Parcel in) {
        this.indexNum = in.readInt();
        this.limit_type = in.readInt();
        this.limit_date_begin = in.readString();
        this.limit_date_end = in.readString();
        this.add_date = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        this.can_manage = in.readByte() != 0;
        this.limit_date = in.readByte() != 0;
        this.forum_num = in.readString();
        this.area_id = in.readInt();
        this.theme_type = in.readInt();
        this.content = in.readString();
        this.relation_id = in.readInt();
        this.add_type = in.readInt();
        this.add_id = in.readInt();
        this.add_ip = in.readString();
        this.can_reply = in.readByte() != 0;
        this.theme_flag = in.readInt();
        this.add_name = in.readString();
        this.id = in.readInt();
        this.forum_code = in.readString();
        this.send_sms = in.readByte() != 0;
        this.theme_title = in.readString();
        this._theme_title_title = in.readString();
        this.userPhoto = in.readString();
        this.forum_status = in.readByte() != 0;
        this.classify_text = in.readString();
        this.classify_id = in.readInt();
        this.attachment_url = in.readString();
        this.attachment_name = in.readString();
        this.theme_content = in.readString();
        // Each element is built through Attr.CREATOR, so Attr's own write and read order must
        // match as well.
        this.fileMappings = in.createTypedArrayList(Attr.CREATOR);
    }

    /**
     * The framework looks this field up by the name CREATOR, so it must stay a public static field
     * with that name.
     */
    public static final Parcelable.Creator<ForumThemeStruct> CREATOR = new Parcelable.Creator<ForumThemeStruct>() {
        @Override
        public ForumThemeStruct createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which does all the reading.
            return new ForumThemeStruct(source);
        }

        @Override
        public ForumThemeStruct[] newArray(int size) {
            return new ForumThemeStruct[size];
        }
    };
}
