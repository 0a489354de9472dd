package com.mivorio.dev614544.app703434;

/**
 * The styleables of res/values/attrs.xml under the names the custom views read them by.
 */
final class AttributeResources {
    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
