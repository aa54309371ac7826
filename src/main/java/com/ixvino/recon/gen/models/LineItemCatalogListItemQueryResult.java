/*
 * Wraps a dealer's catalog entries, read from the JSON key items, in a list. The setters store the
 * caller's list reference as is and the getter returns that same reference without copying, so
 * changes made through either side are shared. equals and hashCode delegate to the list.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * A dealer's line item catalog.
 */
public class LineItemCatalogListItemQueryResult {
  /**
   * Stays null when the JSON has no items key, which is different from an empty list; equals
   * therefore treats null and [] as unequal.
   */
  @SerializedName("items")
  private List<LineItemCatalogItemQueryResult> items = null;

  /**
   * Returns this for chaining and keeps the given list itself, so later changes to that list show
   * through getItems.
   */
  public LineItemCatalogListItemQueryResult items(List<LineItemCatalogItemQueryResult> items) {
    this.items = items;
    return this;
  }

   /**
   * Get items
   * @return items
  **/
  @ApiModelProperty(value = "")
  public List<LineItemCatalogItemQueryResult> getItems() {
    return items;
  }

  public void setItems(List<LineItemCatalogItemQueryResult> items) {
    this.items = items;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemCatalogListItemQueryResult lineItemCatalogListItemQueryResult = (LineItemCatalogListItemQueryResult) o;
    // List.equals compares the lists element by element in order, so the same items in a different
    // order make two results unequal.
    return Objects.equals(this.items, lineItemCatalogListItemQueryResult.items);
  }

  @Override
  public int hashCode() {
    // For a single list argument this wraps it in an array, so the result differs from
    // items.hashCode() but still agrees with equals.
    return Objects.hash(items);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemCatalogListItemQueryResult {\n");
    
    // A standard list prints as "[a, b]", and toIndentedString shifts each multi-line item's inner
    // lines four spaces deeper.
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
