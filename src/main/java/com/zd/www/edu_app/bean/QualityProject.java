/*
 * Models one node of a tree of quality items: each QualityProject carries its own settings plus a
 * childs list of further QualityProject objects and a parent_id, so a whole hierarchy can be held
 * in one object graph and walked recursively through getChilds. Two nested bean families hang off
 * each node: a list of QualityAttributesBean records, and one QualityAuthBean whose selDatas list
 * holds SelDatasBean entries, each with its own list of SelSecondDataBean entries, giving a
 * two-level name/id choice tree. Most members are plain getters and setters; getChilds adds a null
 * fallback, and two toString overrides return only the name.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared and every field has a setter, so a new instance starts with wrapper
 * and string fields null and boolean fields false until it is filled in.
 */
public class QualityProject
{
    /**
     * Dates are kept as raw strings; nothing here parses or checks their format, so any time
     * comparison must parse them first.
     */
    private String add_date;
    private String gather_child;
    private Integer area_id;
    private Integer type;
    private Integer add_id;
    private Integer image_height;
    /**
     * audit_ids and audit_names, like the enter_ and master_ pairs below, are separate string
     * fields; nothing in this class splits them or keeps an ids string and its names string in
     * step.
     */
    private String audit_ids;
    private Integer id;
    private String audit_names;
    private Integer max_frequency;
    private String enter_names;
    private String master_ids;
    private String master_names;
    private Integer image_width;
    /**
     * leaf is stored independently of childs: setting it does not touch the list, and an empty
     * childs list does not make it true, so code relying on either must keep both in agreement.
     */
    private boolean leaf;
    private Integer quality_type_id;
    /**
     * min_value and max_value are nullable Double wrappers; unboxing either into a double while
     * null throws NullPointerException, and nothing here ensures min_value is not above max_value.
     */
    private Double min_value;
    private String enter_ids;
    private Integer judge_type;
    private Integer parent_id;
    private String name;
    private String enter_type;
    private Integer grade_type_id;
    private Integer formula;
    private String attributes;
    private String judge_value;
    private Integer master_type;
    private Double max_value;
    private String audit_type;
    /**
     * Unlike childs, this list has no null fallback in its getter, so callers must check
     * getQualityAttributes for null before iterating.
     */
    private List<QualityAttributesBean> qualityAttributes;
    private List<QualityProject> childs;

    /**
     * Five independent flags, each false until its setter runs; their accessors keep the leading
     * underscore, giving names such as is_add and set_add.
     */
    private boolean _add;
    private boolean _edit;
    private boolean _delete;
    private boolean _view;
    private boolean _audit;
    /**
     * Holds a single QualityAuthBean by reference; the setter stores the object passed in, so
     * later edits to that bean are visible through this node.
     */
    private QualityAuthBean qualityAuth;
    //for selection
    private boolean isSelected;

    /**
     * The getter is isSelected and the setter setSelected, so bean-style tools see a property
     * named selected rather than isSelected.
     */
    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public boolean is_add()
    {
        return _add;
    }

    public void set_add(boolean _add)
    {
        this._add = _add;
    }

    public boolean is_edit()
    {
        return _edit;
    }

    public void set_edit(boolean _edit)
    {
        this._edit = _edit;
    }

    public boolean is_delete()
    {
        return _delete;
    }

    public void set_delete(boolean _delete)
    {
        this._delete = _delete;
    }

    public boolean is_view()
    {
        return _view;
    }

    public void set_view(boolean _view)
    {
        this._view = _view;
    }

    public boolean is_audit()
    {
        return _audit;
    }

    public void set_audit(boolean _audit)
    {
        this._audit = _audit;
    }

    public String getAdd_date()
    {
        return add_date;
    }

    public void setAdd_date(String add_date)
    {
        this.add_date = add_date;
    }

    public String getGather_child()
    {
        return gather_child;
    }

    public void setGather_child(String gather_child)
    {
        this.gather_child = gather_child;
    }

    public Integer getArea_id()
    {
        return area_id;
    }

    public void setArea_id(Integer area_id)
    {
        this.area_id = area_id;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Integer getAdd_id()
    {
        return add_id;
    }

    public void setAdd_id(Integer add_id)
    {
        this.add_id = add_id;
    }

    public Integer getImage_height()
    {
        return image_height;
    }

    public void setImage_height(Integer image_height)
    {
        this.image_height = image_height;
    }

    public String getAudit_ids()
    {
        return audit_ids;
    }

    public void setAudit_ids(String audit_ids)
    {
        this.audit_ids = audit_ids;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getAudit_names()
    {
        return audit_names;
    }

    public void setAudit_names(String audit_names)
    {
        this.audit_names = audit_names;
    }

    public QualityAuthBean getQualityAuth()
    {
        return qualityAuth;
    }

    public void setQualityAuth(QualityAuthBean qualityAuth)
    {
        this.qualityAuth = qualityAuth;
    }

    public Integer getMax_frequency()
    {
        return max_frequency;
    }

    public void setMax_frequency(Integer max_frequency)
    {
        this.max_frequency = max_frequency;
    }

    public String getEnter_names()
    {
        return enter_names;
    }

    public void setEnter_names(String enter_names)
    {
        this.enter_names = enter_names;
    }

    public String getMaster_ids()
    {
        return master_ids;
    }

    public void setMaster_ids(String master_ids)
    {
        this.master_ids = master_ids;
    }

    public String getMaster_names()
    {
        return master_names;
    }

    public void setMaster_names(String master_names)
    {
        this.master_names = master_names;
    }

    public Integer getImage_width()
    {
        return image_width;
    }

    public void setImage_width(Integer image_width)
    {
        this.image_width = image_width;
    }

    public boolean isLeaf()
    {
        return leaf;
    }

    public void setLeaf(boolean leaf)
    {
        this.leaf = leaf;
    }

    public Integer getQuality_type_id()
    {
        return quality_type_id;
    }

    public void setQuality_type_id(Integer quality_type_id)
    {
        this.quality_type_id = quality_type_id;
    }

    public Double getMin_value()
    {
        return min_value;
    }

    public void setMin_value(Double min_value)
    {
        this.min_value = min_value;
    }

    public String getEnter_ids()
    {
        return enter_ids;
    }

    public void setEnter_ids(String enter_ids)
    {
        this.enter_ids = enter_ids;
    }

    public Integer getJudge_type()
    {
        return judge_type;
    }

    public void setJudge_type(Integer judge_type)
    {
        this.judge_type = judge_type;
    }

    public Integer getParent_id()
    {
        return parent_id;
    }

    public void setParent_id(Integer parent_id)
    {
        this.parent_id = parent_id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getEnter_type()
    {
        return enter_type;
    }

    public void setEnter_type(String enter_type)
    {
        this.enter_type = enter_type;
    }

    public Integer getGrade_type_id()
    {
        return grade_type_id;
    }

    public void setGrade_type_id(Integer grade_type_id)
    {
        this.grade_type_id = grade_type_id;
    }

    public Integer getFormula()
    {
        return formula;
    }

    public void setFormula(Integer formula)
    {
        this.formula = formula;
    }

    public String getAttributes()
    {
        return attributes;
    }

    public void setAttributes(String attributes)
    {
        this.attributes = attributes;
    }

    public String getJudge_value()
    {
        return judge_value;
    }

    public void setJudge_value(String judge_value)
    {
        this.judge_value = judge_value;
    }

    public Integer getMaster_type()
    {
        return master_type;
    }

    public void setMaster_type(Integer master_type)
    {
        this.master_type = master_type;
    }

    public Double getMax_value()
    {
        return max_value;
    }

    public void setMax_value(Double max_value)
    {
        this.max_value = max_value;
    }

    public String getAudit_type()
    {
        return audit_type;
    }

    public void setAudit_type(String audit_type)
    {
        this.audit_type = audit_type;
    }

    public List<QualityAttributesBean> getQualityAttributes()
    {
        return qualityAttributes;
    }

    public void setQualityAttributes(List<QualityAttributesBean> qualityAttributes)
    {
        this.qualityAttributes = qualityAttributes;
    }

    /**
     * Never returns null: when childs is unset it hands back a new empty ArrayList on each call,
     * and that list is not stored. On a node with no childs, getChilds().add(x) followed by
     * getChilds().size() gives 0, so attach children with setChilds. Once childs is set, the
     * stored list itself is returned and changes to it persist.
     */
    public List<QualityProject> getChilds()
    {
        return childs==null?new ArrayList<>():childs;
    }

    public void setChilds(List<QualityProject> childs)
    {
        this.childs = childs;
    }

    /**
     * Groups two label strings, two nullable Integer settings and a list of selectable entries;
     * selDatas may be null, since its getter adds no fallback.
     */
    public static class QualityAuthBean
    {
        private String firstLabel;
        private String secondLabel;
        /**
         * selType and selCount are nullable Integers, so compare them with equals or unbox only
         * after a null check; == on two boxed Integers tests identity and can be false for equal
         * values outside the small cached range, for example 1000.
         */
        private Integer selType;
        private Integer selCount;
        private Integer onlyId;
        private List<SelDatasBean> selDatas;

        public String getFirstLabel()
        {
            return firstLabel;
        }

        public void setFirstLabel(String firstLabel)
        {
            this.firstLabel = firstLabel;
        }

        public String getSecondLabel()
        {
            return secondLabel;
        }

        public void setSecondLabel(String secondLabel)
        {
            this.secondLabel = secondLabel;
        }

        public Integer getSelType()
        {
            return selType;
        }

        public void setSelType(Integer selType)
        {
            this.selType = selType;
        }

        public Integer getSelCount()
        {
            return selCount;
        }

        public void setSelCount(Integer selCount)
        {
            this.selCount = selCount;
        }

        public Integer getOnlyId()
        {
            return onlyId;
        }

        public void setOnlyId(Integer onlyId)
        {
            this.onlyId = onlyId;
        }

        public List<SelDatasBean> getSelDatas()
        {
            return selDatas;
        }

        public void setSelDatas(List<SelDatasBean> selDatas)
        {
            this.selDatas = selDatas;
        }

        /**
         * One first-level entry: a name, an id and its own list of second-level entries, which may
         * be null.
         */
        public static class SelDatasBean
        {
            /**
             * Returns name alone, so converting this bean to text shows just its name; when name
             * is unset the method returns null, and string concatenation then prints the text
             * null.
             */
            @Override
            public String toString()
            {
                return name;
            }

            private String name;
            private Integer id;
            private List<SelSecondDataBean> selSecondData;

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public Integer getId()
            {
                return id;
            }

            public void setId(Integer id)
            {
                this.id = id;
            }

            public List<SelSecondDataBean> getSelSecondData()
            {
                return selSecondData;
            }

            public void setSelSecondData(List<SelSecondDataBean> selSecondData)
            {
                this.selSecondData = selSecondData;
            }

            /**
             * Leaf entry of the choice tree: only a name and an id, with no further list below it.
             */
            public static class SelSecondDataBean
            {
                /**
                 * Same rule as the first-level toString: the name is returned as is, null
                 * included.
                 */
                @Override
                public String toString()
                {
                    return name;
                }

                private String name;
                private Integer id;

                public String getName()
                {
                    return name;
                }

                public void setName(String name)
                {
                    this.name = name;
                }

                public Integer getId()
                {
                    return id;
                }

                public void setId(Integer id)
                {
                    this.id = id;
                }
            }
        }
    }

    /**
     * Describes one attribute attached to a QualityProject through its qualityAttributes list;
     * every field is a nullable wrapper or a string.
     */
    public static class QualityAttributesBean
    {
        private String name;
        private String data_source;
        /**
         * max_length is an Integer that stays null when unset, so unboxing it into an int for a
         * length check throws NullPointerException unless null is handled first.
         */
        private Integer max_length;
        private Integer id;
        private Integer type;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public Integer getId()
        {
            return id;
        }

        public void setId(Integer id)
        {
            this.id = id;
        }

        public Integer getType()
        {
            return type;
        }

        public void setType(Integer type)
        {
            this.type = type;
        }

        public String getData_source()
        {
            return data_source;
        }

        public void setData_source(String data_source)
        {
            this.data_source = data_source;
        }

        public Integer getMax_length()
        {
            return max_length;
        }

        public void setMax_length(Integer max_length)
        {
            this.max_length = max_length;
        }
    }
}
