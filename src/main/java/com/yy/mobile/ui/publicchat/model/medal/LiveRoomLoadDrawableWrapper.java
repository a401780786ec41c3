/*
 * Loads drawables for chat medals, moving the resource lookup onto the main thread when a device
 * brand and SDK level check is true and the caller is on another thread. On that path the caller
 * blocks on an RxJava Flowable subscribed on the main thread until the drawable arrives. Plain
 * lookups are kept in a map keyed by resource id, and resized images in a weak reference.
 * Everywhere else resources are read directly. The single enum constant holds this shared state,
 * and uninit clears the map only for the tag given to init.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public enum LiveRoomLoadDrawableWrapper {
    INSTANCE;

    private boolean mNeedWrapper = Build.BRAND.contains("vivo") && Build.VERSION.SDK_INT == 25; // 该bug只存在于vivo且android7.1
    /**
     * Filled only on the blocking path of getDrawableWithCache. Entries stay until uninit is
     * called with the matching tag.
     */
    public Map<Integer, Drawable> mCachedDrawableMap = new ConcurrentHashMap<>();
    /**
     * Holds the last resized image built on the main thread. Being weak, get() can return null
     * once nothing else references the drawable.
     */
    public WeakReference<Drawable> mCachedFixSizeDrawable = null;
    private String mTag = "";

    public void init(@NotNull String tag){
        mTag = tag;
    }

    public void uninit(@NotNull String tag){
        // Case-insensitive match: init("Live") then uninit("live") clears the map, while any other
        // tag leaves it.
        if(tag.equalsIgnoreCase(mTag)){
            MLog.info("LiveRoomLoadDrawableWrapper","clear map");
            mCachedDrawableMap.clear();
        }
    }

    public boolean isMustChangeToUiThread() {
        // True only when the device flag is set and the current looper is not the main one. A
        // thread with no looper counts as off the main thread, since myLooper() returns null
        // there.
        return mNeedWrapper && Looper.myLooper() != Looper.getMainLooper();
    }

    public Drawable getDrawableWithCache(final Context context, final int res) {
        // A null context or resource id 0 gives null without touching the cache.
        if (null != context && res != 0) {
            if (isMustChangeToUiThread()) {
                if (mCachedDrawableMap.containsKey(res)) {
                    MLog.debug("LiveRoomLoadDrawableWrapper", "get res from cache map");
                    return mCachedDrawableMap.get(res);
                } else {
                    // blockingSubscribe holds this thread until the main thread emits or fails. On
                    // failure nothing is stored, so the get below returns null and a later call
                    // for this id tries again.
                    getDrawableInMainThread(context, res).blockingSubscribe(new Consumer<Drawable>() {
                        @Override
                        public void accept(Drawable drawable) {
                            MLog.info("LiveRoomLoadDrawableWrapper", "get drawable from uiThread");
                            mCachedDrawableMap.put(res, drawable);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            MLog.warn("LiveRoomLoadDrawableWrapper", "get null drawable from uiThread ");
                        }
                    });
                    return mCachedDrawableMap.get(res);
                }
            } else {
                // Direct path for the main thread and for devices without the flag; nothing is
                // cached here.
                return context.getResources().getDrawable(res);
            }
        } else {
            return null;
        }
    }

    public Flowable<Drawable> getDrawableInMainThread(final Context context, final int res) {
        // subscribeOn(mainThread) makes the subscribe body, and so getDrawable, run on the main
        // thread. A null drawable becomes an error so subscribers can tell it apart from success.
        return Single.create(new SingleOnSubscribe<Drawable>() {
            @Override
            public void subscribe(SingleEmitter<Drawable> emitter) {
                Drawable drawable = context.getResources().getDrawable(res);
                MLog.info("LiveRoomLoadDrawableWrapper", "get resource change to main thread res = %d", res);
                if (drawable != null) {
                    emitter.onSuccess(drawable);
                } else {
                    emitter.onError(new Exception("get drawable return null"));
                }
            }
        }).toFlowable().subscribeOn(AndroidSchedulers.mainThread());
    }

    public Drawable getFixedSizeNobleImageSafely(final int reSource, final int w, final int h, final Context context) {
        if (INSTANCE.isMustChangeToUiThread()) {
            // Same main-thread hop as getDrawableInMainThread, but the result goes into the weak
            // reference. On error the reference is cleared and set to null, so the check below
            // returns null.
            Single.create(new SingleOnSubscribe<Drawable>() {
                @Override
                public void subscribe(SingleEmitter<Drawable> emitter) {
                    MLog.info("LiveRoomLoadDrawableWrapper", "get resource change to main thread res = %d", reSource);
                    Drawable drawable = getFixedSizedNobleImage(reSource, w, h, context);
                    if (drawable != null) {
                        emitter.onSuccess(drawable);
                    } else {
                        emitter.onError(new Exception("get drawable return null"));
                    }
                }
            }).toFlowable().subscribeOn(AndroidSchedulers.mainThread()).blockingSubscribe(new Consumer<Drawable>() {
                @Override
                public void accept(Drawable drawable) {
                    if (mCachedFixSizeDrawable != null) {
                        mCachedFixSizeDrawable.clear();
                    }
                    mCachedFixSizeDrawable = new WeakReference<>(drawable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (mCachedFixSizeDrawable != null) {
                        mCachedFixSizeDrawable.clear();
                        mCachedFixSizeDrawable = null;
                    }
                    MLog.warn("LiveRoomLoadDrawableWrapper", "get null drawable from uiThread ");
                }
            });
            if (mCachedFixSizeDrawable != null) {
                MLog.info("LiveRoomLoadDrawableWrapper","return drawable");
                return mCachedFixSizeDrawable.get();
            } else {
                MLog.info("LiveRoomLoadDrawableWrapper","return null");
                return null;
            }
        } else {
            return getFixedSizedNobleImage(reSource, w, h, context);
        }
    }

    public Drawable getFixedSizedNobleImage(final int reSource, int w, int h, final Context context) {
        BitmapDrawable baseImage = ImageLoader.getBitmapDrawableFromResource(reSource, ImageConfig.fullImageConfig());
        BitmapDrawable reSize = null;
        int tw = (int) ResolutionUtils.convertDpToPixel(w, context);
        int th = (int) ResolutionUtils.convertDpToPixel(h, context);
        if (baseImage != null && baseImage.getBitmap() != null) {
            // Resized copies are cached under the resource id, pixel width and pixel height joined
            // as text. For example, resource 100 at 30 by 15 pixels gives the key "1003015".
            reSize = ImageLoader.getBitmapFromCache(reSource + "" + tw + th);
            if (reSize == null) {
                Bitmap bitmap = baseImage.getBitmap();
                bitmap = Bitmap.createScaledBitmap(bitmap, tw, th, true);
                reSize = new BitmapDrawable(context.getResources(), bitmap);
                ImageLoader.addBitmapToCache(reSource + "" + tw + th, reSize);
            }
            // Bounds are set to the bitmap's own size so the drawable can go into a span without
            // further sizing.
            reSize.setBounds(0, 0, reSize.getIntrinsicWidth(), reSize.getIntrinsicHeight());
        }
        // Falls back to the unscaled drawable when the base image or its bitmap is missing; in
        // that case the returned value can itself be null.
        return reSize != null ? reSize : baseImage;
    }

}
