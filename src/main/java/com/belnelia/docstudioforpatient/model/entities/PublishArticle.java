/*
 * Gathers what is needed to publish an article: a title, body text, a group id and a list of
 * ImageFile entries, each wrapping one file path. Values are set through setters, and none of them
 * are checked.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * 发布文章
 */

public class PublishArticle {

    private String ArticleTitle;
    private String ArticleContext;
    private String GroupId;
    /**
     * PublishArticle.ImageFile and ImageFile name the same nested type. The list is null until
     * setArticleFiles runs.
     */
    private List<PublishArticle.ImageFile> ArticleFiles;

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public String getArticleContext() {
        return ArticleContext;
    }

    public void setArticleContext(String articleContext) {
        ArticleContext = articleContext;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public List<ImageFile> getArticleFiles() {
        return ArticleFiles;
    }

    public void setArticleFiles(List<ImageFile> articleFiles) {
        ArticleFiles = articleFiles;
    }

    /**
     * Static nested, so instances are made without an enclosing article.
     */
    public static class ImageFile {

        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }
    }


}
