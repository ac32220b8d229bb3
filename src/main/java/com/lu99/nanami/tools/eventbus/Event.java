/*
 * Event posted on EventBus and identified by an immutable int code.
 */
package com.lu99.nanami.tools.eventbus;

/**
 * EventBus事件：code取自 {@link C.EventCode}。
 */
public class Event<T> {

    public final int code;

    public Event(int code) {
        this.code = code;
    }
}
