// Stand-in for the host app's common function-notice core interface.
package com.yymobile.core.comfunctionnotice;

import com.yymobile.core.IBaseCore;

public interface ICommonFuncNoticeCore extends IBaseCore {
}
