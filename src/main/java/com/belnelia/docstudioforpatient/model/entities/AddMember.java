/*
 * Carries one group id, which stays null until setGroupId is called.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class AddMember{

    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
