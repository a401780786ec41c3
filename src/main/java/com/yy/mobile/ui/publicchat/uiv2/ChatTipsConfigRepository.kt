/*
 * Gets the current user's gender and then returns the rotating chat-tip titles for that gender.
 * getConfigTips first waits for the user-info reply for the given uid, then passes the resulting
 * Gender to getHttpTipConfigList. That method returns a cached list when one exists. Otherwise it
 * fetches every tip through the Spdt-provided SpdtChatTips and splits the results into girls' and
 * boys' title lists. Both lists are cached together in this singleton, so one fetch fills the
 * cache for both genders.
 */
package com.yy.mobile.ui.publicchat.uiv2

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.RxBusUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender
import io.reactivex.Single

object ChatTipsConfigRepository {

    @DontProguardClass
    data class HttpTipMessage(
        val id: Int,
        val sex: Int,
        val title: String
    ) {
        /**
         * A sex of 0 is female, and every other value goes to the boys' list.
         */
        fun isFemale(): Boolean = sex == 0
    }

    @DontProguardClass
    data class HttpTipMessageWrapper(
        val data: List<HttpTipMessage>,
        val biz: String,
        val code: Int,
        val id: Int,
        val isLastPage: Int,
        val limitNum: Int,
        val name: String,
        val sort: Int,
        val status: Int,
        val subbiz: String,
        val type: Int
    )


    /**
     * Both caches stay null until a fetch succeeds, and then both are written in the same step.
     */
    private var boysTips: ArrayList<String>? = null

    private var girlsTips: ArrayList<String>? = null

    //http请求回来的轮播语
    fun getConfigTips(uid: Long): Single<List<String>> {
        return getUserGender(uid)
            .flatMap { gender -> getHttpTipConfigList(gender) }
    }


    private fun getUserGender(curSignUid: Long): Single<Gender> {
        fun requestUserInfo() {
            ICoreManagerBase.getUserCore()?.requestDetailUserInfo(curSignUid, false)
        }
        // The request goes out and the stream listens for user-info events. Replies for other uids
        // are dropped, and elementAtOrError(0) turns the first match into the Single, or into an
        // error if the stream ends without one.
        return RxBusUtil.makeResponsiveRequest({
            requestUserInfo()
        }, IUserClient_onRequestDetailUserInfo_EventArgs::class.java)
            //只取当前请求用户的回包
            .filter { result ->
                (result.userId == curSignUid)
            }.map { result ->
                Gender.of(result.userInfo.gender)
            }.elementAtOrError(0)
    }


    /**
     * 联网取得轮播语列表
     * [gender]是当前用户的性别，会直接影响返回的数据
     * @return 配置的列表数据
     */
    fun getHttpTipConfigList(gender: Gender): Single<List<String>> {
        MLog.info("ChatTipsConfigRepository", "getHttpTipConfigList, gender is:$gender")
        //优先从缓存中取数据
        return when {
            // An empty cached list counts as a miss, so if a fetch returned no titles for a
            // gender, every later call fetches again.
            gender == Gender.Female && !girlsTips.isNullOrEmpty() ->
                Single.just(girlsTips)
            gender == Gender.Male && !boysTips.isNullOrEmpty() ->
                Single.just(boysTips)
            else -> Spdt.of(SpdtChatTips::class.java)
                .getChatTipsConfig()
                .map { messages ->
                    val girls = ArrayList(messages.filter { it.isFemale() }.map { it.title })
                    // For example, tips with sex 0, 1 and 2 give girls one title and boys two.
                    val boys = ArrayList(messages.filterNot { it.isFemale() }.map { it.title })
                    girlsTips = girls
                    boysTips = boys
                    // Any gender other than Female, including values besides Male, gets the boys'
                    // list.
                    if (gender == Gender.Female) girls else boys
                }
        }

    }

}
