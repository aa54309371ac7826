/*
 * Holds one internal group from a query result: its id, name, dealer id, workload and member list,
 * read and written as JSON by Gson under the SerializedName keys. Each fluent method sets one
 * field and returns the same instance so calls can be chained, while each setter does the same
 * without returning anything. The two transient flags carry selection and expansion state beside
 * the data. Gson skips them, and equals, hashCode and toString ignore them. Members are held as
 * InternalGroupUserQueryResult objects in a list owned by the group.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class InternalGroupQueryResult implements Serializable {
    @SerializedName("id")
    private UUID id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("dealerId")
    private UUID dealerId = null;

    @SerializedName("workload")
    private AssigneeWorkload workload = null;

    @SerializedName("internalGroupUsers")
    private ArrayList<InternalGroupUserQueryResult> internalGroupUsers = null;

    /**
     * Transient, so it is not written to JSON or by Java serialization. After Java deserialization
     * it is null rather than false, because field initializers of a Serializable class do not run
     * then, and isSelect() returns that null.
     */
    private transient Boolean isSelect = false;

    /**
     * Follows the same rules as isSelect: it is kept out of JSON, equality and hashing, and is
     * null after Java deserialization.
     */
    private transient Boolean isExpand = false;

    public Boolean isSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean isExpand() {
        return isExpand;
    }

    public void setExpand(Boolean expand) {
        isExpand = expand;
    }

    public InternalGroupQueryResult id(UUID id) {
        this.id = id;
        return this;
    }

    /**
     * Unique id of the Internal Group
     **/
    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public InternalGroupQueryResult name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Get name
     **/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public InternalGroupQueryResult dealerId(UUID dealerId) {
        this.dealerId = dealerId;
        return this;
    }

    /**
     * Unique id of Dealer
     **/
    public UUID getDealerId() {
        return dealerId;
    }

    public void setDealerId(UUID dealerId) {
        this.dealerId = dealerId;
    }

    public InternalGroupQueryResult workload(AssigneeWorkload workload) {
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

    public InternalGroupQueryResult internalGroupUsers(ArrayList<InternalGroupUserQueryResult> internalGroupUsers) {
        this.internalGroupUsers = internalGroupUsers;
        return this;
    }

    /**
     * Creates the list on first use, so the first call on a fresh object yields a one-element
     * list. Later calls append to whichever list is held, including one passed in through
     * internalGroupUsers or setInternalGroupUsers, and that caller sees the change.
     */
    public InternalGroupQueryResult addInternalGroupUsersItem(InternalGroupUserQueryResult internalGroupUsersItem) {
        if (this.internalGroupUsers == null) {
            this.internalGroupUsers = new ArrayList<>();
        }

        this.internalGroupUsers.add(internalGroupUsersItem);
        return this;
    }

    /**
     * Array of Internal Group users
     **/
    public ArrayList<InternalGroupUserQueryResult> getInternalGroupUsers() {
        return internalGroupUsers;
    }

    public void setInternalGroupUsers(ArrayList<InternalGroupUserQueryResult> internalGroupUsers) {
        this.internalGroupUsers = internalGroupUsers;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance is never equal to an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InternalGroupQueryResult internalGroupQueryResult = (InternalGroupQueryResult) o;
        // List equality is element by element in order, so two groups with the same members listed
        // in a different order are not equal.
        return Objects.equals(id, internalGroupQueryResult.id) &&
                Objects.equals(name, internalGroupQueryResult.name) &&
                Objects.equals(dealerId, internalGroupQueryResult.dealerId) &&
                Objects.equals(workload, internalGroupQueryResult.workload) &&
                Objects.equals(internalGroupUsers, internalGroupQueryResult.internalGroupUsers);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. Changing any of them on an object
        // already used as a HashMap key or HashSet entry changes its hash, and the map or set can
        // then no longer find it.
        return Objects.hash(id, name, dealerId, workload, internalGroupUsers);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InternalGroupQueryResult {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
        sb.append("    workload: ").append(toIndentedString(workload)).append("\n");
        sb.append("    internalGroupUsers: ").append(toIndentedString(internalGroupUsers)).append("\n");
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
        // Pushes every line after the first of a nested value four spaces further in, so a nested
        // "class X {\n    a: 1\n}" sits one level deeper.
        return o.toString().replace("\n", "\n    ");
    }

}
