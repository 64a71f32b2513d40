/*
 * This is the IOException the interceptor throws when no usable network is present.
 */
package com.meltefen.network

import java.io.IOException

class NoConnectivityException : IOException("No internet connection available")
