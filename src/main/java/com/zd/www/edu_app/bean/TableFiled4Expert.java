/*
 * Describes one display column: its name, format, width, sort position, a visibility flag and an
 * id, each set and read through plain accessors.
 */
package com.zd.www.edu_app.bean;

public class TableFiled4Expert {

    private String format;
    private int id;
    private boolean is_view;
    private String name;
    private int order_by;
    private int width;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Bean introspection turns this getter back into the property is_view, matching the field
     * name.
     */
    public boolean isIs_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
