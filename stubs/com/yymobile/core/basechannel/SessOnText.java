// Stand-in for the host app's channel text message from the session protocol.
package com.yymobile.core.basechannel;

public class SessOnText {
    public long uid;
    public long subSid;
    public String nickname;
    public String text;
}
