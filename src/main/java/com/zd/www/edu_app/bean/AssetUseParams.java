/*
 * Bundles several option lists and one boolean switch into a single mutable holder: two IdNameBean
 * lists, a TextValue1 list, and two lists of asset-type groups, each group nesting its own list of
 * MaterialTypeListBean entries. Inside this class the simple name MaterialTypeListBean resolves to
 * the type declared here, not to the same-named type in AssetTypeResult, so the two are not
 * interchangeable. ReceiveAssetTypeListBean and MaterialTypeListBean override toString to return a
 * name and offer name-and-id constructors for building entries in code.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetUseParams {

    private List<IdNameBean> receiveStatusList;
    /**
     * Primitive boolean, so it reads false unless set.
     */
    private boolean receiveManage;
    private List<AssetTypeListBean> assetTypeList;
    private List<TextValue1> oaStatusList;
    private List<ReceiveAssetTypeListBean> receiveAssetTypeList;
    private List<IdNameBean> statusList;

    public List<IdNameBean> getReceiveStatusList() {
        return receiveStatusList;
    }

    public void setReceiveStatusList(List<IdNameBean> receiveStatusList) {
        this.receiveStatusList = receiveStatusList;
    }

    public boolean isReceiveManage() {
        return receiveManage;
    }

    public void setReceiveManage(boolean receiveManage) {
        this.receiveManage = receiveManage;
    }

    public List<AssetTypeListBean> getAssetTypeList() {
        return assetTypeList;
    }

    public void setAssetTypeList(List<AssetTypeListBean> assetTypeList) {
        this.assetTypeList = assetTypeList;
    }

    public List<TextValue1> getOaStatusList() {
        return oaStatusList;
    }

    public void setOaStatusList(List<TextValue1> oaStatusList) {
        this.oaStatusList = oaStatusList;
    }

    public List<ReceiveAssetTypeListBean> getReceiveAssetTypeList() {
        return receiveAssetTypeList;
    }

    public void setReceiveAssetTypeList(List<ReceiveAssetTypeListBean> receiveAssetTypeList) {
        this.receiveAssetTypeList = receiveAssetTypeList;
    }

    public List<IdNameBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<IdNameBean> statusList) {
        this.statusList = statusList;
    }

    /**
     * Uses a primitive int id, which reads 0 when unset, unlike ReceiveAssetTypeListBean's boxed
     * Integer id, which reads null. With no toString override, it prints as Object's default
     * class-name-and-hash text.
     */
    public static class AssetTypeListBean {

        private int id;
        private String type_name;
        private List<MaterialTypeListBean> materialTypeList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public List<MaterialTypeListBean> getMaterialTypeList() {
            return materialTypeList;
        }

        public void setMaterialTypeList(List<MaterialTypeListBean> materialTypeList) {
            this.materialTypeList = materialTypeList;
        }
    }

    public static class MaterialTypeListBean {
        /**
         * allowReceive and belongType appear only in this MaterialTypeListBean, not in
         * AssetTypeResult's; they default to false and 0.
         */
        private boolean allowReceive;
        private boolean numberType;
        private int assetTypeId;
        private String serialNum;
        private String typeNum;
        private boolean autoClassify;
        private int belongType;
        private Integer id;
        private String name;


        /**
         * Kept because declaring the name-and-id constructor removes Java's implicit no-argument
         * one.
         */
        public MaterialTypeListBean() {
        }

        /**
         * Returns name alone, so an entry prints as its name, or as null when no name was set.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Sets only id and name; the booleans stay false and assetTypeId and belongType stay 0.
         */
        public MaterialTypeListBean(String name, Integer id) {
            this.id = id;
            this.name = name;
        }

        public boolean isAllowReceive() {
            return allowReceive;
        }

        public void setAllowReceive(boolean allowReceive) {
            this.allowReceive = allowReceive;
        }

        public int getAssetTypeId() {
            return assetTypeId;
        }

        public void setAssetTypeId(int assetTypeId) {
            this.assetTypeId = assetTypeId;
        }

        public boolean isAutoClassify() {
            return autoClassify;
        }

        public void setAutoClassify(boolean autoClassify) {
            this.autoClassify = autoClassify;
        }

        public int getBelongType() {
            return belongType;
        }

        public void setBelongType(int belongType) {
            this.belongType = belongType;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isNumberType() {
            return numberType;
        }

        public void setNumberType(boolean numberType) {
            this.numberType = numberType;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getTypeNum() {
            return typeNum;
        }

        public void setTypeNum(String typeNum) {
            this.typeNum = typeNum;
        }
    }


    /**
     * Static nested trio of a selected flag, a text and an int value; value is primitive, so an
     * unset value reads 0.
     */
    public static class OaStatusListBean {

        private boolean selected;
        private String text;
        private int value;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class ReceiveAssetTypeListBean {

        /**
         * Spelled belong_type here but belongType in MaterialTypeListBean; each accessor keeps its
         * own field's spelling.
         */
        private int belong_type;
        private Integer id;
        private String type_name;
        private List<MaterialTypeListBean> materialTypeList;

        public ReceiveAssetTypeListBean() {
        }

        /**
         * Returns type_name, so a group prints as its type name, or null when unset.
         */
        @Override
        public String toString() {
            return type_name;
        }

        /**
         * Takes the name first, then the id, the same order as MaterialTypeListBean's constructor;
         * the material list stays null.
         */
        public ReceiveAssetTypeListBean(String type_name, Integer id) {
            this.id = id;
            this.type_name = type_name;
        }


        public int getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(int belong_type) {
            this.belong_type = belong_type;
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

        public List<MaterialTypeListBean> getMaterialTypeList() {
            return materialTypeList;
        }

        public void setMaterialTypeList(List<MaterialTypeListBean> materialTypeList) {
            this.materialTypeList = materialTypeList;
        }
    }
}
