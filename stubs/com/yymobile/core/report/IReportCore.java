// Stand-in for the host app's report (complaint) core interface.
package com.yymobile.core.report;

import com.yymobile.core.IBaseCore;

public interface IReportCore extends IBaseCore {
    void uploadScreenshot(String path, int style, String title, String from);
}
