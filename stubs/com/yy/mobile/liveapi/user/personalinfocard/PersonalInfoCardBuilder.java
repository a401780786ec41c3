// Stand-in for the host app's builder of a personal info card; show() hands it to the registered PersonalInfoCardShowApi.
package com.yy.mobile.liveapi.user.personalinfocard;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;

public class PersonalInfoCardBuilder {

    public interface PersonalCardListener {
        void onPrePersonalCardShow(PersonalInfoCardBuilder builder);

        boolean onHeadClick(long uid);

        boolean onProfileClick(long uid);

        boolean dispatchBtnsClick(long uid, PersonalInfoCardParams.OrignBtn btn, View view);
    }

    private final PersonalInfoCardParams params = new PersonalInfoCardParams();
    private FragmentManager fragmentManager;
    private PersonalCardListener personalInfoCardListener;

    public PersonalInfoCardBuilder(long uid) {
        params.uid = uid;
    }

    public PersonalInfoCardBuilder setIsSignAnchor(boolean isSignAnchor) {
        params.isSignAnchor = isSignAnchor;
        return this;
    }

    public PersonalInfoCardBuilder setHasDimBehind(boolean hasDimBehind) {
        params.hasDimBehind = hasDimBehind;
        return this;
    }

    public PersonalInfoCardBuilder setShowContribution(boolean showContribution) {
        params.showContribution = showContribution;
        return this;
    }

    public PersonalInfoCardBuilder setHasNoble(boolean hasNoble) {
        params.hasNoble = hasNoble;
        return this;
    }

    public PersonalInfoCardBuilder setShowTrasureLove(boolean showTrasureLove) {
        params.showTrasureLove = showTrasureLove;
        return this;
    }

    public PersonalInfoCardBuilder setUserIcon(String iconUrl) {
        params.userIconUrl = iconUrl;
        return this;
    }

    public PersonalInfoCardBuilder setCanCheckAnchorMicOrder(boolean canCheck) {
        params.canCheckAnchorMicOrder = canCheck;
        return this;
    }

    public PersonalInfoCardBuilder withFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public PersonalInfoCardBuilder setPersonalInfoCardListener(PersonalCardListener listener) {
        this.personalInfoCardListener = listener;
        return this;
    }

    public PersonalCardListener getPersonalInfoCardListener() {
        return personalInfoCardListener;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public PersonalInfoCardParams getParams() {
        return params;
    }

    public long getUid() {
        return params.uid;
    }

    public boolean isSignAnchor() {
        return params.isSignAnchor;
    }

    public boolean isSelf() {
        return LoginUtil.isLogined() && params.uid == LoginUtil.getUid();
    }

    public void show() {
        PersonalInfoCardShowApi api = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi.class);
        if (api != null) {
            api.showPersonalInfoCard(this);
        }
    }
}
