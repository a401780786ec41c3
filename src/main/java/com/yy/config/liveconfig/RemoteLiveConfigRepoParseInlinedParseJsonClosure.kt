package com.yy.config.liveconfig

import com.google.gson.reflect.TypeToken
import com.yy.config.liveconfig.data.LiveConfigWrapper
import com.yymobile.core.live.basedata.BaseNetData

// The type of a config answer: the envelope around the list of config groups
internal class RemoteLiveConfigRepoParseInlinedParseJsonClosure : TypeToken<BaseNetData<List<LiveConfigWrapper>>>()
