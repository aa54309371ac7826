package com.oblato.vinwrapper.internal.scanner;

/**
 * Stores the VIN prefix table and its entity tag per ruleset id (the scanner server).
 */
public interface PrefixTable {

    String getEntityTag(String rulesetId);

    void setEntityTag(String rulesetId, String tag);

    /**
     * The stored table, or null when none has been stored for this id.
     */
    String getPrefixTable(String rulesetId);

    void setPrefixTable(String rulesetId, String table);

    /**
     * Drops every stored table and tag.
     */
    void clear();
}
