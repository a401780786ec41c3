package com.yy.mobile.ui.ylink

/**
 * 频道类型查询的结果：服务端返回的扩展信息（含 template_id）
 */
class AudienceFindSceneStrategyChannelType(@JvmField val mData: Map<String, String>?)
