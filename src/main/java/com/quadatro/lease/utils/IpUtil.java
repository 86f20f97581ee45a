/*
 * Walks every network interface and returns the first non-loopback IPv4 address as text.
 */
package com.quadatro.lease.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机的 IPv4 地址（第一个非回环地址），取不到时为 ""
 */
public class IpUtil {

    public static String getIpAddress(Context context) {
        try {
            // Interfaces are visited in the order the platform lists them, so with several
            // networks up, that order decides the result.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // Only SocketException is caught. It is logged, and the method falls back to the empty
            // string.
            LogUtil.log("IpUtil", e.getMessage());
        }
        return "";
    }
}
