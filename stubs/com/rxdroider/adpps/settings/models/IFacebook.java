package com.rxdroider.adpps.settings.models;

/** Stand-in for the ADpps ad library's key set of one provider (not served here). */
public interface IFacebook {
    String fb_placement_id_interstitial();
    String fb_placement_id_banner();
}
