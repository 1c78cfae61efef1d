/*
 * Holds one group's details as plain data: a group header, a list of doctor schedule rows and a
 * list of DoctorConsult entries, each reached through a getter and setter pair. The two nested
 * static classes carry the header and the schedule rows. No class here checks or copies anything,
 * so a list handed to a setter is kept by reference, and every field starts as null, or 0 for
 * FollowStatus. All three types implement Serializable without declaring serialVersionUID, so Java
 * serialization derives the id from each class's shape.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.io.Serializable;
import java.util.List;

public class DoctorGroupDetail implements Serializable {

    /**
     * Schedule rows for the group; null until setSupDocScheduleList is called, so callers that
     * iterate it must check for null first.
     */
    private List<SupDocScheduleEntity> SupDocScheduleList;

    private SupDoctorGroupInfoEntity SupDoctorGroupInfo;

    /**
     * Elements are DoctorConsult objects; when this object goes through Java serialization, each
     * element must itself be serializable, or writing fails with NotSerializableException.
     */
    private List<DoctorConsult> SupDoctorList;

    public List<SupDocScheduleEntity> getSupDocScheduleList() {
        return SupDocScheduleList;
    }

    public void setSupDocScheduleList(List<SupDocScheduleEntity> SupDocScheduleList) {
        this.SupDocScheduleList = SupDocScheduleList;
    }

    public SupDoctorGroupInfoEntity getSupDoctorGroupInfo() {
        return SupDoctorGroupInfo;
    }

    public void setSupDoctorGroupInfo(SupDoctorGroupInfoEntity SupDoctorGroupInfo) {
        this.SupDoctorGroupInfo = SupDoctorGroupInfo;
    }

    public List<DoctorConsult> getSupDoctorList() {
        return SupDoctorList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getSupDoctorList.
     */
    public void setSupDoctorList(List<DoctorConsult> SupDoctorList) {
        this.SupDoctorList = SupDoctorList;
    }

    /**
     * One doctor's schedule slot: StartDate and EndDate are kept as raw strings, so any ordering
     * or range check has to parse them where they are used.
     */
    public static class SupDocScheduleEntity implements Serializable {
        private String DoctorID;
        private String DoctorName;
        private String EndDate;
        private String StartDate;
        private String DocMajor;
        private String DocTitle;
        private String IconPath;

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String DoctorID) {
            this.DoctorID = DoctorID;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getDocMajor() {
            return DocMajor;
        }

        /**
         * The parameter name differs from the field only in case, so the bare assignment targets
         * the field without needing this.
         */
        public void setDocMajor(String docMajor) {
            DocMajor = docMajor;
        }

        public String getDocTitle() {
            return DocTitle;
        }

        public void setDocTitle(String docTitle) {
            DocTitle = docTitle;
        }

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String iconPath) {
            IconPath = iconPath;
        }
    }

    /**
     * Header data of the group; every field is a String except FollowStatus.
     */
    public static class SupDoctorGroupInfoEntity implements Serializable {
        private String GroupDescription;
        private String GroupIcon;
        private String GroupName;
        private String ID;
        private String OwnerCompanyName;
        private String OwnerDepartmentName;
        /**
         * An int, so it reads 0 until set and cannot express an absent value.
         */
        private int FollowStatus;

        public String getGroupDescription() {
            return GroupDescription;
        }

        public void setGroupDescription(String GroupDescription) {
            this.GroupDescription = GroupDescription;
        }

        public String getGroupIcon() {
            return GroupIcon;
        }

        public void setGroupIcon(String GroupIcon) {
            this.GroupIcon = GroupIcon;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOwnerCompanyName() {
            return OwnerCompanyName;
        }

        public void setOwnerCompanyName(String OwnerCompanyName) {
            this.OwnerCompanyName = OwnerCompanyName;
        }

        public String getOwnerDepartmentName() {
            return OwnerDepartmentName;
        }

        public void setOwnerDepartmentName(String OwnerDepartmentName) {
            this.OwnerDepartmentName = OwnerDepartmentName;
        }

        public int getFollowStatus() {
            return FollowStatus;
        }

        public void setFollowStatus(int followStatus) {
            FollowStatus = followStatus;
        }
    }
}
