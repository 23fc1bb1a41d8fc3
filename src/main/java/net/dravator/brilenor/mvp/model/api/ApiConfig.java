/*
 * String constants naming service domains, plus one base URL string. UCService's headers use the
 * APP_REVIEW value.
 */
package net.dravator.brilenor.mvp.model.api;

public interface ApiConfig {
     String APP_DOMAIN = "APP";
     String SMS_DOMAIN = "SMS";
     String APP_REVIEW_DOMAIN = "APP_REVIEW";
     String UC_DOMAIN = "UC";
     String UCAP_DOMAIN = "UCAP";
     String BASE_URL = "https://usercenter.app.example/";
}
