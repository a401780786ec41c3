// Stand-in for the host's bus event AddPersonalInfoPopupExtendLayoutArgs.
package com.yymobile.event.profile;

import android.view.View;

public class AddPersonalInfoPopupExtendLayoutArgs {
    private final View extendLayout;

    public AddPersonalInfoPopupExtendLayoutArgs(View extendLayout) {
        this.extendLayout = extendLayout;
    }

    public View getExtendLayout() {
        return extendLayout;
    }
}
