// Stand-in for TagAdapter (com.zhy.view.flowlayout), which no registry here serves: the tags a
// TagFlowLayout shows, the view of each, the positions to show selected, and the hooks called when
// a tag is selected or unselected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected, by a tap or by setSelectedList. */
    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Shows exactly these positions selected (positions outside the tags are ignored). */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
