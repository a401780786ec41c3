// Stand-in for the union app's share API that the live plugin calls.
package com.yy.mobile.baseapi;

import android.content.Context;

import com.yy.mobile.miapi.YYShareCallback;
import com.yy.mobile.miapi.YYShareInfo;

public interface YY2UnionShareAction {
    void showShareDialog(Context context, YYShareInfo shareInfo, YYShareCallback callback);
}
