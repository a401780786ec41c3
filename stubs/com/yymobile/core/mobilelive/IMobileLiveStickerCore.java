// Stand-in for the host app's mobile-live sticker core interface.
package com.yymobile.core.mobilelive;

import com.yymobile.core.IBaseCore;

public interface IMobileLiveStickerCore extends IBaseCore {
}
