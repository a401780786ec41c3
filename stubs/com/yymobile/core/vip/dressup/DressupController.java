// Stand-in for the host app's dress-up helper: puts a user's head frame into an image view.
package com.yymobile.core.vip.dressup;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.yy.mobile.image.RecycleImageView;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DressupController {
    public static void setHeadDrawable(final Activity activity, long uid, final RecycleImageView view, final Fragment owner) {
        DressupCore core = ICoreManagerBase.getCore(DressupCore.class);
        if (core == null || view == null) {
            return;
        }
        core.onQueryInfoCardReq(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dressup -> {
                    String url = dressup == null ? null : dressup.getExtendInfo().get("headUrl");
                    if (TextUtils.isEmpty(url) || activity.isFinishing() || (owner != null && !owner.isAdded())) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(url).into(view);
                }, error -> view.setVisibility(View.GONE));
    }
}
