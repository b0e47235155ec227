/*
 * Names the kind of member a property comes from, each kind carrying an integer priority from 0 to
 * 3.
 */
package io.brirabex

enum class MethodKind(val priority: Int) {
    GETTER(0),
    FIELD(1),
    SETTER(2),
    CONSTRUCTOR(3),
}
