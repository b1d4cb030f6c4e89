// Stand-in for the Azure Speech SDK's util.EventHandlerImpl: the listeners of one event; see
// SpeechConfig.
package com.microsoft.cognitiveservices.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerImpl<T> {
    private final List<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> eventHandler) {
        handlers.add(eventHandler);
    }

    public void removeEventListener(EventHandler<T> eventHandler) {
        handlers.remove(eventHandler);
    }

    public void fireEvent(Object sender, T eventArgs) {
        for (EventHandler<T> handler : handlers) {
            handler.onEvent(sender, eventArgs);
        }
    }
}
