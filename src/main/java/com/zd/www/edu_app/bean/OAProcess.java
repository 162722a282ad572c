/*
 * Holds the data for advancing an OA process: process-level settings plus a list of possible next
 * steps. Each next step carries its own operator list and fields for recording a selection:
 * positions, parallel id and name lists, and a send-to id and name. OpsBean.toString builds an
 * operator's display label from its name and an optional alias, which may be plain text or a JSON
 * object. Everything else is stored as given, with no validation.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OAProcess {

    private boolean autoIndexUpdate;
    /**
     * processId and smsType are primitive ints that read 0 until set.
     */
    private int processId;
    private int smsType;
    private String copyPerson;
    private String content;
    private List<ProcessNextsBean> processNexts;

    public boolean isAutoIndexUpdate() {
        return autoIndexUpdate;
    }

    public void setAutoIndexUpdate(boolean autoIndexUpdate) {
        this.autoIndexUpdate = autoIndexUpdate;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getCopyPerson() {
        return copyPerson;
    }

    public void setCopyPerson(String copyPerson) {
        this.copyPerson = copyPerson;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null until set; the list is returned by reference, not copied.
     */
    public List<ProcessNextsBean> getProcessNexts() {
        return processNexts;
    }

    public void setProcessNexts(List<ProcessNextsBean> processNexts) {
        this.processNexts = processNexts;
    }

    /**
     * One candidate next step of the process. isCheck starts false, and the send-to getters never
     * return null.
     */
    public static class ProcessNextsBean {

        private String processName;
        private boolean opsIsUnique;
        private boolean isCheck = false;
        private int processId;
        private int opType;
        private boolean checkOp;
        private boolean nextAuto;
        private boolean duplicate;
        private String sendToName;
        private String sendToId;
        private List<OpsBean> ops;
        /**
         * selectedPositions, listIds and listNames are separate fields; nothing here keeps them
         * the same length or in step with one another or with ops.
         */
        private Integer[] selectedPositions;
        private List<Integer> listIds;
        private List<String> listNames;

        public Integer[] getSelectedPositions() {
            return selectedPositions;
        }

        public void setSelectedPositions(Integer[] selectedPositions) {
            this.selectedPositions = selectedPositions;
        }

        public List<Integer> getListIds() {
            return listIds;
        }

        public void setListIds(List<Integer> listIds) {
            this.listIds = listIds;
        }

        public List<String> getListNames() {
            return listNames;
        }

        public void setListNames(List<String> listNames) {
            this.listNames = listNames;
        }

        public boolean isOpsIsUnique() {
            return opsIsUnique;
        }

        public void setOpsIsUnique(boolean opsIsUnique) {
            this.opsIsUnique = opsIsUnique;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getSendToName() {
            // Returns "" when unset, so callers can append the value directly.
            return sendToName == null ? "" : sendToName;
        }

        public void setSendToName(String sendToName) {
            this.sendToName = sendToName;
        }

        public String getSendToId() {
            // Same null-to-"" rule as getSendToName.
            return sendToId == null ? "" : sendToId;
        }

        public void setSendToId(String sendToId) {
            this.sendToId = sendToId;
        }

        public boolean isCheckOp() {
            return checkOp;
        }

        public void setCheckOp(boolean checkOp) {
            this.checkOp = checkOp;
        }

        public boolean isNextAuto() {
            return nextAuto;
        }

        public void setNextAuto(boolean nextAuto) {
            this.nextAuto = nextAuto;
        }

        public boolean isDuplicate() {
            return duplicate;
        }

        public void setDuplicate(boolean duplicate) {
            this.duplicate = duplicate;
        }

        public String getProcessName() {
            return processName;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }

        public int getProcessId() {
            return processId;
        }

        public void setProcessId(int processId) {
            this.processId = processId;
        }

        public int getOpType() {
            return opType;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }


        public List<OpsBean> getOps() {
            return ops;
        }

        public void setOps(List<OpsBean> ops) {
            this.ops = ops;
        }

        /**
         * One operator that can be chosen for a next step, identified by id, with a name and an
         * optional alias used only to build the label in toString.
         */
        public static class OpsBean {

            private String name;
            private int id;
            private String alias;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            /**
             * Builds the display label. If alias fails ValidateUtil.isStringValid, the result is
             * name alone. If alias contains both braces, it is parsed as JSON and department_name
             * is appended in parentheses. Otherwise the alias text itself is appended in
             * parentheses.
             */
            @Override
            public String toString() {
                if (!ValidateUtil.isStringValid(alias)) {
                    return name;
                }

                // alias is either a JSON object or plain text
                if (alias.contains("{") && alias.contains("}")) {
                    // fastjson's parseObject can throw when the text contains braces but is not
                    // valid JSON; nothing here catches that, so the exception leaves toString.
                    JSONObject jsonObject = JSON.parseObject(alias);
                    if (ValidateUtil.isJoValid(jsonObject)) {
                        jsonObject.getString("duty_name");
                        String department_name = jsonObject.getString("department_name");
                        if (ValidateUtil.isStringValid(department_name)) {
                            // Example: name "Admin" with alias {"department_name":"Finance"} gives
                            // "Admin(Finance)". A department_name that fails isStringValid gives
                            // just "Admin".
                            return name + "(" + department_name + ")";
                        } else {
                            return name;
                        }

                    }
                } else {
                    // Plain-text alias: name "Admin" with alias "Finance" gives "Admin(Finance)".
                    return name + "(" + alias + ")";
                }

                // Reached only when the parsed alias object fails ValidateUtil.isJoValid.
                return name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
