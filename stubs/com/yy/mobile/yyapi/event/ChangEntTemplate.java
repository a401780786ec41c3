// Stand-in for the host event asking to switch the entertainment template on or off.
package com.yy.mobile.yyapi.event;

public class ChangEntTemplate {
    private final boolean change;

    public ChangEntTemplate(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
