/*
 * Wraps a single Content string, which is null until setContent is called.
 */
package com.belnelia.docstudioforpatient.model.entities;

public class FeedBack {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
