/*
 * Carries the state for a student's overall profile: whether expert research and school inspection
 * are active, a status held as text, and a list of TablesBean entries. Each TablesBean describes
 * one table by name, ids and type flags. It can be built empty, or from a name combined with
 * either a fixed flag or a report publish id. toString returns only the name, so a list of tables
 * displays as their names.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuOverallProfileParams {

   private boolean researchTime; //专家是否在调研
   private boolean schoolInspect; //学校是否督导
   /**
    * Kept as a String, not a Java enum, so any text can be set and nothing here checks it against
    * known states.
    */
   private String tableStatusEnum; //评鉴表状态

   /**
    * Null until setTables is called; getTables returns the same list object that was set.
    */
   private List<TablesBean> tables;

   public boolean isResearchTime() {
      return researchTime;
   }

   public void setResearchTime(boolean researchTime) {
      this.researchTime = researchTime;
   }

   public boolean isSchoolInspect() {
      return schoolInspect;
   }

   public void setSchoolInspect(boolean schoolInspect) {
      this.schoolInspect = schoolInspect;
   }

   public String getTableStatusEnum() {
      return tableStatusEnum;
   }

   public void setTableStatusEnum(String tableStatusEnum) {
      this.tableStatusEnum = tableStatusEnum;
   }

   public List<TablesBean> getTables() {
      return tables;
   }

   public void setTables(List<TablesBean> tables) {
      this.tables = tables;
   }

   public static class TablesBean {
      private int belong_type;
      private int fill_type;
      private int id;
      private boolean include_in_student_file;
      private String name;
      private boolean relationOa;
      private int type;

      /**
       * False by default; only the one-argument name constructor forces it true, while the
       * name-and-boolean constructor or setFixed set it to a chosen value.
       */
      private boolean isFixed;//是固定的数据项

      /**
       * An Integer rather than int so that a missing publish id is null; it stays null unless the
       * name-and-id constructor or setReportPublishId sets it.
       */
      private Integer reportPublishId;

      /**
       * Leaves every int at 0, every boolean false, and both name and reportPublishId null.
       */
      public TablesBean() { }

      @Override
      public String toString() {
         // Returns the raw name, which is null for an instance built with the no-argument
         // constructor and never renamed.
         return name;
      }

      /**
       * Gives the same result as new TablesBean(name, true); all other fields keep their defaults.
       */
      public TablesBean(String name) {
         this.name = name;
         isFixed = true;
      }

      /**
       * Leaves isFixed false, so a table created with a publish id is never marked fixed by this
       * constructor.
       */
      public TablesBean(String name, Integer reportPublishId) {
         this.name = name;
         this.reportPublishId = reportPublishId;
      }

      public TablesBean(String name, boolean isFixed) {
         this.name = name;
         this.isFixed = isFixed;
      }

      public Integer getReportPublishId() {
         return reportPublishId;
      }

      public void setReportPublishId(Integer reportPublishId) {
         this.reportPublishId = reportPublishId;
      }

      /**
       * Named isFixed and setFixed, so the bean property is "fixed" while the field is isFixed.
       */
      public boolean isFixed() {
         return isFixed;
      }

      public void setFixed(boolean fixed) {
         isFixed = fixed;
      }

      public int getBelong_type() {
         return belong_type;
      }

      public void setBelong_type(int belong_type) {
         this.belong_type = belong_type;
      }

      public int getFill_type() {
         return fill_type;
      }

      public void setFill_type(int fill_type) {
         this.fill_type = fill_type;
      }

      public int getId() {
         return id;
      }

      public void setId(int id) {
         this.id = id;
      }

      public boolean isInclude_in_student_file() {
         return include_in_student_file;
      }

      public void setInclude_in_student_file(boolean include_in_student_file) {
         this.include_in_student_file = include_in_student_file;
      }

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public boolean isRelationOa() {
         return relationOa;
      }

      public void setRelationOa(boolean relationOa) {
         this.relationOa = relationOa;
      }

      public int getType() {
         return type;
      }

      public void setType(int type) {
         this.type = type;
      }
   }
}
