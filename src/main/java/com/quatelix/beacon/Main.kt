/*
 * Boots the server. It initializes Minestom, hangs a catch-all "SERVER" node on the global event
 * handler and calls ServerListeners.initListeners. It then builds one flat world and sends every
 * configuring player into it before listening on all interfaces.
 */
package com.quatelix.beacon

import com.quatelix.beacon.internal.core.server.ServerListeners

import net.minestom.server.MinecraftServer
import net.minestom.server.coordinate.Pos
import net.minestom.server.event.EventNode
import net.minestom.server.event.player.AsyncPlayerConfigurationEvent
import net.minestom.server.instance.block.Block

/**
 * 启动服务端：注册 "SERVER" 事件节点与默认监听器，创建平坦世界并监听 25565 端口
 */
fun main() {
    val server = MinecraftServer.init()
    val events = MinecraftServer.getGlobalEventHandler()
    events.addChild(EventNode.all("SERVER"))
    ServerListeners.initListeners()

    val world = MinecraftServer.getInstanceManager().createInstanceContainer()
    // Every chunk is filled with grass from height 0 up to the limit of 40, so the respawn point
    // at y 41 lies above the filled layers.
    world.setGenerator { it.modifier().fillHeight(0, 40, Block.GRASS_BLOCK) }
    events.addListener(AsyncPlayerConfigurationEvent::class.java) {
        it.spawningInstance = world
        it.player.respawnPoint = Pos(0.0, 41.0, 0.0)
    }
    // Binding comes last, so players can only connect after the world and the join listener exist.
    server.start("0.0.0.0", 25565)
}
