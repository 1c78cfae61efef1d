/*
 * Holds a department's name, type and id. DeptId has only a getter, so nothing in this class sets
 * it, and its value is left for deserialization to fill.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 医院的科室：Type 0 按科室查医生，1 为医生团队
 */
public class Department {

    private String Name;
    private int Type;
    private String DeptId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getDeptId() {
        return DeptId;
    }

}
