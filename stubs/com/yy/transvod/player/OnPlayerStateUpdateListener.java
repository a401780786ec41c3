// Stand-in for the transvod player SDK's listener of player state changes (see VodPlayer.STATE_*).
package com.yy.transvod.player;

public interface OnPlayerStateUpdateListener {
    void onPlayerStateUpdate(VodPlayer player, int state);
}
