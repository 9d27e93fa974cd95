/*
 * SSLSocketFactory that delegates every socket creation to the default TLS context's factory, then
 * limits each SSL socket's enabled protocols to TLSv1.1 and TLSv1.2. Cipher suite queries pass
 * straight through to the delegate.
 */
package cn.jalleTor

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory() : SSLSocketFactory() {

    private val delegate: SSLSocketFactory

    init {
        val context: SSLContext = SSLContext.getInstance("TLS")
        // The nulls select the default key managers, trust managers and random source, so the
        // delegate behaves like the platform's default factory.
        context.init(null, null, null)
        delegate = context.socketFactory
    }

    /**
     * A socket that is not an SSLSocket comes back untouched. Setting enabledProtocols replaces
     * the whole list, so TLSv1.3 and any older version the delegate would allow stay off.
     */
    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")

        }
        return socket
    }

    override fun createSocket(): Socket = enableTls(delegate.createSocket())

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(
        host: String, port: Int,
        localHost: InetAddress, localPort: Int

    ): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(
        address: InetAddress, port: Int,
        localAddress: InetAddress, localPort: Int

    ): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))
}
