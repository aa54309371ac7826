/*
 * Extension helpers for AssigneeQueryResult: a deep copy made by a Gson JSON round trip, an
 * in-place name sort of each internal group's users, and a group lookup by id that the leader and
 * member checks build on, so an unknown group or user gives false.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.google.gson.Gson
import java.util.UUID

fun AssigneeQueryResult.clone(): AssigneeQueryResult {
  // Deep copy
  val gson = Gson()
  return gson.fromJson(gson.toJson(this), this.javaClass)
}

fun AssigneeQueryResult.sortAlphabetForMemberOfGroup() {
  this.internalGroups?.forEach {
    it?.also {
      // Null user lists count as empty; users with no full name sort first as empty strings.
      if (it.internalGroupUsers?.size ?: 0 > 1) {
        it.internalGroupUsers?.sortBy { user -> user.fullName ?: "" }
      }
    }
  }
}

fun AssigneeQueryResult.getCurrentGroupAssigneesFromId(assigneesGroupId: UUID): InternalGroupQueryResult? {
  return this.internalGroups?.find { it.id == assigneesGroupId }
}

fun AssigneeQueryResult.isCurrentUserGroupLeader(assigneesGroupId: UUID, currentUserId: UUID?): Boolean {
  return this.getCurrentGroupAssigneesFromId(assigneesGroupId)?.internalGroupUsers?.find { it.userId == currentUserId }?.isIsGroupLeader ?: false
}

fun AssigneeQueryResult.isCurrentUserGroupMember(assigneesGroupId: UUID, currentUserId: UUID?): Boolean {
  return this.getCurrentGroupAssigneesFromId(assigneesGroupId)?.internalGroupUsers?.find { it.userId == currentUserId } != null
}
