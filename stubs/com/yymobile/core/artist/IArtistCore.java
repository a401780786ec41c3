// Stand-in for the host app's artist core interface.
package com.yymobile.core.artist;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.IBaseCore;

import java.util.Set;

public interface IArtistCore extends IBaseCore {
    void queryUserFansNum(long uid);

    void questArtistSignInfo(long topSid, Set<Uint32> anchorIds, String extend, int a, int b, int c, int d);
}
