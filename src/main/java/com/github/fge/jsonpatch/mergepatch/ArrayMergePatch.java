/*
 * Merge patch for an array-valued patch. apply ignores its input and always returns the patch
 * content, which goes through clearNulls once at construction.
 */
package com.github.fge.jsonpatch.mergepatch;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jsonpatch.JsonPatchException;

final class ArrayMergePatch
    extends JsonMergePatch
{
    private final JsonNode content;

    ArrayMergePatch(final JsonNode operation)
    {
        super(operation);
        content = clearNulls(operation);
    }

    @Override
    public JsonNode apply(final JsonNode input)
        throws JsonPatchException
    {
        return content;
    }
}
