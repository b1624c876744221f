package com.selrelio.khalaf.youtubecontroler.Modules;

/**
 * One row of TheCategoryListForDeleteActivity: a category and whether it is ticked for deletion.
 */
public class CategoryDelete {
    private String uid;
    private String categoryId;
    private String categoryName;
    private String categoryImage;
    private boolean chickboks;

    public CategoryDelete(String uid, String categoryId, String categoryName, String categoryImage, boolean chickboks) {
        this.uid = uid;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.chickboks = chickboks;
    }

    public String getUid() {
        return uid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public boolean getChickboks() {
        return chickboks;
    }

    public void setChickboks(boolean chickboks) {
        this.chickboks = chickboks;
    }
}
