/*
 * Holds a self-knowledge test's state: whether an analysis exists, whether a result exists,
 * whether a self-analysis applies, the self-analysis HTML, and a nested test result. All three
 * flags default to false. The test result stays null until set, so callers need hasResult or a
 * null check before reading it.
 */
package com.zd.www.edu_app.bean;

public class SelfKnowParam {
    /**
     * Read through isHasAnalysis. Under JavaBeans naming the property is hasAnalysis.
     */
    private boolean hasAnalysis;
    private boolean hasResult;
    private boolean selfAnalysis;
    /**
     * Holds markup as a String without escaping or checking it.
     */
    private String selfAnalysisHtml;
    private TestResult testResult;

    public boolean isHasAnalysis() {
        return hasAnalysis;
    }

    public void setHasAnalysis(boolean hasAnalysis) {
        this.hasAnalysis = hasAnalysis;
    }

    public boolean isHasResult() {
        return hasResult;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public boolean isSelfAnalysis() {
        return selfAnalysis;
    }

    public void setSelfAnalysis(boolean selfAnalysis) {
        this.selfAnalysis = selfAnalysis;
    }

    public String getSelfAnalysisHtml() {
        return selfAnalysisHtml;
    }

    public void setSelfAnalysisHtml(String selfAnalysisHtml) {
        this.selfAnalysisHtml = selfAnalysisHtml;
    }

    public TestResult getTestResult() {
        return testResult;
    }

    public void setTestResult(TestResult testResult) {
        this.testResult = testResult;
    }

    /**
     * The result's HTML, its text, and its code, all as Strings. The getters getTest_result and
     * getTest_result_code keep the underscores in their property names.
     */
    public static class TestResult {
        private String resultHtml;
        private String test_result;
        private String test_result_code;

        public String getResultHtml() {
            return resultHtml;
        }

        public void setResultHtml(String resultHtml) {
            this.resultHtml = resultHtml;
        }

        public String getTest_result() {
            return test_result;
        }

        public void setTest_result(String test_result) {
            this.test_result = test_result;
        }

        public String getTest_result_code() {
            return test_result_code;
        }

        public void setTest_result_code(String test_result_code) {
            this.test_result_code = test_result_code;
        }
    }
}
