/*
 * Holds one row of a physical test score list. It records which student, class, grade, area,
 * school year and term the row belongs to, and the measured height, weight, BMI and vital
 * capacity. It also holds the score and level for each measurement, an overall score and level,
 * and who last entered the data and when. Every member is a plain getter or setter: no value is
 * computed, checked or converted here, so BMI, scores and levels are only as consistent as what
 * the setters receive.
 */
package com.zd.www.edu_app.bean;

public class StuPhysicalScoreListRow {

   private int area_id;             /**区域id*/
   /**
    * A double, unlike the int scores beside it; it is stored as set and never worked out from
    * height and weight in this type.
    */
   private double bmi;               /**身体质量指数*/
   private String bmi_level;        /**身体质量等级*/
   private int bmi_score;           /**身体质量指数评分*/
   /**
    * Test dates and the last input date are kept as text and never parsed here.
    */
   private String bmi_test_date;      /**体测日期*/
   private int class_id;             /**班级id*/
   private String class_name;       /**班级名称*/
   private int grade_id;             /**年级id*/
   private String grade_name;        /**年级名称*/
   /**
    * Height is a double while weight, at the end of this list, is an int, so the two setters take
    * different types.
    */
   private double height;           /**身高*/
   private int id;                  /**id*/
   private String last_input_date;    /**最后更新时间*/
   private int last_input_id;       /**最后输入数据用户id*/
   private String last_input_name;  /**最后输入数据用户姓名*/
   private int school_term;          /**学期*/
   private int school_year;          /**学年*/
   private int seat_no;              /**学生座号*/
   /**
    * The numeric sex and its text form are set separately, and nothing here keeps them in step.
    */
   private int sex;                  /**学生性别*/
   private String sex_text;         /**学生性别*/
   private int student_id;           /**学生id*/
   private String student_name;     /**学生姓名*/
   /**
    * The overall level and score are independent fields; neither is derived from the BMI or vital
    * capacity parts.
    */
   private String total_level;      /**总评等级*/
   private int total_score;          /**总评分数*/
   private int vital_capacity;       /**肺活量*/
   private String vital_capacity_level;//肺活量等级
   private int vital_capacity_score;    /**肺活量评分*/
   /**
    * Vital capacity has its own test date, separate from the BMI test date, so the two
    * measurements can come from different days.
    */
   private String vital_capacity_test_date;/**肺活量测试日期*/
   private int weight;               /**体重*/

   /**
    * Getters and setters follow no fixed order relative to the fields; each one simply returns or
    * overwrites its own field.
    */
   public String getBmi_test_date() {
      return bmi_test_date;
   }

   public void setBmi_test_date(String bmi_test_date) {
      this.bmi_test_date = bmi_test_date;
   }

   public int getVital_capacity_score() {
      return vital_capacity_score;
   }

   public void setVital_capacity_score(int vital_capacity_score) {
      this.vital_capacity_score = vital_capacity_score;
   }

   public int getClass_id() {
      return class_id;
   }

   public void setClass_id(int class_id) {
      this.class_id = class_id;
   }

   public int getSchool_year() {
      return school_year;
   }

   public void setSchool_year(int school_year) {
      this.school_year = school_year;
   }

   public int getArea_id() {
      return area_id;
   }

   public void setArea_id(int area_id) {
      this.area_id = area_id;
   }

   public String getStudent_name() {
      return student_name;
   }

   public void setStudent_name(String student_name) {
      this.student_name = student_name;
   }

   public String getVital_capacity_level() {
      return vital_capacity_level;
   }

   public void setVital_capacity_level(String vital_capacity_level) {
      this.vital_capacity_level = vital_capacity_level;
   }

   public int getGrade_id() {
      return grade_id;
   }

   public void setGrade_id(int grade_id) {
      this.grade_id = grade_id;
   }

   public String getSex_text() {
      return sex_text;
   }

   public void setSex_text(String sex_text) {
      this.sex_text = sex_text;
   }

   public int getTotal_score() {
      return total_score;
   }

   /**
    * Overwrites the total score without touching total_level, so a caller changing one must set
    * the other too if they should match.
    */
   public void setTotal_score(int total_score) {
      this.total_score = total_score;
   }

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public String getClass_name() {
      return class_name;
   }

   public void setClass_name(String class_name) {
      this.class_name = class_name;
   }

   public String getLast_input_name() {
      return last_input_name;
   }

   public void setLast_input_name(String last_input_name) {
      this.last_input_name = last_input_name;
   }

   public double getHeight() {
      return height;
   }

   /**
    * Accepts any double, including 0 or negative values; no range is enforced.
    */
   public void setHeight(double height) {
      this.height = height;
   }

   public String getVital_capacity_test_date() {
      return vital_capacity_test_date;
   }

   public void setVital_capacity_test_date(String vital_capacity_test_date) {
      this.vital_capacity_test_date = vital_capacity_test_date;
   }

   public String getTotal_level() {
      return total_level;
   }

   public void setTotal_level(String total_level) {
      this.total_level = total_level;
   }

   public int getSex() {
      return sex;
   }

   public void setSex(int sex) {
      this.sex = sex;
   }

   public int getSeat_no() {
      return seat_no;
   }

   public void setSeat_no(int seat_no) {
      this.seat_no = seat_no;
   }

   public int getStudent_id() {
      return student_id;
   }

   public void setStudent_id(int student_id) {
      this.student_id = student_id;
   }

   public int getWeight() {
      return weight;
   }

   /**
    * Takes an int, so a caller with a fractional weight must round or truncate it before calling.
    */
   public void setWeight(int weight) {
      this.weight = weight;
   }

   public int getBmi_score() {
      return bmi_score;
   }

   public void setBmi_score(int bmi_score) {
      this.bmi_score = bmi_score;
   }

   public int getLast_input_id() {
      return last_input_id;
   }

   public void setLast_input_id(int last_input_id) {
      this.last_input_id = last_input_id;
   }

   public int getSchool_term() {
      return school_term;
   }

   public void setSchool_term(int school_term) {
      this.school_term = school_term;
   }

   public int getVital_capacity() {
      return vital_capacity;
   }

   public void setVital_capacity(int vital_capacity) {
      this.vital_capacity = vital_capacity;
   }

   public String getGrade_name() {
      return grade_name;
   }

   public void setGrade_name(String grade_name) {
      this.grade_name = grade_name;
   }

   public String getBmi_level() {
      return bmi_level;
   }

   public void setBmi_level(String bmi_level) {
      this.bmi_level = bmi_level;
   }

   public double getBmi() {
      return bmi;
   }

   /**
    * Stores the BMI as given; changing height or weight afterwards does not update it.
    */
   public void setBmi(double bmi) {
      this.bmi = bmi;
   }

   /**
    * Returns the raw text, which is null if it was never set.
    */
   public String getLast_input_date() {
      return last_input_date;
   }

   public void setLast_input_date(String last_input_date) {
      this.last_input_date = last_input_date;
   }
}
