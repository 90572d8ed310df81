/*
 * Hilt module that builds the app's HTTP stack as singletons. Qualified OkHttp clients are built
 * first: a bare default client, an Elder client that adds app-id, and a Dalton client that also
 * runs DaltonInterceptor. Each Retrofit service then gets its own Moshi with
 * KotlinJsonAdapterFactory, a FlowCallAdapterFactory and a base URL from AppConfig. The local Hue
 * API instead uses a client built from HueBridgeSettings and checks the bridge hostname.
 * Repositories wrap the finished APIs.
 */
package com.tortario.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.tortario.common.config.AppConfig
import com.tortario.common.config.DeviceInfo
import com.tortario.common.session.SessionStore
import com.tortario.network.dalton.api.DaltonApi
import com.tortario.network.dalton.api.DaltonInterceptor
import com.tortario.network.dalton.api.DaltonStateStorageApi
import com.tortario.network.elder.api.ElderApi
import com.tortario.network.event.EventApi
import com.tortario.network.hue.HueBridgeSessionManager
import com.tortario.network.hue.HueBridgeSettings
import com.tortario.network.hue.HueRepository
import com.tortario.network.hue.HueRepositoryImpl
import com.tortario.network.hue.api.HueApi
import com.tortario.network.hue.api.HueBridgeApi
import com.tortario.network.hue.api.HueHandler
import com.tortario.network.hue.api.HueInterceptor
import com.tortario.network.lifx.LifXAuthRepositoryImpl
import com.tortario.network.lifx.LifXRepositoryImpl
import com.tortario.network.lifx.LifXSessionManager
import com.tortario.network.lifx.api.LifXApi
import com.tortario.network.lifx.api.LifXAuthApi
import com.tortario.network.lifx.api.LifXInterceptor
import com.tortario.network.repo.LifXAuthRepository
import com.tortario.network.repo.LifXRepository
import com.tortario.network.retrofit.FlowCallAdapterFactory
import com.tortario.network.session.SessionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * A client with no interceptors, shared by HueBridgeApi and LifXAuthApi.
     */
    @Provides
    @Singleton
    @DefaultOkHTTPClient
    internal fun provideOkHttpClientDefault(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideLifXApi(
        appConfig: AppConfig,
        lifXSessionManager: LifXSessionManager,
    ): LifXApi {
        // This client is built here and is not exposed through a qualifier, so only LifXApi uses
        // LifXInterceptor.
        val builder = OkHttpClient.Builder()

        // Network interceptors run for every request that reaches the network, including
        // redirects, but not for responses served from cache.
        builder.addNetworkInterceptor(LifXInterceptor(lifXSessionManager))

        val lifxClient = builder.build()

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit
            .Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.lifXUrl)
            .client(lifxClient)
            .build()
            .create(LifXApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHueBridgeApi(
        appConfig: AppConfig,
        @DefaultOkHTTPClient okhttpHue: OkHttpClient,
    ): HueBridgeApi {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // asLenient makes Moshi accept JSON that the strict reader would reject, for both Hue
        // services.
        return Retrofit
            .Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.hueBridgeUrl)
            .client(okhttpHue)
            .build()
            .create(HueBridgeApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHueApi(
        hueBridgeSessionManager: HueBridgeSessionManager,
    ): HueApi {
        val apiCertificate = HueBridgeSettings()
        // getUnsafeOkHttpClient returns a builder, so HueInterceptor and the verifier below are
        // added before build.
        val okHttpClient = apiCertificate.getUnsafeOkHttpClient()

        okHttpClient.addInterceptor(HueInterceptor(hueBridgeSessionManager))
        // Only accept the host that matches the paired bridge's local IP address
        okHttpClient.hostnameVerifier { hostname, _ ->
            val trustedHostname = hueBridgeSessionManager.getHueBridge()?.internalIPAddress
            hostname == trustedHostname
        }
        val client = okHttpClient.build()

        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        return Retrofit
            .Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl("https://localhost")
            .client(client)
            .build()
            .create(HueApi::class.java)
    }

    @Provides
    @Singleton
    @ElderOkHTTPClient
    internal fun provideElderOkHttpClient(
        appConfig: AppConfig,
    ): OkHttpClient {
        // The Elder client adds only the app-id header, and ElderApi and EventApi share it.
        val builder = OkHttpClient.Builder()

        builder.addNetworkInterceptor(MCWInterceptor(appConfig))

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideLifXApiAuth(
        appConfig: AppConfig,
        @DefaultOkHTTPClient okHttpClient: OkHttpClient,
    ): LifXAuthApi {
        // LifXAuthApi uses the default client, so its requests do not pass through
        // LifXInterceptor.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.lifXAuthUrl)
            .client(okHttpClient)
            .build()
            .create(LifXAuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideElderApi(
        appConfig: AppConfig,
        @ElderOkHTTPClient elderOkHttpClient: OkHttpClient,
    ): ElderApi {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit
            .Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.elderUrl)
            .client(elderOkHttpClient)
            .build()
            .create(ElderApi::class.java)
    }

    @Provides
    @Singleton
    @DaltonOkHTTPClient
    fun provideDaltonHttpClient(
        sessionManager: SessionManager,
        deviceHelper: DeviceInfo,
        appConfig: AppConfig,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Network interceptors run in the order added, so DaltonInterceptor already sees the
        // app-id header on each request.
        builder.addNetworkInterceptor(MCWInterceptor(appConfig))
        builder.addNetworkInterceptor(DaltonInterceptor(sessionManager, deviceHelper, appConfig))

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideEventApi(
        appConfig: AppConfig,
        @ElderOkHTTPClient elderOkHttpClient: OkHttpClient,
    ): EventApi {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // EventApi shares ElderApi's base URL and client, differing only in its interface.
        return Retrofit
            .Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.elderUrl)
            .client(elderOkHttpClient)
            .build()
            .create(EventApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDaltonApi(
        appConfig: AppConfig,
        @DaltonOkHTTPClient daltonHttpClient: OkHttpClient,
    ): DaltonApi {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // DaltonApi and DaltonStateStorageApi share one Dalton client but use different base URLs.
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.daltonUrl)
            .client(daltonHttpClient)
            .build()
            .create(DaltonApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDaltonStorageApi(
        appConfig: AppConfig,
        @DaltonOkHTTPClient daltonHttpClient: OkHttpClient,
    ): DaltonStateStorageApi {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .baseUrl(appConfig.daltonStateStorageUrl)
            .client(daltonHttpClient)
            .build()
            .create(DaltonStateStorageApi::class.java)
    }

    @Provides
    @Singleton
    fun provideHueRepository(
        hueApi: HueApi,
        store: SessionStore,
        handler: HueHandler,
    ): HueRepository {
        // The repository gets the local-bridge HueApi, not HueBridgeApi, with the session store
        // and handler.
        return HueRepositoryImpl(hueApi, store, handler)
    }

    @Provides
    @Singleton
    fun provideLifXRepository(
        lifXApi: LifXApi
    ): LifXRepository {
        // With @Singleton, each repository is created once per application component and shared by
        // all who inject it.
        return LifXRepositoryImpl(lifXApi)
    }

    @Provides
    @Singleton
    fun provideLifXAuthRepository(
        lifXApiAuth: LifXAuthApi
    ): LifXAuthRepository {
        return LifXAuthRepositoryImpl(lifXApiAuth)
    }
}
