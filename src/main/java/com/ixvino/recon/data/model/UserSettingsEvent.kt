/*
 * Pairs possibly null user settings with whether they were fetched or updated.
 */
package com.ixvino.recon.data.model

import com.ixvino.recon.gen.models.UserSettingsQueryResult

class UserSettingsEvent(val userSettings: UserSettingsQueryResult?, val event: Event) {
    enum class Event {
        GET_EVENT,
        UPDATE_EVENT
    }
}
