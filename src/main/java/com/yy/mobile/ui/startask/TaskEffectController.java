/*
 * Places a strong and a weak task effect view inside a given RelativeLayout and drives their
 * animations. playAnimation lays out and starts the strong view, then lays out the weak one. When
 * the strong view reports that it stopped, the strong listener starts the weak animation, while
 * playWeakAnimation starts the weak one directly. Both views report play state through one
 * listener that updates isPlaying. The inChannel flag, fixed at construction, picks the alignment
 * and, when the gift panel exists, inserts the views just before it among the layout's children.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.widget.RelativeLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

public class TaskEffectController {

	private Context context;
	private RelativeLayout layout;
	private TaskWeakEffectView taskWeakEffectView;
	private TaskStrongEffectView taskStrongEffectView;
	private int strongEffectPosX;
	private int strongEffectPosY;
	private ITaskAnimationListener taskAnimationListener;

	/**
	 * Set true by both play methods, later overwritten by the views' play-state callbacks, and
	 * cleared by stopAnimation.
	 */
	public boolean isPlaying = false;

	private boolean inChannel = false;

	public static interface ITaskControllerPlayState {
		void playState(boolean isPlaying);
	}

	public static interface ITaskStrongEffectListener {
		void animtionOnStop();
	}

	public static interface ITaskViewClickedListener {
		void clicked();
	}

	public static interface ITaskAnimationListener {
		void animationEnd();
	}

	private ITaskViewClickedListener taskViewClickedListener;

	public TaskEffectController(Context context, RelativeLayout layout,
			boolean isVedio, ITaskViewClickedListener taskViewClickedListener) {
		this.context = context;
		this.layout = layout;
		// isVedio becomes the inChannel flag that picks layout rules for both effect views.
		this.inChannel = isVedio;
		if (taskViewClickedListener != null) {
			this.taskViewClickedListener = taskViewClickedListener;
		}
		
	}

	public void initUseByInChannel() {

		// 初始化强任务位置
		setStrongEffect(-1, -1);

	}

	private ITaskStrongEffectListener taskStrongEffectListener = new ITaskStrongEffectListener() {

		@Override
		public void animtionOnStop() {

			// Passes false here, while playWeakAnimation passes true; the strong-then-weak chain
			// runs through this call.
			playWeakEffect(false);

		}
	};

	private ITaskControllerPlayState taskControllerPlayStateListener = new ITaskControllerPlayState() {

		@Override
		public void playState(boolean isPlaying) {
			if (MLog.isLogLevelAboveDebug()) {
				MLog.debug("TaskEffectController", "wwd Task effect playing state = "
						+ isPlaying);
			}
			TaskEffectController.this.isPlaying = isPlaying;

		}
	};

	/**
	 * Creates the strong view on first use, then lays it out at the bottom with margins given in
	 * dp; the first call always proceeds because the view is still null, even for 0, 0.
	 */
	private void setStrongEffect(int posX, int posY) {
		
		// 位置未变化时不重复布局
		if (taskStrongEffectView != null && this.strongEffectPosX == posX
				&& this.strongEffectPosY == posY) {
			return;
		} else {
			this.strongEffectPosX = posX;
			this.strongEffectPosY = posY;
		}

		if (taskStrongEffectView == null) {

			taskStrongEffectView = new TaskStrongEffectView(context);
			taskStrongEffectView
					.setEffectListenerWeakRef(taskStrongEffectListener);
			if (taskViewClickedListener != null) {
				taskStrongEffectView
						.setTaskViewClickedWeakRef(taskViewClickedListener);
			}

			taskStrongEffectView
					.setPlayStateWeakReference(taskControllerPlayStateListener);

			taskStrongEffectView.setInChannel(this.inChannel);
		}

		// TaskStrongEffectView 放置于父布局底部，频道内靠左，否则水平居中
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) ResolutionUtils.convertDpToPixel(320,
						BasicConfig.getInstance().getAppContext()),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Width is fixed at 320dp; the bottom margin comes from posY and the left margin from
		// posX.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (!inChannel) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

		layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(
				posY, BasicConfig.getInstance().getAppContext());
		layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(posX,
				BasicConfig.getInstance().getAppContext());

		// An already attached view only gets new params, so repeated calls never add it twice.
		if (layout.indexOfChild(taskStrongEffectView.getTaskLayoutView()) != -1) {
			taskStrongEffectView.getTaskLayoutView().setLayoutParams(
					layoutParams);
		} else {
			// Inserting at the gift panel's index puts this view before the panel among the
			// children, so the panel is drawn over it.
			if (inChannel && null != layout.findViewById(R.id.trl_gift_panel)) {
				layout.addView(taskStrongEffectView.getTaskLayoutView(),
						layout.indexOfChild(layout
								.findViewById(R.id.trl_gift_panel)),
						layoutParams);
			} else {
				layout.addView(taskStrongEffectView.getTaskLayoutView(),
						layoutParams);
			}
		}
	}
	
	/**
	 * Unlike the strong path, an unchanged position returns before the listener or layout is
	 * touched, so a listener passed in that case is not attached.
	 */
	private void setWeakEffect(int posX, int posY,
			ITaskAnimationListener taskAnimationListener) {
		
		if (taskWeakEffectView == null) {
			if (!inChannel) {
				taskWeakEffectView = new TaskWeakEffectView(context,
						RelativeLayout.ALIGN_PARENT_RIGHT, posX, posY);
			} else {
				taskWeakEffectView = new TaskWeakEffectView(context, posX, posY);
			}
			taskWeakEffectView
					.setPlayStateWeakReference(taskControllerPlayStateListener);
		} else if (taskWeakEffectView.getPosX() != posX
				|| taskWeakEffectView.getPosY() != posY) {
			taskWeakEffectView.setPos(posX, posY);
		} else {
			return;
		}

		// A listener is attached only while the weak view reports holding none, so a different
		// listener passed later is not attached here.
		if (taskAnimationListener != null
				&& taskWeakEffectView.isNullAnimationListenerWeakRef()) {
			taskWeakEffectView
					.setAnimationListenerWeakRef(taskAnimationListener);
		}

		RelativeLayout.LayoutParams weakLayoutParams = taskWeakEffectView
				.getWeakEffectLayoutParmas();

		if (layout.indexOfChild(taskWeakEffectView.getWeakEffectView()) != -1) {
			taskWeakEffectView.getWeakEffectView().setLayoutParams(
					weakLayoutParams);
		} else {
			if (inChannel && null != layout.findViewById(R.id.trl_gift_panel)) {
				layout.addView(taskWeakEffectView.getWeakEffectView(),
						layout.indexOfChild(layout
								.findViewById(R.id.trl_gift_panel)),
						weakLayoutParams);
			} else {
				layout.addView(taskWeakEffectView.getWeakEffectView(),
						weakLayoutParams);
			}
		}

	}

	private void playStrongEffect(int targetX, int targetY) {
		// Does nothing until setStrongEffect has created the view.
		if (this.taskStrongEffectView != null) {
			taskStrongEffectView.setTaskLayoutInfo(strongEffectPosY,
					strongEffectPosX);
			taskStrongEffectView.startTaskAnimation(targetX, targetY);
		}
	}

	public void playWeakEffect(boolean isAnimtionOnStop) {
		if (this.taskWeakEffectView != null) {
			taskWeakEffectView.startTaskAnimation(isAnimtionOnStop);
		}
	}

	public void setInfoMessage(String content, String endString,
			String clickString) {
		if (this.taskStrongEffectView != null) {
			taskStrongEffectView.setLayoutTxtInfo(content, endString,
					clickString);
		}
	}

	public void playAnimation(int strongX, int strongY, int targetX,
			int targetY, int weakX, int weakY,
			ITaskAnimationListener taskAnimationListener) {
		MLog.info("TaskEffectController", "wwd taskEffectController playAnimation Strong");

			// Layout has to come first, because playStrongEffect does nothing while the strong
			// view is null.
			setStrongEffect(strongX, strongY);
			// Marked playing before any play-state callback arrives.
			isPlaying = true;
			playStrongEffect(targetX, targetY);
			this.taskAnimationListener = taskAnimationListener;
			setWeakEffect(weakX, weakY, this.taskAnimationListener);

	}
	
	public void playWeakAnimation(int weakX, int weakY, ITaskAnimationListener taskAnimationListener) {
		MLog.info("TaskEffectController", "wwd taskEffectController playAnimation Weak");
		
		this.taskAnimationListener = taskAnimationListener;
		setWeakEffect(weakX, weakY, this.taskAnimationListener);
		
		isPlaying = true;
		
		playWeakEffect(true);
	}
	
	/**
	 * Only clears this controller's fields; views created after this call receive null play-state
	 * and stop listeners and no click listener.
	 */
	public void removeAllListener() {
		if (taskAnimationListener != null) {
			taskAnimationListener = null;
		}
		if (taskStrongEffectListener != null) {
			taskStrongEffectListener = null;
		}
		if (taskViewClickedListener != null) {
			taskViewClickedListener = null;
		}
		if (taskControllerPlayStateListener != null) {
			taskControllerPlayStateListener = null;
		}
		
	}

	public void stopAnimation() {
		// The flag is cleared first, then only the views reporting that they are playing are
		// stopped.
		isPlaying = false;
		if (taskStrongEffectView != null && taskStrongEffectView.isPlaying()) {
			taskStrongEffectView.stopTaskAnimation();
		}
		if (taskWeakEffectView != null && taskWeakEffectView.isPlaying()) {
			taskWeakEffectView.stopTaskAnimation();
		}
	}

	public void clickMoreButtonPlayAnimation() {
		if (taskStrongEffectView != null && taskStrongEffectView.isPlaying()) {
			taskStrongEffectView.clickMoreButtonPlayAnimation();
		}
	}
	
	public boolean isPlaying() {
		return isPlaying;
	}

}
