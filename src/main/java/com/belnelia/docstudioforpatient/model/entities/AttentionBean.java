/*
 * Holds one followed user as a row of display data: id, nickname, icon, sex, article count and
 * follow time. It only stores and returns values.
 */
package com.belnelia.docstudioforpatient.model.entities;

// 关注医生的信息
public class AttentionBean {

    private int ArticleCount;
    private int Sex;
    private String IconPath;
    private String UserNickName;
    /**
     * AttentionDateTime is a String. Sorting rows by it orders them as text, which matches time
     * order only if every value uses one fixed-width format.
     */
    private String AttentionDateTime;
    private String UserId;

    public int getArticleCount() {
        return ArticleCount;
    }

    public void setArticleCount(int ArticleCount) {
        this.ArticleCount = ArticleCount;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getAttentionDateTime() {
        return AttentionDateTime;
    }

    public void setAttentionDateTime(String AttentionDateTime) {
        this.AttentionDateTime = AttentionDateTime;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
}
