/*
 * Shows a web-based answer card as an overlay inside a live-room view and drives it from bus
 * events. State from the answer-card core or JS commands call show, hide or close; show inflates
 * the container once, fades it in and puts a web fragment into it by tag. Once the page finishes
 * loading, the stored state JSON is pushed into the page as a JavaScript call. The shared fields
 * animated and duration hold the settings of the last command, and detaY holds the slide-up offset
 * used while the chat input is open.
 */
package com.yy.live.module.pullperson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.AnswerCardPushTuWebEventArgs;
import com.yymobile.core.pullperson.AnswerCardStateEventArgs;
import com.yymobile.core.pullperson.IAnswerCardCore;

import org.json.JSONObject;

public class AnswerCardModule extends ELBasicModule {

    /**
     * Host view the stub and the inflated card are added to; set in init, so init must run before
     * any show call.
     */
    ViewGroup parent;
    ViewStub mViewStub;
    RelativeLayout mContentLayout;
    RelativeLayout.LayoutParams mLayoutParams;
    BaseLinkFragment mIWebViewFragment;
    /**
     * Set from each incoming command and read by ifAnim, so a command's animation settings also
     * apply to later calls that pass none.
     */
    boolean animated = false;
    long duration = 250;
    /**
     * True only when the last show came from core state (show(true)); onPageFinished pushes stored
     * JSON to the page only then.
     */
    boolean mIsInitWeb = true;
    /**
     * Upward shift applied while the chat input is open; replaced by a screen-derived value in
     * portrait once the layout exists.
     */
    int detaY = ScreenUtil.getInstance().dip2px(-100);

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        // The empty ViewStub reserves a place in the parent so the card layout can be inflated
        // lazily on the first show.
        super.init(moduleContext, extend);
        parent = (ViewGroup) moduleContext.getView(3);
        mViewStub = new ViewStub(mContext);
        parent.addView(mViewStub);
        DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
            @Override
            public void apply(IAnswerCardCore iAnswerCardCore) {
                // Replays any state the core already holds, so a card that became active before
                // this module existed still appears.
                if (iAnswerCardCore.getAnswerCardState() != null) {
                    onGetAnswerCardState(iAnswerCardCore.getAnswerCardState());
                }
            }
        });
    }

    // command: 0 show, 1 close, 2 hide
    @BusEvent(busName = "Live", busType = 1)
    public void listenJsInterface(AnswerCardEventArgs answerCardEventArgs) {
        if (answerCardEventArgs==null){
            return;
        }

        // The event's settings overwrite the shared fields before dispatching, so hide and close
        // use them too.
        animated = answerCardEventArgs.animated;
        duration = answerCardEventArgs.duration;

        if (answerCardEventArgs.command==0){
            // Re-showing a card that is already visible skips the fade, to avoid flashing it back
            // to 0.2 alpha.
            if (mContentLayout!=null && mContentLayout.getVisibility() == View.VISIBLE){
                animated = false;
            }
            // Passing false clears mIsInitWeb, so finishing a page load after a JS show does not
            // push the stored state again.
            show(false);

        }else if (answerCardEventArgs.command == 1){

            close();

        }else if (answerCardEventArgs.command == 2){
            hide();

        }
    }

    @BusEvent
    public void onDismissWebDialog(IMobileLiveClient_onDismissWebDialog_EventArgs eventArgs) {
        String params = null;
        try {
            params = eventArgs.getParam();
            MLog.info("AnswerCardModule", "->onDismissWebDialog params=%s", params);

            // A param that is not valid JSON throws here and is only logged by the catch below;
            // missing keys default to no animation, 250 ms and flag 0.
            JSONObject op = new JSONObject(params);
            boolean animated = op.optBoolean("animated", false);
            long duration = op.optLong("duration", 250);
            int flag = op.optInt("flag", 0);

            // Only flag 1 acts: it closes the card through the same path as JS command 1 and then
            // clears the core state so init will not show it again.
            if (flag == 1) {
                AnswerCardEventArgs args = new AnswerCardEventArgs(1);
                args.animated = animated;
                args.duration = duration;
                listenJsInterface(args);
                DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                    @Override
                    public void apply(IAnswerCardCore iAnswerCardCore) {
                        iAnswerCardCore.resetState();
                    }
                });
            } else {
                return;
            }

        } catch (Exception e) {
            MLog.error("ly", "[onDismissWebDialog]. error=" + (e == null ? "null" : e.getMessage()));
        }
    }

    @BusEvent(busName = "Live", busType = 1)
    public void onGetAnswerCardState(AnswerCardEntity answerCardEntity) {
        // A successful state with isShow shows the card invisibly and lets the page load; it
        // becomes visible only when a later show command arrives.
        if (answerCardEntity.result == 0 && answerCardEntity.isShow ){
            show(true);
        }
        if (answerCardEntity.result == 0 && answerCardEntity.activityType == 1001){
            LiveRxBus.getInstance().post(new AnswerCardStateEventArgs(0,true,answerCardEntity.extendInfo));
        }
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs){
        boolean show = eventArgs.getShowChatInput();
        if (!isLandScape() &&
                mContentLayout!=null && mContentLayout.getVisibility() == View.VISIBLE ) {
            // Shifts only from the resting position, so repeated broadcasts do not stack offsets;
            // the chat dismiss event below animates back to 0.
            if (show && mContentLayout.getTranslationY() == 0){
                mContentLayout.animate().translationY(detaY);
            }
        }
    }

    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs eventArgs) {
        // Resets unconditionally when the card is visible in portrait, whether or not it had been
        // shifted.
        if (!isLandScape() &&
                mContentLayout!=null && mContentLayout.getVisibility() == View.VISIBLE ) {
            mContentLayout.animate().translationY(0);
        }
    }

    IWebViewEventListener webViewEventListener = new IWebViewEventListener() {
        @Override
        public void onViewCreated(View view) {

        }

        @Override
        public void onActWebData(String uri) {

        }

        @Override
        public void handleBackAction() {

        }

        @Override
        public void shouldOverrideUrlLoading(WebView webView, String url) {

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (webView != null) {
                // Colour 0 is fully transparent ARGB, so the overlay shows the live view behind
                // the page.
                webView.setBackgroundColor(0);
            }
        }

        @Override
        public Animation createAnim(int transit, boolean enter, int nextAnim) {
            return null;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            MLog.debug("AnswerCardModule", "->onPageFinished url=%s", url);
            // Pushes the core's stored JSON into the page only for state-driven shows, because the
            // page needs data before the card is revealed.
            if (mIsInitWeb) {
                DartsApi.getDarts(IAnswerCardCore.class).notNull(new CompatOptional.Function<IAnswerCardCore>() {
                    @Override
                    public void apply(IAnswerCardCore iAnswerCardCore) {
                        if (iAnswerCardCore.getAnswerCardState() != null && !FP.empty(iAnswerCardCore.getAnswerCardState().json)) {
                            String json = iAnswerCardCore.getAnswerCardState().json;
                            MLog.info("AnswerCardModule", "->onPageFinished apply json=%s", json);
                            refreshJSWithData(new AnswerCardPushTuWebEventArgs(json));
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String desc, String failingUrl) {
            MLog.error("AnswerCardModule", "->onReceivedError errorCode=%d,reson=%s", errorCode, desc);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

        }

        @Override
        public void changeHeight(int height) {

        }
    };

    /**
     * isWebBack is true when called from core state and false for a JS show command.
     */
    private void show(boolean isWebBack) {
        mIsInitWeb = isWebBack;
        // The layout is inflated from the stub only once; later calls reuse it along with its
        // layout params.
        if (mContentLayout==null){
            mViewStub.setLayoutResource(R.layout.layout_answercard);
            mContentLayout = (RelativeLayout) mViewStub.inflate();
            // The fixed id is what the fragment transaction uses as the container for the web
            // fragment.
            mContentLayout.setId(R.id.webviewcontainer);
            mLayoutParams = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
            onOrientationChanges(isLandScape());
        }
        // close removes the fragment but not the layout; this re-attaches the layout if it was
        // taken out of the parent.
        if (mContentLayout.getParent()==null){
            parent.addView(mContentLayout,mLayoutParams);
        }
        if (!isWebBack) {
            ifAnim(false);
        }else {
            mContentLayout.setVisibility(View.INVISIBLE);
        }

        // Default page address, replaced by the core state's url whenever the core and its state
        // are present.
        String url = "https://web.example/laren/";

        if (ICoreManagerBase.getCore(IAnswerCardCore.class)!=null && ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState() !=null) {
            url = ICoreManagerBase.getCore(IAnswerCardCore.class).getAnswerCardState().url;
        }

        // Reuses the fragment tagged answercardWebtag if present, updating its URL, so repeated
        // shows do not stack fragments.
        mIWebViewFragment =  (BaseLinkFragment) getOrCreatWebViewFragment(url, mContext, mContentLayout.getId(), mComponent.getChildFragmentManager(), "answercardWebtag");
    }

    /**
     * close selects the direction: fading out goes from 1 to 0.2 alpha, fading in goes from 0.2 to
     * 1.
     */
    private void ifAnim(final boolean close) {

        if (mContentLayout!=null && animated){

            float from = close ? 1 : 0.2f;
            float to = close ? 0.2f : 1;

            ValueAnimator alphaAnim = ObjectAnimator.ofFloat(mContentLayout, "alpha",
                    from, to);
            alphaAnim.setDuration(duration);
            alphaAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Opening becomes visible as the fade starts and closing becomes invisible
                    // only when it ends, so the view is on screen for the whole fade.
                    if (!close){
                        mContentLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (close) {
                        mContentLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            alphaAnim.start();

        }else if (mContentLayout != null){

            if (close){
                mContentLayout.setVisibility(View.INVISIBLE);
            }else{
                mContentLayout.setVisibility(View.VISIBLE);
                // Alpha is reset because an earlier animated close leaves the view at 0.2.
                mContentLayout.setAlpha(1);
            }
        }
    }

    @BusEvent(busName = "Live", busType = 1)
    public void refreshJSWithData(AnswerCardPushTuWebEventArgs eventArgs) {
        MLog.info("AnswerCardModule", "->refreshJSWithData!");
        // Calls the page function refreshJSWithData with the event's JSON as one string argument.
        exeJs("refreshJSWithData", eventArgs.json, "AssistNewer");
    }

    private void exeJs(String funcName, String args, String actName) {

        // Does nothing until show has created the fragment, so data arriving earlier is dropped
        // here; onPageFinished pushes it later.
        if (mIWebViewFragment != null) {

            if (FP.empty(args)) {
                args = "";
            }
            // strip surrounding double quotes
            if (args.length() > 1 && args.startsWith("\"") && args.endsWith("\"")) {
                args = args.substring(1, args.length() - 1);
            }

            ((IWebViewFragmentInterface)mIWebViewFragment).loadJavaScript("javascript:" + funcName+"('" + escapeJsLiteral(args.trim()) + "')");
        }
    }

    /**
     * Makes s safe inside a single-quoted JS literal. Example: it's 50% becomes it\'s 50\x25, and
     * a line break becomes \n.
     */
    private static String escapeJsLiteral(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    // A trailing backslash is treated as if followed by a newline, which sends it
                    // to the doubling branch.
                    char next = i + 1 < s.length() ? s.charAt(i + 1) : '\n';
                    // A backslash before an ordinary character is copied as a pair with that
                    // character, and the character is skipped; before %, CR, LF, U+2028 or U+2029,
                    // or at the end, it is doubled.
                    if (next != '%' && next != '\n' && next != '\r' && next != '\u2028' && next != '\u2029') {
                        sb.append(c).append(next);
                        i++;
                    } else {
                        sb.append("\\\\");
                    }
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '%':
                    // Writing % as a hex escape keeps it from being read as a percent-encoded
                    // sequence when the javascript: URL is loaded.
                    sb.append("\\x25");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Fades the card out but keeps the web fragment and page, unlike close.
     */
    private void hide(){
        ifAnim(true);
    }

    private void close(){
        // Acts only while the layout is attached to this parent; the fragment is removed right
        // away, so the page goes away during any fade.
        if (mContentLayout!=null && mContentLayout.getParent()==parent){
            ifAnim(true);
            try {
                ViewUtils.removeComponent(mContext,mComponent.getChildFragmentManager(),"answercardWebtag",true);
            }catch (Exception e){
                MLog.error("AnswerCardModule","->close error "+e);
            }
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mContentLayout!=null) {
            int width;
            int height;
            if (isLandscape) {
                // Landscape: height is the screen width minus 86dp and width keeps a 750:730
                // ratio, centred. Example: 730 px of height gives 750 px of width.
                height = ScreenUtil.getInstance().getWidthPixels() - ScreenUtil.getInstance().dip2px(86);
                width = height * 750 / 730;
                mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLayoutParams.topMargin = ScreenUtil.getInstance().dip2px(41);
            } else {
                // Portrait: full window width, and height by the same ratio. Example: 1080 px of
                // width gives 1080*730/750 = 1051 px with integer division.
                width = ScreenUtil.getInstance().getWindowWidthPixels();
                height = width * 730 / 750;
                mLayoutParams.topMargin = ScreenUtil.getInstance().dip2px(80);
                // Passing 0 removes the centring rule added in landscape.
                mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                int space = ScreenUtil.getInstance().getHeightPixels() - mLayoutParams.topMargin - height;
                // With a 1920 px screen, a 240 px top margin and a 1051 px card, space is 629 and
                // detaY is -|960-629| = -331.
                detaY =-Math.abs(ScreenUtil.getInstance().getHeightPixels()/2 - space);
            }
            // Changes the shared params object, which show also passes when it re-adds the layout.
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        }
    }

    private BaseLinkFragment getOrCreatWebViewFragment(String url) {
        BaseLinkFragment mIWebViewFragment;
        WebViewFragmentApi wvf = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);

        // Each call builds a new fragment wired to webViewEventListener; reuse is handled by the
        // caller.
        mIWebViewFragment = (BaseLinkFragment) wvf.createWebViewFragment(url,true,webViewEventListener,false,false);

        return mIWebViewFragment;
    }

    private Fragment getOrCreatWebViewFragment(String url, Activity act, int cntId, FragmentManager fm, String tag) {

        // Returns null for a finishing or destroyed activity or a missing manager; isDestroyed
        // exists only from API 17, hence the version check.
        if (act == null || act.isFinishing() || (Build.VERSION.SDK_INT >= 17 && act.isDestroyed())) {
            return null;
        }
        if (fm == null) {
            return null;
        }
        Fragment fragment = null;
        if (!StringUtils.isEmpty(tag)) {
            fragment = fm.findFragmentByTag(tag);
        }

        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = getOrCreatWebViewFragment(url);
        } else {
            ((IWebViewFragmentInterface) fragment).setUrl(url);
        }

        // Only one of attach, replace and show runs: a detached fragment is re-attached, one not
        // yet added goes into container cntId under tag, a hidden one is shown, and an already
        // visible one is left as is.
        if (fragment.isDetached()) {
            ft.attach(fragment);
        } else if (!fragment.isAdded()) {
            ft.replace(cntId, fragment, tag);
        } else if (fragment.isHidden()) {
            ft.show(fragment);
        }
        // Allows the commit after state has been saved, so a show arriving then does not throw;
        // the change may be lost if state is restored.
        ft.commitAllowingStateLoss();

        return fragment;
    }

    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        MLog.debug("AnswerCardModule", "->leaveCurrentChannel ");
        try {
            // Only hides the fragment, so returning to a channel can show it again through the tag
            // lookup.
            ViewUtils.hideComponent(mContext, mComponent.getChildFragmentManager(), "answercardWebtag", true);
        } catch (Exception e) {
            MLog.error("AnswerCardModule", "->hideComponent error " + e);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Clears the listener so the fragment no longer calls back into this disposed module.
        if (mIWebViewFragment !=null) {
            ((IWebViewFragmentInterface)mIWebViewFragment).setWebViewEventLister(null);
        }
    }

    private EventBinder mAnswerCardModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across repeated bind and unbind cycles.
        if (mAnswerCardModuleSniperEventBinder == null) {
            mAnswerCardModuleSniperEventBinder = new AnswerCardModule$$EventBinder();
        }
        mAnswerCardModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mAnswerCardModuleSniperEventBinder != null) {
            mAnswerCardModuleSniperEventBinder.unBindEvent();
        }
    }
}
