// Stand-in for the host app's medal shown with a chat message: its parser type and its place-holder note.
package com.yymobile.core.medal;

public class MedalBaseEntry {
    protected final int parserType;
    protected final String note;
    protected final boolean tail;

    public MedalBaseEntry(int parserType, String note, boolean tail) {
        this.parserType = parserType;
        this.note = note;
        this.tail = tail;
    }

    public int getParserType() {
        return parserType;
    }

    /** The place-holder text (e.g. "[truelove]") standing for the medal in the message. */
    public String getNote() {
        return note;
    }

    /** Whether the medal is shown after the text (a "tail") rather than before the nickname. */
    public boolean isTail() {
        return tail;
    }
}
