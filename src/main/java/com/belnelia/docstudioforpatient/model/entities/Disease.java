/*
 * Name and code pair, both plain strings, with getters and setters that perform no checks.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 疾病字典的一项
 */
public class Disease {

    private String Name;
    private String Code;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }
}
