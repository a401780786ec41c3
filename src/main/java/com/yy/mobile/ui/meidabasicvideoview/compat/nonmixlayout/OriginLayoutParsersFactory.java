/*
 * Builds the ordered layout rules used when each video stream has its own view. These reuse the
 * mixed-stream AbsVideoLayoutParser contract, so a caller picks the first parser whose intercept
 * accepts the VideoSizeInfo.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout;

import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal.NormalHorizontal1v1Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.horizontal.NormalHorizontalSingleParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVertical1v1Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalMeAsLinkerParser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalSingle4v3Parser;
import com.yy.mobile.ui.meidabasicvideoview.compat.nonmixlayout.layoutparser.vertical.NormalVerticalSingleFullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 非混流（每路视频一个 view）模式的布局规则，按优先级排列：先匹配的先用.
 */
public class OriginLayoutParsersFactory {

    /**
     * Each call returns a fresh list. Horizontal rules come before vertical ones, and each
     * orientation's 1v1 parser is tried before its single-stream parsers.
     * NormalVerticalSingleFullParser is tried before NormalVerticalSingle4v3Parser, so it wins
     * whenever both would intercept the same size info.
     */
    public static List<AbsVideoLayoutParser> getOldTemplateLayoutParsers() {
        List<AbsVideoLayoutParser> parsers = new ArrayList<>();
        parsers.add(new NormalHorizontal1v1Parser());
        parsers.add(new NormalHorizontalSingleParser());
        parsers.add(new NormalVerticalMeAsLinkerParser());
        parsers.add(new NormalVertical1v1Parser());
        parsers.add(new NormalVerticalSingleFullParser());
        parsers.add(new NormalVerticalSingle4v3Parser());
        return parsers;
    }
}
