/*
 * Records a tagged dealer's id and name with the tag's start and end offsets.
 */
package com.ixvino.recon.ui.view.tagview

import java.util.UUID

class DealerTag(var dealerId: UUID? = null,
                var dealerName: String? = null,
                var startPosition: Int? = null,
                var endPosition: Int? = null)
