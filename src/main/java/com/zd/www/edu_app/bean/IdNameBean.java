/*
 * A general record with an id and a name plus many optional fields: sorting settings, counts,
 * titles, a nested list and selection flags. Each constructor fills only the fields it names and
 * leaves the rest at their defaults. The class implements Serializable, so every field value,
 * including the nested list, must itself be serializable for the object to be written out.
 * toString returns name, so instances can be used directly in components that show items through
 * toString.
 */
package com.zd.www.edu_app.bean;

import java.io.Serializable;
import java.util.List;

public class IdNameBean implements Serializable {
    private String className;
    private String content;
    /**
     * count is a String while num is an int; they are separate values, and neither is computed
     * from the other.
     */
    private String count;
    /**
     * The boxed fields (floor, id, sortType, type) read null when unset, while primitives such as
     * num, order_by and quality_type_id read 0 and the booleans read false. Compare the boxed
     * values with equals, because == compares references once a value lies outside the small
     * cached range.
     */
    private Integer floor;
    private String fullName;
    private Integer id;
    /**
     * meSel and selected are two independent flags; setting one never changes the other.
     */
    private boolean meSel;
    private String name;
    private int num;
    private int order_by;
    private String project_name;
    /**
     * Holds further IdNameBean items of this same type, so records can nest into a tree. The list
     * is null until set.
     */
    private List<IdNameBean> qualityTableList;
    private int quality_type_id;
    private boolean selected;
    private String sortName;
    private String sortOrder;
    private Integer sortType;
    private boolean sortable;
    private String subName;
    private String title;
    private Integer type;
    private String xAxisName;

    public IdNameBean() {
    }

    public IdNameBean(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdNameBean(Integer id, Integer type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    /**
     * Sets only name and sortable. id stays null, so code that calls getId after this constructor
     * must allow for null.
     */
    public IdNameBean(String name, boolean sortable) {
        this.name = name;
        this.sortable = sortable;
    }

    /**
     * Example: new IdNameBean("a", 3) gives name "a" and num 3, while id and count stay null.
     */
    public IdNameBean(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isMeSel() {
        return meSel;
    }

    public void setMeSel(boolean meSel) {
        this.meSel = meSel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public List<IdNameBean> getQualityTableList() {
        return qualityTableList;
    }

    public void setQualityTableList(List<IdNameBean> qualityTableList) {
        this.qualityTableList = qualityTableList;
    }

    public int getQuality_type_id() {
        return quality_type_id;
    }

    public void setQuality_type_id(int quality_type_id) {
        this.quality_type_id = quality_type_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The accessors keep a lower-case x after get and set, matching the field name xAxisName as it
     * is written.
     */
    public String getxAxisName() {
        return xAxisName;
    }

    public void setxAxisName(String xAxisName) {
        this.xAxisName = xAxisName;
    }

    @Override
    public String toString() {
        return name;
    }
}
