package com.rxdroider.adpps.settings.models;

/** Stand-in for the ADpps ad library's key set of one provider (not served here). */
public interface IParse {
    String applicationKey();
    String clientKey();
    String classQuery();
}
