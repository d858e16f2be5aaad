// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which is not
// served here. The app only names its Guidelines option.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
