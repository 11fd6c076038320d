/*
 * Process-wide holder of the float ball config listeners.
 */
package com.transsion.gamead.proguard;

public class ConfigRegistry {
    public static final ConfigListenerHolder listenerHolder = new ConfigListenerHolder();
}
