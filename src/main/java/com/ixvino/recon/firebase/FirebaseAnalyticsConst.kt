/*
 * Holds the fixed string names that the app's analytics calls use: screen names, one user-property
 * name, event names, event-parameter keys, and labels for edit and add actions on recon records.
 */
package com.ixvino.recon.firebase

object FirebaseAnalyticsConst {

    // screen name
    const val SCREEN_LOGIN = "Login"
    /**
     * Screen names are sent as given; they are not checked against any length limit.
     */
    const val SCREEN_SSO_LANDING_LOGIN="SSOLandingLogin"
    const val SCREEN_DEALERS = "Dealers"
    const val SCREEN_INVENTORY = "Inventory"
    const val SCREEN_INVENTORY_FILTERS = "Inventoryfilters"
    const val SCREEN_NOTIFICATIONS = "Notifications"
    const val SCREEN_SETTINGS = "Settings"
    const val SCREEN_TDP = "TDP"
    const val SCREEN_TLP = "TLP"
    const val SCREEN_TLP_FILTERS = "TLPFilters"
    const val SCREEN_VDP = "VDP"
    const val SCREEN_VIN_SCANNER = "Vinscanner"
    const val SCREEN_FULL_PHOTOS = "FullPhotos"
    const val SCREEN_FULL_PHOTO = "FullPhoto"
    const val SCREEN_PHOTOS = "Photos"
    const val SCREEN_DECLINE_TASK = "DeclineTask"
    const val SCREEN_LINE_ITEMS = "LineItems"
    const val SCREEN_RECON_LINE_ITEMS = "ReconLineItems"
    const val SCREEN_COMPLETE_TASK = "CompleteTask"
    const val SCREEN_COMMENTS = "Comments"

    //property
    const val PROPERTY_USER_ROLE = "user_role"

    // event

    const val EVENT_SSO_LOGIN_ERROR = "sso_login_error"
    /**
     * Event names pass through FirebaseAnalyticsHelper.logEvent, which cuts names longer than 40
     * characters, so these all reach Firebase unchanged.
     */
    const val EVENT_API_ERROR = "api_error"
    const val EVENT_REFRESH_ACCESS_TOKEN_ERROR = "refresh_auth_failed"
    const val EVENT_VINSCAN_SUCCESS = "vinscan_success"
    const val EVENT_FORGET_PASSWORD = "forget_password"

    // event parameter

    const val PARAMETER_API_ERROR_ENDPOINT = "endpoint"
    /**
     * Bundle keys filled by logApiErrorEvent and logFailedAccessTokenByRefreshEvent; the code is
     * stored as a string, not an int.
     */
    const val PARAMETER_API_ERROR_CODE = "code"
    const val PARAMETER_API_ERROR_MESSAGE = "message"
    const val PARAMETER_REFRESH_TOKEN = "refresh_token"
    const val PARAMETER_VINSCAN_READER_TYPE = "reader_type"
    /**
     * These keys go with the vinscan_success event above.
     */
    const val PARAMETER_VINSCAN_INTERVAL = "interval"
    const val PARAMETER_VINSCAN_VIN = "vin"

    // EDIT RECON RECORDS
    const val EDIT_COMPLETED_TASK = "EditCompletedTask"
    /**
     * Action labels, kept separate from the screen names above.
     */
    const val EDIT_TASK = "EditTask"
    const val ADD_TASK = "AddTask"
    const val EDIT_LINE_ITEM = "EditLineItem"
    const val ADD_LINE_ITEM = "AddLineItem"

}
