/*
 * Serializable promotion record that carries a numeric id alongside short and long texts, an image
 * string, a name and three permission flags; the class only stores what its setters receive.
 */
package mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes previously serialized instances unreadable.
 */
public class Promotions implements Serializable {

    private String promoShortDesc;

    private String promoLongDesc;

    private String promoImage;

    private String promoName;

    private Integer promoId;

    /**
     * These are primitive booleans, so unlike boxed flags they are never null and read false until
     * a setter is called; their getters use the is prefix accordingly.
     */
    private boolean canReserve,canClaim, canComment;

    private Integer allowUnReserve;

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanClaim() {
        return canClaim;
    }

    public void setCanClaim(boolean canClaim) {
        this.canClaim = canClaim;
    }

    public boolean isCanReserve() {
        return canReserve;
    }

    public void setCanReserve(boolean canReserve) {
        this.canReserve = canReserve;
    }

    public Integer getAllowUnReserve() {
        return allowUnReserve;
    }

    public void setAllowUnReserve(Integer allowUnReserve) {
        this.allowUnReserve = allowUnReserve;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getPromoShortDesc() {
        return promoShortDesc;
    }

    public void setPromoShortDesc(String promoShortDesc) {
        this.promoShortDesc = promoShortDesc;
    }

    public String getPromoLongDesc() {
        return promoLongDesc;
    }

    public void setPromoLongDesc(String promoLongDesc) {
        this.promoLongDesc = promoLongDesc;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }
}
