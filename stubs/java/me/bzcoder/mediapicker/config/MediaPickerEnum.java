// Stand-in for the SmartMediaPicker library (me.bzcoder.mediapicker), which no registry here
// serves: how media are picked.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    /** From the device's images and videos. */
    PHOTO_PICKER
}
