/*
 * Holds four strings for a publication result, each stored and returned unchanged and null until
 * set.
 */
package com.zd.www.edu_app.bean;

public class PublishResult4Expert {

    /**
     * publishList is a single String rather than a collection, so any entries inside it must be
     * parsed by the caller.
     */
    private String publishList;
    private String subjectTypeName;
    private String tableStatusEnum;
    private String uploadTypeEnum;

    public String getPublishList() {
        return publishList;
    }

    public void setPublishList(String publishList) {
        this.publishList = publishList;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public String getTableStatusEnum() {
        return tableStatusEnum;
    }

    public void setTableStatusEnum(String tableStatusEnum) {
        this.tableStatusEnum = tableStatusEnum;
    }

    public String getUploadTypeEnum() {
        return uploadTypeEnum;
    }

    public void setUploadTypeEnum(String uploadTypeEnum) {
        this.uploadTypeEnum = uploadTypeEnum;
    }
}
