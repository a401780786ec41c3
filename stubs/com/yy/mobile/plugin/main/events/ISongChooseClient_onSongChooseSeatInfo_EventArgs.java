// Stand-in for the host's bus event args of ISongChooseClient.onSongChooseSeatInfo().
package com.yy.mobile.plugin.main.events;

/**
 * Holds three strings passed in, each returned by a getter.
 */
public class ISongChooseClient_onSongChooseSeatInfo_EventArgs {
    private final String imgUrl;
    private final String nick;
    private final String songName;

    public ISongChooseClient_onSongChooseSeatInfo_EventArgs(String imgUrl, String nick, String songName) {
        this.imgUrl = imgUrl;
        this.nick = nick;
        this.songName = songName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNick() {
        return nick;
    }

    public String getSongName() {
        return songName;
    }
}
