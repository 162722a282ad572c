/*
 * Keeps a file's name, path and type as three independent Strings. The type is stored as given and
 * never derived from the name's extension, so the two can disagree.
 */
package com.zd.www.edu_app.bean;

public class FileWithType {
    private String fileName;
    private String filePath;
    private String fileType;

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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
