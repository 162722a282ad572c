/*
 * Holds one video stream entry: the current lesson, a stream address, a display name and a stream
 * type, each with a plain getter and setter.
 */
package com.zd.www.edu_app.bean;

public class VideoShare {
    private String currentLesson;
    private String living_url;
    private String name;
    /**
     * Boxed, so an unset stream type reads back as null rather than 0; a caller that unboxes it
     * must check for null first.
     */
    private Integer stream_type;

    public String getCurrentLesson() {
        return currentLesson;
    }

    public void setCurrentLesson(String currentLesson) {
        this.currentLesson = currentLesson;
    }

    public String getLiving_url() {
        return living_url;
    }

    public void setLiving_url(String living_url) {
        this.living_url = living_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStream_type() {
        return stream_type;
    }

    public void setStream_type(Integer stream_type) {
        this.stream_type = stream_type;
    }
}
