/*
 * Wraps a UserSettings object under the JSON key "settings" for Gson, one level above the
 * notifications it holds. The chaining settings(...) method and the bean setter write the same
 * field. equals and hashCode compare that field through Objects, which treats two nulls as equal,
 * and toString nests the child's indented text.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A user's settings.
 */
public class UserSettingsQueryResult {
  @SerializedName("settings")
  private UserSettings settings = null;

  public UserSettingsQueryResult settings(UserSettings settings) {
    this.settings = settings;
    return this;
  }

   /**
   * Get settings
   * @return settings
  **/
  @ApiModelProperty(value = "")
  public UserSettings getSettings() {
    return settings;
  }

  public void setSettings(UserSettings settings) {
    this.settings = settings;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserSettingsQueryResult userSettingsQueryResult = (UserSettingsQueryResult) o;
    // This delegates to UserSettings.equals, so two results match when their nested notifications
    // match, or when both settings are null.
    return Objects.equals(this.settings, userSettingsQueryResult.settings);
  }

  @Override
  public int hashCode() {
    // Hashing the same single field keeps hashCode consistent with equals.
    return Objects.hash(settings);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserSettingsQueryResult {\n");
    
    sb.append("    settings: ").append(toIndentedString(settings)).append("\n");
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
