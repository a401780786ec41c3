// Stand-in for the host app's API that shows a user's personal info card; the plugin implements and registers it.
package com.yy.mobile.liveapi.user;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;

public abstract class PersonalInfoCardShowApi {
    public abstract void showPersonalInfoCard(PersonalInfoCardBuilder builder);
}
