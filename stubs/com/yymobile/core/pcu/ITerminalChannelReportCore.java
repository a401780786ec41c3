// Stand-in for the host app's terminal channel report core interface.
package com.yymobile.core.pcu;

import com.yymobile.core.IBaseCore;

public interface ITerminalChannelReportCore extends IBaseCore {
}
