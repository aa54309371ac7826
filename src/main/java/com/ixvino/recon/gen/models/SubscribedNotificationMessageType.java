/*
 * Pairs one notification message type with a Boolean saying whether the user's subscription to it
 * is active. Gson binds both fields to the annotated keys. Values set through the chaining methods
 * or the setters feed equals, hashCode and toString, which all read both fields, so two entries
 * match only when both the type and the flag match.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A notification message type and whether the user is subscribed to it.
 */
public class SubscribedNotificationMessageType {
  @SerializedName("notificationMessageType")
  private NotificationMessageType notificationMessageType = null;

  /**
   * The flag is a boxed Boolean, so null, meaning the key was absent, is distinct from false, and
   * equals treats null and false as different.
   */
  @SerializedName("isActive")
  private Boolean isActive = null;

  public SubscribedNotificationMessageType notificationMessageType(NotificationMessageType notificationMessageType) {
    this.notificationMessageType = notificationMessageType;
    return this;
  }

   /**
   * Get notificationMessageType
   * @return notificationMessageType
  **/
  @ApiModelProperty(value = "")
  public NotificationMessageType getNotificationMessageType() {
    return notificationMessageType;
  }

  public void setNotificationMessageType(NotificationMessageType notificationMessageType) {
    this.notificationMessageType = notificationMessageType;
  }

  /**
   * This is the chaining form of setIsActive. For example, new
   * SubscribedNotificationMessageType().notificationMessageType(t).isActive(true) builds a filled
   * instance in one expression.
   */
  public SubscribedNotificationMessageType isActive(Boolean isActive) {
    this.isActive = isActive;
    return this;
  }

   /**
   * Get isActive
   * @return isActive
  **/
  @ApiModelProperty(value = "")
  public Boolean isIsActive() {
    // The getter is named isIsActive. Gson reads the field itself, so the getter name has no
    // bearing on the JSON key "isActive".
    return isActive;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SubscribedNotificationMessageType subscribedNotificationMessageType = (SubscribedNotificationMessageType) o;
    return Objects.equals(this.notificationMessageType, subscribedNotificationMessageType.notificationMessageType) &&
        Objects.equals(this.isActive, subscribedNotificationMessageType.isActive);
  }

  @Override
  public int hashCode() {
    return Objects.hash(notificationMessageType, isActive);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubscribedNotificationMessageType {\n");
    
    sb.append("    notificationMessageType: ").append(toIndentedString(notificationMessageType)).append("\n");
    sb.append("    isActive: ").append(toIndentedString(isActive)).append("\n");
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
