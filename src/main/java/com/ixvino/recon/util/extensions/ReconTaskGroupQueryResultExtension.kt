/*
 * Completion and task-lookup helpers for a task group, all reading reconTasks. Completion rests on
 * indexOfFirstTaskNotCompleted, and -1 means no pending task. Because a null reconTasks also maps
 * to -1, a group without tasks counts as completed.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.google.gson.Gson

fun ReconTaskGroupQueryResult.indexOfFirstTaskNotCompleted(): Int {
    return this.reconTasks?.indexOfFirstTaskNotCompleted() ?: -1
}

fun ReconTaskGroupQueryResult.isCompleted(): Boolean {
    return this.indexOfFirstTaskNotCompleted() == -1
}

fun ReconTaskGroupQueryResult.isNotCompleted(): Boolean {
    return this.indexOfFirstTaskNotCompleted() != -1
}


fun ReconTaskGroupQueryResult.getLastTask(): ReconTaskSimpleQueryResult? {
    return this.reconTasks?.items?.lastOrNull()
}

fun ReconTaskGroupQueryResult.getFirstTask(): ReconTaskSimpleQueryResult? {
    return this.reconTasks?.items?.firstOrNull()
}

fun ReconTaskGroupQueryResult.isSingleTask(): Boolean {
   if (this.reconTasks?.items?.size == 1) {
       return true
   } else {
       return false
   }
}

/**
 * Copies the group by round-tripping it through JSON with Gson, so nested objects in the copy are
 * newly built rather than shared with the source.
 */
fun ReconTaskGroupQueryResult.clone() : ReconTaskGroupQueryResult {
    return Gson().let { gson -> gson.fromJson(gson.toJson(this), this::class.java) }
}
