// Stand-in for com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType of
// the AutoImageSlider library (not served here): how SliderView draws its page indicator. WORM
// draws the current page's dot stretched into a short bar.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
