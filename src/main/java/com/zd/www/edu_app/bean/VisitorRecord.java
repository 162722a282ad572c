/*
 * Holds one visitor booking record as a mutable bean; each getter returns its field and each
 * setter replaces it, with no checks or links between fields. Seven fields are typed Object, so
 * their values are kept untyped and may be null, and callers must test the runtime type before
 * converting them. Status and picture each appear in two fields, and this class never keeps the
 * two in step.
 */
package com.zd.www.edu_app.bean;

public class VisitorRecord {

    private int id;
    private String order_id;
    /**
     * The visit start and end times are strings; nothing here parses either value or checks that
     * the end comes after the start.
     */
    private String visit_start_time;
    private String visit_end_time;
    private Object term;
    private String visit_purpose;
    /**
     * verification_code and visitor_phone are held as strings, so a value such as 0123 keeps its
     * leading zero, which an int field would drop.
     */
    private String verification_code;
    private String visitor_phone;
    private Object svr_index_code;
    private Object type;
    /**
     * create_time is a String while update_time is an Object, so the two timestamps can arrive in
     * different forms and need separate handling by callers.
     */
    private String create_time;
    private Object update_time;
    private int area_id;
    /**
     * receptionist_id is a String, although the other ids here are ints, so comparing it with an
     * int id needs a conversion first.
     */
    private String receptionist_id;
    /**
     * visitor_status is the numeric code and visitor_status_str, at the end of the field list, is
     * its text; setVisitor_status leaves the text unchanged.
     */
    private int visitor_status;
    private int relate_type;
    private int relate_id;
    private String relate_name;
    private String visitor_name;
    /**
     * visitor_number and visitor_gender are ints with no range check, so 0 is both the default and
     * a value that a setter can store.
     */
    private int visitor_number;
    private int visitor_gender;
    private Object pic_uri;
    private Object visitor_identity_no;
    private Object year;
    /**
     * picture_path is a String and pic_uri is an Object; they are separate fields, and neither
     * setter fills the other.
     */
    private String picture_path;
    private String visitor_status_str;

    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public Object getSvr_index_code() {
        return svr_index_code;
    }

    public void setSvr_index_code(Object svr_index_code) {
        this.svr_index_code = svr_index_code;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    /**
     * type is an Object, unlike relate_type, which is an int; the two are independent fields.
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getVisitor_status_str() {
        return visitor_status_str;
    }

    public void setVisitor_status_str(String visitor_status_str) {
        this.visitor_status_str = visitor_status_str;
    }

    public String getReceptionist_id() {
        return receptionist_id;
    }

    public void setReceptionist_id(String receptionist_id) {
        this.receptionist_id = receptionist_id;
    }

    public Object getTerm() {
        return term;
    }

    public void setTerm(Object term) {
        this.term = term;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVisitor_phone() {
        return visitor_phone;
    }

    public void setVisitor_phone(String visitor_phone) {
        this.visitor_phone = visitor_phone;
    }

    public String getVisit_purpose() {
        return visit_purpose;
    }

    public void setVisit_purpose(String visit_purpose) {
        this.visit_purpose = visit_purpose;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Object getVisitor_identity_no() {
        return visitor_identity_no;
    }

    public void setVisitor_identity_no(Object visitor_identity_no) {
        this.visitor_identity_no = visitor_identity_no;
    }

    public int getVisitor_status() {
        return visitor_status;
    }

    public void setVisitor_status(int visitor_status) {
        this.visitor_status = visitor_status;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public int getVisitor_number() {
        return visitor_number;
    }

    public void setVisitor_number(int visitor_number) {
        this.visitor_number = visitor_number;
    }

    public int getVisitor_gender() {
        return visitor_gender;
    }

    public void setVisitor_gender(int visitor_gender) {
        this.visitor_gender = visitor_gender;
    }

    public Object getPic_uri() {
        return pic_uri;
    }

    public void setPic_uri(Object pic_uri) {
        this.pic_uri = pic_uri;
    }

    public String getVisit_end_time() {
        return visit_end_time;
    }

    public void setVisit_end_time(String visit_end_time) {
        this.visit_end_time = visit_end_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public int getRelate_type() {
        return relate_type;
    }

    public void setRelate_type(int relate_type) {
        this.relate_type = relate_type;
    }
}
