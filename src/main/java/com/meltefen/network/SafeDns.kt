/*
 * Wraps the system resolver so that a failed lookup logs the hostname and returns an empty address
 * list instead of throwing UnknownHostException. Other exceptions still propagate unchanged.
 */
package com.meltefen.network

import android.util.Log
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class SafeDns : Dns {
    private val systemDns = Dns.SYSTEM

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            systemDns.lookup(hostname)
        } catch (e: UnknownHostException) {
            Log.e("NetworkModule", "DNS lookup failed for $hostname", e)
            emptyList()
        }
    }
}
