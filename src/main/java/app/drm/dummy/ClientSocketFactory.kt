package app.drm.dummy

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * The plain (non-TLS) socket factory of the API client: sockets come from the platform default
 * factory, with TCP keep-alive set to [keepAlive].
 */
class ClientSocketFactory(private val keepAlive: Boolean) : SocketFactory() {
    private val delegate: SocketFactory = getDefault()

    private fun configure(socket: Socket): Socket = socket.apply { setKeepAlive(keepAlive) }

    override fun createSocket(): Socket = configure(delegate.createSocket())

    override fun createSocket(host: String, port: Int): Socket = configure(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        configure(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = configure(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        configure(delegate.createSocket(address, port, localAddress, localPort))
}
