/*
 * Channel message that adds task fields to ChannelMessage: level, time, noble level, a MessageType
 * and a string map of extra info, readable through public fields or getters.
 */
package com.yy.mobile.ui.startask;

import com.yy.mobile.util.DontProguardClass;
import com.yymobile.core.channel.ChannelMessage;

import java.util.Map;

@DontProguardClass
public class TaskChannelMessage extends ChannelMessage {
    public enum MessageType {
        Normal,
        PaoSao,
        Contribution,
        channelPK,
    }
    public TaskChannelMessage() {
        
    }

    public int level;
    
    public int time;
    
    public int nobleLevel;
    
    public TaskChannelMessage.MessageType type;
    public Map<String, String> extendInfo;
    
    public int getLevel() {
        return level;
    }
    
    public int getTime() {
        return time;
    }
    
    public int getNobleLevel() {
    	return nobleLevel;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
    
    /**
     * Scalar fields and the type are copied, but extendInfo is assigned by reference, so both
     * messages share one map.
     */
    public TaskChannelMessage(TaskChannelMessage orig) {
        super(orig);
        this.level = orig.level;
        this.time = orig.time;
        this.nobleLevel = orig.nobleLevel;
        this.type = orig.type;
        this.extendInfo = orig.extendInfo;
    }
}
