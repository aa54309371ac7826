/*
 * Ignores every assignee query result it observes, because its change handler does nothing.
 */
package com.ixvino.recon.ui

import androidx.lifecycle.Observer

import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.AssigneeQueryResult

internal object AssigneeResultObserver : Observer<Result<AssigneeQueryResult?>> {
    override fun onChanged(result: Result<AssigneeQueryResult?>) {
    }
}
