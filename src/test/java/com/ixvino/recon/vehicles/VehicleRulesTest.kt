/*
 * Unit-checks helper logic with no screen involved. It covers how checked filter options become
 * query values, how a plan template becomes a plan and then a save body, which task a group's row
 * picks, and how ages and durations read as text. The texts come from the app's resources through
 * the Robolectric context. Ids are random, so the checks compare outputs with the inputs' own ids
 * rather than with fixed values.
 */
package com.ixvino.recon.vehicles

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvino.recon.data.model.SortAndFilter
import com.ixvino.recon.data.model.TypeOfQuery
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.TemplateTaskGroupQueryResult
import com.ixvino.recon.gen.models.TemplateTaskQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.repository.ReconTasksRepository.ReconTaskSortAndFilterOption
import com.ixvino.recon.repository.VehiclesRepository.VehicleReconTypeSortAndFilterOption
import com.ixvino.recon.util.FilterHelper
import com.ixvino.recon.util.PlanHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.getLastTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleRulesTest {

    /**
     * This is a getter, so each read asks ApplicationProvider for the current test's context.
     */
    private val context: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Passes [name] as both of the first two arguments. [query] tells apart options that share one
     * section.
     */
    private fun option(name: String, checked: Boolean, query: TypeOfQuery? = null) =
        SortAndFilter(name, name, checked, typeOfQuery = query)

    /**
     * The options are spread over five sections. Each convertDataFilter call chooses a section by
     * its id and, when given, a query type, then returns the names of that section's checked
     * options.
     */
    @Test
    fun chosenFiltersBecomeTheQueryValues() {
        val inspection = UUID.randomUUID()
        val filters = arrayListOf(
            SortAndFilter(typeSortAndFilter = VehicleReconTypeSortAndFilterOption.SORT_BY.nameId),
            SortAndFilter(typeSortAndFilter = VehicleReconTypeSortAndFilterOption.PLAN.nameId, listStatus = arrayListOf(
                option("NEW", true, TypeOfQuery.RECON_STATUS), option("IN_PROGRESS", false, TypeOfQuery.RECON_STATUS),
                option("AT_RISK", true, TypeOfQuery.RECON_PLAN_PROGRESS))),
            SortAndFilter(typeSortAndFilter = ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId, listStatus = arrayListOf(
                option("OVERDUE", true), option("NEEDSAPPROVAL", true))),
            SortAndFilter(typeSortAndFilter = VehicleReconTypeSortAndFilterOption.VEHICLE.nameId, listStatus = arrayListOf(
                option("ACTIVE", false), option("ARCHIVED", false))),
            SortAndFilter(typeSortAndFilter = ReconTaskSortAndFilterOption.TASK_TYPE.nameId, listTaskType = listOf(
                ReconTaskTypeQueryResult().apply { id = inspection; setIsDefault(true) },
                ReconTaskTypeQueryResult().apply { id = UUID.randomUUID(); setIsDefault(false) })))

        // Recon status and plan progress share the plan section, told apart by their query.
        assertEquals(listOf("NEW"), FilterHelper.convertDataFilter(VehicleReconTypeSortAndFilterOption.PLAN.nameId, TypeOfQuery.RECON_STATUS, filters))
        // AT_RISK is checked but tagged RECON_PLAN_PROGRESS, which is why the RECON_STATUS call
        // above leaves it out even though both sit in the plan section.
        assertEquals(listOf("AT_RISK"), FilterHelper.convertDataFilter(VehicleReconTypeSortAndFilterOption.PLAN.nameId, TypeOfQuery.RECON_PLAN_PROGRESS, filters))
        // Needs approval is asked only under the approval workflow flag (off here).
        assertEquals(listOf("OVERDUE"), FilterHelper.convertDataFilter(ReconTaskSortAndFilterOption.TASK_PROGRESS.nameId, null, filters))
        // A section with nothing chosen gives an empty list; one not on the screen, none at all.
        assertEquals(emptyList<String>(), FilterHelper.convertDataFilter(VehicleReconTypeSortAndFilterOption.VEHICLE.nameId, null, filters))
        assertNull(FilterHelper.convertDataFilter(VehicleReconTypeSortAndFilterOption.RECALL.nameId, null, filters))
        // An empty filter list gives null as well, even for a section the screen has.
        assertNull(FilterHelper.convertDataFilter(VehicleReconTypeSortAndFilterOption.PLAN.nameId, null, arrayListOf()))
        // Neither task type is checked, so the single id returned is the one set as default.
        assertEquals(listOf(inspection), SortAndFilter.convertDataFilterOther(filters, ReconTaskSortAndFilterOption.TASK_TYPE.nameId))
    }

    /**
     * Two template groups, in sequence order, hold one task and two tasks, and all three tasks are
     * set to pass through.
     */
    @Test
    fun templateBecomesAPlanForTheVehicleAndDealer() {
        val vehicleId = UUID.randomUUID()
        val dealerId = UUID.randomUUID()
        val taylor = UUID.randomUUID()
        fun task(type: String) = TemplateTaskQueryResult().apply {
            reconTaskTypeId = UUID.randomUUID(); reconTaskTypeName = type; assignedTo = taylor; assignedToName = "Taylor Reed"
            setPassThrough(true); sequence = 1; groupSequence = 1
        }
        val inspection = TemplateTaskGroupQueryResult().apply { id = UUID.randomUUID(); name = "Inspection"; sequence = 1; templateTasks = listOf(task("Inspection")) }
        val repairs = TemplateTaskGroupQueryResult().apply { id = UUID.randomUUID(); name = "Repairs"; sequence = 2; templateTasks = listOf(task("Mechanical"), task("Tires")) }

        // The plan must keep group and task order and stamp the vehicle and dealer on every group.
        // Every task must get the vehicle, pending status, the unsaved mark and the template's
        // assignee.
        val plan = PlanHelper.getReconPlanQueryResultFromTemplateTaskGroupQueryResult(vehicleId, dealerId, listOf(inspection, repairs))

        val groups = plan.reconTaskGroups.items
        assertEquals(listOf("Inspection", "Repairs"), groups.map { it.name })
        assertTrue(groups.all { it.vehicleId == vehicleId && it.dealerId == dealerId })
        val tasks = groups.flatMap { it.reconTasks.items }
        assertEquals(listOf("Inspection", "Mechanical", "Tires"), tasks.map { it.reconTaskTypeName })
        assertTrue(tasks.all { it.vehicleId == vehicleId && it.status == ReconTaskStatus.PENDING && it.notSaved && it.assignedToId == taylor })
        // Pass-through stays only on a task alone in its group.
        assertEquals(listOf(true, false, false), tasks.map { it.passThrough })

        // The save body is built from a vehicle carrying that plan. Task counts of 1 and 2 show
        // each template group stays its own group.
        val saved = PlanHelper.getReconPlanDtoFromVehicle(VehicleQueryResult().apply { id = vehicleId; this.dealerId = dealerId; reconPlan = plan })
        assertEquals(vehicleId, saved.vehicleId)
        assertEquals(dealerId, saved.dealerId)
        assertEquals(listOf(1, 2), saved.taskGroups.map { it.tasks.size })
    }

    @Test
    fun aGroupsTasksMayLackATimeOrBeNone() {
        val pending = ReconTaskSimpleQueryResult()
        val started = ReconTaskSimpleQueryResult().apply { secondsInTask = 3600 }
        // The list row shows the group's longest task; a task not started yet has no time.
        assertEquals(started, TaskHelper.getLongestTaskFromArray(arrayListOf(pending, started)))
        // A group whose task list is empty gives null from getLastTask rather than failing.
        val emptyGroup = ReconTaskGroupQueryResult().apply { reconTasks = ReconTaskSimpleQueryResultListQueryResult().apply { items = listOf() } }
        assertNull(emptyGroup.getLastTask())
    }

    @Test
    fun ageAndTimeTexts() {
        val res = context.resources
        assertEquals("1 day", VehicleTextHelper.getAgeDays(context, VehicleQueryResult().apply { age = 1 }).toString())
        // Zero takes the singular form, the same as one.
        assertEquals("0 day", VehicleTextHelper.getAgeDays(context, VehicleQueryResult().apply { age = 0 }).toString())
        assertEquals("12 days", VehicleTextHelper.getAgeDays(context, VehicleQueryResult().apply { age = 12 }).toString())

        // 90,061,000 ms is one day, one hour, one minute and one second, since 86,400 + 3,600 + 60
        // + 1 = 90,061 s.
        val dayHourMinuteSecond = 90_061_000L
        assertEquals("1 day 1 hour", VehicleTextHelper.getDaysAndHours(res, dayHourMinuteSecond))
        // With roundUpIfRemaining, the leftover minute and second push the hour count from 1 to 2.
        assertEquals("1 day 2 hours", VehicleTextHelper.getDaysAndHours(res, dayHourMinuteSecond, roundUpIfRemaining = true))
        // 47 h 1 s rounds up to 48 h, which reads as 2 days with no hours part.
        assertEquals("2 days", VehicleTextHelper.getDaysAndHours(res, (47 * 3600 + 1) * 1000L, roundUpIfRemaining = true))
        // 59 min 30 s rounds up to a whole hour.
        assertEquals("1 hour", VehicleTextHelper.getDaysAndHours(res, (59 * 60 + 30) * 1000L, roundUpIfRemaining = true))
        assertEquals("5 minutes", VehicleTextHelper.getDaysAndHours(res, 5 * 60_000L))
        // Under a minute reads as a phrase, and a null duration reads as an empty string.
        assertEquals("Less than a minute", VehicleTextHelper.getDaysAndHours(res, 30_000L))
        assertEquals("", VehicleTextHelper.getDaysAndHours(res, null))
        assertEquals("2 hours 5 minutes", VehicleTextHelper.getDaysAndHoursAndMinutes(res, (2 * 3600 + 5 * 60) * 1000L))
        // Only the largest unit is shown, so 25 h reads as 1 day. 3,599 s is 59 min 59 s and reads
        // as 59 mins, so the seconds are dropped, not rounded.
        assertEquals("1 day", VehicleTextHelper.getDaysOrHoursOrMin(res, 25 * 3600_000L))
        assertEquals("59 mins", VehicleTextHelper.getDaysOrHoursOrMin(res, 3599_000L))
    }
}
