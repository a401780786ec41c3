// Stand-in for the host app's live data-center API that the plugin registers.
package com.yymobile.core.livedatacenter;

public interface ILiveDataCenterApi {
}
