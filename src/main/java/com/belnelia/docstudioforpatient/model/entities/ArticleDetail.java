/*
 * Holds the full view of one article. It has the same content, author, counter and flag fields as
 * a list entry, plus IsSelf and two nested lists: the users who praised the article and its
 * comments. Each comment can carry a CommentObjectBean holding a user's id, name, icon, sex, text
 * and time. The nested classes are static, so they can be created without an ArticleDetail
 * instance. Every member only stores or returns values.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class ArticleDetail {

    private String ArticleContext;
    private String ArticleId;
    private String ArticleTitle;
    /**
     * Unlike Article there is no AttentionCount here. The counters that are present start at 0 and
     * are never changed by the flag setters.
     */
    private int CollectionCount;
    private int CommentCount;
    private String CreateDateTime;
    private String IconPath;
    private boolean IsAttention;
    private boolean IsCollection;
    private boolean IsComment;
    private boolean IsHaveUserNickName;
    private boolean IsPraised;
    /**
     * IsSelf appears only in this detailed form. Like the other booleans it starts false.
     */
    private boolean IsSelf;
    private int PraiseCount;
    private int Sex;
    private String UserId;
    private String UserNickName;
    /**
     * FilePaths and FileTempPaths are independent lists. Nothing checks that they are non-null or
     * that they have the same length.
     */
    private List<String> FilePaths; //大图
    private List<String> FileTempPaths; //小图

    /**
     * Null until set, because no empty list is created. Code that iterates it must handle null.
     */
    private List<PraiseUsersBean> PraiseUsers;

    /**
     * Comments keep the order of the list given to the setter. Nothing here sorts them, and
     * CreateDateTime is only text.
     */
    private List<CommentListBean> CommentList;

    public List<String> getFileTempPaths() {
        return FileTempPaths;
    }

    public void setFileTempPaths(List<String> fileTempPaths) {
        // The parameter starts lower-case, so the unqualified FileTempPaths is the field.
        FileTempPaths = fileTempPaths;
    }

    /**
     * This pair drops the Is prefix used by isIsAttention and the others. By the JavaBeans naming
     * rule, the property it exposes is therefore haveUserNickName rather than isHaveUserNickName.
     */
    public boolean isHaveUserNickName() {
        return IsHaveUserNickName;
    }

    public void setHaveUserNickName(boolean haveUserNickName) {
        // The parameter starts lower-case, so the plain IsHaveUserNickName on the left is the
        // field.
        IsHaveUserNickName = haveUserNickName;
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

    public boolean isIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(boolean IsAttention) {
        this.IsAttention = IsAttention;
    }

    public String getArticleContext() {
        return ArticleContext;
    }

    public void setArticleContext(String ArticleContext) {
        this.ArticleContext = ArticleContext;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public boolean isIsPraised() {
        return IsPraised;
    }

    public void setIsPraised(boolean IsPraised) {
        this.IsPraised = IsPraised;
    }

    public boolean isIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(boolean IsCollection) {
        this.IsCollection = IsCollection;
    }

    public boolean isIsComment() {
        return IsComment;
    }

    public void setIsComment(boolean IsComment) {
        this.IsComment = IsComment;
    }

    public int getCollectionCount() {
        return CollectionCount;
    }

    public void setCollectionCount(int CollectionCount) {
        this.CollectionCount = CollectionCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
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

    public boolean isIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(boolean IsSelf) {
        this.IsSelf = IsSelf;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public List<String> getFilePaths() {
        return FilePaths;
    }

    public void setFilePaths(List<String> FilePaths) {
        this.FilePaths = FilePaths;
    }

    /**
     * Returns the stored list itself, so edits to it change this object.
     */
    public List<PraiseUsersBean> getPraiseUsers() {
        return PraiseUsers;
    }

    /**
     * Stores the caller's list as is, with no copy and no null check.
     */
    public void setPraiseUsers(List<PraiseUsersBean> PraiseUsers) {
        this.PraiseUsers = PraiseUsers;
    }

    public List<CommentListBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentListBean> CommentList) {
        this.CommentList = CommentList;
    }

    /**
     * Keeps each praising user only as an icon path and an int Sex. There is no user id, so an
     * entry can't be matched to a user from this class alone.
     */
    public static class PraiseUsersBean {
        private String IconPath;
        private int Sex;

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

    /**
     * One comment on the article. CommentType is a String here, whereas the type codes in
     * ArticlePraise and Attention are ints, and no values are checked for it. IsAccusation and
     * IsPraised start false, and PraiseCount starts at 0.
     */
    public static class CommentListBean {
        private String ArticleCommentId;
        private String CommentContent;

        /**
         * Null when unset, so readers of getCommentObject must check for null before reading its
         * fields.
         */
        private CommentObjectBean CommentObject;
        private String CommentType;
        private String CreateDateTime;
        private String IconPath;
        private boolean IsAccusation;
        private boolean IsPraised;
        private int PraiseCount;
        private int Sex;
        private String UserId;
        private String UserNickName;

        public String getUserId() {
            return UserId;
        }

        /**
         * The parameter starts lower-case, so the plain UserId on the left is the field.
         */
        public void setUserId(String userId) {
            UserId = userId;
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

        public boolean isIsPraised() {
            return IsPraised;
        }

        public void setIsPraised(boolean IsPraised) {
            this.IsPraised = IsPraised;
        }

        public boolean isIsAccusation() {
            return IsAccusation;
        }

        public void setIsAccusation(boolean IsAccusation) {
            this.IsAccusation = IsAccusation;
        }

        public int getPraiseCount() {
            return PraiseCount;
        }

        public void setPraiseCount(int PraiseCount) {
            this.PraiseCount = PraiseCount;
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

        public String getCommentType() {
            return CommentType;
        }

        public void setCommentType(String CommentType) {
            this.CommentType = CommentType;
        }

        public String getCommentContent() {
            return CommentContent;
        }

        public void setCommentContent(String CommentContent) {
            this.CommentContent = CommentContent;
        }

        public String getArticleCommentId() {
            return ArticleCommentId;
        }

        public void setArticleCommentId(String ArticleCommentId) {
            this.ArticleCommentId = ArticleCommentId;
        }

        public CommentObjectBean getCommentObject() {
            return CommentObject;
        }

        /**
         * Stores the given object by reference; passing null clears the link.
         */
        public void setCommentObject(CommentObjectBean CommentObject) {
            this.CommentObject = CommentObject;
        }

        /**
         * Holds a user's id, nickname, icon and sex together with a comment text and its time. It
         * is attached to a CommentListBean through CommentObject. It has no ArticleCommentId, so
         * it can't be matched to another comment by id.
         */
        public static class CommentObjectBean {
            private String CommentContent;
            private String CreateDateTime;
            private String IconPath;
            private int Sex;
            private String UserId;
            private String UserNickName;

            public String getUserId() {
                return UserId;
            }

            /**
             * The parameter starts lower-case, so the plain UserId is the field.
             */
            public void setUserId(String userId) {
                UserId = userId;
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

            public String getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(String CommentContent) {
                this.CommentContent = CommentContent;
            }
        }
    }
}
