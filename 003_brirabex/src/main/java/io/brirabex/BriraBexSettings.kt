package io.brirabex

/**
 * Project settings: the variables that fill {{name}} placeholders in requests.
 */
class BriraBexSettings {
    val variables = mutableMapOf<String, String>()
}
