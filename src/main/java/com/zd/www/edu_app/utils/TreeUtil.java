/*
 * Turns flat lists of items, each carrying its parent's id, into trees. The Node builders take
 * RawNode entries with parent id 0 as roots and attach descendants down to four levels, either by
 * nested scans or by a map grouped on parent id. The TreeItem builders group items by parent id,
 * set each item's children list in place on the objects passed in, and then return the root or
 * roots. In those builders the boolean isPid chooses getPid or getParent_id as the parent field,
 * while the String-id variant finds its root by the id "0".
 */
package com.zd.www.edu_app.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.bean.TreeItem2;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.RawNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class TreeUtil {

    //设备摆放树
    public static List<Node> handleBuildingPlaceTree(List<RawNode> prepareList) {

        // Each of the four levels scans the whole list again; entries deeper than the fourth level
        // are left out, and children follow the order of prepareList.
        List<Node> treeList = new ArrayList<Node>();

        for (RawNode b : prepareList) {
            // Only entries with parent id 0 start a tree, so an entry whose parent is absent from
            // the list is never reached.
            if (b.getParent_id() == 0) {    //判读是否为父元素   是则继续
                Node c1 = new Node(b.getId(), b.getParent_id(), b.getName(), b);
                for (RawNode g : prepareList) {
                    if (g.getParent_id() == b.getId()) {       //处理二级元素
                        Node c2 = new Node(g.getId(), g.getParent_id(), g.getName(), g);
                        c2.setParent(c1);
                        c1.getChildren().add(c2);
                        for (RawNode g2 : prepareList) {
                            if (g2.getParent_id() == g.getId()) {
                                Node c3 = new Node(g2.getId(), g2.getParent_id(), g2.getName(), g2);
                                c3.setParent(c2);
                                c2.getChildren().add(c3);
                                for (RawNode g3 : prepareList) {
                                    if (g3.getParent_id() == g2.getId()) {
                                        Node c4 = new Node(g3.getId(), g3.getParent_id(), g3.getName(), g3);
                                        c4.setParent(c3);
                                        c3.getChildren().add(c4);


                                    }
                                }
                            }
                        }
                    }
                }
                treeList.add(c1);
            }
        }
        return treeList;
    }


    /**
     * Builds the same four-level tree as handleBuildingPlaceTree, but looks up children in a
     * parent-id map built once, which costs one lookup per node instead of a full scan. Null or
     * empty input gives an empty list.
     */
    public static List<Node> handleBuildingPlaceTree2(List<RawNode> nodeList) {

        List<Node> treeList = new ArrayList<Node>();
        if (nodeList == null || nodeList.size() == 0) {
            return treeList;
        }


        // Keys are parent ids and each group keeps list order, so children are attached in input
        // order; the lookups below use a node's own id as the key.
        Map<Integer, List<RawNode>> collect = nodeList.stream()


                .collect(Collectors.groupingBy(d -> d.getParent_id()));


        List<RawNode> roots = nodeList.stream().filter(rawNode -> rawNode.getParent_id() == 0)


                .collect(Collectors.toList());


        for (RawNode b : roots) {
            Node c1 = new Node(b.getId(), b.getParent_id(), b.getName(), b);
            List<RawNode> sList = collect.get(c1.getId());


            // A root with no children is added before continuing, as in handleBuildingPlaceTree.
            if (sList == null || sList.size() == 0) {
                treeList.add(c1);
                continue;
            }
            for (RawNode g : sList) {
                Node c2 = new Node(g.getId(), g.getParent_id(), g.getName(), g);
                c2.setParent(c1);
                c1.getChildren().add(c2);


                List<RawNode> tList = collect.get(c2.getId());


                // A second-level node without children is still kept, since it was added to c1
                // before this check.
                if (tList == null || tList.size() == 0) {
                    continue;
                }
                for (RawNode g2 : tList) {
                    Node c3 = new Node(g2.getId(), g2.getParent_id(), g2.getName(), g2);
                    c3.setParent(c2);
                    c2.getChildren().add(c3);


                    List<RawNode> fList = collect.get(c3.getId());


                    if (fList == null || fList.size() == 0) {
                        continue;
                    }
                    for (RawNode g3 : fList) {
                        Node c4 = new Node(g3.getId(), g3.getParent_id(), g3.getName(), g3);
                        c4.setParent(c3);
                        c3.getChildren().add(c4);
                    }


                }


            }
            treeList.add(c1);
        }


        return treeList;


    }


    /**
     * Streams and Collectors require API level 24 (N).
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static TreeItem2 buildTree4StringId(List<TreeItem2> list) {
        if (!ValidateUtil.isListValid(list))
            return null;
        // Grouping throws NullPointerException if any item has a null pid, because
        // Collectors.groupingBy rejects null keys.
        Map<String, List<TreeItem2>> collect = list.stream().collect(Collectors.groupingBy(TreeItem2::getPid));
        // Each item whose id appears as some pid gets a fresh children list; items without
        // children keep whatever children they already had, because setChildren is not called for
        // them.
        for (TreeItem2 treeItem2 : list) {
            List<TreeItem2> sList = collect.get(treeItem2.getId());
            if (!ValidateUtil.isListValid(sList))
                continue;

            List<TreeItem2> children = new ArrayList<>();
            for (TreeItem2 treeItem2_children : sList) {
                // The id-"0" item is never attached as a child, so the root stays only at the top
                // even when its pid matches some item's id.
                if (treeItem2_children.getId().equals("0"))
                    continue;
                children.add(treeItem2_children);
            }
            treeItem2.setChildren(children);
        }
        // Returns the first item with id "0", or null when there is none.
        for (TreeItem2 treeItem2 : list) {
            if (treeItem2.getId().equals("0"))
                return treeItem2;
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static TreeItem buildTree4IntegerId(List<TreeItem> list, boolean isPid) {
        if (!ValidateUtil.isListValid(list))
            return null;
        Map<Integer, List<TreeItem>> collect = null;
        // isPid picks the parent field used for grouping; the result below is read from the group
        // under key 0 of that same field.
        if (isPid) {

            collect = list.stream().collect(Collectors.groupingBy(item -> item.getPid()));
        } else {
            collect = list.stream().collect(Collectors.groupingBy(item -> item.getParent_id()));

        }

        for (TreeItem treeItem2 : list) {
            List<TreeItem> sList = collect.get(treeItem2.getId());
            if (!ValidateUtil.isListValid(sList))
                continue;
            List<TreeItem> children = new ArrayList<>();
            for (TreeItem treeItem2_children : sList) {
                if (treeItem2_children.getId() == 0)
                    continue;
                children.add(treeItem2_children);
            }
            treeItem2.setChildren(children);
        }
        // Returns the first item in list order whose chosen parent field is 0; the list must hold
        // at least one such item, since collect.get(0) is otherwise null.
        return collect.get(0).get(0);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<TreeItem> buildTree4IntegerId2(List<TreeItem> list, boolean isPid) {
        // Unlike buildTree4IntegerId, this returns every top-level item, and an empty list rather
        // than null for invalid input.
        List<TreeItem> treeList = new ArrayList<>();
        if (!ValidateUtil.isListValid(list))
            return treeList;
        Map<Integer, List<TreeItem>> collect = null;
        if (isPid) {

            collect = list.stream().collect(Collectors.groupingBy(item -> item.getPid()));
        } else {
            collect = list.stream().collect(Collectors.groupingBy(item -> item.getParent_id()));
        }
        for (TreeItem treeItem2 : list) {
            List<TreeItem> sList = collect.get(treeItem2.getId());
            if (!ValidateUtil.isListValid(sList))
                continue;
            List<TreeItem> children = new ArrayList<>();
            for (TreeItem treeItem2_children : sList) {
                if (treeItem2_children.getId() == 0)
                    continue;
                children.add(treeItem2_children);
            }
            treeItem2.setChildren(children);
        }
        // Roots are gathered in list order only after all children are linked, so each returned
        // root already carries its full subtree.
        for (TreeItem treeItem2 : list) {
            if (isPid) {
                if (treeItem2.getPid() == 0)
                    treeList.add(treeItem2);
            } else {
                if (treeItem2.getParent_id() == 0)
                    treeList.add(treeItem2);
            }
        }
        return treeList;
    }


    /**
     * 知识点选择章节
     *
     * @param list
     * @param isPid
     * @return
     */

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static List<TreeItem> buildTree4SelectChapter(List<TreeItem> list, boolean isPid) {
        // Builds the same tree as buildTree4IntegerId2, but marks every non-root item checkable
        // with setCanCheck(true) and leaves roots as they were.
        List<TreeItem> treeList = new ArrayList<>();
        if (!ValidateUtil.isListValid(list))
            return treeList;
        Map<Integer, List<TreeItem>> collect = null;
        if (isPid) {

            collect = list.stream().collect(Collectors.groupingBy(item -> item.getPid()));
        } else {
            collect = list.stream().collect(Collectors.groupingBy(item -> item.getParent_id()));
        }
        for (TreeItem treeItem2 : list) {
            List<TreeItem> sList = collect.get(treeItem2.getId());
            if (!ValidateUtil.isListValid(sList))
                continue;
            List<TreeItem> children = new ArrayList<>();
            for (TreeItem treeItem2_children : sList) {
                if (treeItem2_children.getId() == 0)
                    continue;
                children.add(treeItem2_children);
            }
            treeItem2.setChildren(children);
        }
        for (TreeItem treeItem2 : list) {
            if (isPid) {
                if (treeItem2.getPid() == 0)
                    treeList.add(treeItem2);
                else
                    treeItem2.setCanCheck(true);
            } else {
                if (treeItem2.getParent_id() == 0)
                    treeList.add(treeItem2);
                else
                    treeItem2.setCanCheck(true);
            }
        }
        return treeList;
    }
}
