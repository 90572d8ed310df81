/*
 * Builds a DaltonInterceptor from three dependencies, a SessionManager, a DeviceInfo and an
 * AppConfig, each held as its own provider. get() asks every provider once and passes the results
 * to newInstance. newInstance calls the constructor with the arguments in that same order. Callers
 * that already hold the three objects can use newInstance directly and skip the providers.
 */
package com.tortario.network.dalton.api;

import com.tortario.common.config.AppConfig;
import com.tortario.common.config.DeviceInfo;
import com.tortario.network.session.SessionManager;

import javax.inject.Provider;

public final class DaltonInterceptor_Factory implements Provider {
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<DeviceInfo> deviceHelperProvider;
    private final Provider<AppConfig> appConfigProvider;

    public DaltonInterceptor_Factory(Provider<SessionManager> sessionManagerProvider, Provider<DeviceInfo> deviceHelperProvider, Provider<AppConfig> appConfigProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceHelperProvider = deviceHelperProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public static DaltonInterceptor_Factory create(Provider<SessionManager> sessionManagerProvider, Provider<DeviceInfo> deviceHelperProvider, Provider<AppConfig> appConfigProvider) {
        return new DaltonInterceptor_Factory(sessionManagerProvider, deviceHelperProvider, appConfigProvider);
    }

    public static DaltonInterceptor newInstance(SessionManager sessionManager, DeviceInfo deviceHelper, AppConfig appConfig) {
        // Unlike the module-method factories, nothing here checks for null: whatever is given goes
        // straight to the constructor.
        return new DaltonInterceptor(sessionManager, deviceHelper, appConfig);
    }

    @Override
    public DaltonInterceptor get() {
        // A new interceptor is created on every call, with its providers asked in the order
        // session manager, device info, app config.
        return newInstance(sessionManagerProvider.get(), deviceHelperProvider.get(), appConfigProvider.get());
    }
}
