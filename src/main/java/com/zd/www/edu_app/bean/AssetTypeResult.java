/*
 * Holds a code, two status flags and a list of ValuesBean groups, each carrying an id, a type_name
 * and its own list of MaterialTypeListBean entries, which forms a two-level tree. Both nested
 * types override toString to return only their name. Each also has a two-argument constructor that
 * sets name and id, so entries can be built in code and shown wherever their text form is used. No
 * method walks across levels; callers go through values, then each group's materialTypeList,
 * themselves.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetTypeResult {

    private int code;
    private boolean isOk;
    private boolean isFail;
    /**
     * Stored and returned as the same list reference; it is null until set, so check before
     * iterating.
     */
    private List<ValuesBean> values;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {

        private Integer id;
        private String type_name;
        private List<MaterialTypeListBean> materialTypeList;

        /**
         * Declaring the two-argument constructor removes Java's implicit default one, so this
         * explicit no-argument constructor is what keeps new ValuesBean() working.
         */
        public ValuesBean() {
        }

        /**
         * Takes the name first, then the id; because the types differ (String against Integer),
         * swapping the arguments fails to compile rather than silently mixing them up.
         */
        public ValuesBean(String type_name, Integer id) {
            this.type_name = type_name;
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<MaterialTypeListBean> getMaterialTypeList() {
            return materialTypeList;
        }

        public void setMaterialTypeList(List<MaterialTypeListBean> materialTypeList) {
            this.materialTypeList = materialTypeList;
        }

        public static class MaterialTypeListBean {

            private String note;
            private boolean numberType;
            /**
             * assetTypeId is a primitive int and reads 0 when unset, while id below is a boxed
             * Integer and reads null.
             */
            private int assetTypeId;
            private String serialNum;
            private String typeNum;
            /**
             * Both dates are kept as strings; no parsing or format check happens here.
             */
            private String updatedDate;
            private String addDate;
            /**
             * areaId and addId are typed Object, so whatever value is set is kept as-is; callers
             * must check the runtime type before casting.
             */
            private Object areaId;
            private boolean dangerousChemical;
            private String name;
            private Object addId;
            private boolean autoClassify;
            private Integer id;

            public MaterialTypeListBean() {
            }

            public MaterialTypeListBean(String name, Integer id) {
                this.name = name;
                this.id = id;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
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

            public int getAssetTypeId() {
                return assetTypeId;
            }

            public void setAssetTypeId(int assetTypeId) {
                this.assetTypeId = assetTypeId;
            }

            public String getTypeNum() {
                return typeNum;
            }

            public void setTypeNum(String typeNum) {
                this.typeNum = typeNum;
            }

            public String getUpdatedDate() {
                return updatedDate;
            }

            public void setUpdatedDate(String updatedDate) {
                this.updatedDate = updatedDate;
            }

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public Object getAreaId() {
                return areaId;
            }

            public void setAreaId(Object areaId) {
                this.areaId = areaId;
            }

            public boolean isDangerousChemical() {
                return dangerousChemical;
            }

            public void setDangerousChemical(boolean dangerousChemical) {
                this.dangerousChemical = dangerousChemical;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getAddId() {
                return addId;
            }

            public void setAddId(Object addId) {
                this.addId = addId;
            }

            public boolean isAutoClassify() {
                return autoClassify;
            }

            public void setAutoClassify(boolean autoClassify) {
                this.autoClassify = autoClassify;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            /**
             * Returns name alone, which is null if name was never set; string concatenation then
             * shows the text null.
             */
            @Override
            public String toString() {
                return name;
            }
        }

        /**
         * Returns type_name only, so a ValuesBean prints as its type name whatever its material
         * list holds.
         */
        @Override
        public String toString() {
            return type_name;
        }
    }
}
