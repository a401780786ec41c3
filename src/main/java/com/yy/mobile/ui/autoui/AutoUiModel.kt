/*
 * A ViewModel that routes layout reports from views to per-source subscribers. postSelfLayout
 * wraps a view, its source and its priority in a LayoutInfo and hands it to AutoDataProcessor. On
 * creation, the model subscribes to the processor's output and forwards each info whose view still
 * exists to the BehaviorSubject for its source. These subjects are created lazily in a concurrent
 * map. A subscriber gets a subject through registerObservableSources and receives the latest info
 * as soon as it subscribes. onCleared disposes the subscription and stops the processor.
 */
package com.yy.mobile.ui.autoui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.view.View

import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.ConcurrentHashMap

/**
 * @Description 封装自动布局信息的分发逻辑
 */
class AutoUiModel :ViewModel() {

    /**
     * Guards only the creation of new subjects; lookups go through the ConcurrentHashMap without
     * it.
     */
    private val LOCK = Any()
    private var disposable : Disposable?=null

    private val autoDataProcessor = AutoDataProcessor()

    private val observeSourcesMap = ConcurrentHashMap<AutoUIObservableSources, BehaviorSubject<LayoutInfo>>()

    init {
        val autoDataProcessor: AutoDataProcessor = autoDataProcessor
        // If registerConsumerObserver returns null, no subscription is made and disposable stays
        // null, but the processor is still started.
        disposable = autoDataProcessor.registerConsumerObserver()?.subscribe(Consumer {

            // targetView is a weak reference, so info whose view has been collected is dropped
            // rather than published.
            if (it.targetView.get() ==null){//当前控件被销毁
                return@Consumer
            }

            getObservableSourcesOfObservable(it.sources).onNext(it)

        }, Consumer<Throwable> {
            MLog.error("AutoUiModel", it)
        })
        autoDataProcessor.start()
    }


    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        autoDataProcessor.stop()
    }

    companion object {

        @JvmStatic
        fun getAutoUiServiceForLiveActivity(): AutoUiModel? {
            // Returns null when there is no current activity, or when it is neither a
            // LiveTemplateActivity nor a FragmentActivity whose class name contains
            // "AnchorLiveActivity".
            GlobalActivityManager.getCurrentActivity()?.also { activity ->
                when (activity) {
                    is LiveTemplateActivity -> {
                        // ViewModelProviders returns the same instance for the same activity, so
                        // posters and subscribers share one model.
                        return ViewModelProviders.of(activity as FragmentActivity)[AutoUiModel::class.java]
                    }
                }
                if (activity::class.simpleName?.contains("AnchorLiveActivity") == true && (activity is FragmentActivity)) {
                    return ViewModelProviders.of(activity as FragmentActivity)[AutoUiModel::class.java]
                }
            }
            return null
        }
    }

     fun getObservableSourcesOfObservable(source: AutoUIObservableSources): BehaviorSubject<LayoutInfo> {

        // The fast path returns an existing subject without taking the lock.
        val behaviorSubject: BehaviorSubject<LayoutInfo>? = observeSourcesMap[source]

        behaviorSubject?.also {
            return it
        }

        MLog.info("AutoUiModel", "getObservableSourcesOfObservable: source:${source.name} is does not exist，need create")

        synchronized(LOCK) {

            // Double check: if two threads both miss above, the second one to enter finds the
            // first one's subject here, so each source keeps a single subject.
            val doubleCheckBehaviorSubject = observeSourcesMap[source]
            if (doubleCheckBehaviorSubject == null) {
                val newSubject = BehaviorSubject.create<LayoutInfo>()
                observeSourcesMap[source] = newSubject
                return newSubject
            } else {
                MLog.info("AutoUiModel", "getObservableSourcesOfObservable: source:${source.name} is be created by the previous")
            }
            return doubleCheckBehaviorSubject
        }

    }

    /**
     * 由订阅者调用
     */
     fun registerObservableSources(source: AutoUIObservableSources): BehaviorSubject<LayoutInfo> = getObservableSourcesOfObservable(source)


    /**
     * 发送控件的布局信息
     */
     @JvmOverloads
     fun postSelfLayout(
            source: AutoUIObservableSources,
            targetView: View,
            priority: Int? = null

    ) {

        // A null priority becomes 100 inside LayoutInfo.
        autoDataProcessor.send(LayoutInfo(targetView, source, priority))
    }



}
