package com.ly.ygtq.entity.event;

/**
 * 引导页设置完成事件
 */
public class GuidePage6Event {
}
