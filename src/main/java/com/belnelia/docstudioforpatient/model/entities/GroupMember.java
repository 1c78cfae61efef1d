/*
 * Holds one group together with its members: the group fields repeat those of Group one for one
 * instead of inheriting them, so a field added to one class is not present in the other, and
 * MemberList carries the members as nested MemberListBean objects. Each accessor reads or writes a
 * single field directly, with no validation. The outer GroupID and each member's GroupId are
 * separate values that nothing here keeps equal. A new instance has references null, CheckStatus 0
 * and IsDeleted false.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * 实体-群组成员
 *
 */
public class GroupMember {
    //群组（约定）
    private String GroupID;   //群组ID
    private String GroupName; //群组名
    private String ICDCode;   //(疾病) ICD码
    private String ICDName;   //(疾病) ICD名
    private String GroupDesc; //群组描述
    private int CheckStatus;
    private String CreateUserID; //群组所有者（就是医生）
    private String CreateUserName; //群组所有者（就是医生）
    private String CreateDateTime;
    private String EditUserID;
    private String EditUserName;
    private String EditTime;
    private String OwnerID;
    private Object OwnerName;
    private boolean IsDeleted;
    private Object OwnerCompanyId;
    private Object OwnerDeptId;
    private Object OwnerPostId;

    /**
     * Null until setMemberList is called, so a group whose list was never set differs from one set
     * to an empty list, and a loop over getMemberList() fails with a NullPointerException in the
     * first case.
     */
    private List<MemberListBean> MemberList; //群组成员


    /***** get and set *****/

    public String getGroupID() {
        return GroupID;
    }

    /**
     * The parameter is lower-case groupID, so the bare GroupID on the left names the field; giving
     * the parameter the field's exact spelling would make this line assign the parameter to
     * itself. The other setters below rely on the same case difference.
     */
    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getICDCode() {
        return ICDCode;
    }

    public void setICDCode(String ICDCode) {
        this.ICDCode = ICDCode;
    }

    public String getICDName() {
        return ICDName;
    }

    public void setICDName(String ICDName) {
        this.ICDName = ICDName;
    }

    public String getGroupDesc() {
        return GroupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        GroupDesc = groupDesc;
    }

    public int getCheckStatus() {
        return CheckStatus;
    }

    public void setCheckStatus(int checkStatus) {
        CheckStatus = checkStatus;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public String getEditUserID() {
        return EditUserID;
    }

    public void setEditUserID(String editUserID) {
        EditUserID = editUserID;
    }

    public String getEditUserName() {
        return EditUserName;
    }

    public void setEditUserName(String editUserName) {
        EditUserName = editUserName;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String editTime) {
        EditTime = editTime;
    }

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public Object getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(Object ownerName) {
        OwnerName = ownerName;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public Object getOwnerCompanyId() {
        return OwnerCompanyId;
    }

    public void setOwnerCompanyId(Object ownerCompanyId) {
        OwnerCompanyId = ownerCompanyId;
    }

    public Object getOwnerDeptId() {
        return OwnerDeptId;
    }

    public void setOwnerDeptId(Object ownerDeptId) {
        OwnerDeptId = ownerDeptId;
    }

    public Object getOwnerPostId() {
        return OwnerPostId;
    }

    public void setOwnerPostId(Object ownerPostId) {
        OwnerPostId = ownerPostId;
    }

    /**
     * Returns the stored list itself, so adding or removing members through the result changes
     * this object.
     */
    public List<MemberListBean> getMemberList() {
        return MemberList;
    }

    /**
     * Keeps the caller's list, not a copy; later changes the caller makes to that list are seen
     * here.
     */
    public void setMemberList(List<MemberListBean> memberList) {
        MemberList = memberList;
    }


    /**************************************************************************************************
     *
     * 群组成员
     *
     */

    public static class MemberListBean {

        /**
         * Kept apart from UserId; nothing here derives one from the other or checks that either is
         * set.
         */
        private String MemberId;
        /**
         * Spelled GroupId here but GroupID on the outer class; nothing checks that a member's
         * value matches the group that holds it.
         */
        private String GroupId;
        private String UserId; //此成员ID
        private String UserNickname; //用户昵称
        /**
         * False unless set; the getter is isIsManager, formed from is plus the field name.
         */
        private boolean IsManager;
        private String CreateUserName; //加群申请发动者用户名
        /**
         * Object, while CreateUserName is a String, so this accepts any value and a reader has to
         * check its type before casting; EditUserId below is the same.
         */
        private Object EditUserName;
        private String CreateUserId; //加群申请发动者（就是医生）
        private String CreateDateTime; //加群申请时间
        private Object EditUserId;
        private String EditDateTime;
        private boolean IsDeleted;
        /**
         * Held as a String rather than an int like the group's CheckStatus, so a test such as
         * "1".equals(getCheckState()) compares the text, while == against a literal compares
         * references.
         */
        private String CheckState; //审核状态：0 待审核，1 已审核
        /**
         * Set on its own; nothing derives it from UserNickname or checks that it is a single
         * character.
         */
        private String FirstChar;
        /**
         * An instance never set reads 0, which under the coding in the comment means female rather
         * than unknown; no check keeps the value within 0 to 2.
         */
        private int Sex; //0女 1男 2未知
        /**
         * Stored as the string given; no path or address form is checked.
         */
        private String IconPath;


        /***** get and set *****/

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String groupId) {
            GroupId = groupId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getUserNickname() {
            return UserNickname;
        }

        public void setUserNickname(String userNickname) {
            UserNickname = userNickname;
        }

        public boolean isIsManager() {
            return IsManager;
        }

        public void setIsManager(boolean isManager) {
            IsManager = isManager;
        }

        public String getCreateUserName() {
            return CreateUserName;
        }

        public void setCreateUserName(String createUserName) {
            CreateUserName = createUserName;
        }

        public Object getEditUserName() {
            return EditUserName;
        }

        public void setEditUserName(Object editUserName) {
            EditUserName = editUserName;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String createUserId) {
            CreateUserId = createUserId;
        }

        public String getCreateDateTime() {
            return CreateDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            CreateDateTime = createDateTime;
        }

        public Object getEditUserId() {
            return EditUserId;
        }

        public void setEditUserId(Object editUserId) {
            EditUserId = editUserId;
        }

        public String getEditDateTime() {
            return EditDateTime;
        }

        public void setEditDateTime(String editDateTime) {
            EditDateTime = editDateTime;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getCheckState() {
            return CheckState;
        }

        public void setCheckState(String checkState) {
            CheckState = checkState;
        }

        public String getFirstChar() {
            return FirstChar;
        }

        public void setFirstChar(String firstChar) {
            FirstChar = firstChar;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String iconPath) {
            IconPath = iconPath;
        }
    }

}
