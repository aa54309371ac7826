/*
 * Deep-copies a CommentQueryResult by serialising it to JSON with Gson and parsing it back.
 */
package com.ixvino.recon.util.extensions

import com.ixvino.recon.gen.models.CommentQueryResult
import com.google.gson.Gson

fun CommentQueryResult.clone(): CommentQueryResult {
  // Deep copy
  val gson = Gson()
  return gson.fromJson(gson.toJson(this), CommentQueryResult::class.java)
}
