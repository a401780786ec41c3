/*
 * Builds a personal info card dialog and handles its clicks. The companion factory picks a
 * concrete subclass from the builder's flags and passes the params in the arguments bundle. When
 * the view is created, the base class binds its bus handlers, finds the shared views, asks the
 * presenter which buttons to show, attaches the user info view, and hides the split line if no
 * bottom button is visible. Follow, private chat and manage clicks must pass network and login
 * checks; profile clicks check only the network. The card listener, and for head and profile
 * clicks the intercept first, may consume a click before the presenter acts. The presenter's
 * results come back through the view callbacks, which show toasts and re-enable the follow button.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardParams.OrignBtn
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addRevenueBusinessView_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.anchorInfoCard.UserInfoViewFactory
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.personalcard.presenter.BasePersonalCardPresenter
import com.yy.mobile.ui.pop.IGuidePop
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.BaseDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.widget.dialog.ButtonItem
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.ui.ylink.TemplateSelector
import com.yy.mobile.util.FP
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.role.RoleMobuleUtil
import com.yymobile.core.statistic.IHiidoStatisticCore
import com.yymobile.core.subscribe.SubscribedNotifyOpenPushPermissionManager
import com.yymobile.core.vip.dressup.DressupController
import com.yymobile.event.infocard.UserInfoCardPopupInterceptArgs
import com.yymobile.event.profile.AddPersonalInfoPopupExtendLayoutArgs
import com.yymobile.event.profile.PersonalInfoPopupCreateArgs

/**
 * 基础的 个人名片界面
 */
abstract class BasePersonalCardComponent<P : BasePersonalCardPresenter<V>, V : IPersonalCardView> : MvpDialogFragment<P, V>(), IPersonalCardView {

    companion object {
        val TAG = javaClass.simpleName ?: "BasePersonalCardComponent"
        /**
         * Calls onPrePersonalCardShow before choosing a subclass. isSelf is tested first, so a
         * self card gets NormalPersonalCardComponent even when isSignAnchor is also true. Only a
         * non-self signed anchor gets AnchorPersonalCardComponent, and every other case falls back
         * to the normal card.
         */
        fun createPersonalCard(builder: PersonalInfoCardBuilder) : DialogFragment {
            val listener = builder.personalInfoCardListener
            listener?.onPrePersonalCardShow(builder)
            var component : BasePersonalCardComponent<*, *>
            if (builder.isSelf) {//自己的名片界面
                component = NormalPersonalCardComponent()
            } else if (builder.isSignAnchor) {//主播名片界面
                component = AnchorPersonalCardComponent()
            } else {//普通用户界面
                component = NormalPersonalCardComponent()
            }
            val args = Bundle()
            // The params are stored as a Serializable under personalcard_params, and
            // getViewArguments hands this same bundle out through the view interface.
            args.putSerializable("personalcard_params", builder.params)
            // The listener is set directly on the new instance, so it is held only in a field and
            // is not part of the arguments bundle.
            component.mPersonalCardListener = builder.personalInfoCardListener
            component.arguments = args
            return component
        }
    }

    /**
     * These views are lateinit and assigned only in initView, so they must not be touched before
     * onViewCreated has run initView.
     */
    protected lateinit var mFollowLayout: View
    protected lateinit var mFollowTextView : TextView
    protected lateinit var mManageView: View
    protected lateinit var mPrivateChatView: View
    /**
     * Stays null when the layout has no tip view or holds a non-TextView under that id;
     * setPrivateTipsCount then does nothing.
     */
    protected var mPrivateChatTip: TextView? = null
    protected lateinit var mProfileView: View
    protected lateinit var mCenterViewContainer : ViewGroup
    protected lateinit var mBottomBtnsContainer : LinearLayout
    protected lateinit var mNobleTypeBgView : ImageView
    protected lateinit var mNoblePicTagView: ImageView
    /**
     * Built once, on the first initUserInfoView call, and released and nulled in onDestroyView, so
     * a new view cycle builds a fresh one.
     */
    protected var mUserInfoView: IUserInfoView? = null
    /**
     * Asked second, after the intercept, for head and profile clicks. It is the only hook for the
     * follow, private chat and manage buttons, through dispatchBtnsClick. It is cleared in
     * onDestroyView.
     */
    protected var mPersonalCardListener: PersonalInfoCardBuilder.PersonalCardListener? = null
    /**
     * Set by the synchronous intercept bus event. When its intercept is non-null, it gets first
     * say on head and profile clicks, and a true result means the card listener is never asked.
     */
    protected var mInterceptArgs : UserInfoCardPopupInterceptArgs? = null
    /**
     * Created at most once and reused if the view is created again. It is bound in onViewCreated
     * and unbound as the last step of onDestroyView.
     */
    private var mBasePersonalCardComponentSniperEventBinder: EventBinder<BasePersonalCardComponent<*, *>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mBasePersonalCardComponentSniperEventBinder == null) {
            mBasePersonalCardComponentSniperEventBinder = `BasePersonalCardComponent$$EventBinder`()
        }
        // Events are bound before super and before any view is found, so the bus handlers are live
        // while the rest of setup runs.
        mBasePersonalCardComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // initView must come first because initUserInfoView adds its root into
        // mCenterViewContainer, which initView assigns.
        initView(view)
        initUserInfoView()
        // Runs last so it inspects the button visibilities that initView has just set from the
        // presenter.
        updateBottomBtnLayout(view)
        //个人名片显示了
        RxBus.getDefault().post(PersonalInfoPopupCreateArgs())
    }

    protected open fun initView(rootView: View)  {
        //关注
        mFollowLayout = rootView.findViewById(R.id.personal_info_follow_layout)
        mFollowTextView = rootView.findViewById(R.id.personal_info_follow)
        //管理
        mManageView = rootView.findViewById(R.id.personal_info_forbid)
        //私信
        mPrivateChatView = rootView.findViewById(R.id.tv_personal_info_chat_layout)
        // The tip is optional: it is kept only if the view exists and is a TextView.
        var tipView = rootView.findViewById<View>(R.id.tv_personal_chat_tips)
        if (tipView != null) {
            if (tipView is TextView) {
                mPrivateChatTip = tipView
            }
        }
        //profile
        mProfileView = rootView.findViewById(R.id.tv_personal_info_archives)
        //中间区域
        mCenterViewContainer = rootView.findViewById(R.id.revenue_business_layout)
        //底部按钮
        mBottomBtnsContainer = rootView.findViewById(R.id.personal_btns_layout)

        mNobleTypeBgView = rootView.findViewById(R.id.noble_type_bg)
        mNoblePicTagView = rootView.findViewById(R.id.noble_pic_tag)

        //核心控制的显示隐藏
        if (LoginUtil.isLogined()) {
            // When logged in, the follow button starts disabled until setIsFollowed enables it.
            // When logged out it stays enabled, so a click can reach isLogined and show the login
            // dialog.
            mFollowLayout.isEnabled = false//初始化默认是没有点击效果
        }
        if (presenter.canShowManageView()) {
            mManageView.visibility = View.VISIBLE
        } else {
            mManageView.visibility = View.GONE
        }
        // Takes the presenter's visibility value directly, unlike the boolean checks for the
        // manage and profile views.
        mPrivateChatView.visibility = presenter.privateChatVisibility

        if (presenter.canShowProfile()) {
            mProfileView.visibility = View.VISIBLE
        } else {
            mProfileView.visibility = View.GONE
        }

        //自己的件片隐藏关注按钮
        if (presenter.isSelf) {
            // A self card hides follow, whatever the presenter's initial visibility for the Follow
            // button is.
            mFollowLayout.visibility = View.GONE
        } else {
            mFollowLayout.visibility = presenter.getViewInitVisibility(OrignBtn.Follow)
        }

        // Listeners are attached last because they go through the lateinit fields assigned above.
        initClickListener(rootView)
    }

    //初始化点击事件
    private fun initClickListener(rootView: View)  {
        rootView.findViewById<View>(R.id.personal_info_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onCloseClick()
            }
        })

        rootView.findViewById<View>(R.id.tv_personal_info_archives).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onPersonalInfoClick()
            }
        })

        mFollowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onFollowClick()
            }
        })

        mPrivateChatView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onPrivateClick()
            }
        })

        mManageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onManageClick()
            }
        })

    }

    //用户头像身份标签等
    protected open fun initUserInfoView()  {
        if (mUserInfoView == null) {
            mUserInfoView = UserInfoViewFactory.INSTANCE.build(activity, object : IUserInfoView.OnHeadClickListener {
                // Returning true marks the head click as consumed. The statistic is always sent
                // first, then the intercept is asked, then the card listener; if neither consumes
                // the click, the method returns false.
                override fun onClick(it: View): Boolean {
                    //统计
                    onHeadClickStatistic()
                    if (mInterceptArgs != null && mInterceptArgs!!.intercept != null) {
                        if (mInterceptArgs!!.intercept.onHeadClick(presenter.uid)) {
                            return true
                        }
                    }
                    if (mPersonalCardListener != null && mPersonalCardListener!!.onHeadClick(presenter.uid)) {
                        return true
                    }

                    return false
                }
            })

        }

        // Every refresh step below runs on each call, even when the user info view already
        // existed.
        mUserInfoView?.let { it ->
            it.showTreasureLove(presenter.params?.showTrasureLove ?: false)
            // Missing params turn off both treasure love and contribution.
            it.isNeedContribution(presenter.params?.showContribution ?: false)
            // The treasure anchor style is applied only when the card uid equals currentTopMicId
            // and showTrasureLove is true. For example, a matching uid with null params gives no
            // call.
            if (presenter.uid == ICoreManagerBase.getChannelLinkCore().currentTopMicId &&
                    (presenter.params?.showTrasureLove ?: false)) {//当前上麦用户
                mUserInfoView?.setTreasureAnchorCard()
            }
            // A null icon URL is passed on as an empty string.
            it.updateView(presenter.uid, presenter.params?.userIconUrl ?: "")

            it.dressUpView?.let {
                val activity = this.activity
                // The head drawable is set only while the activity is valid; otherwise the
                // dress-up view is left as it is.
                if (ActivityCheckerUtils.isActivityValid(activity)) {
                    DressupController.setHeadDrawable(activity!!, presenter.uid, it, this)
                }
            }
            // The root is added only if it has no parent, so repeated calls never add the same
            // view twice, which Android would reject.
            it?.rootView?.let { root ->
                if (root.parent == null) {
                    mCenterViewContainer.addView(root)
                }
            }
        }
    }

    /**
     * 头像点击统计
     */
    abstract fun onHeadClickStatistic()


    //控制底部按钮区域显隐
    private fun updateBottomBtnLayout(root: View)  {
        //根据逻辑判断底部按钮区域是否全部隐藏
        var bottomAllGone = true
        // Scans the children in order and stops at the first VISIBLE one; GONE and INVISIBLE both
        // count as hidden. With zero children the range 0..-1 is empty, so the split line is
        // hidden.
        for (i in 0..mBottomBtnsContainer.childCount -1) {
            var child = mBottomBtnsContainer.getChildAt(i)
            if (child.visibility == View.VISIBLE) {//有一个显示就不是所有底部按钮隐藏了。
                bottomAllGone = false
                break
            }
        }
        if (bottomAllGone) {
            // The line becomes INVISIBLE and keeps its space. The lookup is nullable, so a layout
            // without the line is skipped, and this code never shows it again.
            root.findViewById<View?>(R.id.personal_info_horizon_split_line)?.visibility = View.INVISIBLE
        }


    }

    /**
     * Exposes the host activity through the view interface; it is null while the fragment is
     * detached.
     */
    override fun getViewActivity(): Activity? {
        return activity
    }

    /**
     * Returns the bundle that createPersonalCard filled with the card params.
     */
    override fun getViewArguments(): Bundle? {
        return arguments
    }

    override fun onResume() {
        super.onResume()
    }

    ///-----------处理界面的点击事件-------------
    //处理关闭点击
    public fun onCloseClick()  {
        // Dismissing allows state loss, so it does not throw after onSaveInstanceState.
        dismissAllowingStateLoss()
    }

    ///////////////////处理个人资料按钮点击事件///////////////////////
    /**
     * 处理个人资料按钮点击事件
     */
    open fun onPersonalInfoClick()  {
        //网络判断
        if (!checkNetToast()) {
            // The network check comes before the statistic, so nothing is counted while offline.
            return
        }

        onPersonalInfoClickStatistic()

        // The intercept is asked first; if it consumes the click, the card listener and the
        // presenter are skipped.
        if (mInterceptArgs != null && mInterceptArgs!!.intercept != null) {
            if (mInterceptArgs!!.intercept.onProfileClick(presenter.uid)) {
                return
            }
        }
        if (mPersonalCardListener != null && mPersonalCardListener!!.onProfileClick(presenter.uid)) {
            return
        }

        // Reached only when neither hook consumed the click.
        presenter.toProfile()
    }

    open fun onPersonalInfoClickStatistic()  {
        // The event is sent only when a current channel exists, the card shows the logged-in user,
        // and that user is live on mobile. The channel's topSid is sent as key1.
        var channelInfo = ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo
        channelInfo?.let {
            if (LoginUtil.getUid() == presenter.uid) {
                var iCoreManagerBase = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
                if (iCoreManagerBase.isLoginUserMobileLive()) {
                    val map = Property()
                    map.putString("key1", channelInfo?.topSid.toString())
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51001", "0033", map)
                }
            }
        }
    }

    override fun setUserInfo(entUserInfo: EntUserInfo) {

    }


    ///////////////////处理关注按钮点击事件///////////////////////
    fun onFollowClick()  {
        //网络判断
        if (!checkNetToast()) return
        //是否已经登录
        if (!isLogined()) return

        // The listener sees the click only after the network and login checks pass. Returning true
        // skips both follow and unfollow.
        if (mPersonalCardListener != null &&
                mPersonalCardListener!!.dispatchBtnsClick(presenter.uid, OrignBtn.Follow, mFollowLayout)) {
            return
        }

        // When already followed, the click asks for confirmation. Otherwise the button is disabled
        // first, and setSubscribeResult reads the disabled state as the sign that this card
        // started the request.
        if (presenter.isFollowed) {//确认是否取消关注
            showUnFollowDialog()
        } else {//关注
            mFollowLayout.setEnabled(false)
            presenter.subscribeUser()
            // The follow statistic is sent only for new follows, never for unfollows.
            onFollowClickStatistic()
        }
    }

    /**
     * 关注点击统计
     */
    abstract fun onFollowClickStatistic()


    //确认是否取消关注对话框
    protected fun showUnFollowDialog()  {
        val context = context
        // Without a context, the confirm button colour falls back to black.
        var primaryMessageColor: Int = if (context != null) Spdt.getColor(context, R.color.confirm_btn_color) else Color.BLACK;

        var okCanceldialog = OkCancelDialog("确定不再关注吗？",
                "不再关注", primaryMessageColor, "取消", 0, true, true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        // Disabling here marks the unfollow as started from this card, which
                        // setUnSubscibeResult checks before showing any toast.
                        mFollowLayout.setEnabled(false)
                        presenter.unSubscribeUser()
                    }

                    override fun onCancel() {
                    }
                })
        // Shown through the dialog link manager; if the core or the manager is null, no dialog
        // appears.
        showDialog(okCanceldialog)
    }

    override fun setIsFollowed(isFollowed: Boolean)  {
        // Re-enables the button for either state.
        mFollowLayout.isEnabled = true//重置成可点击
        // Followed shows the unfollow text in txt_color_three. Not followed shows the follow
        // string in txt_color_one.
        if (isFollowed) {
            mFollowTextView.setText("取消关注")
            mFollowTextView?.setTextColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.txt_color_three))
        } else {
            mFollowTextView.setText(R.string.str_gallery_no_guanzhu)
            mFollowTextView?.setTextColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.txt_color_one))
        }
    }

    override fun setSubscribeResult(isSuccess: Boolean, errorMsg: String?)  {
        // A disabled button means this card started the request, so toasts appear only then.
        // Results that arrive while the button is enabled update the view silently.
        if (!mFollowLayout.isEnabled) {
            if (isSuccess) {
                SingleToastUtil.showToast(R.string.str_subscribe_succed)
                //关注一次开启订阅通知
                //针对主播则开启订阅通知
                if (presenter.uid == ICoreManagerBase.getChannelLinkCore()?.currentTopMicId ||
                        presenter.uid == ICoreManagerBase.getMediaCore()?.videoStreamSecUid) {
                    // The subscribe notify dialog appears only when the uid is the current top mic
                    // user or the video stream's second uid. The nickname falls back to an empty
                    // string.
                    SubscribedNotifyOpenPushPermissionManager.showSubscribedNotifyDialog(this, presenter.uid, mUserInfoView?.nikeName ?: "", IGuidePop.FROM_FOLLOW)
                }

            } else {
                // A null or empty errorMsg falls back to the generic failure string.
                if (TextUtils.isEmpty(errorMsg)) {
                    SingleToastUtil.showToast(R.string.str_subscribe_failed)
                } else {
                    SingleToastUtil.showToast(errorMsg)
                }
            }
        }

        // addSubscribe runs on every success, whether or not a toast was shown.
        if (isSuccess) {
            mUserInfoView?.addSubscribe()
        }

        // The button is enabled again whatever the result, so another click can start a new
        // request.
        mFollowLayout.isEnabled = true//重置成可点击
    }

    override fun setUnSubscibeResult(isSuccess: Boolean)  {
        // Uses the same disabled-button check as setSubscribeResult, so toasts appear only for an
        // unfollow this card started.
        if (!mFollowLayout.isEnabled) {
            if (isSuccess) {
                SingleToastUtil.showToast(R.string.str_unsubscribe_succ)
                if (presenter.uid == ICoreManagerBase.getChannelLinkCore()?.currentTopMicId ||
                        presenter.uid == ICoreManagerBase.getMediaCore()?.videoStreamSecUid) {//取消订阅一次目标用户的提醒权限
                    // Unsubscribing from the top mic uid or the second stream uid also calls
                    // unSubscribeAnchor for that uid.
                    SubscribedNotifyOpenPushPermissionManager.unSubscribeAnchor(presenter.uid)
                }
            } else {
                SingleToastUtil.showToast(R.string.str_unsubscribe_fail)
            }
        }

        if (isSuccess) {
            // cencelSubscribe runs on every success, whether or not a toast was shown.
            mUserInfoView?.cencelSubscribe()
        }

        mFollowLayout.isEnabled = true//重置成可点击
    }


    ///////////////////私聊按钮点击事件///////////////////////
    //打开私聊界面
    fun onPrivateClick()  {
        // Checks run in order: activity validity, then network, then login. The statistic is sent
        // before the listener can consume the click.
        if (!ActivityCheckerUtils.isActivityValid(activity)) return
        if (!checkNetToast()) return
        if (!isLogined()) return
        privateClickStatistic()
        if (mPersonalCardListener != null &&
                mPersonalCardListener!!.dispatchBtnsClick(presenter.uid, OrignBtn.PrivateChat, mPrivateChatView)) {
            return
        }

        // Reached only when the listener did not consume the click.
        presenter.toPrivateChat()
    }

    abstract fun privateClickStatistic()

    /**
     * 举报点击统计
     */
    abstract fun reportClickStatistic()

    override fun setPrivateTipsCount(count: Int)  {
        if (mPrivateChatTip != null) {
            // For example, a count of 150 shows 99+, a count of 0 or less hides the tip, and a
            // count of 7 shows 7.
            if (count > 99) {
                mPrivateChatTip!!.setText("99+")
                mPrivateChatTip!!.setVisibility(View.VISIBLE)
            } else if (count <= 0) {
                mPrivateChatTip!!.setVisibility(View.GONE)
            } else {
                mPrivateChatTip!!.setText(count.toString() + "")
                mPrivateChatTip!!.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun showPrivateComponent(uid: Long)  {
        // Opens nothing if the activity is invalid or null, or has no support fragment manager.
        if (!ActivityCheckerUtils.isActivityValid(activity)) return

        if (activity == null) return

        if (activity!!.supportFragmentManager == null) {
            return
        }
        BasicFunctionViewUtils.showPrivateChatComponent(activity!!.supportFragmentManager, uid)
    }

    /**
     * The toast reflects the new state, and then the user info view refreshes its speak-forbid
     * icon.
     */
    override fun setFobiddenState(isForbidden: Boolean)  {
        if (isForbidden) {
            SingleToastUtil.showToast("Ta已被禁止文字发言")
        } else {
            SingleToastUtil.showToast("Ta已被允许文字发言")
        }
        mUserInfoView?.updateSpeakForbidIv()
    }

    override fun setUserManageRoleResult(isManager: Boolean)  {
        // A true result shows the set-role toast; false shows the remove-role toast.
        if (isManager) {
            SingleToastUtil.showToast(R.string.set_user_channel_roler_owner)
        } else {
            SingleToastUtil.showToast(R.string.remove_user_channel_roler_owner)
        }
    }

    ///////////////////用户管理按钮点击事件///////////////////////
    open fun onManageClick()  {
        // Uses the same activity, network and login guards as the private chat click.
        if (!ActivityCheckerUtils.isActivityValid(activity)) return
        if (!checkNetToast()) return
        if (!isLogined()) return

        // A true result from the listener skips building the management menu.
        if (mPersonalCardListener != null &&
                mPersonalCardListener!!.dispatchBtnsClick(presenter.uid, OrignBtn.Manage, mManageView)) {
            return
        }
        var itemList = ArrayList<ButtonItem>()

        //用户角色
        val userRole = RoleMobuleUtil.getUserRole(presenter.uid)
        // The role level that RoleMobuleUtil returns for the card uid decides which role items
        // appear.
        val currentRoleLevel : Int = userRole
        val channelInfo = presenter.getChannelLinkCore()
        // Role items appear only when the presenter returns a channel link core and that core
        // reports isChannelOW.
        channelInfo?.let {
            //这里判断主频道拥有者撤销和设置副频道管理,
            if (channelInfo.isChannelOW) {
                // The branches are tested in order and their ranges share end values. A level of
                // 230 hits only the first branch. A level of 210 or 200 gets revoke VP plus set
                // vice owner. A level of 150 gets set VP plus set vice owner. A negative level, or
                // one above 230, adds no role item.
                if (currentRoleLevel == 230) {
                    addRevocationViceOwnerItem(itemList)//撤销副频道管理员
                } else if (200 <= currentRoleLevel && currentRoleLevel <= 230) {
                    addRevocationVpItem(itemList)//撤销管理员（卡黄）
                    addSetViceOwnerItem(itemList, currentRoleLevel)//设置副频道管理员（过场）
                } else if (0 <= currentRoleLevel && currentRoleLevel <= 200) {
                    addSetVpItem(itemList, currentRoleLevel)//设置管理员（卡黄）
                    addSetViceOwnerItem(itemList, currentRoleLevel)//设置副频道管理员（过场）
                }
            }
        }

        // The mic item is considered for every role level, whether or not the user owns the
        // channel.
        addMicManageItem(itemList)

        // The forbid item is added only for levels below 255.
        if (currentRoleLevel < 255) {
            addForbidUserManageItem(itemList)
        }
        // The popup opens only when at least one item was added. If the core or the dialog manager
        // is missing, nothing is shown.
        if (FP.size(itemList) > 0) {//有权限
            val core = ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)
            if (core != null) {
                val dialogManager = core.getDialogLinkManager()
                if (dialogManager != null) {
                    dialogManager.showCommonPopupDialog(null, itemList, "取消", true, true)
                }
            }
        }
    }

    /**
     * 头部角色管理ItemList添加撤销（副频道管理）Item
     *
     * @param itemList
     */
    private fun addRevocationViceOwnerItem(itemList: ArrayList<ButtonItem>)  {
        // Each add helper wraps one presenter call in a ButtonItem; nothing runs until the user
        // picks that item in the popup.
        var item = ButtonItem("撤销频道总管理", ButtonItem.OnClickListener {
            presenter.revocationUserViceOwner()
        })
        itemList.add(item)
    }

    /**
     * 头部角色管理ItemList添加设置为副频道管理Item
     *
     * @param itemList
     * @param currentRoleLevel
     */
    private fun addSetViceOwnerItem(itemList: ArrayList<ButtonItem>, currentRoleLevel: Int)  {
        var item = ButtonItem("设为频道总管理", ButtonItem.OnClickListener {
            // The role level captured when the menu was built is the one passed to the presenter
            // on tap.
            presenter.setUserViceOwner(currentRoleLevel)
        })
        itemList.add(item)
    }

    /**
     * 头部角色管理ItemList添加 撤销管理员（卡黄） Item
     */
    private fun addRevocationVpItem(itemList: ArrayList<ButtonItem>)  {
        var item = ButtonItem("撤销管理员（卡黄）", ButtonItem.OnClickListener {
            //卡黄转成普通用户
            presenter.revocationUserVp()
        })
        itemList.add(item)
    }

    /**
     * 头部角色管理ItemList添加 设置管理员（卡黄） Item
     */
    private fun addSetVpItem(itemList: ArrayList<ButtonItem>, currentRoleLevel: Int)  {
        var item = ButtonItem("设为管理员（卡黄）", ButtonItem.OnClickListener {
            // As with setting the vice owner, the role level captured when the menu was built is
            // passed on tap.
            presenter.setUserVp(currentRoleLevel)
        })
        itemList.add(item)
    }

    /**
     * 头部角色管理ItemList添加从麦序移除或者添加到麦序Item
     *
     * @param itemList
     */
    private fun addMicManageItem(itemList: ArrayList<ButtonItem>)  {
        val mobileTemplateHandler = TemplateSelector.getInstance().templateHandler
        // Mic items are offered only when the current template handler reports isSessMicTuoren.
        if (!mobileTemplateHandler.isSessMicTuoren) {
            return
        }

        //判断目标用户是不是麦序内用户
        val channelLinkCore = presenter.getChannelLinkCore()
        if (channelLinkCore != null) {
            val micQueueMembers = channelLinkCore.getCurrentMicQueue()
            if (micQueueMembers != null) {
                // A uid in the current mic queue gets the remove item, and any other uid gets the
                // add item. A null core or a null queue adds neither.
                if (micQueueMembers.contains(presenter.uid)) {//麦序内
                    val item = ButtonItem("从麦序移除", object : ButtonItem.OnClickListener {
                        override fun onClick()  {
                            presenter.sessMicKickOffReq()
                        }
                    })
                    itemList.add(item)
                } else {//不在麦序内
                    val item = ButtonItem("添加到麦序", object : ButtonItem.OnClickListener {
                        override fun onClick()  {
                            presenter.sessMicTuorenReq()
                        }
                    })
                    itemList.add(item)
                }
            }
        }
    }

    /**
     * 头部角色管理ItemList添加禁言或者解除禁言Item
     *
     * @param itemList
     */
    private fun addForbidUserManageItem(itemList: ArrayList<ButtonItem>)  {
        // Exactly one of the two items is added: lift the ban when the uid is in the forbidden
        // text list, otherwise ban.
        if (presenter.isInForbiddenTextUserIdList) {
            var item = ButtonItem("解除禁言", ButtonItem.OnClickListener {
                presenter.removeForbidUserComment()
            })
            itemList.add(item)
        } else {
            var item = ButtonItem("禁言", ButtonItem.OnClickListener {
                presenter.forbidUserComment()
            })
            itemList.add(item)
        }
    }

    override fun setDressUp(nobleBgUrl: String)  {
        // The noble tag is hidden first. The background loads only for a valid activity and a
        // non-empty URL; otherwise mNobleTypeBgView keeps whatever it showed before.
        mNoblePicTagView.visibility = View.INVISIBLE
        val activity = activity
        if (ActivityCheckerUtils.isActivityValid(activity) && !TextUtils.isEmpty(nobleBgUrl)) {
            Glide.with(activity!!).load(nobleBgUrl).into(mNobleTypeBgView);
        }
    }

    override fun setNobleInfo(showNoblePicTag: Boolean, bgResId: Int) {
        // Nothing changes while the activity is invalid.
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return
        }
        if (showNoblePicTag) {
            mNoblePicTagView.visibility = View.VISIBLE
        } else {
            mNoblePicTagView.visibility = View.INVISIBLE
        }

        // A zero bgResId hides the background with GONE, while the tag is hidden with INVISIBLE
        // and keeps its space.
        if (bgResId != 0) {
            mNobleTypeBgView.visibility = View.VISIBLE
            mNobleTypeBgView.setImageResource(bgResId)
        } else {
            mNobleTypeBgView.visibility = View.GONE
        }
    }

    /**公共判断用上面------------------  */

    /**
     * 判断是否已经登录
     */
    fun isLogined()  : Boolean{
        val logined = LoginUtil.isLogined()
        if (!logined) {
            // When logged out, this also shows the login dialog if the BaseFragmentApi is
            // available, and then returns false.
            val baseFragmentApi = CoreApiManager.getInstance().getApi<BaseFragmentApi>(BaseFragmentApi::class.java)
            baseFragmentApi?.showLoginDialog(activity)
        }
        return logined
    }

    /**
     * 网络判断
     *
     * @return
     */
    fun checkNetToast()  : Boolean {
        val hasNet = isNetworkAvailable()
        // The toast needs a context; without one, the check still returns false but shows nothing.
        if (!hasNet && context != null) {
            Toast.makeText(context, R.string.str_network_not_capable, android.widget.Toast.LENGTH_SHORT).show()
        }
        return hasNet
    }

    fun isNetworkAvailable() : Boolean{
        // Relies on the strict availability check from NetworkUtils.
        return NetworkUtils.isNetworkStrictlyAvailable(context)
    }

    /**
     * 显示弹窗
     *
     * @param dialog
     */
    fun showDialog(dialog: BaseDialog)  {
        val core = ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)
        core?.let {
            val dialogManager = core.getDialogLinkManager()
            dialogManager?.let {
                if (dialogManager != null) {
                    dialogManager.showDialog(dialog)
                }
            }
        }
    }

    override fun dismissComponent()  {
        // Unlike onCloseClick, this does nothing when the activity is no longer valid.
        if (!ActivityCheckerUtils.isActivityValid(activity)) return
        dismissAllowingStateLoss()
    }

    //拦截信息
    @BusEvent(sync = true)
    fun onUserInfoCardPopupIntercept(args : UserInfoCardPopupInterceptArgs) {
        // The args are stored exactly as delivered and read on later head and profile clicks; they
        // are cleared in onDestroyView.
        mInterceptArgs = args
    }

    //addCenterView
    @BusEvent
    fun addCenterView(busEventArgs: IProfileBasicClient_addRevenueBusinessView_EventArgs) {
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return
        }
        // Only a view without a parent is added. The window is then resized even if the view was
        // null or already attached.
        busEventArgs.view?.let {
            if (it.parent == null) {
                mCenterViewContainer.addView(it)
            }
        }
        dialog?.let {
            var window = it.getWindow()
            window?.let {
                // Sets the dialog window to 300 by 390 dp, converted with the current activity and
                // truncated to whole pixels.
                window.setLayout(ResolutionUtils.convertDpToPixel(300f, activity).toInt(), ResolutionUtils.convertDpToPixel(390f, activity).toInt())
            }
        }
    }

    @BusEvent(busType = 0)
    fun onAddExtendLayout(args : AddPersonalInfoPopupExtendLayoutArgs?) {
        MLog.debug(TAG, "onAddExtendLayout:${args!!}")
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return
        }
        // The extend layout joins the bottom button row only if it has no parent.
        // updateBottomBtnLayout is not run again, so the split line keeps the state it was given
        // at creation.
        args.extendLayout?.let {
            if (it.parent == null) {
                mBottomBtnsContainer.addView(it)
            }
        }
    }

    override fun onDestroyView() {
        // The user info view is released and both hooks are cleared before super, and the event
        // binder is unbound last. Because the field is nulled, the next initUserInfoView builds a
        // fresh user info view.
        mUserInfoView?.deInit()
        mUserInfoView = null
        mInterceptArgs = null
        mPersonalCardListener = null
        super.onDestroyView()
        mBasePersonalCardComponentSniperEventBinder?.unBindEvent()
    }
}
