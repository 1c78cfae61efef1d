/*
 * Pairs the inherited status fields with a single Alarm object held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Alarm;

public class LookAlarmResponse extends BaseResponse {

    public Alarm Data;
}
