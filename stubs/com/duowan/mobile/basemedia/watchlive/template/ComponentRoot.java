// Stand-in for the host template's component root: applies a scene to the activity by creating the scene's config,
// container and components (through the maker's wrappers) and keeps the components it placed.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentRoot implements IComponentRoot {
    private static final String CONTAINER_TAG = "ComponentRoot_container";

    /** Container used for scenes that register no container class of their own. */
    public static class SceneContainer extends AbstractComponentContainer {
    }

    private final FragmentActivity mActivity;
    private final ComponentsMaker mMaker;
    private final Map<Class<?>, IComponent> mComponents = new LinkedHashMap<>();
    private AbstractComponentContainer mContainer;
    private IViewScene<?> mScene;
    private TrunkContainerConfig mTrunkConfig;
    private BranchContainerConfig mBranchConfig;

    public ComponentRoot(FragmentActivity activity, ComponentsMaker maker) {
        mActivity = activity;
        mMaker = maker;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public ComponentsMaker getMaker() {
        return mMaker;
    }

    public IViewScene<?> getScene() {
        return mScene;
    }

    public AbstractComponentContainer getContainer() {
        return mContainer;
    }

    /** Class of the current template's container; null before a scene is applied. */
    public Class<?> getContainerClz() {
        return mContainer == null ? null : mContainer.getClass();
    }

    public TrunkContainerConfig getTrunkConfig() {
        return mTrunkConfig;
    }

    public BranchContainerConfig getBranchConfig() {
        return mBranchConfig;
    }

    /** Replaces the current scene's components with those of the given scene. */
    public void applyScene(IViewScene<?> scene, Bundle arguments) {
        clear();
        mScene = scene;
        if (scene == null) {
            return;
        }
        Class<? extends TrunkContainerConfig> trunkClz = scene.getConfigClass();
        mTrunkConfig = newInstance(trunkClz);
        Class<?> branchClz = mMaker == null ? null : mMaker.findExtendConfig(trunkClz);
        if (branchClz != null) {
            try {
                mBranchConfig = (BranchContainerConfig) branchClz.getConstructor(TrunkContainerConfig.class)
                        .newInstance(mTrunkConfig);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create config " + branchClz.getName(), e);
            }
            mBranchConfig.init(arguments);
        } else {
            mTrunkConfig.init(arguments);
        }

        Class<?> containerClz = mMaker == null ? null : mMaker.findContainerClz(trunkClz);
        mContainer = containerClz == null ? new SceneContainer() : (AbstractComponentContainer) newInstance(containerClz);
        ContainerMvpPresenter<AbstractComponentContainer> presenter = new ContainerMvpPresenter<>();
        DLPresenterFactory factory = mBranchConfig != null
                ? mBranchConfig.getDLContainerPresenter() : mTrunkConfig.getDLContainerPresenter();
        if (factory != null) {
            presenter = factory.create(presenter);
        }
        mContainer.setPresenter(presenter);

        List<ComponentsMaker.MadeComponent> made = mMaker == null
                ? new ArrayList<ComponentsMaker.MadeComponent>() : mMaker.make(mTrunkConfig);
        FragmentTransaction tx = mActivity == null ? null : mActivity.getSupportFragmentManager().beginTransaction();
        if (tx != null) {
            tx.add(mContainer, CONTAINER_TAG);
        }
        for (ComponentsMaker.MadeComponent m : made) {
            m.component.setTemplate(this);
            mComponents.put(m.component.getClass(), m.component);
            mContainer.addComponent(m.component);
            // a popup (dialog) component is only kept: it shows itself when asked
            if (tx != null && m.component instanceof Fragment && !(m.component instanceof android.support.v4.app.DialogFragment)) {
                tx.add(m.containerId, (Fragment) m.component, m.component.getClass().getName());
            }
        }
        if (tx != null) {
            tx.commitAllowingStateLoss();
        }
        if (mBranchConfig != null) {
            mBranchConfig.initFinish();
        } else {
            mTrunkConfig.initFinish();
        }
    }

    /** Removes the current scene's components and container and un-inits its config. */
    public void clear() {
        FragmentTransaction tx = mActivity == null ? null : mActivity.getSupportFragmentManager().beginTransaction();
        if (tx != null) {
            for (IComponent c : mComponents.values()) {
                if (c instanceof Fragment) {
                    tx.remove((Fragment) c);
                }
            }
            if (mContainer != null) {
                tx.remove(mContainer);
            }
            tx.commitAllowingStateLoss();
        }
        mComponents.clear();
        mContainer = null;
        if (mBranchConfig != null) {
            mBranchConfig.unInit();
        } else if (mTrunkConfig != null) {
            mTrunkConfig.unInit();
        }
        mBranchConfig = null;
        mTrunkConfig = null;
        mScene = null;
    }

    public List<IComponent> getComponents() {
        return new ArrayList<>(mComponents.values());
    }

    @Override
    public IComponent findComponent(Class<?> componentClass) {
        IComponent c = mComponents.get(componentClass);
        if (c != null || componentClass == null) {
            return c;
        }
        for (IComponent each : mComponents.values()) {
            if (componentClass.isInstance(each)) {
                return each;
            }
        }
        return null;
    }

    @Override
    public <T> T getComponentBehavior(Class<T> behavior) {
        for (IComponent each : mComponents.values()) {
            if (behavior.isInstance(each)) {
                return behavior.cast(each);
            }
        }
        return null;
    }

    private static <C> C newInstance(Class<C> clz) {
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clz.getName(), e);
        }
    }
}
