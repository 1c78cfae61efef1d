/*
 * Holds one praise record as four plain properties: an icon path, a sex code, a nickname and a
 * creation time, each read and written only through its getter and setter pair.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 赞过我们的医生
 */

public class PraiseItem {

    private String IconPath;

    /**
     * Sex is an int with no initializer, so an instance whose setter never ran reports 0.
     */
    private int Sex;

    private String UserNickName;

    private String CreateDateTime;

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }
}
