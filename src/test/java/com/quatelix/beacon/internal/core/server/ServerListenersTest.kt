/*
 * These tests check how ServerListeners.PLAYER_LISTENER registers handlers. They send events
 * through chat(), which dispatches on the global handler. Counter shows that a handler marked
 * ignoreCancelled skips cancelled events and that nothing arrives after removal. The three
 * malformed objects check that addListener refuses any handler that lacks exactly one event
 * parameter.
 */
package com.quatelix.beacon.internal.core.server

import com.quatelix.beacon.internal.core.event.SubscribeEvent
import com.quatelix.beacon.internal.core.server.listeners.player.chat

import net.minestom.server.event.player.PlayerChatEvent

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The counters are static state, so their values persist for the whole test run.
 */
object Counter : ServerListener {
    var all = 0
    var live = 0

    @SubscribeEvent
    fun any(event: PlayerChatEvent) { all++ }

    @SubscribeEvent(ignoreCancelled = true)
    fun onlyLive(event: PlayerChatEvent) { live++ }
}

object NoParameter : ServerListener { @SubscribeEvent fun handle() {} }

object NotAnEvent : ServerListener { @SubscribeEvent fun handle(value: String) {} }

object TwoParameters : ServerListener { @SubscribeEvent fun handle(event: PlayerChatEvent, value: String) {} }

class ServerListenersTest {

    @Test
    fun addedListenerGetsEventsUntilRemoved() {
        // This event fires before registration, so the counters stay at 0 and the next assert
        // expects exactly 1 to 1.
        chat("Steve", "start")
        ServerListeners.PLAYER_LISTENER.addListener(Counter)
        chat("Steve", "one")
        assertEquals(1 to 1, Counter.all to Counter.live)
        // The cancelled event reaches any but not onlyLive, so the counts become 2 and 1.
        chat("Steve", "cancelled", cancelled = true)
        assertEquals(2 to 1, Counter.all to Counter.live)
        ServerListeners.PLAYER_LISTENER.removeListener(Counter)
        chat("Steve", "after")
        assertEquals(2 to 1, Counter.all to Counter.live)
    }

    @Test
    fun refusesHandlerWithoutOneEventParameter() {
        // The cases are no parameter, a String parameter, and an event followed by an extra
        // String. Each must fail with the same message.
        for (listener in listOf(NoParameter, NotAnEvent, TwoParameters)) {
            val error = assertThrows<IllegalArgumentException> { ServerListeners.PLAYER_LISTENER.addListener(listener) }
            assertEquals("handle 参数不正确", error.message)
        }
    }

}
