// Stand-in for NCalendar (com.necer), which no registry here serves: how a calendar selects.
package com.necer.enumeration;

public enum SelectedModel {
    /** One day at a time, chosen by a tap or a jump; turning a page selects nothing. */
    SINGLE_UNSELECTED
}
