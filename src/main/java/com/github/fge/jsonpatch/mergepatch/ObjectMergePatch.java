package com.github.fge.jsonpatch.mergepatch;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jackson.JacksonUtils;
import com.github.fge.jsonpatch.JsonPatchException;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * Object merge patch: a null member removes that key, a scalar member replaces it, and a container
 * member is merged into the existing value recursively.
 */
final class ObjectMergePatch
    extends JsonMergePatch
{
    private final Map<String, JsonNode> fields;
    private final Set<String> removals;

    ObjectMergePatch(final JsonNode operation)
    {
        super(operation);

        // Only the patch's non-null members stay in fields, and removals holds the null ones.
        fields = JacksonUtils.asMap(operation);

        removals = Sets.newHashSet();

        /*
         * No RFC6902 impact whatsoever here, just JSON in general: consider
         * null fields as deletion. Iterate once over the map and tag nulls.
         */
        for (final Map.Entry<String, JsonNode> entry: fields.entrySet())
            if (entry.getValue().isNull())
                removals.add(entry.getKey());

        // Removal happens after the loop because removing keys while iterating the entry set would
        // break the iteration.
        fields.keySet().removeAll(removals);
    }

    @Override
    public JsonNode apply(final JsonNode input)
        throws JsonPatchException
    {
        // A non-object input can't be merged into, so it is replaced by the patch's non-null
        // members and the removals are dropped.
        if (!input.isObject())
            return mapToNode(fields);

        final Map<String, JsonNode> map = JacksonUtils.asMap(input);

        /*
         * Remove all fields which are to be removed here.
         */
        map.keySet().removeAll(removals);

        String fieldName;
        JsonNode value;
        JsonNode target;
        JsonMergePatch patch;

        /*
         * Iterate over each and every field
         */
        for (final Map.Entry<String, JsonNode> entry: map.entrySet()) {
            fieldName = entry.getKey();
            // A null here means the patch doesn't mention this key, which is left unchanged.
            target = fields.get(fieldName);

            /*
             * If target is null, then there is no patch associated; just skip
             * this field.
             */
            if (target == null)
                continue;

            /*
             * If it's not a container node, just replace directly
             */
            if (!target.isContainerNode()) {
                entry.setValue(target);
                continue;
            }

            /*
             * Otherwise, apply recursively
             */
            patch = fromJson(target);
            // Nested nulls in target become removals against the existing value, not literal
            // nulls.
            value = entry.getValue();
            value = patch.apply(value);
            entry.setValue(value);
        }

        /*
         * Finally, add all missing values. */
        final Set<String> missingFields
            = Sets.difference(fields.keySet(), map.keySet());

        // Keys absent from the input have nothing to merge into, so they are added with their
        // nested nulls cleared.
        for (final String s: missingFields)
            map.put(s, clearNulls(fields.get(s)));

        return mapToNode(map);
    }

    private static JsonNode mapToNode(final Map<String, JsonNode> map)
    {
        return FACTORY.objectNode().putAll(map);
    }
}
