/*
 * Holds one catalogue category as an id and a name; ProductCatalogoueController builds it through
 * the two-argument constructor from a:CatogoryId and a:CategoryName.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

/**
 * Catalogue category (id and name) shown in the product category grid.
 */
public class CatalogoueCategory {

    /**
     * An int, so the id text must parse as a whole number before it gets here.
     */
    private int categoryID;
    private String categoryName;

    public CatalogoueCategory() {
    }

    public CatalogoueCategory(int categoryID, String categoryName) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
