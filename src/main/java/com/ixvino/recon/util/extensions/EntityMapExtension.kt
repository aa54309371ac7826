/*
 * String constants for entity maps, and a null-tolerant check that an EntityMap is a mention.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.EntityMap

class EntityMapExtension {
  companion object {
    const val MENTION_TYPE = "mention"
    const val MUTABILITY_IMMUTABLE = "IMMUTABLE"
  }
}

fun EntityMap?.isMentionType(): Boolean {
  return this?.type == EntityMapExtension.MENTION_TYPE
}
