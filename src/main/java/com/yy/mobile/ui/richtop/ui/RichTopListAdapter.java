/*
 * Turns a ranked list of contributors and an optional list of gift entries into one ListView
 * sequence. First come the ranking rows, padded with a shared placeholder entry so there are at
 * least three. Then, only if gift entries exist, one header row and one row per gift entry follow.
 * getCount, getItem and getItemViewType all split positions with the same getTopListSize boundary,
 * and getView relies on that split to choose a holder and cast the item. Subclasses can swap the
 * row layout, the contribution string, the rank icons, the default portrait and the sex and level
 * binding through the protected hooks.
 */
package com.yy.mobile.ui.richtop.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.truelove.TrueLoveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps its own copies of the ranking and gift lists, so the setters below must be
 * used to change what is shown.
 */
public class RichTopListAdapter extends BaseAdapter {

    /**
     * Both setters copy their list and call notifyDataSetChanged. drawableWidth is 20dp in pixels
     * and is used as both the width and the height of the icon placed left of the nickname on gift
     * rows.
     */
    public RichTopListAdapter(Context context, List<RichTopInfo> topInfoList, List<RichTopGiftInfo> giftInfoList, boolean isShowTag) {
        mContext = context;
        setTopInfoList(topInfoList);
        setGiftInfoList(giftInfoList);
        isShowReachTopTag = isShowTag;
        drawableWidth = (int) ResolutionUtils.convertDpToPixel(20, mContext);
    }

    /**
     * Leaves both lists empty; data arrives later through setTopInfoList and setGiftInfoList.
     */
    public RichTopListAdapter(Context context, boolean isShowTag) {
        mContext = context;
        isShowReachTopTag = isShowTag;
        drawableWidth = (int) ResolutionUtils.convertDpToPixel(20, mContext);
    }

    protected Context mContext;
    protected List<RichTopInfo> mTopInfoList = new ArrayList<RichTopInfo>();
    protected List<RichTopGiftInfo> mGiftInfoList = new ArrayList<RichTopGiftInfo>();
    /**
     * Each map is read only through its "uid" and "hasHonourCap" keys by isShowNobleInfo.
     */
    private List<Map<String, String>> mNobleInfolist = new ArrayList<Map<String, String>>();


    /**
     * 是否显示"已达最高名次"标签
     */
    private boolean isShowReachTopTag = false;

    /**
     * Returns the adapter's own list, not a copy; the ListView does not see edits made through it
     * until notifyDataSetChanged is called.
     */
    public List<RichTopInfo> getTopInfoList() {
        return mTopInfoList;
    }

    public void setTopInfoList(List<RichTopInfo> list) {
        // The field initializer runs before any constructor body, so this branch only matters if a
        // subclass nulls the field.
        if (mTopInfoList == null) {
            mTopInfoList = new ArrayList<RichTopInfo>();
        }
        mTopInfoList.clear();
        // A null or empty argument leaves the ranking empty, which still yields three placeholder
        // rows.
        if (list != null && !list.isEmpty()) {
            mTopInfoList.addAll(list);
        }

        notifyDataSetChanged();
    }

    public List<RichTopGiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }

    public void setGiftInfoList(List<RichTopGiftInfo> list) {
        if (mGiftInfoList == null) {
            mGiftInfoList = new ArrayList<RichTopGiftInfo>();
        }
        mGiftInfoList.clear();
        if (list != null && !list.isEmpty()) {
            mGiftInfoList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * A non-empty list is kept by reference and a null or empty one clears the current list. No
     * notifyDataSetChanged is called, so the red nickname color changes only when rows are next
     * bound.
     */
    public void setNobleInfo(List<Map<String, String>> list) {
        if (list != null && !list.isEmpty()) {
            mNobleInfolist = list;
        } else {
            mNobleInfolist.clear();
        }
    }

    @Override
    public int getCount() {
        // For example, 2 ranking entries and 4 gifts give 3 + 4 + 1 = 8 rows, where the extra 1 is
        // the header; with no gifts the count is just the padded ranking size.
        if (mGiftInfoList.size() <= 0) {
            return getTopListSize();
        } else {
            return getTopListSize() + mGiftInfoList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // With 2 ranking entries and 4 gifts: positions 0 and 1 are real entries, 2 is the
        // placeholder, 3 is the header, and 4 to 7 map to gift indexes 0 to 3.
        int topInfoRealSize = getTopListSize();
        if (position < mTopInfoList.size()) {
            return mTopInfoList.get(position);
        } else if (position < topInfoRealSize) {
            return getEmptyRichestInfo();
        } else if (position == topInfoRealSize) {
            // The header row returns a boxed Integer marker; getView never reads the item for this
            // type.
            return 1;
        } else {
            // Positions past the gift range, or any negative offset, return null instead of
            // throwing.
            if((position-topInfoRealSize-1 < mGiftInfoList.size()) && (position-topInfoRealSize-1 >= 0)){
                return mGiftInfoList.get(position - topInfoRealSize - 1);
            }else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the three values, 0, 1 and 2, returned by getItemViewType, so the
        // ListView recycles views separately for ranking, header and gift rows.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int topInfoRealSize = getTopListSize();
        // Placeholder positions fall below this boundary as well, so they are drawn as ranking
        // rows.
        if (position < topInfoRealSize) {
            return 0;
        } else if (position == topInfoRealSize) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * createTopInfoView never assigns sexImg or tvLevel, so they stay null unless a subclass fills
     * them; getView null-checks both before use.
     */
    public class TopInfoHolder {
        public TextView rankIcon;
        public CircleImageView portrait;
        public ImageView mysteriousPersonIv;
        public TextView nickname;
        public TextView mysteriousPerson;
        public TextView contributionCount;
        public RecycleImageView reachRankTag;
        public ImageView sexImg;//性别
        public TextView tvLevel;//等级
        public ImageView ivNobleIcon;//贵族
    }

    public class GiftInfoHolder {
        public TextView nickname;
        public TextView giftName;
        public RecycleImageView giftIcon;
        public TextView giftNumber;
        public TextView contributionCount;
    }

    private static class GiftInfoHeadHolder {
        public TextView title;
    }

    /**
     * Set once in each constructor from 20dp.
     */
    private int drawableWidth ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MLog.debug("RichTopListAdapter","getView position = " + position + ", getItemViewType = " + getItemViewType(position));
        switch (getItemViewType(position)) {
            case 0: {
                TopInfoHolder topInfoHolder;
                // A fresh row is inflated whenever there is no reusable view or its tag is not a
                // TopInfoHolder.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TopInfoHolder)) {
                    topInfoHolder = new TopInfoHolder();
                    convertView = createTopInfoView(topInfoHolder, parent);
                } else {
                    topInfoHolder = (TopInfoHolder) convertView.getTag();
                }
                // Returns either a real entry or the shared placeholder with uid -1.
                RichTopInfo richTopInfo = (RichTopInfo) getItem(position);
                MLog.debug("RichTopListAdapter" ,"richtopinfo====" + richTopInfo);
                if (richTopInfo != null) {
                    // A nobleHide value of "1" shows only the mysterious-person views and skips
                    // the portrait, name, level, sex and noble icon binding. The contribution
                    // below is still set.
                    if ("1".equals(richTopInfo.nobleHide)) {
                        setMysteriousPerson(topInfoHolder, true, position);
                    } else {
                        setMysteriousPerson(topInfoHolder, false, position);
                        loadFace(richTopInfo.portraitUrl, richTopInfo.portraitIndex, topInfoHolder.portrait);

                        if (richTopInfo.name != null) {
                            topInfoHolder.nickname.setText(richTopInfo.name);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            topInfoHolder.nickname.setTextDirection(View.TEXT_DIRECTION_LTR);
                        }
                        // The nickname turns red only when the noble list has a map with this uid
                        // and hasHonourCap equal to "1".
                        if (isShowNobleInfo(richTopInfo)) {
                            topInfoHolder.nickname.setTextColor( mContext.getResources().getColor(R.color.color_red));
                        } else {
                            topInfoHolder.nickname.setTextColor( mContext.getResources().getColor(R.color.color_black));
                        }

                        if(topInfoHolder.tvLevel != null) {
                            setOppoLevel(topInfoHolder.tvLevel, richTopInfo.userLv);
                        }
                        // Clears any compound drawables the reused nickname view may carry.
                        topInfoHolder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The tag is shown only on the logged-in user's row and only when the
                        // adapter was built with isShowTag. INVISIBLE keeps the tag's space in the
                        // layout.
                        if (richTopInfo.uid == LoginUtil.getUid() && isShowReachTopTag) {
                            topInfoHolder.reachRankTag.setVisibility(View.VISIBLE);
                        } else {
                            topInfoHolder.reachRankTag.setVisibility(View.INVISIBLE);
                        }
                        if(topInfoHolder.sexImg != null){
                            setOppoUserSex(topInfoHolder.sexImg, richTopInfo.sex);
                        }
                        if (topInfoHolder.ivNobleIcon != null) {
                            // An empty URL clears the image, so a reused row does not keep the
                            // previous user's noble icon.
                            if (richTopInfo.nobleIconUrl != null && !richTopInfo.nobleIconUrl.isEmpty()) {
                                Glide.with(topInfoHolder.ivNobleIcon).load(richTopInfo.nobleIconUrl).into(topInfoHolder.ivNobleIcon);
                            } else {
                                topInfoHolder.ivNobleIcon.setImageDrawable(null);
                            }
                        }
                    }

                    // Writes "0" back into the model object itself, so the change persists, and
                    // the shared placeholder also ends up with "0".
                    if (StringUtils.isEmpty(richTopInfo.contribution)) {
                        richTopInfo.contribution = "0";
                    }
                    // The string from setContributionCountRes must take exactly one format
                    // argument, the contribution text.
                    topInfoHolder.contributionCount.setText(mContext.getString(setContributionCountRes(), richTopInfo.contribution));
                }
            }
            break;
            case 1: {
                // The header is only inflated here; its title text is never set, so it shows
                // whatever the layout defines.
                if (convertView == null) {
                    GiftInfoHeadHolder giftInfoHeadHolder = new GiftInfoHeadHolder();
                    convertView = createGiftInfoHeadView(giftInfoHeadHolder, parent);
                }
            }
            break;
            case 2: {
                GiftInfoHolder giftInfoHolder;
                // A reused view is cast to GiftInfoHolder without a check. This relies on the
                // ListView returning only type-2 views for type-2 positions.
                if (convertView == null) {
                    giftInfoHolder = new GiftInfoHolder();
                    convertView = createGiftInfoView(giftInfoHolder, parent);
                } else {
                    giftInfoHolder = (GiftInfoHolder) convertView.getTag();
                }

                RichTopGiftInfo info = (RichTopGiftInfo) getItem(position);
                if (info.name != null) {
                    giftInfoHolder.nickname.setText(info.name);
                }

                // setCompoundDrawables uses the drawable's own bounds, so a square of
                // drawableWidth is set first. A null drawable removes the left icon.
                int resNobelId = getMyNobelIconRes(info.uid);
                BitmapDrawable bitmapDrawable = ImageLoader.getBitmapDrawableFromResource(resNobelId, ImageConfig.defaultImageConfig());
                if (bitmapDrawable != null) {
                    bitmapDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
                }
                giftInfoHolder.nickname.setCompoundDrawables(bitmapDrawable, null, null, null);

                ImageLoader.loadImage(info.gitGiftUrl, giftInfoHolder.giftIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
                giftInfoHolder.giftNumber.setText(mContext.getString(R.string.channel_contribution_send_gift_number, info.gitGiftNum));
                // First-charge entries hide the contribution count entirely.
                if (info.isFirstCharge) {
                    giftInfoHolder.contributionCount.setVisibility(View.GONE);
                } else {
                    giftInfoHolder.contributionCount.setVisibility(View.VISIBLE);
                    giftInfoHolder.contributionCount.setText(mContext.getString(setContributionCountRes(), info.contribution));
                }
            }
            break;
        }
        return convertView;
    }

    /**
     * 设置个人信息的性别
     * @param iv 控件
     * @param sex 性别
     */
    protected void setOppoUserSex(final ImageView iv, final int sex) {

    }



    /**
     * 设置个人信息的等级
     * @param tv 控件
     * @param level 等级
     */
    protected void setOppoLevel(final TextView tv, final int level) {

    }

    /**
     * Subclasses may return another string resource; it is formatted with the contribution text in
     * getView.
     */
    protected int setContributionCountRes() {
        return R.string.channel_contribution_counts;
    }

    /**
     * 获取排行榜的人数
     */
    protected int getTopListSize() {
        // Pads the ranking to three rows. For example, 1 entry gives 3 rows (1 real and 2
        // placeholders), while 5 entries give 5.
        return mTopInfoList.size() < 3 ? 3 : mTopInfoList.size();
    }

    /**
     * 获取排行榜空位显示的默认信息
     */
    protected RichTopInfo getEmptyRichestInfo() {
        // One placeholder instance is created lazily and shared by every empty slot. Its name is
        // the empty-slot string, and its uid is -1.
        if (mEmptyRichestInfo == null) {
            mEmptyRichestInfo = new RichTopInfo();
            mEmptyRichestInfo.uid = -1;
            mEmptyRichestInfo.name = mContext.getString(R.string.channel_contribution_list_top_empty);
        }
        return mEmptyRichestInfo;
    }

    private RichTopInfo mEmptyRichestInfo;

    /**
     * Toggles the portrait and nickname against their mysterious counterparts, then sets the rank
     * badge.
     */
    public void setMysteriousPerson(TopInfoHolder topInfoHolder, boolean setMysterious, int position) {
        if (setMysterious) {
            topInfoHolder.portrait.setVisibility(View.GONE);
            topInfoHolder.mysteriousPersonIv.setVisibility(View.VISIBLE);
            topInfoHolder.nickname.setVisibility(View.GONE);
            topInfoHolder.mysteriousPerson.setVisibility(View.VISIBLE);
        } else {
            topInfoHolder.portrait.setVisibility(View.VISIBLE);
            topInfoHolder.mysteriousPersonIv.setVisibility(View.GONE);
            topInfoHolder.nickname.setVisibility(View.VISIBLE);
            topInfoHolder.mysteriousPerson.setVisibility(View.GONE);
        }

        // Positions 0 to 2 show the rank 1 to 3 drawables with no text. Later positions show the
        // 1-based number, so position 4 shows "5", with no background.
        if (position < 3) {
            topInfoHolder.rankIcon.setText("");
            topInfoHolder.rankIcon.setBackgroundResource(getRankIconRes(position + 1));
        } else {
            topInfoHolder.portrait.setBorderWidth(0);
            topInfoHolder.rankIcon.setText(String.valueOf(position + 1));
            topInfoHolder.rankIcon.setBackgroundResource(0);
        }
    }

    /**
     * Subclasses may inflate another layout, but it must contain every id looked up in
     * createTopInfoView.
     */
    protected View createTopRichInfoView(Context context, ViewGroup viewGroup){
        return LayoutInflater.from(context).inflate(R.layout.layout_richtop_list_item, viewGroup, false);
    }

    protected View createTopInfoView(TopInfoHolder topInfoHolder, ViewGroup viewGroup) {
        View convertView = createTopRichInfoView(mContext, viewGroup);

        topInfoHolder.rankIcon = (TextView) convertView.findViewById(R.id.iv_rank_icon);
        topInfoHolder.portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
        topInfoHolder.mysteriousPersonIv = (ImageView) convertView.findViewById(R.id.mysterious_person_iv);
        topInfoHolder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        topInfoHolder.mysteriousPerson = (TextView) convertView.findViewById(R.id.tv_mysterious_person);
        topInfoHolder.contributionCount = (TextView) convertView.findViewById(R.id.tv_contribution);
        topInfoHolder.reachRankTag = (RecycleImageView) convertView.findViewById(R.id.iv_reach_rank);
        topInfoHolder.ivNobleIcon = (ImageView) convertView.findViewById(R.id.iv_noble_icon);
        // The tag lets getView reuse the holder and recognise the view type on later binds.
        convertView.setTag(topInfoHolder);
        return convertView;
    }

    private View createGiftInfoView(GiftInfoHolder giftInfoHolder, ViewGroup viewGroup) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_richtop_list_gift_item, viewGroup, false);
        giftInfoHolder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        giftInfoHolder.giftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
        giftInfoHolder.giftIcon = (RecycleImageView) convertView.findViewById(R.id.iv_gift_icon);
        giftInfoHolder.giftNumber = (TextView) convertView.findViewById(R.id.tv_gift_number);
        giftInfoHolder.contributionCount = (TextView) convertView.findViewById(R.id.tv_gift_contribution);
        convertView.setTag(giftInfoHolder);
        return convertView;
    }

    /**
     * The inflated layout's root view is cast to TextView, so the header layout's root must be a
     * TextView.
     */
    private View createGiftInfoHeadView(GiftInfoHeadHolder giftInfoHeadHolder, ViewGroup viewGroup) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_richtop_list_gift_head, viewGroup, false);
        giftInfoHeadHolder.title = (TextView) convertView;
        convertView.setTag(giftInfoHeadHolder);
        return convertView;
    }

    /**
     * Any rank other than 1 to 3 returns 0, which setBackgroundResource treats as no background.
     */
    protected int getRankIconRes(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.icon_ranked_1;
            case 2:
                return R.drawable.icon_ranked_2;
            case 3:
                return R.drawable.icon_ranked_3;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 for every uid, so getView asks ImageLoader for resource id 0.
     */
    private int getMyNobelIconRes(long uid) {
        int index = 0;

        return index;
    }

    /**
     * 是否显示贵族信息
     */
    private boolean isShowNobleInfo(RichTopInfo item) {
        // Null or empty maps are skipped, and the uid is compared as its decimal string. The first
        // map that matches and has hasHonourCap equal to "1" returns true.
        for (int m = 0; m < mNobleInfolist.size(); m++) {
            Map<String, String> map = mNobleInfolist.get(m);
            if (map == null || map.size() == 0) {
                continue;
            }
            if(MLog.isLogLevelAboveDebug()){
                MLog.debug("RichTopListAdapter" ,"isShowNobleInfouid" + map.get("uid") + "hasHonourCap" + map.get("hasHonourCap"));
            }
            if ((String.valueOf(item.uid).equals(map.get("uid"))) && ("1".equals(map.get("hasHonourCap")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示真爱等级Icon
     */
    private String isShowTrueLoveIcon(final ArrayList<Map<String, String>> trueloveList, final RichTopInfo item) {
        // Returns the "level" value of the first map whose parsed uid equals the item's uid. As a
        // side effect it records that uid as true in the static TrueLoveInfo.richTopTrueLoveList.
        // It returns null when no map matches.
        for (Map<String, String> map : trueloveList) {
            if (item.uid == StringUtils.safeParseLong(map.get("uid"))) {
                // 记录该用户为真爱用户
                TrueLoveInfo.richTopTrueLoveList.put(item.uid, true);
                return map.get("level");
            }
        }
        return null;
    }

    /**
     * 加载用户头像，按头像索引或头像地址
     *
     * @param faceUrl           头像地址
     * @param faceindex         头像索引值
     * @param recycleImageView  加载用户缩略图的控件
     */
    private void loadFace(String faceUrl, int faceindex, RecycleImageView recycleImageView) {
        // 判断是否要拦截显示
        AbsChannelControllerCore channelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
        // When the channel core intercepts the portrait, nothing else is loaded into the view
        // here.
        if (channelControllerCore != null && channelControllerCore.isInterceptShowPortrait(faceUrl, recycleImageView)) {
            return;
        }

        int defaultResId = defaultFaceRes();
        int blankResId = defaultFaceRes();
        // A positive index other than 999 builds the portrait URL from a format string holding
        // that index. Zero, negative values and 999 fall back to faceUrl. Both the default and
        // blank images use defaultFaceRes.
        if (faceindex != 999 && faceindex > 0) {
            String headUrl = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, faceindex);
            ImageLoader.loadImage(headUrl, recycleImageView, ImageConfig.defaultImageConfig(), defaultResId, blankResId);
        } else {
            ImageLoader.loadImage(recycleImageView, faceUrl, defaultResId);
        }
    }

    /**
     * Subclasses may supply another fallback portrait; loadFace uses it for both its default and
     * blank images.
     */
    protected int defaultFaceRes() {
        return R.drawable.default_portrait;
    }
}
