// Stand-in for the host's bus event PersonalInfoPopupCreateArgs.
package com.yymobile.event.profile;

public class PersonalInfoPopupCreateArgs {
    public PersonalInfoPopupCreateArgs() {
    }
}
