// Stand-in for the host app's image loader.
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.transform.YYBitmapTransformation;

// No network: local files and resources are decoded and set on the view; a remote URL leaves the
// placeholder in place (loadBitmap reports failure).
public class ImageLoader {
    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    /** Decoded app resources, by resource id. */
    public static class ResourceCache {
        private final LruCache<Integer, BitmapDrawable> cache = new LruCache<>(64);

        public BitmapDrawable get(int resId) {
            return cache.get(resId);
        }

        public void put(int resId, BitmapDrawable drawable) {
            cache.put(resId, drawable);
        }

        public void clearMemory() {
            cache.evictAll();
        }
    }

    private static final LruCache<String, BitmapDrawable> MEMORY = new LruCache<>(128);
    private static final ResourceCache RESOURCE_CACHE = new ResourceCache();

    // ---- view loading ----

    public static void loadImage(String url, ImageView view, ImageConfig config, int loadingRes) {
        loadImage(url, view, config, loadingRes, 0);
    }

    public static void loadImage(String url, ImageView view, ImageConfig config, int loadingRes, int blankRes) {
        if (view == null) return;
        if (url == null || url.length() == 0) {
            setResource(view, blankRes != 0 ? blankRes : loadingRes);
            return;
        }
        BitmapDrawable cached = getBitmapFromCache(url);
        if (cached != null) {
            view.setImageDrawable(cached);
            return;
        }
        setResource(view, loadingRes);
        if (isRemote(url)) return;
        Bitmap bitmap = decodeLocal(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            setResource(view, blankRes);
        }
    }

    public static void loadImage(String url, ImageView view, int width, int height, int loadingRes, int blankRes) {
        loadImage(url, view, new ImageConfig(width, height), loadingRes, blankRes);
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(url, view, ImageConfig.defaultImageConfig(), 0, 0);
    }

    public static void loadImage(ImageView view, String url, int loadingRes) {
        loadImage(url, view, ImageConfig.defaultImageConfig(), loadingRes, 0);
    }

    public static void loadImage(ImageView view, String url, int loadingRes, int blankRes) {
        loadImage(url, view, ImageConfig.defaultImageConfig(), loadingRes, blankRes);
    }

    public static void loadImage(ImageView view, int resId) {
        if (view != null) view.setImageResource(resId);
    }

    public static void loadImageResource(int resId, ImageView view, ImageConfig config) {
        if (view != null) view.setImageResource(resId);
    }

    public static void loadImageBackgroundResource(int resId, ImageView view, ImageConfig config) {
        if (view != null) view.setBackgroundResource(resId);
    }

    // ---- bitmap loading ----

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener) {
        loadBitmap(context, url, listener, 0, 0, false);
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener, int width, int height,
                                  boolean skipMemoryCache, YYBitmapTransformation... transformations) {
        if (listener == null) return;
        if (url == null || url.length() == 0) {
            listener.onLoadFailed(new IllegalArgumentException("empty url"));
            return;
        }
        if (isRemote(url)) {
            listener.onLoadFailed(new Exception("no network in this build: " + url));
            return;
        }
        Bitmap bitmap = decodeLocal(url);
        if (bitmap == null) {
            listener.onLoadFailed(new Exception("cannot decode " + url));
            return;
        }
        if (transformations != null) {
            for (YYBitmapTransformation t : transformations) {
                if (t != null) bitmap = t.transform(bitmap, width > 0 ? width : bitmap.getWidth(),
                        height > 0 ? height : bitmap.getHeight());
            }
        }
        listener.onResourceReady(bitmap);
    }

    // ---- caches ----

    public static BitmapDrawable getBitmapFromCache(String key) {
        return key == null ? null : MEMORY.get(key);
    }

    public static BitmapDrawable getBitmapFromCache(String key, ImageConfig config) {
        return getBitmapFromCache(key);
    }

    public static void addBitmapToCache(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) MEMORY.put(key, drawable);
    }

    public static void addBitmapToCache(String key, BitmapDrawable drawable, ImageConfig config) {
        addBitmapToCache(key, drawable);
    }

    public static void addBitmapToCache(String key, Drawable drawable, ImageConfig config) {
        if (drawable instanceof BitmapDrawable) addBitmapToCache(key, (BitmapDrawable) drawable);
    }

    public static BitmapDrawable getBitmapDrawableFromResource(int resId, ImageConfig config) {
        BitmapDrawable cached = RESOURCE_CACHE.get(resId);
        if (cached != null) return cached;
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null || resId == 0) return null;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable d = context.getResources().getDrawable(resId, context.getTheme());
            if (d == null) return null;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
        }
        BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);
        RESOURCE_CACHE.put(resId, result);
        return result;
    }

    public static ResourceCache getResourceCache() {
        return RESOURCE_CACHE;
    }

    public static void clearMemory() {
        MEMORY.evictAll();
    }

    // ---- helpers ----

    private static void setResource(ImageView view, int resId) {
        if (resId != 0) view.setImageResource(resId);
    }

    private static boolean isRemote(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("//");
    }

    private static Bitmap decodeLocal(String url) {
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path == null) return null;
        return BitmapFactory.decodeFile(path);
    }
}
