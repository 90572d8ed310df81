package com.tortario.common.asset

import javax.inject.Singleton
import javax.inject.Inject
import android.app.Application
import android.net.Uri
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import timber.log.Timber
import java.io.File

/**
 * Manager class for downloading and accessing content for the app
 *
 * @param app Used to instantiate the AssetPackClient
 */
@Singleton
class ElderAssetPackManager @Inject constructor(val app: Application){

    private val clientLazy = lazy { AssetPackManagerFactory.getInstance(app) }

    val assetPackClient: AssetPackManager
        get() = clientLazy.value

    private var activeListener: AssetPackStateUpdateListener? = null

    /**
     * Checks if all of the given asset packs are installed
     *
     * @param packs names of the asset packs to check
     * @return true if all asset packs are installed
     */
    fun areAllInstalled(packs: List<String>) = packs.all { isPackInstalled(it) }

    /**
     * Uses the same null test as isPackInstalled. Empty input gives an empty list.
     */
    private fun filterNotInstalled(packs: List<String>): List<String> {
        val notInstalled: MutableList<String> = mutableListOf()
        packs.forEach {
            val installedPath = assetPackClient.getPackLocation(it)
            if (installedPath == null) {
                notInstalled.add(it)
            }
        }
        return notInstalled.toList()
    }

    /**
     * Asks the asset pack client to fetch the given packs
     *
     * @param packs the names of each pack to fetch
     * @param listener the listener to receive updates about the fetching the packs
     */
    fun fetchPacks(packs: List<String>, listener: AssetPackStateUpdateListener) {
        // Only packs with no location are fetched. Installed ones are skipped.
        filterNotInstalled(packs).also {
            assetPackClient.fetch(it)
        }
        // Only one listener reference is kept. The previous one is unregistered before being
        // replaced.
        activeListener?.let {
            assetPackClient.unregisterListener(it)
        }
        activeListener = listener
        assetPackClient.registerListener(listener)
    }

    /**
     * Check if a given asset pack is already installed
     *
     * @param pack name of the asset pack
     * @return true if the path to the given asset pack is found
     */
    fun isPackInstalled(pack: String): Boolean {
        val path = assetPackClient.getPackLocation(pack)
        return path != null
    }

    /**
     * Return a local URI to an asset
     *
     * @param path path to the asset
     * @param pack name of the asset pack containing the asset
     * @return a URI corresponding to the given asset path
     */
    fun getAssetUri(path: String, pack: String = "zz_spell_assets"): Uri? {
        // " / " is replaced before single spaces. Otherwise it would become "_/_". Example: "Fire
        // / Ice Bolt" becomes "fire_ice_bolt".
        val cleanPath = path.replace(" / ", "_").replace(" ", "_").lowercase()
        // Returns null when the pack has no location, or below when the file is absent.
        val localPath = assetPackClient.getPackLocation(pack) ?: return null
        val file = File(localPath.path(), "assets/$cleanPath")

        return if (file.exists()) {
            Uri.fromFile(file)
        } else {
            Timber.tag("ElderAssetPackManager").e("Asset not found: ${file.path}")
            null
        }
    }

    /**
     * Matches the default pack name in getAssetUri.
     */
    companion object {
        const val ASSETS_PACK = "zz_spell_assets"
    }
}
