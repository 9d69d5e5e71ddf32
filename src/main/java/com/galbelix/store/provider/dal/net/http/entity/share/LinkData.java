/*
 * Holds the store's links as read-only strings: share and website URLs, a contact email, the user
 * agreement and the privacy policy. No getter substitutes a default, so each may return null.
 */
package com.galbelix.store.provider.dal.net.http.entity.share;

import java.io.Serializable;

/**
 * The store's share and agreement links and contact address.
 */
public class LinkData implements Serializable {
    private String shareUrl;
    private String websiteUrl;
    private String email;
    private String userAgreement;
    private String privacyPolicy;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
