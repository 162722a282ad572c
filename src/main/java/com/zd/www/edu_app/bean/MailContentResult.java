/*
 * Models a response envelope: a numeric code, isOk and isFail flags, and a ValueBean holding one
 * letter's fields. ValueBean carries the same sender and reply fields as MailContent, plus
 * edit_reply_name and can_entrust. It uses plain ints for entrust_id, reply_id_type and reply_id,
 * so a value that is never set reads as 0 rather than null. Its extra form data is held in
 * AdditionalInformation entries, each with a title, orderBy, value, type and a TextValue1 option
 * list. None of these classes is Parcelable, and they hold data only, with no logic or checks.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MailContentResult {

	private int code;
	/**
	 * isOk and isFail are stored as two independent fields, so callers read each flag on its own.
	 */
	private boolean isOk;
	private boolean isFail;
	private ValueBean value;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * It is named isIsOk because the boolean is prefix is added to the field name isOk; the same
	 * applies to isIsFail.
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

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}

	/**
	 * Static nested class, so a ValueBean can be created without an enclosing MailContentResult.
	 */
	public static class ValueBean {

		private String edit_reply_name;
		private String reply_name;
		private String add_date;
		private String sender_postal_code;
		private String sender_name;
		private String sender_identity_type_text;
		private String title;
		private int area_id;
		private String content;
		private boolean show_content;
		private String reply_type_text;
		private int belong_mailbox;
		private String sender_ip;
		private String id;
		private String sender_home_address;
		private int sender_identity_type;
		private String sender_email;
		private String reply_date;
		private boolean can_entrust;
		/**
		 * This is a plain int, unlike the Integer in MailContent, so an unset value stays 0.
		 */
		private int entrust_id;
		private String sender_tel;
		private String sender_contact_address;
		private int reply_type;
		private int reply_id_type;
		private int reply_id;
		private String reply_content;
		/**
		 * The field is public and also has accessors, so code can read or replace the list
		 * directly. It is null until it is assigned.
		 */
		public List<AdditionalInformation> additional_information;
		private String password;
		public List<AdditionalInformation> getAdditional_information() {
			return additional_information;
		}

		public void setAdditional_information(List<AdditionalInformation> additional_information) {
			this.additional_information = additional_information;
		}

		/**
		 * Non-static inner class, so every AdditionalInformation is bound to an enclosing
		 * ValueBean and can only be created through an existing one. Its fields are
		 * package-private and are reached through the accessors below.
		 */
		public class AdditionalInformation{
			String title;
			int orderBy;	                                    //编号
			String value;
			int type;
			/**
			 * Holds the TextValue1 entries for this item; it is null until setOptions is called.
			 */
			List<TextValue1> options;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public int getOrderBy() {
				return orderBy;
			}

			public void setOrderBy(int orderBy) {
				this.orderBy = orderBy;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public List<TextValue1> getOptions() {
				return options;
			}

			public void setOptions(List<TextValue1> options) {
				this.options = options;
			}
		}

		public String getEdit_reply_name() {
			return edit_reply_name;
		}

		public void setEdit_reply_name(String edit_reply_name) {
			this.edit_reply_name = edit_reply_name;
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

		/**
		 * Returns the String field under the static type Object, so a caller must cast it back to
		 * String to use String methods.
		 */
		public Object getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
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

		public int getEntrust_id() {
			return entrust_id;
		}

		public void setEntrust_id(int entrust_id) {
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

		public int getReply_id_type() {
			return reply_id_type;
		}

		public void setReply_id_type(int reply_id_type) {
			this.reply_id_type = reply_id_type;
		}

		public int getReply_id() {
			return reply_id;
		}

		public void setReply_id(int reply_id) {
			this.reply_id = reply_id;
		}

		public String getReply_type_text() {
			return reply_type_text;
		}

		public void setReply_type_text(String reply_type_text) {
			this.reply_type_text = reply_type_text;
		}

		public String getReply_content() {
			return reply_content;
		}

		public void setReply_content(String reply_content) {
			this.reply_content = reply_content;
		}

		/**
		 * can_entrust and edit_reply_name exist only here and have no counterpart in MailContent.
		 */
		public boolean isCan_entrust() {
			return can_entrust;
		}

		public void setCan_entrust(boolean can_entrust) {
			this.can_entrust = can_entrust;
		}
	}
}
