/*
 * Overwrites a vehicle result in place with another vehicle's values, and adds two status
 * predicates used to decide exclusion display. updateByAnother keeps the receiver's identity, so
 * any holder of the existing instance sees the new data without swapping references. The
 * predicates read reconStatus only, so they reflect whatever the last update copied in.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.VehicleQueryResult

/**
 * Only the assigned properties are refreshed. Any property of VehicleQueryResult not listed below
 * keeps its old value on the receiver.
 */
fun VehicleQueryResult.updateByAnother(anotherVehicle: VehicleQueryResult) {
    id = anotherVehicle.id
    vin = anotherVehicle.vin
    stockNumber = anotherVehicle.stockNumber
    modelYear = anotherVehicle.modelYear
    make = anotherVehicle.make
    model = anotherVehicle.model
    series = anotherVehicle.series
    seriesDetail = anotherVehicle.seriesDetail
    baseColor = anotherVehicle.baseColor
    color = anotherVehicle.color
    odometer = anotherVehicle.odometer
    odometerUom = anotherVehicle.odometerUom
    disposition = anotherVehicle.disposition
    inventoryType = anotherVehicle.inventoryType
    expectedDate = anotherVehicle.expectedDate
    arrivalDate = anotherVehicle.arrivalDate
    source = anotherVehicle.source
    age = anotherVehicle.age
    dealerId = anotherVehicle.dealerId
    dealerName = anotherVehicle.dealerName
    reconStatus = anotherVehicle.reconStatus
    commentCount = anotherVehicle.commentCount
    heroImageUrl = anotherVehicle.heroImageUrl
    nonMarketingHeroImageUrl = anotherVehicle.nonMarketingHeroImageUrl
    appraisalHeroImageUrl = anotherVehicle.appraisalHeroImageUrl
    becameFlrOn = anotherVehicle.becameFlrOn
    removedOn = anotherVehicle.removedOn
    removedById = anotherVehicle.removedById
    removedByName = anotherVehicle.removedByName
    isArchived = anotherVehicle.isArchived
    vautoRemovedOn = anotherVehicle.vautoRemovedOn
    excludedOn = anotherVehicle.excludedOn
    excludedBy = anotherVehicle.excludedBy
    excludedByName = anotherVehicle.excludedByName
    reconPlanStartedOn = anotherVehicle.reconPlanStartedOn
    progressStartedOn = anotherVehicle.progressStartedOn
    secondsInReconPlan = anotherVehicle.secondsInReconPlan
    recall = anotherVehicle.recall
    isSold = anotherVehicle.isSold
    timeToPlanCreation = anotherVehicle.timeToPlanCreation
    // Object-valued properties such as locations, reconPlan, tasks and comments are assigned by
    // reference, so both vehicles share the same nested objects afterwards. For example,
    // moveAllCompletedTaskToTop on one vehicle's tasks reorders the other's too.
    locations = anotherVehicle.locations
    reconPlan = anotherVehicle.reconPlan
    tasks = anotherVehicle.tasks
    comments = anotherVehicle.comments
}

/**
 * Only the EXEMPT status counts as excluded.
 */
fun VehicleQueryResult.isExcluded(): Boolean = reconStatus == ReconStatus.EXEMPT

/**
 * The exclude option is offered only while reconStatus is NEW.
 */
fun VehicleQueryResult.canDisplayExclude(): Boolean = reconStatus == ReconStatus.NEW
