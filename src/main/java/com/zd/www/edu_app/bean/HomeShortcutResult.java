/*
 * Holds a home shortcut result as mutable beans. The outer class keeps two status flags and three
 * lists, LinkMenusBean describes one link entry, and ShortcutMenusBean describes one shortcut that
 * can point to a LinkMenusBean through relation. Every member is a private field with plain
 * accessors. The only field that starts at a value other than Java's default is canAdd, which
 * starts true. Each list starts null, and each setter keeps the list it is given by reference.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HomeShortcutResult {

    /**
     * isFail and isOk are separate fields, and no code keeps them opposite, so both can be true or
     * both false. The accessors isIsFail and setIsFail keep the doubled prefix, which gives the
     * JavaBeans property name isFail, and the same applies to isOk.
     */
    private boolean isFail;
    private boolean isOk;

    private List<LinkMenusBean> linkMenus;
    /**
     * shortcutMenus and values have the same element type but are separate lists; setting one
     * leaves the other unchanged.
     */
    private List<ShortcutMenusBean> shortcutMenus;
    private List<ShortcutMenusBean> values;

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<LinkMenusBean> getLinkMenus() {
        return linkMenus;
    }

    public void setLinkMenus(List<LinkMenusBean> linkMenus) {
        this.linkMenus = linkMenus;
    }

    public List<ShortcutMenusBean> getShortcutMenus() {
        return shortcutMenus;
    }

    public void setShortcutMenus(List<ShortcutMenusBean> shortcutMenus) {
        this.shortcutMenus = shortcutMenus;
    }

    public List<ShortcutMenusBean> getValues() {
        return values;
    }

    public void setValues(List<ShortcutMenusBean> values) {
        this.values = values;
    }

    /**
     * Static, so instances can exist without a HomeShortcutResult, and one instance can be set as
     * the relation of any ShortcutMenusBean.
     */
    public static class LinkMenusBean {

        private int id;
        private String deskLinkName;
        private String deskLinkIconUrl;
        private int deskLinkType;

        private boolean lineView;
        private String groupLinkKey;

        private String nameTips;

        private int tableType;
        private int userType;

        public String getDeskLinkIconUrl() {
            return deskLinkIconUrl;
        }

        public void setDeskLinkIconUrl(String deskLinkIconUrl) {
            this.deskLinkIconUrl = deskLinkIconUrl;
        }

        public String getDeskLinkName() {
            return deskLinkName;
        }

        public void setDeskLinkName(String deskLinkName) {
            this.deskLinkName = deskLinkName;
        }

        public int getDeskLinkType() {
            return deskLinkType;
        }

        public void setDeskLinkType(int deskLinkType) {
            this.deskLinkType = deskLinkType;
        }

        public String getGroupLinkKey() {
            return groupLinkKey;
        }

        public void setGroupLinkKey(String groupLinkKey) {
            this.groupLinkKey = groupLinkKey;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isLineView() {
            return lineView;
        }

        public void setLineView(boolean lineView) {
            this.lineView = lineView;
        }

        public String getNameTips() {
            return nameTips;
        }

        public void setNameTips(String nameTips) {
            this.nameTips = nameTips;
        }

        public int getTableType() {
            return tableType;
        }

        public void setTableType(int tableType) {
            this.tableType = tableType;
        }


        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public boolean isSecureVideoLink() {
            return secureVideoLink;
        }

        public void setSecureVideoLink(boolean secureVideoLink) {
            this.secureVideoLink = secureVideoLink;
        }

        /**
         * Declared after its accessors, which has no effect in Java; like lineView, it starts
         * false.
         */
        private boolean secureVideoLink;
    }

    public static class ShortcutMenusBean {

        /**
         * The one field in this file initialised to true, so a new shortcut reports canAdd as true
         * until setCanAdd(false) is called.
         */
        private boolean canAdd =true;
        public boolean isCanAdd() {
            return canAdd;
        }

        public void setCanAdd(boolean canAdd) {
            this.canAdd = canAdd;
        }

        /**
         * Null unless setRelation is called. It holds a reference to the LinkMenusBean, so later
         * changes to that object show through getRelation.
         */
        private LinkMenusBean relation;

        public LinkMenusBean getRelation() {
            return relation;
        }

        public void setRelation(LinkMenusBean relation) {
            this.relation = relation;
        }

        private String icon;
        private int id;
        /**
         * id is an int and mid is a String; they are stored independently, and nothing checks one
         * against the other.
         */
        private String mid;
        private String name;
        private String target;
        private boolean onlyStu;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public boolean isOnlyStu() {
            return onlyStu;
        }

        public void setOnlyStu(boolean onlyStu) {
            this.onlyStu = onlyStu;
        }
    }
}
