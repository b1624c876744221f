package com.selrelio.khalaf.youtubecontroler.Modules;

import java.io.Serializable;

/**
 * Read from Firebase by child.getValue(Category.class) and written under "catgeory". Property names
 * come from the getter and setter names, so "uid" is the key that ShearActivity and HomeActivity
 * query by. Serializable, because CategoryAdapter passes the list in a Bundle.
 */
public class Category implements Serializable {
    private String uid;
    private String categoryId;
    private String categoryName;
    private String categoryImage;

    /**
     * The empty constructor is needed for getValue(Category.class), which fills the fields through
     * the setters.
     */
    public Category() {
    }

    public Category(String uid, String categoryId, String categoryName, String categoryImage) {
        this.uid = uid;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
