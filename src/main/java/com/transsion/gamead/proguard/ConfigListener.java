/*
 * Base for float ball config observers: a subclass picks an event type in its constructor and
 * receives each config through onUpdate.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.bean.FloatBallConfig;

/**
 * Registered in ConfigRegistry by the parts of the SDK that use the float ball config. eventType 1
 * is told once, 5 on every config load.
 */
public abstract class ConfigListener {
    /**
     * Final, so a registered listener cannot switch between being told once and being told on
     * every load.
     */
    public final int eventType;

    public ConfigListener(int eventType) {
        this.eventType = eventType;
    }

    public abstract void onUpdate(FloatBallConfig config);
}
