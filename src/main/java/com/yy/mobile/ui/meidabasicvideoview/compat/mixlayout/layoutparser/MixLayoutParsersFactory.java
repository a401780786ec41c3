/*
 * Builds the ordered list of layout rules for mixed-stream video. A caller walks the list and uses
 * the first parser whose intercept accepts the current VideoSizeInfo.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser;

import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.horizontal.HorizontalFullParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.ArenaWatchParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.Vertical4V3BugFixParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.Vertical4V3Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.VerticalFullParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.vertical.VerticalMeAsLinkerParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 混流模式的布局规则，按优先级排列：先匹配的先用.
 */
public class MixLayoutParsersFactory {

    /**
     * Each call returns a new mutable list of new parser instances, so callers may change it
     * without affecting other callers. The order is the priority: ArenaWatchParser is tried first
     * and VerticalFullParser is the last resort. Moving an entry changes which rule wins when
     * several would intercept.
     */
    public static List<AbsVideoLayoutParser> getOldTemplateParsers() {
        List<AbsVideoLayoutParser> parsers = new ArrayList<>();
        parsers.add(new ArenaWatchParser());
        parsers.add(new HorizontalFullParser());
        parsers.add(new VerticalMeAsLinkerParser());
        parsers.add(new Vertical4V3BugFixParser());
        parsers.add(new Vertical4V3Parser());
        parsers.add(new VerticalFullParser());
        return parsers;
    }
}
