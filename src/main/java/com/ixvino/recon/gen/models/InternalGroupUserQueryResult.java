/*
 * Holds one member of an internal group from a query result: user id, full name, leader flag and
 * workload, read and written as JSON by Gson under the SerializedName keys. Fluent methods set one
 * field and return the instance for chaining, and setters do the same without a return value. The
 * transient selection flag is caller-side state that Gson skips and that equality ignores.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class InternalGroupUserQueryResult implements Serializable {
    @SerializedName("userId")
    private UUID userId = null;

    @SerializedName("fullName")
    private String fullName = null;

    /**
     * A boxed Boolean that stays null when the JSON omits it, so isIsGroupLeader() can return null
     * as well as true or false.
     */
    @SerializedName("isGroupLeader")
    private Boolean isGroupLeader = null;

    @SerializedName("workload")
    private AssigneeWorkload workload = null;

    /**
     * Transient, so it is not written to JSON. After Java deserialization it is null instead of
     * false, since the initializer does not run then.
     */
    private transient Boolean isSelect = false;

    public Boolean isSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public InternalGroupUserQueryResult userId(UUID userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Unique id of User
     **/
    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public InternalGroupUserQueryResult fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    /**
     * User's complete name
     **/
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public InternalGroupUserQueryResult isGroupLeader(Boolean isGroupLeader) {
        this.isGroupLeader = isGroupLeader;
        return this;
    }

    /**
     * Is the user a Group Leader
     **/
    public Boolean isIsGroupLeader() {
        return isGroupLeader;
    }

    public void setIsGroupLeader(Boolean isGroupLeader) {
        this.isGroupLeader = isGroupLeader;
    }

    public InternalGroupUserQueryResult workload(AssigneeWorkload workload) {
        this.workload = workload;
        return this;
    }

    /**
     * Get workload
     **/
    public AssigneeWorkload getWorkload() {
        return workload;
    }

    public void setWorkload(AssigneeWorkload workload) {
        this.workload = workload;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InternalGroupUserQueryResult internalGroupUserQueryResult = (InternalGroupUserQueryResult) o;
        // Equality rests on userId, isGroupLeader and workload only. Two entries that match in
        // those three fields compare equal whatever their fullName.
        return Objects.equals(userId, internalGroupUserQueryResult.userId) &&
                Objects.equals(isGroupLeader, internalGroupUserQueryResult.isGroupLeader) &&
                Objects.equals(workload, internalGroupUserQueryResult.workload);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal members always share a hash code.
        return Objects.hash(userId, isGroupLeader, workload);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InternalGroupUserQueryResult {\n");

        // The printed text shows userId, isGroupLeader and workload, and leaves out fullName and
        // the selection flag.
        sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
        sb.append("    isGroupLeader: ").append(toIndentedString(isGroupLeader)).append("\n");
        sb.append("    workload: ").append(toIndentedString(workload)).append("\n");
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
        // A null field prints as "null". Otherwise each line after the first of the nested text
        // gains four spaces.
        return o.toString().replace("\n", "\n    ");
    }

}
