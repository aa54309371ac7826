package com.ixvino.recon.tasks

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import com.ixvino.recon.AppTest
import com.ixvino.recon.R
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.taskslist.TaskDetailsFragment
import com.ixvino.recon.ui.taskslist.TasksListFragment
import com.ixvino.recon.ui.taskslist.TasksSortAndFilterDialogFragment
import com.launchdarkly.android.LDClient
import org.junit.After
import java.io.File
import java.util.UUID

/** The tasks jobs' tests: the app from its start, signed in, on the Tasks tab. */
abstract class TasksTest : AppTest() {

    @After
    fun clearFlags() {
        System.clearProperty(LDClient.FLAG_FILE_PROPERTY)
    }

    /** Turns these LaunchDarkly flags on for the sign-in that follows. */
    fun flags(vararg on: String) {
        val file = File.createTempFile("flags", ".json").apply { deleteOnExit() }
        file.writeText(on.joinToString(",", "{", "}") { "\"$it\":true" })
        System.setProperty(LDClient.FLAG_FILE_PROPERTY, file.path)
    }

    /** The line items, catalog, mentions and groups flags. */
    fun allFlags() = flags(APPROVAL, TDP_UPDATE, "recon-internal-groups", "recon-line-item-catalog", "recon-user-tagging")

    /** Signs in as [user] from the app's start and opens the Tasks tab of the bottom navigation. */
    fun openTasks(user: String = ONE_DEALER_USER): MainActivity {
        val main = signIn<MainActivity>(user)
        waitUntil("the first screen") { main.screen != null }
        if (main.screen !is TasksListFragment) main.findViewById<View>(R.id.tasks_list_screen).performClick()
        waitUntil("task rows") { main.screen is TasksListFragment && (list(main).adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /** Taps the task row showing [vehicle] and [taskType], and waits for its details. */
    fun openTask(main: MainActivity, vehicle: String, taskType: String): TaskDetailsFragment {
        val rv = list(main)
        var found: View? = null
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            idle()
            val t = rv.findViewHolderForAdapterPosition(i)?.itemView?.let { visibleTexts(it) } ?: continue
            if (t.any { vehicle in it } && taskType in t) found = rv.findViewHolderForAdapterPosition(i)!!.itemView
            if (found != null) break
        }
        (found ?: throw AssertionError("no $vehicle $taskType row in ${texts(rv)}")).performClick()
        waitUntil("the details of $vehicle $taskType") {
            (main.screen as? TaskDetailsFragment)?.view?.let { v -> visibleTexts(v).any { vehicle in it } } == true
        }
        return main.screen as TaskDetailsFragment
    }

    fun texts(v: View) = visibleTexts(v).joinToString(" | ")

    /** Taps the toolbar's menu item [id] (or its action view). */
    fun menu(main: MainActivity, id: Int) {
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)
        item.actionView?.performClick() ?: main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The dialog of type [T] shown last, once it is up. */
    inline fun <reified T : DialogFragment> dialog(main: FragmentActivity): T {
        var found: T? = null
        waitUntil("${T::class.java.simpleName} shown") {
            found = all(main.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }
            found != null
        }
        return found!!
    }

    /** The visible view under [root] whose text is [text] (or contains it). */
    fun find(root: View, text: String): TextView {
        fun walk(v: View): TextView? = when {
            !v.isShown -> null
            v is TextView && (v.text.toString() == text) -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { walk(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        fun walkContains(v: View): TextView? = when {
            !v.isShown -> null
            v is TextView && text in v.text.toString() -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { walkContains(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return walk(root) ?: walkContains(root) ?: throw AssertionError("no '$text' in ${texts(root)}")
    }

    /** Taps the view showing [text], or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        var v: View = find(root, text)
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    fun tap(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    /** Applies the simple sort and filter dialog with these spinner choices, waiting for the new list. */
    fun filter(main: MainActivity, vararg choices: Pair<Int, String>) {
        menu(main, R.id.action_refine)
        val filters = dialog<TasksSortAndFilterDialogFragment>(main).requireView()
        choices.forEach { (spinner, label) -> choose(filters, spinner, label) }
        tap(filters, R.id.button_ok)
        waitUntil("the filtered tasks") { (list(main).adapter?.itemCount ?: 0) > 0 }
    }

    fun choose(root: View, spinnerId: Int, label: String) {
        val spinner = root.findViewById<Spinner>(spinnerId)
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == label }
        spinner.setSelection(index)
    }

    /** The stand-in server's copy of a task, by the start of its id. */
    fun task(idStart: String): JsonObject = server.getCollection("tasks").first { it["id"].asString.startsWith(idStart) }

    fun JsonObject.str(field: String): String? = get(field)?.takeUnless { it.isJsonNull }?.asString

    /** Adds [n] copies of a seeded task to the stand-in server, each with a new id. */
    fun addTaskCopies(idStart: String, n: Int) {
        val seeded = task(idStart)
        repeat(n) { server.add("tasks", seeded.deepCopy().apply { addProperty("id", UUID.randomUUID().toString()) }) }
    }

    companion object {
        const val APPROVAL = "recon-approval-workflow"
        const val TDP_UPDATE = "recon-TDP-update"
        const val TASKS_FIRST_USER = "jordan.lee@lakeside.example"
        const val TAYLOR = "cfb735f5-c9b2-55cd-a8a1-22ffe7a1e64a"
        const val JORDAN = "0dd86004-dc1c-5f33-abd3-9208be921660"
    }
}
