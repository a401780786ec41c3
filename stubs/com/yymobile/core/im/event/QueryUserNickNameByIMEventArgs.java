// Stand-in for the host app's event carrying a user's nickname queried through IM.
package com.yymobile.core.im.event;

public class QueryUserNickNameByIMEventArgs {
    private final long uid;
    private final String nick;

    public QueryUserNickNameByIMEventArgs(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }
}
