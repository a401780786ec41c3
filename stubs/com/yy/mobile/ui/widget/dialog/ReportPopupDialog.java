// Stand-in for the host app's report popup: a dialog listing report reasons.
package com.yy.mobile.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReportPopupDialog extends Dialog {

    public interface OnReportItemClickListener {
        void onReportItemClick(int style, String reason);
    }

    public interface BeforeReportListener {
        /** @return true to let the dialog file the report itself */
        boolean beforeReport(int style);
    }

    public interface ParmRewriteStrategy {
        int rewriteTypeParm(int style, int origParm);

        long rewriteChidParm(int style, long origParm);

        String rewriteExtProductorParm(int style, String origParm);
    }

    /** The reasons offered, indexed by style - 1. */
    public static final String[] REASONS = {"色情低俗", "政治敏感", "广告骚扰", "辱骂攻击", "其他", "声音违规"};

    private final boolean isChannelReport;
    private int type;
    private long child;
    private long suid;
    private String content;
    private String extParUrlEncoder;
    private String extProductParam;
    private OnReportItemClickListener onReportItemClickListener;
    private BeforeReportListener beforeReportListener;
    private ParmRewriteStrategy rewriteParamStrategy;
    private String lastReport;

    public ReportPopupDialog(Activity activity) {
        this(activity, false);
    }

    public ReportPopupDialog(Activity activity, boolean isChannelReport) {
        super(activity);
        this.isChannelReport = isChannelReport;
        buildContent();
    }

    public ReportPopupDialog(Activity activity, int type, int child, long suid, String content,
                             String extParUrlEncoder, String extProductParam, String title, String reason,
                             boolean isChannelReport) {
        super(activity);
        this.type = type;
        this.child = child;
        this.suid = suid;
        this.content = content;
        this.extParUrlEncoder = extParUrlEncoder;
        this.extProductParam = extProductParam;
        this.isChannelReport = isChannelReport;
        buildContent();
    }

    private void buildContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < REASONS.length; i++) {
            final int style = i + 1;
            TextView item = new TextView(getContext());
            item.setText(REASONS[i]);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(v -> report(style));
            root.addView(item);
        }
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setPadding(24, 24, 24, 24);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
    }

    /** Runs the report flow for one reason style, as a click on that item does. */
    public void report(int style) {
        String reason = style >= 1 && style <= REASONS.length ? REASONS[style - 1] : "";
        boolean fileIt = beforeReportListener == null || beforeReportListener.beforeReport(style);
        if (fileIt) {
            int t = type;
            long c = child;
            String ext = extProductParam;
            if (rewriteParamStrategy != null) {
                t = rewriteParamStrategy.rewriteTypeParm(style, t);
                c = rewriteParamStrategy.rewriteChidParm(style, c);
                ext = rewriteParamStrategy.rewriteExtProductorParm(style, ext);
            }
            lastReport = "type=" + t + "&child=" + c + "&suid=" + suid + "&style=" + style
                    + "&content=" + content + "&ext=" + extParUrlEncoder + "&product=" + ext;
        }
        if (onReportItemClickListener != null) {
            onReportItemClickListener.onReportItemClick(style, reason);
        }
        dismiss();
    }

    /** The parameters of the last report this dialog filed itself, or null. */
    public String getLastReport() {
        return lastReport;
    }

    public boolean isChannelReport() {
        return isChannelReport;
    }

    public void setOnReportItemClickListener(OnReportItemClickListener listener) {
        this.onReportItemClickListener = listener;
    }

    public void setBeforeReportListener(BeforeReportListener listener) {
        this.beforeReportListener = listener;
    }

    public void setRewriteParamStrategy(ParmRewriteStrategy strategy) {
        this.rewriteParamStrategy = strategy;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public void setExtParUrlEncoder(String extParUrlEncoder) {
        this.extParUrlEncoder = extParUrlEncoder;
    }
}
