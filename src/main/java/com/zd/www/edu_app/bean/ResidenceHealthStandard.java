/*
 * Describes one residence health standard: a title, a type, optional total score and bed count,
 * two text fields, and a list of ResidenceHealthScore items, all as plain get/set state with no
 * logic.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;
import java.util.List;

public class ResidenceHealthStandard {
    private int id;
    private String title;
    /**
     * Integer rather than int, so an absent total stays null; it is not summed from scores.
     */
    private Integer total_score;
    private int standard_type;
    /**
     * Starts as an empty ArrayList, so getScores on a new instance returns null only after
     * setScores(null); the getter returns this same list, so adding to it changes the bean.
     */
    private List<ResidenceHealthScore> scores = new ArrayList<>();

    private Integer bed_number;//床位数量
    private String all_content;//整体内容(内务)
    private String all_score;//分数(内务)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Integer total_score) {
        this.total_score = total_score;
    }

    public int getStandard_type() {
        return standard_type;
    }

    public void setStandard_type(int standard_type) {
        this.standard_type = standard_type;
    }

    public Integer getBed_number() {
        return bed_number;
    }

    public void setBed_number(Integer bed_number) {
        this.bed_number = bed_number;
    }

    public String getAll_content() {
        return all_content;
    }

    public void setAll_content(String all_content) {
        this.all_content = all_content;
    }

    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }

    public List<ResidenceHealthScore> getScores() {
        return scores;
    }

    public void setScores(List<ResidenceHealthScore> scores) {
        this.scores = scores;
    }
}
