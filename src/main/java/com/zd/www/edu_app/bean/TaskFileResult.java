/*
 * Carries an ok flag plus one file value that holds an id, a name, a path, an upload name and an
 * int type.
 */
package com.zd.www.edu_app.bean;

public class TaskFileResult {
    private boolean isOk;
    private ValueBean value;

    /**
     * Named after the field isOk, so the getter reads isIsOk, and code that looks for isOk() will
     * not find it.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * value is null until setValue runs, so check it before reading the file fields. The id here
     * is a String, unlike the int id in TableProcess.
     */
    public static class ValueBean {
        private String id;
        private String name;
        private String path;
        private int type;
        private String uploadName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUploadName() {
            return uploadName;
        }

        public void setUploadName(String uploadName) {
            this.uploadName = uploadName;
        }
    }
}
