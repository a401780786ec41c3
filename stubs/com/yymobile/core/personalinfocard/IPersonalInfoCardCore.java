// Stand-in for the host app's personal info card core interface.
package com.yymobile.core.personalinfocard;

import com.yymobile.core.IBaseCore;

public interface IPersonalInfoCardCore extends IBaseCore {
}
