package com.tortario.multiplayer.bonjour

import android.net.nsd.NsdServiceInfo

//resolved/unresolved service info
data class NsdServiceStatus(val resolved: Boolean, val info: NsdServiceInfo)
