/*
 * Local record for one item: an int image identifier, a title and four text lines, all mutable and
 * unchecked.
 */
package com.belnelia.docstudioforpatient.model.entities;

/**
 * 体检项目(本地数据)：图片、标题和四项说明
 */
public class JiaNanTest {

    /**
     * An int, so it holds an identifier for the picture rather than the picture data itself.
     */
    private int image;
    private String title;
    /**
     * The four lines are separate fields rather than a list, so adding a fifth line needs new
     * members.
     */
    private String test1;
    private String test2;
    private String test3;
    private String test4;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTest1() {
        return test1;
    }

    public void setTest1(String test1) {
        this.test1 = test1;
    }

    public String getTest2() {
        return test2;
    }

    public void setTest2(String test2) {
        this.test2 = test2;
    }

    public String getTest3() {
        return test3;
    }

    public void setTest3(String test3) {
        this.test3 = test3;
    }

    public String getTest4() {
        return test4;
    }

    public void setTest4(String test4) {
        this.test4 = test4;
    }
}
