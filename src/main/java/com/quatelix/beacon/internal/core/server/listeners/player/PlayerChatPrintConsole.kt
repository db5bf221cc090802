/*
 * Logs each player chat message to the console at info level; it is a ServerListener object whose
 * annotated handler is found by reflection when it is added to a ServerListeners group.
 */
package com.quatelix.beacon.internal.core.server.listeners.player

import com.quatelix.beacon.internal.core.event.SubscribeEvent
import com.quatelix.beacon.internal.core.server.ServerListener

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import net.minestom.server.event.player.PlayerChatEvent

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 玩家聊天输出到控制台
 */
object PlayerChatPrintConsole : ServerListener {

    /**
     * @param event 事件
     */
    @SubscribeEvent
    fun playerChat(event: PlayerChatEvent) {
        val playerName = event.player.username
        val rawMessage = event.message
        val timestamp = LocalDateTime.now().format(formatter)
        // For player p1 saying hi, this yields "[Chat] [<yyyy-MM-dd HH:mm:ss time>] p1 : hi",
        // using the local clock.
        val logMessage = "[Chat] [$timestamp] $playerName : $rawMessage"

        logger.info(logMessage)
    }

    private val logger: Logger = LoggerFactory.getLogger(PlayerChatPrintConsole::class.java)
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

}
