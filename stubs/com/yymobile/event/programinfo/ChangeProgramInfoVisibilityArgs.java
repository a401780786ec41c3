// Stand-in for the host's bus event ChangeProgramInfoVisibilityArgs.
package com.yymobile.event.programinfo;

public class ChangeProgramInfoVisibilityArgs {
    public ChangeProgramInfoVisibilityArgs() {
    }
}
