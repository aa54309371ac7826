/*
 * Helpers for a task list result that locate the boundary between completed and unfinished tasks
 * and reorder the list. moveAllCompletedTaskToTop calls isTaskMess, which compares
 * indexOfLastTaskCompleted with indexOfFirstTaskNotCompleted, and it only rebuilds items when the
 * completed tasks are not already a contiguous block at the top. A null items list yields -1 from
 * both index helpers, so nothing is moved.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus

fun ReconTaskSimpleQueryResultListQueryResult.indexOfFirstTaskNotCompleted(): Int {
    return items?.indexOfFirst { task: ReconTaskSimpleQueryResult -> task.status != ReconTaskStatus.COMPLETED }
        ?: -1
}

fun ReconTaskSimpleQueryResultListQueryResult.indexOfLastTaskCompleted(): Int {
    return if (items == null) {
        -1
    } else {
        var indexTaskFound = -1
        val iteratorReverse = items.listIterator(items.size)
        while (iteratorReverse.hasPrevious()) {
            val task = iteratorReverse.previous()
            if (task.status == ReconTaskStatus.COMPLETED) {
                // After previous(), nextIndex() equals the index of the element just returned.
                indexTaskFound = iteratorReverse.nextIndex()
                break
            }
        }
        indexTaskFound
    }
}

fun ReconTaskSimpleQueryResultListQueryResult.isTaskMess(): Boolean {
    val lastTaskCompletedPosition = indexOfLastTaskCompleted()
    val firstTaskNotCompletedPosition = indexOfFirstTaskNotCompleted()

    // For example, statuses [C, N, C] give last completed 2 and first unfinished 1; since 2+1 ≠ 1,
    // the list is out of order. An all-completed or all-unfinished list yields -1 and false.
    return (lastTaskCompletedPosition != -1 && firstTaskNotCompletedPosition != -1 && lastTaskCompletedPosition + 1 != firstTaskNotCompletedPosition)
}

fun ReconTaskSimpleQueryResultListQueryResult.moveAllCompletedTaskToTop() {
    if (isTaskMess()) {
        val newTasks = items?.let { currentTasks ->
            currentTasks.filter { task ->
                task.status == ReconTaskStatus.COMPLETED
            }.let { newTasksWithAllCompletedToTop ->
                currentTasks.toMutableList().apply {
                    // removeAll matches by equals, so any task equal to a completed one is removed
                    // too.
                    removeAll(newTasksWithAllCompletedToTop)
                    if (size > 1) {
                        // sortBy is stable, so unfinished tasks with equal groupSequence keep
                        // their relative order.
                        this.sortBy { task ->
                            task.groupSequence
                        }
                    }
                    // Completed tasks keep their original relative order at the front.
                    addAll(0, newTasksWithAllCompletedToTop)
                }
            }
        }
        // The result is copied into a fresh ArrayList before being assigned back to items.
        newTasks?.let {
            ArrayList<ReconTaskSimpleQueryResult>().apply {
                addAll(newTasks)
            }
        }?.also { newTasksList ->
            items = newTasksList
        }
    }
}
