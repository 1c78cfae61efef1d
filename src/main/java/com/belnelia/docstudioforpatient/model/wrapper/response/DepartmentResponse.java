/*
 * Pairs the inherited status fields with a list of Department objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.Department;

import java.util.List;

public class DepartmentResponse extends BaseResponse {

    public List<Department> Data;
}
