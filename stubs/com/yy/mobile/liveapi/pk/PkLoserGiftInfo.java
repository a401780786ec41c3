// Stand-in for the host app's PK loser-gift info (the channel of the loser and its sticker effect).
package com.yy.mobile.liveapi.pk;

public class PkLoserGiftInfo {
    public long ltopcid;
    public long lsubcid;
    public int loserEf;
    public int loserEfLvl;
    public int cfLENNUM;
}
