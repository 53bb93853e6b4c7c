/**
 * Stand-in for the features API module: empty, it only lets the modules that require it statically compile.
 */
module io.helidon.common.features.api {
}
