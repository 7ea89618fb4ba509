package com.telmenia.marathistatus.webservices;

/**
 * Config file to store constants
 */
public interface Config {

    // Google Project Number
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    /**
     * The shareRegId=1 query parameter is already part of this URL.
     */
    public static final String APP_SERVER_URL = "http://status-server.example/backend/gcm.php?shareRegId=1";
    public static final String MESSAGE_KEY = "m";

}
