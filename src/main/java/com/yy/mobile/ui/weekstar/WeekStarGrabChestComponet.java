/*
 * Shows a prompt inviting the viewer to grab a week-star chest belonging to an anchor. onCreate
 * reads the anchor id, nickname, grade and chest id from the arguments, and onViewCreated binds
 * bus events, finds the views and calls loadData. loadData gets the anchor's user info from the
 * cache or requests it, and onRequestDetailUserInfo then fills in the avatar, nickname, grade text
 * and chest icon and starts a six-second countdown. When the countdown ends it hides the prompt
 * and posts a week-star close event. A successful grab result stores the result fields in
 * CommonPref and replaces a container with WeekStarGrabChestWebComponent, which shows the result
 * page.
 */
package com.yy.mobile.ui.weekstar;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWeekStarClient_weekStarUIclose_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.weekstar.core.IWeekStarCore;
import com.yy.mobile.ui.weekstar.core.WeekStarSegmentInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 抢到宝箱的提示框
 */
public class WeekStarGrabChestComponet extends Component {

    /**
     * Static, so every instance shares one Property; each grab tap overwrites key1 and key2 before
     * the statistic is sent.
     */
    public static final Property HIIDO_CHANNEL_PROPERTY = new Property();
    public View root;
    public TextView downTimeCountTv;
    public LinearLayout downTimeCountLinearlayout;
    /**
     * anchordid, danGrade and chestId keep these defaults when onCreate gets no arguments.
     */
    public long anchordid=0;
    public int danGrade=0;
    public String chestId="";
    /**
     * Set to true once any grab result arrives, success or failure, and after that later taps send
     * no new request.
     */
    public boolean isRequest=false;
    private Animation enterAnim;
    private Animation exitAnim;
    private RelativeLayout grabChestClose;
    private Button grabChestBtn;
    private UserInfo userInfo;
    private CircleImageView headView;
    private TextView anchordNickTextView;
    private TextView weekStarSegmentTv;
    private String anchordNick="";
    private ImageView chestIcon;
    private CountDownTimer countDownTimer;
    private WeekStarGrabChestWebComponent commonWebPopupComponent;
    private static int RESULTPAGE_WIDTH = 270;
    private static int RESULTPAGE_HEIGHT = 360;

    private View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideSelf();
        }
    };
    private View.OnClickListener grabChestOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The login check is skipped when no LoginApi is registered, so the grab goes ahead in
            // that case.
            if (CoreApiManager.getInstance().getApi(LoginApi.class)!=null&&!CoreApiManager.getInstance().getApi(LoginApi.class).isLogined()) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                return;
            }

            // Compares the logged-in uid with the anchor id from the arguments, so an anchor
            // tapping their own chest only gets a toast.
            if (LoginUtil.getUid()==anchordid){
                Toast.makeText(getActivity(), "主播不能抢自己的周星段位宝箱哦！", 1).show();
                return;
            }

            HIIDO_CHANNEL_PROPERTY.putString("key1",chestId);
            HIIDO_CHANNEL_PROPERTY.putString("key2",danGrade+"");
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51010", "0023", HIIDO_CHANNEL_PROPERTY);

            // Only the request is gated by isRequest; the statistic above is still sent on every
            // tap.
            if(!isRequest) {
                ICoreManagerBase.getCore(IWeekStarCore.class).queryGrabChestReq(chestId);
            }
        }
    };
    private EventBinder mWeekStarGrabChestComponetSniperEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg=getArguments();
        if(arg!=null){
            // Bundle.getString returns null for a missing key, so anchordNick and chestId can
            // become null here; the nickname path handles this through TextUtils.isEmpty.
            anchordid=arg.getLong("anchorid_tag");
            anchordNick=arg.getString("anchorNick_tag");
            danGrade=arg.getInt("danGrade_tag");
            chestId=arg.getString("chestId_tag");
        }
    }

    /**
     * Loaded on first use and cached, so repeated fragment transitions reuse the same Animation
     * object.
     */
    Animation getEnterAnim() {
        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_in_weekstar);
        }
        return enterAnim;
    }

    Animation getExitAnim() {
        if (exitAnim == null) {
            exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_shake_out_to_bottom);
        }
        return exitAnim;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return (enter ? getEnterAnim() : getExitAnim());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, the error is logged and null is returned, so the fragment has no
        // view.
        try {
            root = inflater.inflate(R.layout.weekstar_grab_chest, container, false);
        } catch (Throwable e) {
            MLog.error("WeekStarGrabChestComponet", e.getMessage(), new Object[0]);
            return null;
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and bound before super.onViewCreated, so bus events can
        // arrive from this point; it is unbound in onDestroyView.
        if (mWeekStarGrabChestComponetSniperEventBinder == null) {
            mWeekStarGrabChestComponetSniperEventBinder = new WeekStarGrabChestComponet$$EventBinder();
        }
        mWeekStarGrabChestComponetSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
        downTimeCountTv = (TextView) root.findViewById(R.id.time_downcount_grab_chest);
        downTimeCountLinearlayout = (LinearLayout) root.findViewById(R.id.time_downcount_grab_chest_lin);
         grabChestClose= (RelativeLayout) root.findViewById(R.id.grab_chest_close);
        grabChestClose.setOnClickListener(closeOnClickListener);
        grabChestBtn= (Button) root.findViewById(R.id.btn_grab_chest_weekstar);
        grabChestBtn.setOnClickListener(grabChestOnClickListener);
        headView= (CircleImageView) root.findViewById(R.id.icon_user_grab_chest);
        anchordNickTextView= (TextView) root.findViewById(R.id.tv_grab_chest_anchord_name);
        weekStarSegmentTv= (TextView) root.findViewById(R.id.tv_grab_chest_segment);
        chestIcon= (ImageView) root.findViewById(R.id.grab_chest_level_icon);
        // Must run after the views are found, because a cache hit calls onRequestDetailUserInfo at
        // once and writes to headView and the text views.
        loadData();
    }

    /**
     倒计时
     */
    public void grabChestCountDownTime() {
            // The timer is built once per view and reused, so later calls only call start() again;
            // onDestroyView nulls it so a new view builds a fresh one.
            if (countDownTimer == null) {
                // Runs six seconds with one-second ticks. The text uses integer division, so a
                // tick at 4980 ms shows "4秒".
                countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        downTimeCountLinearlayout.setVisibility(View.VISIBLE);

                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("WeekStarGrabChestComponet", "[grabChestCountDownTime],millisUntilFinished::" + millisUntilFinished, new Object[0]);
                        }
                        if(downTimeCountTv!=null){
                            downTimeCountTv.setText(millisUntilFinished / 1000+"秒");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug("WeekStarGrabChestComponet", "[grabChestCountDownTime],finish::", new Object[0]);
                        }
                        if(downTimeCountLinearlayout!=null) {
                            downTimeCountLinearlayout.setVisibility(View.GONE);
                        }
                        if(root!=null) {
                            root.setVisibility(View.GONE);
                        }
                        PluginBus.INSTANCE.get().post(new IWeekStarClient_weekStarUIclose_EventArgs());
                    }
                };
            }

            countDownTimer.start();
    }

    /**
     * A non-zero result shows a toast and leaves the prompt open. A zero result hides the prompt,
     * saves the fields and opens the result page.
     */
    @BusEvent(sync = true)
    public void onWeekStarGrabChestResult(IPayClient_onWeekStarGrabChestResult_EventArgs event) {
        String id=event.getId();
        Uint32 result=event.getResult();
        Uint32 money=event.getMoney();
        Uint32 band=event.getBand();
        Uint32 bandMoney=event.getBandMoney();
        List<Map<String, String>> grabUserList=event.getGrabUserList();
        Map<String, String> extraInfo=event.getExtraInfo();
        String protcolName=event.getProtcolName();
        if(result.intValue()!=0) {
            isRequest=true;
            Toast.makeText(getActivity(),"不能抢了，服务器出小差了，请稍后再试！",0).show();
            return;
        }
        isRequest=true;
        hideSelf();
        // Numeric fields are saved as their string form, and the grab user list and extra info as
        // JSON, under fixed CommonPref keys.
        CommonPref.instance().putString("weekStarTag", "1");
        CommonPref.instance().putString("treasureID", id);
        CommonPref.instance().putString("weekStarMoney", money.toString());
        CommonPref.instance().putString("weekStarBand", band.toString());
        CommonPref.instance().putString("weekStarBandMoney", bandMoney.toString());
        CommonPref.instance().put("weekStarGrabUserList", JsonParser.toJson(grabUserList));
        CommonPref.instance().put("weekStarExtraInfo", JsonParser.toJson(extraInfo));
        CommonPref.instance().put("weekStarProtcolName", protcolName);
        // The held instance is created once and given this component's template root, and its
        // isShown flag decides whether the replace below runs.
        if (commonWebPopupComponent == null) {
            commonWebPopupComponent = new WeekStarGrabChestWebComponent();
            commonWebPopupComponent.setTemplate(getRoot());
        }
        if (!commonWebPopupComponent.isShown) {
            String url = EntIdentity.WEEK_STAR_URL + "/box2.html";

            Bundle bundle = new Bundle();
            bundle.putString("uri", url);

            // replaceFragment gets the class and a bundle, and
            // WeekStarGrabChestWebComponent.onCreate reads the page address from that bundle's
            // "uri" key.
            ViewUtils.replaceFragment(getActivity(), R.id.weekstar_grab_chest_container_layout__cengji, getFragmentManager(), bundle, WeekStarGrabChestWebComponent.class, "WeekStarGrabChestComponet");
            MLog.debug("WeekStarGrabChestComponet", "show weekstartGrabChestWebComponent", new Object[0]);
        }
    }

    private void loadData(){
        // On a cache hit the handler runs at once with isLocalData true. Otherwise the reply comes
        // later through the IUserClient_onRequestDetailUserInfo bus event.
        userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(anchordid);
        if(userInfo == null){
            ICoreManagerBase.getUserCore().requestDetailUserInfo(anchordid,false);
        }else{
            onRequestDetailUserInfo(anchordid,userInfo,true,new CoreError(CoreError.Domain.User, 4002));
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args){
        long  uid= args.getUserId();
        UserInfo user= args.getInfo();
        boolean isldata=args.getIsLocalData();
        CoreError e=args.getError();
        onRequestDetailUserInfo(uid,user,isldata,e);
    }

    public void onRequestDetailUserInfo(long uid, UserInfo user, boolean isLocalData, CoreError coreError) {
            // Replies for other users, or with no info, are ignored, because the user core may
            // answer requests made elsewhere.
            if(uid != anchordid || user == null) {
                return ;
            }
            userInfo = user;

            // When there is no 100x100 url and the icon index is 0, the plain iconUrl is loaded
            // instead; both calls fall back to default_portrait.
            if (userInfo.iconUrl_100_100.equals("") && userInfo.iconIndex == 0) { // 如果使用到默认头像
                FaceHelperFactory.loadFace(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(),R.drawable.default_portrait);
            } else {
                FaceHelperFactory.loadFace(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headView, ImageConfig.defaultImageConfig(),R.drawable.default_portrait);
            }

            // With an empty nickname the method returns here, so the grade text, chest icon and
            // countdown are never set or started.
            if(TextUtils.isEmpty(anchordNick))return;
            if(anchordNick!=null&&anchordNick.length()>9){
                // The field itself is shortened; a 12-character nickname keeps its first 9
                // characters for this and any later call.
                anchordNick=anchordNick.substring(0,9);
            }
            anchordNickTextView.setText(anchordNick);
            weekStarSegmentTv.setText("周星"+ WeekStarSegmentInfo.getDanGrade(danGrade)+"段位宝箱");
            chestIcon.setImageResource(getChestRes(danGrade));

        // Posted to the handler so the timer starts after the current callback. onDestroyView
        // clears these posts so a pending start cannot run after the view is gone.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                grabChestCountDownTime();
            }
        });
    }

    /**
     * Maps grades 1 to 5 to chest drawables; any other value, including the default 0, uses
     * one_chest.
     */
    private int getChestRes( int danGrade){
        if(danGrade==1){
            return R.drawable.five_chest;
        }else if(danGrade==2){
            return R.drawable.one_chest;
        }else if(danGrade==3){
            return R.drawable.three_chest;
        }else if(danGrade==4){
            return R.drawable.two_chest;
        }else if(danGrade==5){
            return R.drawable.four_chest;
        }else {
            return R.drawable.one_chest;
        }
    }

    @Override
    public void onOrientationChanged(boolean isLand) {
        super.onOrientationChanged(isLand);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onFinish from hiding a destroyed root and posting the close event late;
        // nulling lets the next view build a new timer.
        if(null != countDownTimer){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getHandler().removeCallbacksAndMessages(null);
        if (mWeekStarGrabChestComponetSniperEventBinder != null) {
            mWeekStarGrabChestComponetSniperEventBinder.unBindEvent();
        }
    }
}
