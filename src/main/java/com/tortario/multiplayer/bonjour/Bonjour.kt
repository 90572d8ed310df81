/*
 * Shared log tag and the DNS-SD service type used for game discovery.
 */
package com.tortario.multiplayer.bonjour

const val TAG = "Bonjour"
const val GAME_SERVICE_TYPE = "_magicCasterDueling._tcp"
