// Stand-in for the host app's SVGA loader: hands out parsed SVGA entities by url or file path.
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class SvgaUtil {

    /** Parsed animations by url or file path; no network or parser is reached from here. */
    private static final Map<String, SVGAVideoEntity> PARSED = new ConcurrentHashMap<>();

    /** Makes an animation available under a url or file path (what the host's parser and cache provide). */
    public static void putParsed(String source, SVGAVideoEntity entity) {
        PARSED.put(source, entity);
    }

    /** Forgets what was made available under a url or file path. */
    public static void removeParsed(String source) {
        PARSED.remove(source);
    }

    private static Observable<SVGAVideoEntity> lookUp(String source) {
        return Observable.defer(() -> {
            SVGAVideoEntity entity = source == null ? null : PARSED.get(source);
            return entity != null ? Observable.just(entity)
                    : Observable.<SVGAVideoEntity>error(new FileNotFoundException("no svga for " + source));
        });
    }

    public static Observable<SVGAVideoEntity> parserSvgaUrl(Context context, String url) {
        return lookUp(url);
    }

    public static Observable<SVGAVideoEntity> parserSvgaFile(Context context, String path) {
        return lookUp(path);
    }
}
