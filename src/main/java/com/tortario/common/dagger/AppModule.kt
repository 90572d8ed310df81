/*
 * Hilt module in the singleton component that supplies one shared Gson and the app's default
 * SharedPreferences, and binds SessionStore to SharedPreferencesSessionStore, each created once
 * per application.
 */
package com.tortario.common.dagger

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.tortario.common.session.SessionStore
import com.tortario.common.session.SharedPreferencesSessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideGson() = Gson()

    @Provides
    @Singleton
    fun provideSharedPreferences(app: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(app)
    }

    @Provides
    @Singleton
    fun provideSessionStore(impl: SharedPreferencesSessionStore): SessionStore = impl
}
