/*
 * Chooses, per build variant, which IUserInfoView implementation the info card uses. INSTANCE
 * comes from Spdt.of on this @SpdtExpect interface, and the nested @SpdtActual classes are the
 * candidate implementations, each tagged with marker classes. The default builds UserInfoView,
 * VIVO builds VivoUserInfoView, and ANCHORVIVO and ANCHORHEYTAP share YYAnchorUserInfoView. Every
 * variant attaches the head-click listener right after constructing the view.
 */
package com.yy.mobile.ui.anchorInfoCard;

import android.content.Context;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP;
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.teldafen.mobile.spdt.annotation.SpdtActual;
import com.teldafen.mobile.spdt.annotation.SpdtExpect;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.UserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.VivoUserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.YYAnchorUserInfoView;

@SpdtExpect
public interface UserInfoViewFactory {
    /**
     * As an interface field this is implicitly static and final, so the lookup runs once, when the
     * interface is first initialized.
     */
    UserInfoViewFactory INSTANCE = Spdt.of(UserInfoViewFactory.class);

    IUserInfoView build(Context context, IUserInfoView.OnHeadClickListener headIconClickListener);

    IUserInfoView build(Context context);

    @SpdtActual
    class DefaultFactory implements UserInfoViewFactory {
        public IUserInfoView build(Context context, IUserInfoView.OnHeadClickListener headIconClickListener) {
            UserInfoView uv =  new UserInfoView(context);
            uv.addOnHeadClickListener(headIconClickListener);
            return uv;
        }

        /**
         * Passes a null listener to the two-argument build. Because that call is virtual,
         * VivoFactory and AnchorVivoFactory inherit this method but still build their own view
         * class.
         */
        public IUserInfoView build(Context context) {
            return build(context, null);
        }
    }

    @SpdtActual(VIVO.class)
    class VivoFactory extends DefaultFactory implements UserInfoViewFactory {
        public IUserInfoView build(Context context, IUserInfoView.OnHeadClickListener headIconClickListener) {
           IUserInfoView vv  =  new VivoUserInfoView(context);
            vv.addOnHeadClickListener(headIconClickListener);
            return vv;
        }
    }

    /**
     * One implementation serves both marker classes.
     */
    @SpdtActual(values = {ANCHORVIVO.class, ANCHORHEYTAP.class})
    class AnchorVivoFactory extends DefaultFactory implements UserInfoViewFactory {
        public IUserInfoView build(Context context, IUserInfoView.OnHeadClickListener headIconClickListener) {
            IUserInfoView viv =  new YYAnchorUserInfoView(context);
            viv.addOnHeadClickListener(headIconClickListener);
            return viv;
        }

    }
}
