// Stand-in for the host app's implementation of the live data-center API.
package com.yymobile.core.livedatacenter;

public class LiveDataCenterApiImpl implements ILiveDataCenterApi {
}
