/*
 * Holds a list of history years and an isOk flag. Each year has an id, a name and its own list of
 * terms. Each year implements the picker library's IPickerViewData, and its name is the text the
 * picker shows. Terms are plain id and name pairs reached through the year's getTerms.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class HistoryTableTaskYearTermResult {
    private List<HistoryYearTermsBean> historyYearTerms;
    private boolean isOk;

    public List<HistoryYearTermsBean> getHistoryYearTerms() {
        return historyYearTerms;
    }

    public void setHistoryYearTerms(List<HistoryYearTermsBean> historyYearTerms) {
        this.historyYearTerms = historyYearTerms;
    }

    /**
     * The accessor is named isIsOk because the field itself is named isOk. JavaBeans introspection
     * therefore sees a property named isOk.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public static class HistoryYearTermsBean implements IPickerViewData {
        private int id;
        private String name;
        private List<TermsBean> terms;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TermsBean> getTerms() {
            return terms;
        }

        public void setTerms(List<TermsBean> terms) {
            this.terms = terms;
        }

        @Override
        public String getPickerViewText() {
            // Returns name unchanged, so a year without a name hands null to the picker.
            return name;
        }

        /**
         * Terms have no toString override, so printing one shows the default object text rather
         * than its name.
         */
        public static class TermsBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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
}
