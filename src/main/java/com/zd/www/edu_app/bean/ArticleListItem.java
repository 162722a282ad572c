/*
 * Holds one article record as plain mutable state: every field is private and reachable only
 * through a matching getter and setter, or an is-prefixed getter for the booleans. No constructor
 * is declared, so a new instance starts with ints at 0, booleans false and every String or Object
 * field null until a setter runs. Nothing is computed or checked; each getter returns exactly what
 * the last call to its setter stored.
 */
package com.zd.www.edu_app.bean;

public class ArticleListItem {
    private String abstract_note;
    /**
     * Dates such as add_date, audit_date and publish_date are plain Strings that are never parsed,
     * so their format is whatever the setter received, and sorting them as text only gives time
     * order if every value shares one fixed-width format.
     */
    private String add_date;
    private int add_id;
    private String audit_date;
    private String author;
    private String content;
    private int area_id;
    /**
     * edit_date, edit_id, edit_name, face_img and top_date are typed Object rather than String or
     * int, so callers get back whatever value was set and must check or cast it; before any setter
     * runs each is null.
     */
    private Object edit_date;
    private Object edit_id;
    private Object edit_name;
    private Object face_img;
    private String from_aritcle_id;
    private int group_id;
    private String group_name;
    private int hit;
    /**
     * id is a String while add_id, group_id, relate_id and audit_id are ints, so comparing id with
     * any of those needs a conversion first.
     */
    private String id;
    private int indexNum;
    private int relate_id;
    private boolean relation_img_news;
    private String target;
    private String theme_name;
    private String title;
    /**
     * top and top_date are held separately: setTop does not touch top_date, so a caller that
     * changes one must set the other itself.
     */
    private boolean top;
    private Object top_date;
    /**
     * type and status accept any int with no range check, so 0 is both the default and a value a
     * caller might pass, and the two cases cannot be told apart here.
     */
    private int type;
    private String url;
    private boolean with_file;
    private String add_name;
    private int audit_id;
    private String audit_name;
    private int status;
    private String publish_date;

    public Object getFace_img() {
        return face_img;
    }

    public void setFace_img(Object face_img) {
        this.face_img = face_img;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(Object edit_id) {
        this.edit_id = edit_id;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public String getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(String audit_date) {
        this.audit_date = audit_date;
    }

    public boolean isRelation_img_news() {
        return relation_img_news;
    }

    public void setRelation_img_news(boolean relation_img_news) {
        this.relation_img_news = relation_img_news;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getHit() {
        return hit;
    }

    /**
     * Replaces the hit count rather than adding to it, so counting one more view means reading
     * getHit, adding one and passing the sum back here.
     */
    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(int audit_id) {
        this.audit_id = audit_id;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * indexNum is stored exactly as given; nothing here keeps it unique or matched to the item's
     * position in any list.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getFrom_aritcle_id() {
        return from_aritcle_id;
    }

    public void setFrom_aritcle_id(String from_aritcle_id) {
        this.from_aritcle_id = from_aritcle_id;
    }

    public Object getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(Object edit_name) {
        this.edit_name = edit_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAbstract_note() {
        return abstract_note;
    }

    public void setAbstract_note(String abstract_note) {
        this.abstract_note = abstract_note;
    }

    public String getAudit_name() {
        return audit_name;
    }

    public void setAudit_name(String audit_name) {
        this.audit_name = audit_name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public boolean isWith_file() {
        return with_file;
    }

    public void setWith_file(boolean with_file) {
        this.with_file = with_file;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    /**
     * Returns null until setTop_date runs, and after that the same object that was passed in.
     */
    public Object getTop_date() {
        return top_date;
    }

    public void setTop_date(Object top_date) {
        this.top_date = top_date;
    }

    public Object getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(Object edit_date) {
        this.edit_date = edit_date;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
