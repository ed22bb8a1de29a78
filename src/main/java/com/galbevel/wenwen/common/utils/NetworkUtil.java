/*
 * Answers connectivity questions through a Context kept in a static field, and finds a local IPv4
 * address by walking the network interfaces.
 */
package com.galbevel.wenwen.common.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state; init must be called with the Application first.
 */
public class NetworkUtil {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static boolean isNetworkAvailable() {
        // Uses the Context from init; a call made before init throws a NullPointerException here.
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but still connecting does not count; only a connected one
        // does.
        return info != null && info.isConnected();
    }

    /**
     * The first IPv4 address of an interface other than loopback, or "" when there is none.
     */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are taken in the order the system lists them, so with
            // Wi-Fi and mobile data both up either address may come first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On failure the stack trace is printed and the method falls through to return "".
            e.printStackTrace();
        }
        return "";
    }

    private NetworkUtil() {
    }
}
