/*
 * Holds a document query result and an error text, each defaulting to null.
 */
package com.ixvino.recon.data.model

import com.ixvino.recon.gen.models.DocumentQueryResult

class DocumentUploadResponse(
    val documentResult: DocumentQueryResult? = null,
    val error: String? = null
)
