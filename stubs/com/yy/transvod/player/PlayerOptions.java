// Stand-in for the transvod player SDK's player options.
package com.yy.transvod.player;

public class PlayerOptions {
    public String cacheDirectory;
    public int videoCodec;
    public int audioCodec;
    public int videoSeekMode;
    public boolean clearRender;
}
