/*
 * Declares one private userId string and only the implicit no-argument constructor, so userId
 * starts as null.
 */
package com.belnelia.docstudioforpatient.model.wrapper.request;

public class SaveUserImageBody {

    private String userId;

}
