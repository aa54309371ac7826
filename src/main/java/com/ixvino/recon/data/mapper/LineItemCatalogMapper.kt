/*
 * Copies the eight shared fields between the catalog model and its generated query-result entity,
 * in both directions.
 */
package com.ixvino.recon.data.mapper

import com.ixvino.recon.data.model.LineItemCatalog
import com.ixvino.recon.gen.models.LineItemCatalogItemQueryResult

class LineItemCatalogMapper : BaseMapper<LineItemCatalog, LineItemCatalogItemQueryResult> {
    /**
     * The selection, text-fill and input-description fields are not mapped, so they start at their
     * defaults: false, false and null.
     */
    override fun mapToModel(entity: LineItemCatalogItemQueryResult) = LineItemCatalog().apply {
        this.dealerId = entity.dealerId
        this.description = entity.description
        this.laborRate = entity.laborRate
        this.laborTime = entity.laborTime
        this.laborCost = entity.laborCost
        this.partsCost = entity.partsCost
        this.totalCost = entity.totalCost
        this.id = entity.id
    }

    /**
     * Those three UI fields are dropped here, so a round trip through the entity resets them.
     */
    override fun mapToEntity(model: LineItemCatalog) = LineItemCatalogItemQueryResult().apply {
        this.dealerId = model.dealerId
        this.description = model.description
        this.laborRate = model.laborRate
        this.laborTime = model.laborTime
        this.laborCost = model.laborCost
        this.partsCost = model.partsCost
        this.totalCost = model.totalCost
        this.id = model.id
    }
}
