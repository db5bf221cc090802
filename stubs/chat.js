// Stand-in for a Minecraft client: joins localhost:25565 in offline mode, chats, then leaves.
const mc = require('minecraft-protocol')

const [username, ...messages] = process.argv.slice(2)
const client = mc.createClient({ host: 'localhost', port: 25565, username, auth: 'offline', version: '1.21.1' })
let joined = false

client.on('playerJoin', () => setImmediate(() => {
    joined = true
    messages.forEach(message => client.chat(message))
    setTimeout(() => client.end(), 1000)
}))
for (const kick of ['disconnect', 'kick_disconnect']) {
    client.on(kick, packet => { console.error('kicked:', JSON.stringify(packet.reason)); process.exitCode = 1 })
}
client.on('error', error => { console.error(error.message); process.exit(1) })
client.on('end', () => { if (!joined) process.exitCode = 1 })
