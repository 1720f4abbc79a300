package com.ly.ygtq.entity.event;

/**
 * 返回任务标签
 */
public class TabTaskEvent {
}
