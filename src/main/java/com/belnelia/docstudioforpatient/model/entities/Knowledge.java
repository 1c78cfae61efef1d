/*
 * Plain holder for one health knowledge article: its number, title, modification time, file name
 * and HTML body, all kept as strings. The id and the HTML body have getters but no setters, so no
 * method in this class ever assigns them.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 健康知识文章，_id 为文章编号，Html 为正文
 */
public class Knowledge {

    private String _id;
    private String Title;
    private String ModifyTime;
    private String FileName;
    private String Html;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.ModifyTime = modifyTime;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getHtml() {
        return Html;
    }

}
