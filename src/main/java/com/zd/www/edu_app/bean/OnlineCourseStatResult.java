/*
 * Carries a set of course statistics as named counters: chapters and their media, people, homework
 * and test progress, tasks by state, resources by kind, classes and themes. Every field is a
 * primitive int with a plain getter and setter, so an unset counter reads as 0 and cannot be told
 * apart from a real zero. Nothing here computes or cross-checks the counts; each value is stored
 * exactly as given.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseStatResult {

//统计结果
    private  int countChapterNum;
    /**
     * Chapter content broken down by media kind; these are separate fields from countVideoNum,
     * countAudioNum and countDocumentNum further down, and nothing copies one set into the other.
     */
    private  int countChapterVideoNum;
    private  int countChapterAudioNum;
    private  int countChapterDocumentNum;

    private  int countStuNum;
    private  int countTeacherNum;
    /**
     * Homework total with its committed and checked counts; no code here requires checked to be at
     * most committed, or committed at most the total, so a ratio built from them must guard
     * against a zero total.
     */
    private  int countHomeworkNum;
    private  int countHomeworkCommitNum;
    private  int countHomeworkCheckedNum;
    /**
     * Tests follow the same total, committed and checked pattern as homework, with the same lack
     * of checks.
     */
    private  int countTestNum;
    private  int countTestCommitNum;
    private  int countTestCheckedNum;
    /**
     * Task total plus three state counts; the class does not enforce that doneTaskNum,
     * processTaskNum and unStartTaskNum add up to countTaskNum, e.g. 10 tasks may be stored with
     * 4, 3 and 2 and stay that way.
     */
    private  int countTaskNum;
    private  int doneTaskNum;
    private  int processTaskNum;
    private  int unStartTaskNum;
    /**
     * Resource counts by kind; countOtherDocumentNum is its own field and nothing here adds it
     * into countDocumentNum.
     */
    private  int countVideoNum;
    private  int countAudioNum;
    private  int countDocumentNum;
    private  int countOtherDocumentNum;
    private  int countHtmlNum;
    private  int countClassNum;
    /**
     * Theme count with its reply and user counts, each set on its own.
     */
    private  int countThemeNum;
    private  int countThemeReplyNum;
    private  int countThemeUserNum;
    /**
     * Stored independently of countChapterNum, so a percentage such as chapterStudyNum /
     * countChapterNum must guard against a zero chapter count; with int division 3 / 4 gives 0,
     * not 0.75.
     */
    private  int chapterStudyNum;

    /**
     * Accessors are not in field order; search by name when adding a counter, and add both a
     * getter and a setter to match the rest.
     */
    public int getCountTestCheckedNum() {
        return countTestCheckedNum;
    }

    public void setCountTestCheckedNum(int countTestCheckedNum) {
        this.countTestCheckedNum = countTestCheckedNum;
    }

    public int getCountChapterVideoNum() {
        return countChapterVideoNum;
    }

    public void setCountChapterVideoNum(int countChapterVideoNum) {
        this.countChapterVideoNum = countChapterVideoNum;
    }

    public int getCountTaskNum() {
        return countTaskNum;
    }

    public void setCountTaskNum(int countTaskNum) {
        this.countTaskNum = countTaskNum;
    }

    public int getCountTestNum() {
        return countTestNum;
    }

    public void setCountTestNum(int countTestNum) {
        this.countTestNum = countTestNum;
    }

    public int getCountChapterNum() {
        return countChapterNum;
    }

    public void setCountChapterNum(int countChapterNum) {
        this.countChapterNum = countChapterNum;
    }

    public int getCountDocumentNum() {
        return countDocumentNum;
    }

    public void setCountDocumentNum(int countDocumentNum) {
        this.countDocumentNum = countDocumentNum;
    }

    public int getCountHtmlNum() {
        return countHtmlNum;
    }

    public void setCountHtmlNum(int countHtmlNum) {
        this.countHtmlNum = countHtmlNum;
    }

    public int getCountThemeNum() {
        return countThemeNum;
    }

    public void setCountThemeNum(int countThemeNum) {
        this.countThemeNum = countThemeNum;
    }

    public int getCountChapterAudioNum() {
        return countChapterAudioNum;
    }

    public void setCountChapterAudioNum(int countChapterAudioNum) {
        this.countChapterAudioNum = countChapterAudioNum;
    }

    public int getDoneTaskNum() {
        return doneTaskNum;
    }

    public void setDoneTaskNum(int doneTaskNum) {
        this.doneTaskNum = doneTaskNum;
    }

    public int getCountThemeUserNum() {
        return countThemeUserNum;
    }

    public void setCountThemeUserNum(int countThemeUserNum) {
        this.countThemeUserNum = countThemeUserNum;
    }

    public int getProcessTaskNum() {
        return processTaskNum;
    }

    public void setProcessTaskNum(int processTaskNum) {
        this.processTaskNum = processTaskNum;
    }

    public int getCountHomeworkCheckedNum() {
        return countHomeworkCheckedNum;
    }

    public void setCountHomeworkCheckedNum(int countHomeworkCheckedNum) {
        this.countHomeworkCheckedNum = countHomeworkCheckedNum;
    }

    public int getCountChapterDocumentNum() {
        return countChapterDocumentNum;
    }

    public void setCountChapterDocumentNum(int countChapterDocumentNum) {
        this.countChapterDocumentNum = countChapterDocumentNum;
    }

    public int getCountTestCommitNum() {
        return countTestCommitNum;
    }

    public void setCountTestCommitNum(int countTestCommitNum) {
        this.countTestCommitNum = countTestCommitNum;
    }

    public int getCountOtherDocumentNum() {
        return countOtherDocumentNum;
    }

    public void setCountOtherDocumentNum(int countOtherDocumentNum) {
        this.countOtherDocumentNum = countOtherDocumentNum;
    }

    public int getCountHomeworkNum() {
        return countHomeworkNum;
    }

    public void setCountHomeworkNum(int countHomeworkNum) {
        this.countHomeworkNum = countHomeworkNum;
    }

    public int getUnStartTaskNum() {
        return unStartTaskNum;
    }

    public void setUnStartTaskNum(int unStartTaskNum) {
        this.unStartTaskNum = unStartTaskNum;
    }

    public int getChapterStudyNum() {
        return chapterStudyNum;
    }

    public void setChapterStudyNum(int chapterStudyNum) {
        this.chapterStudyNum = chapterStudyNum;
    }

    public int getCountAudioNum() {
        return countAudioNum;
    }

    public void setCountAudioNum(int countAudioNum) {
        this.countAudioNum = countAudioNum;
    }

    public int getCountClassNum() {
        return countClassNum;
    }

    public void setCountClassNum(int countClassNum) {
        this.countClassNum = countClassNum;
    }

    public int getCountVideoNum() {
        return countVideoNum;
    }

    public void setCountVideoNum(int countVideoNum) {
        this.countVideoNum = countVideoNum;
    }

    public int getCountHomeworkCommitNum() {
        return countHomeworkCommitNum;
    }

    public void setCountHomeworkCommitNum(int countHomeworkCommitNum) {
        this.countHomeworkCommitNum = countHomeworkCommitNum;
    }

    public int getCountThemeReplyNum() {
        return countThemeReplyNum;
    }

    public void setCountThemeReplyNum(int countThemeReplyNum) {
        this.countThemeReplyNum = countThemeReplyNum;
    }

    /**
     * Student and teacher headcounts; like every counter here they read 0 when never set.
     */
    public int getCountStuNum() {
        return countStuNum;
    }

    public void setCountStuNum(int countStuNum) {
        this.countStuNum = countStuNum;
    }

    public int getCountTeacherNum() {
        return countTeacherNum;
    }

    public void setCountTeacherNum(int countTeacherNum) {
        this.countTeacherNum = countTeacherNum;
    }

}
