// Stand-in for the host event posted when the live plugin's cores are ready to be fetched.
package com.yy.mobile.baseapi.event;

public class EntLiveGetCoreEvent {
}
