/*
 * Holds one tree node that carries its children directly in a list of the same type, alongside
 * parent_id and pid references, a name and chapter name, begin and end dates as strings, and done
 * and task counts. Nothing here fills children or keeps it consistent with parent_id or pid, so
 * the two ways of linking nodes can disagree.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TreeItem {
    private String begin_date;
    /**
     * canCheck and can_edit are separate flags that both default to false; nothing here links one
     * to the other.
     */
    private boolean canCheck;
    private boolean can_edit;
    private String chapter_name;
    private List<TreeItem> children;
    /**
     * doneNum and taskNum are boxed Integers that stay null until set, so unboxing them, for
     * example in doneNum < taskNum, throws NullPointerException when either is missing.
     */
    private Integer doneNum;
    private String end_date;
    private Integer id;
    private String name;
    private Integer parent_id;
    private Integer pid;
    /**
     * section_status is a primitive int, so it reads 0 when unset, unlike the boxed counts and
     * ids.
     */
    private int section_status;
    private Integer taskNum;

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isCan_edit() {
        return can_edit;
    }

    public void setCan_edit(boolean can_edit) {
        this.can_edit = can_edit;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public List<TreeItem> getChildren() {
        return children;
    }

    public void setChildren(List<TreeItem> children) {
        this.children = children;
    }

    public Integer getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(Integer doneNum) {
        this.doneNum = doneNum;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public int getSection_status() {
        return section_status;
    }

    public void setSection_status(int section_status) {
        this.section_status = section_status;
    }

    public Integer getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(Integer taskNum) {
        this.taskNum = taskNum;
    }
}
