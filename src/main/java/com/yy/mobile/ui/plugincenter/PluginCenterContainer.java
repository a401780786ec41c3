/*
 * Hosts plugin views inside its own full-size RelativeLayout, added to the activity's layout by
 * init. Views arrive and leave through bus events or direct addView/removeView calls, keyed by a
 * string tag. The list of view states is kept sorted by priority, where a smaller number means
 * higher priority. Only the head of that list is meant to be visible, and the next one is revealed
 * when the head is removed. Each view's landscape and portrait placement is stored so
 * onOrientationChange can reapply margins and alignment. A show/hide event is posted when the
 * container gains its first view or becomes empty.
 */
package com.yy.mobile.ui.plugincenter;

import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PluginCenterContainer implements EventCompat {

    private FragmentActivity context;
    private RelativeLayout viewGroup;
    private boolean isLandscape;

    // 记录每个view的参数信息
    private HashMap<String, PluginViewParams> paramsHashMap = new HashMap<>();

    /**
     * Sorted ascending by priority value after every add, so index 0 is the highest-priority
     * entry.
     */
    private ArrayList<ViewStateInfo> viewStateInfos = new ArrayList<>();

    private EventBinder mPluginCenterContainerSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mPluginCenterContainerSniperEventBinder == null) {
            mPluginCenterContainerSniperEventBinder = new PluginCenterContainer$$EventBinder();
        }
        mPluginCenterContainerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPluginCenterContainerSniperEventBinder != null) {
            mPluginCenterContainerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * 生成插件容器
     */
    public void init(FragmentActivity mContext, RelativeLayout mViewGroup) {
        context = mContext;

        // A separate inner layout, so removeAllViews later clears only plugin views and not the
        // host's other children.
        viewGroup = new RelativeLayout(context);
        mViewGroup.addView(viewGroup, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Initial orientation is read from the current configuration; later changes arrive through
        // onOrientationChange.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ICoreManagerBase.addClient(this);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Reapplies the stored placement of each tagged child for the new orientation. Only margins
     * and alignment rules change; width and height keep the values set when the view was added.
     */
    public void onOrientationChange(boolean isLandscape) {
        this.isLandscape = isLandscape;
        // An invalid activity is only logged here; processing still continues.
        if (!checkActivityValid()) {
            MLog.info("PluginCenterContainer", "activity unvalid");
        }
        if(null == viewGroup)
        {
            return;
        }
        try {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View mView = viewGroup.getChildAt(i);
                if (null != mView && mView.getTag() instanceof String && mView.getLayoutParams() instanceof RelativeLayout.LayoutParams && null != paramsHashMap.get(mView.getTag())) {
                    PluginViewParams params = paramsHashMap.get(mView.getTag());
                    // Views whose landscape config equals the portrait config need no change and
                    // are skipped.
                    if (null != params.lanscape && params.lanscape.equals(params.porrait)) {
                        continue;
                    }

                    // The existing params object is modified in place and requestLayout then makes
                    // the new margins and rules take effect.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
                    if (isLandscape) {
                        if (null != params.lanscape) {
                            setLayoutParams(layoutParams, params.lanscape);
                        }
                    } else {
                        if (null != params.porrait) {
                            setLayoutParams(layoutParams, params.porrait);
                        }
                    }

                    mView.requestLayout();
                }
            }
        }catch (Exception e)
        {
            MLog.info("PluginCenterContainer", "onOrientationChange error="+e.toString());
        }
    }

    /**
     * Unregisters first, then clears views without posting the hide event, and drops the
     * references so later calls return early on the null layout.
     */
    public void destory() {
        ICoreManagerBase.removeClient(this);
        removeAllView(true);
        viewGroup = null;
        context = null;
    }

    /**
     * Joining a channel clears all plugin views and posts the hide event.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        removeAllView(false);
    }

    @BusEvent(sync = true)
    public void addPluginView(IPluginCenterClient_addPluginView_EventArgs busEventArgs) {
        final String tag = busEventArgs.getTag();
        int priority = busEventArgs.getPriority();
        View view = busEventArgs.getView();
        PluginViewParams params = busEventArgs.getParams();
        MLog.info("PluginCenterContainer", "addPluginView tag = %s priority = %d ", tag, priority);
        // Adds are ignored once the activity is finishing or destroyed.
        if (!checkActivityValid()) {
            MLog.info("PluginCenterContainer", "activity unvalid");
            return;
        }
        addView(tag, priority, view, params);
    }

    @BusEvent(sync = true)
    public void removePluginView(IPluginCenterClient_removePluginView_EventArgs busEventArgs) {
        final String tag = busEventArgs.getTag();
        MLog.info("PluginCenterContainer", "addPluginView tag = %s ", tag);
        // Removal is skipped for an invalid activity, so the view and its state remain until
        // removeAllView or destory.
        if (!checkActivityValid()) {
            MLog.info("PluginCenterContainer", "activity unvalid");
            return;
        }
        removeView(tag);
    }

    // 如果有优先级更加高的则折叠起来
    public void addView(final String tag, int priority, View view, PluginViewParams params) {
        // A view that already has a parent is rejected, because adding it to a second parent would
        // throw.
        if (null == viewGroup || null == view || null == tag || null == params || view.getParent() != null) {
            MLog.info("PluginCenterContainer", "viewGroup or context or view or tag or params is null or view.Parent is not null");
            return;
        }
        try {
            MLog.info("PluginCenterContainer", "addView tag=" + tag);
            ViewStateInfo stateInfo = new ViewStateInfo();
            stateInfo.priority = priority;
            stateInfo.tag = tag;
            stateInfo.showing = true;
            // Only the current head is compared. Example: head priority 2 and new priority 5 gives
            // 2 <= 5, so the new view starts hidden. New priority 1 hides the head and shows the
            // new view. With equal priorities the newer view is hidden, and the stable sort keeps
            // the older one first.
            if (!viewStateInfos.isEmpty()) {
                ViewStateInfo first = viewStateInfos.get(0);
                if (null != first) {
                    if (first.priority <= priority) {
                        stateInfo.showing = false;
                    } else {
                        View firstChild = viewGroup.findViewWithTag(first.tag);
                        if (null != firstChild) {
                            firstChild.setVisibility(View.INVISIBLE);
                            first.showing = false;
                        }
                    }
                }
            }
            view.setTag(tag);
            // INVISIBLE rather than GONE, so a hidden view is still laid out and can be revealed
            // later without a layout change.
            if (!stateInfo.showing) {
                view.setVisibility(View.INVISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = null;
            if (isLandscape)   // 横屏
            {
                if (null != params.lanscape) {
                    // A width or height of 0 in the config means WRAP_CONTENT. For example, width
                    // 0 and height 120 become WRAP_CONTENT by 120.
                    layoutParams = new RelativeLayout.LayoutParams(params.lanscape.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.lanscape.width,
                            params.lanscape.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.lanscape.height);
                    setLayoutParams(layoutParams, params.lanscape);
                }
            } else   // 竖屏
            {
                if (null != params.porrait) {
                    layoutParams = new RelativeLayout.LayoutParams(params.porrait.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.porrait.width,
                            params.porrait.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.porrait.height);
                    setLayoutParams(layoutParams, params.porrait);
                }
            }
            // With no config for the current orientation the view is added with the layout's
            // default params.
            if (null != layoutParams) {
                viewGroup.addView(view, layoutParams);
            } else {
                viewGroup.addView(view);
            }
            paramsHashMap.put(tag, params);
            viewStateInfos.add(stateInfo);
            // Sorting after the add restores the invariant that index 0 holds the smallest
            // priority value.
            Collections.sort(viewStateInfos, new SortComparator());
            // 添加第一个时通知插件中心显示
            if (viewStateInfos.size() == 1) {
                // A size of exactly 1 means the container just went from empty to non-empty.
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(true));
            }
        } catch (Exception e) {
            MLog.info("PluginCenterContainer", "addView error=" + e.toString());
        }
    }

    /**
     * Removes the tagged view, its state and its stored params. If another entry remains, the new
     * head is made visible when it was hidden.
     */
    public void removeView(final String tag) {
        if (null == tag || null == viewGroup) {
            MLog.info("PluginCenterContainer", "removeView tag or viewGroup is null");
            return;
        }
        try {
            MLog.info("PluginCenterContainer", "removeView tag=" + tag);
            View delView = viewGroup.findViewWithTag(tag);
            if (null != delView) {
                viewGroup.removeView(delView);
            }
            // Only the first matching state is removed. Breaking right after remove avoids
            // continuing the iteration over the changed list.
            for (ViewStateInfo stateInfo : viewStateInfos) {
                if (null != stateInfo && tag.equals(stateInfo.tag)) {
                    viewStateInfos.remove(stateInfo);
                    break;
                }
            }
            // Example: with states [1 showing, 2 hidden, 5 hidden], removing tag 1 leaves [2, 5],
            // and the view with priority 2 becomes visible.
            if (!viewStateInfos.isEmpty()) {
                ViewStateInfo info = viewStateInfos.get(0);
                if (null != info && null != info.tag && !info.showing) {
                    View seeView = viewGroup.findViewWithTag(info.tag);
                    if (null != seeView) {
                        info.showing = true;
                        seeView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The last entry is gone, so listeners are told the plugin center is now empty.
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
            }
            paramsHashMap.remove(tag);
        } catch (Exception e) {
            MLog.info("PluginCenterContainer", "removeView error=" + e.toString());
        }
    }

    // 把所有类型的插件项都删除掉、主要用于跳转房间时
    public void removeAllView(boolean isDestory) {
        // If init was never called, viewGroup is null and the exception is caught and logged here.
        try {
            viewGroup.removeAllViews();
            paramsHashMap.clear();
            viewStateInfos.clear();
            // The destroy path skips the hide event, since the container is being torn down.
            if (!isDestory) {
                RxBus.getDefault().post(new IPluginCenterClient_pluginCenterViewShow_EventArgs(false));
            }
        } catch (Exception e) {
            MLog.info("PluginCenterContainer", "removeView error=" + e.toString());
        }
    }

    /**
     * Copies margins and sets each parent-alignment rule to TRUE or 0. A value of 0 clears the
     * rule, so alignments from the other orientation do not linger when params are reused.
     */
    private void setLayoutParams(RelativeLayout.LayoutParams params,
                                 PluginViewParams.ViewParamsconfig viewParamsconfig) {
        params.leftMargin = viewParamsconfig.leftMargin;
        params.rightMargin = viewParamsconfig.rightMargin;
        params.topMargin = viewParamsconfig.topMargin;
        params.bottomMargin = viewParamsconfig.bottomMargin;

        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, viewParamsconfig.alginParentLeft ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, viewParamsconfig.alginParentTop ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, viewParamsconfig.alginParentBottom ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, viewParamsconfig.alginParentRight ? RelativeLayout.TRUE : 0);
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
     */
    protected boolean checkActivityValid() {
        if (null == context || context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed())) {
            return false;
        }
        return true;
    }

    /**
     * Orders by ascending priority value, so the highest-priority entry (smallest number) sorts
     * first. A null entry compares as equal.
     */
    private static class SortComparator implements Comparator<ViewStateInfo> {
        @Override
        public int compare(ViewStateInfo lhs, ViewStateInfo rhs) {
            if (null == lhs || null == rhs) {
                return 0;
            }

            return lhs.priority - rhs.priority;
        }
    }

    public static class ViewStateInfo {
        public String tag;

        /**
         * Whether this entry's view is currently VISIBLE. removeView reads this flag on the new
         * head to decide whether to reveal it.
         */
        public boolean showing;

        public int priority;  // 优先级越高数值越小
    }
}
