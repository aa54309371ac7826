/*
 * Holds the IDs of the line items that a patch request created.
 */
package com.ixvino.recon.gen.models

data class PatchLineItemResponse(val createdLineItemIds: List<String>)
