/*
 * Mutable list-row state for a user: checked, expanded, query result and attached options.
 */
package com.ixvino.recon.data.model

import com.ixvino.recon.gen.models.UserQueryResult

class ParentAssignedCustom(
    var isCheck: Boolean = false,
    var userQueryResult: UserQueryResult? = null,
    var optionalItem: List<SortAndFilter>? = null,
    var isExpand: Boolean = false,
)
