/*
 * Holds a response carrying a numeric code, separate isFail and isOk flags, and a list of
 * ValuesBean entries. Each entry describes one profile item by id, name, type codes and two
 * boolean flags. The class and its nested type only store and return values; nothing here checks
 * the code or ties the two flags together.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuProfileListResult {

   private int code;
   private boolean isFail;
   private boolean isOk;

   /**
    * Null until setValues is called; getValues returns the same list object that was set.
    */
   private List<ValuesBean> values;

   public int getCode() {
      return code;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public boolean isIsFail() {
      return isFail;
   }

   public void setIsFail(boolean isFail) {
      this.isFail = isFail;
   }

   public boolean isIsOk() {
      return isOk;
   }

   public void setIsOk(boolean isOk) {
      this.isOk = isOk;
   }

   public List<ValuesBean> getValues() {
      return values;
   }

   public void setValues(List<ValuesBean> values) {
      this.values = values;
   }

   /**
    * Shares several field names with TablesBean in StuOverallProfileParams but is a separate type,
    * and nothing in this class converts between the two.
    */
   public static class ValuesBean {

      private int belong_type;
      private int fill_type;
      private int id;
      /**
       * Read through isIsAllowMyselfInput, which puts "is" before the field name; false unless
       * set.
       */
      private boolean isAllowMyselfInput;
      private String name;
      private boolean relationOa;
      private int type;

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

      public boolean isIsAllowMyselfInput() {
         return isAllowMyselfInput;
      }

      public void setIsAllowMyselfInput(boolean isAllowMyselfInput) {
         this.isAllowMyselfInput = isAllowMyselfInput;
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
