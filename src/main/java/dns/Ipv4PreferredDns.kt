package dns

import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress

/**
 * The system resolver with IPv4 addresses tried first, for networks whose IPv6 routes fail; [name]
 * tells which client uses it.
 */
class Ipv4PreferredDns(val name: String) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = Dns.SYSTEM.lookup(hostname)
        return addresses.filterIsInstance<Inet4Address>() + addresses.filterNot { it is Inet4Address }
    }
}
