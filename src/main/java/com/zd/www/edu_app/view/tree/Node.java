/*
 * Tree node that TreeHelper creates from one server record and links to its parent and children.
 * Level, visibility and the arrow icon are not stored. getLevel, isParentExpand and getIcon
 * compute them on each call by walking the parent chain or looking at the children, so they follow
 * any change to the links or the expand flags. Usually only one of the record fields is set, by
 * the builder method that matches the record's kind.
 */
package com.zd.www.edu_app.view.tree;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DeptSel;
import com.zd.www.edu_app.bean.TaskGroupProject;
import com.zd.www.edu_app.bean.TaskResult;

import java.util.ArrayList;

/**
 * One row of a tree list: id, parent id and name, its place in the tree (parent, children, level),
 * whether it is expanded or checked, and the record it was made from (in the field for that
 * record's kind). TreeHelper builds the nodes; TreeUtil links them itself.
 */
public class Node {
    private int id;
    /**
     * The parent id as read from the record. It stays even when no node has that id and this node
     * becomes a root, so parent, not pId, decides the tree shape.
     */
    private int pId;
    private String name;
    private boolean isExpand;
    private boolean isCheck;
    private Node parent;
    /**
     * A live list: getChildren hands out this same instance, and TreeHelper appends to it while
     * linking.
     */
    private ArrayList<Node> children = new ArrayList<>();

    /**
     * Set only by the four-argument constructor; null otherwise.
     */
    private RawNode raw;
    private Object data;
    private TaskResult.ValuesBean.ProjectListBean data2;
    private Object data3;
    private TaskGroupProject taskGroupProject;
    private DeptSel dept;
    /**
     * 0 when the record has no relation_duty_id.
     */
    private int dutyId;
    /**
     * JSON list text such as "[1,2]", or null when the record has neither key.
     */
    private String schoolTypes;
    private String zoneIds;

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public Node(int id, int pId, String name, RawNode raw) {
        this(id, pId, name);
        this.raw = raw;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * 0 for a root, one more for each step down.
     */
    public int getLevel() {
        // A recursive walk to the root, so its cost grows with depth: a grandchild of a root
        // answers 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public ArrayList<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * true when every node above is expanded, so the row shows.
     */
    public boolean isParentExpand() {
        // Checks every ancestor up to the root; a root has none and always counts as shown.
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    /**
     * The arrow of an inner node, down when expanded; 0 for a leaf.
     */
    public int getIcon() {
        // A leaf returns 0 rather than an arrow, whatever its expand flag.
        if (isLeaf()) {
            return 0;
        }
        return isExpand ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_right;
    }

    public RawNode getRaw() {
        return raw;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public TaskResult.ValuesBean.ProjectListBean getData2() {
        return data2;
    }

    public void setData2(TaskResult.ValuesBean.ProjectListBean data2) {
        this.data2 = data2;
    }

    public Object getData3() {
        return data3;
    }

    public void setData3(Object data3) {
        this.data3 = data3;
    }

    public TaskGroupProject getTaskGroupProject() {
        return taskGroupProject;
    }

    public void setTaskGroupProject(TaskGroupProject taskGroupProject) {
        this.taskGroupProject = taskGroupProject;
    }

    public DeptSel getDept() {
        return dept;
    }

    public void setDept(DeptSel dept) {
        this.dept = dept;
    }

    public int getDutyId() {
        return dutyId;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public String getSchoolTypes() {
        return schoolTypes;
    }

    public void setSchoolTypes(String schoolTypes) {
        this.schoolTypes = schoolTypes;
    }

    public String getZoneIds() {
        return zoneIds;
    }

    public void setZoneIds(String zoneIds) {
        this.zoneIds = zoneIds;
    }
}
