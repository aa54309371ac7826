/*
 * Five kinds of recon query: plan progress, status, declined, task progress, assignee.
 */
package com.ixvino.recon.data.model

enum class   TypeOfQuery {
    RECON_PLAN_PROGRESS,
    RECON_STATUS,
    RECON_DECLINED,
    RECON_TASK_PROGRESS,
    RECON_ASSIGNED_TO
}
