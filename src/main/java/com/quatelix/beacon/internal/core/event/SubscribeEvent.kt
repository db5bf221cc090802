package com.quatelix.beacon.internal.core.event

/**
 * 标记监听事件的函数
 *
 * @property ignoreCancelled 为 true 时不接收已被取消的事件
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubscribeEvent(val ignoreCancelled: Boolean = false)
