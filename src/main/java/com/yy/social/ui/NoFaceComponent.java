/*
 * Creates a sequence of modules, one at a time, inside a container view. onCreateView inflates the
 * box and posts mModuleInitRunner. Each run of the runner instantiates the module whose name is at
 * mModuleNames[mCursor], gives it an ELModuleContext, stores it in mModules and reposts itself 100
 * ms later, until the cursor passes the end of the list. Save, pause, resume and orientation
 * callbacks are forwarded to every module created so far. onDestroyView disposes the modules,
 * cancels pending runs and resets the cursor, so a recreated view starts again from the first
 * name, and onDestroy empties the map.
 */
package com.yy.social.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELModuleFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 非人脸识别 的主组件
 */
public class NoFaceComponent extends Component {

    public static NoFaceComponent newInstance() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.newInstance()]");
        NoFaceComponent component = new NoFaceComponent();
        component.fireModules();
        return component;
    }

    private void fireModules() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.fireModules()]");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onCreate()]");
        super.onCreate(savedInstanceState);
        // Kept so that each module's context can carry the saved state when the runner creates it
        // later.
        mSavedInstanceState = savedInstanceState;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onCreateView()]");
        mRootView = (ViewGroup) inflater.inflate(R.layout.module_box, container, false);
        mModuleViewBox = (ViewGroup) mRootView.findViewById(R.id.layout_module_view_box);

        if (this.getHandler() != null) {
            // Removing before posting keeps the runner from being queued twice if onCreateView
            // runs again.
            this.getHandler().removeCallbacks(mModuleInitRunner);
            // With a delay of 0 the first module is still built on a later pass of the handler's
            // queue, not inside onCreateView.
            this.getHandler().postDelayed(mModuleInitRunner, 0);
        }
        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onSaveInstanceState()]");
        super.onSaveInstanceState(outState);

        for (ELAbsModule module : mModules.values()) {
            if (null != module) {
                module.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onPause() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onPause()]");
        super.onPause();

        for (ELAbsModule module : mModules.values()) {
            if (null != module) {
                module.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onResume()]");
        super.onResume();

        for (ELAbsModule module : mModules.values()) {
            if (null != module) {
                module.onResume();
            }
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onOrientationChanged()]");
        super.onOrientationChanged(isLandscape);

        for (ELAbsModule module : mModules.values()) {
            if (null != module) {
                module.onOrientationChanges(isLandscape);
            }
        }
    }

    @Override
    public void onDestroyView() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onDestroyView()]");
        super.onDestroyView();

        for (ELAbsModule module : mModules.values()) {
            if (null != module) {
                module.onDispose();
            }
        }

        if (this.getHandler() != null) {
            this.getHandler().removeCallbacks(mModuleInitRunner);
        }

        // Resetting the cursor makes the next onCreateView build modules from the first name
        // again; disposed modules stay in the map until onDestroy or until a new module of the
        // same name replaces them.
        mCursor = 0;
    }

    @Override
    public void onDestroy() {
        MLog.info("NoFaceComponent", "[NoFaceComponent.onDestroy()]");
        super.onDestroy();
        mModules.clear();
    }

    public ViewGroup mModuleViewBox;//存放模块view
    public Bundle mSavedInstanceState;
    public int mCursor = 0;
    private ViewGroup mRootView;
    //待创建的模块名，按顺序逐个创建
    public List<String> mModuleNames = new ArrayList<String>();

    /**
     * Keyed by module name, so a name that appears twice in mModuleNames replaces the earlier
     * module in the map.
     */
    public Map<String, ELAbsModule> mModules = new HashMap<String, ELAbsModule>();


    public Runnable mModuleInitRunner = new Runnable() {
        @Override
        public void run() {
            MLog.info("NoFaceComponent", "[mModuleInitRunner.run()]:" + mCursor);
            // An invalid activity ends the chain without a repost, so the remaining names are
            // never built.
            if (!checkActivityValid()) {
                return;
            }

            // An out-of-range cursor also ends the chain; with an empty name list the first run
            // returns at once.
            if (mCursor < 0 || mCursor >= mModuleNames.size()) {
                return;
            }

            String name = mModuleNames.get(mCursor);

            // The class name is "com.yy.live.module." plus the listed name; when this returns
            // null, the name is skipped, but the cursor still advances.
            ELAbsModule module = ELModuleFactory.newModuleInstance("com.yy.live.module." + name);

            if (null != module) {
                ELModuleContext context = new ELModuleContext();
                context.setComponent(NoFaceComponent.this);
                context.setSaveInstance(mSavedInstanceState);
                context.setModuleViewBox(mModuleViewBox);

                // onPreCreateView receives the context before onCreateView is called.
                module.onPreCreateView(context, "");

                module.onCreateView();

                mModules.put(name, module);
            }

            mCursor++;
            if (NoFaceComponent.this.getHandler() != null) {
                NoFaceComponent.this.getHandler().removeCallbacks(mModuleInitRunner);
                // Builds are spaced 100 ms apart: with three names, modules are made at about 0,
                // 100 and 200 ms, and the fourth run stops at the range check.
                NoFaceComponent.this.getHandler().postDelayed(mModuleInitRunner, 100);
            }
        }
    };
}
