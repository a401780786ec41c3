// Stand-in for the host HTTP layer's download progress callback.
package com.yy.mobile.http;

public interface ProgressListener {
    void onProgress(ProgressInfo info);
}
