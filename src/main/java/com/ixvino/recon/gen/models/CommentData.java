/*
 * Gson-mapped comment body made of an ordered list of Block entries and a map from string keys to
 * EntityMap values, both null until set or parsed. equals and hashCode take in both fields, so
 * comparing two instances walks every block and every map entry. Java serialization requires the
 * list, the map and their contents to be serializable.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Structured comment content: text blocks and the entities they reference.
 */
public class CommentData implements Serializable {

  @SerializedName("blocks")
  private List<Block> blocks = null;

  /**
   * Map equality ignores entry order but needs identical keys with equal values; an empty map and
   * null are not equal.
   */
  @SerializedName("entityMap")
  private Map<String, EntityMap> entityMap = null;

  public CommentData blocks(List<Block> blocks) {
    this.blocks = blocks;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<Block> getBlocks() {
    return blocks;
  }

  public void setBlocks(List<Block> blocks) {
    this.blocks = blocks;
  }

  public CommentData entityMap(Map<String, EntityMap> entityMap) {
    this.entityMap = entityMap;
    return this;
  }

  @ApiModelProperty(value = "")
  public Map<String, EntityMap> getEntityMap() {
    return entityMap;
  }

  public void setEntityMap(Map<String, EntityMap> entityMap) {
    this.entityMap = entityMap;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentData commentData = (CommentData) o;
    return Objects.equals(this.blocks, commentData.blocks) &&
        Objects.equals(this.entityMap, commentData.entityMap);
  }

  @Override
  public int hashCode() {
    // The hash is recomputed from every block and map entry on each call, and nothing is cached.
    return Objects.hash(blocks, entityMap);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentData {\n");
    sb.append("    blocks: ").append(toIndentedString(blocks)).append("\n");
    // The map prints through its own toString, so its layout depends on the Map implementation
    // that Gson or the caller supplied.
    sb.append("    entityMap: ").append(toIndentedString(entityMap)).append("\n");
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
