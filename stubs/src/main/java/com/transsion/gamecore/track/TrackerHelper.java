/** Stand-in for the gamecore library's TrackerHelper: trackers that forward events to observers. */
package com.transsion.gamecore.track;

import android.os.Bundle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackerHelper {
    private static final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
    private static final Map<Class<?>, Tracker> trackers = new HashMap<Class<?>, Tracker>();

    public interface Observer {
        void onTrack(Bundle data);
    }

    public static class Tracker {
        public void track(Bundle data) {
            for (Observer o : observers) {
                o.onTrack(data);
            }
        }
    }

    public static void addObserver(Observer observer) {
        observers.add(observer);
    }

    public static synchronized <T extends Tracker> T getTracker(Class<T> type) {
        Tracker t = trackers.get(type);
        if (t == null) {
            try {
                t = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            trackers.put(type, t);
        }
        return type.cast(t);
    }
}
