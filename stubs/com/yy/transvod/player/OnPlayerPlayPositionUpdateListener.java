// Stand-in for the transvod player SDK's listener of the play position (milliseconds).
package com.yy.transvod.player;

public interface OnPlayerPlayPositionUpdateListener {
    void onPlayerPlayPositionUpdate(VodPlayer player, long time);
}
