/*
 * Holds two lists that Gson maps to and from the JSON keys "channels" and
 * "subscribedNotificationMessageTypes". Each list is set either by a chained method that returns
 * this or by a plain setter. Both store the caller's list reference, so later changes to that list
 * show through the getter, equals, hashCode and toString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * A user's notification settings.
 */
public class NotificationSettings {
  /**
   * Starts null rather than empty, so an unset list reads back as null and prints as "null".
   */
  @SerializedName("channels")
  private List<NotificationChannel> channels = null;

  @SerializedName("subscribedNotificationMessageTypes")
  private List<SubscribedNotificationMessageType> subscribedNotificationMessageTypes = null;

  /**
   * Returns this so calls chain, for example new
   * NotificationSettings().channels(a).subscribedNotificationMessageTypes(b).
   */
  public NotificationSettings channels(List<NotificationChannel> channels) {
    this.channels = channels;
    return this;
  }

   /**
   * Get channels
   * @return channels
  **/
  @ApiModelProperty(value = "")
  public List<NotificationChannel> getChannels() {
    return channels;
  }

  public void setChannels(List<NotificationChannel> channels) {
    this.channels = channels;
  }

  public NotificationSettings subscribedNotificationMessageTypes(List<SubscribedNotificationMessageType> subscribedNotificationMessageTypes) {
    this.subscribedNotificationMessageTypes = subscribedNotificationMessageTypes;
    return this;
  }

   /**
   * Get subscribedNotificationMessageTypes
   * @return subscribedNotificationMessageTypes
  **/
  @ApiModelProperty(value = "")
  public List<SubscribedNotificationMessageType> getSubscribedNotificationMessageTypes() {
    return subscribedNotificationMessageTypes;
  }

  public void setSubscribedNotificationMessageTypes(List<SubscribedNotificationMessageType> subscribedNotificationMessageTypes) {
    this.subscribedNotificationMessageTypes = subscribedNotificationMessageTypes;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance is never equal to this one, even with the
    // same lists.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationSettings notificationSettings = (NotificationSettings) o;
    // Objects.equals treats two null lists as equal; otherwise List.equals decides, which needs
    // equal elements in the same order.
    return Objects.equals(this.channels, notificationSettings.channels) &&
        Objects.equals(this.subscribedNotificationMessageTypes, notificationSettings.subscribedNotificationMessageTypes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(channels, subscribedNotificationMessageTypes);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationSettings {\n");
    
    sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
    sb.append("    subscribedNotificationMessageTypes: ").append(toIndentedString(subscribedNotificationMessageTypes)).append("\n");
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
    // Every line after the first is shifted four spaces right, so a child "class X {\n    a: 1\n}"
    // nests as "class X {\n        a: 1\n    }" inside this block.
    return o.toString().replace("\n", "\n    ");
  }

}
