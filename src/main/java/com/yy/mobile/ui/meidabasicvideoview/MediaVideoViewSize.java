/*
 * Plain mutable pair of ints for a video view's size, with public fields and no checks.
 */
package com.yy.mobile.ui.meidabasicvideoview;

/**
 * 视频视图的尺寸：宽（screenWidth）与高（videoHeight），单位 px
 */
public class MediaVideoViewSize {
    public int screenWidth;
    public int videoHeight;
}
