/*
 * Describes one guideline as the nested DataBean, which carries a list of ParentListBean links to
 * parents and a list of MetaDataListBean entries; the outer class has no fields or methods of its
 * own and only groups these types. Every accessor reads or writes one field directly, with no
 * validation, conversion or copying, so the list getters return the stored lists themselves.
 * Paired fields such as a numeric operator and its text, or ParentID and ParentList, are set
 * independently and nothing keeps them consistent. Many fields are typed Object or List<?>, so
 * readers have to check element types before casting.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * 实体-指南
 *
 */

public class GuideLine {

    /**
     * A new instance starts with every reference field null, both logical operators and
     * UserEventCount at 0, and IsInherit and IsDeleted false; nothing is filled in until a setter
     * runs.
     */
    public static class DataBean {

        private String ID;
        private String Code;    //指南编号
        private String Name;    //指南名称
        /**
         * A single ParentID and ParentName sit beside ParentList below; setting either side leaves
         * the other unchanged, so they can disagree, for example a ParentID of one parent with a
         * ParentList naming two others.
         */
        private String ParentID;
        private String ParentName;
        /**
         * False unless set; its getter is isIsInherit, built from is plus the field name.
         */
        private boolean IsInherit;
        private Object ClinicalBasis;
        /**
         * Stored as a bare int next to its text form; setting the number leaves
         * EnterLogicalOperatorText as it was, and no check limits the number to any set of values.
         * The Out pair below works the same way.
         */
        private int EnterLogicalOperator;
        private String EnterLogicalOperatorText;
        /**
         * Object, while the matching EnterCondItemList is a List<?>; the two are set separately
         * and nothing derives this text from that list.
         */
        private Object EnterCondItemListText;
        private int OutLogicalOperator;
        private String OutLogicalOperatorText;
        private Object OutCondItemListText;
        /**
         * Both Object, so they hold whatever value is set, whether text, number or list, with no
         * conversion.
         */
        private Object RecommendProcess;
        private Object Products;
        /**
         * A String, while CurrentStepName is Object; setting the step does not look up or change
         * its name.
         */
        private String CurrentStep;
        private Object CurrentStepName;
        /**
         * A plain int with no lower bound; an instance never set reads 0, the same as one set to
         * 0.
         */
        private int UserEventCount;
        private String UserApplyId;
        /**
         * Object here, though Group holds the creator's ID as a String, so a reader has to check
         * the type before casting; the edit and owner fields below that are Object behave alike.
         */
        private Object CreateUserID;
        private Object CreateUserName;
        /**
         * Kept as the string given with no parsing, while EditTime below is Object, so the two
         * times may not even share a type.
         */
        private String CreateDateTime;
        private Object EditUserID;
        private Object EditUserName;
        private Object EditTime;
        private Object OwnerID;
        /**
         * OwnerName is a String while OwnerID above is Object; nothing links the two.
         */
        private String OwnerName;
        private boolean IsDeleted;
        private Object OwnerCompanyId;
        private Object OwnerDeptId;
        private Object OwnerPostId;
        /**
         * Null until set; the setter keeps the caller's list itself, so changes made to it
         * afterwards are visible through getParentList.
         */
        private List<ParentListBean> ParentList;
        /**
         * The wildcard lets the setter take a list of any element type, but elements come back
         * only as Object and nothing except null can be added through this type; OutCondItemList
         * works the same way.
         */
        private List<?> EnterCondItemList;
        private List<?> OutCondItemList;
        /**
         * Null until set, like the other lists; the getter hands back the stored list, so removing
         * an entry through it removes it here.
         */
        private List<MetaDataListBean> MetaDataList;



        /***** get and set *****/

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String ParentID) {
            this.ParentID = ParentID;
        }

        public String getParentName() {
            return ParentName;
        }

        public void setParentName(String ParentName) {
            this.ParentName = ParentName;
        }

        public boolean isIsInherit() {
            return IsInherit;
        }

        public void setIsInherit(boolean IsInherit) {
            this.IsInherit = IsInherit;
        }

        public Object getClinicalBasis() {
            return ClinicalBasis;
        }

        public void setClinicalBasis(Object ClinicalBasis) {
            this.ClinicalBasis = ClinicalBasis;
        }

        public int getEnterLogicalOperator() {
            return EnterLogicalOperator;
        }

        public void setEnterLogicalOperator(int EnterLogicalOperator) {
            this.EnterLogicalOperator = EnterLogicalOperator;
        }

        public String getEnterLogicalOperatorText() {
            return EnterLogicalOperatorText;
        }

        public void setEnterLogicalOperatorText(String EnterLogicalOperatorText) {
            this.EnterLogicalOperatorText = EnterLogicalOperatorText;
        }

        public Object getEnterCondItemListText() {
            return EnterCondItemListText;
        }

        public void setEnterCondItemListText(Object EnterCondItemListText) {
            this.EnterCondItemListText = EnterCondItemListText;
        }

        public int getOutLogicalOperator() {
            return OutLogicalOperator;
        }

        public void setOutLogicalOperator(int OutLogicalOperator) {
            this.OutLogicalOperator = OutLogicalOperator;
        }

        public String getOutLogicalOperatorText() {
            return OutLogicalOperatorText;
        }

        public void setOutLogicalOperatorText(String OutLogicalOperatorText) {
            this.OutLogicalOperatorText = OutLogicalOperatorText;
        }

        public Object getOutCondItemListText() {
            return OutCondItemListText;
        }

        public void setOutCondItemListText(Object OutCondItemListText) {
            this.OutCondItemListText = OutCondItemListText;
        }

        public Object getRecommendProcess() {
            return RecommendProcess;
        }

        public void setRecommendProcess(Object RecommendProcess) {
            this.RecommendProcess = RecommendProcess;
        }

        public Object getProducts() {
            return Products;
        }

        public void setProducts(Object Products) {
            this.Products = Products;
        }

        public String getCurrentStep() {
            return CurrentStep;
        }

        public void setCurrentStep(String CurrentStep) {
            this.CurrentStep = CurrentStep;
        }

        public Object getCurrentStepName() {
            return CurrentStepName;
        }

        public void setCurrentStepName(Object CurrentStepName) {
            this.CurrentStepName = CurrentStepName;
        }

        public int getUserEventCount() {
            return UserEventCount;
        }

        /**
         * Accepts any int, negative included; no check ties the count to any list here.
         */
        public void setUserEventCount(int UserEventCount) {
            this.UserEventCount = UserEventCount;
        }

        public String getUserApplyId() {
            return UserApplyId;
        }

        public void setUserApplyId(String UserApplyId) {
            this.UserApplyId = UserApplyId;
        }

        public Object getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(Object CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        public Object getCreateUserName() {
            return CreateUserName;
        }

        public void setCreateUserName(Object CreateUserName) {
            this.CreateUserName = CreateUserName;
        }

        public String getCreateDateTime() {
            return CreateDateTime;
        }

        public void setCreateDateTime(String CreateDateTime) {
            this.CreateDateTime = CreateDateTime;
        }

        public Object getEditUserID() {
            return EditUserID;
        }

        public void setEditUserID(Object EditUserID) {
            this.EditUserID = EditUserID;
        }

        public Object getEditUserName() {
            return EditUserName;
        }

        public void setEditUserName(Object EditUserName) {
            this.EditUserName = EditUserName;
        }

        public Object getEditTime() {
            return EditTime;
        }

        public void setEditTime(Object EditTime) {
            this.EditTime = EditTime;
        }

        public Object getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(Object OwnerID) {
            this.OwnerID = OwnerID;
        }

        public String getOwnerName() {
            return OwnerName;
        }

        public void setOwnerName(String OwnerName) {
            this.OwnerName = OwnerName;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public Object getOwnerCompanyId() {
            return OwnerCompanyId;
        }

        public void setOwnerCompanyId(Object OwnerCompanyId) {
            this.OwnerCompanyId = OwnerCompanyId;
        }

        public Object getOwnerDeptId() {
            return OwnerDeptId;
        }

        public void setOwnerDeptId(Object OwnerDeptId) {
            this.OwnerDeptId = OwnerDeptId;
        }

        public Object getOwnerPostId() {
            return OwnerPostId;
        }

        public void setOwnerPostId(Object OwnerPostId) {
            this.OwnerPostId = OwnerPostId;
        }

        public List<ParentListBean> getParentList() {
            return ParentList;
        }

        public void setParentList(List<ParentListBean> ParentList) {
            this.ParentList = ParentList;
        }

        /**
         * Returns List<?>, so a loop over it sees each element as Object.
         */
        public List<?> getEnterCondItemList() {
            return EnterCondItemList;
        }

        public void setEnterCondItemList(List<?> EnterCondItemList) {
            this.EnterCondItemList = EnterCondItemList;
        }

        public List<?> getOutCondItemList() {
            return OutCondItemList;
        }

        public void setOutCondItemList(List<?> OutCondItemList) {
            this.OutCondItemList = OutCondItemList;
        }

        public List<MetaDataListBean> getMetaDataList() {
            return MetaDataList;
        }

        public void setMetaDataList(List<MetaDataListBean> MetaDataList) {
            this.MetaDataList = MetaDataList;
        }

        /**
         * Four plain strings for one parent link; nothing checks that GuideLineId matches the
         * enclosing DataBean's ID or that PARENTID matches its ParentID.
         */
        public static class ParentListBean {

            private String Id;
            private String GuideLineId;
            private String ParentName;
            /**
             * Spelled in capitals, unlike ParentID on DataBean, and its accessors are getPARENTID
             * and setPARENTID; renaming the field without the accessors, or the reverse, changes
             * the property name tools see.
             */
            private String PARENTID;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getGuideLineId() {
                return GuideLineId;
            }

            public void setGuideLineId(String GuideLineId) {
                this.GuideLineId = GuideLineId;
            }

            public String getParentName() {
                return ParentName;
            }

            public void setParentName(String ParentName) {
                this.ParentName = ParentName;
            }

            public String getPARENTID() {
                return PARENTID;
            }

            public void setPARENTID(String PARENTID) {
                this.PARENTID = PARENTID;
            }
        }

        /**
         * Each entry holds a Text and a Value for one guideline; a new instance has every
         * reference null and IsDeleted false.
         */
        public static class MetaDataListBean {

            private String ID;
            /**
             * Separate from the enclosing DataBean's ID; nothing here keeps the two equal.
             */
            private String GuideLineID;
            private String Text;   //元数据文本
            /**
             * Typed Object even though Text is a String, so the value keeps whatever type was set,
             * a number or a string, and has to be checked before casting.
             */
            private Object Value;  //元数据主键ID
            private Object CreateUserID;
            private Object CreateUserName;
            /**
             * Object here, while DataBean keeps CreateDateTime as a String, so the same kind of
             * time can arrive in two different types.
             */
            private Object CreateDateTime;
            private Object EditUserID;
            private Object EditUserName;
            private Object EditTime;
            private Object OwnerID;
            private Object OwnerName;
            /**
             * False unless set; the getter is isIsDeleted.
             */
            private boolean IsDeleted;
            private Object OwnerCompanyId;
            private Object OwnerDeptId;
            private Object OwnerPostId;



            /***** get and set *****/

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getGuideLineID() {
                return GuideLineID;
            }

            public void setGuideLineID(String GuideLineID) {
                this.GuideLineID = GuideLineID;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            /**
             * Returns the stored Object unchanged; a caller casting it to String fails at run time
             * with ClassCastException if a number was set.
             */
            public Object getValue() {
                return Value;
            }

            public void setValue(Object Value) {
                this.Value = Value;
            }

            public Object getCreateUserID() {
                return CreateUserID;
            }

            public void setCreateUserID(Object CreateUserID) {
                this.CreateUserID = CreateUserID;
            }

            public Object getCreateUserName() {
                return CreateUserName;
            }

            public void setCreateUserName(Object CreateUserName) {
                this.CreateUserName = CreateUserName;
            }

            public Object getCreateDateTime() {
                return CreateDateTime;
            }

            public void setCreateDateTime(Object CreateDateTime) {
                this.CreateDateTime = CreateDateTime;
            }

            public Object getEditUserID() {
                return EditUserID;
            }

            public void setEditUserID(Object EditUserID) {
                this.EditUserID = EditUserID;
            }

            public Object getEditUserName() {
                return EditUserName;
            }

            public void setEditUserName(Object EditUserName) {
                this.EditUserName = EditUserName;
            }

            public Object getEditTime() {
                return EditTime;
            }

            public void setEditTime(Object EditTime) {
                this.EditTime = EditTime;
            }

            public Object getOwnerID() {
                return OwnerID;
            }

            public void setOwnerID(Object OwnerID) {
                this.OwnerID = OwnerID;
            }

            public Object getOwnerName() {
                return OwnerName;
            }

            public void setOwnerName(Object OwnerName) {
                this.OwnerName = OwnerName;
            }

            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            public Object getOwnerCompanyId() {
                return OwnerCompanyId;
            }

            public void setOwnerCompanyId(Object OwnerCompanyId) {
                this.OwnerCompanyId = OwnerCompanyId;
            }

            public Object getOwnerDeptId() {
                return OwnerDeptId;
            }

            public void setOwnerDeptId(Object OwnerDeptId) {
                this.OwnerDeptId = OwnerDeptId;
            }

            public Object getOwnerPostId() {
                return OwnerPostId;
            }

            public void setOwnerPostId(Object OwnerPostId) {
                this.OwnerPostId = OwnerPostId;
            }
        }
    }
}
