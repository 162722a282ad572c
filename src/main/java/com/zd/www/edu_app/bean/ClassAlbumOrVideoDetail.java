/*
 * Wraps one file record in a nested ValueBean, which getValue returns. The outer object holds
 * nothing else, so a null value means there is no file data at all.
 */
package com.zd.www.edu_app.bean;

public class ClassAlbumOrVideoDetail {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        private String file_name;
        private String file_path;
        /**
         * An int, so a size above Integer.MAX_VALUE (2147483647) cannot be held; it reads 0 when
         * unset.
         */
        private int file_size;
        /**
         * Stored separately from file_name, and no code here keeps the two consistent.
         */
        private String file_suffix;
        private int id;
        /**
         * Kept as a raw String; nothing here parses it, so whatever is inside is left for the
         * reader of this field to interpret.
         */
        private String imagesJson;
        private String remarks;
        private String resource_title;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public String getFile_suffix() {
            return file_suffix;
        }

        public void setFile_suffix(String file_suffix) {
            this.file_suffix = file_suffix;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagesJson() {
            return imagesJson;
        }

        public void setImagesJson(String imagesJson) {
            this.imagesJson = imagesJson;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getResource_title() {
            return resource_title;
        }

        public void setResource_title(String resource_title) {
            this.resource_title = resource_title;
        }
    }
}
