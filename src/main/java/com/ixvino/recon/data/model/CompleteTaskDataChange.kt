/*
 * Pairs a nullable cost with a nullable description in one read-only holder.
 */
package com.ixvino.recon.data.model

class CompleteTaskDataChange(val cost: Double?, val description: String?) {
}
