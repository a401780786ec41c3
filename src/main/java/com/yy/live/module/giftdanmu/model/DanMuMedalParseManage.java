/*
 * Builds the decorated text of a channel-message danmu by passing each of its medals through a
 * parser model. initDanMuModelType must run first to register model classes for parser types 4, 2,
 * 5, 6 and 7; before that, commonDanMuModelParse returns the spannable unchanged.
 * parseDanMuSpannable walks the message's medal groups from the highest priority key down, and
 * each medal's model rewrites the spannable in turn. Tail medals also get their note inserted
 * after the nickname and receive the append listener.
 */
package com.yy.live.module.giftdanmu.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.model.listener.IAppendDanMuListener;
import com.yy.mobile.util.StringUtils;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalModelFactory;
import com.yymobile.core.medal.MedalTailEntry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DanMuMedalParseManage {
    private MedalModelFactory mDanMuModelFactory;

    /**
     * Passed only to models handling tail medals; every other medal's model gets null.
     */
    private IAppendDanMuListener mIAppendDanMuListener;

    public void initDanMuModelType(){
        mDanMuModelFactory = new MedalModelFactory();
        mDanMuModelFactory.injectMedalModel(4, RoleDanMuModel.class);
        mDanMuModelFactory.injectMedalModel(2, TrueLoveDanMuModel.class);
        mDanMuModelFactory.injectMedalModel(5, MedalWallDanMuModel.class);
        mDanMuModelFactory.injectMedalModel(6, ActionDanMuModel.class);
        mDanMuModelFactory.injectMedalModel(7,TailLightDanMuModel.class);
    }

    public void setIAppendDanMuListener(IAppendDanMuListener iAppendDanMuListener){
        mIAppendDanMuListener = iAppendDanMuListener;
    }

    public Spannable parseDanMuSpannable(Context mContext, ChannelMessage channelMessage, Spannable spannable){
        // Resets MedalCenter's activity-medal flag before each parse.
        MedalCenter.getInstance().setActMedal(false);
        if(channelMessage.medalEntryList != null && channelMessage.medalEntryList.size() > 0){
            // Sorting a shallow copy of the outer map in reverse key order: priority keys 3, 1, 2
            // are visited as 3, 2, 1, and the message's own map is not iterated directly.
            TreeMap<Integer,HashMap<Integer,MedalBaseEntry>> sort = new TreeMap<>(Collections.<Integer>reverseOrder());
            HashMap<Integer,HashMap<Integer,MedalBaseEntry>> cloneMedalEntrylist = (HashMap<Integer,HashMap<Integer,MedalBaseEntry>>)channelMessage.medalEntryList.clone();
            sort.putAll(cloneMedalEntrylist);

            //set medal
            for(Map.Entry<Integer,HashMap<Integer,MedalBaseEntry>> entryPriority : sort.entrySet()){
                HashMap<Integer,MedalBaseEntry> medalsMap = entryPriority.getValue();

                // Within one priority group, medals follow HashMap iteration order, which is not
                // defined.
                for(Map.Entry<Integer, MedalBaseEntry> entry : medalsMap.entrySet()) {
                    MedalBaseEntry entity = entry.getValue();
                    if(entity.isTail()){
                        spannable = setKnightCode(channelMessage,spannable,(MedalTailEntry)entity);
                        spannable = commonDanMuModelParse(mContext,spannable,channelMessage,entity,mIAppendDanMuListener);
                    }else{

                        spannable = commonDanMuModelParse(mContext,spannable,channelMessage,entity,null);
                    }
                }
            }
        }
        return spannable;
    }

    /**
     * Inserts the tail note after the nickname when an activity medal or a medal wall is present.
     */
    private Spannable setKnightCode(ChannelMessage channelMessage, Spannable spannable, MedalTailEntry entity){
        // The note is inserted only when the activity medal has a non-empty url or the medal-wall
        // id is positive, and only if the text does not already contain it. Example: text "Tom:
        // hi", nickname "Tom" and note "[K]" give "Tom[K]: hi". If the nickname is not found, an
        // unchanged copy is returned.
        int medalWallId = entity.getUserMedalWallMaxPriorityId();
        if((entity.getActMedalInfo() != null && !StringUtils.isNullOrEmpty(entity.getActMedalInfo().url)) || (medalWallId > 0)){
            if (!spannable.toString().contains(entity.getNote())){
                SpannableStringBuilder s = new SpannableStringBuilder(entity.getNote());
                SpannableStringBuilder tmp = new SpannableStringBuilder(spannable);
                String nick = channelMessage.nickname;
                String text = spannable.toString();
                int l = text.indexOf(nick);
                if(l > -1){
                    tmp.insert(l + nick.length(), s);
                }
                return tmp;
            }
        }
        return spannable;
    }
    
    private Spannable commonDanMuModelParse(Context context, Spannable spannable, ChannelMessage channelMessage, MedalBaseEntry entity, IAppendDanMuListener iAppendDanMuListener){
        if(mDanMuModelFactory != null){
            // Picks the model by the medal's parser type; when the factory returns none, the
            // spannable passes through as is.
            BaseDanMuModel commonModel = (BaseDanMuModel)mDanMuModelFactory.getSpannableModelInstance(entity.getParserType());
            if(commonModel != null){
                commonModel.initialize(context);
                commonModel.setAppendDanMuListener(iAppendDanMuListener);
                spannable = commonModel.getSpannable(channelMessage, spannable, entity);
            }
        }
        return spannable;
        
    }
}
