// Stand-in for com.smarteist.autoimageslider.SliderAnimations of the AutoImageSlider library (not
// served here): how SliderView changes page. SIMPLETRANSFORMATION fades the new page in.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
