// Stand-in for the host SDK wrapper's player constants.
package com.yy.mobile.sdkwrapper.yylive.utils;

public class ConstantsWrapper {

    public enum ScaleMode {
        AspectFit, ClipToBounds, FillParent
    }
}
