/*
 * Describes a related table as an id, a name, a flag and a list of column descriptors, with each
 * column held in the nested ColumnListBean. Both classes are plain mutable holders: every accessor
 * reads or writes one field, and nothing is checked, derived or copied. The list passed to
 * setColumnList is the same list that getColumnList returns later. A field that is never set keeps
 * its Java default (0 for int, false for boolean, null for references), so a missing value cannot
 * be told apart from a real 0 or false.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class OARelateTable {

    /**
     * Describes one column of the table. Its fields keep their underscore names, and the boolean
     * accessors are built from those names, which gives forms such as isIs_active and isIs_key.
     */
    public static class ColumnListBean {

      private String update_date;
      /**
       * relation_file, style, verification and remarks are typed Object, so each holds whatever
       * was assigned, including null. A caller must test the runtime type before using one of them
       * as a specific kind of value.
       */
      private Object relation_file;
      private String name;
      private String same_as;
      /**
       * restrict, format and same_as are free strings with no parsing or validation here; they
       * stay null until set.
       */
      private String restrict;
      private String format;
      private Object style;
      private Object verification;
      private Object remarks;
      private boolean is_active;
      private boolean is_key;
      private boolean is_view;
      /**
       * length, width and order_by are plain ints with no range check, so negative values are
       * accepted and an unset value reads as 0.
       */
      private int length;
      private boolean writeable;
      /**
       * table_id and area_id are stored as given and are not checked against the id of the
       * enclosing table.
       */
      private int table_id;
      private int area_id;
      private boolean is_abstract;
      private boolean required;
      private int width;
      private int order_by;
      private int id;
      private boolean forbit;
      private boolean keyword;

      public boolean isIs_active() {
          return is_active;
      }

      public void setIs_active(boolean is_active) {
          this.is_active = is_active;
      }

      public boolean isIs_key() {
          return is_key;
      }

      public void setIs_key(boolean is_key) {
          this.is_key = is_key;
      }

      public boolean isIs_view() {
          return is_view;
      }

      public void setIs_view(boolean is_view) {
          this.is_view = is_view;
      }

      public int getLength() {
          return length;
      }

      public void setLength(int length) {
          this.length = length;
      }

      public String getFormat() {
          return format;
      }

      public void setFormat(String format) {
          this.format = format;
      }

      public String getSame_as() {
          return same_as;
      }

      public void setSame_as(String same_as) {
          this.same_as = same_as;
      }

      public boolean isWriteable() {
          return writeable;
      }

      public void setWriteable(boolean writeable) {
          this.writeable = writeable;
      }

      public int getTable_id() {
          return table_id;
      }

      public void setTable_id(int table_id) {
          this.table_id = table_id;
      }

      public String getRestrict() {
          return restrict;
      }

      public void setRestrict(String restrict) {
          this.restrict = restrict;
      }

      public int getArea_id() {
          return area_id;
      }

      public void setArea_id(int area_id) {
          this.area_id = area_id;
      }

      public boolean isIs_abstract() {
          return is_abstract;
      }

      public void setIs_abstract(boolean is_abstract) {
          this.is_abstract = is_abstract;
      }

      public boolean isRequired() {
          return required;
      }

      public void setRequired(boolean required) {
          this.required = required;
      }

      public String getUpdate_date() {
          return update_date;
      }

      public void setUpdate_date(String update_date) {
          this.update_date = update_date;
      }

      public Object getRelation_file() {
          return relation_file;
      }

      public void setRelation_file(Object relation_file) {
          this.relation_file = relation_file;
      }

      public String getName() {
          return name;
      }

      public void setName(String name) {
          this.name = name;
      }

      public int getWidth() {
          return width;
      }

      public void setWidth(int width) {
          this.width = width;
      }

      public int getOrder_by() {
          return order_by;
      }

      public void setOrder_by(int order_by) {
          this.order_by = order_by;
      }

      public Object getStyle() {
          return style;
      }

      public void setStyle(Object style) {
          this.style = style;
      }

      public int getId() {
          return id;
      }

      public void setId(int id) {
          this.id = id;
      }

      public boolean isForbit() {
          return forbit;
      }

      public void setForbit(boolean forbit) {
          this.forbit = forbit;
      }

      public boolean isKeyword() {
          return keyword;
      }

      public void setKeyword(boolean keyword) {
          this.keyword = keyword;
      }

      public Object getVerification() {
          return verification;
      }

      public void setVerification(Object verification) {
          this.verification = verification;
      }

      public Object getRemarks() {
          return remarks;
      }

      public void setRemarks(Object remarks) {
          this.remarks = remarks;
      }
  }

    private int id;
    private String name;
    /**
     * The accessors follow the bean pattern for a property named allowMyselfInput, while the field
     * itself is named isAllowMyselfInput. A mapper that works on fields and one that works on
     * accessors therefore see different key names for the same flag.
     */
    private boolean isAllowMyselfInput;
    /**
     * columnList is null until set. The getter hands back the stored reference, so changes the
     * caller makes to that list show up in this object.
     */
    private List<ColumnListBean> columnList;

    /**
     * Returns only the name: it gives null when no name was set, and two tables with the same name
     * print the same.
     */
    @Override
    public String toString() {
        return name;
    }

    public boolean isAllowMyselfInput() {
        return isAllowMyselfInput;
    }

    public void setAllowMyselfInput(boolean allowMyselfInput) {
        isAllowMyselfInput = allowMyselfInput;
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

    public List<ColumnListBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnListBean> columnList) {
        this.columnList = columnList;
    }

}
