/*
 * Connects the app's AnalyticsEngine interface to the Segment Android client. flush is where the
 * client is actually built: it adds source middlewares, integration factories and optional
 * lifecycle tracking, then registers integration-ready callbacks and installs the client as
 * Segment's singleton. track, identify and screen are ignored until flush has set initialized.
 * They convert EventProperties into Segment Properties or Traits before forwarding. setOptOut has
 * no such guard, so it needs flush to have run first.
 */
package com.tortario.segment

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Middleware
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.segment.analytics.integrations.Integration
import com.tortario.analytics.EventProperties
import timber.log.Timber

internal class SegmentAnalytics(private val key: String,
                                private val context: Context,
                                debugLogging: Boolean,
                                private val trackLifecycleEvents: Boolean,
                                private val factories: List<Integration.Factory> = emptyList(),
                                private val middlewares: List<Middleware> = emptyList(),
                                private val integrationReadyCallbacks:  Map<String, ((Any) -> Unit)>? = null) : com.tortario.analytics.AnalyticsEngine {

    /**
     * This is lateinit, so any access before flush throws UninitializedPropertyAccessException.
     */
    private lateinit var analytics: Analytics
    private val logLevel = if (debugLogging) Analytics.LogLevel.VERBOSE else Analytics.LogLevel.NONE
    private var initialized = false

    /**
     * Each call builds a new client from the constructor settings. The callbacks are registered
     * only after build, because they are attached to the built instance. initialized is set last,
     * so events are dropped until setup is done.
     */
    override fun flush() {
        Timber.i("****** Initializing SegmentAnalyticsEngine")
        val builder = Analytics
            .Builder(context, key)
            .logLevel(logLevel)

        addMiddlewares(builder)
        addFactories(builder)

        if (trackLifecycleEvents) {
            builder.trackApplicationLifecycleEvents()
        }

        analytics = builder.build()
        registerIntegrationCallbacks(integrationReadyCallbacks)
        Analytics.setSingletonInstance(analytics)
        initialized = true
    }

    override fun setOptOut(optOut: kotlin.Boolean) {
        analytics.optOut(optOut)
    }

    override fun track(event: kotlin.String, properties: EventProperties?) {
        if (initialized) {
            Timber.i("Tracking event: $event with properties: $properties")
            analytics.track(event, toSegmentProperties(properties))
        }
    }

    /**
     * A null userId is skipped silently. Null traits reach Segment as null rather than as an empty
     * Traits.
     */
    override fun identify(userId: kotlin.String?, traits: EventProperties?) {
        if (initialized) {
            Timber.i("identify : $userId with properties: $traits")
            userId?.let {
                analytics.identify(
                    userId,
                    toSegmentTraits(traits),
                    null
                )
            }
        }
    }

    /**
     * Segment's screen takes the category before the name. The call passes an empty Options, so no
     * per-call integration settings are applied.
     */
    override fun screen(name: kotlin.String, category: kotlin.String?, properties: EventProperties?) {
        if (initialized) {
            Timber.i("Tracking screen: $name with category: $category and properties: $properties")
            analytics.screen(
                category,
                name,
                toSegmentProperties(properties),
                Options()
            )
        }
    }

    private fun addFactories(builder: Analytics.Builder) {

        factories.forEach {
            builder.use(it)
            Timber.i("Added Factory : $it")
        }
    }

    /**
     * Each map key names an integration. Its function is called with that integration's instance
     * once Segment reports it ready.
     */
    private fun registerIntegrationCallbacks(integrationReadyCallbacks: Map<String, ((Any) -> Unit)>?) {
        integrationReadyCallbacks?.forEach { entry ->
            Timber.i("Adding integration callback for  : ${entry.key} : ${entry.value} ")
            analytics.onIntegrationReady<Any>(entry.key) {
                entry.value(it)
            }
        }
    }

    private fun addMiddlewares(analyticsBuilder: Analytics.Builder) {
        middlewares.forEach {
            analyticsBuilder.useSourceMiddleware(it)
        }
    }

    /**
     * Null input gives an empty Properties, never null, so track and screen always send a
     * properties object.
     */
    private fun toSegmentProperties(properties: EventProperties?): Properties {
        val p = Properties()
        properties?.forEach {
            p.put(it.key, it.value)
        }
        return p
    }

    /**
     * Returns null for null input, unlike toSegmentProperties, so identify can send no traits at
     * all.
     */
    private fun toSegmentTraits(properties: EventProperties?): Traits? {
        if (properties == null) {
            return null
        }

        val p = Traits()
        properties.forEach {
            p.put(it.key, it.value)
        }
        return p
    }

    companion object
}
