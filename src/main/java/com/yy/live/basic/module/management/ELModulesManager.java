/*
 * Manages the modules of one named component. After a delay it builds them on a background thread
 * through a factory class found by reflection, then sets them up and stores them on the main
 * thread. Resume, pause, save-state, orientation and dispose calls are passed to each stored
 * module. Back presses go to a stack of weakly held interceptors, and bus events add, remove, show
 * or hide modules. Supplements sit on a stack, and applying or cancelling one shows or hides
 * modules by the difference between two supplements. initManager must run before onCreateView, or
 * nothing is loaded.
 */
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELModuleFactory;
import com.yy.live.basic.LiveComponent$$DiffSupplementsFactory;
import com.yy.live.basic.module.event.BaseModuleEvent;
import com.yy.live.basic.module.event.ModuleGoneEvent;
import com.yy.live.basic.module.event.ModuleInvisibleEvent;
import com.yy.live.basic.module.event.ModuleVisibleEvent;
import com.yy.live.basic.module.management.differentsupplement.DiffCalculator;
import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.live.basic.module.management.differentsupplement.SupplementFeature;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yyproto.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * ModuleGroup(组列表)，负责组件内对于组内各个Module的管理
 * 实际使用的Module集合保存在 Map<String, ELAbsModule> 中
 */
public class ELModulesManager implements EventCompat, ModuleManagerOperator {

    /**
     * 当前组件包含的所有Module
     */
    public Map<String, ELAbsModule> mElAbsModules = new LinkedHashMap<>();
    /**
     * ModuleManager所绑定的ELModuleContext
     */
    public ELModuleContext mELModuleContext = null;
    /**
     * 当前ModuleGroup从属的组件名称
     */
    public String mAttachedComponentName;
    /**
     * 用于存放拦截返回键的module
     */
    private Stack<WeakReference<ELAbsModule>> mBackInterceptStack = new Stack<>();
    /**
     * 用于存放差异适配器的栈
     */
    private Stack<SupplementFeature> mDiffFeatureStack = new Stack<>();
    /**
     * 加载模块的订阅，退出时用于取消加载
     */
    private Disposable mLoadModulesDisposable;
    /**
     * 加载模块的延时时间（毫秒）
     */
    private long mDelayLoadModuleMiles;
    /**
     * 由sniper生成的事件绑定器
     */
    private EventBinder mELModulesManagerSniperEventBinder;


    /**
     * 私有操作
     */
    private ELModulesManager(@NonNull String attachedComponentName) {
        // The name is matched against bus events and supplement lookups, and it is the prefix of
        // the reflected factory class name.
        this.mAttachedComponentName = attachedComponentName;
    }

    /**
     * 获取一个新的ELModulesManager实例
     */
    public static ModuleManagerOperator newInstance(@NonNull String attachedComponentName) {
        // The returned manager is not usable until initManager has given it a context.
        return new ELModulesManager(attachedComponentName);
    }

    /**
     * 初始化配置，如果没有初始化则无法进行其他操作
     * @param elModuleContext   ELModuleContext实例
     */
    @Override
    public void initManager(ELModuleContext elModuleContext) {
        // Uses a default load delay of 500 ms.
        this.initManager(elModuleContext, 500L);
    }
    /**
     * 初始化配置，如果没有初始化则无法进行其他操作
     * @param elModuleContext       ELModuleContext实例
     * @param delayLoadModuleMiles  延迟加载模块的时间（毫秒）
     */
    @Override
    public void initManager(ELModuleContext elModuleContext, long delayLoadModuleMiles) {
        this.mELModuleContext = elModuleContext;
        // Hands this manager to the context; a null context throws a NullPointerException here.
        mELModuleContext.setModulesManger(this);
        this.mDelayLoadModuleMiles = delayLoadModuleMiles;
    }

    /**
     * 依据组件名称延迟加载组内的模块，并绑定事件
     *  */
    @Override
    public void onCreateView() {
        MLog.info("ELModulesManager", "onCreateView, mAttachedComponentName:" + mAttachedComponentName + ", mDelayLoadModuleMiles:" + mDelayLoadModuleMiles);
        // With no name there is no factory class to look up, so nothing loads and no events are
        // bound.
        if (FP.empty(mAttachedComponentName)) {
            MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onCreateView() moduleName is empty");
            return;
        }
        // If initManager was never called, loading, event binding and the alive-manager callback
        // are all skipped.
        if (mELModuleContext == null) {
            MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onCreateView() mELModuleContext is empty");
            return;
        }

        // The subscriber sets this flag on the main thread before the completion signal of the
        // single item reaches repeatUntil, so the chain normally runs once.
        final AtomicBoolean isCreated = new AtomicBoolean(false);

        // The subscription is kept so onDispose can cancel a load that is still waiting out its
        // delay.
        mLoadModulesDisposable = Observable.just(mAttachedComponentName)
            .delay(mDelayLoadModuleMiles, TimeUnit.MILLISECONDS, Schedulers.io())
            .map(new Function<String, Map<String, IEntModule>>() {
                @Override
                public Map<String, IEntModule> apply(String s) {
                    MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onCreateView() ready to create，currentthread：" + Thread.currentThread().getName());
                    // Runs on an io thread after the delay, which keeps the reflection and module
                    // construction off the main thread.
                    return getFinalModuleGroup(s);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .repeatUntil(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() throws Exception {
                    MLog.info("ELModulesManager", "repeatUntil called, isCreated.get(): " + isCreated.get());
                    // Checked only when the upstream completes; false would subscribe again and
                    // repeat the delay and load.
                    return isCreated.get();
                }
            })
            .subscribe(new Consumer<Map<String, IEntModule>>() {
            @Override
            public void accept(Map<String, IEntModule> iEntModules) {
                MLog.info("ELModulesManager", "onCreateView, accept");
                // An empty map still ends the repeat, because the flag is set below either way.
                if (!FP.empty(iEntModules)) {
                    for (Map.Entry<String, IEntModule> entry : iEntModules.entrySet()) {
                        // Every factory value is cast to ELAbsModule; a value of another type
                        // throws, the error goes to the error consumer, and later entries are not
                        // added.
                        ELAbsModule module = (ELAbsModule) entry.getValue();
                        // Each module gets the context before its own onCreateView, in the same
                        // order that onAddModule uses.
                        module.onPreCreateView(mELModuleContext, "");
                        module.onCreateView();
                        String moduleKey = entry.getKey();
                        mElAbsModules.put(moduleKey, module);
                    }
                }
                isCreated.set(true);
            }
        }, RxUtils.errorConsumer("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onCreateView() module error"));
        // Events are bound at once, before the delayed load finishes, so early bus events may find
        // no modules yet.
        onEventBind();
        AliveManagerReference.callWhenOnCreated(this);
    }

    @Override
    public void onResume() {
        // Only modules already stored get the call, in the map's insertion order.
        for (Map.Entry<String, ELAbsModule> entry : mElAbsModules.entrySet()) {
            entry.getValue().onResume();
        }
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onResume()");
    }

    @Override
    public void onPause() {
        for (Map.Entry<String, ELAbsModule> entry : mElAbsModules.entrySet()) {
            entry.getValue().onPause();
        }
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onPause()");
    }

    @Override
    public void onDispose() {
        // Unbinding and cancelling the load come before disposing modules, so no bus event or late
        // load callback adds to the map while it is cleared.
        AliveManagerReference.callWhenOnDestoried(this);
        //解除事件绑定
        onEventUnBind();
        //取消尚未完成的模块加载
        disposeLoadModules();
        //遍历解绑所有已经添加到实例池的生效组件
        for (Map.Entry<String, ELAbsModule> entry : mElAbsModules.entrySet()) {
            entry.getValue().onDispose();
        }
        // After clearing, getModuleByName returns null for every name, and back presses reach no
        // module.
        mElAbsModules.clear();
        mBackInterceptStack.clear();
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onDestroyView()");
    }


    private void disposeLoadModules() {
        MLog.info("ELModulesManager", "disposeLoadModules");
        if (mLoadModulesDisposable != null) {
            MLog.info("ELModulesManager", "disposeLoadModules, " + mLoadModulesDisposable.isDisposed());
        }
        // The field is set to null after disposal, so a second call does nothing.
        if (mLoadModulesDisposable != null && !mLoadModulesDisposable.isDisposed()) {
            mLoadModulesDisposable.dispose();
            mLoadModulesDisposable = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        for (Map.Entry<String, ELAbsModule> entry : mElAbsModules.entrySet()) {
            // Every module writes into the same Bundle.
            entry.getValue().onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        for (Map.Entry<String, ELAbsModule> entry : mElAbsModules.entrySet()) {
            entry.getValue().onOrientationChanges(isLandscape);
        }
    }

    @Override
    public boolean onBackPressed() {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onBackPressed()");
        // Only the top entry is asked. Modules lower in the stack are reached only after the
        // entries above them are unsubscribed or garbage-collected.
        if (mBackInterceptStack != null && !mBackInterceptStack.isEmpty()) {
            ELAbsModule module = mBackInterceptStack.peek().get();
            // A collected module is popped and the method retries, so dead entries at the top are
            // cleared until a live one is found or the stack is empty.
            if (module == null) {
                mBackInterceptStack.pop();
                return onBackPressed();
            } else {
                // The press counts as consumed only if the module handles it and is not persist.
                // The entry is never popped here, so the module must unsubscribe itself.
                if (module.onBackPress() && !module.persist()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void subscribeBackPressListener(ELAbsModule modudle) {
        // The latest subscriber gets back presses first, and pushing the same module twice leaves
        // two entries.
        mBackInterceptStack.push(new WeakReference<>(modudle));
    }

    public void unSubscribeBackPressListener(ELAbsModule modudle) {
        if (!mBackInterceptStack.isEmpty()) {
            //栈内保存的是弱引用，需按引用的对象查找
            Iterator<WeakReference<ELAbsModule>> iterator = mBackInterceptStack.iterator();
            while (iterator.hasNext()) {
                // Compares by identity; the Stack iterator starts at the bottom, so the oldest
                // entry for that module is the one removed.
                if (iterator.next().get() == modudle) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public ELAbsModule getModuleByName(String moduleName) {
        // Returns null for an unknown name or before the delayed load has stored the module.
        return mElAbsModules.get(moduleName);
    }

    @NonNull
    @Override
    public String getAttachedComponentName() {
        return mAttachedComponentName;
    }

    /**
     * 从已生效的模块中移除指定模块
     */
    private void onRemoveModule(String moduleName) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onRemoveModule() moduleName = " + moduleName);
        if (!FP.empty(moduleName) && mElAbsModules.containsKey(moduleName)) {
            // The module leaves the map first, so forwarded lifecycle calls stop; it is then
            // paused and disposed.
            ELAbsModule elAbsModule = mElAbsModules.remove(moduleName);
            elAbsModule.onPause();
            elAbsModule.onDispose();
        }
    }

    /**
     * 向已生效的模块中添加模块
     */
    private void onAddModule(String moduleName) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onAddModule() moduleName = " + moduleName);
        // Existing names are skipped, so repeated add events create no duplicates; a context from
        // initManager is required.
        if (!FP.empty(moduleName) && !mElAbsModules.containsKey(moduleName) && mELModuleContext != null) {
            ELAbsModule module = ELModuleFactory.newModuleInstance(moduleName);
            // If the factory gives no instance for this name, the map is left unchanged.
            if (module != null) {
                module.onPreCreateView(mELModuleContext, "");
                module.onCreateView();
                mElAbsModules.put(moduleName, module);
            }
        }
    }

    /**
     * 组件隐藏
     */
    private void onModuleGone(@NonNull ELAbsModule module) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onModuleGone() moduleName = " + module.getCurrentModuleName());
        module.onModuleGone();
    }

    /**
     * 组件不可见
     */
    private void onModuleInvisible(@NonNull ELAbsModule module) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onModuleInvisible() moduleName = " + module.getCurrentModuleName());
        module.onModuleInvisible();
    }

    /**
     * 组件显示
     */
    private void onModuleVisible(@NonNull ELAbsModule module) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " onModuleVisible() moduleName = " + module.getCurrentModuleName());
        module.onModuleVisible();
    }


    /**
     * Whether the given component is the one this module group is attached to.
     *
     * @return true if component equals the attached component name
     */
    public boolean isComponentHit(String component) {
        // A null component throws a NullPointerException.
        return component.equals(mAttachedComponentName);
    }

    /**
     * 应用模块差异适配功能
     *
     * @param diffName  事件id
     * @return  在diffName匹配差异适配器的情况下返回新建的差异适配器的uniqueId，否则返回-1
     */
    @Override
    public int applySupplement(@NotNull String diffName) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " diffName = " + diffName);
        // When no supplement is registered for this component and name, the method returns -1 and
        // the stack is unchanged.
        DiffSupplement toLink = LiveComponent$$DiffSupplementsFactory.getDiffSupplement(mAttachedComponentName, diffName);
        if (toLink == null) {
            return -1;
        }
        //获取当前已链接到的差异适配器
        DiffSupplement currentSupplement = mDiffFeatureStack.isEmpty() ? null : mDiffFeatureStack.peek().getDiffSupplement();

        //处理组件事件流变化
        executeSupplementChange(currentSupplement, toLink);
        //更换压入栈
        SupplementFeature feature = new SupplementFeature(toLink);
        mDiffFeatureStack.push(feature);
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " applySupplement() Feature created. featureId.hashCode = " + feature.hashCode());

        // Callers keep this id to pass to cancelSupplement later.
        return feature.getUniqueId();
    }

    /**
     * 当需要返回到指定事件流的时候调用此方法
     */
    @Override
    public boolean cancelSupplement(int cancelFeatureId) {
        MLog.info("ELModulesManager", "ModuleGroup:" + mAttachedComponentName + " cancelSupplement() cancelFeatureId = " + cancelFeatureId);
        SupplementFeature cancelFeature = null;
        // Scans from the bottom of the stack; an unknown id returns false with nothing changed.
        for (SupplementFeature f : mDiffFeatureStack) {
            if (f.getUniqueId() == cancelFeatureId) {
                cancelFeature = f;
                break;
            }
        }
        if (cancelFeature == null) {
            return false;
        }
        int cancelFeatureStackIndex = mDiffFeatureStack.indexOf(cancelFeature);
        //寻找需要退回到的差异适配器
        SupplementFeature goToFeature = cancelFeatureStackIndex == 0 ? null : mDiffFeatureStack.get(cancelFeatureStackIndex - 1);
        SupplementFeature currentFeature = mDiffFeatureStack.peek();

        //执行调整
        executeSupplementChange(currentFeature.getDiffSupplement(), goToFeature == null ? null : goToFeature.getDiffSupplement());
        //推出栈顶的差异适配器
        for (int index = mDiffFeatureStack.size() - 1; index >= cancelFeatureStackIndex; index--) {
            mDiffFeatureStack.pop();
        }
        return true;
    }

    private void executeSupplementChange(@Nullable DiffSupplement from, @Nullable DiffSupplement to) {

        DiffCalculator calculator = new DiffCalculator(from, to);
        // Appended names are created if missing and then shown; a module already in the map is
        // only shown.
        for (String moduleName : calculator.getFinallyAppend()) {
            //创建新的模块
            onAddModule(moduleName);
            //显示新的模块
            ELAbsModule module = getModuleByName(moduleName);
            if (module != null) {
                onModuleVisible(module);
            }
        }

        // Removed names are only hidden. The modules stay in mElAbsModules, keep getting lifecycle
        // calls, and can be shown again by a later append.
        for (String removeName : calculator.getFinallyRemove()) {
            ELAbsModule module = getModuleByName(removeName);
            if (module != null) {
                //隐藏不需要的模块
                onModuleGone(module);
                //TODO 删除模块
            }
        }
    }

    /**
     * 向指定组件添加模块
     */
    @Deprecated
    public static void addModule(@NonNull String whichComponent, @NonNull String whatModule) {
        // Managers bound to this bus compare the component name in onAddModuleEvent; the others
        // ignore the event.
        PluginBus.INSTANCE.get().post(new AddModuleEvent(whichComponent, whatModule));
    }

    /**
     * 从指定组件移除模块
     */
    @Deprecated
    public static void removeModule(@NonNull String whichComponent, @NonNull String whatModule) {
        // Handled by onRemoveModuleEvent on managers whose component name matches.
        PluginBus.INSTANCE.get().post(new RemoveModuleEvent(whichComponent, whatModule));
    }

    /**
     * 通过反射加载 moduleGroupName + "$$ELModulesFactory" 生成类，调用其createModules()创建模块组
     *
     * @return 默认返回为0长度的列表
     */
    @SuppressWarnings(value = {"unchecked"})
    public Map<String, IEntModule> getFinalModuleGroup(String moduleGroupName) {
        // Gives an empty map rather than throwing when there is no context or component.
        if (mELModuleContext == null || mELModuleContext.getComponent() == null) {
            return Collections.emptyMap();
        }
        try {
            // The component name must be a class-name prefix, so "com.a.Room" is looked up as
            // "com.a.Room$$ELModulesFactory".
            Class<?> objClass = Class.forName(moduleGroupName + "$$ELModulesFactory");
            // The factory class needs an accessible no-argument constructor.
            Object obj = objClass.newInstance();
            Method method = objClass.getDeclaredMethod("createModules", String.class);
            Map<String, IEntModule> moduleMap = (Map<String, IEntModule>) method.invoke(obj, moduleGroupName);
            // An empty result falls through to the empty map. A null result makes isEmpty throw,
            // and that is caught, logged and also gives the empty map.
            if (!moduleMap.isEmpty()) {
                return moduleMap;
            }
        } catch (Exception e) {
            MLog.error("ELModulesManager", e);
        }
        return Collections.emptyMap();
    }

    /**
     * 在事件执行时确定是哪些Module是命中了事件的
     *
     * @return 返回的由命中的module组成的列表，可能为空
     */
    @NonNull
    private List<ELAbsModule> whichModuleHit(@NonNull BaseModuleEvent baseModuleEvent) {
        List<ELAbsModule> list = new LinkedList<>();
        for (BaseModuleEvent.TargetModuleIdentification targetModuleIdentification : baseModuleEvent.getTargets()) {
            // Only targets for this manager's component count.
            if (isComponentHit(targetModuleIdentification.getComponent())) {
                // A "*" target returns a copy of all stored modules at once, which drops modules
                // already collected and ignores later targets.
                if (targetModuleIdentification.getModule().equals("*")) {
                    return new LinkedList<>(mElAbsModules.values());
                }
                ELAbsModule module = getModuleByName(targetModuleIdentification.getModule());
                if (module != null) {
                    // Names that are not loaded are skipped; a module named by two targets is
                    // listed twice and handled twice.
                    list.add(module);
                }
            }
        }
        return list;
    }

    /**
     * 向当前组件添加指定模块
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onAddModuleEvent(AddModuleEvent addModuleEvent) {
        // Events for other components are ignored.
        if (addModuleEvent.getComponent().equals(mAttachedComponentName)) {
            onAddModule(addModuleEvent.getModule());
        }
    }

    /**
     * 从当前组件移除指定模块
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onRemoveModuleEvent(RemoveModuleEvent removeModuleEvent) {
        if (removeModuleEvent.getComponent().equals(mAttachedComponentName)) {
            onRemoveModule(removeModuleEvent.getModule());
        }
    }

    /**
     * 当前module被隐藏
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleGoneEvent(ModuleGoneEvent moduleGoneEvent) {
        // Each hit module is hidden in target order; an event naming no loaded module does
        // nothing.
        for (ELAbsModule module : whichModuleHit(moduleGoneEvent)) {
            onModuleGone(module);
        }
    }

    /**
     * 当前module不可见
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleInvisibleEvent(ModuleInvisibleEvent moduleInvisibleEvent) {
        // Each matching module is told it is not visible.
        for (ELAbsModule module : whichModuleHit(moduleInvisibleEvent)) {
            onModuleInvisible(module);
        }
    }

    /**
     * 当前module可见
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public final void onModuleVisibleEvent(ModuleVisibleEvent moduleVisibleEvent) {
        // Each matching module is shown, including every stored module when the target is "*".
        for (ELAbsModule module : whichModuleHit(moduleVisibleEvent)) {
            onModuleVisible(module);
        }
    }

    @Override
    public void onEventBind() {
        if (mELModulesManagerSniperEventBinder == null) {
            // The binder is created once and reused, so binding after an unbind needs no new
            // instance.
            mELModulesManagerSniperEventBinder = new ELModulesManager$$EventBinder();
        }
        mELModulesManagerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (mELModulesManagerSniperEventBinder != null) {
            mELModulesManagerSniperEventBinder.unBindEvent();
        }
    }
}
