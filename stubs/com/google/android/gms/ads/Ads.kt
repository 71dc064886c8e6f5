/*
 * Stand-in for the ad service (Google Mobile Ads), which no registry here serves and which is not
 * rebuilt: only the members that AndroidLauncher calls. AdView keeps its unit id and size and
 * records the request given to loadAd until destroy; it shows no ad.
 */
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Full screen width, height chosen by the device. */
        @JvmField
        val SMART_BANNER = AdSize(-1, -2)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
        private set
    var request: AdRequest? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        this.request = request
    }

    fun destroy() {
        request = null
    }
}
