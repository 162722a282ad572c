/*
 * Holds filter conditions for a course test query: two authorization strings, a list of grade
 * choices and an access flag. Each GradeSelBean pairs a name with an Integer id and renders as its
 * name, so the list can feed widgets that display entries through toString.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MangeCourseTestCondition {
    /**
     * authCourses and authGrades are single Strings, not lists; any splitting into separate
     * entries happens in the code that reads them.
     */
    private String authCourses;
    private String authGrades;
    private List<GradeSelBean> gradeSel;
    /**
     * Starts false until setHasAuth is called.
     */
    private boolean hasAuth;

    public String getAuthCourses() {
        return authCourses;
    }

    public void setAuthCourses(String authCourses) {
        this.authCourses = authCourses;
    }

    public String getAuthGrades() {
        return authGrades;
    }

    public void setAuthGrades(String authGrades) {
        this.authGrades = authGrades;
    }

    public List<GradeSelBean> getGradeSel() {
        return gradeSel;
    }

    public void setGradeSel(List<GradeSelBean> gradeSel) {
        this.gradeSel = gradeSel;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public static class GradeSelBean {
        private Integer id;
        private String name;

        public GradeSelBean() {
        }

        /**
         * Takes the name first and the id second, the reverse of the field order; swapping the
         * arguments compiles only if the types also line up, so the order matters.
         */
        public GradeSelBean(String name, Integer id) {
            this.name = name;
            this.id = id;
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

        /**
         * Returns the name as is, null if unset.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
