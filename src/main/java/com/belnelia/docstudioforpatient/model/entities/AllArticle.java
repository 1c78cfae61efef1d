/*
 * A bean for one author's article page: publish and attention counts, profile flags, icon path,
 * sex code, nickname and the article list. The IsAttention field has two accessor pairs,
 * isAttention/setAttention and isIsAttention/setIsAttention, and both read and write the same
 * value.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class AllArticle {

    private int PublishCount;
    /**
     * The boolean fields are false and the int fields are 0 until set.
     */
    private boolean IsHaveUserNickName;
    private boolean IsAttention;
    private boolean IsSelf;
    private String IconPath;
    private int Sex;
    private String UserNickName;
    private int AttentionCount;
    /**
     * ArticleList is null until set, and getArticleList returns the stored list itself rather than
     * a copy.
     */
    private List<Article> ArticleList;

    public int getPublishCount() {
        return PublishCount;
    }

    public void setPublishCount(int PublishCount) {
        this.PublishCount = PublishCount;
    }

    public boolean isHaveUserNickName() {
        return IsHaveUserNickName;
    }

    public void setHaveUserNickName(boolean haveUserNickName) {
        this.IsHaveUserNickName = haveUserNickName;
    }

    public boolean isAttention() {
        return IsAttention;
    }

    public void setAttention(boolean attention) {
        this.IsAttention = attention;
    }

    public boolean isSelf() {
        return IsSelf;
    }

    public void setSelf(boolean self) {
        this.IsSelf = self;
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

    /**
     * This pair reaches the same IsAttention field as isAttention and setAttention. Setting
     * through one pair is seen through the other.
     */
    public boolean isIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(boolean IsAttention) {
        this.IsAttention = IsAttention;
    }

    public int getAttentionCount() {
        return AttentionCount;
    }

    public void setAttentionCount(int AttentionCount) {
        this.AttentionCount = AttentionCount;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<Article> ArticleList) {
        this.ArticleList = ArticleList;
    }

}
