package com.belnelia.docstudioforpatient.model.wrapper.response;

/**
 * Data holds the patient's open request for a service; ID is empty when there is none.
 */
public class RequestRecordIdResponse extends BaseResponse {

    public SupRequestRecord Data;

    public static class SupRequestRecord {
        /**
         * As the class comment says, test ID for emptiness rather than only for null.
         */
        private String ID;
        private String StartDate;

        public String getID() {
            return ID;
        }

        public String getStartDate() {
            return StartDate;
        }
    }
}
