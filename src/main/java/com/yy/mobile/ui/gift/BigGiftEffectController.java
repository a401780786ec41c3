/*
 * Plays full-screen paid-gift effects in a live-room layout, one at a time, from gift broadcasts.
 * Broadcast handlers build an Entity per effect and add it to the "ballon_biggift" QueueManager
 * with a delay of duration seconds; when that queue fires, onExecute moves the Entity into
 * animationLinkedList. getEntityInfo then takes the next Entity and picks one of two renderers: a
 * frame-sequence BigGiftEffectTextureView when mobileSvgUrl is empty, or a Y2APlayer otherwise.
 * Downloads, unzips and playback are chained through numbered handler messages on the main looper.
 * Finish callbacks from either renderer post messages that hide the banner and call getEntityInfo
 * again, so playback continues until the list is empty.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.duowan.mobile.entlive.events.LevelGift_EventArgs;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.gift.BigGift.BigGiftBanner;
import com.yy.mobile.ui.gift.BigGift.BigGiftEffectTextureView;
import com.yy.mobile.ui.streamlight.GiftComboController;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Proxy.LiveModuleManagerProxy;
import com.yymobile.core.cavalier.TaskCoreProxy;
import com.yymobile.core.channel.userinterfaceQueue.QueueFactory;
import com.yymobile.core.channel.userinterfaceQueue.QueueManager;
import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftProtocol;
import com.yymobile.core.gift.GiftSendAuthorityController;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.gift.config.bean.GiftConfigBean;
import com.yymobile.core.messagequeue.newqueue.BroadCastQueueManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function1;

/**
 * 礼物队列动画控制器
 */
public class BigGiftEffectController implements EventCompat {

    /**
     * Must be an Activity: setViewInfo casts it for the window flag, and the login dialog in
     * openSmallCombo casts it again. Cleared in deInit.
     */
    public Context mContext;
    /**
     * Host layout passed to setViewInfo. effectRelativeLayout is added to it, and the small combo
     * control is shown on it.
     */
    private RelativeLayout viewGroup;
    /**
     * Full-size container added to viewGroup. It holds the shade, texture view, banners and
     * player. While it is null, queued gifts are dropped by onReceiveQueueBroadCast.
     */
    private RelativeLayout effectRelativeLayout;
    //播放Runnable所需要的参数
    public String svgaFilePath = "";
    /**
     * Downloaded frame-sequence zip that unpackZipRunnable extracts. Set by downloadAndUnZip or
     * playZipAnimation just before the task runs.
     */
    public String zipFilePath = "";
    /**
     * Tells downloadResponseListener which unpack path to take. true comes from downloadAndUnZip
     * (frame zip), false from downloadSvgaFile.
     */
    public boolean isZipDown = false;
    //svga 下载并解压缩时候需要保存文件类型
    public int svgaDownLoadType = 0;
    //y2a 动画控件
    public Y2APlayer mPlayer;
    //是否在livetext上方正在显示
    private boolean isEffectRelayoutShowState = false;
    //svga是否正在播放
    public volatile boolean isRunningEffect = false;
    //保存检测过的svga 文件的类型
    public HashMap<Integer, Boolean> cacheCheckFiles = new HashMap<Integer, Boolean>();

    /**
     * Background task for one gift type. It unzips the downloaded file into mY2aFilePath at most
     * once per successful type, records the result in cacheCheckFiles, and then always posts
     * message 10 so the player loads mY2aFile.
     */
    private class UnZipCheckSvgaResRunnable implements Runnable {

        @Override
        public void run() {
            // A type is checked again when it has no entry or a false entry. Only a recorded
            // success skips the unzip.
            if (cacheCheckFiles.get(type) == null || (cacheCheckFiles.get(type) != null && !cacheCheckFiles.get(type))) {
                // Any exception, including an entry that resolves outside the target folder,
                // records false, so the next play of this type retries.
                try {
                    boolean hasRoot = true;
                    boolean unpacked = false;
                        /*首先判断根目录是否存在*/
                    File rootFile = new File(mY2aFilePath);
                    if (!rootFile.exists())
                        hasRoot = rootFile.mkdir();

                    if (hasRoot) {
                        InputStream insTemp = new FileInputStream(svgaFilePath);
                        BufferedInputStream ins = new BufferedInputStream(insTemp);
                        boolean hasDir = true;
                        // Same path as rootFile, so hasDir is normally true once hasRoot is.
                        File resFile = new File(mY2aFilePath);

                        if (!resFile.exists())
                            hasDir = resFile.mkdir();

                        if (hasDir) {
                            unpacked = chenckAndUnpackZip(ins, resFile + File.separator);
                        }

                        ins.close();
                    }
                    // unpacked stays false when the root folder could not be created. Message 10
                    // is still posted below.
                    cacheCheckFiles.put(type, unpacked);
                } catch (Exception e) {
                    cacheCheckFiles.put(type, false);
                    MLog.error("BigGiftEffectController", e.getMessage());
                }
            }

            // Message 10 is sent even after a failed unpack. The player is then asked to load
            // whatever file is at mY2aFile.
            Message msg = new Message();
            msg.what = 10;
            msg.obj = mY2aFile;
            handler.sendMessage(msg);
        }

        /**
         * Folder <effect dir>/<type>. The zip is extracted here.
         */
        private String mY2aFilePath;
        private String svgaFilePath;
        /**
         * File <effect dir>/<type>/<type>.a2m. The player loads it from message 10.
         */
        private String mY2aFile;
        private int type;

        UnZipCheckSvgaResRunnable() {

        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFileMessage(String mY2aFilePath, String svgaFilePath, String mY2aFile) {
            this.svgaFilePath = svgaFilePath;
            this.mY2aFilePath = mY2aFilePath;
            this.mY2aFile = mY2aFile;
        }
    }

    /**
     * Holds only the most recently started instance, so deInit can remove it from the executor.
     */
    private UnZipCheckSvgaResRunnable unZipCheckSvgaResRunnable;

    //svga 解压rootPath
    public StringBuffer nobleGiftRootDir = new StringBuffer();

    /**
     * Frame-sequence renderer. Created lazily by initZipPlay together with shadeAplhaLayout and
     * mBigGiftBanner.
     */
    public BigGiftEffectTextureView mBigGiftEffectTextureView;

    /**
     * Full-width shade, 250dp tall, at the bottom. Shown by message 1 and hidden by message 2.
     */
    public LinearLayout shadeAplhaLayout;

    public BigGiftBanner mBigGiftBanner;

    /**
     * Never assigned in the code shown, so the svga-path branches that touch it are guarded by
     * null checks.
     */
    public LinearLayout svgaShadeAlphaLayout;

    /**
     * Banner for player-based effects. Created by setSvgaBanner when the player is first made.
     */
    public BigGiftBanner mSvgaBigGiftBanner;

    private boolean isLandscape = false;

    /**
     * Entity currently playing. Set only by getEntityInfo, and read by the handler messages and by
     * startAnimation and playZipAnimation.
     */
    public Entity entity;

    /**
     * Local waiting list, filled after the QueueManager delay has passed. Cleared on deInit and on
     * leaving a channel.
     */
    public ConcurrentLinkedQueue<Entity> animationLinkedList = new ConcurrentLinkedQueue<Entity>();

    int bottom = 0;

    /**
     * Separate renderer for noble-privilege svga gifts. Created lazily, the first time such a gift
     * arrives.
     */
    private UnionSvgaAnimationController mUnionSvgaAnimationCtr;

    //动画队列Handler 处理视图显示
  public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()){
      // Message codes: 1 shows the frame banner, 2 hides it and may advance, 3 starts frames after
      // an unzip, 4 hides the svga banner and advances, 5 shows the svga banner, 6 starts the svga
      // path, 7 builds frame views and plays, 8 plays after an svga unpack, 9 hides the svga
      // banner, 10 loads and plays a checked file.
      @Override
      public void handleMessage(Message msg) {
          // Sent from startAnimation. It fills the banner from the current entity and config.
          if (msg.what == 1) {
              if (entity != null) {
                  // The noble level defaults to "0" when detailInfo has no "noble" key.
                  // safeParseInt turns the value into the banner's int.
                  String nobleLevel = entity.gift.detailInfo.get("noble") == null ? "0" : entity.gift.detailInfo.get("noble");
                  String giftName = "";
                  GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getInstance().getGiftConfigItemByType(entity.bigGiftInfo.type);
                  if (giftConfigItemBase != null) {
                      giftName = giftConfigItemBase.name;
                  }
                  String iconUrl = GiftConfigParser.getInstance().getGiftIconPath(entity.bigGiftInfo.type);

                  shadeAplhaLayout.setVisibility(View.VISIBLE);
                  mBigGiftBanner.setBannerInfo(entity.gift.fromName, giftName, iconUrl, StringUtils.safeParseInt(nobleLevel));
                  if (!FP.empty(entity.gift.detailInfo)) {
                      // When the style tag is "1", the banner gift area shows the prefix plus the
                      // recipient name. The span starts at the prefix length (2) and covers only
                      // the name, so the prefix keeps the default color.
                      if (entity.gift.detailInfo.containsKey("client_show_style_tag")) {
                          if (entity.gift.detailInfo.get("client_show_style_tag").equals("1")) {
                              String toName = entity.gift.toName == null ? "" : entity.gift.toName;
                              String tempTag = "送 ";
                              SpannableString ss = new SpannableString(tempTag + toName);
                              int start = tempTag.length();
                              ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffda81")), start, start + toName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                              mBigGiftBanner.setGiftAreaText(ss);
                          }
                      }
                  }
                  mBigGiftBanner.getBannerView().setVisibility(View.VISIBLE);
                  RxBus.getDefault().post(new IGiftUIListener_onToggleMoreIcon_EventArgs(false));
              }
          } else if (msg.what == 2) {
              // Sent from animationEnd. Advancing here needs both texture state 2 and a non-empty
              // list; otherwise only the icon event is posted.
              shadeAplhaLayout.setVisibility(View.INVISIBLE);
              mBigGiftBanner.getBannerView().setVisibility(View.INVISIBLE);
              if(BigGiftEffectTextureView.STATE_CURRENT == 2){
                  isRunningEffect = false;
              }
              MLog.info("BigGiftEffectController","HIDESHADEANDBANNER is RunningEffect =" + isRunningEffect + " size =" + animationLinkedList.size());
              if (BigGiftEffectTextureView.STATE_CURRENT == 2 && animationLinkedList.size() > 0) {
                  MLog.info("BigGiftEffectController", "HIDESHADEANDBANNER message PAUSE");
                  getEntityInfo();
              }else {
                  RxBus.getDefault().post(new IGiftUIListener_onToggleMoreIcon_EventArgs(false));
              }
          } else if (msg.what == 3) {
              //进入此处资源已经加载成功
              if (entity != null) {
                  //播放动画
                  startAnimation();
              }
          } else if (msg.what == 4) {
              // Reached after the player stops, a download fails or an unpack fails. The next
              // entry starts only if nothing is marked running.
              if (mSvgaBigGiftBanner != null)
                  mSvgaBigGiftBanner.getBannerView().setVisibility(View.INVISIBLE);

              if (svgaShadeAlphaLayout != null) {
                  svgaShadeAlphaLayout.setVisibility(View.INVISIBLE);
              }
              RxBus.getDefault().post(new IGiftUIListener_onToggleMoreIcon_EventArgs(true));
              if (animationLinkedList.size() > 0 && !isRunningEffect) {
                  getEntityInfo();
              }
          } else if (msg.what == 5) {
              //svga 礼物显示banner及蒙版 说明在这里已经加载动画视频成功 隐藏礼物图标
              String nobleLevel = entity.gift.detailInfo.get("noble") == null ? "0" : entity.gift.detailInfo.get("noble");
              // Reached from onLoaded when errorCode is 0. Level and multi-count variants add
              // multiples of 10000 to the type, and % 10000 recovers the configured type: 11234
              // becomes 1234.
              String giftName = "";
              int realType = entity.bigGiftInfo.type % 10000;

              // Noble gifts get neither shade nor banner on this path.
              if (svgaShadeAlphaLayout != null && !GiftConfigParser.getInstance().isNobleGift(realType))
                  svgaShadeAlphaLayout.setVisibility(View.VISIBLE);

              //非贵族礼物才显示banner
              if (!GiftConfigParser.getInstance().isNobleGift(realType)) {
                  GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getInstance().getGiftConfigItemByType(realType);
                  if (giftConfigItemBase != null) {
                      giftName = giftConfigItemBase.name;
                  }
                  String iconUrl = GiftConfigParser.getInstance().getGiftIconPath(realType);
                  RxBus.getDefault().post(new IGiftUIListener_onToggleMoreIcon_EventArgs(false));

                  if (mSvgaBigGiftBanner != null) {
                      mSvgaBigGiftBanner.setBannerInfo(entity.gift.fromName,
                              giftName, iconUrl, StringUtils.safeParseInt(nobleLevel));
                      if(!FP.empty(entity.gift.detailInfo)){
                          if (null != entity.gift.toName){
                              if(entity.gift.detailInfo.containsKey("client_show_style_tag")){
                                  if(entity.gift.detailInfo.get("client_show_style_tag").equals("1")){
                                      // The name is cut to 5 characters: "abcdefg" becomes
                                      // "abcde", and the span covers indexes 2 to 7.
                                      String toName = entity.gift.toName.length() > 5 ? entity.gift.toName.substring(0,5) : entity.gift.toName;
                                      SpannableString ss = new SpannableString("送 " + toName);
                                      ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffdd00")), 2, 2 + toName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                      mSvgaBigGiftBanner.setGiftAreaText(ss);
                                  }
                              }
                          }
                      }
                      mSvgaBigGiftBanner.getBannerView().setVisibility(View.VISIBLE);
                  }
              }
          } else if (msg.what == 6) {
              // Creates the player and svga banner on first use. Later calls do nothing.
              initSvgaPlay();
              //来自通用入口的礼物直接播放已有的y2a文件
              if (entity.isFromCommon) {
                  // Entities marked isFromCommon skip the download and unpack steps, and play
                  // mobileY2aPath as given.
                  playAnimationWithPath(entity.bigGiftInfo.mobileY2aPath);
              } else {
                  // The local file name is the last path segment of the URL, placed in the
                  // big-gift effect folder.
                  String svgaPathV2 = getZipFilePath(entity.bigGiftInfo.mobileSvgUrl);
                  if (!YYFileUtils.isFileExisted(svgaPathV2)) {
                      // On success, downloadResponseListener continues the chain. On failure,
                      // message 4 lets the queue move on.
                      downloadSvgaFile(entity.bigGiftInfo.mobileSvgUrl,
                              svgaPathV2, entity.bigGiftInfo.type);
                  } else {
                      //判断是否是贵族礼物 若是则进入贵族礼物解压流程
                      if (entity.bigGiftInfo.giftType == GiftConfigParser.BigGiftInfo.GiftType.NobleGift) {
                          // Noble archives unpack to <effect dir>/<type>.y2a. If that file already
                          // exists, the unzip step is skipped.
                          StringBuffer sbTemp = new StringBuffer();
                          sbTemp.append(nobleGiftRootDir.toString());
                          sbTemp.append(entity.bigGiftInfo.type);
                          sbTemp.append(".y2a");
                          if (YYFileUtils.isFileExisted(sbTemp.toString())) {
                              playSvgaAnimation(sbTemp.toString(), entity.bigGiftInfo.type);
                          } else {
                              svgaDownLoadType = entity.bigGiftInfo.type;
                              svgaFilePath = svgaPathV2;
                              YYTaskExecutor.execute(unpackNobleGiftZip);
                          }
                      } else {
                          playSvgaAnimation(svgaPathV2, entity.bigGiftInfo.type);
                      }
                  }
              }
          } else if (msg.what == 7) {
              // Creates the frame views if they are missing, then plays the current entity.
              // getEntityInfo routes here only while the texture view does not exist yet.
              initZipPlay();
              //播放动画
              playZipAnimation();
          } else if (msg.what == 8) {
              //调用底层的解压
              String path = (String) msg.obj;
              // Sent by doUnPackSvgaRes, with the source path in obj and the gift type in arg1.
              int type = msg.arg1;
              playSvgaAnimation(path, type);
          } else if (msg.what == 9) {
              // Sent from onDestroyed. It hides only views that are currently visible.
              if (mSvgaBigGiftBanner != null && mSvgaBigGiftBanner.getBannerView().getVisibility() == View.VISIBLE) {
                  mSvgaBigGiftBanner.getBannerView().setVisibility(View.INVISIBLE);
              }

              if (svgaShadeAlphaLayout != null && svgaShadeAlphaLayout.getVisibility() == View.VISIBLE) {
                  svgaShadeAlphaLayout.setVisibility(View.INVISIBLE);
              }
          }else if(msg.what == 10){
              // Sent by UnZipCheckSvgaResRunnable from a worker thread. Loading and playing happen
              // here on the main looper.
              String y2afile = (String) msg.obj;
              if(mPlayer != null){
                  mPlayer.load(y2afile);
                  mPlayer.play(1.0f,1);
              }
          }
      }
  };

    //SVGA播放回调
    private Y2APlayerListener y2APlayerListener = new Y2APlayerListener() {
        // errorCode 0 shows the banner through message 5. Any other code is only logged, and
        // nothing here advances the queue.
        @Override
        public void onLoaded(int errorCode) {
            MLog.info("BigGiftEffectController","wwd BigGiftEffectController onLoaded errorCode=" + errorCode);
            if(errorCode == 0){
                handler.sendEmptyMessage(5);
            }
        }

        // Marks the effect as running only on success. onStopped depends on this flag before it
        // advances.
        @Override
        public void onPlayed(int errorCode) {
            MLog.info("BigGiftEffectController","wwd BigGiftEffectController onPlayed errorCode=" + errorCode);
            if(errorCode == 0){
                isRunningEffect = true;
            }
        }

        // Acts only while isRunningEffect is true, so a second stop notification does not post
        // message 4 twice.
        @Override
        public void onStopped() {
            if(isRunningEffect){
                MLog.info("BigGiftEffectController","wwd BigGiftEffectController Player onStopped!");
                mPlayer.stop();
                isRunningEffect = false;
                handler.sendEmptyMessage(4);
            }
        }

        // Clears the running flag without advancing the queue. Message 9 only hides the banner and
        // shade.
        @Override
        public void onDestroyed() {
            isRunningEffect = false;
            if (handler != null) {
                handler.sendEmptyMessage(9);
            }
        }
    };

    //解压贵族礼物
    public Runnable unpackNobleGiftZip = new Runnable() {
        // Extracts the downloaded noble archive straight into the effect folder. On IOException it
        // deletes that folder. The finally block calls doUnPackSvgaRes whether or not the unzip
        // worked.
        @Override
        public void run() {
            StringBuffer sbDest = new StringBuffer();
            sbDest.append(BasicConfig.getInstance().getBigGiftEffectDir());
            sbDest.append(File.separator);
            try {
                FileUtil.unzip(svgaFilePath, sbDest.toString(), "");
            } catch (IOException ioe) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("BigGiftEffectController", "wwd BigGiftEffectController [downloadAndUnZip],e==" + ioe);
                }
                FileUtil.removeDir(BasicConfig.getInstance().getBigGiftEffectDir().getAbsolutePath());
                FileUtil.removeDir(sbDest.toString());
            } finally {
                doUnPackSvgaRes();
            }
        }
    };

    //解压下载好的svga礼物 用于底层所需要的解压
    public Runnable unpackSvgaRunable = new Runnable() {
        // Runs doUnPackSvgaRes on a worker thread for non-noble svga downloads.
        @Override
        public void run() {
            doUnPackSvgaRes();
        }
    };

    //解压帧序列动画的zip包
    public Runnable unpackZipRunnable = new Runnable() {
        // Extracts the frame zip into the app files folder, which is the same root
        // playZipAnimation checks for <type>. Message 3 follows in every case, including after a
        // failed unzip.
        @Override
        public void run() {
            String dest = getDestFilePath();

            try {
                FileUtil.unzip(zipFilePath, dest, "");
            } catch (IOException ioe) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug("BigGiftEffectController", "wwd BigGiftEffectController [downloadAndUnZip],e==" + ioe);
                }
                FileUtil.removeDir(BasicConfig.getInstance().getBigGiftEffectDir().getAbsolutePath());
                FileUtil.removeDir(dest);
            } finally {
                //解压结束后开始播放
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        }
    };

    //下载监听
    ProgressListener downloadProgressListener = new ProgressListener() {
        // Download progress is ignored.
        @Override
        public void onProgress(ProgressInfo progressInfo) {
        }
    };

    /**
     * Runs when a download finishes. It reads isZipDown and svgaDownLoadType as they are at that
     * moment, so these fields must still describe the download that just completed.
     */
    ResponseListener downloadResponseListener = new ResponseListener() {
        @Override
        public void onResponse(Object response) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("BigGiftEffectController", "wwd BigGiftEffectController download svga success!");
            }
            // Frame zips always go through unpackZipRunnable. Svga files are split by the noble
            // test on the base type.
            if (isZipDown) {
                YYTaskExecutor.execute(unpackZipRunnable);
            } else {
                //先判断是否是贵族礼物
                int realType = svgaDownLoadType % 10000;
                // A noble type such as 11234 tests as 1234 and goes to the archive unzip. The
                // others go straight to doUnPackSvgaRes.
                if (GiftConfigParser.getInstance().isNobleGift(realType)) {
                    YYTaskExecutor.execute(unpackNobleGiftZip);
                } else {
                    YYTaskExecutor.execute(unpackSvgaRunable);
                }
            }
        }
    };

    /**
     * A failed download posts message 4, which hides the svga banner and moves to the next queued
     * entry.
     */
    ResponseErrorListener downloadResponseErrorListener = new ResponseErrorListener() {
        @Override
        public void onErrorResponse(RequestError requestError) {
            MLog.info("BigGiftEffectController", "wwd BigGiftEffectController ResDownload is Error！");
            handler.sendEmptyMessage(4);
        }
    };

    /**
     * 监听Texture的动画
     */
    public interface AnimationListener {
        /**
         * Called by the texture view. Its returned size and posted message codes feed the same
         * handler.
         */
        void animationEnd();
        int getAnimationLinkedListSize();
        void callBackMessage(int mes);
    }

    //动画播放类型1：指帧序列动画 ；2：指svga动画
    //动画结束监听
    AnimationListener animationListener = new AnimationListener() {

        // Acts only when the texture view reports the animation ended. It clears that flag so a
        // repeated call does nothing, then sends message 2.
        @Override
        public void animationEnd() {
            if (handler != null && mBigGiftEffectTextureView != null && mBigGiftEffectTextureView.isAnimationEnd()) {
                MLog.info("BigGiftEffectController","[wwd 动画结束!]");
                mBigGiftEffectTextureView.setAnimationEnd(false);
                handler.sendEmptyMessage(2);
                // In state 0 this starts the next entry directly. In state 2, message 2 starts it
                // instead.
                if (BigGiftEffectTextureView.STATE_CURRENT == 0 && animationLinkedList.size() > 0) {
                    MLog.info("BigGiftEffectController","=====>animationEnd()");
                    getEntityInfo();
                }
            }
        }

        // Passes a texture-view event code through to the handler unchanged.
        @Override
        public void callBackMessage(int what) {
            if (handler != null) {
                handler.sendEmptyMessage(what);
            }
        }

        @Override
        public int getAnimationLinkedListSize() {
            return animationLinkedList.size();
        }
    };

    public BigGiftEffectController() {
        ICoreManagerBase.addClient(this);
        nobleGiftRootDir.append(BasicConfig.getInstance().getBigGiftEffectDir());
        nobleGiftRootDir.append(File.separator);
    }

    /**
     * Created on first bind and reused. unbind is skipped if bind never ran.
     */
    private EventBinder mBigGiftEffectControllerSniperEventBinder;
    @Override
    public void onEventBind() {
        if(mBigGiftEffectControllerSniperEventBinder == null)
            mBigGiftEffectControllerSniperEventBinder = new BigGiftEffectController$$EventBinder();
        mBigGiftEffectControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if(mBigGiftEffectControllerSniperEventBinder!=null)
            mBigGiftEffectControllerSniperEventBinder.unBindEvent();
    }
    /**
     * Must run before gifts can play: it builds effectRelativeLayout and starts the queue
     * managers. Without it, every queued Entity is dropped in onReceiveQueueBroadCast.
     */
    public void setViewInfo(Context context, RelativeLayout view) {
        mContext = context;
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // initBigGiftEntiry needs both viewGroup and mContext, so both are set before the call.
        this.viewGroup = view;
        initBigGiftEntiry();
        //开启队列的运行状态
        QueueFactory.createQueueManager("ballon_biggift").setStop(false);
        // Clears the stopped state before start, so the queues also run again after an earlier
        // stop.
        QueueFactory.createQueueManager("ballon_biggift").start();
        QueueFactory.createQueueManager("hot_ball_tag").setStop(false);
        QueueFactory.createQueueManager("hot_ball_tag").start();
    }

    //礼物广播队列

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onPaidGiftSendBroadcast(IGiftClient_onPaidGiftSendBroadcast_EventArgs busEventArgs) {
            // Each branch below ends by placing Entities on the "ballon_biggift" queue. A gift
            // that matches none of them is ignored.
            GiftProtocol.PPaidGiftBroadcastSingle gift = busEventArgs.mGift;
            // A business can opt out of this module. Its gifts are then dropped before any
            // processing.
            boolean isSkipModule = LiveModuleManagerProxy.getInstance().isSkipModule(Temp.getCurrentBussinessId(), "BigGiftEffectModule.BigGiftEffectModule");
            if (isSkipModule) {
                MLog.info("BigGiftEffectController", "isSkipModule is true");
                return;
            }

            // Gifts are processed only when phoneType is 2.
            if (BasicConfig.getInstance().phoneType != 2)
                return;
            // Noble gifts sent in multiples take the multi-count path. A single noble gift falls
            // through to the big-gift checks below.
            if (GiftConfigParser.getInstance().isNobleGift(gift.type) && gift.num > 1) {
                onCheckNobleGift(gift);
            }  else if (GiftConfigParser.getInstance().getBigGiftInfos().containsKey(gift.type)
            || (gift.detailInfo.containsKey("isbiggift") && "1".equals(gift.detailInfo.get("isbiggift")))) {
            //自己送出的礼物显示小组合控件
            if (mContext != null) {
                // Compares the sender id with the logged-in uid as strings, and opens the small
                // combo only for the user's own gifts.
                if (String.valueOf(gift.fromId).equals(String.valueOf(LoginUtil.getUid()))) {
                    if (GiftComboController.getInstance().checkSmallComboTimeOut()) {
                        openSmallCombo();
                    }
                }
            }
                // Both the big-gift info and the config bean are needed. If either is missing, no
                // effect is queued.
                GiftConfigParser.BigGiftInfo bigGiftInfo = GiftConfigParser.getInstance().getBigGiftInfoByType(gift.type);
                if (bigGiftInfo != null) {
                    GiftConfigBean bean = GiftConfigParser.getInstance().getGiftConfigBeanById(gift.type);
                    if (bean != null) {
                        // Built on first need, with the current container and context.
                        if(mUnionSvgaAnimationCtr == null){
                            mUnionSvgaAnimationCtr = new UnionSvgaAnimationController(effectRelativeLayout,mContext);
                            mUnionSvgaAnimationCtr.init();
                        }
                        // Noble-privilege gifts load their svga video entity first. The Entity is
                        // queued inside the callback, once the entity is attached to bigGiftInfo.
                        String noble = bean.attribute.optString("privilege", "");
                        if (noble.equals("noble")) {
                            // Adds one second to the queue delay when the video is not cached yet.
                            if(!mUnionSvgaAnimationCtr.getSvgaCacheMap().containsKey(bigGiftInfo.mobileSvgUrl)){
                                bigGiftInfo.duration++;
                            }

                            mUnionSvgaAnimationCtr.loadSvgaVideoEntiry(bigGiftInfo.mobileSvgUrl,new Function1<SVGAVideoEntity, Object>(){
                                @Override
                                public Object invoke(SVGAVideoEntity svgaVideoEntity) {
                                    bigGiftInfo.videoEntiry = svgaVideoEntity;
                                    addToBigGiftQueue(gift, bigGiftInfo);
                                    return new Object();
                                }
                            });
                        } else
                            addToBigGiftQueue(gift, bigGiftInfo);
                    } else {
                        MLog.info("BigGiftEffectController","bean is null");
                    }

                }

            } else if (TurnTableUtils.isPrePaidGiftBigGiftType(gift.type)) {
                //转盘大礼物按数量入队
                String giftSvgUrl = TurnTableAnimationResManager.getInstance().getTurnTableGiftUrl(gift.type.toString());
                // A turntable gift without a resource URL queues nothing.
                if (FP.empty(giftSvgUrl)) {
                    return;
                }
                // One 5-second Entity per unit: a gift with num 3 queues three plays in a row.
                for (int idx = 0; idx < gift.num; idx++) {
                    GiftConfigParser.BigGiftInfo bigGiftInfo = new GiftConfigParser.BigGiftInfo();
                    bigGiftInfo.type = gift.type;
                    bigGiftInfo.mobileSvgUrl = giftSvgUrl;
                    bigGiftInfo.duration = 5;
                    bigGiftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.CherryBlossomsGift;
                    addToBigGiftQueue(gift, bigGiftInfo);
                }
            } else if (GiftConfigParser.getInstance().isVehicleGift(gift.type)) { // 座驾入队
                // Vehicles are also queued once per unit, each with a 5-second delay and the
                // vehicle y2aUrl as the resource.
                for (int idx = 0; idx < gift.num; idx++) {
                    GiftConfigParser.BigGiftInfo bigGiftInfo = new GiftConfigParser.BigGiftInfo();
                    bigGiftInfo.type = gift.type;
                    bigGiftInfo.mobileSvgUrl = GiftConfigParser.getInstance().getVehicleGift(gift.type).y2aUrl;
                    bigGiftInfo.duration = 5;
                    bigGiftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.CherryBlossomsGift;
                    addToBigGiftQueue(gift, bigGiftInfo);
                }
            }
    }

    /**
     * The queue delay is the duration in milliseconds: duration 8 gives a delay of 8000.
     */
    protected void addToBigGiftQueue(GiftProtocol.PPaidGiftBroadcastSingle gift, final GiftConfigParser.BigGiftInfo bigGiftInfo) {
        QueueManager qm = QueueFactory.createQueueManager("ballon_biggift");
        QueueMessage msg = new QueueMessage();
        msg.delay = bigGiftInfo.duration * 1000;
        msg.object = new Entity(gift, bigGiftInfo);
        qm.add(msg);
    }

    //小礼物升级的动画按照大礼物的流程播出
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onLevelGiftBroadCast(LevelGift_EventArgs busEventArgs) {
        // Only gifts whose config business is 17 trigger a level effect.
        GiftProtocol.PPaidGiftBroadcastSingle gift = busEventArgs.mGift;
        GiftConfigBean bean = GiftConfigParser.getInstance().getGiftConfigBeanById(gift.type);
        if ( bean != null ) {
            if ( bean.business == 17 ) {
                MLog.info("BigGiftEffectController","onLevelGiftBroadCast");
                onLevelGiftEffect(gift, busEventArgs.level);
            }
        }
    }
    protected void onLevelGiftEffect(GiftProtocol.PPaidGiftBroadcastSingle gift, int level) {
        GiftConfigBean bean = GiftConfigParser.getInstance().getGiftConfigBeanById(gift.type);
        // Each level reads its resource id from one attribute key. Index 0 is the empty key.
        String[] attrs = {"", "attr2", "attr4", "attr6"};
        // Levels above 3 are clamped: level 5 uses index 3, "attr6".
        level = level >= attrs.length ? attrs.length - 1 : level;
        GiftConfigParser.BigGiftInfo bigGiftInfo = new GiftConfigParser.BigGiftInfo();
        bigGiftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.BigGift;
        // The type is offset per level so each level unpacks into its own folder. For type 1234,
        // level 3 gives 21234, and % 10000 still gives 1234.
        bigGiftInfo.type = gift.type+(level - 1) * 10000;
        bigGiftInfo.mobileSvgUrl = GiftConfigParser.getInstance().getResUrlByResId(StringUtils.safeParseInt(bean.attribute.optString(attrs[level], "")));
        // No resource for this level means no effect.
        if (bigGiftInfo.mobileSvgUrl.isEmpty()) {
            MLog.info("BigGiftEffectController","bigGiftInfo.mobileSvgUrl is empty");
            return;
        }
        bigGiftInfo.duration = 8;
        QueueManager qm = QueueFactory.createQueueManager("ballon_biggift");
        QueueMessage msg = new QueueMessage();
        msg.delay = bigGiftInfo.duration * 1000;
        msg.object = new Entity(gift, bigGiftInfo);
        qm.add(msg);
    }

    protected void onCheckNobleGift(GiftProtocol.PPaidGiftBroadcastSingle gift) {
        GiftConfigParser.BigGiftInfo bigGiftInfo = new GiftConfigParser.BigGiftInfo();
        bigGiftInfo.giftType = GiftConfigParser.BigGiftInfo.GiftType.NobleGift;
        // Multi-count noble gifts get their own type per count: num 10 gives type + 10000, num 100
        // gives type + 20000, and any other count keeps the type.
        int mol = 0;
        if (gift.num == 10) {
            mol = 1;
        } else if (gift.num == 100) {
            mol = 2;
        }
        bigGiftInfo.type = gift.type + mol * 10000;
        // The URL is chosen by type and count, so each count has its own animation.
        bigGiftInfo.mobileSvgUrl = GiftConfigParser.getInstance().getNGiftEffectUrl(gift.type, (int) gift.num);
        bigGiftInfo.duration = 8;
        QueueManager qm = QueueFactory.createQueueManager("ballon_biggift");
        QueueMessage msg = new QueueMessage();
        msg.delay = bigGiftInfo.duration * 1000;
        msg.object = new Entity(gift, bigGiftInfo);
        qm.add(msg);
    }

    /**
     * Fired when a queue message's delay has passed. Only the message's object is passed on.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onExecute(IQueueClient_onExecute_EventArgs busEventArgs) {
        QueueMessage queueMessage = busEventArgs.mMessage;
        if(queueMessage != null){
            Object queueMsg = queueMessage.object;
            onExecute(queueMsg);
        }
    }

    /**
     * Subclasses can override this step before the object reaches onReceiveQueueBroadCast.
     */
    protected void onExecute(Object queueMsg) {
        onReceiveQueueBroadCast(queueMsg);
    }

    protected void onReceiveQueueBroadCast(Object queueMsg) {

        // If setViewInfo never built the container, or deInit cleared it, the entry is dropped.
        if (effectRelativeLayout == null)
            return;

        if (queueMsg instanceof Entity) {
            Entity giftEntity = (Entity) queueMsg;
            // Noble-privilege gifts in the flavor checked below go to the separate svga
            // controller. They never enter animationLinkedList.
            GiftConfigBean bean = GiftConfigParser.getInstance().getGiftConfigBeanById(giftEntity.gift.type);
            //vivo 渠道的贵族特权礼物走统一动画
            if(Spdt.currentFlavor() instanceof VIVO && bean!=null && bean.attribute.optString("privilege","").equals("noble") && GiftSendAuthorityController.INSTANCE.isNoblePrivilegeGift(giftEntity.gift.type)){
                if(mUnionSvgaAnimationCtr == null){
                    mUnionSvgaAnimationCtr = new UnionSvgaAnimationController(effectRelativeLayout,mContext);
                    mUnionSvgaAnimationCtr.init();
                }
                // Anchor nickname, anchor avatar and sender avatar are read from detailInfo by
                // key.
                UnionSvgaAnimationEntity unionEntity = new UnionSvgaAnimationEntity(giftEntity.bigGiftInfo.videoEntiry,
                        (String)giftEntity.gift.detailInfo.get("anchorNicklKey"),giftEntity.gift.fromName,
                        (String)giftEntity.gift.detailInfo.get("anchorHeadUrlKey"),
                        (String)giftEntity.gift.detailInfo.get("headUrl"));
                mUnionSvgaAnimationCtr.playNobleSvgaGift(unionEntity);
                return;
            }
            animationLinkedList.add(giftEntity);
            MLog.info("BigGiftEffectController","[wwd BigGiftEffectController 收到礼物队列广播!] isRunningEffect="
                    + isRunningEffect + "|size=" + animationLinkedList.size());
            // Starts playback only for the first entry added to an idle list. Later entries wait
            // for a finish callback to call getEntityInfo.
            if (!isRunningEffect && animationLinkedList.size() == 1) {
                // Before any frame view exists, or while the texture view is in state 2, playback
                // may start now. In other states it waits.
                if ((mBigGiftEffectTextureView == null) || (mBigGiftEffectTextureView != null && BigGiftEffectTextureView.STATE_CURRENT == 2)) {
                    getEntityInfo();
                }
            }
        }
    }

    /**
     * 从队列中读取动画
     */
    public synchronized void getEntityInfo() {
        // Synchronized so that two callers cannot take entries at the same time.
        entity = animationLinkedList.poll();
        if (entity != null) {
            // Type 1 (empty svga URL) means frame sequence, and 2 means the player.
            int mCurrentPlayType = getPlayType(entity);
            if (mCurrentPlayType == 1) { //指帧序列动画
                // Message 7 builds the texture views on the main looper before the first frame
                // play. Once they exist, playback starts directly.
                if (mBigGiftEffectTextureView == null) {
                    handler.sendEmptyMessage(7);
                } else {
                    playZipAnimation();
                }
            } else if(mCurrentPlayType == 2){ //指svga动画
                // A frame animation in state 0 is paused before the player starts.
                if ((mBigGiftEffectTextureView != null) && (BigGiftEffectTextureView.STATE_CURRENT == 0)) {
                    mBigGiftEffectTextureView.pauseDraw();
                }
                handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * 界面退出时注销回调
     */
    public void deInit() {
        // Clears pending work before releasing views, so no queued entry starts against released
        // views.
        MLog.info("BigGiftEffectController", "wwd BigGiftEffectController");

        if (animationLinkedList.size() > 0)
            animationLinkedList.clear();

        // Stops bus delivery to this object, so no further gifts are queued.
        ICoreManagerBase.removeClient(this);

        if(mContext != null){
            GiftComboController.getInstance().dispose();
        }

        // Removes every effect view from the host container. Dropping the reference makes later
        // queue messages return early.
        if (effectRelativeLayout != null) {
            effectRelativeLayout.removeAllViews();
            effectRelativeLayout = null;
        }

        if (mBigGiftBanner != null) {
            mBigGiftBanner = null;
        }

        if (mBigGiftEffectTextureView != null) {
            mBigGiftEffectTextureView = null;
        }

        if (shadeAplhaLayout != null) {
            shadeAplhaLayout = null;
        }

        if (svgaShadeAlphaLayout != null) {
            svgaShadeAlphaLayout = null;
        }

        if (mSvgaBigGiftBanner != null) {
            mSvgaBigGiftBanner = null;
        }

        // Drops pending handler messages. A worker that finishes later can still post new ones.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (downloadProgressListener != null) {
            downloadProgressListener = null;
        }

        if (downloadResponseErrorListener != null) {
            downloadResponseErrorListener = null;
        }

        if (downloadResponseListener != null) {
            downloadResponseListener = null;
        }
        // Releases the player. initSvgaPlay would make a new one on the next svga entry.
        if (mPlayer != null) {
            mPlayer.close();
            mPlayer = null;
        }
        if(y2APlayerListener != null){
            y2APlayerListener = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        // Unpack results are forgotten, so the next session checks every file again.
        cacheCheckFiles.clear();

        // Removes unpack tasks that were submitted but have not started.
        YYTaskExecutor.removeTask(unpackZipRunnable);
        YYTaskExecutor.removeTask(unpackSvgaRunable);
        YYTaskExecutor.removeTask(unpackNobleGiftZip);
        YYTaskExecutor.removeTask(unZipCheckSvgaResRunnable);
        // The svga controller is disposed but the field is kept, so a later noble gift reuses the
        // disposed instance.
        if(mUnionSvgaAnimationCtr != null){
            mUnionSvgaAnimationCtr.onDispose();
        }
    }

    /**
     * Pauses only the frame renderer. The player is left alone.
     */
    public void onPause() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BigGiftEffectController", "wwd BigGiftEffectController is onPause!");
        }

        if (mBigGiftEffectTextureView != null) {
            mBigGiftEffectTextureView.pauseDraw();
        }
    }

    /**
     * Polls the head and re-adds it at the tail to learn its type. With two or more entries, this
     * moves the head entry behind the rest.
     */
    public void onResume() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BigGiftEffectController", "wwd BigGiftEffectController is onResume!");
        }

        // -1 means the list was empty.
        int firstType = -1;
        if (animationLinkedList.size() > 0) {
            Entity tempEntity = animationLinkedList.poll();
            firstType = getPlayType(tempEntity);
            animationLinkedList.add(tempEntity);
        }

        // Resumes frames when the list is empty or the head is a frame entry. A head svga entry
        // starts playback through getEntityInfo.
        if (firstType == 1 || animationLinkedList.size() == 0) {
            if (mBigGiftEffectTextureView != null) {
                mBigGiftEffectTextureView.resumeDraw();
            }
        } else if (firstType == 2) {
            if (animationLinkedList.size() > 0) {
                getEntityInfo();
            }
        }
    }

    /**
     * 动画处理
     */
    public void startAnimation() {
        // Does nothing while the texture view reports it is not ready to draw. The entity is then
        // not played.
        if (entity != null) {
            // Requires mBigGiftEffectTextureView to exist. Every caller reaches this method after
            // initZipPlay.
            if (mBigGiftEffectTextureView.isDrawAnimation()) {
                MLog.info("BigGiftEffectController","wwd BigGiftEffectController pngFrame startAnimation");
                handler.sendEmptyMessage(1);

                //礼物类型
                String headPathStr = String.format("%d/" + "000", entity.bigGiftInfo.type);
                //时长以秒为单位 需要(乘)1000换算成毫秒
                int longTime = (int) entity.bigGiftInfo.duration * 1000;
                // The frame delay is the total time divided by the frame count. Duration 8 with 40
                // frames gives 8000 / 40 = 200 ms per frame. The frame path head for type 1234 is
                // "1234/000".
                int frameCount = entity.bigGiftInfo.frame;
                mBigGiftEffectTextureView.setGiftType(headPathStr);
                mBigGiftEffectTextureView.setFrame(frameCount);
                mBigGiftEffectTextureView.setFrameIndex(1);
                // Integer division: 8000 ms over 30 frames gives 266 ms per frame.
                mBigGiftEffectTextureView.setDuration(longTime / frameCount);
                // Set before play() so that a broadcast arriving during playback is only queued.
                isRunningEffect = true;
                mBigGiftEffectTextureView.play();
            }
        }
    }

    /**
     * 横竖屏切换
     *
     * @param isLandscape true-横屏、false-全屏
     */
    public void onOrientationChanges(boolean isLandscape) {
        // Stored for openSmallCombo's offset and passed to the texture view if it exists.
        this.isLandscape = isLandscape;
        if (mBigGiftEffectTextureView != null) {
            mBigGiftEffectTextureView.setLandscape(isLandscape);
        }
    }

    /**
     * 获取zip包的目录
     *
     * @param url 资源链接
     * @return 本地保存路径
     */
    public String getZipFilePath(String url) {
        // Keeps only the text after the last separator: "a/b/gift.zip" becomes <effect
        // dir>/gift.zip. A URL without a separator is used whole as the file name.
        String fileName = url;
        int index = url.lastIndexOf(File.separatorChar);
        if (index != -1) {
            fileName = url.substring(index + 1);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(BasicConfig.getInstance().getBigGiftEffectDir());
        sb.append(File.separator);
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Files folder with a trailing separator. Frame zips for type T unpack to <files>/T.
     */
    public String getDestFilePath() {
        String dest = ICoreManagerBase.getContext().getFilesDir() + File.separator;
        return dest;
    }

    /**
     * 下载并解压礼物
     *
     * @param url 资源链接
     * @param filePath 本地保存路径
     */
    private void downloadAndUnZip(String url, String filePath, int type) {
        // Sets the shared state that downloadResponseListener reads. The type argument is not
        // used.
        isZipDown = true;
        zipFilePath = filePath;
        RequestManager.instance().submitDownloadRequest(url, filePath, downloadResponseListener, downloadResponseErrorListener, downloadProgressListener, false, true);
    }

    /**
     * 获取svga动画的y2a文件保存地址
     */
    private String getSvgaFilePath(int type) {
        // Builds <effect dir>/<type>.y2a.
        String filePath = BasicConfig.getInstance().getBigGiftEffectDir() + File.separator + String.format("%d.y2a", type);
        return filePath;
    }

    /**
     * 将压缩需要解压且转换成y2a格式的zip包
     */
    public void doUnPackSvgaRes() {
        // Expands the downloaded svga (or, for noble types, the .y2a taken from the archive) into
        // <effect dir>/<type>/. It then posts message 8 so the player side checks and plays it.
        try {
            StringBuffer rootDir = new StringBuffer();
            rootDir.append(BasicConfig.getInstance().getBigGiftEffectDir());
            rootDir.append(File.separator);

            StringBuffer srcFilePath = new StringBuffer();
            //先判断是否是贵族礼物
            int realType = svgaDownLoadType % 10000;
            // For noble gifts the source is the .y2a that unpackNobleGiftZip wrote: type 11234
            // reads <effect dir>/11234.y2a.
            if (GiftConfigParser.getInstance().isNobleGift(realType)) {
                srcFilePath.append(rootDir.toString());
                srcFilePath.append(svgaDownLoadType);
                srcFilePath.append(".y2a");
            } else {
                srcFilePath.append(svgaFilePath);
            }

            // A missing source throws here and ends in message 4, which skips this gift.
            InputStream ins = new FileInputStream(srcFilePath.toString());

            // Output folder <effect dir>/<svgaDownLoadType>. It is created if absent.
            StringBuffer filePath = new StringBuffer();
            filePath.append(rootDir.toString());
            filePath.append(svgaDownLoadType);
            File file = new File(filePath.toString());
            if (!file.exists()) {
                //创建文件夹
                file.mkdir();
            }

            // The boolean result is ignored. Message 8 is sent even when extraction failed.
            unpackZip(ins, filePath + File.separator);
            // obj carries svgaFilePath even for noble gifts. playSvgaAnimation unzips that path
            // again in its own check step.
            Message msg = new Message();
            msg.obj = svgaFilePath;
            msg.arg1 = svgaDownLoadType;
            if (handler != null) {
                msg.what = 8;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Moves the queue on, so one bad file does not block later gifts.
            Log.e("BigGiftEffectController", "Empty Catch on run", e);
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 下载svga动画文件
     *
     * @param url svga动画链接
     */
    public void downloadSvgaFile(String url, String filePath, int type) {
        // Sets the shared state read when the response arrives: the non-zip route, the local path
        // and the gift type.
        isZipDown = false;
        svgaFilePath = filePath;
        svgaDownLoadType = type;
        RequestManager.instance().submitDownloadRequest(url, filePath, downloadResponseListener, downloadResponseErrorListener, downloadProgressListener, false, true);
    }

    /*小礼物Combo控件显示*/
    private void openSmallCombo() {
        // Skipped after deInit or before setViewInfo.
        if (mContext == null) {
            return;
        }
        try {
            ViewGroup view = ((ViewGroup) viewGroup.getParent());
            // Landscape uses offset 100, portrait 60.
            if (isLandscape) {
                GiftComboController.getInstance().showSmallCombo(0, 100, viewGroup);
            } else {
                GiftComboController.getInstance().showSmallCombo(0, 60, viewGroup);
            }
            // Clicking resends the last gift when logged in, or shows the login dialog when not.
            GiftComboController.getInstance().setSmallComboClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtil.isLogined()) {
                        // The gift interceptor is cleared for every business except "social".
                        if (!"social".equals(Temp.getCurrentBussinessId())) {
                            ICoreManagerBase.getCore(IGiftCore.class).setGiftInterceptor(null);
                        }
                        TaskCoreProxy.newInstance().uploadClickEvent();
                        ICoreManagerBase.getCore(IGiftCore.class).sendLastGift();
                    } else {
                        if(CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null)
                            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) mContext);
                    }
                }
            });
        }catch (Exception e){
            MLog.info("BigGiftEffectController","biggifteffect small combo is error");
        }
    }

    /**
     * Hides the effect area while the chat input is shown and restores it when the input closes.
     */
    @BusEvent()
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        if (chatInputSwitch) {
            // Only states 1 and 0 hide the container. The flag records this so that closing the
            // input restores only what was hidden here.
            if( effectRelativeLayout != null && (BigGiftEffectTextureView.STATE_CURRENT == 1 ||
                    BigGiftEffectTextureView.STATE_CURRENT == 0)){
                effectRelativeLayout.setVisibility(View.INVISIBLE);
                isEffectRelayoutShowState = true;
            }

            // The player is hidden only while an effect runs, but it is always shown again when
            // the input closes.
            if (isRunningEffect) {
                if (mPlayer != null) {
                    mPlayer.setVisibility(View.INVISIBLE);
                }
            }
            if(mContext != null){
                GiftComboController.getInstance().removeSmallCombo();
            }
        } else {
            if (effectRelativeLayout != null && isEffectRelayoutShowState) {
                isEffectRelayoutShowState = false;
                effectRelativeLayout.setVisibility(View.VISIBLE);
            }
            if (mPlayer != null) {
                mPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets the texture view draw again after a channel join.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (mBigGiftEffectTextureView != null) {
            mBigGiftEffectTextureView.setLeaveCurrentChannel(false);
        }
    }

    /**
     * Stops and clears every effect on leaving, so nothing from the old channel plays in the next
     * one.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BigGiftEffectController", "[wwd 离开当前频道!]");
        }

        // Flags the texture view before resetting it.
        if (mBigGiftEffectTextureView != null) {
            mBigGiftEffectTextureView.setLeaveCurrentChannel(true);
            mBigGiftEffectTextureView.reset();
        }

        if(mPlayer != null){
            mPlayer.stop();
        }

        // Only the local list is cleared here. The "ballon_biggift" queue is not.
        if (animationLinkedList.size() > 0) {
            animationLinkedList.clear();
        }

        if(mUnionSvgaAnimationCtr != null){
            mUnionSvgaAnimationCtr.onStop();
        }

        //移除相关队列
        BroadCastQueueManager.destroy("big_gift_area_queue");
    }

    /**
     * 初始化大礼物视图的容器
     */
    private void initBigGiftEntiry() {
        // Without a context no container is built, and every later queued gift is dropped.
        if ( mContext==null ) {
            return;
        }
        // The container fills the host. All effect views are laid out inside it.
        effectRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        viewGroup.addView(effectRelativeLayout, lp);
    }

    /**
     * 不规则svga礼物
     * @param svgaFilePath 下载下来的svga文件地址
     * @param type 礼物类型
     */
    public void playSvgaAnimation(final String svgaFilePath, int type) {
        // Folder <effect dir>/<type>. For type 1234 the player file is <effect dir>/1234/1234.a2m.
        StringBuffer y2aFileDir = new StringBuffer();
        y2aFileDir.append(BasicConfig.getInstance().getBigGiftEffectDir());
        y2aFileDir.append(File.separator);
        y2aFileDir.append(type);

        StringBuffer y2aFile = new StringBuffer();
        y2aFile.append(y2aFileDir);
        y2aFile.append(File.separator);
        y2aFile.append(String.format("%d.a2m", type));

        MLog.info("BigGiftEffectController","wwd BigGiftEffectController playSvgaAnimation " + y2aFile.toString());

        //已检测过且解压成功则直接播放
        if (cacheCheckFiles.get(type) != null && cacheCheckFiles.get(type)) {
            // A cached success skips the unzip and plays at once on the current thread.
            if (mPlayer != null) {
                mPlayer.load(y2aFile.toString());
                mPlayer.play(1.0f, 1);
            }
        }else {
            // Otherwise a new check task runs on a worker thread, and playback follows from its
            // message 10.
            unZipCheckSvgaResRunnable = new UnZipCheckSvgaResRunnable();
            unZipCheckSvgaResRunnable.setType(type);
            unZipCheckSvgaResRunnable.setFileMessage(y2aFileDir.toString(), svgaFilePath, y2aFile.toString());
            YYTaskExecutor.execute(unZipCheckSvgaResRunnable);
        }
    }

    /**
     * 播放单个y2a文件
     * @param path 下载本地文件地址
     */
    public void playAnimationWithPath(String path) {
        // Plays the file once, at rate 1.0, if the player exists.
        if (mPlayer != null) {
            mPlayer.load(path);
            mPlayer.play(1.0f, 1);
        }
    }

    /**
     * Extracts into outputDir but skips a file whose existing size equals the entry's size.
     * getSize() returns -1 when the header has no size, and the file is then written again. On
     * IOException it deletes outputDir and returns false.
     */
    public boolean chenckAndUnpackZip(BufferedInputStream inputStream, String outputDir) {
        try {
            ZipInputStream zis = new ZipInputStream(inputStream);
            byte[] buffer = new byte[1024];
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                if (ze.isDirectory()) {
                    File fmd = resolveZipEntry(outputDir, filename);
                    fmd.mkdirs();
                } else {
                    File locateFile = resolveZipEntry(outputDir, filename);
                    // 0 when the file is absent, so a non-empty entry is always written.
                    int locateFileSize = 0;
                    if (locateFile.exists()) {
                        FileInputStream locateFileInput = new FileInputStream(locateFile);
                        locateFileSize = locateFileInput.available();
                        locateFileInput.close();
                    }

                    // Equal sizes count as already unpacked. The unread entry data is skipped by
                    // closeEntry.
                    if (locateFileSize != ze.getSize()) {//not exist or size not equal
                        FileOutputStream fout = new FileOutputStream(locateFile);
                        int count;
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                        fout.close();
                    }
                    zis.closeEntry();
                }
            }
            zis.close();
            return true;
        } catch (IOException e) {
            MLog.error("BigGiftEffectController", e.getMessage());
            FileUtil.removeDir(outputDir);
            return false;
        }
    }

    /**
     * Writes every entry without checking existing files. On IOException it deletes outputDir and
     * returns false.
     */
    private boolean unpackZip(InputStream inputStream, String outputDir) {
        try {
            ZipInputStream zis = new ZipInputStream(
                    new BufferedInputStream(inputStream));
            byte[] buffer = new byte[1024];
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                if (ze.isDirectory()) {
                    File fmd = resolveZipEntry(outputDir, filename);
                    fmd.mkdirs();
                } else {
                    FileOutputStream fout = new FileOutputStream(resolveZipEntry(outputDir, filename));
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                    fout.close();
                    zis.closeEntry();
                }
            }
            zis.close();
            return true;
        } catch (IOException e) {
            Log.e("BigGiftEffectController", "Empty Catch on unpackZip", e);
            FileUtil.removeDir(outputDir);
            return false;
        }
    }

    /**
     * Resolves an entry against the canonical output folder and keeps results inside it. With
     * outputDir "/d/5/", an entry "a/b.png" gives /d/5/a/b.png, while "../x" resolves to /d/x and
     * throws.
     */
    private static File resolveZipEntry(String outputDir, String entryName) throws IOException {
        File base = new File(outputDir).getCanonicalFile();
        File target = new File(outputDir + entryName).getCanonicalFile();
        // The added separator stops a sibling such as /d/55 from passing the prefix test for /d/5.
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("zip entry outside of target dir: " + entryName);
        }
        return target;
    }

    /**
     * Only an empty mobileSvgUrl selects frame playback (1). Any other value, including a URL that
     * fails later, selects the player (2).
     */
    private int getPlayType(Entity entity) {
        int mCurrentPlayType = -1;
        if (entity.bigGiftInfo.mobileSvgUrl.equals("")) {
            mCurrentPlayType = 1;
        } else {
            mCurrentPlayType = 2;
        }
        return mCurrentPlayType;
    }


    /**
     * Created once. The player sits at the bottom, centered, 50dp above the edge, and its banner
     * is added right after it so it draws on top.
     */
    public void initSvgaPlay() {
        if (mPlayer == null) {
            mPlayer = new Y2APlayer(mContext);
            mPlayer.setListener(y2APlayerListener);
            mPlayer.setBottomMargin((int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext()));
            RelativeLayout.LayoutParams lpPlayer = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpPlayer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpPlayer.addRule(RelativeLayout.CENTER_HORIZONTAL);
            effectRelativeLayout.addView(mPlayer, lpPlayer);

            setSvgaBanner();
        }
    }

    /**
     * All three frame views are created together, and only when none of them exists yet.
     */
    public void initZipPlay() {
        if (shadeAplhaLayout == null && mBigGiftEffectTextureView == null && mBigGiftBanner == null) {
            shadeAplhaLayout = new LinearLayout(mContext);
            shadeAplhaLayout.setBackgroundResource(R.drawable.bg_alpha_big_gift);

            // The shade is added first and the banner last, so the banner draws above the frames.
            int height = (int) ResolutionUtils.convertDpToPixel(250, mContext);
            RelativeLayout.LayoutParams shadeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            shadeLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            effectRelativeLayout.addView(shadeAplhaLayout, shadeLp);
            shadeAplhaLayout.setVisibility(View.INVISIBLE);

            mBigGiftEffectTextureView = new BigGiftEffectTextureView(mContext);
            mBigGiftEffectTextureView.setAnimationListener(animationListener);
            effectRelativeLayout.addView(mBigGiftEffectTextureView);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);


            // The banner sits 50dp above the bottom, like the svga banner.
            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
            mBigGiftBanner = new BigGiftBanner(mContext);
            mBigGiftBanner.getBannerView().setVisibility(View.INVISIBLE);
            effectRelativeLayout.addView(mBigGiftBanner.getBannerView(), lp);
        }
    }

    /**
     * Needs the player to exist first. initSvgaPlay calls this right after creating it.
     */
    private void setSvgaBanner() {
        if (mPlayer != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext());
            mSvgaBigGiftBanner = new BigGiftBanner(mContext);
            mSvgaBigGiftBanner.getBannerView().setVisibility(View.INVISIBLE);
            effectRelativeLayout.addView(mSvgaBigGiftBanner.getBannerView(), lp);
        }
    }

    /**
     * Plays the current frame entity, downloading and unzipping it first when needed. Each step
     * ends in startAnimation, either directly or through message 3.
     */
    public void playZipAnimation() {
        int type = entity.bigGiftInfo.type;
        // The unpacked frames for type 1234 live in <files>/1234. The archive itself is kept in
        // the effect folder.
        String path = getDestFilePath() + String.valueOf(type);
        String zipPath = getZipFilePath(entity.bigGiftInfo.mobileUrl);
        // The zip is missing, so it is downloaded first. The download listener then unzips it, and
        // message 3 starts playback.
        if (!YYFileUtils.isFileExisted(zipPath)) { // 先下载并解压缩再入队
            String zipUrl = entity.bigGiftInfo.mobileUrl;
            downloadAndUnZip(zipUrl, getZipFilePath(zipUrl), type);
        } else { // 或者直接解压缩再入队
            // The zip is present but not unpacked, so only the unzip runs before message 3.
            if (!YYFileUtils.isFileExisted(path)) {
                zipFilePath = zipPath;
                YYTaskExecutor.execute(unpackZipRunnable);
            } else {
                //如果此目录已经存在 则进行播放动画操作
                startAnimation();
            }
        }
    }
}
