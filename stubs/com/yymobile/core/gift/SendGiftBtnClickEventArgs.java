// Stand-in for the host app's event posted when the send-gift button is clicked.
package com.yymobile.core.gift;

public class SendGiftBtnClickEventArgs {
}
