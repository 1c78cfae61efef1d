/*
 * Holds one article as a list entry: its text and title, the author's id, nickname, icon and sex,
 * several counters, yes/no flags, and two lists of image paths. It only stores and returns values.
 * Nothing here updates a counter when a flag changes, so keeping PraiseCount in step with
 * IsPraised is up to the caller.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

//动态 
public class Article {

    private String ArticleContext;
    private String ArticleId;
    private String ArticleTitle;
    /**
     * The counters are plain ints that start at 0, and nothing here stops them from going
     * negative.
     */
    private int AttentionCount;
    private int CollectionCount;
    private int CommentCount; //评论总览
    private String CreateDateTime;
    private String IconPath;
    /**
     * The booleans start false. Their getters are named isIsX, for example isIsAttention, because
     * each field name already begins with Is.
     */
    private boolean IsAttention; //是否关注
    private boolean IsCollection; //是否收藏
    private boolean IsComment;
    private boolean IsHaveUserNickName;
    private boolean IsPraised;
    private int PraiseCount; //点赞总数
    /**
     * Sex is stored as an int; no allowed values are defined or checked here.
     */
    private int Sex;
    private String UserId;
    private String UserNickName;
    /**
     * FilePaths and FileTempPaths are separate lists, and nothing keeps them the same length. Code
     * that pairs entry i of one with entry i of the other must check both sizes. Both lists are
     * null until set.
     */
    private List<String> FilePaths; //图片大图
    private List<String> FileTempPaths; //图片小图

    /**
     * The list is returned by reference as stored, so changes made through it show up in this
     * object.
     */
    public List<String> getFileTempPaths() {
        return FileTempPaths;
    }

    public void setFileTempPaths(List<String> fileTempPaths) {
        // The parameter starts lower-case, so the unqualified name on the left resolves to the
        // field without this.
        FileTempPaths = fileTempPaths;
    }

    public String getArticleContext() {
        return ArticleContext;
    }

    /**
     * Here the parameter has the field's exact name and shadows it, so this. is what makes the
     * assignment reach the field.
     */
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

    public int getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(int AttentionCount) {
        this.AttentionCount = AttentionCount;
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

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String CreateDateTime) {
        this.CreateDateTime = CreateDateTime;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public boolean isIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(boolean IsAttention) {
        this.IsAttention = IsAttention;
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

    public boolean isIsHaveUserNickName() {
        return IsHaveUserNickName;
    }

    public void setIsHaveUserNickName(boolean IsHaveUserNickName) {
        this.IsHaveUserNickName = IsHaveUserNickName;
    }

    public boolean isIsPraised() {
        return IsPraised;
    }

    public void setIsPraised(boolean IsPraised) {
        this.IsPraised = IsPraised;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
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

    public List<String> getFilePaths() {
        return FilePaths;
    }

    public void setFilePaths(List<String> FilePaths) {
        this.FilePaths = FilePaths;
    }
}
