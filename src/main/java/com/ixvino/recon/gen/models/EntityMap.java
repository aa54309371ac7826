/*
 * Holds one entity of comment content as three optional JSON fields: type and mutability as free
 * text, and data wrapping the payload in EntityMapData. Gson binds each field by its
 * SerializedName key. Each field has a chaining setter that returns this, plus a plain getter and
 * setter. equals and hashCode compare all three fields by value, reaching into the nested data,
 * and toString nests the data's own text with extra indentation.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * An entity referenced from comment content, such as a mention.
 */
public class EntityMap implements Serializable {

  /**
   * The JSON key comes from SerializedName, so renaming the Java field leaves the wire format
   * unchanged.
   */
  @SerializedName("type")
  private String type = null;

  @SerializedName("mutability")
  private String mutability = null;

  /**
   * Stays null when the JSON omits the key; equality then treats two missing payloads as equal.
   */
  @SerializedName("data")
  private EntityMapData data = null;

  /**
   * Returns this so calls chain, e.g. new EntityMap().type(t).mutability(m).data(d) builds a
   * complete instance in one expression.
   */
  public EntityMap type(String type) {
    this.type = type;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public EntityMap mutability(String mutability) {
    this.mutability = mutability;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getMutability() {
    return mutability;
  }

  public void setMutability(String mutability) {
    this.mutability = mutability;
  }

  public EntityMap data(EntityMapData data) {
    this.data = data;
    return this;
  }

  @ApiModelProperty(value = "")
  public EntityMapData getData() {
    return data;
  }

  public void setData(EntityMapData data) {
    this.data = data;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of any subclass never
    // equals a plain EntityMap, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EntityMap entityMap = (EntityMap) o;
    return Objects.equals(this.type, entityMap.type) &&
        Objects.equals(this.mutability, entityMap.mutability) &&
        Objects.equals(this.data, entityMap.data);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal objects always hash alike; Objects.hash
    // accepts null fields.
    return Objects.hash(type, mutability, data);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EntityMap {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    mutability: ").append(toIndentedString(mutability)).append("\n");
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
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
    // A nested value such as "class EntityMapData {\n    mention: null\n}" has each inner line
    // shifted four more spaces, so its fields line up under the parent's "data:" key.
    return o.toString().replace("\n", "\n    ");
  }
}
