/*
 * Registers ServerListener implementations with the server's event system by reflection.
 * registerListener scans a listener's public methods for @SubscribeEvent and wraps each one in an
 * EventListener for the method's single event parameter. It attaches that EventListener to the
 * global handler's child node named "SERVER" and records it in eventListeners under its owner, so
 * the owner's listeners can be detached later.
 */
package com.quatelix.beacon.internal.core.server

import com.quatelix.beacon.internal.core.event.SubscribeEvent
import com.quatelix.beacon.utils.run

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import net.minestom.server.MinecraftServer
import net.minestom.server.event.Event
import net.minestom.server.event.EventListener

/**
 * 代表事件监听抽象
 */
interface ServerListener {

    companion object {

        /**
         * 各监听器注册到 "SERVER" 节点上的事件监听
         */
        internal val eventListeners = ConcurrentHashMap<ServerListener, MutableList<EventListener<out Event>>>()

        /**
         * 注册监听器
         */
        internal fun registerListener(pluginListener: ServerListener) {
            pluginListener.javaClass.run {
                methods.filter {
                    it.isAnnotationPresent(SubscribeEvent::class.java)
                }
            }.forEach {
                // Each annotated method must take exactly one parameter whose type is Event or a
                // subtype; otherwise an IllegalArgumentException stops the loop, and methods
                // handled before it stay attached.
                require(it.parameterCount == 1 && Event::class.java.isAssignableFrom(it.parameterTypes[0])) {
                    "${it.name} 参数不正确"
                }
                val annotation = it.getAnnotation(SubscribeEvent::class.java)
                @Suppress("UNCHECKED_CAST")
                val eventClass = it.parameterTypes[0] as Class<Event>

                val listener = EventListener
                    .builder(eventClass)
                    .ignoreCancelled(annotation.ignoreCancelled)
                    .handler { event ->
                        it.run(arrayOf(event))
                    }
                    .build()

                // first() throws if no child node named "SERVER" exists, so that node must be set
                // up before any registration.
                MinecraftServer.getGlobalEventHandler()
                    .findChildren("SERVER")
                    .first()
                    .addListener(listener)
                eventListeners.getOrPut(pluginListener) { CopyOnWriteArrayList() }.add(listener)

            }
        }

    }

}
