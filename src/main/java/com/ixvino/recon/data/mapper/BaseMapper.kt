/*
 * Defines two-way conversion between a model M and an entity E; the list versions convert each
 * element and keep the order.
 */
package com.ixvino.recon.data.mapper

interface BaseMapper<M, E> {
    fun mapToModel(entity: E): M
    fun mapToEntity(model: M): E
    fun mapToListEntity(models: List<M>): List<E> = models.map { mapToEntity(it) }
    fun mapToListModel(entities: List<E>): List<M> = entities.map { mapToModel(it) }
}
