/*
 * Pairs a host with a port as a value: two instances are equal when their ports match and their
 * hosts are equal or both null.
 */
package com.meizu.push.base;

/**
 * A host and port of the push server (also named core.Address and util.Address).
 */
public class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        // Matches equals, null host included; for example, ("a", 80) hashes to 97 * 31 + 80 =
        // 3087.
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        // A null host prints as "null", as in "null:80".
        return host + ":" + port;
    }
}
