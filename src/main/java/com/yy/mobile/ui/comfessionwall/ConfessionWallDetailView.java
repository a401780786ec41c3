/*
 * Builds a fixed-size card for the live-room confession wall. The card shows the sender's
 * nickname, a tag line, the anchor's nickname, a gift icon with gift text, a go-to button and a
 * help icon. Callers construct the view, call init once to build the children and pick a height,
 * then call setData to fill in the texts, load the icon and show or hide the button. Taps on the
 * two buttons are forwarded to the listener given to setListener.
 */
package com.yy.mobile.ui.comfessionwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.TextLengthUtils;
import com.yy.mobile.util.ResolutionUtils;

/**
 * A RelativeLayout whose children are all created in code; none are inflated from XML.
 */
public class ConfessionWallDetailView extends RelativeLayout {
	//直播間带那种“去围观”按钮view
	public static int viewWidth = (int) ResolutionUtils.convertDpToPixel(104,BasicConfig.getInstance().getAppContext());
	private int giftIconSize = (int) ResolutionUtils.convertDpToPixel(16,BasicConfig.getInstance().getAppContext());
	private int helpIconSize = (int) ResolutionUtils.convertDpToPixel(12,BasicConfig.getInstance().getAppContext());
	
	private int gotoBtnWidth = (int) ResolutionUtils.convertDpToPixel(44,BasicConfig.getInstance().getAppContext());
	private int gotoBtnHeight = (int) ResolutionUtils.convertDpToPixel(15,BasicConfig.getInstance().getAppContext());
	/**
	 * Pixel height chosen by init. It stays 0 until init runs.
	 */
	private int viewHeight;
	/**
	 * Base heights in pixels for the two ViewType values, 83dp and 98dp, exposed statically for
	 * callers that lay out around the card.
	 */
	public static int InAnchorChannelViewHeight = (int) ResolutionUtils.convertDpToPixel(83,BasicConfig.getInstance().getAppContext());
	public static int OutAnchorChannelViewHeight = (int) ResolutionUtils.convertDpToPixel(98,BasicConfig.getInstance().getAppContext());
	/**
	 * Guards the child-building block so that repeated init calls do not add duplicate children.
	 */
	private boolean isViewCreated = false;
	/**
	 * Holds a dp value, 6 or 8, not pixels. It is converted when the help icon's params are built,
	 * so only the value present at the first init reaches the layout.
	 */
	private int helpBottomMargin;
	
	private TextView userNickTv;
	private TextView anchorNickTv;
	private LinearLayout giftContaier;
	private RecycleImageView giftIconRiv;
	private TextView giftInfoTv;
	private RecycleImageView helpRiv;
	private TextView gotoComfessionChannelBtn;
	private Context mContext;
	private TextView sendTagTv;
	
	public enum ViewType {
		InAnchorChannel,
		OutAnchorChannel,
	}
	
	
	public ConfessionWallDetailView(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * Must run before setData, because setData uses the go-to button without a null check. Each
	 * call recomputes viewHeight, but the children and their margins are fixed by the first call.
	 */
	@SuppressWarnings("deprecation")
	public void init(ViewType viewType, boolean isCurrentInChannel) {
		
		if(viewType == ViewType.InAnchorChannel){
			if(isCurrentInChannel){
				viewHeight = InAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20,BasicConfig.getInstance().getAppContext());
			}else{
				viewHeight = InAnchorChannelViewHeight;
			}
			viewHeight = InAnchorChannelViewHeight;
			helpBottomMargin = 6;
		}else if(viewType == ViewType.OutAnchorChannel){
			// Trims 20dp for an OutAnchorChannel card whose user is already in the channel. Both
			// terms are converted separately, so at density 2 this gives 196 - 40 = 156 px.
			if(isCurrentInChannel){
				viewHeight = OutAnchorChannelViewHeight - (int) ResolutionUtils.convertDpToPixel(20,BasicConfig.getInstance().getAppContext());
			}else{
				viewHeight = OutAnchorChannelViewHeight;
			}
			helpBottomMargin = 8;
		}
	
		if (!isViewCreated){
			//新建去围观按钮
			gotoComfessionChannelBtn = new TextView(mContext);
			// Fixed 44x15dp button, pinned to the bottom centre with a 7dp bottom margin.
			RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(gotoBtnWidth,gotoBtnHeight);
			btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btnLp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(7,BasicConfig.getInstance().getAppContext());
			gotoComfessionChannelBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_comfessionwall_goto));
			gotoComfessionChannelBtn.setText("去围观");
			gotoComfessionChannelBtn.setGravity(Gravity.CENTER);
			gotoComfessionChannelBtn.setTextColor(Color.BLACK);
			gotoComfessionChannelBtn.setTextSize(9);
			TextPaint tp = gotoComfessionChannelBtn.getPaint();
			tp.setFakeBoldText(true);
			gotoComfessionChannelBtn.setLayoutParams(btnLp);
			// The listener is read at click time, so it may be set before or after init. Taps are
			// ignored while it is null.
			gotoComfessionChannelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onClickCircusee(v);
					}
				}
			});
			if(gotoComfessionChannelBtn != null) addView(gotoComfessionChannelBtn);
			
			//设置背景
			setBackgroundResource(R.drawable.bg_comfessionwall_detail);
			// The ids set by the two factory methods let the BELOW rules chain the rows top to
			// bottom: nickname (16dp from the top), tag, anchor nickname, then gift row (3dp gap).
			userNickTv = createdUserNickTextView(R.id.comfessionwall_detail_usernick);
			RelativeLayout.LayoutParams userNickTvLp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			userNickTvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			userNickTvLp.topMargin = (int) ResolutionUtils.convertDpToPixel(16,BasicConfig.getInstance().getAppContext());
			addView(userNickTv,userNickTvLp);
			
			sendTagTv = createSendTagTextView();
			RelativeLayout.LayoutParams sendTagTvLp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			sendTagTvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			sendTagTvLp.addRule(RelativeLayout.BELOW,R.id.comfessionwall_detail_usernick);
			addView(sendTagTv,sendTagTvLp);
			
			
			anchorNickTv = createdUserNickTextView(R.id.comfessionwall_detail_anchornick);
			RelativeLayout.LayoutParams anchorNickTvLp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			anchorNickTvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Anchors to the tag's id, which createSendTagTextView assigns, so the tag row must
			// stay between the two nicknames.
			anchorNickTvLp.addRule(RelativeLayout.BELOW,R.id.comfessionwall_detail_tag);
			addView(anchorNickTv,anchorNickTvLp);
			
			//礼物信息容器
			createdGiftInfoContaier();
			RelativeLayout.LayoutParams giftContaierLp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			giftContaierLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			giftContaierLp.addRule(RelativeLayout.BELOW,R.id.comfessionwall_detail_anchornick);
			giftContaierLp.topMargin = (int) ResolutionUtils.convertDpToPixel(3,BasicConfig.getInstance().getAppContext());
			addView(giftContaier,giftContaierLp);
			 
			//帮助按钮
			helpRiv = new RecycleImageView(mContext);
			RelativeLayout.LayoutParams helpRivLp = new RelativeLayout.LayoutParams(helpIconSize,helpIconSize);
			helpRivLp.addRule(ALIGN_PARENT_BOTTOM);
			helpRivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			helpRivLp.rightMargin = (int) ResolutionUtils.convertDpToPixel(6,BasicConfig.getInstance().getAppContext());
			// Uses the margin chosen for the view type: 6dp for InAnchorChannel or 8dp for
			// OutAnchorChannel, converted here to pixels.
			helpRivLp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(helpBottomMargin,BasicConfig.getInstance().getAppContext());
			helpRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_liveroom_confession_help));
			helpRiv.setLayoutParams(helpRivLp);
			helpRiv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onClickProblem(v);
					}
				}
			});
			addView(helpRiv);
			// Set only after every child has been added.
			isViewCreated = true;
		}
		
	}
	/**
	 * Builds the horizontal gift row and stores its two children in fields so that setData can
	 * update them later.
	 */
	private void createdGiftInfoContaier() {
		giftContaier = new LinearLayout(mContext);
		giftContaier.setId(R.id.comfessionwall_detail_giftcontainer);
		giftContaier.setOrientation(LinearLayout.HORIZONTAL);
		
		// Starts with the default portrait drawable, and setData reuses that drawable as the
		// placeholder when it loads the gift URL.
		giftIconRiv = new RecycleImageView(mContext);
		RelativeLayout.LayoutParams giftIconRivLayoutParams = new RelativeLayout.LayoutParams(giftIconSize,giftIconSize);
		giftIconRiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait));
		giftIconRiv.setLayoutParams(giftIconRivLayoutParams);
		giftContaier.addView(giftIconRiv);
		
		giftInfoTv = new TextView(mContext);
		giftInfoTv.setTextSize(10);
		TextPaint tp = giftInfoTv.getPaint();
		tp.setFakeBoldText(true);
		giftInfoTv.setTextColor(Color.WHITE);
		giftInfoTv.setText("1314x1");
		// Vertically centred beside the 16dp icon with a 4dp gap.
		LinearLayout.LayoutParams giftInfoTvLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		giftInfoTvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		giftInfoTvLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(4,BasicConfig.getInstance().getAppContext());
		giftContaier.addView(giftInfoTv,giftInfoTvLayoutParams);
		
	}
	/**
	 * Shared factory for both nickname rows. It applies the same style, a caller-given id and a
	 * single-line placeholder text.
	 */
	private TextView createdUserNickTextView(int id) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(9);
		tv.setPadding(4, 2, 4, 0);
		tv.setTextColor(Color.parseColor("#ffdd00"));
		tv.setId(id);
		tv.setText("游客");
		tv.setSingleLine();
		return tv;
	}
	/**
	 * Sets the id that the anchor nickname's BELOW rule depends on.
	 */
	private TextView createSendTagTextView() {
		TextView tv = new TextView(mContext);
		tv.setTextSize(8);
		tv.setTextColor(Color.WHITE);
		tv.setId(R.id.comfessionwall_detail_tag);
		tv.setSingleLine();
		tv.setText("送给");
		return tv;
	}
	/**
	 * Returns 0 if init has not been called.
	 */
	public int getViewHeight() {
		return viewHeight;
	}
	/**
	 * A null bean leaves the card unchanged. Both nicknames pass through handleMaxText with a
	 * limit of 16. Each of the four content children is null-checked, but the go-to button is not.
	 */
	public void setData(WallDetailBean bean) {
		if(bean == null) return;
		
		if (userNickTv!=null){
			userNickTv.setText(TextLengthUtils.handleMaxText(bean.userNick,16));
		}
		if (anchorNickTv!=null){
			anchorNickTv.setText(TextLengthUtils.handleMaxText(bean.anchorNick,16));
		}
		if(giftIconRiv != null){
			ImageLoader.loadImage(giftIconRiv, bean.getGiftUrl(), R.drawable.default_portrait);
		}
		if(giftInfoTv != null){
			giftInfoTv.setText(bean.giftInfo);
		}
		// Shown only when the bean says the user is not already in the channel. GONE removes the
		// button from the layout rather than just hiding it.
		if(bean.isCurrentInChannel){
			gotoComfessionChannelBtn.setVisibility(View.GONE);
		}else {
			gotoComfessionChannelBtn.setVisibility(View.VISIBLE);
		}
	}
	//按钮点击回调
	public OnConfessionWallDetailViewClickListener listener;
	
	/**
	 * Replaces any earlier listener. Passing null turns both click callbacks into no-ops.
	 */
	public void setListener(OnConfessionWallDetailViewClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks for taps on the help icon (onClickProblem) and the go-to button (onClickCircusee).
	 * Each receives the tapped view.
	 */
	interface OnConfessionWallDetailViewClickListener {
		void onClickProblem(View v);
		void onClickCircusee(View v);
	}
}
