/*
 * Returns a fixed literal from every method to answer the ad and backend settings interfaces of
 * the ADpps library. The class keeps no state, so each call gives the same string, and one
 * instance can be passed wherever any of the seven implemented interfaces is expected.
 */
package com.draritia.redial.automatic.recall;

import com.rxdroider.adpps.settings.models.IAdMob;
import com.rxdroider.adpps.settings.models.IAppNext;
import com.rxdroider.adpps.settings.models.IFacebook;
import com.rxdroider.adpps.settings.models.IParse;
import com.rxdroider.adpps.settings.models.IStartApp;
import com.rxdroider.adpps.settings.models.ITapJoy;
import com.rxdroider.adpps.settings.models.ITappx;

public class Claves implements IParse, IStartApp, IAppNext, IAdMob, ITappx, ITapJoy, IFacebook{

    /*****
     *                    PARSE
     ****/
    @Override
    public String applicationKey() {
        // Keys are compiled in as literals, so changing one means editing its method body; nothing
        // here reads resources or preferences.
        return "YOUR_PARSE_APPLICATION_KEY";
    }

    @Override
    public String clientKey() {
        return "YOUR_PARSE_CLIENT_KEY";
    }

    @Override
    public String classQuery() {
        return "v3_7_9Apps";
    }

    /*****
     *                    ADMOB
     ****/
     @Override
     public String bannerKey() {
         // Banner and interstitial formats each get their own identifier, returned by separate
         // methods.
         return "YOUR_ADMOB_BANNER_UNIT_ID";
     }

    @Override
    public String interstitialKey() {
        return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    }

    /*****
     *                    TAPJOY
     ****/
    @Override
    public String tapjoy_sdk_key() {
        return "YOUR_TAPJOY_SDK_KEY";
    }

    /*****
     *                    APPNEXT
     ****/
    @Override
    public String appID() {
        return "YOUR_APP_ID";
    }
    @Override
    public String developerID() {
        return "YOUR_DEVELOPER_ID";
    }

    /*****
     *                    TAPPX
     ****/
    @Override
    public String placement_id() {
        return "YOUR_PLACEMENT_ID";
    }
    @Override
    public String key_tappx() {
        return "YOUR_TAPPX_KEY";
    }

    /*****
     *                    FACEBOOK
     ****/
    @Override
    public String fb_placement_id_interstitial() {
        return "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    }
    @Override
    public String fb_placement_id_banner() {
        return "YOUR_FB_BANNER_PLACEMENT_ID";
    }
}
