/*
 * Each public builder hands build a Filler lambda. build turns each record into a JSONObject,
 * reads id, parent id and name from it, and lets the filler copy the kind-specific part. It then
 * links the nodes by id through a map and walks each root depth first via addInOrder, which also
 * sets the starting expand flags. filterVisibleNode runs afterwards on that sorted list and keeps
 * its order; the builders differ only in which Node field the record lands in.
 */
package com.zd.www.edu_app.view.tree;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.DeptSel;
import com.zd.www.edu_app.bean.TaskGroupProject;
import com.zd.www.edu_app.bean.TaskResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's flat lists (each record with an id and the id of its parent) into tree
 * nodes in display order: each root, then its children depth first, in the order of the list. A
 * record whose parent is not in the list is a root. Nodes above defaultExpandLevel (level 0 being
 * the roots) start expanded, so -1 and 0 show the roots only. The record is kept on the node in
 * the field for its kind.
 */
public class TreeHelper {
    /**
     * The keys are tried in this order and the first key holding a whole number wins, so parent_id
     * beats parent.
     */
    private static final String[] PARENT_KEYS = {"parent_id", "parentId", "pid", "pId", "parent"};
    /**
     * The first non-null key wins; when none is found the name is empty text.
     */
    private static final String[] NAME_KEYS = {"name", "department_name", "catalog_name", "title", "text"};

    /**
     * Fills one node from the record it was made from.
     */
    interface Filler {
        /**
         * Gets both the original record, for fillers that keep the object itself, and its JSON
         * view, for fillers that read fields by key.
         */
        void fill(Node node, Object record, JSONObject fields);
    }

    /**
     * Departments and duties (DepartmentInfo, DutyList, TreeInfoStruct...): the node carries the
     * department as DeptSel and its relation_duty_id.
     */
    public static ArrayList<Node> getSorteNodes(List<?> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel, (node, record, fields) -> {
            // Maps the record's fields onto DeptSel by name, whatever class the record was.
            node.setDept(fields.toJavaObject(DeptSel.class));
            Integer dutyId = fields.getInteger("relation_duty_id");
            node.setDutyId(dutyId == null ? 0 : dutyId);
        });
    }

    /**
     * Departments as DeptSel, in the list's order.
     */
    public static List<Node> convertDept2Node(List<DeptSel> depts) {
        // -1 leaves every node collapsed, since no level is below -1.
        return getSorteNodes(depts, -1);
    }

    /**
     * Areas and schools: the node carries the school types and zones as "[1,2]".
     */
    public static ArrayList<Node> getAreaSortedNodes(List<?> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel, (node, record, fields) -> {
            node.setSchoolTypes(listText(fields, "schoolTypes", "school_types"));
            node.setZoneIds(listText(fields, "zoneIds", "zone_ids"));
        });
    }

    /**
     * Resource catalogs; the node carries the catalog as its data.
     */
    public static ArrayList<Node> getSortableNodes(List<?> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel, (node, record, fields) -> node.setData(record));
    }

    public static ArrayList<Node> getResidenceResourceCatalogNodes(List<?> datas, int defaultExpandLevel) {
        return getSortableNodes(datas, defaultExpandLevel);
    }

    /**
     * Task projects; the node carries the project as its data.
     */
    public static ArrayList<Node> getTaskProjectSortedNodes(List<?> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel, (node, record, fields) -> node.setData(record));
    }

    public static ArrayList<Node> getTaskProjectSortedNodesNew(List<TaskResult.ValuesBean.ProjectListBean> datas,
                                                           int defaultExpandLevel) {
        return build(datas, defaultExpandLevel,
                (node, record, fields) -> node.setData2((TaskResult.ValuesBean.ProjectListBean) record));
    }

    public static ArrayList<Node> getTaskProjectSortedNodes4Expert(List<?> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel, (node, record, fields) -> node.setData3(record));
    }

    public static ArrayList<Node> getTaskGroupProjectSortedNodes(List<TaskGroupProject> datas, int defaultExpandLevel) {
        return build(datas, defaultExpandLevel,
                (node, record, fields) -> node.setTaskGroupProject((TaskGroupProject) record));
    }

    /**
     * The nodes that show: roots and the nodes whose ancestors are all expanded.
     */
    public static ArrayList<Node> filterVisibleNode(List<Node> nodes) {
        ArrayList<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // Keeps the input order, so the visible rows stay in display order; a collapsed node's
            // whole subtree drops out, since isParentExpand checks every ancestor.
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static ArrayList<Node> build(List<?> datas, int defaultExpandLevel, Filler filler) {
        ArrayList<Node> all = new ArrayList<>();
        // A null list gives an empty result, and an empty list does too, through the loops.
        if (datas == null) {
            return all;
        }
        Map<Integer, Node> byId = new HashMap<>();
        for (Object record : datas) {
            JSONObject fields = (JSONObject) JSON.toJSON(record);
            // A record without an id gets 0, as does its parent id when no parent key holds a
            // number.
            Integer id = fields.getInteger("id");
            Node node = new Node(id == null ? 0 : id, intOf(fields, PARENT_KEYS), textOf(fields, NAME_KEYS));
            filler.fill(node, record, fields);
            all.add(node);
            // With duplicate ids both nodes stay in the list, but the map keeps the later one, so
            // children attach to it.
            byId.put(node.getId(), node);
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : all) {
            // A node naming itself as parent is a root, as is one whose parent id matches no
            // record. With ids 1, 2, 3 and parent ids 0, 1, 1, node 1 is the only root, and 2 and
            // 3 become its children in list order.
            Node parent = node.getpId() == node.getId() ? null : byId.get(node.getpId());
            if (parent == null) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        ArrayList<Node> sorted = new ArrayList<>();
        for (Node root : roots) {
            // Roots keep their list order, and each root's subtree follows it before the next
            // root.
            addInOrder(sorted, root, defaultExpandLevel);
        }
        return sorted;
    }

    private static void addInOrder(List<Node> sorted, Node node, int defaultExpandLevel) {
        // Example with defaultExpandLevel 2: roots (level 0) and their children (level 1) are
        // expanded, so grandchildren show and deeper nodes stay hidden.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        sorted.add(node);
        for (Node child : node.getChildren()) {
            addInOrder(sorted, child, defaultExpandLevel);
        }
    }

    private static int intOf(JSONObject fields, String[] keys) {
        for (String key : keys) {
            Object value = fields.get(key);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            // Whole-number text such as "12" or "-3" counts, while "1.5" or empty text is skipped
            // and the next key is tried. A Number such as 3.7 is cut to 3.
            if (value instanceof String && ((String) value).matches("-?\\d+")) {
                return Integer.parseInt((String) value);
            }
        }
        return 0;
    }

    private static String textOf(JSONObject fields, String[] keys) {
        for (String key : keys) {
            // getString renders non-text values as text, so a numeric name becomes its digits.
            String value = fields.getString(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * A list field as "[1,2]" text; a text field as it is.
     */
    private static String listText(JSONObject fields, String... keys) {
        for (String key : keys) {
            Object value = fields.get(key);
            if (value != null) {
                // A list value [1, 2] is written as the JSON text "[1,2]".
                return value instanceof String ? (String) value : JSON.toJSONString(value);
            }
        }
        // Unlike textOf, finding nothing gives null, not empty text.
        return null;
    }
}
