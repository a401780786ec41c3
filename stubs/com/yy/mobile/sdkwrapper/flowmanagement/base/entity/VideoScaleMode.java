// Stand-in for the host media SDK wrapper's scale mode of a video view.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoScaleMode {
    ASPECT_FIT, CLIP_TO_BOUNDS, FILL_PARENT
}
