package com.quatelix.beacon.utils

import java.lang.reflect.Method

/**
 * 在声明此方法的 object 上调用此方法
 *
 * @param args 调用参数
 */
fun Method.run(args: Array<out Any?>): Any? =
    invoke(declaringClass.getField("INSTANCE").get(null), *args)
