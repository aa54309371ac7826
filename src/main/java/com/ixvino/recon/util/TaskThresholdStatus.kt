/*
 * Buckets computed by TaskHelper.getTaskThresholdStatus comparing time in task with goal and max.
 */
package com.ixvino.recon.util

enum class TaskThresholdStatus {
    OnTrack,
    PastGoal,
    Overdue
}
