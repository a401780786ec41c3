// Stand-in for the host app's live-chat filtration config data (one-piece stock switch and its web page).
package com.yymobile.core.config.model;

public class LiveChatFiltrationData {
    public boolean isOnePieceStockSwitch;
    public String webPosition;
    public String onepieceConfig;
}
