package com.tortario.network.repo;

import com.tortario.network.ElderDevice;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

/**
 * The LifX lamps of the signed-in LifX account. Written in Java so that Kotlin callers may read
 * getLights() as the lights property.
 */
public interface LifXRepository {
    Flow<ArrayList<ElderDevice>> getLights();
}
