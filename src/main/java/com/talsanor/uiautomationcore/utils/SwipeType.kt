package com.talsanor.uiautomationcore.utils

/**
 * Swipe directions; declaration order fixes each value's ordinal.
 */
enum class SwipeType {
    UP,    // Swipe up
    DOWN,  // Swipe down
    LEFT,  // Swipe left
    RIGHT, // Swipe right
}
