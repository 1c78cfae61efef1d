/*
 * Lombok bean that pairs a user and a doctor with integer service and times values and free-text
 * details.
 */
package com.belnelia.docstudioforpatient.model.entities;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderGreenService {

	private String UserID;
	private String DoctorID;
	private int OrderService;
	private String OtherService;
	private int OrderTimes;
	private String IllnessDescription;
	
	
}
