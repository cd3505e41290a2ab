/*
 * Holds a language's boxed Integer id, null until set, and its display value; the accessors only
 * store and return.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

public class Language {

    private Integer languageId;
    private String languageValue;


    public String getLanguageValue() {
        return languageValue;
    }

    public void setLanguageValue(String languageValue) {
        this.languageValue = languageValue;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }
}
