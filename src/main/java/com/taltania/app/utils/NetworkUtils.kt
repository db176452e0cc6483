/*
 * Picks a local IP address for the device and finds a broadcast address by walking the JVM's list
 * of network interfaces. getLocalAddress wraps the private address search and turns a null result
 * or any exception into an empty string. getBroadcastIP returns null when nothing is found. Both
 * scans follow the order in which NetworkInterface lists interfaces and addresses, so the first
 * match wins, and no state is kept between calls.
 */
package com.taltania.app.utils

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

object NetworkUtils {

    /**
     * 获取当前设备本地IP地址
     *
     * @return 当前IP地址
     */
    fun getLocalAddress(): String {
        try {
            // Null here only comes from an exception inside the search, because a search that
            // finds nothing falls back to the local host.
            val inetAddress = getLocalHostExactAddress()
            return if (inetAddress != null) {
                inetAddress!!.getHostAddress()
            } else ""
        } catch (ex: Exception) {
            return ""
        }

    }

    /**
     * 获取当前设备的IP
     */
    private fun getLocalHostExactAddress(): InetAddress? {
        try {
            var candidateAddress: InetAddress? = null
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val iface = networkInterfaces.nextElement() as NetworkInterface
                val inetAddresses = iface.getInetAddresses()
                while (inetAddresses.hasMoreElements()) {
                    val inetAddr = inetAddresses.nextElement() as InetAddress
                    // Loopback addresses are passed over, so the loop never picks one, though the
                    // getLocalHost fallback below still may.
                    if (inetAddr.isLoopbackAddress()) {
//                内环地址
                    } else {
                        // A site-local address such as one in 192.168.x.x or 10.x.x.x ends the
                        // search at once. Otherwise only the first other non-loopback address, for
                        // example an IPv6 link-local one, is kept as a candidate.
                        if (inetAddr.isSiteLocalAddress()) {
                            return inetAddr
                        } else if (candidateAddress == null) {
                            candidateAddress = inetAddr
                        }
                    }
                }
            }
            // Reached only when every address seen was loopback, or there were none.
            if (candidateAddress == null) {
                return InetAddress.getLocalHost()
            }
            return candidateAddress
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * 获取广播地址
     */
    fun getBroadcastIP(): String? {
        try {
            val niEnum = NetworkInterface.getNetworkInterfaces()
            while (niEnum.hasMoreElements()) {
                val ni = niEnum.nextElement()
                if (!ni.isLoopback) {
                    for (interfaceAddress in ni.interfaceAddresses) {
                        // Only IPv4 entries carry a broadcast address. IPv6 entries report null
                        // and are skipped.
                        if (interfaceAddress.broadcast != null) {
                            return interfaceAddress.broadcast.hostAddress
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        // Reached when no interface has a broadcast address, or when the enumeration throws
        // SocketException. Other exception types are not caught here.
        return null
    }
}
