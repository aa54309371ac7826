/*
 * Identifies a user tagged in a comment by UUID and display name, each bound by Gson to its
 * SerializedName key. Chaining setters, getters and plain setters work on those two fields. equals
 * and hashCode require both fields to match, and toString prints both.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * A user mentioned (tagged) in a comment.
 */
public class Mention implements Serializable {
  /**
   * Read from a JSON string in standard UUID form; a malformed value fails to parse instead of
   * becoming null.
   */
  @SerializedName("id")
  private UUID id = null;

  /**
   * The name is stored as received, and nothing links it to the id.
   */
  @SerializedName("name")
  private String name = null;

  public Mention id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public Mention name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Mention mention = (Mention) o;
    // Both fields must match, so the same id with a different name, e.g. after the user was
    // renamed, makes two mentions unequal.
    return Objects.equals(this.id, mention.id) &&
        Objects.equals(this.name, mention.name);
  }

  @Override
  public int hashCode() {
    // Hashes id and name together, matching the two fields that equals compares.
    return Objects.hash(id, name);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Mention {\n");
    
    // A UUID prints in its standard 36-character hyphenated form, and an unset field prints as
    // "null".
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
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
