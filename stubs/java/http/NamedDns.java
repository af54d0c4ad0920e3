// Stand-in for the SUD game SDK's http layer (its servers are not rebuilt here).
// NamedDns: the system resolver with IPv4 addresses first; the name only labels it.
package http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Dns;

public class NamedDns implements Dns {
    public final String name;

    public NamedDns(String name) {
        this.name = name;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> all = Dns.SYSTEM.lookup(hostname);
        List<InetAddress> sorted = new ArrayList<>(all.size());
        for (InetAddress address : all) {
            if (address instanceof Inet4Address) {
                sorted.add(address);
            }
        }
        for (InetAddress address : all) {
            if (!(address instanceof Inet4Address)) {
                sorted.add(address);
            }
        }
        return sorted;
    }
}
