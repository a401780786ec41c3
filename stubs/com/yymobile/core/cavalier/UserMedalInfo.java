// Stand-in for the host app's medals shown by a user.
package com.yymobile.core.cavalier;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.List;

public class UserMedalInfo {
    public long uid;
    public List<Uint32> medalIdList = new ArrayList<>();
}
