// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity: the parsed movie's size, frame rate and frame count.
package com.opensource.svgaplayer;

import org.json.JSONObject;

import java.io.File;

public class SVGAVideoEntity {

    private final double mWidth;
    private final double mHeight;
    private final int mFPS;
    private final int mFrames;
    private final File mCacheDir;

    /** Reads the "movie" block ({viewBox:{width,height}, fps, frames}) of an SVGA 1.x spec. */
    public SVGAVideoEntity(JSONObject obj, File cacheDir) {
        // Only the movie size and timing are read; the library also parses sprites and images from
        // the spec.
        JSONObject movie = obj.optJSONObject("movie");
        JSONObject viewBox = movie == null ? null : movie.optJSONObject("viewBox");
        mWidth = viewBox == null ? 0 : viewBox.optDouble("width", 0);
        mHeight = viewBox == null ? 0 : viewBox.optDouble("height", 0);
        mFPS = movie == null ? 20 : movie.optInt("fps", 20);
        mFrames = movie == null ? 0 : movie.optInt("frames", 0);
        mCacheDir = cacheDir;
    }

    public SVGAVideoEntity(double width, double height, int fps, int frames) {
        mWidth = width;
        mHeight = height;
        mFPS = fps;
        mFrames = frames;
        mCacheDir = null;
    }

    public int getFPS() {
        return mFPS;
    }

    public int getFrames() {
        return mFrames;
    }

    public double getWidth() {
        return mWidth;
    }

    public double getHeight() {
        return mHeight;
    }

    public File getCacheDir() {
        return mCacheDir;
    }
}
