/*
 * Groups line item ids into four lists by decision state: approved, declined, approval requested
 * and estimate requested. Gson serializes them under the SerializedName keys. Each list starts
 * null and can be replaced whole through its fluent method or setter, or grown one id at a time
 * through its add method, which creates the list on first use. Getters return the held list
 * itself, so changes made through it show up in this object. Nothing here stops an id from
 * appearing in several lists or twice in one.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class LineItemData {
    /**
     * A null list and an empty list differ. Gson omits a null field by default but writes [] for
     * an empty one, and equals treats the two as unequal.
     */
    @SerializedName("approvedItems")
    private List<UUID> approvedItems = null;

    @SerializedName("declinedItems")
    private List<UUID> declinedItems = null;

    @SerializedName("approvalRequestedItems")
    private List<UUID> approvalRequestedItems = null;

    @SerializedName("estimateRequestedItems")
    private List<UUID> estimateRequestedItems = null;

    /**
     * Keeps the caller's list rather than a copy. addApprovedItemsItem later appends into it, so
     * an unmodifiable list such as one from List.of makes that call throw
     * UnsupportedOperationException.
     */
    public LineItemData approvedItems(List<UUID> approvedItems) {
        this.approvedItems = approvedItems;
        return this;
    }

    /**
     * The first call on a fresh object creates an ArrayList holding just this id. A null id is
     * appended like any other value.
     */
    public LineItemData addApprovedItemsItem(UUID approvedItemsItem) {
        if (this.approvedItems == null) {
            this.approvedItems = new ArrayList<>();
        }

        this.approvedItems.add(approvedItemsItem);
        return this;
    }

    /**
     * Get approvedItems
     *
     * @return approvedItems
     **/
    @ApiModelProperty("")
    public List<UUID> getApprovedItems() {
        return approvedItems;
    }

    public void setApprovedItems(List<UUID> approvedItems) {
        this.approvedItems = approvedItems;
    }

    public LineItemData declinedItems(List<UUID> declinedItems) {
        this.declinedItems = declinedItems;
        return this;
    }

    public LineItemData addDeclinedItemsItem(UUID declinedItemsItem) {
        // Creates the declined list lazily, exactly as the approved list is created.
        if (this.declinedItems == null) {
            this.declinedItems = new ArrayList<>();
        }

        this.declinedItems.add(declinedItemsItem);
        return this;
    }

    /**
     * Get declinedItems
     *
     * @return declinedItems
     **/
    @ApiModelProperty("")
    public List<UUID> getDeclinedItems() {
        return declinedItems;
    }

    public void setDeclinedItems(List<UUID> declinedItems) {
        this.declinedItems = declinedItems;
    }

    public LineItemData approvalRequestedItems(List<UUID> approvalRequestedItems) {
        this.approvalRequestedItems = approvalRequestedItems;
        return this;
    }

    public LineItemData addApprovalRequestedItemsItem(UUID approvalRequestedItemsItem) {
        // Creates the list on first use. Repeated calls with the same id store it again rather
        // than skipping it.
        if (this.approvalRequestedItems == null) {
            this.approvalRequestedItems = new ArrayList<>();
        }

        this.approvalRequestedItems.add(approvalRequestedItemsItem);
        return this;
    }

    /**
     * Get approvalRequestedItems
     *
     * @return approvalRequestedItems
     **/
    @ApiModelProperty("")
    public List<UUID> getApprovalRequestedItems() {
        return approvalRequestedItems;
    }

    public void setApprovalRequestedItems(List<UUID> approvalRequestedItems) {
        this.approvalRequestedItems = approvalRequestedItems;
    }

    public LineItemData estimateRequestedItems(List<UUID> estimateRequestedItems) {
        this.estimateRequestedItems = estimateRequestedItems;
        return this;
    }

    public LineItemData addEstimateRequestedItemsItem(UUID estimateRequestedItemsItem) {
        // Appends to the estimate-requested list, creating it only when it is still null.
        if (this.estimateRequestedItems == null) {
            this.estimateRequestedItems = new ArrayList<>();
        }

        this.estimateRequestedItems.add(estimateRequestedItemsItem);
        return this;
    }

    /**
     * Get estimateRequestedItems
     *
     * @return estimateRequestedItems
     **/
    @ApiModelProperty("")
    public List<UUID> getEstimateRequestedItems() {
        return estimateRequestedItems;
    }

    public void setEstimateRequestedItems(List<UUID> estimateRequestedItems) {
        this.estimateRequestedItems = estimateRequestedItems;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LineItemData lineItemData = (LineItemData) o;
        // Compares each list element by element in order, so [a, b] and [b, a] differ and
        // duplicate ids count.
        return Objects.equals(approvedItems, lineItemData.approvedItems) &&
                Objects.equals(declinedItems, lineItemData.declinedItems) &&
                Objects.equals(approvalRequestedItems, lineItemData.approvalRequestedItems) &&
                Objects.equals(estimateRequestedItems, lineItemData.estimateRequestedItems);
    }

    @Override
    public int hashCode() {
        // Hashes the four lists that equals compares. Adding an id to a list changes the result,
        // so an object used as a HashMap key should not be modified.
        return Objects.hash(approvedItems, declinedItems, approvalRequestedItems, estimateRequestedItems);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LineItemData {\n");

        // Each list prints through its own toString, for example [id1, id2], and a null list
        // prints as "null".
        sb.append("    approvedItems: ").append(toIndentedString(approvedItems)).append("\n");
        sb.append("    declinedItems: ").append(toIndentedString(declinedItems)).append("\n");
        sb.append("    approvalRequestedItems: ").append(toIndentedString(approvalRequestedItems)).append("\n");
        sb.append("    estimateRequestedItems: ").append(toIndentedString(estimateRequestedItems)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after any line break in the nested text. The bracketed list output here
        // is normally one line and passes through unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
