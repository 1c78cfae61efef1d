/*
 * Holds the three values that name what is being praised: an article id, an object id and an int
 * PraiseObjType. Nothing checks PraiseObjType. Since it starts at 0, an instance whose type is
 * never set reads as the article case.
 */
package com.belnelia.docstudioforpatient.model.entities;

// 点赞
public class ArticlePraise {
    private String ArticleId;
    private String PraiseObjId;
    private int PraiseObjType; //0 点赞文章   1点赞评论

    public int getPraiseObjType() {
        return PraiseObjType;
    }

    public void setPraiseObjType(int praiseObjType) {
        this.PraiseObjType = praiseObjType;
    }

    public String getPraiseObjId() {
        return PraiseObjId;
    }

    public void setPraiseObjId(String praiseObjId) {
        this.PraiseObjId = praiseObjId;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        this.ArticleId = articleId;
    }
}
