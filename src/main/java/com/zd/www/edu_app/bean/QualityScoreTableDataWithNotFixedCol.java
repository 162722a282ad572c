/*
 * Carries a score table whose column set varies: scoreColumns lists the column descriptors as
 * typed beans, while scores keeps the row data as an untyped fastjson JSONArray, so rows of any
 * shape can be held without a matching class.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

   //考核评分表对象，因列数不固定，所以另定义一个返回类
    public class QualityScoreTableDataWithNotFixedCol {

        private List<ScoreColumnsBean> scoreColumns;

        /**
         * No structure is checked on scores; readers pull values out with JSONArray and JSONObject
         * accessors and must handle missing keys themselves.
         */
        private JSONArray scores;

        public List<ScoreColumnsBean> getScoreColumns() {
            return scoreColumns;
        }

        public void setScoreColumns(List<ScoreColumnsBean> scoreColumns) {
            this.scoreColumns = scoreColumns;
        }

        public JSONArray getScores() {
            return scores;
        }

        public void setScores(JSONArray scores) {
            this.scores = scores;
        }

        public static class ScoreColumnsBean {

            /**
             * Both ids are primitive doubles that default to 0.0 when absent; an id of 12 reads
             * back as 12.0, so cast to int or long before comparing with integer ids or building
             * string keys.
             */
            private double course_id;
            private String course_name;
            private double scores_project_id;
            private String scores_project_name;

            public double getCourse_id() {
                return course_id;
            }

            public void setCourse_id(double course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public double getScores_project_id() {
                return scores_project_id;
            }

            public void setScores_project_id(double scores_project_id) {
                this.scores_project_id = scores_project_id;
            }

            public String getScores_project_name() {
                return scores_project_name;
            }

            public void setScores_project_name(String scores_project_name) {
                this.scores_project_name = scores_project_name;
            }
        }
    }
