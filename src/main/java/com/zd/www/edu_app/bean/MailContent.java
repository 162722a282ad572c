/*
 * Holds one mailbox letter, with its sender details, its reply details and a list of
 * MailAdditional entries, and lets it travel between Android components inside a Parcel.
 * writeToParcel writes every field in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the entry point Android uses to rebuild an instance
 * from a Parcel. The getters and setters only store and return fields, with no checks, so any
 * field may be null or zero until it is set.
 */
package com.zd.www.edu_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MailContent implements Parcelable {

	private String reply_name;
	private String add_date;
	private String sender_postal_code;
	private String sender_name;
	private int source;
	private String sender_identity_type_text;
	private String title;
	private int area_id;
	private String content;
	private int add_id;
	private boolean show_content;
	private int belong_mailbox;
	private String sender_ip;
	private String id;
	private String password;
	private String sender_home_address;
	private int sender_identity_type;
	private String sender_email;
	private String reply_date;
	/**
	 * entrust_id, reply_id_type and reply_id are boxed Integers, so they can be null. They are
	 * parceled with writeValue/readValue instead of writeInt, which keeps a null as null through
	 * the round trip.
	 */
	private Integer entrust_id;
	private String sender_tel;
	private String sender_contact_address;
	private int reply_type;
	private Integer reply_id_type;
	private Integer reply_id;
	private String add_name;
	private String reply_content;
	/**
	 * Parceled with writeTypedList, so the elements must be MailAdditional Parcelables. A null
	 * list is written as a marker and read back as null, not as an empty list.
	 */
	private List<MailAdditional> additional_information;
	private String belong_mailbox_text;
	private String reply_type_text;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBelong_mailbox_text() {
		return belong_mailbox_text;
	}

	public void setBelong_mailbox_text(String belong_mailbox_text) {
		this.belong_mailbox_text = belong_mailbox_text;
	}

	public String getReply_type_text() {
		return reply_type_text;
	}

	public void setReply_type_text(String reply_type_text) {
		this.reply_type_text = reply_type_text;
	}

	public String getReply_name() {
		return reply_name;
	}

	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getSender_postal_code() {
		return sender_postal_code;
	}

	public void setSender_postal_code(String sender_postal_code) {
		this.sender_postal_code = sender_postal_code;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getSender_identity_type_text() {
		return sender_identity_type_text;
	}

	public void setSender_identity_type_text(String sender_identity_type_text) {
		this.sender_identity_type_text = sender_identity_type_text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAdd_id() {
		return add_id;
	}

	public void setAdd_id(int add_id) {
		this.add_id = add_id;
	}

	public boolean isShow_content() {
		return show_content;
	}

	public void setShow_content(boolean show_content) {
		this.show_content = show_content;
	}

	public int getBelong_mailbox() {
		return belong_mailbox;
	}

	public void setBelong_mailbox(int belong_mailbox) {
		this.belong_mailbox = belong_mailbox;
	}

	public String getSender_ip() {
		return sender_ip;
	}

	public void setSender_ip(String sender_ip) {
		this.sender_ip = sender_ip;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSender_home_address() {
		return sender_home_address;
	}

	public void setSender_home_address(String sender_home_address) {
		this.sender_home_address = sender_home_address;
	}

	public int getSender_identity_type() {
		return sender_identity_type;
	}

	public void setSender_identity_type(int sender_identity_type) {
		this.sender_identity_type = sender_identity_type;
	}

	public String getSender_email() {
		return sender_email;
	}

	public void setSender_email(String sender_email) {
		this.sender_email = sender_email;
	}

	public String getReply_date() {
		return reply_date;
	}

	public void setReply_date(String reply_date) {
		this.reply_date = reply_date;
	}

	public Integer getEntrust_id() {
		return entrust_id;
	}

	public void setEntrust_id(Integer entrust_id) {
		this.entrust_id = entrust_id;
	}

	public String getSender_tel() {
		return sender_tel;
	}

	public void setSender_tel(String sender_tel) {
		this.sender_tel = sender_tel;
	}

	public String getSender_contact_address() {
		return sender_contact_address;
	}

	public void setSender_contact_address(String sender_contact_address) {
		this.sender_contact_address = sender_contact_address;
	}

	public int getReply_type() {
		return reply_type;
	}

	public void setReply_type(int reply_type) {
		this.reply_type = reply_type;
	}

	public Integer getReply_id_type() {
		return reply_id_type;
	}

	public void setReply_id_type(Integer reply_id_type) {
		this.reply_id_type = reply_id_type;
	}

	public Integer getReply_id() {
		return reply_id;
	}

	public void setReply_id(Integer reply_id) {
		this.reply_id = reply_id;
	}

	public String getAdd_name() {
		return add_name;
	}

	public void setAdd_name(String add_name) {
		this.add_name = add_name;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public List<MailAdditional> getAdditional_information() {
		return additional_information;
	}

	public void setAdditional_information(List<MailAdditional> additional_information) {
		this.additional_information = additional_information;
	}

	/**
	 * Leaves every field at its Java default (null, 0 or false); callers fill the object through
	 * the setters.
	 */
	public MailContent() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.reply_name);
		dest.writeString(this.add_date);
		dest.writeString(this.sender_postal_code);
		dest.writeString(this.sender_name);
		dest.writeInt(this.source);
		dest.writeString(this.sender_identity_type_text);
		dest.writeString(this.title);
		dest.writeInt(this.area_id);
		dest.writeString(this.content);
		dest.writeInt(this.add_id);
		// The boolean is sent as byte 1 or 0, and the constructor turns any non-zero byte back
		// into true.
		dest.writeByte(this.show_content ? (byte) 1 : (byte) 0);
		dest.writeInt(this.belong_mailbox);
		dest.writeString(this.sender_ip);
		dest.writeString(this.id);
		dest.writeString(this.sender_home_address);
		dest.writeInt(this.sender_identity_type);
		dest.writeString(this.sender_email);
		dest.writeString(this.reply_date);
		// writeValue tags the value with its type, so a null Integer is stored as null. writeInt
		// would unbox it and throw a NullPointerException on null.
		dest.writeValue(this.entrust_id);
		dest.writeString(this.sender_tel);
		dest.writeString(this.sender_contact_address);
		dest.writeInt(this.reply_type);
		dest.writeValue(this.reply_id_type);
		dest.writeValue(this.reply_id);
		dest.writeString(this.add_name);
		dest.writeString(this.reply_content);
		dest.writeString(this.password);
		dest.writeTypedList(this.additional_information);
		dest.writeString(this.belong_mailbox_text);
		dest.writeString(this.reply_type_text);
	}

	/**
	 * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
	 * One mismatch shifts every later read, which gives wrong values or a runtime error.
	 */
	protected MailContent(Parcel in) {
		this.reply_name = in.readString();
		this.add_date = in.readString();
		this.sender_postal_code = in.readString();
		this.sender_name = in.readString();
		this.source = in.readInt();
		this.sender_identity_type_text = in.readString();
		this.title = in.readString();
		this.area_id = in.readInt();
		this.content = in.readString();
		this.add_id = in.readInt();
		this.show_content = in.readByte() != 0;
		this.belong_mailbox = in.readInt();
		this.sender_ip = in.readString();
		this.id = in.readString();
		this.sender_home_address = in.readString();
		this.sender_identity_type = in.readInt();
		this.sender_email = in.readString();
		this.reply_date = in.readString();
		// readValue returns Object, so it is cast back to Integer. The result is null whenever
		// null was written.
		this.entrust_id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.sender_tel = in.readString();
		this.sender_contact_address = in.readString();
		this.reply_type = in.readInt();
		this.reply_id_type = (Integer) in.readValue(Integer.class.getClassLoader());
		this.reply_id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.add_name = in.readString();
		this.reply_content = in.readString();
		this.password = in.readString();
		// createTypedArrayList uses MailAdditional.CREATOR to rebuild each element into a new
		// ArrayList.
		this.additional_information = in.createTypedArrayList(MailAdditional.CREATOR);
		this.belong_mailbox_text = in.readString();
		this.reply_type_text = in.readString();
	}

	/**
	 * Android looks up this public static final field by the name CREATOR to recreate MailContent
	 * objects, so the name and the modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<MailContent> CREATOR = new Parcelable.Creator<MailContent>() {
		@Override
		public MailContent createFromParcel(Parcel source) {
			return new MailContent(source);
		}

		@Override
		public MailContent[] newArray(int size) {
			// Returns an array of the requested size with every slot null; the caller fills it.
			return new MailContent[size];
		}
	};
}
