/*
 * Carries a LineItemData value plus two lists, one of LineItemUpdateDetail objects and one of
 * message strings, each mapped by Gson to the JSON key in its @SerializedName. Every field has a
 * getter, a plain setter and a fluent method that sets it and returns this, so calls can be
 * chained; the two lists also have add methods that create the list on first use. All fields start
 * null, and equals, hashCode and toString each use all three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReconJournalData {
  @SerializedName("lineItemData")
  private LineItemData lineItemData = null;

  @SerializedName("lineItemUpdateDetails")
  private List<LineItemUpdateDetail> lineItemUpdateDetails = null;

  @SerializedName("lineItemUpdateMessages")
  private List<String> lineItemUpdateMessages = null;

  public ReconJournalData lineItemData(LineItemData lineItemData) {
    this.lineItemData = lineItemData;
    return this;
  }

  @ApiModelProperty("")
  public LineItemData getLineItemData() {
    return lineItemData;
  }

  public void setLineItemData(LineItemData lineItemData) {
    this.lineItemData = lineItemData;
  }

  /**
   * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
   * that list show up here and in equals and hashCode.
   */
  public ReconJournalData lineItemUpdateDetails(List<LineItemUpdateDetail> lineItemUpdateDetails) {
    this.lineItemUpdateDetails = lineItemUpdateDetails;
    return this;
  }

  public ReconJournalData addLineItemUpdateDetailsItem(LineItemUpdateDetail lineItemUpdateDetailsItem) {
    // The list is created only when it is still null, so an instance that never has an item added
    // keeps a null list, which equals treats as different from an empty list.
    if (this.lineItemUpdateDetails == null) {
      this.lineItemUpdateDetails = new ArrayList<>();
    }
    this.lineItemUpdateDetails.add(lineItemUpdateDetailsItem);
    return this;
  }

  @ApiModelProperty("")
  public List<LineItemUpdateDetail> getLineItemUpdateDetails() {
    return lineItemUpdateDetails;
  }

  public void setLineItemUpdateDetails(List<LineItemUpdateDetail> lineItemUpdateDetails) {
    this.lineItemUpdateDetails = lineItemUpdateDetails;
  }

  public ReconJournalData lineItemUpdateMessages(List<String> lineItemUpdateMessages) {
    this.lineItemUpdateMessages = lineItemUpdateMessages;
    return this;
  }

  public ReconJournalData addLineItemUpdateMessagesItem(String lineItemUpdateMessagesItem) {
    if (this.lineItemUpdateMessages == null) {
      this.lineItemUpdateMessages = new ArrayList<>();
    }
    // Uses the same lazy creation as addLineItemUpdateDetailsItem; a null message is stored as a
    // null element, not skipped.
    this.lineItemUpdateMessages.add(lineItemUpdateMessagesItem);
    return this;
  }

  @ApiModelProperty("")
  public List<String> getLineItemUpdateMessages() {
    return lineItemUpdateMessages;
  }

  public void setLineItemUpdateMessages(List<String> lineItemUpdateMessages) {
    this.lineItemUpdateMessages = lineItemUpdateMessages;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconJournalData reconJournalData = (ReconJournalData) o;
    // List equality is element by element in order, so the same details in a different order make
    // two instances unequal.
    return Objects.equals(this.lineItemData, reconJournalData.lineItemData) &&
        Objects.equals(this.lineItemUpdateDetails, reconJournalData.lineItemUpdateDetails) &&
        Objects.equals(this.lineItemUpdateMessages, reconJournalData.lineItemUpdateMessages);
  }

  @Override
  public int hashCode() {
    return Objects.hash(lineItemData, lineItemUpdateDetails, lineItemUpdateMessages);
  }


  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconJournalData {\n");

    sb.append("    lineItemData: ").append(toIndentedString(lineItemData)).append("\n");
    sb.append("    lineItemUpdateDetails: ").append(toIndentedString(lineItemUpdateDetails)).append("\n");
    sb.append("    lineItemUpdateMessages: ").append(toIndentedString(lineItemUpdateMessages)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
