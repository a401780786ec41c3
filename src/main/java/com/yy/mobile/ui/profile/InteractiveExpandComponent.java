/*
 * Hosts a row of beads, small feature widgets, inside a LinearLayout. onCreate reads the enable
 * flags from the arguments, and onCreateView adds five beads when the necklace is enabled, each
 * with a BeadHolder as its NecklaceContext so it can show or hide its own view. The component also
 * serves as the beads' Danmu, SceneGift, Rotation and Menu context, passes orientation changes to
 * every bead, and destroys them all in onDestroyView.
 */
package com.yy.mobile.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.BeadFactory;
import com.yy.mobile.liveapi.necklace.BeadsConfig;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.bead.DanmuBead;
import com.yy.mobile.ui.profile.bead.MenuBead;
import com.yy.mobile.ui.profile.bead.NewGiftPackageBead;
import com.yy.mobile.ui.profile.bead.RotationBead;
import com.yy.mobile.ui.profile.bead.SceneGiftBead;
import com.yy.mobile.ui.profile.ui.DanmuContext;
import com.yy.mobile.ui.profile.ui.MenuContext;
import com.yy.mobile.ui.profile.ui.RotationContext;
import com.yy.mobile.ui.profile.ui.SceneGiftContext;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动扩展区：一串功能挂件（私聊菜单、弹幕开关、新人礼包、横竖屏切换等），每个挂件由自己的 BeadFactory 创建
 */
public class InteractiveExpandComponent extends Component implements DanmuContext, SceneGiftContext, RotationContext, MenuContext {

    private static final String TAG = "InteractiveExpandComponent";

    private View mRootView;
    private LinearLayout mNecklaceView;
    private final List<Bead> mBeads = new ArrayList<>();
    private boolean mEnableNecklace;
    private boolean mEnableEncourageGift;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, so no beads are created.
        if (getArguments() != null) {
            mEnableNecklace = getArguments().getBoolean("enableNecklace", false);
            mEnableEncourageGift = getArguments().getBoolean("enableEncourageGift", false);
        }
        MLog.info(TAG, "onCreate enableNecklace = " + mEnableNecklace + ", enableEncourageGift = " + mEnableEncourageGift);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_interactive_expand, container, false);
        mNecklaceView = (LinearLayout) mRootView.findViewById(R.id.interactive_expand_necklace);
        // Call order sets each bead's child index in mNecklaceView, which is the index later
        // reported to onVisibleChange.
        if (mEnableNecklace) {
            addBead(new MenuBead.Factory(this), new BeadsConfig());
            addBead(new DanmuBead.Factory(this), new BeadsConfig());
            addBead(new NewGiftPackageBead.Factory(this), new BeadsConfig());
            addBead(new SceneGiftBead.Factory(this), new BeadsConfig());
            addBead(new RotationBead.Factory(this), new BeadsConfig());
        }
        return mRootView;
    }

    private void addBead(BeadFactory factory, BeadsConfig config) {
        // The holder exists before the bead so the factory can receive it. A show or hide request
        // made during create or performCreate only records the flag, because holder.view is still
        // null then.
        final BeadHolder holder = new BeadHolder();
        Bead bead = factory.create(holder, getLifecycle(), config);
        holder.bead = bead;
        mBeads.add(bead);
        // A bead with a null view stays in mBeads for orientation and destroy callbacks, but
        // nothing is added to the layout.
        View view = bead.performCreate();
        if (view != null) {
            holder.view = view;
            // Applies any visibility requested so far; a bead that never asked stays GONE because
            // visible starts false.
            view.setVisibility(holder.visible ? View.VISIBLE : View.GONE);
            mNecklaceView.addView(view);
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        for (Bead bead : mBeads) {
            bead.onOrientationChange(isLandscape);
        }
    }

    @Override
    public void toast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the activity's hash code as an int handle, or 0 when the component is not attached.
     */
    @Override
    public int getActivityContext() {
        return getActivity() == null ? 0 : getActivity().hashCode();
    }

    @Nullable
    @Override
    public ViewGroup getParentView() {
        return (ViewGroup) mRootView;
    }

    @Override
    public void onDestroyView() {
        // Beads are destroyed before their views are removed and before super runs; clearing
        // mBeads keeps a later onCreateView from rotating or destroying stale beads.
        for (Bead bead : mBeads) {
            bead.performDestroy();
        }
        mBeads.clear();
        if (mNecklaceView != null) {
            mNecklaceView.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * 一个挂件在串上的位置：挂件请求显示/隐藏自己
     */
    private class BeadHolder implements NecklaceContext {
        Bead bead;
        View view;
        boolean visible;

        @Override
        public void requestShowSelf() {
            setVisible(true);
        }

        @Override
        public void requestHideSelf() {
            setVisible(false);
        }

        private void setVisible(boolean show) {
            // Computed before the assignment so the callback fires only on a real change: calling
            // requestShowSelf twice shows the view twice but reports true only once.
            boolean changed = visible != show;
            visible = show;
            // With no view yet, only the flag changes and no callback fires; addBead applies the
            // flag once the view exists.
            if (view != null) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
                if (changed && bead != null) {
                    // The index counts GONE siblings too, so it is the bead's fixed slot, e.g. 2
                    // for the third bead that has a view.
                    bead.onVisibleChange(show, mNecklaceView.indexOfChild(view));
                }
            }
        }

        @Override
        public boolean isVisible() {
            return visible;
        }
    }
}
