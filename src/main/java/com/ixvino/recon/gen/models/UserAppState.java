/*
 * Carries per-user app state: a count of unchecked notifications and a Boolean flag named
 * displayEmptyLineItemPage. Gson binds both to the annotated keys, and both start null, so an
 * absent key stays null. The chaining methods and the setters change the two fields that equals,
 * hashCode and toString read.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A user's app state.
 */
public class UserAppState {
  /**
   * The count is a boxed Integer, so null means no count was supplied, which differs from 0;
   * unboxing a null into an int throws NullPointerException. There is no range check, so a
   * negative value is kept as given.
   */
  @SerializedName("uncheckedNotificationCount")
  private Integer uncheckedNotificationCount = null;

  @SerializedName("displayEmptyLineItemPage")
  private Boolean displayEmptyLineItemPage = null;

  public UserAppState uncheckedNotificationCount(Integer uncheckedNotificationCount) {
    this.uncheckedNotificationCount = uncheckedNotificationCount;
    return this;
  }

   /**
   * Get uncheckedNotificationCount
   * @return uncheckedNotificationCount
  **/
  @ApiModelProperty(value = "")
  public Integer getUncheckedNotificationCount() {
    return uncheckedNotificationCount;
  }

  public void setUncheckedNotificationCount(Integer uncheckedNotificationCount) {
    this.uncheckedNotificationCount = uncheckedNotificationCount;
  }

  public UserAppState displayEmptyLineItemPage(Boolean displayEmptyLineItemPage) {
    this.displayEmptyLineItemPage = displayEmptyLineItemPage;
    return this;
  }

   /**
   * Get displayEmptyLineItemPage
   * @return displayEmptyLineItemPage
  **/
  @ApiModelProperty(value = "")
  public Boolean getDisplayEmptyLineItemPage() {
    return displayEmptyLineItemPage;
  }

  public void setDisplayEmptyLineItemPage(Boolean displayEmptyLineItemPage) {
    this.displayEmptyLineItemPage = displayEmptyLineItemPage;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserAppState userAppState = (UserAppState) o;
    // Null and 0 compare unequal, as do null and false, because Objects.equals matches null only
    // with null.
    return Objects.equals(this.uncheckedNotificationCount, userAppState.uncheckedNotificationCount) &&
        Objects.equals(this.displayEmptyLineItemPage, userAppState.displayEmptyLineItemPage);
  }

  @Override
  public int hashCode() {
    // This uses the same two fields as equals, so equal states always hash alike.
    return Objects.hash(uncheckedNotificationCount, displayEmptyLineItemPage);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserAppState {\n");
    
    // Integer and Boolean each print on a single line, so the indent step only appends the value,
    // for example "    uncheckedNotificationCount: 3".
    sb.append("    uncheckedNotificationCount: ").append(toIndentedString(uncheckedNotificationCount)).append("\n");
    sb.append("    displayEmptyLineItemPage: ").append(toIndentedString(displayEmptyLineItemPage)).append("\n");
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
