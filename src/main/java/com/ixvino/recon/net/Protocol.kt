package com.ixvino.recon.net

/**
 * Names the two URL schemes, HTTP and HTTPS, as enum constants.
 */
enum class Protocol {
    HTTP,
    HTTPS
}
