package com.ly.ygtq.entity.event;

/**
 * 返回首页
 */
public class HomeIndexEvent {
}
