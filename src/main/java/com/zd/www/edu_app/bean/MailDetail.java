/*
 * Holds one mail's details (title, read flag, catalog, sender and receiver ids and names, dates
 * and content) plus a list of FileListBean attachment records. The getters and setters only store
 * and return values, with no checks or conversion. Two separate receiver fields exist: receiver is
 * an int and receiver_id is a String. Setting one never changes the other, so a caller must set
 * and read the one it needs. Each FileListBean carries an attachment's name, URL, creator and
 * creation date along with its transceiver id and type.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * 邮件详情
 */
public class MailDetail {

	/**
	 * 属性值
	 */
	private String title;		//标题
	private int id;			//id
	private int catalog_id; 		//类型
	private boolean readed;  //是否已读
	private int send_id; 		//发件箱发件人或者公文交换中发送记录id
	private boolean old_data_sync;	//是否旧数据同步
	private int receiver;		//收件人id
	private String receiver_name;	//收件人姓名
	private String receiver_date;	//收件时间
	private int area_id;		//地区id
	private String content;			//内容

	private int author;    	//作者
	private String author_name;
	/**
	 * A String, kept apart from the int receiver field; nothing here keeps the two in step.
	 */
	private String receiver_id; //收件人id
	private String send_name; //发件人姓名

	//附件对象
	private List<FileListBean> fileList;

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}

	public String getSend_name() {
		return send_name;
	}

	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getReceiver_date() {
		return receiver_date;
	}

	public void setReceiver_date(String receiver_date) {
		this.receiver_date = receiver_date;
	}

	public int getReceiver() {
		return receiver;
	}

	public void setReceiver(int receiver) {
		this.receiver = receiver;
	}

	public int getAuthor() {
		return author;
	}

	public void setAuthor(int author) {
		this.author = author;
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

	public int getCatalog_id() {
		return catalog_id;
	}

	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public int getSend_id() {
		return send_id;
	}

	public void setSend_id(int send_id) {
		this.send_id = send_id;
	}

	public boolean isOld_data_sync() {
		return old_data_sync;
	}

	public void setOld_data_sync(boolean old_data_sync) {
		this.old_data_sync = old_data_sync;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<FileListBean> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileListBean> fileList) {
		this.fileList = fileList;
	}


	/**
	 * Static nested class, so attachments can be built on their own and then put into fileList.
	 */
	public static class FileListBean {

		private int transceiver_id;
		private int transceiver_type;
		private String attachment_name;
		private int id;
		private String created_date;
		private int area_id;
		private String created_by;
		private String attachment_url;

		public int getTransceiver_id() {
			return transceiver_id;
		}

		public void setTransceiver_id(int transceiver_id) {
			this.transceiver_id = transceiver_id;
		}

		public int getTransceiver_type() {
			return transceiver_type;
		}

		public void setTransceiver_type(int transceiver_type) {
			this.transceiver_type = transceiver_type;
		}

		public String getAttachment_name() {
			return attachment_name;
		}

		public void setAttachment_name(String attachment_name) {
			this.attachment_name = attachment_name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCreated_date() {
			return created_date;
		}

		public void setCreated_date(String created_date) {
			this.created_date = created_date;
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

		public String getAttachment_url() {
			return attachment_url;
		}

		public void setAttachment_url(String attachment_url) {
			this.attachment_url = attachment_url;
		}
	}
}
