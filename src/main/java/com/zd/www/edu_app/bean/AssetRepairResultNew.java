/*
 * Mutable holder for a code, two status flags, an asset id, an inner Process record and a list of
 * OAItem entries, read and written through plain accessors. Its numbers are primitive ints, so
 * unset values read as 0 rather than null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetRepairResultNew {

    int code;
    /**
     * The accessors are isOk and setOk, so JavaBeans introspection names this property ok, unlike
     * the isOk property of AssetRepairResult.
     */
    boolean isOk;
    boolean isFail;
    int assetId;
    private Process process;
    private List<OAItem> fieldDescList;

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public List<OAItem> getFieldDescList() {
        return fieldDescList;
    }

    public void setFieldDescList(List<OAItem> fieldDescList) {
        this.fieldDescList = fieldDescList;
    }

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }

    /**
     * Process is an inner, non-static class, so creating one needs an enclosing instance, as in
     * result.new Process().
     */
    public class Process {

        int id;
        int op_type;
        /**
         * The field and its accessors are spelled filed; anything matching by name has to use that
         * exact spelling.
         */
        String filed;
        int area_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOp_type() {
            return op_type;
        }

        public void setOp_type(int op_type) {
            this.op_type = op_type;
        }

        public String getFiled() {
            return filed;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }
    }

}
