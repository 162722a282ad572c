// Stand-in for Android-PickerView's item interface (com.contrarywind), which no registry here
// serves: an option picker shows getPickerViewText() for items that implement it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
