package io.brirabex

/**
 * Each framework's import runs with its own kind of settings.
 */
enum class FrameworkKind(val settings: () -> GeneratorSettings) {
    /**
     * Each call builds a new settings object, so every import starts from its defaults.
     */
    SPRING(::SpringSettings),
    JAX_RS(::ParseOptions),
    RETROFIT(::RetrofitSettings),
}
