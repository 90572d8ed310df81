/*
 * Builds a PeripheralDevicesService in two steps. The constructor receives seven dependencies. The
 * eighth, a PeripheralSessionManager, is set afterwards on a field through
 * PeripheralDevicesService_MembersInjector. get() asks each provider once per call and returns a
 * new service. Because that field is filled only after construction, the constructor and anything
 * it runs cannot use the session manager yet.
 */
package com.tortario.peripheral;

import android.app.Application;
import android.content.Context;

import com.tortario.network.hue.HueRepository;
import com.tortario.network.session.SessionManager;
import com.tortario.peripheral.hue.HueFactory;
import com.tortario.peripheral.lifx.LifXFactory;
import com.tortario.peripheral.smarttv.SmartTVHelper;

import javax.inject.Provider;

public final class PeripheralDevicesService_Factory implements Provider {
    private final Provider<Application> applicationProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LifXFactory> lifXFactoryProvider;
    private final Provider<HueFactory> hueFactoryProvider;
    private final Provider<SmartTVHelper> smartTVHelperProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<HueRepository> hueRepositoryProvider;
    /**
     * This provider is held here but not passed to newInstance; get() uses it only to set the
     * field after the constructor has run.
     */
    private final Provider<PeripheralSessionManager> peripheralSessionManagerProvider;

    public PeripheralDevicesService_Factory(Provider<Application> applicationProvider, Provider<Context> contextProvider, Provider<LifXFactory> lifXFactoryProvider, Provider<HueFactory> hueFactoryProvider, Provider<SmartTVHelper> smartTVHelperProvider, Provider<SessionManager> sessionManagerProvider, Provider<HueRepository> hueRepositoryProvider, Provider<PeripheralSessionManager> peripheralSessionManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.lifXFactoryProvider = lifXFactoryProvider;
        this.hueFactoryProvider = hueFactoryProvider;
        this.smartTVHelperProvider = smartTVHelperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.hueRepositoryProvider = hueRepositoryProvider;
        this.peripheralSessionManagerProvider = peripheralSessionManagerProvider;
    }

    public static PeripheralDevicesService_Factory create(Provider<Application> applicationProvider, Provider<Context> contextProvider, Provider<LifXFactory> lifXFactoryProvider, Provider<HueFactory> hueFactoryProvider, Provider<SmartTVHelper> smartTVHelperProvider, Provider<SessionManager> sessionManagerProvider, Provider<HueRepository> hueRepositoryProvider, Provider<PeripheralSessionManager> peripheralSessionManagerProvider) {
        return new PeripheralDevicesService_Factory(applicationProvider, contextProvider, lifXFactoryProvider, hueFactoryProvider, smartTVHelperProvider, sessionManagerProvider, hueRepositoryProvider, peripheralSessionManagerProvider);
    }

    /**
     * This takes only seven arguments. A service built by calling it directly has no
     * PeripheralSessionManager set until injectPeripheralSessionManager or the members injector
     * runs on it.
     */
    public static PeripheralDevicesService newInstance(Application application, Context context, LifXFactory lifXFactory, HueFactory hueFactory, SmartTVHelper smartTVHelper, SessionManager sessionManager, HueRepository hueRepository) {
        return new PeripheralDevicesService(application, context, lifXFactory, hueFactory, smartTVHelper, sessionManager, hueRepository);
    }

    @Override
    public PeripheralDevicesService get() {
        // The arguments are resolved left to right, from the application down to the hue
        // repository, before the constructor runs.
        PeripheralDevicesService instance = newInstance(applicationProvider.get(), contextProvider.get(), lifXFactoryProvider.get(), hueFactoryProvider.get(), smartTVHelperProvider.get(), sessionManagerProvider.get(), hueRepositoryProvider.get());
        // This must come after construction; without it, the peripheralSessionManager field keeps
        // its initial value.
        PeripheralDevicesService_MembersInjector.injectPeripheralSessionManager(instance, peripheralSessionManagerProvider.get());
        // Returns the same object built above, now with its injected field set.
        return instance;
    }
}
