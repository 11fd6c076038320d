/*
 * Copy-on-write list, so iteration sees a snapshot while other threads add listeners.
 */
package com.transsion.gamead.proguard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigListenerHolder {
    public final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
}
