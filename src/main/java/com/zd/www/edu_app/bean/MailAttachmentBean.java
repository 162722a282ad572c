/*
 * Pairs a file name with a file path. The constructor sets both, and there are no accessors.
 */
package com.zd.www.edu_app.bean;

public class MailAttachmentBean {
    String fileName;
    String filePath;

    public MailAttachmentBean(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

}
