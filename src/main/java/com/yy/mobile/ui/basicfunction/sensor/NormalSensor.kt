/*
 * Turns gravity-sensor readings into screen-orientation changes for an RxFragmentActivity. The
 * init block follows the activity lifecycle: RESUME calls bind, PAUSE calls unBind, and disposal
 * at DESTROY unregisters the listener and drops the sensor manager, sensor, listener and activity.
 * bind builds an Observable whose subscription registers an OrientationSensorListener that
 * forwards each SensorEvent to the emitter. The chain then keeps events only while system
 * auto-rotate is on, more than 30 ms after the last change, and when they differ from the
 * activity's requested orientation, and applies them on the main thread, updating
 * mCurrentOrientation and mLastChangeTime.
 */
package com.yy.mobile.ui.basicfunction.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import com.yy.mobile.config.BasicConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

/** 通用的重力感应监听 */
class NormalSensor(activity: RxFragmentActivity) {

    var activity: RxFragmentActivity? = null
    /** 重力感应的最后一次方向上报 */
    var mCurrentOrientation = Orientation.PORTRAIT
    /** 上一次改变方向时间 */
    var mLastChangeTime : Long = 0

    init {
        this.activity = activity
        // bindUntilEvent(DESTROY) completes the lifecycle stream at destroy, and doOnDispose then
        // releases every reference this object holds.
        activity.lifecycle().compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).doOnDispose {
            unBind()
            mSensorManager = null
            mSensor = null
            this.activity = null
            mOrientationSensorListener = null
        }.subscribe(
                {
                    if (it == ActivityEvent.RESUME) {
                        bind()
                    } else if (it == ActivityEvent.PAUSE) {
                        unBind()
                    }
                },
                { }
        )
    }

    fun bind(){

        // Each call builds a new Observable, but the listener is created only when the field is
        // null, so later subscriptions reuse the first listener together with the emitter it
        // captured.
        val observable = Observable.create(object : ObservableOnSubscribe<SensorEvent> {

            override fun subscribe(emitter: ObservableEmitter<SensorEvent>) {
                // The SensorManager is looked up once from the application context and kept; the
                // gravity sensor is fetched again on every subscription.
                if (mSensorManager == null) {
                    var instance = BasicConfig.getInstance()
                    mSensorManager = instance.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                }
                mSensorManager?.let {
                    mSensor = it.getDefaultSensor(Sensor.TYPE_GRAVITY)
                }
                if (mOrientationSensorListener == null) {
                    mOrientationSensorListener = OrientationSensorListener(emitter)
                }
                // Registration errors are swallowed, so a failure leaves the stream silent instead
                // of sending an error.
                try {
                    mSensorManager?.registerListener(mOrientationSensorListener, mSensor, SensorManager.SENSOR_DELAY_UI)
                } catch (t: Throwable) {

                }
            }
        })
        observable.compose(activity?.bindUntilEvent(ActivityEvent.DESTROY))
                .filter {
                    isRotateOpen(activity)
                }
                .filter {
                    // Drops events that arrive within 30 ms of the last applied change, using
                    // wall-clock milliseconds.
                    System.currentTimeMillis() - mLastChangeTime > 30
                }
                .map { convertToOrientation(it) }
                .filter {// 如果是之前已经切换的方向就不会再 notify
                    // Skips an orientation the activity has already requested, so repeated
                    // readings in the same position cause no further changes.
                    it != Orientation.fromActivityInfoOrientation(activity?.requestedOrientation)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mCurrentOrientation = it
                    changeOrientation(activity,it)
                    mLastChangeTime = System.currentTimeMillis()
                }, { })
    }

    /**
     * Only unregisters; the listener and its subscription are kept so the next RESUME can register
     * them again.
     */
    fun unBind(){
        mSensorManager?.unregisterListener(mOrientationSensorListener)
    }

    /** 重力感应器对象 */
    private var mSensorManager : SensorManager? = null
    private var mSensor: Sensor? = null
    private var mOrientationSensorListener: OrientationSensorListener? = null

    /**
     * Bridges SensorManager callbacks into the Rx emitter and stops forwarding once the subscriber
     * has disposed.
     */
    private class OrientationSensorListener(val emitter: ObservableEmitter<SensorEvent>) : SensorEventListener{

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            if (!emitter.isDisposed) {
                emitter.onNext(event)
            }
        }

    }
}
