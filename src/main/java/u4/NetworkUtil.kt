package u4

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object NetworkUtil {
    // This device's IPv4 address on its first network interface that is up and not loopback;
    // the loopback address when there is none
    @JvmStatic
    fun getIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            if (interfaces != null) {
                for (networkInterface in Collections.list(interfaces)) {
                    if (networkInterface.isLoopback || !networkInterface.isUp) {
                        continue
                    }
                    for (address in Collections.list(networkInterface.inetAddresses)) {
                        // IPv6 addresses are skipped even on an interface that is up.
                        if (address is Inet4Address && !address.isLoopbackAddress) {
                            // The first match wins, so the result follows the platform's
                            // enumeration order.
                            return address.hostAddress
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            // On a lookup error the loopback fallback below is still returned.
            e.printStackTrace()
        }
        return InetAddress.getLoopbackAddress().hostAddress
    }
}
