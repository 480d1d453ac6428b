/*
 * Holds one stored record of account details together with invite and share content, mapped to the
 * "facebookconfig" table through the project's @Table and @Column annotations. Every field is a
 * String column, and id is the only one marked as primary key. The accessors pass values through
 * unchanged, and toString prints every field. Implementing Serializable lets a whole record be
 * handed around as one serialized value.
 */
package com.weltario.play.bean;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.annotation.Table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change will no longer deserialize.
 */
@Table(name = "facebookconfig")
public class FacebookConfig implements Serializable {


    /**
     * The only column marked primaryKey. Nothing in this class assigns it, so it stays null until
     * setId is called.
     */
    @Column(primaryKey = true)
    private String id;

    /**
     * The account fields (user id, name and email) are plain text with no format or emptiness
     * check.
     */
    @Column
    private String facebookUserid;

    @Column
    private String facebookName;

    @Column
    private String facebookEmail;

    /**
     * The four invite fields (image, description, link and title) form one group and the four
     * share fields below form another. The class enforces no rule linking the two groups.
     */
    @Column
    private String facebookInviteImage;

    @Column
    private String facebookInviteDescription;

    @Column
    private String facebookInviteLink;

    @Column
    private String facebookInviteTitle;

    /**
     * A stored column like any other, read and written through getTAG and setTAG under its
     * upper-case name.
     */
    @Column
    private String TAG;

    /**
     * Holds text only; no Bitmap object is kept in this class.
     */
    @Column
    private String bitmapLocal;

    @Column
    private String facebookShareTitle;

    @Column
    private String facebookShareLink;

    @Column
    private String facebookShareImage;

    @Column
    private String facebookShareDescription;

    @Column
    private String requestContent;

    /**
     * Accessors return and store fields exactly as given, with no null, empty or format checks. An
     * unset field reads as null.
     */
    public String getBitmapLocal() {
        return bitmapLocal;
    }

    public String getFacebookEmail() {
        return facebookEmail;
    }

    public String getFacebookInviteDescription() {
        return facebookInviteDescription;
    }

    public String getFacebookInviteImage() {
        return facebookInviteImage;
    }

    public String getFacebookInviteLink() {
        return facebookInviteLink;
    }

    public String getFacebookInviteTitle() {
        return facebookInviteTitle;
    }

    public String getFacebookName() {
        return facebookName;
    }

    public String getFacebookShareDescription() {
        return facebookShareDescription;
    }

    public String getFacebookShareImage() {
        return facebookShareImage;
    }

    public String getFacebookShareLink() {
        return facebookShareLink;
    }

    public String getFacebookShareTitle() {
        return facebookShareTitle;
    }

    public String getFacebookUserid() {
        return facebookUserid;
    }

    public String getId() {
        return id;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public String getTAG() {
        return TAG;
    }

    public void setBitmapLocal(String bitmapLocal) {
        this.bitmapLocal = bitmapLocal;
    }

    public void setFacebookEmail(String facebookEmail) {
        this.facebookEmail = facebookEmail;
    }

    public void setFacebookInviteDescription(String facebookInviteDescription) {
        this.facebookInviteDescription = facebookInviteDescription;
    }

    public void setFacebookInviteImage(String facebookInviteImage) {
        this.facebookInviteImage = facebookInviteImage;
    }

    public void setFacebookInviteLink(String facebookInviteLink) {
        this.facebookInviteLink = facebookInviteLink;
    }

    public void setFacebookInviteTitle(String facebookInviteTitle) {
        this.facebookInviteTitle = facebookInviteTitle;
    }

    public void setFacebookName(String facebookName) {
        this.facebookName = facebookName;
    }

    public void setFacebookShareDescription(String facebookShareDescription) {
        this.facebookShareDescription = facebookShareDescription;
    }

    public void setFacebookShareImage(String facebookShareImage) {
        this.facebookShareImage = facebookShareImage;
    }

    public void setFacebookShareLink(String facebookShareLink) {
        this.facebookShareLink = facebookShareLink;
    }

    public void setFacebookShareTitle(String facebookShareTitle) {
        this.facebookShareTitle = facebookShareTitle;
    }

    public void setFacebookUserid(String facebookUserid) {
        this.facebookUserid = facebookUserid;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }



    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Builds a one-line dump of every column in declaration order. String concatenation prints an
     * unset field as null, so a fresh record shows id='null' and the like.
     */
    @Override
    public String toString() {
        return "FacebookConfig{" +
                "id='" + id + '\'' +
                ", facebookUserid='" + facebookUserid + '\'' +
                ", facebookName='" + facebookName + '\'' +
                ", facebookEmail='" + facebookEmail + '\'' +
                ", facebookInviteImage='" + facebookInviteImage + '\'' +
                ", facebookInviteDescription='" + facebookInviteDescription + '\'' +
                ", facebookInviteLink='" + facebookInviteLink + '\'' +
                ", facebookInviteTitle='" + facebookInviteTitle + '\'' +
                ", TAG='" + TAG + '\'' +
                ", bitmapLocal='" + bitmapLocal + '\'' +
                ", facebookShareTitle='" + facebookShareTitle + '\'' +
                ", facebookShareLink='" + facebookShareLink + '\'' +
                ", facebookShareImage='" + facebookShareImage + '\'' +
                ", facebookShareDescription='" + facebookShareDescription + '\'' +
                ", requestContent='" + requestContent + '\'' +
                '}';
    }
}
