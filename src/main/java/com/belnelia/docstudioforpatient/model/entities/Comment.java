/*
 * Holds one article comment together with a nested CommentObjectBean, which carries a second set
 * of user, content, article title, icon and sex values. Most fields are strings or primitives with
 * plain accessors. Seven fields (CommentType, CommentObjId, CheckState, CheckDes, EditUserId,
 * PraiseList, SQAccusationList) are typed Object, so the class accepts any value there and callers
 * must check and cast what they read. No accessor validates, converts or copies its argument.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 文章评论
 */
public class Comment {
    private String AuthorIconPath;
    private String ArticleCommentId;
    private String ArticleId;
    /**
     * Typed Object: the getter returns whatever was last set, whether null, a String or a
     * collection, so code that reads it must test its runtime type before casting.
     */
    private Object CommentType;
    private Object CommentObjId;
    private String UserId;
    private String UserNickName;
    private String CommentContent;
    private Object CheckState;
    private Object CheckDes;
    private String CreateDateTime;
    private Object EditUserId;
    private String EditDateTime;
    /**
     * IsDeleted is a double rather than a boolean and reads 0.0 until set; any test on it is a
     * numeric comparison made by the caller.
     */
    private double IsDeleted;
    private Object PraiseList;
    private Object SQAccusationList;
    private CommentObjectBean CommentObject;
    private boolean IsPraised;

    /**
     * AuthorSex reads 0 when never set, as Java zero-initialises int fields, so a 0 read back
     * cannot show whether a value was ever stored; no mapping from numbers to meanings is kept
     * here.
     */
    private int AuthorSex;

    public String getArticleCommentId() {
        return ArticleCommentId;
    }

    public void setArticleCommentId(String ArticleCommentId) {
        this.ArticleCommentId = ArticleCommentId;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public Object getCommentType() {
        return CommentType;
    }

    public void setCommentType(Object CommentType) {
        this.CommentType = CommentType;
    }

    public Object getCommentObjId() {
        return CommentObjId;
    }

    public void setCommentObjId(Object CommentObjId) {
        this.CommentObjId = CommentObjId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String CommentContent) {
        this.CommentContent = CommentContent;
    }

    public Object getCheckState() {
        return CheckState;
    }

    public void setCheckState(Object CheckState) {
        this.CheckState = CheckState;
    }

    public Object getCheckDes() {
        return CheckDes;
    }

    public void setCheckDes(Object CheckDes) {
        this.CheckDes = CheckDes;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String CreateDateTime) {
        this.CreateDateTime = CreateDateTime;
    }

    public Object getEditUserId() {
        return EditUserId;
    }

    public void setEditUserId(Object EditUserId) {
        this.EditUserId = EditUserId;
    }

    public String getEditDateTime() {
        return EditDateTime;
    }

    public void setEditDateTime(String EditDateTime) {
        this.EditDateTime = EditDateTime;
    }

    public double getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(double IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public Object getPraiseList() {
        return PraiseList;
    }

    public void setPraiseList(Object PraiseList) {
        this.PraiseList = PraiseList;
    }

    public Object getSQAccusationList() {
        return SQAccusationList;
    }

    public void setSQAccusationList(Object SQAccusationList) {
        this.SQAccusationList = SQAccusationList;
    }

    public CommentObjectBean getCommentObject() {
        return CommentObject;
    }

    public void setCommentObject(CommentObjectBean CommentObject) {
        this.CommentObject = CommentObject;
    }

    /**
     * Getter for IsPraised; the field's Is prefix follows the boolean is- prefix, so callers find
     * it as isIsPraised rather than isPraised.
     */
    public boolean isIsPraised() {
        return IsPraised;
    }

    public void setIsPraised(boolean IsPraised) {
        this.IsPraised = IsPraised;
    }

    public String getAuthorIconPath() {
        return AuthorIconPath;
    }

    public void setAuthorIconPath(String AuthorIconPath) {
        this.AuthorIconPath = AuthorIconPath;
    }

    public int getAuthorSex() {
        return AuthorSex;
    }

    public void setAuthorSex(int AuthorSex) {
        this.AuthorSex = AuthorSex;
    }

    /**
     * Static nested class, so an instance needs no enclosing Comment and is tied to one only
     * through setCommentObject. Its UserId, UserNickName and CreateDateTime are separate from the
     * outer comment's fields of the same names, and setting one does not change the other.
     */
    public static class CommentObjectBean {
        private String UserId;
        private String UserNickName;
        private String Content;
        private String CreateDateTime;
        private String ArticleTitle;
        private String IconPath;
        /**
         * Sex, like the outer AuthorSex, is an int that reads 0 until set.
         */
        private int Sex;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public String getCreateDateTime() {
            return CreateDateTime;
        }

        public void setCreateDateTime(String CreateDateTime) {
            this.CreateDateTime = CreateDateTime;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String ArticleTitle) {
            this.ArticleTitle = ArticleTitle;
        }

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String IconPath) {
            this.IconPath = IconPath;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }
    }
}
