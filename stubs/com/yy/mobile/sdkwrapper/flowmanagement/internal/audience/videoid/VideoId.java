// Stand-in for the host media SDK wrapper's id of the video an audience view shows.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

public abstract class VideoId {
}
