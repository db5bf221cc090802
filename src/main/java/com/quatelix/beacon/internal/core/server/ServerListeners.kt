/*
 * Holds a group of ServerListener objects and keeps their event registrations in step: addListener
 * records and registers a listener, and removeListener drops it and detaches every EventListener
 * stored for it from the "SERVER" node.
 */
package com.quatelix.beacon.internal.core.server

import com.quatelix.beacon.internal.core.server.listeners.player.PlayerChatPrintConsole

import java.util.concurrent.CopyOnWriteArrayList

import net.minestom.server.MinecraftServer

/**
 * 服务端监听器
 */
class ServerListeners private constructor() {

    private val listeners = CopyOnWriteArrayList<ServerListener>()

    fun addListener(listener: ServerListener): ServerListeners {
        listeners.add(listener)
        ServerListener.registerListener(listener)
        return this
    }

    fun removeListener(listener: ServerListener): ServerListeners {
        listeners.remove(listener)
        ServerListener.eventListeners.remove(listener)?.forEach {
            MinecraftServer.getGlobalEventHandler().findChildren("SERVER").first().removeListener(it)
        }
        return this
    }

    companion object {
        /**
         * 玩家监听器
         */
        val PLAYER_LISTENER = ServerListeners()
            .addListener(PlayerChatPrintConsole)

        /**
         * 初始化默认玩家监听器
         */
        internal fun initListeners() {
            // Reading PLAYER_LISTENER forces the companion's initializer to run, which registers
            // PlayerChatPrintConsole; the empty block does nothing else.
            PLAYER_LISTENER.run {}
        }
    }

}
