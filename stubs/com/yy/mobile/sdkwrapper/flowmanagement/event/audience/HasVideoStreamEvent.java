// Stand-in for the host media SDK wrapper's event: the channel has a video stream again.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class HasVideoStreamEvent {
}
