/*
 * A single process-wide instance keeps a list of observers. Each log call passes its arguments
 * unchanged to every observer, in the order they were added. Nothing removes an observer.
 */
package com.sysafen.enhance.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands the game's tracking events on to every SDK that observes them.
 */
public class EnhanceEvent {

    //===============================================================
    // Observer
    //===============================================================
    public interface EnhanceEventObserver {
        void logCustomEvent(String event);
        void logCustomEvent(String event, Map<String, String> customParameters);
        void logEvent(String event, String string1, String string2, String int1, String int2);
    }



    //===============================================================
    // Static Members
    //===============================================================
    static final EnhanceEvent m_instance = new EnhanceEvent();

    public static EnhanceEvent getInstance() {return m_instance;}



    //===============================================================
    // Members
    //===============================================================
    final List<EnhanceEventObserver> m_observers = new ArrayList<>();



    //===============================================================
    // Public Methods
    //===============================================================
    public void addObserver(EnhanceEventObserver observer) {
        // Duplicates are not filtered, so an observer added twice gets every event twice.
        m_observers.add(observer);
    }

    public void logCustomEvent(String event) {
        // If an observer throws, the observers after it miss the event.
        for (EnhanceEventObserver observer : m_observers) {
            observer.logCustomEvent(event);
        }
    }

    public void logCustomEvent(String event, Map<String, String> customParameters) {
        for (EnhanceEventObserver observer : m_observers) {
            observer.logCustomEvent(event, customParameters);
        }
    }

    public void logEvent(String event, String string1, String string2, String int1, String int2) {
        for (EnhanceEventObserver observer : m_observers) {
            observer.logEvent(event, string1, string2, int1, int2);
        }
    }
}
