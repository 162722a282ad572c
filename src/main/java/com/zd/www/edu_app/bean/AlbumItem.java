/*
 * Describes one stored album file, with its name, path, size, suffix, URL and description, as
 * independent string fields with get/set pairs.
 */
package com.zd.www.edu_app.bean;

public class AlbumItem {
    private String description;
    private String fileName;
    private String filePath;
    /**
     * The size is kept as text, so sorting or summing sizes means parsing it first.
     */
    private String fileSize;
    /**
     * Stored apart from fileName; nothing here derives the suffix from the name or keeps the two
     * in step.
     */
    private String fileSuffix;
    private String fileUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
