// Stand-in for the host app's event posted when the gift target (mic user) changed while sending.
package com.yymobile.core.gift;

public class SendGiftMicChangeEventArgs {
}
