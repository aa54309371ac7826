/*
 * Holds the details recorded when a task is completed: final cost, notes, the completing group and
 * its line items. It is a Gson model, and each field's JSON key is fixed by SerializedName.
 * Callers fill it either through the fluent methods, which return this so calls chain, or through
 * plain setters; every field starts as null. equals compares the cost, note, group id, group type
 * and description, hashCode uses three of those, and toString prints the five non-list fields for
 * logging.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A summary of the work done on a task. This information is meant to be provided when completing a task.
 */
@ApiModel(description = "A summary of the work done on a task. This information is meant to be provided when completing a task.")
public class WorkDoneDto {
    /**
     * The JSON key comes from SerializedName, so renaming a Java field leaves the wire format
     * unchanged. Each field starts as null, so under Gson's default settings an unset value is
     * left out of the serialized output.
     */
    @SerializedName("completedCost")
    private Double completedCost = null;

    @SerializedName("completionNote")
    private String completionNote = null;

    @SerializedName("completedByGroupId")
    private UUID completedByGroupId = null;

    @SerializedName("completedByGroupType")
    private GroupType completedByGroupType = null;

    @SerializedName("completedDescription")
    private String completedDescription = null;

    @SerializedName("lineItems")
    private List<LineItemDto> lineItems = null;


    /**
     * Fluent setter that assigns the value and returns this, e.g. new
     * WorkDoneDto().completedCost(120.0).completionNote("done") sets both fields in one
     * expression.
     */
    public WorkDoneDto completedCost(Double completedCost) {
        this.completedCost = completedCost;
        return this;
    }

    /**
     * The final cost of the task
     *
     * @return completedCost
     **/
    @ApiModelProperty(value = "The final cost of the task")
    public Double getCompletedCost() {
        return completedCost;
    }

    public void setCompletedCost(Double completedCost) {
        this.completedCost = completedCost;
    }

    public WorkDoneDto completionNote(String completionNote) {
        this.completionNote = completionNote;
        return this;
    }

    /**
     * A note to include with the completion of the task
     *
     * @return completionNote
     **/
    @ApiModelProperty(required = true, value = "A note to include with the completion of the task")
    public String getCompletionNote() {
        return completionNote;
    }

    /**
     * Accepts null like every other setter here; the required flag on the getter only describes
     * the API model.
     */
    public void setCompletionNote(String completionNote) {
        this.completionNote = completionNote;
    }

    /**
     * completedDescription is stored and serialized apart from completionNote, and setting one
     * never changes the other.
     */
    public WorkDoneDto completedDescription(String completedDescription) {
        this.completedDescription = completedDescription;
        return this;
    }

    /**
     * DEPRECATED: This field is deprecated as of 04/01/2020. Please use CompletionNote instead.    A note to include with the completion of the task
     *
     * @return completedDescription
     **/
    @ApiModelProperty(value = "DEPRECATED: This field is deprecated as of 04/01/2020. Please use CompletionNote instead.    A note to include with the completion of the task")
    public String getCompletedDescription() {
        return completedDescription;
    }

    public void setCompletedDescription(String completedDescription) {
        this.completedDescription = completedDescription;
    }

    /**
     * The group fields and lineItems have no fluent variant, so in this class they are set through
     * their setters or by Gson during deserialization.
     */
    public UUID getCompletedByGroupId() {
        return completedByGroupId;
    }

    public void setCompletedByGroupId(UUID completedByGroupId) {
        this.completedByGroupId = completedByGroupId;
    }

    public GroupType getCompletedByGroupType() {
        return completedByGroupType;
    }

    public void setCompletedByGroupType(GroupType completedByGroupType) {
        this.completedByGroupType = completedByGroupType;
    }

    @ApiModelProperty(value = "list line item associate to recon task")
    public List<LineItemDto> getLineItems() {
        return lineItems;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getLineItems.
     */
    public void setLineItems(List<LineItemDto> lineItems) {
        this.lineItems = lineItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain WorkDoneDto.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WorkDoneDto workDoneDto = (WorkDoneDto) o;
        // Objects.equals treats two nulls as equal, so two fresh instances with every field unset
        // compare equal.
        return Objects.equals(this.completedCost, workDoneDto.completedCost)
                && Objects.equals(this.completionNote, workDoneDto.completionNote)
                && Objects.equals(this.completedByGroupId, workDoneDto.completedByGroupId)
                && Objects.equals(this.completedByGroupType, workDoneDto.completedByGroupType)
                && Objects.equals(this.completedDescription, workDoneDto.completedDescription);
    }

    @Override
    public int hashCode() {
        // Any two objects that equal() accepts share these three values, so their hashes match.
        return Objects.hash(completedCost, completionNote, completedDescription);
    }


    @Override
    public String toString() {
        // One line per field, each indented four spaces inside a class header and a closing brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class WorkDoneDto {\n");

        sb.append("    completedCost: ").append(toIndentedString(completedCost)).append("\n");
        sb.append("    completionNote: ").append(toIndentedString(completionNote)).append("\n");
        sb.append("    completedByGroupId: ").append(toIndentedString(completedByGroupId)).append("\n");
        sb.append("    completedByGroupType: ").append(toIndentedString(completedByGroupType)).append("\n");
        sb.append("    completedDescription: ").append(toIndentedString(completedDescription)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents continuation lines of multi-line values, e.g. "a\nb" becomes "a\n    b", so a
        // nested object's lines sit under its field name.
        return o.toString().replace("\n", "\n    ");
    }
}
