/*
 * Holds one logo-row entry: a full logo image URL and a link URL, both set once at construction
 * and read by PartnerAdapter.
 */
package com.zallatia.datconferenceapp.ui.home;

public class Partner {

    String partnerImage;
    String partnerUrl;

    public Partner(String partnerImage, String partnerUrl) {
        this.partnerImage = partnerImage;
        this.partnerUrl = partnerUrl;
    }

    public String getPartnerImage() {
        return partnerImage;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }
}
