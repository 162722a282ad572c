/*
 * Holds a score type's nullable id and its name, and converts to text as the name.
 */
package com.zd.www.edu_app.bean;

public class ScoreType {
    private Integer id;
    private String type_name;

    public ScoreType() {
    }

    /**
     * The id comes first here, the reverse of ScoresTypesBean's constructor.
     */
    public ScoreType(Integer id, String type_name) {
        this.id = id;
        this.type_name = type_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Returns only type_name. The result is null if that name was never set.
     */
    @Override
    public String toString() {
        return type_name;
    }
}
