// Stand-in for the VPN service's settings: this app runs the service only as a VPN.
package com.github.shadowsocks.preference;

public final class DataStore {
    public static final String serviceMode = "vpn";

    private DataStore() {}
}
