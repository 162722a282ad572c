package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * Two lists from one response. classes holds IdNameBean2 entries. values holds entries that pair
 * an id and a name with a category code and a category name. Both lists are kept by reference and
 * are null until set.
 */
public class WritableAuthResult {
    private List<IdNameBean2> classes;
    private List<ValuesBean> values;

    public List<IdNameBean2> getClasses() {
        return classes;
    }

    public void setClasses(List<IdNameBean2> classes) {
        this.classes = classes;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String category;
        private String categoryName;
        /**
         * Boxed, so a missing id reads back as null rather than 0.
         */
        private Integer id;
        private String name;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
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
    }
}
