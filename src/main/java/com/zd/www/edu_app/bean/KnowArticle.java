/*
 * Holds one article's file, title, url, body content, creation date and int style.
 */
package com.zd.www.edu_app.bean;

public class KnowArticle {
    private String article_file;
    /**
     * article_style is a primitive int, so an unset style reads 0. No code here maps its values to
     * meanings.
     */
    private int article_style;
    private String article_title;
    private String article_url;
    private String content;
    /**
     * created_date is kept as a String and never parsed here. Any ordering by date must parse it
     * first or rely on its text order.
     */
    private String created_date;

    public String getArticle_file() {
        return article_file;
    }

    public void setArticle_file(String article_file) {
        this.article_file = article_file;
    }

    public int getArticle_style() {
        return article_style;
    }

    public void setArticle_style(int article_style) {
        this.article_style = article_style;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
