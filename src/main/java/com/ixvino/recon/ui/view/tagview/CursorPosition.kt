package com.ixvino.recon.ui.view.tagview

/**
 * Where TagEditText.insertTextTag puts a mention. ON_KEYBOARD: at the cursor, in place of the
 * "@query" typed just before it.
 */
enum class CursorPosition {
    ON_KEYBOARD
}
