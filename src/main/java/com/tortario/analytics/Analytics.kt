/*
 * Names the analytics contract without adding any members to AnalyticsEngine.
 */
package com.tortario.analytics

@Suppress("unused")
interface Analytics : AnalyticsEngine
