// Stand-in for the host template's component container: the fragment of the current template that keeps its
// components and drives its presenter with its lifecycle.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractComponentContainer extends Fragment {
    private ContainerMvpPresenter mPresenter;
    private final Map<Class<?>, IComponent> mComponents = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void setPresenter(ContainerMvpPresenter presenter) {
        mPresenter = presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public ContainerMvpPresenter getPresenter() {
        return mPresenter;
    }

    public void addComponent(IComponent component) {
        mComponents.put(component.getClass(), component);
    }

    public void removeComponent(IComponent component) {
        mComponents.remove(component.getClass());
    }

    /** The held component of exactly this class, else the first that is an instance of it, else null. */
    public IComponent getComponent(Class<?> componentClz) {
        IComponent c = mComponents.get(componentClz);
        if (c != null || componentClz == null) {
            return c;
        }
        for (IComponent each : mComponents.values()) {
            if (componentClz.isInstance(each)) {
                return each;
            }
        }
        return null;
    }

    public List<IComponent> getComponents() {
        return new ArrayList<>(mComponents.values());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /** @return true when the back press was handled */
    public boolean onBackPressed() {
        return mPresenter != null && mPresenter.onBackPressed();
    }
}
