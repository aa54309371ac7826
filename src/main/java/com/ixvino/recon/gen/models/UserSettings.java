/*
 * Holds a user's settings as one nested notifications object, which Gson reads and writes under
 * the JSON key "notifications". The chaining notifications(...) method returns this, and the bean
 * getter and setter write the same field. Equality, hashing and the text form all derive from that
 * one field, and toString nests the child's own text indented by four spaces.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Settings of a user.
 */
public class UserSettings {
  /**
   * Gson uses the key in SerializedName, so renaming the Java field leaves the JSON unchanged; a
   * key absent from the input leaves the field null.
   */
  @SerializedName("notifications")
  private NotificationSettings notifications = null;

  public UserSettings notifications(NotificationSettings notifications) {
    this.notifications = notifications;
    return this;
  }

   /**
   * Get notifications
   * @return notifications
  **/
  @ApiModelProperty(value = "")
  public NotificationSettings getNotifications() {
    return notifications;
  }

  public void setNotifications(NotificationSettings notifications) {
    this.notifications = notifications;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a UserSettings, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserSettings userSettings = (UserSettings) o;
    return Objects.equals(this.notifications, userSettings.notifications);
  }

  @Override
  public int hashCode() {
    return Objects.hash(notifications);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserSettings {\n");
    
    sb.append("    notifications: ").append(toIndentedString(notifications)).append("\n");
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
    // Example: a child text of "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }",
    // so the nested block lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
