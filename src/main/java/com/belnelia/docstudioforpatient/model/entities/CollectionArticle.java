/*
 * Holds one saved article as four strings: the article id and title, a user nickname and a
 * creation time. Getters and setters store and return values unchanged, and each field is null
 * until set. CreateDateTime is a string, so no date parsing happens here.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 收藏的文章
 */
public class CollectionArticle {
    private String UserNickName;
    private String ArticleId;
    private String ArticleTitle;
    private String CreateDateTime;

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
}
