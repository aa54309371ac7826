/*
 * Shows a full-screen dialog where a user creates or edits a line item of a recon task, made of a
 * title plus parts, labor and total costs. onActivityCreated reads the arguments written by
 * newInstance and fills the form. After that, each cost change recomputes the total and re-runs
 * updateInputViews and setSaveStateButton, which keep the cost fields and the save button
 * consistent. The title can also be picked from a catalog that the view model loads. On save the
 * form is validated and costs are rounded to cents. The item then goes either to the Callback
 * given by the caller or, when there is none, into a cloned task that is serialized to JSON and
 * passed to the line item list screen.
 */
package com.ixvino.recon.ui.lineitems

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.LineItemCatalog
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.LineItemCatalogListItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.LineItemStatus
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsFragmentDirections
import com.ixvino.recon.util.Const
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.extensions.isNeedEstimate
import com.google.android.material.snackbar.Snackbar
import com.google.gson.GsonBuilder
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

class AddOrEditLineItemDialogFragment : BaseDialogFragment() {

    /**
     * Reports a different screen name for adding and editing; editingLineItem is set only in
     * onActivityCreated, so before that this always returns the add name.
     */
    override fun getAnalyticsScreenName(): String =
        if (editingLineItem == null) "AddLineItem" else "EditLineItem"

    /**
     * Clone of the edited item, taken before the form can change it. save compares against it to
     * skip unchanged saves, and validateTotalCost subtracts its total. It is null when adding.
     */
    private var original: LineItemQueryResult? = null
    /**
     * Formats catalog costs with up to nine fraction digits, a dot separator, and no trailing
     * zeros or grouping: 12.50 becomes "12.5" and 40.0 becomes "40".
     */
    val decimalFormat = DecimalFormat("0.#########", DecimalFormatSymbols(Locale.US))

    private lateinit var addLineItemViewModel: AddLineItemViewModel

    /**
     * Lets the caller receive the result in place of this dialog navigating itself; every method
     * has an empty default, so an implementer overrides only what it needs.
     */
    interface Callback {
        fun lineItemAdded(lineItem: LineItemQueryResult) {}
        fun lineItemEdited(lineItem: LineItemQueryResult) {}
        fun lineItemEditedAfterAdd(lineItem: LineItemQueryResult) {}
    }

    /**
     * Set only by newInstance and not kept in the arguments bundle. When it is null, save sends a
     * new item to saveLineItemToTask.
     */
    private var callback: Callback? = null
    private var editingLineItem: LineItemQueryResult? = null
    /**
     * Decides whether the total is required, which dialog title is shown, and whether the title
     * field can be edited.
     */
    private var typeScreen: LineItemHelper.TypeLineItem? = null
    /**
     * Sum already approved for the task; validateTotalCost uses it as the base of the projected
     * approved total.
     */
    private var totalCost: Double? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Fills viewModelFactory, which onViewCreated needs before it can create the view model.
     */
    override fun inject(appComponent: AppComponent) = appComponent.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run here, before the dialog is created, for the full-screen style to
        // apply.
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to the whole screen and lets the layout resize when the soft
        // keyboard opens.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_add_line_item_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so the catalog list and the selected entry
        // live as long as this dialog.
        addLineItemViewModel = ViewModelProvider(this, viewModelFactory)
            .get(AddLineItemViewModel::class.java)
        // Back presses and outside taps do not close the dialog; only the close area or a save
        // does.
        this.isCancelable = false
        view.findViewById<ConstraintLayout>(R.id.save_area).setOnClickListener { save() }
        view.findViewById<ConstraintLayout>(R.id.close_area).setOnClickListener { dismiss() }
        // Editing parts or labor first rewrites the total, then updateInputViews locks the total
        // field, then the save state is checked against the new total.
        view.findViewById<CostInputView>(R.id.parts_cost_input).onValueChanged {
            calculateTotalCost()
            updateInputViews()
            setSaveStateButton()
        }
        view.findViewById<CostInputView>(R.id.labor_cost_input).onValueChanged {
            calculateTotalCost()
            updateInputViews()
            setSaveStateButton()
        }
        // A typed total is not recalculated, since that would overwrite it; it only locks or
        // unlocks the parts and labor fields.
        view.findViewById<CostInputView>(R.id.total_cost_input).onValueChanged {
            updateInputViews()
            setSaveStateButton()
        }
        // The catalog is fetched only when the reconLineItemCatalog flag is on; observeViewModel
        // reacts to the result.
        if (LaunchDarklyHelper.reconLineItemCatalog) {
            addLineItemViewModel.getLineItemCatalog()
        }
        observeViewModel()
    }

    /**
     * Opens the catalog search with the loaded list and preselects the entry chosen last; if the
     * list has not loaded yet, nothing opens. A pick is kept in the view model and then applied to
     * the form.
     */
    internal fun startSearchList() {
        val title = getString(R.string.title_line_item_catalog_search)
        val hint = getString(R.string.hint_line_item_catalog_search)
        val list = addLineItemViewModel.lineItemCatalogList.value as List<LineItemCatalog>?
        list?.let {
            val selectLineItemListener = object : SearchListLineItemCatalogDialogFragment.Listener {
                override fun onItemSelected(item: LineItemCatalog) {
                    addLineItemViewModel.lineItemCatalogSelected = item
                    applyLineItemCatalog(item)
                }
            }
            SearchListLineItemCatalogDialogFragment.newInstance(
                title, hint, list, addLineItemViewModel.lineItemCatalogSelected, selectLineItemListener
            ).show(parentFragmentManager, "SearchListDialogFragment")
        }
    }

    /**
     * Copies a catalog entry into the form. A present description replaces the title. Costs are
     * copied only for entries not flagged isItemFromTextFill, and each missing cost clears its
     * field. Field locks and save state are then recomputed, so an entry with a parts cost leaves
     * the total field disabled.
     */
    private fun applyLineItemCatalog(item: LineItemCatalog?) {
        item?.let {
            it.description?.let {
                requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).text = it
            }
        }

        item?.let {
            if (!it.isItemFromTextFill) {
                requireView().findViewById<CostInputView>(R.id.parts_cost_input).text = it.partsCost?.let {
                    decimalFormat.format(it.toDouble()) ?: ""
                }
                    ?: ""
                requireView().findViewById<CostInputView>(R.id.labor_cost_input).text = it.laborCost?.let { decimalFormat.format(it.toDouble()) }
                    ?: ""
                requireView().findViewById<CostInputView>(R.id.total_cost_input).text = it.totalCost?.let { decimalFormat.format(it.toDouble()) }
                    ?: ""
            }
        }
        updateInputViews()
        setSaveStateButton()
    }

    /**
     * Shows the spinner while the catalog loads. Only a successful load with the flag on routes
     * taps on the title field to startSearchList. Failures and errors just hide the spinner.
     */
    private fun observeViewModel() {
        addLineItemViewModel.lineItemCatalogResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<LineItemCatalogListItemQueryResult>> {
                override fun onChanged(result: Result<LineItemCatalogListItemQueryResult>) {
                    when (result) {
                        is Result.InProgress -> showLoading(true)
                        is Result.Success -> {
                            showLoading(false)
                            if (LaunchDarklyHelper.reconLineItemCatalog) {
                                requireView().findViewById<TextInputView>(R.id.line_item_title_text_input)
                                    .overrideClick {
                                        startSearchList()
                                    }
                            }
                        }
                        is Result.Failure,
                        is Result.Error -> showLoading(false)
                    }
                }
            })
    }

    /**
     * Enables save unless the edited item is APPROVED or DECLINED and the total is empty. In that
     * case it dims and disables the save area and returns false, and save uses this result as a
     * gate. For a new item the status is null, so it returns true.
     */
    private fun setSaveStateButton(): Boolean {
        requireView().findViewById<ConstraintLayout>(R.id.save_area).isEnabled = true

        val valueCost =
            requireView().findViewById<CostInputView>(R.id.total_cost_input).value
        editingLineItem.let {
            if ((it?.status == LineItemStatus.APPROVED || it?.status == LineItemStatus.DECLINED) && valueCost == null) {
                requireView().findViewById<ConstraintLayout>(R.id.save_area).apply {
                    alpha = 0.5f
                    isEnabled = false
                }
                return false
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.save_area).apply {
                    alpha = 1f
                }
            }
        }
        return true
    }

    /**
     * Keeps two entry modes apart. All three fields are re-enabled first. Then any parts or labor
     * value disables the total; failing that, a typed total disables parts and labor. With all
     * three empty, every field stays editable.
     */
    private fun updateInputViews() {
        val parts = requireView().findViewById<CostInputView>(R.id.parts_cost_input).value
        val labor = requireView().findViewById<CostInputView>(R.id.labor_cost_input).value
        val total = requireView().findViewById<CostInputView>(R.id.total_cost_input).value

        setEnabled(
            true,
            requireView().findViewById<CostInputView>(R.id.parts_cost_input),
            requireView().findViewById<CostInputView>(R.id.labor_cost_input),
            requireView().findViewById<CostInputView>(R.id.total_cost_input)
        )

        if (parts != null || labor != null) {
            setEnabled(false, requireView().findViewById(R.id.total_cost_input))
        } else if (total != null) {
            setEnabled(
                false,
                requireView().findViewById<CostInputView>(R.id.parts_cost_input),
                requireView().findViewById<CostInputView>(R.id.labor_cost_input)
            )
        }
    }

    private fun setEnabled(enabled: Boolean, vararg views: CostInputView) {
        views.forEach { it.isEnabled = enabled }
    }

    /**
     * Sums parts and labor with BigDecimal built from the values' decimal strings, so 0.1 plus 0.2
     * gives 0.3 and not 0.30000000000000004; a missing side counts as zero. Example: parts 100
     * with labor empty gives 100.0, written as "100". The total is cleared only when both inputs
     * are empty.
     */
    private fun calculateTotalCost() {
        val part = requireView().findViewById<CostInputView>(R.id.parts_cost_input).value ?: 0.00
        val labor = requireView().findViewById<CostInputView>(R.id.labor_cost_input).value ?: 0.00

        val bdParts = BigDecimal.valueOf(part)
        val bdLabor = BigDecimal.valueOf(labor)

        val bigSum = bdParts.add(bdLabor)

        requireView().findViewById<CostInputView>(R.id.total_cost_input).text =
            if (requireView().findViewById<CostInputView>(R.id.parts_cost_input).value == null &&
                requireView().findViewById<CostInputView>(R.id.labor_cost_input).value == null
            ) "" else getFormattedValue(bigSum.toDouble())
    }

    /**
     * Runs after onViewCreated, so requireView is available. typeScreen and task must be read
     * before the title and summary are bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The non-null cast relies on the task that newInstance always writes.
        task =
            arguments?.getSerializable(KEY_DATA_TASK) as ReconTaskQueryResult
        editingLineItem =
            arguments?.getSerializable(KEY_DATA_LINE_ITEM) as LineItemQueryResult?
        typeScreen = arguments?.getSerializable(KEY_TYPE) as LineItemHelper.TypeLineItem
        // getDouble returns 0.0 for a missing key, so totalCost is 0.0, not null, when no approved
        // total was passed.
        totalCost = arguments?.getDouble(KEY_TOTAL_APPROVED_COST)
        // Cloned before fillDataToForm or user input runs, because save later changes
        // editingLineItem in place.
        original = editingLineItem?.clone()
        updateDialogTitle()
        bindTaskSummary()
        fillDataToForm()
    }

    /**
     * On TDP screens the total is required and gets its own hint, and a new item is titled as a
     * request. Other types leave the total optional.
     */
    private fun updateDialogTitle() {
        val title = requireView().findViewById<TextView>(R.id.title)
        if (typeScreen == LineItemHelper.TypeLineItem.LineItemTDP) {
            requireView().findViewById<CostInputView>(R.id.total_cost_input).required = true
            requireView().findViewById<CostInputView>(R.id.total_cost_input)
                .hintText = getString(R.string.line_item_total_hint)
            title.text = if (editingLineItem == null) getString(R.string.request_line_item) else
                getString(
                    R.string.edit_line_item
                )
        } else {
            requireView().findViewById<CostInputView>(R.id.total_cost_input).required = false
            title.text = if (editingLineItem == null) getString(R.string.add_line_item) else getString(
                R.string.edit_line_item
            )
        }
    }

    /**
     * Converts the task with TaskHelper into the simple form that TaskSummaryView takes; nothing
     * is shown when task is null.
     */
    private fun bindTaskSummary() {
        task?.let {
            val reconTaskSimpleQueryResult =
                TaskHelper.getClonedTaskSimpleQueryResultFromReconTaskQueryResult(it)
            requireView().findViewById<TaskSummaryView>(R.id.task_summary).task =
                reconTaskSimpleQueryResult
        }
    }

    /**
     * Prefills the form from the edited item. It then locks the title for the three completed-task
     * screen types, so only costs can change there.
     */
    private fun fillDataToForm() {
        editingLineItem?.let {
            requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).text =
                it.description ?: ""
            requireView().findViewById<CostInputView>(R.id.parts_cost_input).text =
                getFormattedValue(
                    it.partsCost
                )
            requireView().findViewById<CostInputView>(R.id.labor_cost_input).text =
                getFormattedValue(
                    it.laborCost
                )
            requireView().findViewById<CostInputView>(R.id.total_cost_input).text =
                getFormattedValue(
                    it.totalCost
                )
        }

        if (typeScreen == LineItemHelper.TypeLineItem.LineItemEditCompletedTask ||
            typeScreen == LineItemHelper.TypeLineItem.LineItemCompleteTask ||
            typeScreen == LineItemHelper.TypeLineItem.LineItemTDPCompleteTask
        ) {
            requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).isEnabled =
                false
        }
    }

    /**
     * Writes whole amounts without a fraction and others through Double.toString: 25.0 gives "25",
     * 25.5 gives "25.5", and null gives an empty string.
     */
    private fun getFormattedValue(value: Double?): String {
        value?.let {
            return if (it % 1 == 0.0) it.toLong().toString() else it.toString()
        }
        return ""
    }

    /**
     * Task the line item belongs to; it supplies entityId for new items, and saveLineItemToTask
     * clones it.
     */
    private var task: ReconTaskQueryResult? = null
    private fun save() {
        // we only allow save valid line item !
        if (!setSaveStateButton()) {
            return
        }
        requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).apply {
            findViewById<EditText>(R.id.input_text_edit).clearFocus()
        }

        requireView().findViewById<CostInputView>(R.id.parts_cost_input).apply {
            findViewById<EditText>(R.id.input_value_edit).clearFocus()
        }

        requireView().findViewById<CostInputView>(R.id.labor_cost_input).apply {
            findViewById<EditText>(R.id.input_value_edit).clearFocus()
        }

        requireView().findViewById<CostInputView>(R.id.total_cost_input).apply {
            findViewById<EditText>(R.id.input_value_edit).clearFocus()
        }

        hideKeyboard()

        // Both checks run before returning, so the title and total errors can show together.
        var isError = false
        if (requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).value.isBlank()) {
            requireView().findViewById<TextInputView>(R.id.line_item_title_text_input)
                .error = getString(R.string.line_item_title_error)
            isError = true
        }

        if (typeScreen == LineItemHelper.TypeLineItem.LineItemTDP &&
            requireView().findViewById<CostInputView>(R.id.total_cost_input).value == null
        ) {
            requireView().findViewById<CostInputView>(R.id.total_cost_input)
                .error = getString(R.string.line_item_total_error)
            isError = true
        }

        if (isError) return

        // If any field's own isValid check fails, the dialog simply stays open.
        if (requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).isValid() &&
            requireView().findViewById<CostInputView>(R.id.parts_cost_input).isValid() &&
            requireView().findViewById<CostInputView>(R.id.labor_cost_input).isValid() &&
            requireView().findViewById<CostInputView>(R.id.total_cost_input).isValid()
        ) {

            //populate the data to line item
            val lineItem = editingLineItem ?: LineItemQueryResult()
            // When editing, the caller's item object itself is updated and not a copy, so its
            // fields change even if save returns early below.
            lineItem.description =
                requireView().findViewById<TextInputView>(R.id.line_item_title_text_input).value
            // Each cost is stored rounded to cents by roundCost.
            lineItem.partsCost =
                roundCost(requireView().findViewById<CostInputView>(R.id.parts_cost_input).value)
            lineItem.laborCost =
                roundCost(requireView().findViewById<CostInputView>(R.id.labor_cost_input).value)
            lineItem.totalCost =
                roundCost(requireView().findViewById<CostInputView>(R.id.total_cost_input).value)

            // For an edit, matching the clone means nothing changed, so the dialog closes without
            // notifying anyone. For a new item original is null, so this never matches.
            if (original == lineItem) {
                dismiss()
                return
            }

            // An approved item whose new total would push the approved sum over the limit is not
            // saved. The save area stays disabled until the snackbar's dismiss action re-enables
            // it.
            if (lineItem.status == LineItemStatus.APPROVED && !validateTotalCost()) {
                showSnackbar().show()
                requireView().findViewById<ConstraintLayout>(R.id.save_area).apply {
                    alpha = 0.5f
                    isEnabled = false
                }
                return
            }

            val editingLineItem = editingLineItem
            // notified is Unit when an edit was reported to a callback. It is null when adding or
            // when there is no callback, which selects the branch below.
            val notified = if (editingLineItem != null) {
                // An edited item that now needs an estimate moves to ESTIMATE_REQUESTED before the
                // caller sees it.
                if (lineItem.isNeedEstimate()) {
                    lineItem.status = LineItemStatus.ESTIMATE_REQUESTED
                }

                // An item still marked ADD is reported through lineItemEditedAfterAdd; any other
                // goes to lineItemEdited.
                if (lineItem.patchOperation == PatchOperation.ADD) {
                    callback?.let {
                        it.lineItemEditedAfterAdd(lineItem)
                    }
                } else {
                    callback?.let {
                        it.lineItemEdited(lineItem)
                    }
                }
            } else {
                null
            }
            // without a callback an edited item is stored like a new one
            if (notified == null) {
                // An item stored as new gets a fresh random id and the ADD patch. It starts as
                // ESTIMATE_REQUESTED or PENDING depending on isNeedEstimate, and is bound to the
                // task as its entity.
                lineItem.id = UUID.randomUUID()
                lineItem.patchOperation = PatchOperation.ADD
                lineItem.status = if (lineItem.isNeedEstimate()) {
                    LineItemStatus.ESTIMATE_REQUESTED
                } else {
                    LineItemStatus.PENDING
                }
                lineItem.entityId = task?.id
                lineItem.entityType = EntityType.TASK

                callback?.let {
                    it.lineItemAdded(lineItem)
                } ?: run {
                    // no callback: add the item to a copy of the task and open the line item list
                    lineItem.createdOn = LineItemHelper.getDateActionLineItem()
                    saveLineItemToTask(lineItem)
                }
            }
            // Reached after every successful save path, including the one where saveLineItemToTask
            // has started navigation.
            dismiss()
        }
    }

    /**
     * Builds an indefinite snackbar whose content is a custom layout inserted at index 0,
     * stretched to full width on a shadowed background. Its dismiss action re-checks the approved
     * limit and re-enables save only if the current total now passes; otherwise save stays
     * disabled.
     */
    private fun showSnackbar(): Snackbar {
        val snackBar =
            Snackbar.make(
                requireView().findViewById<CoordinatorLayout>(R.id.snackbarLayout),
                "",
                Snackbar.LENGTH_INDEFINITE
            )

        val snackView = layoutInflater.inflate(R.layout.snackbar_layout, null)
        val textViewDismiss = snackView.findViewById<View>(R.id.actionDismiss) as TextView

        snackBar.view.setBackgroundColor(Color.WHITE)
        snackBar.view.background = context?.let {
            ContextCompat.getDrawable(
                it, R.drawable.bg_shadow_snackbar_line_item
            )
        }

        val snackLayout = snackBar.view as Snackbar.SnackbarLayout

        val layoutParams = snackLayout.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        snackLayout.layoutParams = layoutParams
        snackLayout.addView(snackView, 0)

        textViewDismiss.setOnClickListener {
            snackBar.dismiss()
            if (enableSaveAreaByTotalCostApproved()) {
                requireView().findViewById<CostInputView>(R.id.total_cost_input)
                    .updateTextError()
                requireView().findViewById<ConstraintLayout>(R.id.save_area).apply {
                    alpha = 1f
                    isEnabled = true
                }
            }
        }
        return snackBar
    }

    /**
     * True only when the total field is valid, an item is being edited, it is APPROVED, and
     * validateTotalCost passes. A new item always gives false.
     */
    private fun enableSaveAreaByTotalCostApproved(): Boolean {
        if (requireView().findViewById<CostInputView>(R.id.total_cost_input).isValid()) {
            editingLineItem?.let {
                if (it.status == LineItemStatus.APPROVED && validateTotalCost()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Projects the task's approved sum after this edit as the approved cost, minus the item's
     * original total, plus the new rounded total. Example: approved 900, original 200 and new 400
     * give 1100, which fails if it exceeds MAX_TOTAL_COST_APPROVED_LINE_ITEM; the field then shows
     * an error built from the approved sum. Returns true when there is no original item, no total
     * entered, or no approved sum.
     */
    private fun validateTotalCost(): Boolean {
        original?.let { originalValue ->
            roundCost(requireView().findViewById<CostInputView>(R.id.total_cost_input).value)?.let {
                totalCost?.let { approvedCost ->
                    if (approvedCost - originalValue.totalCost + it > Const.MAX_TOTAL_COST_APPROVED_LINE_ITEM) {
                        context?.let {
                            requireView().findViewById<CostInputView>(R.id.total_cost_input)
                                .updateTextError(LineItemHelper.setCost(totalCost, it), true)
                        }
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Works on a clone of the task, not on task itself. It appends the new item, creating the line
     * item list or its items when missing, then opens the list screen with the result. Does
     * nothing when task is null.
     */
    private fun saveLineItemToTask(lineItem: LineItemQueryResult) {
        task?.let {
            val result = it.clone()
            lineItem.patchOperation = PatchOperation.ADD
            result.lineItems?.let { lineItems ->
                lineItems.items?.let { items ->
                    items.add(lineItem)
                } ?: run {
                    lineItems.items = listOf(lineItem)
                }
            } ?: run {
                result.lineItems = LineItemQueryResultListQueryResult().apply {
                    items = listOf(lineItem)
                }
            }

            val reconTaskSimpleQueryResult =
                TaskHelper.getClonedTaskSimpleQueryResultFromReconTaskQueryResult(result)
            openLineItemsPage(reconTaskSimpleQueryResult)
        }
    }

    /**
     * Serializes the simple task with a lenient Gson and navigates to the line item list, passing
     * true and the JSON. Nothing happens when the fragment has no context.
     */
    private fun openLineItemsPage(task: ReconTaskSimpleQueryResult) {
        context?.let {
            val json: String = GsonBuilder().setLenient().create().toJson(task)
            val action =
                VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToLineItemListFragment(
                    true,
                    json
                )
            findNavController().navigate(action)
        }
    }

    /**
     * Rounds to two decimals with Math.rint, which breaks ties toward the even cent: 10.456 gives
     * 10.46 and 0.125 gives 0.12. Null stays null.
     */
    private fun roundCost(cost: Double?): Double? {
        return cost?.let { Math.rint(it * 100) / 100 }
    }

    companion object {

        private const val KEY_DATA_LINE_ITEM = "KEY_DATA_LINE_ITEM"
        private const val KEY_DATA_TASK = "KEY_DATA_TASK"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_TOTAL_APPROVED_COST = "KEY_TOTAL_APPROVED_COST"

        const val TAG = "AddOrEditLineItemDialogFragment"

        /**
         * Puts all state except the callback into the arguments bundle. The callback lives only in
         * a field, so it exists only on instances built here. An edited item without a description
         * is not stored, so the dialog treats it as a new item. totalCost is written only when
         * given.
         */
        fun newInstance(
            callback: Callback?,
            editingLineItem: LineItemQueryResult? = null,
            typeScreen: LineItemHelper.TypeLineItem = LineItemHelper.TypeLineItem.LineItemTDP,
            task: ReconTaskQueryResult,
            totalCost: Double? = null
        ): AddOrEditLineItemDialogFragment {
            val args = Bundle()
            val fragment =
                AddOrEditLineItemDialogFragment()
            fragment.callback = callback
            editingLineItem?.let {
                if (it.description != null) {
                    args.putSerializable(KEY_DATA_LINE_ITEM, it)
                }
            }
            args.putSerializable(KEY_DATA_TASK, task)
            args.putSerializable(KEY_TYPE, typeScreen)
            totalCost?.let {
                args.putDouble(KEY_TOTAL_APPROVED_COST, it)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows or hides the loading overlay; the catalog observer calls it.
     */
    internal fun showLoading(isShow: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.loading_progress).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }
}
