// Stand-in for the host media SDK wrapper's listener of a broken video line.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

public interface StreamLineBrokenListener {
    void onCurrentLineBroken(int brokenLine);
}
