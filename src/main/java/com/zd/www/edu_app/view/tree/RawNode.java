/*
 * Plain bean for one venue-tree entry, with a getter and setter per field and no logic of its own.
 */
package com.zd.www.edu_app.view.tree;

/**
 * One entry of the server's venue tree (SecureVideoManageActivity): a building, a place or a
 * camera. leaf 0 marks a camera entry, which carries its cameraIndex; relate_id is the place the
 * entry stands for.
 */
public class RawNode {
    private int id;
    private int parent_id;
    private String name;
    private int leaf;
    private String cameraIndex;
    /**
     * relate_id and type are Integer, so they can be null when absent, while the int fields fall
     * back to 0.
     */
    private Integer relate_id;
    private Integer type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public String getCameraIndex() {
        return cameraIndex;
    }

    public void setCameraIndex(String cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public Integer getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(Integer relate_id) {
        this.relate_id = relate_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
