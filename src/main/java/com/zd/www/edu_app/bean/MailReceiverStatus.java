/*
 * Pairs a receiver's name with that receiver's sign-off status text.
 */
package com.zd.www.edu_app.bean;

public class MailReceiverStatus  {

	private String recName;      //收件人姓名
	private String hasRead;		//是否签收

	@Override
	public String toString() {
		// For example, recName "A" and hasRead "1" give "A【1】"; a null field shows as "null".
		return recName + "【" + hasRead + "】" ;
	}

	public String getHasRead() {
		return hasRead;
	}

	public void setHasRead(String hasRead) {
		this.hasRead = hasRead;
	}

	public String getRecName() {
		return recName;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

}
