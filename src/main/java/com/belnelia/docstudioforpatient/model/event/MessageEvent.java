/*
 * Immutable EventBus payload carrying one message string, set once in the constructor.
 */
package com.belnelia.docstudioforpatient.model.event;

/**
 * EventBus 事件，message 说明发生了什么(如 addAttention、payMemberService)
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
