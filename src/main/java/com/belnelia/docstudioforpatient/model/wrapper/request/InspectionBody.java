/*
 * Holds an event ID and a follow-up ID as private strings set by the constructor.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class InspectionBody {

    public InspectionBody(String eventId, String followUpId) {
        this.eventId = eventId;
        this.followUpId = followUpId;
    }

    private String eventId;
    private String followUpId;
}
