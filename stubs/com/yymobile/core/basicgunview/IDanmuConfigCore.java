// Stand-in for the host app's bullet-comment (danmu) config core interface.
package com.yymobile.core.basicgunview;

import com.yymobile.core.IBaseCore;

public interface IDanmuConfigCore extends IBaseCore {
    DanmuConfigValue judgeDanmuFlg(long topSid, boolean isReplay);
}
