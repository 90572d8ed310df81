package com.tortario.elder.module

import android.app.Application
import android.content.Context
import com.segment.analytics.android.integrations.appboy.AppboyIntegration
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration
import com.tortario.analytics.Analytics
import com.tortario.analytics.MultiAnalytics
import com.tortario.analytics.AnalyticsIdProvider.DefaultAnalyticsIdProvider
import com.tortario.common.config.ApiConfig
import com.tortario.common.config.AppConfig
import com.tortario.common.config.AppSettings
import com.tortario.common.session.SessionStore
import com.tortario.common.utils.BooleanCallback
import com.tortario.elder.analytics.ExperienceTracker
import com.tortario.elder.config.EnvironmentAppConfig
import com.tortario.elder.config.environment.EnvironmentConfig
import com.tortario.elder.config.firebase.FirebaseConfig
import com.tortario.elder.experience.EventTokenSigner
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.experience.ExperienceRepositoryImpl
import com.tortario.elder.experience.XpEventProcessor
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.ui.spell.SpellRepositoryImpl
import com.tortario.elder.utils.AnalyticsOptInManager
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.network.elder.api.ElderApi
import com.tortario.network.elder.model.PatronusRepository
import com.tortario.network.event.EventApi
import com.tortario.network.session.SessionManager
import com.tortario.segment.SegmentAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Only the analytics client, the spell repository and the spell tracker (the wand feeds the one
 * the spell caster listens to) are scoped; Dagger builds a new instance of the others for every
 * injection.
 */
@Module
class ElderModule {
	@Provides
	fun provideConfig(environment: ApiConfig): AppConfig {
		return EnvironmentAppConfig(environment)
	}

	/**
	 * The application context is used rather than an Activity, so the injected Context can be held
	 * without tying it to a screen's lifetime.
	 */
	@Provides
	fun provideAppContext(app:  Application): Context{
		return app.applicationContext
	}

	/** One repository, so the spell book it loads is the one every user of it reads. */
	@Provides
	@Singleton
	fun provideSpellRepository(
		elderApi: ElderApi,
		store: SessionStore,
		debugSettings: DebugSettings,
	): SpellRepository{
		return SpellRepositoryImpl(elderApi, store, debugSettings)
	}

	/**
	 * This ApiConfig feeds both provideConfig and provideAnalyticsClient, so it decides the
	 * analytics write key and debug mode.
	 */
	@Provides
	fun provideEnvironment(): ApiConfig{
		return EnvironmentConfig();
	}

	@Provides
	fun provideXpService(
		eventApi: EventApi,
		elderApi: ElderApi,
		sessionManager: SessionManager,
		jwtHelper: EventTokenSigner,
		eventResponseHelper: XpEventProcessor,
		keyValueStore: SessionStore,
		elderRepository: SpellRepository,
		analyticsHelper: Analytics,
		identityHelper: ExperienceTracker
									  ): ExperienceRepository{
		return ExperienceRepositoryImpl(
			eventApi, elderApi, sessionManager, jwtHelper,
			eventResponseHelper, keyValueStore, elderRepository,
			analyticsHelper, identityHelper
		)
	}

	@Provides
	fun provideFirebaseConfig():AppSettings{
		return FirebaseConfig();
	}

	@Provides
	fun providePatronusRepository(app: Application): PatronusRepository{
		return PatronusRepository(app.applicationContext)
	}

	/**
	 * Consumers see this only as a BooleanCallback.
	 */
	@Provides
	fun provideSessionAnalytics(
		analyticsHelper: Analytics,
		sessionManager: SessionManager):BooleanCallback{
		return AnalyticsOptInManager(analyticsHelper, sessionManager)
	}

	@Provides
	@Singleton
	fun provideSpellTracker(app: Application): SpellTracker {
		return SpellTracker(app)
	}

	/**
	 * One Segment client, created and flushed on first use, serves every injection: Segment allows
	 * one client per write key. One DefaultAnalyticsIdProvider keys the engine map, and a separate
	 * instance is passed as idProvider.
	 */
	@Provides
	@Singleton
	fun provideAnalyticsClient(application: Application, environment: ApiConfig): Analytics {
		val segmentIdProvider = DefaultAnalyticsIdProvider()
		return MultiAnalytics(
			engines = mapOf(
				segmentIdProvider to SegmentAnalytics(
					key = environment.writeKey,
					context = application.applicationContext,
					debugLogging = environment.isDebugMode,
					trackLifecycleEvents = true,
					factories = listOf(
						FirebaseIntegration.FACTORY,
						AppboyIntegration.FACTORY
					),
                    integrationReadyCallbacks = emptyMap()
				)
			),
			anonymousAnalyticsIdEngineProvider = DefaultAnalyticsIdProvider()
		).apply { flush() }
	}
}
