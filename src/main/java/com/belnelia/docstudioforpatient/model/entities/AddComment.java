/*
 * A plain bean describing one comment: the commented object's id, an int type, an article id and
 * the text. Each field has a plain getter and setter with no checks.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class AddComment {
    private String CommentObjId;
    /**
     * CommentType reads 0 until it is set, while the three String fields read null.
     */
    private int CommentType;
    private String ArticleId;
    private String CommentContent;

    public int getCommentType() {
        return CommentType;
    }

    public void setCommentType(int commentType) {
        CommentType = commentType;
    }

    public String getCommentObjId() {
        return CommentObjId;
    }

    public void setCommentObjId(String commentObjId) {
        CommentObjId = commentObjId;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }
}
