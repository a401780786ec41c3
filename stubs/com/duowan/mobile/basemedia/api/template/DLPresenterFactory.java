// Stand-in for the host template's factory of a plugin presenter that decorates a container's presenter.
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;

public interface DLPresenterFactory {
    <V extends AbstractComponentContainer> DLContainerMvpPresenter<V> create(ContainerMvpPresenter<V> parent);
}
