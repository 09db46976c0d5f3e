/*
 * Single callback for the end of an ad network's initialization.
 */
package com.draviza.mediation.listeners;

public interface AdNetworkInitializeListener {

    void onAdNetworkInitialized();
}
