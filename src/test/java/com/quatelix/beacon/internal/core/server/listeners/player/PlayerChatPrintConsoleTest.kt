/*
 * Runs the real main() once for this file. It provides chat(), which builds a throwaway player and
 * fires a PlayerChatEvent on the global handler. The test redirects System.err and checks that one
 * chat event prints exactly one "[Chat]" line with a timestamp, the sender and the text.
 */
package com.quatelix.beacon.internal.core.server.listeners.player

import com.quatelix.beacon.main

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetSocketAddress
import java.util.UUID

import net.kyori.adventure.text.Component
import net.minestom.server.MinecraftServer
import net.minestom.server.entity.Player
import net.minestom.server.event.player.PlayerChatEvent
import net.minestom.server.network.packet.server.SendablePacket
import net.minestom.server.network.player.PlayerConnection

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * main() starts the full server on port 25565 when this top-level value is initialized, and that
 * must happen before chat() dispatches events.
 */
private val server = main()

/**
 * 在 main 启动的服务端上分发一条玩家聊天事件
 */
internal fun chat(name: String, message: String, cancelled: Boolean = false) {
    // The connection drops every outgoing packet and reports port 0, so no client is needed.
    val player = Player(UUID.randomUUID(), name, object : PlayerConnection() {
        override fun sendPacket(packet: SendablePacket) {}
        override fun getRemoteAddress() = InetSocketAddress(0)
    })
    // No recipients are given, and the message formatter always returns an empty component.
    val event = PlayerChatEvent(player, emptyList(), { Component.empty() }, message)
    event.isCancelled = cancelled
    MinecraftServer.getGlobalEventHandler().call(event)
}

class PlayerChatPrintConsoleTest {

    @Test
    fun printsOneChatLine() {
        val err = System.err
        val output = ByteArrayOutputStream()
        // Autoflush pushes each printed line into the buffer at once.
        System.setErr(PrintStream(output, true))
        chat("Steve", "hi")
        // System.err is restored before the assertions run.
        System.setErr(err)
        val lines = output.toString().lines().filter { "[Chat]" in it }
        assertEquals(1, lines.size)
        // The line must end with "Steve : hi" after a bracketed year-month-day hour:minute:second
        // stamp.
        assertTrue(Regex("""\[Chat] \[\d{4}-\d\d-\d\d \d\d:\d\d:\d\d] Steve : hi$""").containsMatchIn(lines[0]))
    }

}
