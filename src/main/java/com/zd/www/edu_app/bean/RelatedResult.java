/*
 * Records how one question links to others: a linked flag, the link point's index, the condition
 * text, one parent record and a list of them, and the related order values as both a string list
 * and an int array.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;

//题目关联后的结果对象
public class RelatedResult
{
    boolean isRelated;//该题目是否是关联题目
    int relatedIndex;//关联点的索引entity.orderby
    String restrict;//该题目的关联条件
    /**
     * relatedParent and listRelatedParent are created up front, so their getters return non-null
     * objects until a setter replaces them with null; listRelatedIndex and arrOrderBy start null
     * and need a check.
     */
    RelatedParent relatedParent = new RelatedParent();
    ArrayList<RelatedParent> listRelatedParent = new ArrayList<>();
    ArrayList<String> listRelatedIndex;//该题目相关的所有关联题orderby

    int[] arrOrderBy;//关联的多个子题目对象

    public ArrayList<RelatedParent> getListRelatedParent()
    {
        return listRelatedParent;
    }

    public void setListRelatedParent(ArrayList<RelatedParent> listRelatedParent)
    {
        this.listRelatedParent = listRelatedParent;
    }

    public RelatedParent getRelatedParent()
    {
        return relatedParent;
    }

    public void setRelatedParent(RelatedParent relatedParent)
    {
        this.relatedParent = relatedParent;
    }

    public ArrayList<String> getListRelatedIndex()
    {
        return listRelatedIndex;
    }

    public void setListRelatedIndex(ArrayList<String> listRelatedIndex)
    {
        this.listRelatedIndex = listRelatedIndex;
    }

    public boolean isRelated()
    {
        return isRelated;
    }

    /**
     * The field is isRelated but the accessors are isRelated and setRelated, so bean tools see a
     * property named related.
     */
    public void setRelated(boolean related)
    {
        isRelated = related;
    }

    public int getRelatedIndex()
    {
        return relatedIndex;
    }

    public void setRelatedIndex(int relatedIndex)
    {
        this.relatedIndex = relatedIndex;
    }

    public String getRestrict()
    {
        return restrict;
    }

    public void setRestrict(String restrict)
    {
        this.restrict = restrict;
    }

    public int[] getArrOrderBy()
    {
        return arrOrderBy;
    }

    public void setArrOrderBy(int[] arrOrderBy)
    {
        this.arrOrderBy = arrOrderBy;
    }
}
