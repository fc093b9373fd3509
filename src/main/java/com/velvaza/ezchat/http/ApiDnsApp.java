/*
 * Resolves host names for OkHttp through the system resolver and returns the addresses with IPv4
 * entries ahead of IPv6 ones.
 */
package com.velvaza.ezchat.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDnsApp implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        try {
            List<InetAddress> inetAddress = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (address instanceof Inet4Address) {
                    // Each IPv4 address is put at the front, so IPv4 entries end up reversed: v4a,
                    // v6b, v4c becomes v4c, v4a, v6b.
                    inetAddress.add(0, address);
                } else {
                    inetAddress.add(address);
                }
            }
            return inetAddress;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
