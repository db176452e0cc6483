package com.taltania.app.ui.deimos

import com.king.asocket.udp.UDPClient
import java.net.DatagramPacket

/**
 * A UDPClient (sends to ip:port from localPort) that also tells who sent each packet: the listener
 * gets the bytes and the sender's IP, on the socket's thread.
 */
class CustomUDPClient(ip: String, port: Int, localPort: Int) : UDPClient(ip, port, localPort) {
    private var onCustomMessageReceived: ((ByteArray, String) -> Unit)? = null

    fun setOnCustomMessageReceivedListener(listener: (bytes: ByteArray, ip: String) -> Unit) {
        onCustomMessageReceived = listener
    }

    override fun onReceive(packet: DatagramPacket) {
        onCustomMessageReceived?.invoke(packet.data.copyOfRange(packet.offset, packet.offset + packet.length), packet.address.hostAddress ?: "")
        super.onReceive(packet)
    }
}
