/*
 * Names what is being followed: an id and an int AttentionType. The type starts at 0, so one that
 * is never set reads as the article case.
 */
package com.belnelia.docstudioforpatient.model.entities;

// 关注  对  关注对象AttentionType
public class Attention {
    private String AttentionId;
    private int AttentionType; //0 文章   1 用户

    public int getAttentionType() {
        return AttentionType;
    }

    public void setAttentionType(int attentionType) {
        this.AttentionType = attentionType;
    }

    public String getAttentionId() {
        return AttentionId;
    }

    public void setAttentionId(String attentionId) {
        this.AttentionId = attentionId;
    }
}
