/*
 * Dagger Hilt service component base that also injects MCWService.
 */
package com.tortario.elder;

public abstract class ServiceComponentBase implements ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent { }
