/*
 * Upload state stored with each VIN location row; new rows start as LOADING.
 */
package com.ixvino.recon.storage.db.tables

enum class UploadStatus {
    LOADING,
    ERROR,
}
