/*
 * Describes one material item with a name, an ordering number, the checker's name, an uploaded
 * file's name and path, and three flags: lock, need_upload and replenish. The flags are
 * independent booleans that all start false. Nothing here ties them to each other or to whether
 * file_path is set.
 */
package com.zd.www.edu_app.bean;

public class SubjectProcessMaterial {
    private String checker;
    private String file_name;
    private String file_path;
    private boolean lock;
    private String name;
    private boolean need_upload;
    /**
     * A plain int with no uniqueness or range check. Sorting by it, and what to do with
     * duplicates, is left to callers.
     */
    private int order_no;
    private boolean replenish;

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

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

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeed_upload() {
        return need_upload;
    }

    public void setNeed_upload(boolean need_upload) {
        this.need_upload = need_upload;
    }

    public int getOrder_no() {
        return order_no;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public boolean isReplenish() {
        return replenish;
    }

    public void setReplenish(boolean replenish) {
        this.replenish = replenish;
    }
}
