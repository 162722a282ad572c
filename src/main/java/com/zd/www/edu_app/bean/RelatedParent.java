/*
 * Stores one final parent question's index together with the indices of the questions under it,
 * kept as strings, plus an int array of order values.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;

//题目关联项的最终父题目对象
public class RelatedParent
{
    int parentIndex;//最终父题目索引
    /**
     * These indices are strings while parentIndex is an int, so comparisons need Integer.parseInt
     * or String.valueOf; this list and listChildOrderBy start null until set.
     */
    ArrayList<String> listChildIndex;//拥有父题目的指定题目索引

    int[] listChildOrderBy;//关联的多个根（父（子））题目对象


    public int[] getListChildOrderBy()
    {
        return listChildOrderBy;
    }

    public void setListChildOrderBy(int[] listChildOrderBy)
    {
        this.listChildOrderBy = listChildOrderBy;
    }

    public int getParentIndex()
    {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex)
    {
        this.parentIndex = parentIndex;
    }

    public ArrayList<String> getListChildIndex()
    {
        return listChildIndex;
    }

    public void setListChildIndex(ArrayList<String> listChildIndex)
    {
        this.listChildIndex = listChildIndex;
    }
}
