/*
 * Declares an empty abstract generic class with no members.
 */
package app.ui.common;

public abstract class TypedBase<T> {
}
