// Stand-in for the host media SDK wrapper's video quality levels.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoQuality {
    Standard, HD, Super, BlueRay
}
