/*
 * Selects which edit feature gates document deletion; UNKNOWN applies neither check.
 */
package com.ixvino.recon.ui.documents

enum class DocumentType {
    VEHICLE_DOCUMENT,
    TASK_DOCUMENT,
    UNKNOWN;
}
