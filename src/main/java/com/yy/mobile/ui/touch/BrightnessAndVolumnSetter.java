/*
 * Turns swipe offsets into media volume and window brightness levels on a 0–1 scale. Each nested
 * setter remembers the level at the start of a gesture, adds the incoming offset to that start
 * level, clamps the sum to 0–1 and applies it. A change in the passed origin coordinate marks a
 * new gesture, which re-reads the current level and sends one statistic event. Brightness changes
 * are also posted on the RxBus as 0–255 values.
 */
package com.yy.mobile.ui.touch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetScreenBrightness_EventArgs;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 滑动时调节媒体音量和当前窗口的屏幕亮度（通过window的screenBrightness属性）
 */

public class BrightnessAndVolumnSetter {



	public  static class VolumeSetter
	{

		private AudioManager mAudioManager = null;
		private Context mContext;
		/**
		 * Maximum music stream index, used to map the index to a 0–1 level and back.
		 */
		private final int fMax;
		private float mCurrent = -1;
		private float mStart = -1;//mStart 为移动之后所开始的初始位置
		private float mStartCoordinate = -1;// mStartCoordinate 用来记录连续滑动时候，上次滑动结束时的坐标,
										   //当一次滑动结束，mstart被修改赋值，并且mStartcoordinate被赋值之后，再每次滑动的时候，都是从
		                                    //mStart的初始位置加上传递过来的偏移值进行移动

		public VolumeSetter(Context context)
		{
			mContext = context;
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			fMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		public float changeVolume(float originalX, float x)
		{
			// A different origin than last time means a new swipe, so the start level is taken
			// from the current stream volume, e.g. index 5 of max 10 gives 0.5.
			if(mStartCoordinate!=originalX)
			{
				mCurrent=mStart=(float)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/fMax;
				mStartCoordinate=originalX;
				sendStatistic();
			}
			// Already at a bound with the offset pushing further, so the call returns without
			// touching the stream.
			if (mCurrent == 1f && mStart + x >= 1f
					|| mCurrent == 0f && mStart + x <= 0f) {
				return mCurrent;
			}
			mCurrent = mStart + x;
			if (mCurrent < 0) {
				mCurrent = 0;
			}
			if (mCurrent > 1) {
				mCurrent = 1;
			}
			// The cast truncates, so with max 10 a level of 0.75 sets index 7; flags 0 asks for no
			// extra volume behaviour.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (mCurrent * fMax), 0);
			return mCurrent;
		}
		
		private void sendStatistic()
		{
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0067");
		}
	}
	public  static class BrightnessSetter
	{
		private Activity mActivity;
		private float mCurrent = -1;
		private float mStart = -1;//mStart 为移动之后所开始的初始位置
		private float mStartCoordinate = -1;// mStartCoordinate 用来记录连续滑动时候，上次滑动结束时的坐标,
										   //当一次滑动结束，mstart被修改赋值，并且mStartcoordinate被赋值之后，再每次
		                                    //滑动的时候，都是从mStart的初始位置加上传递过来的偏移值进行移动

		public BrightnessSetter(Activity activity) {
			mActivity = activity;
			WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
	        // With no per-window override, the system setting (0–255, defaulting to 255) is scaled
	        // to 0–1 and written into the layout params, so the first gesture starts from a real
	        // level.
	        if(lp.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
	        {
	            int currLight = Settings.System.getInt(mActivity.getContentResolver(),
	                    Settings.System.SCREEN_BRIGHTNESS, 0xff);
	            lp.screenBrightness = currLight / 255f;
	        }
		}
		private static float getScreenBrightness(Activity activity){
	        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	        return lp.screenBrightness;
	    }
	    /**
		 * 设置当前屏幕亮度
		 * @param brightness 	brightness 为0-255
		 */
	    private static void setBrightness(Activity activity, int brightness){
	        // Scales 0–255 to 0–1, e.g. 128 becomes about 0.502.
	        setBrightness(activity,brightness * (1/255f));
	    }
	    /**
		 * 设置当前屏幕亮度
		 * @param brightness 0-1
		 */
	    private static void setBrightness(Activity activity, float brightness){
	        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	        lp.screenBrightness = brightness;
	        activity.getWindow().setAttributes(lp);
	    }
		/**
	     * 改变屏幕亮度
	     * @param originalY   手指最初落下的坐标
	     * @param y			   相对起始亮度的偏移值
	     * 亮度变化为原来基础上加减
	     */
	    public float changeBrightness(float originalY, float y){
	    	// A new origin starts a new gesture from the window's current brightness.
	    	if(mStartCoordinate!=originalY)
	    	{
	    		mCurrent=mStart=getScreenBrightness(mActivity);
	    		mStartCoordinate=originalY;
	    		sendStatistic();
	    	}
	    	 if(mCurrent == 1f && mStart + y >= 1f || mCurrent == 0f && mStart + y <= 0f)
	    	 {
	    		 return mCurrent;
	    	 }
	    	 mCurrent=mStart+y;
	    	 if(mCurrent<0)
	    	 {
	    		 mCurrent=0;
	    	 }
	    	 if(mCurrent>1)
	    	 {
	    		 mCurrent=1;
	    	 }
	    	 setBrightness(mActivity,mCurrent);
	    	 // Listeners get a 0–255 value; 0.5 becomes 127 after truncation.
	    	 RxBus.getDefault().post(new IBasicFunctionClient_onSetScreenBrightness_EventArgs((int) (mCurrent*255)));
	    	 return mCurrent;
	    }
	    
	    private void sendStatistic()
	    {
	    	// Same event group as volume but a distinct id, so the two gestures are counted
	    	// separately.
	    	CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0066");
	    }

		
	}
}
