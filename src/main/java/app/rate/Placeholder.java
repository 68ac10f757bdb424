/*
 * Declares an empty package-private final class with no members or behaviour.
 */
package app.rate;

final class Placeholder {
}
